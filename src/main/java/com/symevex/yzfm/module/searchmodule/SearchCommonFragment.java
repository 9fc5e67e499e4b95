/*
 * Shows one category of search results as a paged list. The query text and a numeric category code
 * come from the fragment arguments or from setContent, and the first request fires the first time
 * the page becomes visible or when refresh is called. requestRefresh and requestLoadMore set the
 * shared mPage counter and then call requestData, whose callback turns that category's response
 * list into SearchCommonModel rows and either replaces or appends the adapter data. The same
 * category code picks which response list requestData reads and which detail screen jump opens, so
 * both switches must stay in step.
 */
package com.symevex.yzfm.module.searchmodule;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.framework.base.BaseFragment;
import com.framework.http.impl.DefaultHttpCallback;
import com.framework.utils.DialogUtils;
import com.framework.utils.Util;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.symevex.yzfm.R;
import com.symevex.yzfm.ServiceLogicUtils;
import com.symevex.yzfm.bean.AlbumModel;
import com.symevex.yzfm.bean.ExcellentCoursesModel;
import com.symevex.yzfm.bean.ListenVoiceBaseModel;
import com.symevex.yzfm.bean.SearchModel;
import com.symevex.yzfm.http.GetApi;
import com.symevex.yzfm.module.booklistmodule.activity.BookDetailActivity;
import com.symevex.yzfm.module.booklistmodule.viewmodel.BooklistViewModel;
import com.symevex.yzfm.module.excellentcoursesmodule.activity.ExcellentCoursesDetailActivity;
import com.symevex.yzfm.module.listendetailmodule.activity.ListenDetailActivity;
import com.symevex.yzfm.module.searchmodule.adapter.SearchCommonItemAdapter;
import com.symevex.yzfm.module.voicedetailmodule.activity.VoiceDetailActivity;
import com.symevex.yzfm.resultmodel.SearchResulModel;
import com.symevex.yzfm.view.EasyRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * The layout comes from fragment_search through the xUtils ContentView annotation, and the
 * ViewInject fields below are bound by id from that layout.
 */
@ContentView(R.layout.fragment_search)
public class SearchCommonFragment extends BaseFragment {

    @ViewInject(R.id.ll_nodata)
    LinearLayout ll_nodata;
    @ViewInject(R.id.refreshlayout)
    EasyRefreshLayout refreshLayout;
    @ViewInject(R.id.view_line)
    View view_line;
    @ViewInject(R.id.tv_search_count)
    TextView tv_search_count;
    SearchCommonItemAdapter mAdapter;
    LRecyclerViewAdapter lAdapter;
    /**
     * Page that is currently requested or shown, starting at 1. Each request captures it so that
     * late responses for another page can be dropped, and failed or empty load-more pages step it
     * back.
     */
    int mPage=1;
    String str_search = "";
    /**
     * Category code. 29, 5, 4, 3 and 2 are the values handled in requestData and jump; any other
     * value gives an empty result list and does nothing on click.
     */
    int mType = 0;
    @ViewInject(R.id.ll_root_bg)
    private LinearLayout ll_root_bg;
    @ViewInject(R.id.ll_content)
    private LinearLayout ll_content;
    private boolean isLoad = false;
    public SearchCommonFragment() {
        // Required empty public constructor
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments are read after the view is created, so when arguments exist they overwrite any
        // values passed to setContent earlier.
        if (getArguments() != null) {
            str_search = getArguments().getString("content");
            mType = getArguments().getInt("type");
        }
        initView();
        showContentView();
        // The count header stays hidden until a page-1 response arrives in requestData.
        tv_search_count.setVisibility(View.GONE);
        view_line.setVisibility(View.GONE);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Load only once, the first time the page becomes visible
        if (isVisibleToUser && !isLoad) {
            // The progress dialog is closed in the request's onFinish.
            DialogUtils.showProgressDialogWithMessage(getContext(), "");
            requestRefresh();
            isLoad = true;
        }
    }

    private void initView(){
        mAdapter =  new SearchCommonItemAdapter(getContext());
        lAdapter = new LRecyclerViewAdapter(mAdapter);
        refreshLayout.setAdapter(lAdapter);
        // Pull-to-refresh is turned off, so the list only loads more, retries from the error view,
        // or is reloaded through refresh.
        refreshLayout.disableRefresh();
        refreshLayout.setRefreshLoadListener(new EasyRefreshLayout.RefreshLoadListener() {
            @Override
            public void onRefresh() {
                requestRefresh();
            }

            @Override
            public void onLoad() {
                requestLoadMore();
            }

            @Override
            public void onError() {
                // A retry from the error view starts again at page 1.
                DialogUtils.showProgressDialogWithMessage(getContext(),"");
                requestRefresh();
            }

            @Override
            public void onItemClickListener(int pos) {
                jump(pos);
            }
        });
    }

