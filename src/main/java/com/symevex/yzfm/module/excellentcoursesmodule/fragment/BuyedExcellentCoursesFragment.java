/*
 * Shows the user's purchased courses as a paged list with pull-to-refresh and load-more, plus a
 * black card banner that sits either as a list header or as a standalone block. onActivityCreated
 * wires the adapter, listeners and banner, and onResume then reloads page one. getData requests
 * one page at a time, appends results to voiceModelList and advances page only on a non-empty
 * reply. Requesting page 1 swaps in a fresh list, so late replies meant for the old list are
 * dropped. Black card events from RxBus update the banner buttons from cached preferences.
 */
package com.symevex.yzfm.module.excellentcoursesmodule.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.framework.base.BaseFragment;
import com.framework.event.BlackCardEvent;
import com.framework.http.GetApiUtil;
import com.framework.http.Http;
import com.framework.http.impl.DefaultHttpCallback;
import com.framework.utils.MySharedPreferencesMgr;
import com.framework.utils.Util;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnNetWorkErrorListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.symevex.yzfm.R;
import com.symevex.yzfm.bean.ExcellentCoursesModel;
import com.symevex.yzfm.http.GetApi;
import com.symevex.yzfm.module.excellentcoursesmodule.activity.ExcellentCoursesDetailActivity;
import com.symevex.yzfm.module.excellentcoursesmodule.activity.ExcellentCoursesListActivity;
import com.symevex.yzfm.module.excellentcoursesmodule.adapter.ExcellentCoursesListAdapter;
import com.symevex.yzfm.resultmodel.ExcellentCoursesResultModel;
import com.symevex.yzfm.view.BlackCardHeadLayout;
import com.symevex.yzfm.view.BlackCardHeadLayoutUtils;
import com.albenex.fmplayer.RxBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

@ContentView(R.layout.fragment_buyed_excellent_courses)
public class BuyedExcellentCoursesFragment extends BaseFragment {
    int flag = 0;
    /**
     * page is the 1-based index of the next page to fetch and advances only after a non-empty
     * reply. pagesize is sent as pageSize with every request.
     */
    int page = 1, pagesize = 20;
    @ViewInject(R.id.view_recycler)
    LRecyclerView view_recycler;

    @ViewInject(R.id.layout_net_error)
    LinearLayout layout_net_error;
    @ViewInject(R.id.net_retry)
    TextView net_retry;

