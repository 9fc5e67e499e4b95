/*
 * Shows the user's purchased master courses in a paged LRecyclerView with pull-to-refresh and
 * load-more. onActivityCreated wires the adapter, listeners and footer texts, shows a progress
 * dialog and calls initGetData, which resets paging and voiceModelList before getData requests a
 * page. getData's callback appends non-empty pages, advances page, toggles the no-data,
 * network-error and footer views, and dismisses the dialog in onFinish. Refresh, the retry button
 * and the first load all go through initGetData, while load-more calls getData with the current
 * page. Tapping a course opens it through ServiceLogicUtils.go2BigMaster.
 */
package com.symevex.yzfm.module.lastversion.fragment;

import android.content.Intent;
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
import com.symevex.yzfm.ServiceLogicUtils;
import com.symevex.yzfm.bean.BigCourseModel;
import com.symevex.yzfm.http.GetApi;
import com.symevex.yzfm.module.lastversion.BigMasterListActivity;
import com.symevex.yzfm.module.lastversion.adapter.BigCourseBuyedAdapter;
import com.symevex.yzfm.resultmodel.BigMasterBuyedResultModel;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 已购大师版
 */
@ContentView(R.layout.fragment_big_master_buyed_list)
public class BigMasterBuyedListFragment extends BaseFragment {


    @ViewInject(R.id.view_recycler)
    LRecyclerView view_recycler;
    /**
     * Wraps adapter so LRecyclerView can add its refresh header and load-more footer. It is
     * notified directly after a load-more network error.
     */
    private LRecyclerViewAdapter mLAdapter = null;

    @ViewInject(R.id.layout_net_error)
    LinearLayout layout_net_error;

    @ViewInject(R.id.layout_nodata)
    LinearLayout layout_nodata;

    @ViewInject(R.id.net_retry)
    TextView net_retry;

    @ViewInject(R.id.text_find)
    TextView text_find;

    BigCourseBuyedAdapter adapter;

    int flag = 0;//1 刷新，0更多
    /**
     * The next page to request. It starts at 1 and advances only after a page returns items, so a
     * failed or empty load asks for the same number again.
     */
    int page = 1;
    int pagesize = 20;
    /**
     * Cleared by an empty or missing page. While it is false, load-more only shows the no-more
     * footer and sends no request.
     */
    boolean hasMore = true;

    /**
     * Holds every page loaded since the last reset. initGetData replaces it with a new list, and
     * getData uses that object identity to tell current responses from stale ones.
     */
    List<BigCourseModel> voiceModelList;

    /**
     * Runs after the injected views exist. The progress dialog shown before the first load is
     * dismissed in getData's onFinish.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        voiceModelList = new ArrayList<>();
        adapter = new BigCourseBuyedAdapter(fragmentContext);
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
                    getData(page);
                } else {
                    view_recycler.setNoMore(true);

                }
            }
        });

        text_find.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), BigMasterListActivity.class));
            }
        });

        view_recycler.setHeaderViewColor(R.color.colorAccent, R.color.black, android.R.color.white);

        view_recycler.setFooterViewColor(R.color.colorAccent, R.color.color_graybbb, android.R.color.white);

        view_recycler.setFooterViewHint("加载中...", "没有更多内容了", "网络不给力啊，点击再试一次吧");
        adapter.setListener(new BigCourseBuyedAdapter.OnListenItemClick() {
            @Override
            public void onListenItemClick(int position, BigCourseModel model) {

                // The course id is a string and must parse as an int, or parseInt throws before
                // navigation.
                ServiceLogicUtils.go2BigMaster(getContext(), Integer.parseInt(model.getId()), model.getCatId());

            }
        });
        DialogUtils.showProgressDialogWithMessage(getContext(), "数据加载中");
        initGetData();
    }


    /**
     * Paging restarts at page 1 with a fresh list. The adapter keeps showing its old list until the
     * first page's response calls setData.
     */
    private void initGetData() {

        hasMore = true;
        flag = 1;
        page = 1;
        voiceModelList = new ArrayList<>();

        getData(page);


    }


    /**
     * xUtils binds this to the net_retry view's click, and it reloads from page 1.
     */
    @Event(R.id.net_retry)
    private void retryNet(View view) {

        initGetData();
    }


    private void getData(final int _page) {

        // Captures the list that is current when the request starts, and onSuccess returns early
        // if a refresh has replaced voiceModelList since. Example: page 3 is in flight when the
        // user pulls to refresh, so the late page 3 is dropped instead of being added to the new
        // list.
        final List<BigCourseModel> requestList = voiceModelList;
        new GetApi().getBuyedBigMaster(fragmentContext, "" + _page, "" + pagesize, new DefaultHttpCallback<BigMasterBuyedResultModel>() {
            @Override
            public void onSuccess(String content, BigMasterBuyedResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                if (requestList != voiceModelList) {
                    return;
                }

                Log.e("x_log", "VoiceListResultModel:" + new Gson().toJson(model));
                layout_net_error.setVisibility(View.GONE);
                // Both state layouts are hidden first so each success starts from a clean state.
                // No-data is shown again below if the list ends empty.
                layout_nodata.setVisibility(View.GONE);

                // A page with items is appended and page advances, so page 1 with 20 items makes
                // page 2 the next request. A null model, null result or empty list ends paging but
                // still redraws the current list.
                if (model != null && model.getResult() != null && model.getResult().list.size() > 0) {
                    hasMore = true;
                    voiceModelList.addAll(model.getResult().list);
                    adapter.setData(voiceModelList);
                    page++;
                } else {
                    hasMore = false;
                    adapter.setData(voiceModelList);
                    view_recycler.setNoMore(true);
                }

                // Ends the header or footer loading state for both refresh and load-more.
                view_recycler.refreshComplete(pagesize);
                if (Util.isEmpty(voiceModelList)) {
                    layout_nodata.setVisibility(View.VISIBLE);
                } else {
                    // The footer appears only once more than 10 items are loaded. With 8 items it
                    // stays hidden, so a short list shows no end-of-list footer.
                    if (voiceModelList.size() > 10) {
                        view_recycler.showFooter(true);
                    } else {
                        view_recycler.showFooter(false);
                    }
                }
            }

            @Override
            public void onFailure(Throwable error, String content, String url) {
                super.onFailure(error, content, url);
                // Shows the server content as a toast and stops the loading state. The list and
                // page stay unchanged.
                showToast("" + content);

                view_recycler.refreshComplete(pagesize);
            }

            @Override
            public void onNetWorkError(String url) {

                super.onNetWorkError(url);

                // On page 1 nothing is loaded yet, so the full-page error layout appears. For
                // later pages the loaded items stay, and the footer's reload retries the same page
                // because page was not advanced.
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
                // Closes the progress dialog shown before the first load. The dismiss call is made
                // at the end of every request.
                DialogUtils.dismiss();

            }
        });

    }


}
