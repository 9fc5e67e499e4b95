/*
 * Shows a paged list of "find" entries of type "2" in a refreshable layout, ten per request. mPage
 * tracks the last requested page: refresh resets it to 1, and load-more raises it before asking.
 * Error and empty responses step it back, so the next load asks for that page again. Page 1
 * responses with items are stored under "findData_2" and replayed when page 1 fails.
 */
package com.symevex.yzfm.module.findmodule.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.framework.base.BaseFragment;
import com.framework.http.impl.DefaultHttpCallback;
import com.framework.utils.MySharedPreferencesMgr;
import com.framework.utils.Util;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.Gson;
import com.symevex.yzfm.R;
import com.symevex.yzfm.ServiceLogicUtils;
import com.symevex.yzfm.bean.FindNewModel;
import com.symevex.yzfm.http.GetApi;
import com.symevex.yzfm.module.findmodule.adapter.FindNewAdapter;
import com.symevex.yzfm.resultmodel.FindNewResultModel;
import com.symevex.yzfm.view.EasyRefreshLayout;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_find_all)
public class FindListenBookFragment extends BaseFragment {


    FindNewAdapter adapter;
    /**
     * 1-based; the error and empty paths never lower it below 1.
     */
    int mPage = 1;

    @ViewInject(R.id.easyrefreshlayout)
    EasyRefreshLayout easyRefreshLayout;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The adapter and listeners must exist before the first refresh, whose response calls into
        // both.
        initRecyclerView();
        refresh();
    }

    private void initRecyclerView() {
        adapter = new FindNewAdapter(getContext());
        easyRefreshLayout.setAdapter(new LRecyclerViewAdapter(adapter));
        easyRefreshLayout.setRefreshLoadListener(new EasyRefreshLayout.RefreshLoadListener() {
            @Override
            public void onRefresh() {
                refresh();
            }

            @Override
            public void onLoad() {
                Log.e("gacmy", "onLoadMore");
                loadMore();
            }

            @Override
            public void onError() {
                // Re-requests mPage as showErrorContent left it; after a first-page failure that
                // is still 1.
                requestData(mPage);
            }

            @Override
            public void onItemClickListener(int pos) {
                ServiceLogicUtils.findGo(adapter.getDatas().get(pos).getRelationType(),
                        adapter.getDatas().get(pos).getRelationType(),
                        adapter.getDatas().get(pos).getRelationId(),
                        getActivity(),
                        adapter.getDatas().get(pos).getHref(),
                        adapter.getDatas().get(pos).getShareTitle(),
                        adapter.getDatas().get(pos).getShareDesc(),
                        adapter.getDatas().get(pos).getSharePic(),
                        adapter.getDatas().get(pos).getName()
                );

            }
        });

    }

    private void refresh() {

        // Back to page 1, so showContent replaces the list instead of appending.
        mPage = 1;
        requestData(mPage);
    }


    private void loadMore() {

        // Raised before the request and lowered again on failure or an empty page, e.g. at 2 a
        // failed load of page 3 leaves mPage at 2.
        mPage++;
        requestData(mPage);
    }


    private void requestData(final int page) {
        GetApi getApi = new GetApi();
        // "2" is the type that also appears in the cache key "findData_2"; 10 is the page size.
        getApi.getFindNewResult(getContext(), "2", 10, page, new DefaultHttpCallback<FindNewResultModel>() {
            @Override
            public void onSuccess(String content, FindNewResultModel model, String url, boolean cache) {
                // Routes by the captured page, not mPage, so each response is handled as the page
                // it was requested for.
                showContent(model, page, content);
            }

            @Override
            public void onNetWorkError(String url) {
                showErrorContent(page);
            }

            @Override
            public void onFailure(Throwable error, String content, String url) {
                super.onFailure(error, content, url);
                showErrorContent(page);
            }
        });

    }

    private void showErrorContent(int page) {
        if (mPage > 1) mPage--;
        // Only the first page falls back to the stored "findData_2" response. Later pages just
        // switch the footer to its load-error state.
        if (page == 1) {
            String content = MySharedPreferencesMgr.getString("findData_2", "");
            if (!TextUtils.isEmpty(content)) {
                Gson gson = new Gson();
                FindNewResultModel newResultModel = gson.fromJson(content, FindNewResultModel.class);
                // The stored body goes through showContent as page 1, which stores it again and
                // fills the list.
                showContent(newResultModel, page, content);
            } else {
                easyRefreshLayout.refreshComplete(0);
                easyRefreshLayout.setNetWorkError();
            }
        } else {
            Log.e("gacmy", "loadNetError");
            easyRefreshLayout.loadNetError();
        }
    }

    private void showContent(FindNewResultModel model, int page, String content) {
        // An empty first page shows the no-data view, while an empty later page is handled by
        // setLoadData.
        if (page == 1 && (model == null || model.getResult() == null || Util.isEmpty(model.getResult().getList()))) {
            easyRefreshLayout.refreshComplete(0);
            easyRefreshLayout.setNoData();
            return;
        }
        if (page == 1) {
            easyRefreshLayout.setContent();
            // Only a first page with items is stored, so the fallback never replays an empty list.
            MySharedPreferencesMgr.setString("findData_2", content);
            setRefreshData(model.getResult().getList());
        } else {
            Log.e("gacmy", "setLoadData");
            // A null model or result is passed on as null, which setLoadData treats as the end of
            // the list.
            setLoadData(model == null || model.getResult() == null ? null : model.getResult().getList());
        }
    }

    private void setRefreshData(List<FindNewModel> list) {
        easyRefreshLayout.refreshComplete(list.size());
        adapter.setData(list);
    }

    private void setLoadData(List<FindNewModel> list) {
        // An empty page steps mPage back and reports the end with loadComplete(true), e.g. page 4
        // empty leaves mPage at 3. Otherwise the items are appended and loading stays enabled.
        if (Util.isEmpty(list)) {
            if (mPage > 1) mPage--;
            easyRefreshLayout.loadComplete(true);
        } else {
            easyRefreshLayout.loadComplete(false);
            adapter.addDatas(list);
        }
    }


}
