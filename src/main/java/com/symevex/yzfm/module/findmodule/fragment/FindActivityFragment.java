/*
 * Shows a pull-to-refresh, paged list loaded from GetApi.getFindNewResult with the literal "30"
 * and ten items per request. onActivityCreated builds the adapter and the layout listener, then
 * asks for page 1; the listener then drives refresh, load-more, retry and item taps. The mPage
 * field is shared by all these paths: loadMore raises it before a request, and it is stepped back
 * when that page fails or comes back empty. A successful first page is kept as raw JSON under
 * "findData_30" and replayed when a later first-page request fails.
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
public class FindActivityFragment extends BaseFragment {
    @ViewInject(R.id.easyrefreshlayout)
    EasyRefreshLayout easyRefreshLayout;
    FindNewAdapter adapter;
    int mPage = 1;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter has to exist before refresh sends a request, because the response handlers
        // write into it.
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
                // Retries with the current mPage. After a failed load-more, showErrorContent has
                // already stepped mPage back by one.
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
     * page is captured as final, so each callback handles the page it asked for even if mPage
     * changes before the response arrives.
     */
    private void requestData(final int page){
        new GetApi().getFindNewResult(getContext(), "30", 10, page, new DefaultHttpCallback<FindNewResultModel>() {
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
        // Stepping back keeps paging aligned: with mPage at 3 and a failure, mPage becomes 2, so
        // the next onLoad asks for page 3 again.
        if(mPage>1){
            mPage--;
        }
        if(page==1){
            // fall back to the cached first page, if any
            String content = MySharedPreferencesMgr.getString("findData_30","");
            if(!TextUtils.isEmpty(content)){
                // The cached JSON goes through showContent like a live response. An empty cached
                // list therefore shows the no-data state, and the same string is written back to
                // the cache.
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
        if(page==1 && (model==null || model.getResult()==null || Util.isEmpty(model.getResult().getList()))){
            easyRefreshLayout.refreshComplete(0);
            easyRefreshLayout.setNoData();
        }else{
            if(page==1){
                easyRefreshLayout.setContent();
                // The raw response text, not the parsed model, is cached, so the fallback can
                // parse it again with Gson.
                MySharedPreferencesMgr.setString("findData_30",content);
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
        // A null or empty later page undoes loadMore's increment and passes true to loadComplete.
        // A non-empty page passes false and is appended.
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
