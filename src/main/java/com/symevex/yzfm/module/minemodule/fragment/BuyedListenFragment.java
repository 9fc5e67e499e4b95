/*
 * Shows the user's purchased audiobooks in a three-column grid, with a card image that opens
 * BlackCardNewActivity. getSubsData loads pages from Subscribe/GetUserListen. Pull-refresh,
 * onResume, a BookListenEvent from RxBus and the retry button each start over at page 1, while
 * load-more continues from the current page. The calls share page, hasMore, bookListId and
 * voiceModelList. Each response is checked against the list it was started for, so a response from
 * an older page-1 load is dropped.
 */
package com.symevex.yzfm.module.minemodule.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.framework.adapter.BaseRecyclerViewAdapter;
import com.framework.adapter.OnItemClickListener;
import com.framework.base.BaseFragment;
import com.framework.base.MyApplication;
import com.framework.event.BlackCardEvent;
import com.framework.http.GetApiUtil;
import com.framework.http.Http;
import com.framework.http.impl.DefaultHttpCallback;
import com.framework.utils.DialogUtils;
import com.framework.utils.Util;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnNetWorkErrorListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.symevex.yzfm.R;
import com.symevex.yzfm.bean.ListenBuyedModel;
import com.symevex.yzfm.bean.ListenVoiceBaseModel;
import com.symevex.yzfm.module.lastversion.BlackCardNewActivity;
import com.symevex.yzfm.module.listendetailmodule.activity.ListenDetailActivity;
import com.symevex.yzfm.module.listenlistmodule.activity.ListenListActivity;
import com.symevex.yzfm.module.minemodule.adapter.BuyedAdapter;
import com.symevex.yzfm.module.subscribmodule.fragment.BookListenEvent;
import com.symevex.yzfm.resultmodel.ListenBuyedResultModel;
import com.albenex.fmplayer.RxBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

@ContentView(R.layout.fragment_buyed_listen_list)
public class BuyedListenFragment extends BaseFragment {

    @ViewInject(R.id.view_recycler)
    LRecyclerView view_recycler;

    @ViewInject(R.id.text_nodata)
    private TextView text_nodata;

    @ViewInject(R.id.text_find)
    private TextView text_find;

    @ViewInject(R.id.layout_nodata)
    LinearLayout layout_nodata;

    @ViewInject(R.id.layout_net_error)
    LinearLayout layout_net_error;
    @ViewInject(R.id.net_retry)
    TextView net_retry;
    /**
     * Card image inside the page layout, shown in place of the list header when no items are
     * loaded.
     */
    @ViewInject(R.id.iv_heika)
    ImageView iv_heika;
    @ViewInject(R.id.ll_blackcardHead)
    LinearLayout ll_blackcareHeadLayout;
    /**
     * Card image inside the recycler's header view, shown only when items are loaded; both images
     * open the same activity.
     */
    ImageView ivHeiKaList;

