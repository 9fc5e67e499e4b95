/*
 * Shows a paged list of courses fetched over HTTP, with pull-to-refresh, load-more, and a tap that
 * opens a course's detail page. onActivityCreated wires the list, listeners and header, then
 * starts the first load. Refresh resets paging through initGetData, while load-more calls getData
 * for the next page as long as hasMore holds. A response is appended to voiceModelList only if
 * that list has not since been replaced by a reset. The header stays hidden until the first
 * non-empty page arrives.
 */
package com.symevex.yzfm.module.excellentcoursesmodule.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.framework.base.BaseFragment;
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
import com.symevex.yzfm.bean.ExcellentCoursesListModel;
import com.symevex.yzfm.bean.ExcellentCoursesModel;
import com.symevex.yzfm.http.GetApi;
import com.symevex.yzfm.module.excellentcoursesmodule.activity.ExcellentCoursesDetailActivity;
import com.symevex.yzfm.module.excellentcoursesmodule.adapter.ExcellentCoursesListAdapter;
import com.symevex.yzfm.resultmodel.ExcellentCoursesResultModel;
import com.symevex.yzfm.view.BlackCardHeadLayout;
import com.symevex.yzfm.view.BlackCardHeadLayoutUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_excellent_course_list)
public class ExcellentCoursesListFragment extends BaseFragment {

    ExcellentCoursesListAdapter adapter;

    @ViewInject(R.id.view_recycler)
    LRecyclerView view_recycler;

    int flag = 0;
    /**
     * Next page to request; starts at 1, reset by initGetData, and incremented only after a page
     * returns items.
     */
    int page = 1;
    int pagesize = 20;
    /**
     * Set false once a page comes back empty or without a list; load-more then only marks the
     * footer finished.
     */
    boolean hasMore = true;
    /**
     * Rows of the current load session; initGetData swaps in a new list, and getData compares
     * identities to drop responses from an older session.
     */
    List<ExcellentCoursesModel> voiceModelList;


    @ViewInject(R.id.layout_net_error)
    LinearLayout layout_net_error;

    @ViewInject(R.id.layout_nodata)
    LinearLayout layout_nodata;

    @ViewInject(R.id.net_retry)
    TextView net_retry;

    private LRecyclerViewAdapter mLAdapter = null;

    BlackCardHeadLayout blackCardHeadLayout;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        voiceModelList = new ArrayList<>();

        adapter = new ExcellentCoursesListAdapter(fragmentContext, "");
        adapter.setShowFinish(true);

        mLAdapter = new LRecyclerViewAdapter(adapter);
        view_recycler.setAdapter(mLAdapter);
        view_recycler.setLayoutManager(new LinearLayoutManager(fragmentContext));

        view_recycler.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                LogUtil.e("Voice onRefresh");
                initGetData();
                requestBlackCardHeadState();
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
        view_recycler.setHeaderViewColor(R.color.colorAccent, R.color.black, android.R.color.white);
        view_recycler.setFooterViewColor(R.color.colorAccent, R.color.color_graybbb, android.R.color.white);
        view_recycler.setFooterViewHint("加载中...", "没有更多内容了", "网络不给力啊，点击再试一次吧");

        adapter.setListener(new ExcellentCoursesListAdapter.OnListenItemClick() {
            @Override
            public void onListenItemClick(int position, ExcellentCoursesModel model) {
                // Records a hit for the tapped course before opening its detail page by id.
                new GetApi().addHits(fragmentContext, "3", model.getId());
                LogUtil.e("======109===>");
                ExcellentCoursesDetailActivity.goPage(getActivity(), model.getId());
            }
        });

        initBlackCardHead();
        requestBlackCardHeadState();

