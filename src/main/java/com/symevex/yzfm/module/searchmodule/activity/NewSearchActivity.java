/*
 * Runs a search screen with two panels: search_one shows a hot-tag cloud and the stored search
 * history, and search_two shows four result tabs in a ViewPager. layout_net_error replaces both
 * when offline or when the hot-tag request fails. Every submitted keyword goes through searchStr,
 * whether it was typed, tapped as a hot tag or picked from history. searchStr stores the keyword
 * with LiteOrmHelper, reloads the newest 20 entries, switches to search_two and calls
 * initSearchTwo. initSearchTwo either builds four new tab fragments or refreshes the current ones,
 * chosen by isFirstSearch. checkNetwork runs on many paths and itself resets which panel is
 * visible.
 */
package com.symevex.yzfm.module.searchmodule.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.framework.base.YZMagicUtils;
import com.framework.http.impl.DefaultHttpCallback;
import com.framework.utils.DialogUtils;
import com.framework.utils.Util;
import com.framework.view.flowlayout.FlowLayout;
import com.framework.view.flowlayout.TagAdapter;
import com.framework.view.flowlayout.TagFlowLayout;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.symevex.yzfm.R;
import com.symevex.yzfm.bean.HotTagModel;
import com.symevex.yzfm.bean.SearchHistory;
import com.symevex.yzfm.http.GetApi;
import com.symevex.yzfm.module.searchmodule.SearchCommonFragment;
import com.symevex.yzfm.module.searchmodule.SearchTopFragment;
import com.symevex.yzfm.module.searchmodule.adapter.SearchCommonItemAdapter;
import com.symevex.yzfm.module.searchmodule.adapter.SearchHistoryItemAdapter;
import com.symevex.yzfm.resultmodel.SearchHotResultModel;
import com.symevex.yzfm.view.EasyRefreshLayout;
import com.litesuits.common.assist.Network;
import com.litesuits.common.utils.InputMethodUtils;
import com.albenex.fmplayer.data.source.db.LiteOrmHelper;
import com.albenex.fmplayer.ui.main.MinPlayActivity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

import static com.framework.utils.Util.isEmpty;

/**
 * 新版搜索模块
 */
public class NewSearchActivity extends MinPlayActivity {
    /* 搜索模块 */
    LinearLayout search_one;
    /**
     * Keyword box; non-empty text shows the delete icon, and emptying it while online returns to
     * the history panel.
     */
    EditText view_edit;
    ImageView view_delete;
    TextView text_cancle;
    /**
     * When true, the next search rebuilds all four result tabs. When false, it refreshes each
     * tab's existing fragment in place. It becomes false on a tab switch while results show, and
     * true again after clearing the box, a hot tag, a history item or a history deletion.
     */
    private boolean isFirstSearch = true;

    /* 搜索结果模块 */
    LinearLayout search_two;
    LinearLayout layout_net_error;
    SlidingTabLayout tabs;
    ViewPager show_viewpager;
    MyFragmentPagerAdapter mPagerAdapter;
    String[] tabTitlesNew;
    /**
     * Fragments currently backing the pager, in tab order: a SearchTopFragment, then
     * SearchCommonFragments built with types 29, 2 and 4. MyFragmentPagerAdapter reads this list
     * directly, so any change to it must be followed by notifyDataSetChanged.
     */
    ArrayList<Fragment> fragmentsNew = new ArrayList<>();
    /**
     * Collects the fragments from fragmentsNew before a rebuild, so the rebuild can remove them
     * from the FragmentManager in one transaction.
     */
    ArrayList<Fragment> fragmentsOlds = new ArrayList<>();
    int oldIndex = 0;

    /* 历史记录和热搜模块 */
    View recyclerHeadView;
    LinearLayout ll_title;
    EasyRefreshLayout refreshlayout;
    LRecyclerViewAdapter lAdapter;
    SearchHistoryItemAdapter searchAdapter;
    LinearLayout layout_hotsearch;
    TextView tv_del_all;
    TagFlowLayout id_flowlayout;
    /**
     * Hot tags from the last successful request. The tag click handler indexes this list by the
     * clicked position, which lines up because the TagAdapter is built from the same list.
     */
    List<HotTagModel> hotTagModels;