    private BuyedAdapter buyedAdapter;
    /**
     * Replaced with a new list, not cleared, on page 1, so getSubsData can recognise stale
     * responses by reference.
     */
    List<ListenVoiceBaseModel> voiceModelList;
    int flag = 0;
    int page = 1;
    /**
     * Used as the request's pageSize and as the refreshComplete count.
     */
    int pagesize = 20;
    boolean hasMore = true;
    private LRecyclerViewAdapter mLAdapter = null;
    /**
     * Empty means the full purchase list; a non-empty value restricts the request to one book list
     * and is set only by BookListenEvent.
     */
    private String bookListId = "";


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        text_nodata.setText("您还没有购买过听书");
        text_find.setText("查看听书");
        text_find.setVisibility(View.VISIBLE);
        voiceModelList = new ArrayList<>();
        buyedAdapter = new BuyedAdapter(fragmentContext);
        // The header view added below goes through LRecyclerViewAdapter, so it sits in the grid
        // ahead of the BuyedAdapter items.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(fragmentContext, 3); //3列的Grid
        view_recycler.setLayoutManager(gridLayoutManager);
        mLAdapter = new LRecyclerViewAdapter(buyedAdapter);
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.item_blackcard_iv, null, false);
        ivHeiKaList = (ImageView) headerView.findViewById(R.id.iv_heika);
        ivHeiKaList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), BlackCardNewActivity.class));
            }
        });
        iv_heika.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), BlackCardNewActivity.class));
            }
        });
        // The header is added before the adapter is set on the recycler.
        mLAdapter.addHeaderView(headerView);
        view_recycler.setAdapter(mLAdapter);
        // A pull resets page so getSubsData starts a fresh list.
        view_recycler.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                LogUtil.e("Voice onRefresh");
                page = 1;
                getSubsData();
            }
        });
        view_recycler.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (hasMore) {
                    getSubsData();
                } else {
                    view_recycler.setNoMore(true);
                }
            }
        });
        //设置头部加载颜色
        view_recycler.setHeaderViewColor(R.color.colorAccent, R.color.black, android.R.color.white);
        //设置底部加载颜色
        view_recycler.setFooterViewColor(R.color.colorAccent, R.color.color_graybbb, android.R.color.white);
        //设置底部加载文字提示
        view_recycler.setFooterViewHint("加载中...", "没有更多内容了", "网络不给力啊，点击再试一次吧");
        buyedAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerViewAdapter.ViewHolder baseViewHolder, int position) {
                // The click position from buyedAdapter indexes voiceModelList directly, which
                // assumes the adapter shows that list in the same order.
                if (Util.isNotEmpty(voiceModelList) && Util.isNotEmpty(voiceModelList.get(position))) {
                    ListenDetailActivity.goPage(fragmentContext, voiceModelList.get(position).getListenOrAudioId());
                }
            }
        });
        initBlackCardHead();
    }

    private void initBlackCardHead() {
        ll_blackcareHeadLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Each resume reloads from page 1 when userId is non-empty; an empty userId only shows the
     * no-data layout and sends no request.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (Util.isEmpty(userId)) {
            layout_nodata.setVisibility(View.VISIBLE);
        } else {
            layout_nodata.setVisibility(View.GONE);
            page = 1;
            getSubsData();
        }
    }


    public void getSubsData() {
        if (page == 1) {
            voiceModelList = new ArrayList<>();
        }
        Map<String, String> params = new HashMap<>();
        params.put("pageIndex", page + "");
        params.put("pageSize", pagesize + "");
        // bookListId is sent only when a list filter is active.
        if (!TextUtils.isEmpty(bookListId)) {
            params.put("bookListId", bookListId);
        }
        // Captures the list this request belongs to; a later page-1 call swaps voiceModelList for
        // a new list.
        final List<ListenVoiceBaseModel> requestList = voiceModelList;
        new GetApiUtil().get(fragmentContext, Http.HTTP_URL_NET + "Subscribe/GetUserListen", params, new DefaultHttpCallback<ListenBuyedResultModel>() {
            @Override
            public void onSuccess(String content, ListenBuyedResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                // A response for a list already replaced is ignored, e.g. onResume and a
                // BookListenEvent both starting page 1 means the first reply is dropped; this
                // return skips refreshComplete.
                if (requestList != voiceModelList) {
                    return;
                }
                layout_net_error.setVisibility(View.GONE);
                layout_nodata.setVisibility(View.GONE);
                if (Util.isNotEmpty(model) && Util.isNotEmpty(model.data) && Util.isNotEmpty(model.data.list)) {
                    voiceModelList.addAll(model.getResult().list);
                    // The global count is updated only from unfiltered results, so a book-list
                    // filter does not change it.
                    if (TextUtils.isEmpty(bookListId)) {
                        MyApplication.bookListenAllCount = model.data.count;
                    }
                    buyedAdapter.setData(voiceModelList);
                    mLAdapter.notifyDataSetChanged();
                    // Paging follows the server total: with count 45, 40 rows loaded moves to page
                    // 3, and 45 rows stops paging.
                    if (voiceModelList.size() < model.getResult().count) {
                        hasMore = true;
                        view_recycler.setNoMore(false);
                        page++;
                    } else {
                        hasMore = false;
                    }
                } else {
                    hasMore = false;
                }
                view_recycler.refreshComplete(pagesize);
                if (!hasMore) {
                    view_recycler.setNoMore(true);
                    // The footer is forced visible only when the server total exceeds 10.
                    if (model != null && model.data != null && model.data.count > 10) {
                        view_recycler.showFooter(true);
                    }
                }
                // Only one card image shows at a time: the standalone one with the no-data layout,
                // or the header one above a non-empty list.
                if (Util.isEmpty(voiceModelList)) {
                    layout_nodata.setVisibility(View.VISIBLE);
                    iv_heika.setVisibility(View.VISIBLE);
                    ivHeiKaList.setVisibility(View.GONE);
                } else {
                    iv_heika.setVisibility(View.GONE);
                    ivHeiKaList.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Throwable error, String content, String url) {
                super.onFailure(error, content, url);
                // page is unchanged on failure, so a later load-more requests the same page again.
                view_recycler.refreshComplete(pagesize);
                showToast(content);

            }

            @Override
            public void onNetWorkError(String url) {
                super.onNetWorkError(url);
                // A first-page network error shows the full error layout; a later page keeps the
                // rows and sets a footer reload that retries the same page.
                if (page == 1) {
                    layout_net_error.setVisibility(View.VISIBLE);
                    view_recycler.refreshComplete(pagesize);
                } else {
                    view_recycler.refreshComplete(pagesize);
                    mLAdapter.notifyDataSetChanged();
                    view_recycler.setOnNetWorkErrorListener(new OnNetWorkErrorListener() {
                        @Override
                        public void reload() {
                            getSubsData();
                        }
                    });
                }
            }

            // Dismisses the dialog opened by the BookListenEvent handler; the call also runs for
            // loads that opened no dialog.
            @Override
            public void onFinish(String url) {
                DialogUtils.dismiss();
            }
        });
    }

    @Event(value = R.id.text_find)
    private void clickToVoiceList(View view) {
        ListenListActivity.goPage(fragmentContext);
    }

    @Event(value = R.id.net_retry)
    private void retryNet(View view) {
        // Starts the recycler's pull-refresh, whose listener resets page to 1 and reloads.
        view_recycler.refresh();
    }


    /**
     * Events are observed on the main thread, because the handler touches views and starts a
     * request.
     */
    @Override
    protected Subscription subscribeEvents() {
        return RxBus.getInstance().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object event) {
                        if (event instanceof BookListenEvent) {
                            BookListenEvent bookListenEvent = (BookListenEvent) event;
                            // An Id of "0" clears the filter; any other Id becomes the book list
                            // to request, starting again from page 1.
                            bookListId = "0".equals(bookListenEvent.Id) ? "" : bookListenEvent.Id;
                            page = 1;
                            DialogUtils.showProgressDialogWithMessage(fragmentContext, "数据加载中");
                            getSubsData();

                        }else if (event instanceof BlackCardEvent) {
                            // BlackCardEvent is only logged here.
                            Log.e("appdev","receive BuyedListenFragment event");
                        }
                    }
                }).subscribe(RxBus.defaultSubscriber());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
