/*
 * Shows a refreshable, paged list fed by GetApi.getFindNewResult with the literal "29" and ten
 * items per page. onActivityCreated wires the adapter and the listener and loads page 1; the
 * listener then routes pull-down, load-more, error retry and item taps into this class. mPage is
 * the shared page counter: loadMore raises it, and it is lowered again when that page fails or
 * returns nothing. On success, page 1's raw JSON is saved under "findData_29" so a later failed
 * first-page request can show it.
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
public class FindBigMasterFragment extends BaseFragment {
    @ViewInject(R.id.easyrefreshlayout)
    EasyRefreshLayout easyRefreshLayout;
    FindNewAdapter adapter;
    int mPage = 1;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is created before the first request because success handlers call setData or
        // addDatas on it.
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
                // Retries the current mPage, which showErrorContent has already moved back after a
                // failed later page.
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
     * The final parameter ties each callback to the page it requested, so a response never reads a
     * changed mPage to decide its branch.
     */
    private void requestData(final int page){
        new GetApi().getFindNewResult(getContext(), "29", 10, page, new DefaultHttpCallback<FindNewResultModel>() {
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
        // For instance, a failed page 4 moves mPage from 4 to 3, so the next onLoad increments
        // back to 4 and asks for the same page.
        if(mPage>1){
            mPage--;
        }
        if(page==1){
            // fall back to the cached first page, if any
            String content = MySharedPreferencesMgr.getString("findData_29","");
            if(!TextUtils.isEmpty(content)){
                // Cached data is shown through the normal showContent path. An empty cached list
                // gives the no-data state, and the JSON is rewritten to the same key.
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
        if(page==1 && (model==null || model.getResult()==null || Util.isEmpty(model.getResult().getList()))){
            easyRefreshLayout.refreshComplete(0);
            easyRefreshLayout.setNoData();
        }else{
            if(page==1){
                easyRefreshLayout.setContent();
                // Only a non-empty first page reaches this line, so the cache never holds an empty
                // first-page response from the network.
                MySharedPreferencesMgr.setString("findData_29",content);
                setRefreshData(model.getResult().getList());
            }else{
                Log.e("FindFragment", "setLoadData");
                setLoadData(model == null || model.getResult() == null ? null : model.getResult().getList());
            }
        }
    }
    private void setRefreshData(List<FindNewModel> list){
        easyRefreshLayout.refreshComplete(list.size());
        adapter.setData(list);
    }
    private void setLoadData(List<FindNewModel> list){
        // A null or empty later page rolls back loadMore's increment and passes true to
        // loadComplete. A non-empty one passes false and appends its items.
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
