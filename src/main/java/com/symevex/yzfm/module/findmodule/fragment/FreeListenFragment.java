/*
 * Shows the free listen items for the type passed to newInstance, loaded page by page from the
 * "v2/free/type/" endpoint, and opens the listen detail screen for a tapped row. onActivityCreated
 * sets up the list and ends with refresh(), which starts the first load through the refresh
 * listener: initGetData resets paging and asks getData for page 1. Scrolling to the end calls
 * getData with the current page while hasMore holds. Each request remembers the list that was
 * current when it was sent, and onSuccess appends to that list only if no refresh has replaced it
 * since. The callbacks also set page and hasMore and switch the no-data and net-error layouts.
 */
package com.symevex.yzfm.module.findmodule.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.framework.adapter.BaseRecyclerViewAdapter;
import com.framework.adapter.OnItemClickListener;
import com.framework.base.BaseFragment;
import com.framework.http.GetApiUtil;
import com.framework.http.Http;
import com.framework.http.impl.DefaultHttpCallback;
import com.framework.utils.Util;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnNetWorkErrorListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.symevex.yzfm.R;
import com.symevex.yzfm.bean.ListenVoiceModel;
import com.symevex.yzfm.module.findmodule.adapter.FindListenListAdapter;
import com.symevex.yzfm.module.listendetailmodule.activity.ListenDetailActivity;
import com.symevex.yzfm.resultmodel.FreeListResultModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 描述: 免费的听
 */
@ContentView(R.layout.fragment_lrecycler)
public class FreeListenFragment extends BaseFragment {

    @ViewInject(R.id.view_recycler)
    LRecyclerView view_recycler;

    @ViewInject(R.id.layout_net_error)
    LinearLayout layout_net_error;

    @ViewInject(R.id.layout_nodata)
    LinearLayout layout_nodata;

    @ViewInject(R.id.net_retry)
    TextView net_retry;

    /**
     * adapter renders the rows. mLAdapter wraps it so LRecyclerView can add its refresh header and
     * load-more footer around them.
     */
    FindListenListAdapter adapter;
    /**
     * Holds every item loaded since the last refresh. A refresh replaces it with a new list
     * instead of clearing it, and getData relies on that by comparing list identity.
     */
    List<ListenVoiceModel> voiceModelList;

    int flag = 0;                  //0:初始化 1：刷新
    /**
     * Number of the next page to request. It starts at 1 and moves forward only after a
     * successful, non-empty page that still leaves items unloaded.
     */
    int page = 1;
    /**
     * Sent as the "pagesize" request parameter and also passed to every refreshComplete call.
     */
    int pagesize = 100;
    /**
     * Gates load-more. It is reset to true by a refresh and recomputed in onSuccess from the total
     * count the server reports.
     */
    boolean hasMore = true;

    private LRecyclerViewAdapter mLAdapter = null;

