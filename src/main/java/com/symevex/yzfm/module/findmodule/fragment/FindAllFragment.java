/*
 * Shows a paged, pull-to-refresh list fetched through GetApi.getFindNewResult with the literal "0"
 * and a page size of 10. After setup in onActivityCreated, page 1 is requested, and the
 * EasyRefreshLayout listener then calls refresh, loadMore, a retry or the item-tap handler. Every
 * response path reads or adjusts mPage, which is incremented before a load-more and decremented
 * when that page fails or is empty. The first page's raw JSON is stored under "findData" on
 * success and shown again when a first-page request later fails.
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
public class FindAllFragment extends BaseFragment {
    @ViewInject(R.id.easyrefreshlayout)
    EasyRefreshLayout easyRefreshLayout;
    FindNewAdapter adapter;
    int mPage = 1;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initRecyclerView runs first so that the adapter is ready before any response reaches
        // setRefreshData or setLoadData.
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
                // Re-requests mPage. For a failed later page, this value was already lowered by
                // showErrorContent.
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
     * The final page parameter lets each callback act on the page that was actually requested,
     * independent of later changes to mPage.
     */
    private void requestData(final int page){
        new GetApi().getFindNewResult(getContext(), "0", 10, page, new DefaultHttpCallback<FindNewResultModel>() {
            @Override
            public void onSuccess(String content, FindNewResultModel model, String url, boolean isCache) {
                showContent( model, page, content);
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
        // Example: loadMore moves mPage from 2 to 3, the request fails, and mPage returns to 2, so
        // the next load-more asks for page 3 again.
        if(mPage>1){
            mPage--;
        }
        if(page==1){
            // fall back to the cached first page, if any
            String content = MySharedPreferencesMgr.getString("findData","");
            if(!TextUtils.isEmpty(content)){
                // The cached string is parsed and fed to showContent. An empty list there yields
                // the no-data state, and the same JSON is stored back under the key.
                FindNewResultModel findNewResultModel = new Gson().fromJson(content, FindNewResultModel.class);
                showContent(findNewResultModel, page, content);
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
        // Only page 1 chooses between the no-data and content states. For a later page, a null
        // model or result becomes a null list for setLoadData.
        if(page==1 && (model==null || model.getResult()==null || Util.isEmpty(model.getResult().getList()))){
            easyRefreshLayout.refreshComplete(0);
            easyRefreshLayout.setNoData();
        }else{
            if(page==1){
                easyRefreshLayout.setContent();
                MySharedPreferencesMgr.setString("findData",content);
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
        // An empty later page reverses the increment from loadMore and calls loadComplete(true).
        // Otherwise loadComplete(false) is called and the items are appended.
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
