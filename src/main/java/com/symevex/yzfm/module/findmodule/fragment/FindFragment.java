/*
 * Shows one list of recommended voice items from the subscribe-recommendation request, plus links
 * to the hot-rank and free pages. getRecData is the single loading path: the first load, the
 * refresh button and the retry button all call it. Each successful response body is stored under
 * "recContent", so a later failure or network error can redraw the list from it. showRecContent is
 * the one place that sets modelList and the adapter data, so clicks read the list the adapter was
 * last given.
 */
package com.symevex.yzfm.module.findmodule.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.framework.adapter.BaseRecyclerViewAdapter;
import com.framework.adapter.OnItemClickListener;
import com.framework.base.BaseFragment;
import com.framework.http.impl.DefaultHttpCallback;
import com.framework.utils.DialogUtils;
import com.framework.utils.MySharedPreferencesMgr;
import com.framework.utils.Util;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.Gson;
import com.symevex.yzfm.R;
import com.symevex.yzfm.bean.ListenVoiceModel;
import com.symevex.yzfm.http.GetApi;
import com.symevex.yzfm.module.findmodule.activity.FreeActivity;
import com.symevex.yzfm.module.findmodule.activity.HotrankActivity;
import com.symevex.yzfm.module.voicedetailmodule.activity.VoiceDetailActivity;
import com.symevex.yzfm.module.voicelistmodule.adapter.VoiceListAdapter;
import com.symevex.yzfm.resultmodel.SubscribRecListResultModel;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 模块：发现
 */
@ContentView(R.layout.fragment_find)
public class FindFragment extends BaseFragment {

    @ViewInject(R.id.view_recycler_rec)
    LRecyclerView view_recycler_rec;
    @ViewInject(R.id.layout_net_error)
    LinearLayout layout_net_error;
    @ViewInject(R.id.net_retry)
    TextView net_retry;
    private LRecyclerViewAdapter mLAdapter = null;
    VoiceListAdapter voiceListAdapter;
    /**
     * Null until the first response or stored copy is shown, which is why the click handler checks
     * it before indexing.
     */
    List<ListenVoiceModel> modelList;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        voiceListAdapter = new VoiceListAdapter(fragmentContext, "FindFragment");
        LinearLayoutManager layoutManager = new LinearLayoutManager(fragmentContext, LinearLayoutManager.VERTICAL, false);
        view_recycler_rec.setLayoutManager(layoutManager);
        mLAdapter = new LRecyclerViewAdapter(voiceListAdapter);
        view_recycler_rec.setAdapter(mLAdapter);
        voiceListAdapter.setShowUpdateTime(false);
        // Clicks index modelList by adapter position, which lines up because showRecContent passes
        // this same list to the adapter.
        voiceListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerViewAdapter.ViewHolder vh, int position) {
                if(Util.isNotEmpty(modelList) && Util.isNotEmpty(modelList.get(position))){
                    GetApi getApi = new GetApi();
                    // A hit of type "3" is recorded before the detail page opens; both use the
                    // item's listen-or-audio id.
                    getApi.addHits(fragmentContext,"3",modelList.get(position).getListenOrAudioId());
                    VoiceDetailActivity.goPage(getActivity(), modelList.get(position).getListenOrAudioId());
                }
            }
        });

        // The first load shows no progress dialog; only the refresh button opens one.
        getRecData();

    }

    @Event({R.id.rlt_hotrank})
    private void rltHotrank_onClick(View view){
        HotrankActivity.goPage(getActivity());
    }


    @Event({R.id.rlt_free})
    private void rltFree_onClick(View view){
        FreeActivity.goPage(getActivity());
    }

    @Event(R.id.rec_update_layout)
    private void updateRec(View view){
        DialogUtils.showProgressDialogWithMessage(fragmentContext,"数据加载中");
        getRecData();
    }

    private void getRecData() {
        GetApi getApi = new GetApi();
        getApi.getSubscribeRec(fragmentContext, new DefaultHttpCallback<SubscribRecListResultModel>() {
            @Override
            public void onSuccess(String content, SubscribRecListResultModel model, String url, boolean cache) {
                super.onSuccess(content, model, url, cache);
                // The raw body is stored before drawing, so a later failed load can parse it back
                // with Gson into the same model type.
                MySharedPreferencesMgr.setString("recContent",content);
                showRecContent(model);
            }


            @Override
            public void onFailure(Throwable error, String content, String url) {
                super.onFailure(error, content, url);
                // A server failure falls back to the stored copy if there is one; with nothing
                // stored the screen stays as it was, since only onNetWorkError shows the error
                // layout.
                String subs = MySharedPreferencesMgr.getString("recContent","");
                if(!Util.isEmpty(subs)){
                    Gson gson = new Gson();
                    SubscribRecListResultModel resultModel = gson.fromJson(subs,SubscribRecListResultModel.class);
                    showRecContent(resultModel);
                }

            }

            @Override
            public void onNetWorkError(String url) {
                super.onNetWorkError(url);

                String subs = MySharedPreferencesMgr.getString("recContent","");
                // With no network and nothing stored, the error view with its retry button
                // appears; otherwise the stored list is drawn and showRecContent hides that view
                // again.
                if(Util.isEmpty(subs)){
                    layout_net_error.setVisibility(View.VISIBLE);
                }else{
                    Gson gson = new Gson();
                    SubscribRecListResultModel resultModel = gson.fromJson(subs,SubscribRecListResultModel.class);
                    showRecContent(resultModel);
                }
            }

            @Override
            public void onFinish(String url) {
                super.onFinish(url);
                // Runs after every request, including the first load and retries where no dialog
                // was opened.
                DialogUtils.dismiss();
            }
        });
    }

    private void showRecContent(SubscribRecListResultModel model){
        // model is dereferenced without a check, so callers must pass a parsed, non-null model.
        modelList = model.getResult();
        voiceListAdapter.setData(modelList);
        layout_net_error.setVisibility(View.GONE);
    }

    @Event(R.id.net_retry)
    private void retryNet(View view){
        getRecData();
    }
}