    /**
     * The type goes into the arguments Bundle so the framework keeps it when it recreates the
     * fragment. onActivityCreated reads it back.
     */
    public static FreeListenFragment newInstance(String type) {
        FreeListenFragment newFragment = new FreeListenFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Replaces the default "2" declared further down. It needs the fragment to have been built
        // by newInstance, because otherwise getArguments() is null.
        type = getArguments().getString("type");

        voiceModelList = new ArrayList<>();
        adapter = new FindListenListAdapter(fragmentContext);
        adapter.setShowRank(false);
        mLAdapter = new LRecyclerViewAdapter(adapter);
        view_recycler.setAdapter(mLAdapter);
        view_recycler.setLayoutManager(new LinearLayoutManager(fragmentContext));
        view_recycler.setLoadingMoreProgressStyle(22);    //加载更多的视图

        ///刷新监听
        view_recycler.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                LogUtil.e("Voice onRefresh");
                //下拉刷新，重置一些参数
                initGetData();
            }
        });

        //加载更多监听
        view_recycler.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Once everything is loaded, reaching the end only shows the "no more" footer and
                // sends no request.
                if (hasMore) {
                    getData(page);
                } else {
                    view_recycler.setNoMore(true);
                }

            }
        });

        /**
         * 设置颜色
         */
        view_recycler.setHeaderViewColor(R.color.colorAccent, R.color.black, android.R.color.white);
        view_recycler.setFooterViewColor(R.color.colorAccent, R.color.color_graybbb, android.R.color.white);
        view_recycler.setFooterViewHint("加载中...", "没有更多内容了", "网络不给力啊，点击再试一次吧");


        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerViewAdapter.ViewHolder viewHolder, int position) {
                // position indexes the rows the adapter shows, which a refresh replaces only when
                // its response arrives.
                ListenDetailActivity.goPage(getActivity(), adapter.getItem(position).getListenOrAudioId());
            }
        });


        // Starts the first load through the refresh listener, so the same reset path serves both
        // the first load and pull-to-refresh.
        view_recycler.refresh();

    }

    @Event(R.id.net_retry)
    private void retryNet(View view) {
        // The retry button restarts from page 1 through refresh, not from the page that failed.
        view_recycler.refresh();
    }

    /**
     * 初始化或刷新重置参数，获取第一页数据
     */
    private void initGetData() {
        hasMore = true;
        flag = 1;
        page = 1;
        // A fresh list is started instead of appending to the old one. The adapter receives it
        // in onSuccess, also when the page is empty.
        voiceModelList = new ArrayList<>();
        getData(page);
    }

    private String type = "2";

    private void getData(final int _page) {
        Map<String, String> params = new ArrayMap<>();
        params.put("page", String.valueOf(_page));
        params.put("pagesize", String.valueOf(pagesize));

        // Captures the current list by identity. If initGetData swaps in a new list before this
        // reply arrives, the reply is stale.
        final List<ListenVoiceModel> requestList = voiceModelList;
        new GetApiUtil().get(fragmentContext,
                Http.HTTP_URL + "v2/free/type/" + type,
                params, new DefaultHttpCallback<FreeListResultModel>() {
                    @Override
                    public void onSuccess(String content, FreeListResultModel model, String url, boolean isCache) {
                        super.onSuccess(content, model, url, isCache);
                        // Example: a load-more for page 2 is in flight and the user pulls to
                        // refresh. The page-2 reply then sees a different list and returns here,
                        // so it neither mixes its items into the new page 1 nor moves page
                        // forward.
                        if (requestList != voiceModelList) {
                            return;
                        }
                        layout_net_error.setVisibility(View.GONE);
                        layout_nodata.setVisibility(View.GONE);
                        // Each link is null-checked in turn: the model, its result, then the list.
                        if (Util.isNotEmpty(model) && Util.isNotEmpty(model.getResult()) && Util.isNotEmpty(model.getResult().getList())) {
                            voiceModelList.addAll(model.getResult().getList());
                            // Compares the total loaded so far with the server count. Example:
                            // count 250 with pagesize 100 gives 100 items and page 2, then 200
                            // items and page 3, then 250 items and hasMore false.
                            if (voiceModelList.size() < model.getResult().getCount()) {
                                hasMore = true;
                                page++;
                            } else {
                                hasMore = false;
                            }
                        } else {
                            // A missing or empty page ends paging even if fewer than count items
                            // have been loaded.
                            hasMore = false;
                        }
                        // The adapter always gets the whole accumulated list, not just the new
                        // page.
                        adapter.setData(voiceModelList);
                        view_recycler.refreshComplete(pagesize);

                        if (Util.isEmpty(voiceModelList)) {
                            layout_nodata.setVisibility(View.VISIBLE);
                        } else {
                            if (!hasMore) {
                                view_recycler.setNoMore(true);
                                // The "no more" footer is shown only when there are more than 10
                                // rows.
                                if (voiceModelList.size() > 10) {
                                    view_recycler.showFooter(true);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable error, String content, String url) {
                        super.onFailure(error, content, url);
                        // Concatenating with "" always gives a String, even when content is null.
                        showToast("" + content);
                        // page and hasMore stay unchanged, so the next load-more asks for the same
                        // page again.
                        view_recycler.refreshComplete(pagesize);
                    }

                    @Override
                    public void onNetWorkError(String url) {
                        super.onNetWorkError(url);

                        view_recycler.refreshComplete(pagesize);
                        // A first-page failure covers the list with the error layout. For later
                        // pages the loaded rows stay and the footer offers a retry.
                        if (_page == 1) {
                            layout_net_error.setVisibility(View.VISIBLE);
                        } else {
                            mLAdapter.notifyDataSetChanged();
                            // The footer retry requests the same page that failed, and each
                            // later-page error installs a new listener.
                            view_recycler.setOnNetWorkErrorListener(new OnNetWorkErrorListener() {
                                @Override
                                public void reload() {
                                    getData(_page);
                                }
                            });
                        }


                    }
                });
    }

}