    @ViewInject(R.id.layout_nodata)
    LinearLayout layout_nodata;
    @ViewInject(R.id.ll_blackcardHead)
    LinearLayout ll_blackcareHeadLayout;
    @ViewInject(R.id.layout_blackcard_head_nodata)
    BlackCardHeadLayout layout_blackcard_head_nodata;
    /**
     * Replaced by a new list whenever page 1 is requested; getData compares references to spot
     * replies meant for an older list.
     */
    List<ExcellentCoursesModel> voiceModelList;
    ExcellentCoursesListAdapter adapter;
    /**
     * Cleared when a page comes back empty, after which load-more only marks the list as finished
     * instead of requesting again.
     */
    boolean hasMore = true;
    private LRecyclerViewAdapter mLAdapter = null;
    BlackCardHeadLayout blackCardHeadLayout;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        voiceModelList = new ArrayList<>();
        adapter = new ExcellentCoursesListAdapter(fragmentContext, "");
        adapter.setIsBuyedPage(true);
        adapter.setShowFinish(true);
        // The wrapper must exist before initBlackCardHead, which passes it to the banner helper.
        mLAdapter = new LRecyclerViewAdapter(adapter);
        view_recycler.setAdapter(mLAdapter);
        view_recycler.setLayoutManager(new LinearLayoutManager(fragmentContext));
        view_recycler.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                LogUtil.e("Voice onRefresh");
                // Resetting page to 1 makes getData start a fresh list instead of appending. The
                // banner state is also requested again.
                page = 1;
                getData();
                requestBlackCardUserState();
            }
        });
        view_recycler.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (hasMore) {
                    getData();
                } else {
                    view_recycler.setNoMore(true);
                }
            }
        });
        view_recycler.setHeaderViewColor(R.color.colorAccent, R.color.black, android.R.color.white);
        view_recycler.setFooterViewColor(R.color.colorAccent, R.color.color_graybbb, android.R.color.white);
        view_recycler.setFooterViewHint("加载中...", "没有更多内容了", "网络不给力啊，点击再试一次吧");
        adapter.setListener(new ExcellentCoursesListAdapter.OnListenItemClick() {
            @Override
            public void onListenItemClick(int position, ExcellentCoursesModel model) {
                new GetApi().addHits(fragmentContext, "3", model.getId());
                ExcellentCoursesDetailActivity.goPage(getActivity(), model.getId());
            }
        });

        initBlackCardHead();
    }

    @Override
    public void onResume() {
        super.onResume();
        // userId comes from the base fragment. With none, the empty view and the standalone banner
        // are shown and no request is made; otherwise every resume reloads from page 1.
        if (Util.isEmpty(userId)) {
            layout_nodata.setVisibility(View.VISIBLE);
            setBlackCardVisible(false);
        } else {
            layout_nodata.setVisibility(View.GONE);
            flag = 1;
            page = 1;
            getData();
        }
    }

    private void initBlackCardHead() {
        // The in-list banner starts hidden and the standalone container visible;
        // setBlackCardVisible swaps them once data arrives.
        blackCardHeadLayout = BlackCardHeadLayoutUtils.initBlackCardHeadLayoutNoRequest(getContext(), mLAdapter, 10, true);
        blackCardHeadLayout.setVisibility(View.GONE);
        layout_blackcard_head_nodata.setType(1);
        ll_blackcareHeadLayout.setVisibility(View.VISIBLE);
        blackCardHeadLayout.setType(1);
    }



    /**
     * Sets both banners' button state from the cached sp_hasBuy flag: 1 when true, 0 otherwise,
     * with false as the default. The null checks matter because onDestroyView clears the header
     * while bus events may still arrive.
     */
    private void getUserBlackCardState() {
        if (blackCardHeadLayout != null && layout_blackcard_head_nodata != null) {
            boolean isHasBuy = MySharedPreferencesMgr.getBoolean("sp_hasBuy", false);
            MySharedPreferencesMgr.getInt("sp_days", 0);
            if (isHasBuy) {
                blackCardHeadLayout.setBttonState(1);
                layout_blackcard_head_nodata.setBttonState(1);
            } else {
                blackCardHeadLayout.setBttonState(0);
                layout_blackcard_head_nodata.setBttonState(0);
            }
        }
    }

    private void requestBlackCardUserState() {
        if (blackCardHeadLayout != null) {
            BlackCardHeadLayoutUtils.setBlackCardLayoutState(blackCardHeadLayout, layout_blackcard_head_nodata, getContext());
        }
    }

    /**
     * Keeps one of the two banners visible: the list header when there is data, the standalone
     * container otherwise. Does nothing once the header has been cleared.
     */
    private void setBlackCardVisible(boolean isHasData) {
        if (blackCardHeadLayout != null && ll_blackcareHeadLayout != null) {
            blackCardHeadLayout.setVisibility(isHasData ? View.VISIBLE : View.GONE);
            ll_blackcareHeadLayout.setVisibility(isHasData ? View.GONE : View.VISIBLE);
        }
    }


    @Event(R.id.net_retry)
    private void retryNet(View view) {
        view_recycler.refresh();
    }

    private void getData() {
        if (page == 1) {
            voiceModelList = new ArrayList<>();
        }
        Map<String, String> params = new ArrayMap<>();
        params.put("pageIndex", "" + page);
        params.put("pageSize", "" + pagesize);
        // Captures the list this request belongs to. For example, a load-more for page 3 is in
        // flight when the user pulls to refresh, and voiceModelList is replaced. The page-3 reply
        // then fails the identity check below and is dropped rather than appended to the new list.
        final List<ExcellentCoursesModel> requestList = voiceModelList;
        new GetApiUtil().get(fragmentContext, Http.HTTP_URL_NET + "Subscribe/AppOutStandCourseBuyedList", params, new DefaultHttpCallback<ExcellentCoursesResultModel>() {

            @Override
            public void onSuccess(String content, ExcellentCoursesResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                if (requestList != voiceModelList) {
                    return;
                }
                layout_net_error.setVisibility(View.GONE);
                layout_nodata.setVisibility(View.GONE);
                // A null model, result or list counts the same as an empty page: no further
                // loading is attempted and page stays put.
                if (model != null && model.getResult() != null && model.getResult().getList() != null && model.getResult().getList().size() > 0) {
                    hasMore = true;
                    setBlackCardVisible(true);
                    voiceModelList.addAll(model.getResult().getList());
                    adapter.setData(voiceModelList);
                    page++;
                } else {
                    hasMore = false;
                    adapter.setData(voiceModelList);
                    view_recycler.setNoMore(true);
                }
                // Called on every success path, including empty pages, so the refresh indicator
                // always stops.
                view_recycler.refreshComplete(pagesize);

                if (Util.isEmpty(voiceModelList)) {
                    setBlackCardVisible(false);
                    layout_nodata.setVisibility(View.VISIBLE);
                } else {
                    // The footer appears only beyond 10 items: a first page of 8 rows hides it,
                    // while a page of 20 shows it.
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
                // page is not advanced on failure, so the next load-more or refresh asks for the
                // same page again.
                showToast("" + content);
                view_recycler.refreshComplete(pagesize);
            }

            @Override
            public void onNetWorkError(String url) {
                super.onNetWorkError(url);
                // On the first page the full-screen error layout covers the list. On later pages
                // the footer's retry hook calls getData again with the unchanged page number.
                if (page == 1) {
                    layout_net_error.setVisibility(View.VISIBLE);
                    view_recycler.refreshComplete(pagesize);
                } else {
                    view_recycler.refreshComplete(pagesize);
                    mLAdapter.notifyDataSetChanged();
                    view_recycler.setOnNetWorkErrorListener(new OnNetWorkErrorListener() {
                        @Override
                        public void reload() {
                            getData();
                        }
                    });
                }
            }
        });

    }

    @Event(R.id.button_to_voice_list)
    private void clickToVoiceList(View view) {
        ExcellentCoursesListActivity.goPage(fragmentContext);
    }

    @Override
    protected Subscription subscribeEvents() {
        return RxBus.getInstance()
                .toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        // Only BlackCardEvent is handled, and any other object on the shared bus
                        // is ignored. Delivery is on the main thread, so views can be touched
                        // directly.
                        if (o instanceof BlackCardEvent) {
                            Log.e("gacmy", "receive ChoiceScrollFragment event");
                            getUserBlackCardState();
                        }
                    }
                })
                .subscribe(RxBus.defaultSubscriber());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the banner helpers skip their work once the view is gone.
        blackCardHeadLayout = null;
    }
}
