/*
 * Searches listen content by the text in the edit box and shows the results in a paged
 * EasyRefreshLayout list. A search starts from the keyboard's search action, the error-view retry
 * or the public refresh(), each going through requestRefresh to page 1, while reaching the end of
 * the list calls requestLoadMore. requestData sends the query, turns the listen items of the
 * response into SearchCommonModel rows and either replaces the list on page 1 or appends to it.
 * mPage is shared by every path, and each callback drops its result if mPage has moved since its
 * request began. A loading dialog kept in the dialog field is shown before searches and closed
 * when requests end.
 */
package com.symevex.yzfm.module.searchmodule;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.framework.base.BaseFragment;
import com.framework.http.impl.DefaultHttpCallback;
import com.framework.utils.Util;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.symevex.yzfm.R;
import com.symevex.yzfm.bean.ListenVoiceBaseModel;
import com.symevex.yzfm.bean.SearchModel;
import com.symevex.yzfm.http.GetApi;
import com.symevex.yzfm.module.listendetailmodule.activity.ListenDetailActivity;
import com.symevex.yzfm.module.searchmodule.adapter.SearchCommonItemAdapter;
import com.symevex.yzfm.resultmodel.SearchResulModel;
import com.symevex.yzfm.view.EasyRefreshLayout;
import com.litesuits.common.assist.Network;
import com.litesuits.common.utils.InputMethodUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 收听内容搜索页面
 */
@ContentView(R.layout.fragment_listen_search)
public class ListenSearchFragment extends BaseFragment {

    SearchCommonItemAdapter mAdapter;
    LRecyclerViewAdapter lAdapter;

    @ViewInject(R.id.view_edit)
    EditText view_edit;
    @ViewInject(R.id.view_delete)
    ImageView view_delete;
    @ViewInject(R.id.text_cancle)
    TextView text_cancel;
    @ViewInject(R.id.refreshlayout)
    EasyRefreshLayout refreshLayout;
    @ViewInject(R.id.ll_root_bg)
    private LinearLayout ll_root_bg;
    @ViewInject(R.id.ll_content)
    private LinearLayout ll_content;
    @ViewInject(R.id.ll_nodata)
    LinearLayout ll_nodata;
    Dialog dialog;
    /**
     * Page of the current request, starting at 1; load-more raises it before requesting, and an
     * empty or failed load-more lowers it again, so it then points back to the last page that
     * loaded.
     */
    int mPage = 1;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initView runs first so refreshLayout has its adapter and listener; checkNetwork runs
        // last so its offline state overrides the content state set just before.
        initView();

        showContentView();

        initSearch();