        // This dialog is closed by getData's onFinish callback, after success or failure alike.
        DialogUtils.showProgressDialogWithMessage(getContext(), "数据加载中");
        initGetData();
    }

    /**
     * onActivityCreated already requests the header state, so the first onResume skips it and only
     * later resumes request it again.
     */
    private boolean isFirstLoad = true;

    @Override
    public void onResume() {
        super.onResume();
        if (isFirstLoad) {
            isFirstLoad = false;
        } else {
            requestBlackCardHeadState();
        }
    }

    private void initBlackCardHead() {
        // The header is added to mLAdapter, so it scrolls with the rows; it stays hidden until
        // getData receives a non-empty page.
        blackCardHeadLayout = BlackCardHeadLayoutUtils.initBlackCardHeadLayoutNoRequest(getContext(), mLAdapter, 10, true);
        blackCardHeadLayout.setVisibility(View.GONE);
        blackCardHeadLayout.setType(4);
    }

    private void requestBlackCardHeadState() {
        if (blackCardHeadLayout != null) {
            BlackCardHeadLayoutUtils.setBlackCardLayoutState(blackCardHeadLayout, getContext());
        }
    }

    private void initGetData() {
        hasMore = true;
        flag = 1;
        page = 1;
        // A new list rather than a cleared one makes any in-flight response for the old session
        // fail the identity check in onSuccess.
        voiceModelList = new ArrayList<>();
        getData(page);
    }


    @Event(value = {R.id.net_retry})
    private void retryNet(View view) {
        // Retry goes through the list's own refresh, the same path as a pull-to-refresh.
        view_recycler.refresh();
    }

    private void getData(final int _page) {
        Map<String, String> params = new ArrayMap<>();
        // pageIndex is taken from the page field; _page only decides how a network error is shown.
        params.put("pageIndex", "" + page);
        params.put("pageSize", "" + pagesize);
        final List<ExcellentCoursesModel> requestList = voiceModelList;
        new GetApiUtil().get(fragmentContext, Http.HTTP_URL_NET + "AppOutStandCourse/AppGetList", params, new DefaultHttpCallback<ExcellentCoursesResultModel>() {
            @Override
            public void onSuccess(String content, ExcellentCoursesResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                // Example: page 3 is loading when the user pulls to refresh; initGetData installs
                // a new list, so page 3's rows are not appended to the fresh page 1.
                if (requestList != voiceModelList) {
                    return;
                }
                layout_net_error.setVisibility(View.GONE);
                layout_nodata.setVisibility(View.GONE);
                if (model != null && model.getResult() != null && model.getResult().getList() != null) {
                    if (model.getResult().getList().size() > 0) {

                        if (blackCardHeadLayout != null) {
                            blackCardHeadLayout.setVisibility(View.VISIBLE);
                        }

                        hasMore = true;
                        voiceModelList.addAll(model.getResult().getList());
                        adapter.setData(voiceModelList);
                        // Only a non-empty page advances the counter: after two full pages of 20,
                        // page is 3 and the list holds 40 rows.
                        page++;
                    } else {
                        hasMore = false;
                        adapter.setData(voiceModelList);
                        view_recycler.setNoMore(true);
                    }
                } else {
                    hasMore = false;
                    adapter.setData(voiceModelList);
                    view_recycler.setNoMore(true);
                }
                view_recycler.refreshComplete(pagesize);
                // An empty list shows the no-data view; otherwise the footer appears only past 10
                // rows, so 8 rows hide it and 25 show it.
                if (Util.isEmpty(voiceModelList)) {
                    layout_nodata.setVisibility(View.VISIBLE);
                } else if (voiceModelList.size() > 10) {
                    view_recycler.showFooter(true);
                } else {
                    view_recycler.showFooter(false);
                }
            }

            @Override
            public void onFailure(Throwable error, String content, String url) {
                super.onFailure(error, content, url);
                // page and hasMore stay unchanged, so the next load-more asks for the same page
                // again.
                showToast("" + content);
                view_recycler.refreshComplete(pagesize);
            }

            @Override
            public void onNetWorkError(String url) {
                super.onNetWorkError(url);
                // A first-page error shows the full error view, whose retry button refreshes the
                // list. A later-page error keeps the loaded rows and makes the footer's reload
                // call getData again. page was never advanced, so that reload fetches the same
                // page.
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With the header cleared, requestBlackCardHeadState and onSuccess skip it once the view
        // is gone.
        blackCardHeadLayout = null;
    }
}
