/*
 * Shows a paged, pull-to-refresh list of book lists loaded through GetApi.getBookList, 20 items
 * per request. initGetData resets paging and swaps in a new backing list, then getData requests
 * the next page and appends the results on success. Each request remembers the list it started
 * with, so a success that arrives after a refresh has replaced that list is ignored. A network
 * error on the first page shows a full error layout with a retry button; on later pages the list
 * footer offers to reload the same page. Tapping a row opens BookDetailActivity with that item.
 */
package com.symevex.yzfm.module.booklistmodule.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.framework.adapter.BaseRecyclerViewAdapter;
import com.framework.adapter.OnItemClickListener;
import com.framework.base.YZMagicUtils;
import com.framework.http.impl.DefaultHttpCallback;
import com.framework.utils.DialogUtils;
import com.framework.utils.Util;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnNetWorkErrorListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.symevex.yzfm.R;
import com.symevex.yzfm.base.FMApplication;
import com.symevex.yzfm.http.GetApi;
import com.symevex.yzfm.module.booklistmodule.adapter.BooklistAdapter;
import com.symevex.yzfm.module.booklistmodule.viewmodel.BooklistViewModel;
import com.symevex.yzfm.resultmodel.BookListResultModel;
import com.albenex.fmplayer.ui.main.MinPlayActivity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;

public class BooklistActivity extends MinPlayActivity {
    /**
     * 书单
     */
    private LRecyclerView view_recycler;
    private BooklistAdapter adapter;
    /**
     * Backing list handed to the adapter; it is replaced, not cleared, on refresh, and the list
     * object itself tells current requests from stale ones.
     */
    private List<BooklistViewModel> booklistViewModels = new ArrayList<>();// 定义集合
    private LRecyclerViewAdapter mLAdapter = null;
    private LinearLayout layout_net_error;
    private LinearLayout layout_nodata;
    private TextView net_retry;
    private TextView text_nodata;