    public void refresh(){
        DialogUtils.showProgressDialogWithMessage(getContext(),"");
        requestRefresh();
    }

    private void requestRefresh(){
        mPage=1;
        requestData();
    }
    private void requestLoadMore(){
        mPage = mPage + 1;
        requestData();
    }

    /**
     * Only stores the query and category. The caller must call refresh afterwards to fetch with
     * the new values.
     */
    public void setContent(String search,int type){
        this.str_search = search;
        mType=type;
    }
    private void requestData(){
        // Captures the page this request is for. Example: load-more moves mPage to 3, then refresh
        // resets it to 1; when the page-3 response arrives, 3 != 1 and the response is ignored.
        final int page = mPage;
        new GetApi().getNewSearchResult(getContext(), mPage, mType, str_search, new DefaultHttpCallback<SearchResulModel>() {
            @Override
            public void onSuccess(String content, SearchResulModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                // Also drops the result once the fragment has no context or its activity is gone
                // or finishing, so the views below are not touched.
                if (getContext() != null && getActivity() != null && !getActivity().isFinishing() && page == mPage) {
                    List<SearchCommonModel> list = new ArrayList<>();
                    if (model != null && null != model.getResult() && null != model.getResult().list) {
                        // Each category code reads a different list from the response. If that
                        // list is empty, list stays empty.
                        switch (mType) {
                            case 29:
                                if (Util.isNotEmpty(model.data.list.master)) {
                                    list.addAll(convertAlbum(model.data.list.master));
                                }
                                break;
                            case 5:
                                if (Util.isNotEmpty(model.data.list.excellent)) {
                                    list.addAll(convertCourses(model.data.list.excellent));
                                }
                                break;
                            case 4:
                                if (Util.isNotEmpty(model.data.list.bookList)) {
                                    list.addAll(convertBook(model.data.list.bookList));
                                }
                                break;
                            case 3:
                                if (Util.isNotEmpty(model.data.list.voice)) {
                                    list.addAll(convertListen(model.data.list.voice));
                                }
                                break;
                            case 2:
                                if (Util.isNotEmpty(model.data.list.listen)) {
                                    list.addAll(convertListen(model.data.list.listen));
                                }
                                break;
                        }
                    }else{
                        // A response with no result list shows the empty view on page 1. On later
                        // pages it ends the load-more like an empty page and returns.
                        if(mPage==1)
                        showEmptyView();
                        else {
                            setLoadMoreData(null);
                            return;
                        }
                    }
                    // On page 1 the count header is shown and the rows replace the adapter
                    // contents; later pages append to them.
                    if (mPage == 1) {
                        view_line.setVisibility(View.VISIBLE);
                        tv_search_count.setVisibility(View.VISIBLE);
                        if (model != null && model.data != null) {
                            SpannableStringBuilder countText = new SpannableStringBuilder("共"+ model.data.count + "个结果");
                            // The span colours only the count digits. For count 12 the text is
                            // 共12个结果, and the span runs from index 1 to 3, covering "12".
                            countText.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 1, (model.data.count+"").length()+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tv_search_count.setText(countText);
                        }
                        setRefreshContent(list);
                    } else {
                        setLoadMoreData(list);
                    }
                }
            }
            @Override
            public void onFailure(Throwable error, String content, String url) {
                super.onFailure(error, content, url);
                // Stale failures are ignored, in the same way as in onSuccess.
                if (page != mPage)
                    return;
                showToast(error.getMessage());
                if (mPage == 1) {
                    ll_root_bg.setBackgroundColor(Color.parseColor("#f9f9f9"));
                    refreshLayout.setNetWorkError();
                } else {
                    // Steps the page back so the next load-more asks for the same page again.
                    mPage = mPage-1;
                    refreshLayout.loadNetError();
                }
            }
            @Override
            public void onNetWorkError(String url) {
                // Handled the same way as onFailure, except that no toast is shown.
                if (page != mPage)
                    return;
                if (mPage == 1) {
                    ll_root_bg.setBackgroundColor(Color.parseColor("#f9f9f9"));
                    refreshLayout.setNetWorkError();
                } else {
                    mPage = mPage -1;
                    refreshLayout.loadNetError();
                }
            }
            @Override
            public void onFinish(String url) {
                super.onFinish(url);
                // Closes the progress dialog opened by refresh, by onError or by the first visible
                // load.
                DialogUtils.dismiss();
            }
        });
    }

