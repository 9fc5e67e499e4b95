/*
 * Sends listening and download statistics and a gift request to the server through the framework's
 * HTTP helpers. saveDownMsg and listenAdd both read the nickname stored in shared preferences
 * under "sp_nickname" and post a map of string fields taken from the given Audio. saveDownMsg
 * skips the request when that nickname is empty, while listenAdd always posts. getNewGift builds a
 * GET request and returns its handle to the caller.
 */
package com.albenex.fmplayer.http;

import android.content.Context;

import com.framework.http.ApiParam;
import com.framework.http.BaseApi;
import com.framework.http.GetApiUtil;
import com.framework.http.Http;
import com.framework.http.HttpCallback;
import com.framework.http.HttpRequestHandle;
import com.framework.http.impl.DefaultHttpCallback;
import com.framework.utils.MySharedPreferencesMgr;
import com.framework.utils.Util;
import com.albenex.fmplayer.data.model.Audio;
import com.albenex.fmplayer.data.resultmodel.DataNullListResultModel;

import java.util.HashMap;

import org.xutils.common.util.LogUtil;

public class GetAudioApi extends BaseApi {

    /**
     * 下载统计
     */
    public void saveDownMsg(final Context context, final Audio viewModel) {
        String nickName = MySharedPreferencesMgr.getString(
                "sp_nickname", "");
        // With no stored nickname (the lookup defaults to an empty string), no download record is
        // sent at all.
        if (!Util.isEmpty(nickName)) {
            HashMap<String, String> params = new HashMap<>();
            params.put("nickName", nickName);
            // The params map holds only strings, so numeric ids and the progress value are
            // concatenated with "" to convert them.
            params.put("relationType", viewModel.getColumnId() + "");
            params.put("relationId", viewModel.getRelationId());
            params.put("keyId", viewModel.getAudioId() + "");
            params.put("downPercent", viewModel.downProgress + "");

            // The callback only defers to the default success handling; this method does not
            // inspect the response.
            new GetApiUtil().post(context, "downAdd", params, new DefaultHttpCallback() {
                @Override
                public void onSuccessSource(String json, String url) {
                    super.onSuccessSource(json, url);
                }
            });
        }
    }


    public HttpRequestHandle getNewGift(Context context, HttpCallback callback) {
        // The URL joins the shared base Http.HTTP_URL_NET with the exchange-code path, and the
        // caller's callback receives the result.
        ApiParam param = getDefualtBuilder().setHttpCallback(callback).setUrl(Http.HTTP_URL_NET + "CloudExchangeCode/LaunchNewUserExchangeCode").build();
        return doGet(context, param);
    }

    /**
     * 听书记录添加
     */
    public void listenAdd(final Context context, final Audio viewModel) {
        String nickName = MySharedPreferencesMgr.getString(
                "sp_nickname", "");
        // Unlike saveDownMsg, there is no nickname check here, so the record is posted even when
        // the nickname is empty.
        HashMap<String, String> params = new HashMap<>();
        params.put("nickName", nickName);
        params.put("relationType", viewModel.getColumnId() + "");
        params.put("relationId", viewModel.getRelationId());
        params.put("keyId", viewModel.getAudioId() + "");
        params.put("playLong", viewModel.getPlayLongForListenAdd() + "");
        params.put("audioLong", viewModel.getAudioLongForListenAdd() + "");

        new GetApiUtil().post(context, "listenAdd", params, new DefaultHttpCallback<DataNullListResultModel>() {
            @Override
            public void onSuccess(String json, DataNullListResultModel model, String url, boolean isFromCache) {
                super.onSuccess(json, model, url, isFromCache);
                LogUtil.e("--PlaybackService----61------->getAudioName=" + viewModel.getAudioName() + ",playLong=" + viewModel.getPlayLong());

                LogUtil.e("--PlaybackService----62------->content=" + json);
            }

            @Override
            public void onFailure(Throwable error, String content, String url) {
                // Failures are only logged; nothing is retried or passed back to the caller.
                LogUtil.e("--PlaybackService----64---err---->content=" + content);
            }
        });
    }

}
