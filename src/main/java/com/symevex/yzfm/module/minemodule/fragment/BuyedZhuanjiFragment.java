/*
 * Lists the user's purchased albums page by page, 20 per request, and appends each page to
 * voiceModelList. initGetData resets paging and loads page 1 at creation behind a progress dialog
 * that onFinish closes. Load-more calls getData with the current page for as long as hasMore
 * holds. A page with items advances page; an empty or missing page clears hasMore and marks the
 * list finished. Network errors show the full error view on page 1 and a footer retry on later
 * pages.
 */
package com.symevex.yzfm.module.minemodule.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.framework.base.BaseFragment;
import com.framework.event.WifiAutoEvent;
import com.framework.http.impl.DefaultHttpCallback;
import com.framework.utils.DialogUtils;
import com.framework.utils.Util;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnNetWorkErrorListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.Gson;
import com.symevex.yzfm.R;
import com.symevex.yzfm.bean.AlbumModel;
import com.symevex.yzfm.http.GetApi;
import com.symevex.yzfm.module.qingting.activity.QTDetailActivity;
import com.symevex.yzfm.module.qingting.activity.QTListActivity;
import com.symevex.yzfm.module.qingting.adapter.QTBuyedAdapter;
import com.symevex.yzfm.resultmodel.AlbumListModel;
import com.albenex.fmplayer.RxBus;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

@ContentView(R.layout.fragment_zhuanjilist)
public class BuyedZhuanjiFragment extends BaseFragment {

    @ViewInject(R.id.text_nodata)
    private TextView text_nodata;
    @ViewInject(R.id.layout_nodata)
    private LinearLayout layout_nodata;
    @ViewInject(R.id.text_find)
    private TextView text_find;
    @ViewInject(R.id.layout_net_error)
    private LinearLayout layout_net_error;
    @ViewInject(R.id.net_retry)
    private TextView net_retry;
    @ViewInject(R.id.voice_recycler)
    private LRecyclerView view_recycler;

    /**
     * Accumulates every loaded page in order; it is reset only by initGetData.
     */
    List<AlbumModel> voiceModelList;
    QTBuyedAdapter adapter;
    private LRecyclerViewAdapter mLAdapter = null;
    boolean isWifi = false;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        text_nodata.setText("您还没有购买过专辑");
        text_find.setText("查看专辑");
        text_find.setVisibility(View.VISIBLE);
        voiceModelList = new ArrayList<>();
        adapter = new QTBuyedAdapter(fragmentContext);
        mLAdapter = new LRecyclerViewAdapter(adapter);
        view_recycler.setAdapter(mLAdapter);
        view_recycler.setLayoutManager(new LinearLayoutManager(fragmentContext));
        // Pull-to-refresh is turned off, so page 1 is loaded directly by initGetData at the end of
        // this method.
        view_recycler.setPullRefreshEnabled(false);
        view_recycler.setOnRefreshListener(new com.github.jdsjlzx.interfaces.OnRefreshListener() {
            @Override
            public void onRefresh() {
                LogUtil.e("Voice onRefresh");
                initGetData();
            }
        });
        view_recycler.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // After an empty page hasMore is false, and the footer is just marked finished
                // instead of sending another request.
                if (hasMore) {
                    getData(page);
                } else {
                    view_recycler.setNoMore(true);
                }
            }
        });
        view_recycler.setHeaderViewColor(R.color.colorAccent, R.color.black, android.R.color.white);
        view_recycler.setFooterViewColor(R.color.colorAccent, R.color.color_graybbb, android.R.color.white);
        view_recycler.setFooterViewHint("加载中...", "没有更多内容了", "网络不给力啊，点击再试一次吧");
        adapter.setListener(new QTBuyedAdapter.OnListenItemClick() {
            @Override
            public void onListenItemClick(int position, AlbumModel model) {
                QTDetailActivity.goPage(getActivity(), model.getId(), model.getQtId());
            }
        });
        // This dialog is closed in getData's onFinish.
        DialogUtils.showProgressDialogWithMessage(getContext(), "数据加载中");
        initGetData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initGetData() {
        // page and the list must be reset together; otherwise page 1 would be appended after the
        // old items.
        hasMore = true;
        flag = 1;
        page = 1;
        voiceModelList = new ArrayList<>();
        getData(page);
    }

    /**
     * page is the next page to request: it starts at 1 and rises only after a page that has items.
     */
    int pagesize = 20;
    int flag = 0;
    int page = 1;
    boolean hasMore = true;

    /**
     * _page is final so the footer retry closure can request the same page again.
     */
    private void getData(final int _page) {
        new GetApi().getQtBuyedList(fragmentContext, "" + _page, "" + pagesize, new DefaultHttpCallback<AlbumListModel>() {
            @Override
            public void onSuccess(String content, AlbumListModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                Log.e("x_log", "VoiceListResultModel:" + new Gson().toJson(model));
                layout_net_error.setVisibility(View.GONE);
                layout_nodata.setVisibility(View.GONE);
                // Example: page 1 returns 20 items, so the list holds 20 and page becomes 2; page
                // 2 returns 5, so the list holds 25 and page becomes 3; page 3 returns none, so
                // hasMore is false and no further request is made.
                if (model != null && model.getResult() != null && model.getResult().getList().size() > 0) {
                    hasMore = true;
                    voiceModelList.addAll(model.getResult().getList());
                    adapter.setData(voiceModelList);
                    page++;
                } else {
                    hasMore = false;
                    view_recycler.setNoMore(true);
                }
                view_recycler.refreshComplete(pagesize);
                // The footer is shown only past 10 items; with 8 items it is hidden, and with none
                // the empty view appears.
                if (Util.isEmpty(voiceModelList)) {
                    layout_nodata.setVisibility(View.VISIBLE);
                } else {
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
                // The failure content is shown as a toast, and the header is closed so the list
                // does not stay in the loading state.
                showToast("" + content);
                view_recycler.refreshComplete(pagesize);
            }

            @Override
            public void onNetWorkError(String url) {
                super.onNetWorkError(url);
                // A failed page 1 shows the full error view. A failed later page keeps its number,
                // because page only advances on success, and the footer retry requests it again.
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
                DialogUtils.dismiss();
            }
        });
    }

    @Event(R.id.text_find)
    private void clickToVoiceList(View view) {
        QTListActivity.goPage(fragmentContext);
    }

    @Event(R.id.net_retry)
    private void retryNet(View view) {
        // Requests page 1 directly without the reset that initGetData performs.
        getData(1);
    }

    @Override
    protected Subscription subscribeEvents() {
        // Events are observed on the main thread and checked only while the hosting activity is
        // alive and not finishing.
        return RxBus.getInstance().toObservable().
                observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            if (o instanceof WifiAutoEvent) {

                            }
                        }
                    }
                })
                .subscribe(RxBus.defaultSubscriber());
    }
}