    private void showEmptyView() {
        ll_root_bg.setBackgroundColor(Color.parseColor("#f9f9f9"));
        ll_content.setVisibility(View.GONE);
        ll_nodata.setVisibility(View.VISIBLE);
    }

    private void showContentView() {
        ll_root_bg.setBackgroundColor(Color.parseColor("#ffffff"));
        ll_content.setVisibility(View.VISIBLE);
        ll_nodata.setVisibility(View.GONE);
        refreshLayout.setContent();
    }

    private void setLoadMoreData(List<SearchCommonModel> list) {
        // An empty or null page rolls the counter back, so the next load-more asks for the same
        // page, and loadComplete receives true. Otherwise the rows are appended and loadComplete
        // receives false.
        if (Util.isEmpty(list)) {
            mPage = mPage -1;
            refreshLayout.loadComplete(true);
        } else {
            mAdapter.addDatas(list);
            refreshLayout.loadComplete(false);
            lAdapter.notifyDataSetChanged();
        }
    }

    private void setRefreshContent(List<SearchCommonModel> list) {
        // An empty first page switches to the no-data view and reports zero rows to the refresh
        // layout.
        if (Util.isEmpty(list)) {
            showEmptyView();
            refreshLayout.refreshComplete(0);
        } else {
            Log.e("search_debug","search size:"+list.size());
            showContentView();
            refreshLayout.refreshComplete(list.size());
            mAdapter.setData(list);
            lAdapter.notifyDataSetChanged();
        }
    }
    /**
     * Only id and name are set here; convertAlbum also fills in qtId and type.
     */
    private List<SearchCommonModel> convertListen(List<ListenVoiceBaseModel> listenVoiceBaseModels) {
        List<SearchCommonModel> list = new ArrayList<>();
        for (int i = 0; i < listenVoiceBaseModels.size(); i++) {
            SearchCommonModel model = new SearchCommonModel();
            model.id = listenVoiceBaseModels.get(i).getListenOrAudioId();
            model.name = listenVoiceBaseModels.get(i).getShowTitle();
            list.add(model);
        }
        return list;
    }

    private List<SearchCommonModel> convertAlbum(List<AlbumModel> albums) {
        List<SearchCommonModel> list = new ArrayList<>();
        for (int i = 0; i < albums.size(); i++) {
            SearchCommonModel model = new SearchCommonModel();
            // The numeric id and qtId are turned into strings by concatenation. For category 29,
            // jump parses the id back to an int.
            model.id = albums.get(i).getId()+"";
            model.name = albums.get(i).getName();
            model.qtId = albums.get(i).getQtId()+"";
            model.type = albums.get(i).getCatId();
            list.add(model);
        }
        return list;
    }

    private List<SearchCommonModel> convertBook(List<BooklistViewModel> books) {
        List<SearchCommonModel> list = new ArrayList<>();
        for (int i = 0; i < books.size(); i++) {
            SearchCommonModel model = new SearchCommonModel();
            model.id = books.get(i).getId();
            model.name = books.get(i).getName();
            // Integer.parseInt throws NumberFormatException when catId is not a decimal integer,
            // which aborts the whole conversion.
            model.type = Integer.parseInt(books.get(i).getCatId());
            list.add(model);
        }
        return list;
    }

    private List<SearchCommonModel> convertCourses(List<ExcellentCoursesModel> courses) {
        List<SearchCommonModel> list = new ArrayList<>();
        for (int i = 0; i < courses.size(); i++) {
            SearchCommonModel model = new SearchCommonModel();
            model.id = courses.get(i).getId();
            model.name = courses.get(i).getName();
            model.type = Integer.parseInt(courses.get(i).getCatId());
            list.add(model);
        }
        return list;
    }

    /**
     * pos is used directly as an index into the adapter's data list, and the category code picks
     * the screen that opens.
     */
    private void jump(int pos){
        switch (mType){
            case 29:
                ServiceLogicUtils.go2BigMaster(getContext(), Integer.parseInt(mAdapter.getDatas().get(pos).getId()), mAdapter.getDatas().get(pos).getType());
                break;
            case 5:
                ExcellentCoursesDetailActivity.goPage(getContext(), mAdapter.getDatas().get(pos).getId());
                break;
            case 4:
                BookDetailActivity.goPage(getContext(), mAdapter.getDatas().get(pos).getId());
                break;
            case 3:
                VoiceDetailActivity.goPage(getContext(),mAdapter.getDatas().get(pos).getId());
                break;
            case 2:
                ListenDetailActivity.goPage(getContext(), mAdapter.getDatas().get(pos).getId());
                break;
        }
    }
}