        checkNetwork();
    }

    private void initSearch() {
        // Sets the clear button for any text already present; the watcher below keeps it in step
        // afterwards.
        if (view_edit.getText().toString().length() > 0)
            view_delete.setVisibility(View.VISIBLE);
        else
            view_delete.setVisibility(View.GONE);
        view_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    view_delete.setVisibility(View.VISIBLE);
                } else {
                    view_delete.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        view_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_edit.setText("");
            }
        });

        text_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the hosting activity rather than just clearing the query.
                getActivity().finish();
            }
        });


        view_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search action is consumed even when the query is empty and nothing is sent;
                // other actions return false so their default handling runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodUtils.hideSoftInput(view_edit);
                    String searchKey = view_edit.getText().toString();
                    if (!Util.isEmpty(searchKey)) {
                        showProgressDialogWithMessage(getContext(), "");
                        requestRefresh();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    boolean checkNetwork() {
        // Returns true when offline, after switching the root to the grey background and the
        // layout to its network-error state.
        if (!Network.isConnected(x.app())) {
            ll_root_bg.setBackgroundColor(Color.parseColor("#f9f9f9"));
            refreshLayout.setNetWorkError();
            return true;
        }
        return false;
    }

    private void initView() {
        mAdapter = new SearchCommonItemAdapter(getContext());
        lAdapter = new LRecyclerViewAdapter(mAdapter);
        refreshLayout.setAdapter(lAdapter);
        // Pull-to-refresh is turned off; new searches come from the keyboard action, onError or
        // refresh().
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
                // Retrying from the error view reruns the current query from page 1, but only if
                // the box is not empty.
                String searchKey = view_edit.getText().toString();
                if (!Util.isEmpty(searchKey)) {
                    showProgressDialogWithMessage(getContext(), "");
                    requestRefresh();
                }
            }

            @Override
            public void onItemClickListener(int pos) {
                jump(pos);
            }
        });
    }

    public void refresh() {
        showProgressDialogWithMessage(getContext(), "");
        requestRefresh();
    }

    private void requestRefresh() {
        mPage = 1;
        requestData();
    }

    private void requestLoadMore() {
        // Incremented before the request so requestData captures the new page; setLoadMoreData and
        // the error callbacks undo it when that page yields nothing, e.g. 2 becomes 3 and goes
        // back to 2.
        mPage++;
        requestData();
    }

    /**
     * Maps each listen item to a row holding its listen-or-audio id and display title, keeping
     * order; an empty input yields an empty list.
     */
    private List<SearchCommonModel> convertListen(List<ListenVoiceBaseModel> listenVoiceBaseModels) {
        List<SearchCommonModel> searchCommonModels = new ArrayList<>();
        for (int i = 0; i < listenVoiceBaseModels.size(); i++) {
            SearchCommonModel model = new SearchCommonModel();
            model.id = listenVoiceBaseModels.get(i).getListenOrAudioId();
            model.name = listenVoiceBaseModels.get(i).getShowTitle();
            searchCommonModels.add(model);
        }
        return searchCommonModels;
    }

    private void requestData() {
        // Snapshot of the page this request is for; each callback drops its result if mPage has
        // changed since, e.g. a page-2 load overtaken by a new search that reset mPage to 1.
        final int page = mPage;
        new GetApi().getNewSearchResult(getContext(), mPage, 2, view_edit.getText().toString(), new DefaultHttpCallback<SearchResulModel>() {
            @Override
            public void onSuccess(String content, SearchResulModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                // Skips all UI work once the fragment is detached or its activity is finishing.
                if (getContext() == null || getActivity() == null || getActivity().isFinishing())
                    return;
                if (page != mPage)
                    return;
                List<SearchCommonModel> searchCommonModels = new ArrayList<>();
                // With no list in the response, page 1 shows the empty view and still falls
                // through to setRefreshContent with an empty list; a later page goes to
                // setLoadMoreData(null), which rolls mPage back and ends loading.
                if (model == null || model.getResult() == null || model.getResult().list == null) {
                    if (mPage == 1) {
                        // 显示搜索结果无记录页面
                        showEmptyView();
                    } else {
                        setLoadMoreData(null);
                        return;
                    }
                } else {
                    // Only the listen part of the result is turned into rows.
                    if (Util.isNotEmpty(model.data.list.listen)) {
                        searchCommonModels.addAll(convertListen(model.data.list.listen));
                    }
                }

                if (mPage == 1) {
                    setRefreshContent(searchCommonModels);
                } else {
                    setLoadMoreData(searchCommonModels);
                }
            }

            @Override
            public void onFailure(Throwable error, String content, String url) {
                super.onFailure(error, content, url);
                if (page != mPage)
                    return;
                showToast(error.getMessage());
                // A first-page failure switches the layout to its error state; a load-more failure
                // rolls back the increment from requestLoadMore and shows the footer error
                // instead.
                if (mPage == 1) {
                    ll_root_bg.setBackgroundColor(Color.parseColor("#f9f9f9"));
                    refreshLayout.setNetWorkError();
                } else {
                    mPage--;
                    refreshLayout.loadNetError();
                }
                dismiss();
            }

            @Override
            public void onNetWorkError(String url) {
                super.onNetWorkError(url);
                if (page != mPage)
                    return;
                // Same page handling as onFailure, without the toast.
                if (mPage == 1) {
                    ll_root_bg.setBackgroundColor(Color.parseColor("#f9f9f9"));
                    refreshLayout.setNetWorkError();
                } else {
                    mPage--;
                    refreshLayout.loadNetError();
                }
                dismiss();
            }

            @Override
            public void onFinish(String url) {
                super.onFinish(url);
                // Closes the dialog after every finished request, even when the callbacks above
                // returned early.
                dismiss();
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

    private void setLoadMoreData(List<SearchCommonModel> searchCommonModels) {
        if (Util.isEmpty(searchCommonModels)) {
            // An empty page means no further results, so mPage goes back to the last page that had
            // rows and loadComplete is passed true.
            mPage--;
            refreshLayout.loadComplete(true);
        } else {
            // New rows are appended to the existing ones before the wrapper is notified.
            mAdapter.addDatas(searchCommonModels);
            refreshLayout.loadComplete(false);
            lAdapter.notifyDataSetChanged();
        }
    }

    public void showProgressDialogWithMessage(final Context context, String message) {
        // For a null or non-Activity context, or an activity that is finishing, no dialog is
        // created or shown.
        if (context == null || !(context instanceof Activity) || ((Activity) context).isFinishing())
            return;
        // Each call builds a new dialog and stores it in the field, so dismiss() closes the one
        // from the latest call.
        dialog = new Dialog(context, R.style.Theme_NoDim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View mView = LayoutInflater.from(context).inflate(R.layout.app_loading_message_layout, null);
        TextView textView = (TextView) mView.findViewById(R.id.app_progressbar_hint);
        textView.setText(message + "...");
        ImageView iv_loading = (ImageView) mView.findViewById(R.id.iv_loading);
        // The loading image's drawable is cast to AnimationDrawable and started before the dialog
        // appears.
        AnimationDrawable animationDrawable = (AnimationDrawable) iv_loading.getDrawable();
        animationDrawable.start();
        dialog.setContentView(mView);
        dialog.setCanceledOnTouchOutside(false);
        dialog.dismiss();
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    private void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void setRefreshContent(List<SearchCommonModel> searchCommonModels) {
        long time = 0;
        // An empty first page shows the no-data view; otherwise the content view is restored and
        // the rows replace the previous ones, and the dialog is closed in both cases.
        if (Util.isEmpty(searchCommonModels)) {
            showEmptyView();
            refreshLayout.refreshComplete(0);
        } else {
            time = System.currentTimeMillis();
            Log.e("search_debug", "search size:" + searchCommonModels.size() + " time:" + time);
            showContentView();
            refreshLayout.refreshComplete(searchCommonModels.size());
            mAdapter.setData(searchCommonModels);
            lAdapter.notifyDataSetChanged();
        }
        dismiss();
        Log.e("search_debug", "dialog dismiss:" + searchCommonModels.size() + " time:" + (System.currentTimeMillis() - time));
    }

    private void jump(int pos) {
        // Opens the detail screen for the id of the row at the clicked position in the adapter's
        // current data.
        ListenDetailActivity.goPage(getContext(), mAdapter.getDatas().get(pos).getId());
    }

}