    /**
     * The bundle is optional; with null the activity starts with no extras.
     */
    public static void goPage(Context mContext, Bundle bundle) {
        Intent intent = new Intent(mContext, BooklistActivity.class);
        if (bundle != null)
            intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setShowPlay(false);
        super.onCreate(savedInstanceState);
        showHeadLayout();
        setHead_title("书单");
        initView();
        adapter = new BooklistAdapter();
        mLAdapter = new LRecyclerViewAdapter(adapter);
        view_recycler.setAdapter(mLAdapter);
        view_recycler.setLayoutManager(new LinearLayoutManager(mContext));
        // 设置头部刷新颜色
        view_recycler.setHeaderViewColor(R.color.colorAccent, R.color.black, android.R.color.white);
        // 设置底部加载颜色
        view_recycler.setFooterViewColor(R.color.colorAccent, R.color.color_graybbb, R.color.layout_backgroud_gray);
        // 设置底部加载文字提示
        view_recycler.setFooterViewHint("加载中...", "没有更多内容了", "网络不给力啊，点击再试一次吧");

        view_recycler.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                LogUtil.e("Booklist onRefresh");
                initGetData();
            }
        });

        view_recycler.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // page already points at the next page to fetch, because it is only incremented
                // after a successful append.
                if (hasMore) {
                    getData(page);
                } else {
                    view_recycler.setNoMore(true);
                }
            }
        });

        // 条目点击监听
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerViewAdapter.ViewHolder viewHolder, int position) {
                // Ignores positions outside the current list; the cast requires each
                // BooklistViewModel to be Parcelable.
                if (position >= 0 && position <= booklistViewModels.size() - 1) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("book", (Parcelable) booklistViewModels.get(position));
                    bundle.putString("id", booklistViewModels.get(position).getId());
                    BookDetailActivity.goPage(mContext, bundle);
                }
            }
        });

        // This dialog is closed in the request's onFinish callback.
        DialogUtils.showProgressDialogWithMessage(this, "数据加载中");

        initGetData();

        net_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initGetData();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rechecked on every resume, so a change to BLACKFLAGLIST made while away takes effect on
        // return.
        showHeiKaTitle();
        if (mContext != null) {
            YZMagicUtils.pageBrowse(mContext, mContext.getClass().getSimpleName(), "", "", "书单");
        }
    }

    //是否黑卡头部
    private void showHeiKaTitle() {
        // The header style depends only on whether BLACKFLAGLIST contains the value 2.
        if (FMApplication.BLACKFLAGLIST.indexOf(2) != -1)
            setIsShowHeiKaTitle(true);
        else
            setIsShowHeiKaTitle(false);
    }

    private void initView() {
        View childView = setPageView(R.layout.activity_booklist);
        view_recycler = (LRecyclerView) childView.findViewById(R.id.view_recycler);
        layout_net_error = (LinearLayout) childView.findViewById(R.id.layout_net_error);
        layout_nodata = (LinearLayout) childView.findViewById(R.id.layout_nodata);
        net_retry = (TextView) childView.findViewById(R.id.net_retry);
        text_nodata = (TextView) childView.findViewById(R.id.text_nodata);
    }

    int flag = 0;
    /**
     * Next page number to request, starting at 1.
     */
    int page = 1;
    int pagesize = 20;
    boolean hasMore = true;

    /**
     * Starts over from page 1 with a fresh list. Any request still in flight holds the old list
     * and will drop its result; the adapter keeps showing the old rows until the next setData.
     */
    private void initGetData() {
        hasMore = true;
        flag = 1;
        page = 1;
        booklistViewModels = new ArrayList<>();
        getData(page);
    }


    private void getData(final int _page) {
        //获取书单列表
        final List<BooklistViewModel> requestList = booklistViewModels;
        new GetApi().getBookList(mContext, _page + "", pagesize + "", new DefaultHttpCallback<BookListResultModel>() {
            @Override
            public void onSuccess(String content, BookListResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                // For example, if the user pulls to refresh while page 3 is loading, page 3's
                // response holds the replaced list and returns here without touching the UI.
                if (requestList != booklistViewModels) {
                    return;
                }
                layout_net_error.setVisibility(View.GONE);
                layout_nodata.setVisibility(View.GONE);
                // hasMore stays true only if this page returned rows and the total count is not
                // yet reached. With count 45: pages 1 and 2 bring the list to 20 and 40, page 3
                // adds 5 to reach 45, and since 45 <= 45 loading stops. An empty or missing result
                // also stops loading.
                hasMore = false;
                if (Util.isNotEmpty(model) && Util.isNotEmpty(model.getResult())) {
                    if (Util.isNotEmpty(model.getResult().getList())) {
                        hasMore = true;
                        booklistViewModels.addAll(model.getResult().getList());
                        page++;
                    }
                    if (model.getResult().getCount() <= booklistViewModels.size())
                        hasMore = false;
                }
                if (!hasMore)
                    view_recycler.setNoMore(true);
                adapter.setData(booklistViewModels);
                // Always reports pagesize (20), whatever number of rows this page actually
                // returned.
                view_recycler.refreshComplete(pagesize);
                // An empty list shows the no-data layout; the footer is shown only when there are
                // more than 3 rows, so a short list gets no loading footer.
                if (Util.isEmpty(booklistViewModels))
                    layout_nodata.setVisibility(View.VISIBLE);
                else if (booklistViewModels.size() > 3) {
                    view_recycler.showFooter(true);
                } else {
                    view_recycler.showFooter(false);
                }
            }

            @Override
            public void onFailure(Throwable error, String content, String url) {
                super.onFailure(error, content, url);
                // Failures show the server content as a toast and end the refresh spinner, but the
                // current list and page are left as they are.
                showToast("" + content);
                view_recycler.refreshComplete(pagesize);
            }

            @Override
            public void onNetWorkError(String url) {
                super.onNetWorkError(url);
                // A first-page failure leaves nothing to show, so the full error layout appears
                // and net_retry restarts from page 1. On later pages the rows already loaded stay,
                // and the footer's reload asks again for the same page number.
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
                // Closes the loading dialog opened in onCreate once the request finishes.
                DialogUtils.dismiss();
            }

        });
    }
}
