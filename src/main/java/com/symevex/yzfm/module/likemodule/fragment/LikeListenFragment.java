/*
 * Lists the user's collected audiobook items in a vertical list. On activity creation it builds a
 * ListenListAdapter in "like" mode and hooks its item callbacks. It then calls the "support"
 * endpoint once with relationType "2". A non-empty result is appended to voiceModelList and handed
 * to the adapter. A null or empty result shows the no-data text, and a network failure shows the
 * error text. Tapping a row records a hit and opens the item's detail screen.
 */
package com.symevex.yzfm.module.likemodule.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.framework.base.BaseFragment;
import com.framework.http.GetApiUtil;
import com.framework.http.impl.DefaultHttpCallback;
import com.framework.utils.MySharedPreferencesMgr;
import com.framework.utils.Util;
import com.symevex.yzfm.R;
import com.symevex.yzfm.bean.ListenVoiceModel;
import com.symevex.yzfm.http.GetApi;
import com.symevex.yzfm.module.listendetailmodule.activity.ListenDetailActivity;
import com.symevex.yzfm.module.listenlistmodule.adapter.ListenListAdapter;
import com.symevex.yzfm.resultmodel.VoiceListResultModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 我的收藏，听书
 */

@ContentView(R.layout.fragment_like)
public class LikeListenFragment extends BaseFragment {
    @ViewInject(R.id.view_recycler) RecyclerView view_recycler;
    @ViewInject(R.id.text_network_error) TextView text_network_error;
    @ViewInject(R.id.text_nodata) TextView text_nodata;
    ListenListAdapter adapter;
    /**
     * Created fresh in onActivityCreated; getData appends to it rather than replacing it, so each
     * new list expects exactly one load.
     */
    List<ListenVoiceModel> voiceModelList;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        voiceModelList = new ArrayList<>();
        adapter = new ListenListAdapter(fragmentContext);
        adapter.setType("like");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(fragmentContext, LinearLayoutManager.VERTICAL, false);
        view_recycler.setLayoutManager(linearLayoutManager);
        view_recycler.setAdapter(adapter);
        adapter.setListener(new ListenListAdapter.OnListenItemClick() {
            @Override
            public void onBuyClick(int position, ListenVoiceModel listenVoiceModel) {

            }

            @Override
            public void onAddCart(int position, ListenVoiceModel listenVoiceModel) {
                showToast(listenVoiceModel.getShowTitle() + "加入购物车成功");
            }

            @Override
            public void onAddedToast(int position, ListenVoiceModel listenVoiceModel) {
                showToast("已经加入过了哦");
            }

            @Override
            public void onRemoveCart(int position, ListenVoiceModel listenVoiceModel) {
                showToast("removeCart:" + listenVoiceModel.getShowTitle());
            }

            @Override
            public void onListenItemClick(int position, ListenVoiceModel listenVoiceModel) {
                // The hit type "2" matches the relationType this tab queries with; the same
                // listen-or-audio id is then used to open the detail screen.
                new GetApi().addHits(fragmentContext, "2", listenVoiceModel.getListenOrAudioId());
                ListenDetailActivity.goPage(getActivity(), listenVoiceModel.getListenOrAudioId());
            }
        });

        // Called last, so the adapter and list already exist when the asynchronous callback fills
        // them.
        getData();
    }

    private void getData() {
        HashMap<String, String> params = new HashMap<>();
        // Falls back to user id "0" when no id is stored.
        params.put("userId", MySharedPreferencesMgr.getString("sp_userid", "0"));
        params.put("logType", "0");
        // All three collection tabs send logType "0"; only relationType differs ("1" headlines,
        // "2" here, "3" courses).
        params.put("relationType", "2");

        GetApiUtil getApiUtil = new GetApiUtil();
        getApiUtil.get(fragmentContext, "support", params, new DefaultHttpCallback<VoiceListResultModel>() {

            @Override
            public void onSuccess(String content, VoiceListResultModel resultModel, String url, boolean isCache) {
                super.onSuccess(content, resultModel, url, isCache);

                // Hides any earlier error text. The no-data text is only ever shown here, never
                // hidden, so once it is visible it stays visible.
                text_network_error.setVisibility(View.GONE);
                // A null model, or a result list that Util.isNotEmpty rejects, counts as no data
                // and leaves the list untouched.
                if (resultModel == null || !Util.isNotEmpty(resultModel.getResult())) {
                    text_nodata.setVisibility(View.VISIBLE);
                } else {
                    voiceModelList.addAll(resultModel.getResult());
                    adapter.setData(voiceModelList);
                }
            }

            @Override
            public void onNetWorkError(String url) {
                super.onNetWorkError(url);

                // Only the error text changes; any rows already loaded stay on screen.
                text_network_error.setVisibility(View.VISIBLE);
            }
        });
    }
}
