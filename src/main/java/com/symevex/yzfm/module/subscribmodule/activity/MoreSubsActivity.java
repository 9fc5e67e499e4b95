/*
 * Lists the user's subscriptions in a pull-to-refresh RecyclerView. Every refresh, including the
 * one started in onCreate, and every tap on the retry text calls getSubsData. Its callback fills
 * subscribedAdapter and keeps the same list in subsList, so item taps can open VoiceDetailActivity
 * by position. A network error shows the error panel and a success hides it, while onFinish stops
 * the refresh spinner. Load-more is switched off, so each refresh replaces the list with a single
 * response.
 */
package com.symevex.yzfm.module.subscribmodule.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.framework.adapter.BaseRecyclerViewAdapter;
import com.framework.adapter.OnItemClickListener;
import com.framework.base.YZMagicUtils;
import com.framework.http.impl.DefaultHttpCallback;
import com.framework.utils.Util;
import com.symevex.yzfm.R;
import com.symevex.yzfm.bean.ListenVoiceModel;
import com.symevex.yzfm.http.GetApi;
import com.symevex.yzfm.module.subscribmodule.adapter.SubscribedAdapter;
import com.symevex.yzfm.module.voicedetailmodule.activity.VoiceDetailActivity;
import com.symevex.yzfm.resultmodel.SubscribedResultModel;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.albenex.fmplayer.ui.main.MinPlayActivity;

import java.util.List;

public class MoreSubsActivity extends MinPlayActivity {

    TwinklingRefreshLayout refreshlayout;
    RecyclerView voice_recycler;
    LinearLayout layout_net_error;
    SubscribedAdapter subscribedAdapter;
    TextView net_retry;
    int flag=0;
    int page=1;
    String pagesize="20";
    List<ListenVoiceModel> subsList;
    boolean hasMore=true;
    public static void goPage(Context context){
        Intent intent=new Intent(context,MoreSubsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        showHeadLayout();
        setHead_title("声度订阅");

        // setPageView returns the inflated page layout, and every view below is looked up inside
        // it.
        View view=setPageView(R.layout.fragment_voicelist);

        refreshlayout= (TwinklingRefreshLayout) view.findViewById(R.id.refreshlayout);
        voice_recycler= (RecyclerView) view.findViewById(R.id.voice_recycler);
        layout_net_error= (LinearLayout) view.findViewById(R.id.layout_net_error);
        net_retry= (TextView) view.findViewById(R.id.net_retry);
        subscribedAdapter=new SubscribedAdapter(this);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false);
        voice_recycler.setLayoutManager(linearLayoutManager);
        voice_recycler.setAdapter(subscribedAdapter);
        subscribedAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerViewAdapter.ViewHolder viewHolder, int position) {
                // Ignores taps before the first successful load. position indexes subsList, which
                // is the same list given to the adapter, so the two stay aligned.
                if(Util.isNotEmpty(subsList)&&Util.isNotEmpty(subsList.get(position))){
                    VoiceDetailActivity.goPage(mContext,subsList.get(position).getListenOrAudioId());
                }
            }
        });
        refreshlayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                getSubsData();
            }

        });
        // Starting the refresh here triggers the listener set above, which makes the first
        // request. Load-more and auto load-more are disabled right after.
        refreshlayout.startRefresh();
        refreshlayout.setEnableLoadmore(false);
        refreshlayout.setAutoLoadMore(false);
        net_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry calls the request directly, without restarting the refresh animation.
                getSubsData();
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        if (mContext != null)
        {
            YZMagicUtils.pageBrowse(
                    mContext,
                    mContext.getClass().getSimpleName(),
                    "",
                    "",
                    "声度订阅");
        }
    }
    private void getSubsData() {
        new GetApi().getSubscribed(mContext,  "", new DefaultHttpCallback<SubscribedResultModel>() {
            @Override
            public void onSuccess(String content, SubscribedResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                layout_net_error.setVisibility(View.GONE);
                // A null model, a null result or an empty list hides the RecyclerView but leaves
                // subsList and the adapter's earlier data untouched. A non-empty list replaces
                // both.
                if(model!=null&&model.getResult()!=null&&Util.isNotEmpty(model.getResult().list)){
                    voice_recycler.setVisibility(View.VISIBLE);
                    subsList= model.getResult().list;
                    subscribedAdapter.setData(subsList);
                }else {
                    voice_recycler.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFinish(String url) {
                super.onFinish(url);
                // Stops the spinner started by startRefresh or by a pull once the request ends.
                refreshlayout.finishRefreshing();
            }

            @Override
            public void onNetWorkError(String url) {
                super.onNetWorkError(url);
                // Only the error panel is shown; the RecyclerView keeps its current visibility and
                // data.
                layout_net_error.setVisibility(View.VISIBLE);
            }
        });
    }
}
