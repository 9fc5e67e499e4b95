/*
 * Shows a paged list of voice items in a pull-to-refresh LRecyclerView, requesting 20 items per
 * page through GetApi.getVoiceList. onActivityCreated wires the adapters and the refresh,
 * load-more and item-click listeners, then starts the first load through initGetData, which resets
 * paging and swaps in a new list before calling getData. Each getData callback remembers the list
 * that was current when its request was sent and drops a success whose list has since been
 * replaced, so a refresh discards pages still in flight. A non-empty page is appended and advances
 * page; an empty page clears hasMore, so later load-more calls only mark the list finished.
 */
package com.symevex.yzfm.module.voicelistmodule.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.framework.base.BaseFragment;
import com.framework.http.impl.DefaultHttpCallback;
import com.framework.utils.DialogUtils;
import com.framework.utils.Util;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnNetWorkErrorListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.Gson;
import com.symevex.yzfm.R;
import com.symevex.yzfm.bean.ListenVoiceModel;
import com.symevex.yzfm.http.GetApi;
import com.symevex.yzfm.module.mainchoicemodule.adapter.ChoiceListenAdapter;
import com.symevex.yzfm.module.voicedetailmodule.activity.VoiceDetailActivity;
import com.symevex.yzfm.module.voicelistmodule.adapter.VoiceListAdapter;
import com.symevex.yzfm.resultmodel.VoiceListResultModel;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * @Desc 声音列表
 */
@ContentView(R.layout.fragment_lrecycler)
public class VoiceListFragment extends BaseFragment {
    @ViewInject(R.id.view_recycler)
    LRecyclerView view_recycler;
    @ViewInject(R.id.layout_net_error)
    LinearLayout layout_net_error;
    @ViewInject(R.id.layout_nodata)
    LinearLayout layout_nodata;
    @ViewInject(R.id.net_retry)
    TextView net_retry;
    private LRecyclerViewAdapter mLAdapter = null;
    /**
     * Items from every page loaded since the last reset; its identity also tags which load a
     * response belongs to.
     */
    List<ListenVoiceModel> voiceModelList;
    VoiceListAdapter adapter;
    int flag=0;

    /**
     * Next page to request, starting at 1 and advanced only after a non-empty page, so after page
     * 1 arrives this is 2.
     */
    int page = 1;
    int pagesize = 20;
    /**
     * False once a page comes back empty; load-more then shows the no-more state instead of
     * requesting.
     */
    boolean hasMore = true;
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        voiceModelList = new ArrayList<>();
        adapter = new VoiceListAdapter(fragmentContext,"");
        adapter.setShowFinish(true);
        // The wrapping adapter is kept because the network-error path redraws through it.
        mLAdapter = new LRecyclerViewAdapter(adapter);
        view_recycler.setAdapter(mLAdapter);
        view_recycler.setLayoutManager(new LinearLayoutManager(fragmentContext));
        view_recycler.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                LogUtil.e("Voice onRefresh");
                initGetData();
            }
        });
        view_recycler.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (hasMore) {
                    // Requests the current page value, which was already advanced by the last
                    // successful load.
                    getData(page);
                } else {
                    view_recycler.setNoMore(true);
                }

            }
        });
        view_recycler.setHeaderViewColor(R.color.colorAccent, R.color.black, android.R.color.white);
        view_recycler.setFooterViewColor(R.color.colorAccent, R.color.color_graybbb, android.R.color.white);
        view_recycler.setFooterViewHint("加载中...", "没有更多内容了", "网络不给力啊，点击再试一次吧");
        adapter.setListener(new ChoiceListenAdapter.OnListenItemClick() {
            @Override
            public void onListenItemClick(int position, ListenVoiceModel model) {
                // Counts the hit, then opens the detail screen for the same item id.
                new GetApi().addHits(fragmentContext, "3", model.getListenOrAudioId());
                VoiceDetailActivity.goPage(getActivity(), model.getListenOrAudioId());
            }
        });
        // Dismissed in getData's onFinish, which runs after the first request ends whatever its
        // outcome.
        DialogUtils.showProgressDialogWithMessage(getContext(), "数据加载中");
        initGetData();
    }

    private void initGetData() {
        hasMore = true;
        flag=1;
        page = 1;
        // A new list is made rather than clearing the old one, so responses still pending for the
        // old list fail the identity check in onSuccess and are ignored.
        voiceModelList = new ArrayList<>();
        getData(page);
    }

    @Event(R.id.net_retry)
    private void retryNet(View view) {
        initGetData();
    }

    private void getData(final int _page) {
        // Captured when the request is sent, so it can be compared with the current list when the
        // reply arrives.
        final List<ListenVoiceModel> requestList = voiceModelList;
        new GetApi().getVoiceList(fragmentContext, "" + _page, "" + pagesize, new DefaultHttpCallback<VoiceListResultModel>(){
            @Override
            public void onSuccess(String content, VoiceListResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                // A refresh started after this request replaced voiceModelList, so this page
                // belongs to an old load and is dropped.
                if (requestList != voiceModelList) {
                    return;
                }
                Log.e("x_log","VoiceListResultModel:"+new Gson().toJson(model));
                layout_net_error.setVisibility(View.GONE);
                layout_nodata.setVisibility(View.GONE);
                // A null model, a null result or zero items is treated as the end of the data.
                if (model!=null&&model.getResult()!=null&&model.getResult().size()>0){
                    hasMore = true;
                    voiceModelList.addAll(model.getResult());
                    adapter.setData(voiceModelList);
                    page++;
                }else{
                    hasMore = false;
                    adapter.setData(voiceModelList);
                    view_recycler.setNoMore(true);
                }
                // Ends the header or footer loading state after either branch.
                view_recycler.refreshComplete(pagesize);
                // An empty list shows the no-data layout; a list of more than 10 items shows the
                // footer; one page of 8 items hides it.
                if (Util.isEmpty(voiceModelList)){
                    layout_nodata.setVisibility(View.VISIBLE);
                }else if (voiceModelList.size() > 10) {
                    view_recycler.showFooter(true);
                } else {
                    view_recycler.showFooter(false);
                }

            }

            @Override
            public void onFailure(Throwable error, String content, String url) {
                super.onFailure(error, content, url);
                // The server text is shown as a toast; page and hasMore stay unchanged, so the
                // next load-more asks for the same page again.
                showToast(""+content);
                view_recycler.refreshComplete(pagesize);
            }

            @Override
            public void onNetWorkError(String url) {
                super.onNetWorkError(url);
                // A failed first page shows the full-screen error layout, whose retry button calls
                // initGetData; a failed later page keeps the list and registers a reload that
                // requests that same page again.
                if (_page == 1) {
                    layout_net_error.setVisibility(View.VISIBLE);
                    view_recycler.refreshComplete(pagesize);
                } else {
                    view_recycler.refreshComplete(pagesize);
                    mLAdapter.notifyDataSetChanged();
                    view_recycler.setOnNetWorkErrorListener(new OnNetWorkErrorListener() {
                        @Override
                        public void reload() {
                            getData(_page);
                        }
                    });
                }
            }

            @Override
            public void onFinish(String url) {
                super.onFinish(url);
                // Closes the loading dialog, including after a failure or a dropped old response.
                DialogUtils.dismiss();
            }
        });
    }

}
