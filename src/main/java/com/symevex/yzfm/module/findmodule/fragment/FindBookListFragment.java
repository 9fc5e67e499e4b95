/*
 * Shows a paged list with pull-to-refresh, filled from GetApi.getFindNewResult with the literal
 * "4" and ten items per request. onActivityCreated sets up the adapter and listener and requests
 * page 1; the listener then triggers refresh, loadMore, retry and item taps. mPage is the page
 * counter that all these paths share: it rises before a load-more and falls back when that page
 * fails or comes back empty. A good first page is cached as raw JSON under "findData_4" and
 * replayed when a later first-page request fails.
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
public class FindBookListFragment extends BaseFragment {
    @ViewInject(R.id.easyrefreshlayout)
    EasyRefreshLayout easyRefreshLayout;
    FindNewAdapter adapter;
    int mPage = 1;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Setup must precede refresh, since the response handlers use the adapter created here.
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
                Log.e("FindFragment", "onLoadMore");
                loadMore();
            }

            @Override
            public void onError() {
                // Retries with mPage as it stands. After a failed later page, showErrorContent has
                // already reduced it by one.
                requestData(mPage);
            }

            @Override
            public void onItemClickListener(int pos) {
                ServiceLogicUtils.findGo(adapter.getDatas().get(pos).getRelationType(),adapter.getDatas().get(pos).getRelationType(),adapter.getDatas().get(pos).getRelationId(),getActivity(),adapter.getDatas().get(pos).getHref(),adapter.getDatas().get(pos).getShareTitle(),adapter.getDatas().get(pos).getShareDesc(),adapter.getDatas().get(pos).getSharePic(),adapter.getDatas().get(pos).getName());
            }
        });
    }

    private void refresh (){
        mPage = 1;
        requestData(mPage);
    }

    private void loadMore (){
        mPage++;
        requestData(mPage);
    }

    /**
     * Because page is final and captured, each callback handles the requested page even if mPage
     * has moved since the call.
     */
    private void requestData(final int page){
        new GetApi().getFindNewResult(getContext(), "4", 10, page, new DefaultHttpCallback<FindNewResultModel>() {
            @Override
            public void onSuccess(String content, FindNewResultModel model, String url, boolean isCache) {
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

    private void showErrorContent(int page){
        // Example: mPage goes from 5 to 6 in loadMore, page 6 fails, and mPage drops to 5, so the
        // next load-more asks for page 6 again.
        if(mPage>1){
            mPage--;
        }
        if(page==1){
            // fall back to the cached first page, if any
            String content = MySharedPreferencesMgr.getString("findData_4","");
            if(!TextUtils.isEmpty(content)){
                // The cached JSON is rendered through showContent. An empty cached list shows the
                // no-data state, and the same string is saved again.
                FindNewResultModel findNewResultModel = new Gson().fromJson(content, FindNewResultModel.class);
                showContent(findNewResultModel,page,content);
            }else{
                easyRefreshLayout.refreshComplete(0);
                easyRefreshLayout.setNetWorkError();
            }
        }else{
            Log.e("FindFragment", "loadNetError");
            easyRefreshLayout.loadNetError();
        }
    }

    private void showContent(FindNewResultModel model, int page, String content) {
        // Page 1 picks between the no-data and content states. A later page with a null model or
        // result becomes a null list for setLoadData.
        if(page==1 && (model==null || model.getResult()==null || Util.isEmpty(model.getResult().getList()))){
            easyRefreshLayout.refreshComplete(0);
            easyRefreshLayout.setNoData();
        }else{
            if(page==1){
                easyRefreshLayout.setContent();
                MySharedPreferencesMgr.setString("findData_4",content);
                setRefreshData(model.getResult().getList());
            }else{
                Log.e("FindFragment", "setLoadData");
                setLoadData(model==null || model.getResult()==null ? null : model.getResult().getList());
            }
        }
    }
    private void setRefreshData(List<FindNewModel> list){
        easyRefreshLayout.refreshComplete(list.size());
        adapter.setData(list);
    }
    private void setLoadData(List<FindNewModel> list){
        // An empty later page undoes the increment and calls loadComplete(true). A non-empty one
        // calls loadComplete(false) and appends the items.
        if(Util.isEmpty(list)){
            if(mPage>1){
                mPage--;
            }
            easyRefreshLayout.loadComplete(true);
        }else{
            easyRefreshLayout.loadComplete(false);
            adapter.addDatas(list);
        }
    }
}
