/*
 * Lists the user's collected course items in a vertical list backed by BigCourseCollectedAdapter.
 * On activity creation it wires the click listener and calls the "support" endpoint once with
 * relationType "3". A non-empty result is appended to voiceModelList and handed to the adapter. A
 * null or empty result shows the no-data text, and a network failure shows the error text. Tapping
 * a row records a hit and opens the course through ServiceLogicUtils.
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
import com.symevex.yzfm.ServiceLogicUtils;
import com.symevex.yzfm.bean.ListenVoiceModel;
import com.symevex.yzfm.http.GetApi;
import com.symevex.yzfm.module.lastversion.adapter.BigCourseCollectedAdapter;
import com.symevex.yzfm.resultmodel.VoiceListResultModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 我的收藏，大咖课
 */

@ContentView(R.layout.fragment_like)
public class LikeVoiceFragment extends BaseFragment {
    @ViewInject(R.id.view_recycler) RecyclerView view_recycler;
    @ViewInject(R.id.text_network_error) TextView text_network_error;
    @ViewInject(R.id.text_nodata) TextView text_nodata;
    BigCourseCollectedAdapter adapter;
    /**
     * Created fresh in onActivityCreated; getData appends to it, so each new list expects a single
     * load.
     */
    List<ListenVoiceModel> voiceModelList;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        voiceModelList = new ArrayList<>();
        adapter = new BigCourseCollectedAdapter(fragmentContext);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(fragmentContext, LinearLayoutManager.VERTICAL, false);
        view_recycler.setLayoutManager(linearLayoutManager);
        view_recycler.setAdapter(adapter);
        adapter.setListener(new BigCourseCollectedAdapter.OnListenItemClick() {
            @Override
            public void onListenItemClick(int position, ListenVoiceModel listenVoiceModel) {
                // The hit type "3" matches this tab's relationType.
                new GetApi().addHits(fragmentContext, "3", listenVoiceModel.getListenOrAudioId());
                // Both the id and the category id must be decimal integer strings, such as "12"
                // giving 12; Integer.parseInt throws NumberFormatException on anything else,
                // including null.
                ServiceLogicUtils.go2BigMaster(getContext(), Integer.parseInt(listenVoiceModel.getId()), Integer.parseInt(listenVoiceModel.getCatId()));
            }
        });

        // Runs after the adapter is attached, so the asynchronous result has somewhere to go.
        getData();
    }

    private void getData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", MySharedPreferencesMgr.getString("sp_userid", "0"));
        params.put("logType", "0");
        // Selects this tab's kind of collected item; the other tabs use "1" and "2" with the same
        // logType "0".
        params.put("relationType", "3");

        GetApiUtil getApiUtil = new GetApiUtil();
        getApiUtil.get(fragmentContext, "support", params, new DefaultHttpCallback<VoiceListResultModel>() {

            @Override
            public void onSuccess(String content, VoiceListResultModel resultModel, String url, boolean isCache) {
                super.onSuccess(content, resultModel, url, isCache);

                // Hides any earlier error text; the no-data text is never hidden again once shown.
                text_network_error.setVisibility(View.GONE);
                if (resultModel == null || !Util.isNotEmpty(resultModel.getResult())) {
                    text_nodata.setVisibility(View.VISIBLE);
                } else {
                    voiceModelList.addAll(resultModel.getResult());
                    // The adapter receives the same list instance that was just appended to.
                    adapter.setData(voiceModelList);
                }
            }

            @Override
            public void onNetWorkError(String url) {
                super.onNetWorkError(url);

                // Only the error text is shown; rows already on screen are left as they are.
                text_network_error.setVisibility(View.VISIBLE);
            }
        });
    }
}