    SearchCommonItemAdapter mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initView must run first because every later step uses the views it looks up.
        // showSearchResult(false) starts on the history panel, and checkNetwork then swaps to the
        // error layout if there is no connection.
        initView();
        initSearch();
        initRecyclerView();
        initHistory();
        showSearchResult(false);
        getHotSearch();
        checkNetwork();
    }
    @Override
    protected void onResume() {
        super.onResume();
        if (mContext != null){
            YZMagicUtils.pageBrowse(mContext,mContext.getClass().getSimpleName(),"","","全局搜索");
        }
    }

    private void initView() {
        // setPageView comes from the base activity; every view except those in the list header is
        // looked up in the view it returns.
        View view = setPageView(R.layout.activity_new_search);
        view_edit = view.findViewById(R.id.view_edit);

        layout_net_error = view.findViewById(R.id.layout_net_error);
        view_delete = view.findViewById(R.id.view_delete);
        text_cancle = view.findViewById(R.id.text_cancle);
        search_one = view.findViewById(R.id.search_one);

        search_two = view.findViewById(R.id.search_two);
        tabs = view.findViewById(R.id.tabs);
        show_viewpager = view.findViewById(R.id.show_viewpager);

        refreshlayout = view.findViewById(R.id.refreshlayout);
        // The header is inflated without a parent, so its layout params are set by hand to fill
        // the width. It holds the hot-tag cloud and the history title, and initRecyclerView later
        // adds it as the history list's header.
        recyclerHeadView = LayoutInflater.from(this).inflate(R.layout.search_head_view, null);
        recyclerHeadView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layout_hotsearch = recyclerHeadView.findViewById(R.id.layout_hotsearch);
        ll_title = recyclerHeadView.findViewById(R.id.ll_title);
        id_flowlayout = recyclerHeadView.findViewById(R.id.id_flowlayout);
        tv_del_all = recyclerHeadView.findViewById(R.id.tv_del_all);

        // Tapping the error layout retries the hot-tag request behind a progress dialog, which the
        // request's onFinish dismisses.
        layout_net_error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.showProgressDialogWithMessage(NewSearchActivity.this, "");
                getHotSearch();
            }
        });
    }

    private void initSearch() {

        // Sets the delete icon for any text present before the watcher below is attached.
        if (view_edit.getText().toString().length() > 0) {
            view_delete.setVisibility(View.VISIBLE);
        } else {
            view_delete.setVisibility(View.GONE);
        }

        view_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    view_delete.setVisibility(View.VISIBLE);
                } else {
                    // checkNetwork returns true when offline, so this reset runs only with a
                    // connection. When offline, checkNetwork has already shown the error layout,
                    // and the delete icon keeps its current state.
                    if (!checkNetwork()){
                        view_delete.setVisibility(View.GONE);
                        showSearchResult(false);
                        isFirstSearch= true;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        view_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the box also fires onTextChanged, which makes the same network check
                // and reset. This handler additionally moves the pager back to the first tab, but
                // only once a result build has given the pager an adapter.
                view_edit.setText("");
                if (!checkNetwork()){
                    isFirstSearch = true;
                    showSearchResult(false);
                    //删除后显示第一个
                    if (show_viewpager != null && show_viewpager.getAdapter() != null){
                        show_viewpager.setCurrentItem(0);
                    }
                }
            }
        });

        text_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //ViewPager滚动监听
        show_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // SlidingTabLayout监听了ViewPager时，使用SlidingTabLayout的方法
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //顶部分类tab切换监听
        tabs.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                Log.e("devtag", "tabselected:" + position);
                // Only a tab change while results are shown turns the next search into an in-place
                // refresh of the existing tabs.
                if (search_two.getVisibility() == View.VISIBLE) {
                    isFirstSearch = false;
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        view_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed. It returns true even when the keyword is
                // empty or the device is offline, and searchStr runs only when both checks pass.
                // Any other action returns false and keeps its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodUtils.hideSoftInput(view_edit);
                    String keyword = view_edit.getText().toString();
                    if (!Util.isEmpty(keyword)) {
                        // When online, checkNetwork first switches to the history panel; searchStr
                        // then shows the results panel again.
                        if (!checkNetwork()) {
                            searchStr(keyword);
                        }
                    }
                    return true;
                }
                return false;
            }
        });

        id_flowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                String searchWord = hotTagModels.get(position).searchName;
                view_edit.setText(searchWord);
                view_edit.setSelection(searchWord.length());
                InputMethodUtils.hideSoftInput(view_edit);

                // Forces initSearchTwo to rebuild all four tabs with the tag as the keyword.
                // Unlike a typed search, this path does not call checkNetwork first.
                isFirstSearch = true;

                searchStr(searchWord);
                return true;
            }
        });
    }

    /**
     * Shows results for content in one of two ways. With isFirstSearch false, it pushes the
     * keyword into the fragments already held by the FragmentManager and refreshes them. Otherwise
     * it removes the previous fragments, creates four new ones whose arguments carry the keyword
     * and a type code, and resets the strip to the first tab.
     */
    private void initSearchTwo(String content){
        Log.e("devtag", "搜索isFirst= " + isFirstSearch + " content:" + content);
        if (!isFirstSearch) {
            // This value is only logged; the loop below reuses tabIndex as its counter, starting
            // from 0.
            int tabIndex = tabs.getCurrentTab();
            Log.e("devtag", "tabIndex:" + tabIndex);
            if (Util.isNotEmpty(fragmentsNew)) {
                //用于清除
                fragmentsOlds.addAll(fragmentsNew);

                if (show_viewpager.getAdapter() != null) {
                    FragmentManager fm = getSupportFragmentManager();
                    // Walks the FragmentManager's list by position and treats position n as tab n,
                    // so it relies on that list holding the tab fragments in tab order. The loop
                    // stops at the shorter of the two lists.
                    for (tabIndex = 0; tabIndex < fragmentsNew.size() && tabIndex < fm.getFragments().size(); tabIndex++) {
                    Fragment fragment = fm.getFragments().get(tabIndex);
                    if (tabIndex == 0) {
                        if (fragment instanceof SearchTopFragment) {
                            ((SearchTopFragment) fragment).setContent(content);
                            ((SearchTopFragment) fragment).refresh();
                        }
                    } else if (tabIndex > 0) {
                        if (fragment instanceof SearchCommonFragment) {
                            // Maps the position to the type code the tab was built with, matching
                            // the getBundle calls below: position 1 gives 29, 2 gives 2, and 3
                            // gives 4.
                            int type = 0;
                            if (tabIndex == 1) {
                                type = 29;
                            } else if (tabIndex == 2) {
                                type = 2;
                            } else if (tabIndex == 3) {
                                type = 4;
                            }
                            ((SearchCommonFragment) fragment).setContent(content, type);
                            ((SearchCommonFragment) fragment).refresh();
                        }
                    }
                    }
                }

            }
        } else {
            // Titles in the same order as the fragments added to fragmentsNew below.
            tabTitlesNew = new String[4];
            tabTitlesNew[0] = "头条";
            tabTitlesNew[1] = "大咖课";
            tabTitlesNew[2] = "听书";
            tabTitlesNew[3] = "书单";

            if (Util.isNotEmpty(fragmentsNew)) {
                //用于清除
                fragmentsOlds.addAll(fragmentsNew);

                if (show_viewpager.getAdapter() != null) {
                    FragmentManager fm = getSupportFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    // All collected old fragments are removed in one transaction.
                    // executePendingTransactions applies it at once, so they are gone before the
                    // adapter is told the list changed.
                    for (int i = 0; i < fragmentsOlds.size(); i++) {
                        ft.remove(fragmentsOlds.get(i));
                    }
                    ft.commit();
                    fm.executePendingTransactions();//立即执行上面对FragmentManager的操作

                    // Emptying the list and notifying lets the pager drop its old pages before the
                    // four new fragments are added.
                    fragmentsNew.clear();
                    if (mPagerAdapter != null) {
                        mPagerAdapter.notifyDataSetChanged();
                    }
                }
            }
            //头条fragment
            SearchTopFragment fragmentTop = new SearchTopFragment();
            // Each fragment receives its type code and the keyword as arguments: 1 for the top
            // tab, then 29, 2 and 4.
            fragmentTop.setArguments(getBundle(1, content));
            fragmentsNew.add(fragmentTop);

            //大咖课
            SearchCommonFragment fragmentMaster = new SearchCommonFragment();
            fragmentMaster.setArguments(getBundle(29, content));
            fragmentsNew.add(fragmentMaster);

            //听书fragment
            SearchCommonFragment fragmentListen = new SearchCommonFragment();
            fragmentListen.setArguments(getBundle(2, content));
            fragmentsNew.add(fragmentListen);

            //书单fragment
            SearchCommonFragment fragmentBook = new SearchCommonFragment();
            fragmentBook.setArguments(getBundle(4, content));
            fragmentsNew.add(fragmentBook);

            //第一次创建
            if (mPagerAdapter == null) {
                mPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
                show_viewpager.setAdapter(mPagerAdapter);
            } else {
                mPagerAdapter.notifyDataSetChanged();
            }
            // Rebinds the tab strip to the pager with the four titles once the adapter holds the
            // new fragments.
            tabs.setViewPager(show_viewpager, tabTitlesNew);

            //缓存页
            show_viewpager.setOffscreenPageLimit(fragmentsNew.size());
            tabs.setCurrentTab(0);
        }
    }

    //检测网络状况，无网络时返回true
    boolean checkNetwork(){
        boolean isNet = Network.isConnected(x.app());
        if (isNet) {
            layout_net_error.setVisibility(View.GONE);
            showSearchResult(false);
            Log.e("devtag", "net work connect");
        } else {
            Log.e("devtag", "setNetWorkError");
            search_one.setVisibility(View.GONE);
            search_two.setVisibility(View.GONE);
            layout_net_error.setVisibility(View.VISIBLE);
        }
        return !isNet;
    }

    /**
     * Packs a fragment's arguments: the type code under type and the keyword under content.
     */
    private Bundle getBundle(int type, String content) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("content", content);
        return bundle;
    }

    /**
     * Serves fragmentsNew directly, so its pages follow that list. Returning POSITION_NONE for
     * every object makes each notifyDataSetChanged discard all current pages and request them
     * again through getItem. That is what lets a rebuild show the new fragments.
     */
    class MyFragmentPagerAdapter extends FragmentStatePagerAdapter {

        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentsNew.get(position);
        }

        @Override
        public int getCount() {
            return fragmentsNew.size();
        }
    }


    /**
     * Clearing all history empties the list, deletes every stored SearchHistory row and hides the
     * history title; isFirstSearch is left unchanged here.
     */
    private void initHistory() {
        tv_del_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchAdapter.setData(new ArrayList<>());
                LiteOrmHelper.getInstance().deleteAll(SearchHistory.class);
                ll_title.setVisibility(View.GONE);
            }
        });
    }

    private void initRecyclerView() {
        searchAdapter = new SearchHistoryItemAdapter();
        // The entry is read before it is removed, so the same object can then be deleted from the
        // database. The title hides once the list is empty.
        searchAdapter.setDelListener(new SearchHistoryItemAdapter.DelListener() {
            @Override
            public void del(int pos) {
                SearchHistory searchHistory = searchAdapter.getDatas().get(pos);
                searchAdapter.getDatas().remove(pos);
                searchAdapter.notifyDataSetChanged();
                LiteOrmHelper.getInstance().delete(searchHistory);
                isFirstSearch = true;
                if (Util.isEmpty(searchAdapter.getDatas())) {
                    ll_title.setVisibility(View.GONE);
                }
            }
        });
        lAdapter = new LRecyclerViewAdapter(searchAdapter);
        refreshlayout.disableRefresh();
        lAdapter.addHeaderView(recyclerHeadView);
        //获取历史数据
        List<SearchHistory> query = LiteOrmHelper.getInstance().query(SearchHistory.class);
        if (isEmpty(query)) {
            query = new ArrayList<>();
            ll_title.setVisibility(View.GONE);
        } else {
            ll_title.setVisibility(View.VISIBLE);

            ArrayList<SearchHistory> searchHistories = new ArrayList<>();
            if (query.size() > 20) {
                for (int i = query.size() - 1; i >= query.size() - 20; i--) {
                    searchHistories.add(query.get(i));
                }
                query = searchHistories;
            } else {
                for (int i = query.size() - 1; i >= 0; i--) {
                    searchHistories.add(query.get(i));
                }
                query = searchHistories;
            }

        }
        searchAdapter.setData(query);
        refreshlayout.setAdapterNoMore(lAdapter);
        // Picking a history entry fills the box and runs a full rebuild search with that name,
        // without a network check first.
        lAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                isFirstSearch = true;
                view_edit.setText(searchAdapter.getDatas().get(position).getName());
                searchStr(searchAdapter.getDatas().get(position).getName());
            }
        });
    }

    /**
     * Does nothing for an empty keyword. Otherwise it saves the keyword and refreshes the history
     * list. It then fills the box, shows the results panel, and builds or refreshes the tabs.
     */
    private void searchStr(String content) {
        if (!isEmpty(content)) {
            // If a stored row matches this entity, it is deleted first, so the insert leaves one
            // row for the keyword.
            LiteOrmHelper.getInstance().delete(new SearchHistory(content));
            LiteOrmHelper.getInstance().insert(new SearchHistory(content));
            List<SearchHistory> query = LiteOrmHelper.getInstance().query(SearchHistory.class);
            if (isEmpty(query)) {
                query = new ArrayList<>();
            } else {
                ll_title.setVisibility(View.VISIBLE);
            }

            // Uses the same reversal and 20-entry cap as initRecyclerView; for example, 3 rows are
            // taken as indexes 2, 1, 0.
            ArrayList<SearchHistory> searchHistories = new ArrayList<>();
            if (query.size() > 20) {
                for (int i = query.size() - 1; i >= query.size() - 20; i--) {
                    searchHistories.add(query.get(i));
                }
                query = searchHistories;
            } else {
                for (int i = query.size() - 1; i >= 0; i--) {
                    searchHistories.add(query.get(i));
                }
                query = searchHistories;
            }
            searchAdapter.setData(query);
            // With non-empty text the watcher only shows the delete icon, so this does not reset
            // the panels.
            view_edit.setText(content);
            // The panel switch comes before initSearchTwo, so the pager is visible when its tabs
            // are built.
            showSearchResult(true);
            initSearchTwo(content);
        }

    }

    /**
     * Swaps only between the history and results panels; the error layout keeps its current
     * visibility.
     */
    private void showSearchResult(boolean show) {
        if (show) {
            //显示
            search_one.setVisibility(View.GONE);
            search_two.setVisibility(View.VISIBLE);
        } else {
            //隐藏
            search_one.setVisibility(View.VISIBLE);
            search_two.setVisibility(View.GONE);
        }
    }

    /**
     * Requests the hot-search data. On success it restores the history panel and hides the error
     * layout. It also uses the high field as the box hint when non-empty and builds the tag cloud
     * from the hot list. A network error defers to checkNetwork, and any other failure shows the
     * error message and the error layout. onFinish closes the progress dialog opened by a retry.
     */
    private void getHotSearch() {

        new GetApi().getSearchHotResult(mContext, new DefaultHttpCallback<SearchHotResultModel>() {
            @Override
            public void onSuccess(String content, SearchHotResultModel resultModel, String url, boolean isCache) {
                super.onSuccess(content, resultModel, url, isCache);
                layout_hotsearch.setVisibility(View.VISIBLE);
                layout_net_error.setVisibility(View.GONE);
                search_one.setVisibility(View.VISIBLE);
                search_two.setVisibility(View.GONE);
                Log.e("devtag", "onSuccess");

                if (resultModel != null && resultModel.getResult() != null) {
                    if (Util.isNotEmpty(resultModel.getResult().high)) {
                        view_edit.setHint(resultModel.getResult().high);
                    }
                    hotTagModels = resultModel.getResult().hot;
                    id_flowlayout.setAdapter(new TagAdapter<HotTagModel>(hotTagModels) {
                        @Override
                        public View getView(FlowLayout parent, int position, HotTagModel hotTagModel) {

                            // Each tag is inflated without a parent; the method returns the inner
                            // TextView found by its id, labelled with the tag's searchName.
                            @SuppressLint("InflateParams") TextView tvTag = (TextView) getLayoutInflater().inflate(R.layout.item_searchtag, null).findViewById(R.id.hottag);
                            tvTag.setText(hotTagModel.searchName);
                            return tvTag;
                        }
                    });
                }
            }

            @Override
            public void onNetWorkError(String url) {
                checkNetwork();
            }

            @Override
            public void onFailure(Throwable error, String content, String url) {
                showToast(error.getMessage());

                layout_net_error.setVisibility(View.VISIBLE);
                search_one.setVisibility(View.GONE);
                search_two.setVisibility(View.GONE);

            }

            @Override
            public void onFinish(String url) {
                DialogUtils.dismiss();
            }
        });
    }


}
