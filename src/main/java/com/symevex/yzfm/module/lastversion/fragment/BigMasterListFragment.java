/*
 * Shows a paged list of courses filtered by a tag picked from a five-column menu at the top.
 * onActivityCreated wires the pull-to-refresh list and the menu, then requestTag fetches the tags,
 * selects the first one and calls initGetData. initGetData resets paging and increments flag
 * before getData loads page 1; load-more calls getData with the page after the last non-empty
 * response. setClose shows shortList and setExpand shows expandList, with mPos marking the
 * selected tag in both lists. flag lets a response for an earlier tag or refresh be dropped.
 */
package com.symevex.yzfm.module.lastversion.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.framework.adapter.BaseRecyclerViewAdapter;
import com.framework.adapter.OnItemClickListener;
import com.framework.base.BaseFragment;
import com.framework.http.impl.DefaultHttpCallback;
import com.framework.utils.DialogUtils;
import com.framework.utils.Util;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnNetWorkErrorListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.symevex.yzfm.R;
import com.symevex.yzfm.ServiceLogicUtils;
import com.symevex.yzfm.bean.BigCourseModel;
import com.symevex.yzfm.bean.BigMenuItem;
import com.symevex.yzfm.http.GetApi;
import com.symevex.yzfm.module.lastversion.adapter.BigCourseListAdapter;
import com.symevex.yzfm.module.lastversion.adapter.BigMenuAdapter;
import com.symevex.yzfm.module.lastversion.adapter.GridSpacingItemDecoration;
import com.symevex.yzfm.resultmodel.BigMasterListViewResultModel;
import com.symevex.yzfm.resultmodel.BigMasterViewResultModel;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.DensityUtil;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_big_master_list)
public class BigMasterListFragment extends BaseFragment {
    @ViewInject(R.id.view_recycler)
    LRecyclerView view_recycler;
    BigCourseListAdapter adapter;

    @ViewInject(R.id.head_left)
    ImageView head_left;
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.layout_net_error)
    LinearLayout layout_net_error;
    @ViewInject(R.id.layout_nodata)
    LinearLayout layout_nodata;
    @ViewInject(R.id.net_retry)
    TextView net_retry;

    @ViewInject(R.id.mastermenu)
    RecyclerView menu;
    BigMenuAdapter menuAdapter;
    @ViewInject(R.id.iv_menu_state)
    ImageView iv_menu_state;
    @ViewInject(R.id.rl_menu)
    RelativeLayout rl_menu;
    @ViewInject(R.id.ll_big_master)
    LinearLayout ll_big_master;
    /**
     * expandList holds every tag, and shortList holds at most the first five, which are shown
     * while the panel is closed. Both lists hold the same BigMenuItem objects, so a checked flag
     * set through one list also shows through the other.
     */
    List<BigMenuItem> expandList = new ArrayList();
    List<BigMenuItem> shortList = new ArrayList();
    /**
     * Tag of the selected menu item; getData sends no request while it is null or empty.
     */
    String tagId;
    /**
     * Generation counter, incremented by each initGetData; a callback whose captured reqFlag
     * differs ignores its result. Example: switching tag while page 1 of the old tag loads moves
     * flag from 1 to 2, so the old response sees reqFlag 1 and returns.
     */
    int flag = 0;

    /**
     * Next page to request; it is reset to 1 by initGetData and advanced only after a non-empty
     * response.
     */
    int page = 1;
    int pagesize = 20;
    /**
     * Becomes false after an empty response, so load-more then only shows the no-more footer until
     * the next initGetData.
     */
    boolean hasMore = true;
    private LRecyclerViewAdapter mLAdapter = null;

    @Event(R.id.net_retry)
    private void retryNet(View view) {
        // The retry button in the network error layout restarts from page 1 with the current tag.
        initGetData();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //初始化adapter
        //itemClick 事件
        adapter = new BigCourseListAdapter(fragmentContext);
        // The wrapper adds the refresh header and the load-more footer around the course adapter;
        // the network error branch of getData refreshes it to show the footer's error state.
        mLAdapter = new LRecyclerViewAdapter(adapter);
        view_recycler.setAdapter(mLAdapter);
        view_recycler.setLayoutManager(new LinearLayoutManager(fragmentContext));
        view_recycler.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                LogUtil.e("Voice onRefresh");
                initGetData();
            }
        });
        view_recycler.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // page already points past the last loaded page, so this fetches the next one.
                if (hasMore) {
                    getData(page);
                } else {
                    view_recycler.setNoMore(true);
                }
            }
        });
        head_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
        view_recycler.setHeaderViewColor(R.color.colorAccent, R.color.black, android.R.color.white);
        view_recycler.setFooterViewColor(R.color.colorAccent, R.color.color_graybbb, android.R.color.white);
        view_recycler.setFooterViewHint("加载中...", "没有更多内容了", "网络不给力啊，点击再试一次吧");

        adapter.setListener(new BigCourseListAdapter.OnListenItemClick() {
                        @Override
                        public void onListenItemClick(int position, final BigCourseModel detailModel) {

                        }
        });

        tv_title.setText("大咖课");
        // The dialog is closed by getData's onFinish, by its early return when there is no tag, or
        // by requestTag's empty or failure branches.
        DialogUtils.showProgressDialogWithMessage(getContext(), "数据加载中");
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerViewAdapter.ViewHolder viewHolder, int position) {
                // Positions outside the loaded list are ignored. The id is parsed with
                // Integer.parseInt, so a non-numeric id throws NumberFormatException.
                if (position >= 0 && position < adapter.getDatas().size()) {
                    ServiceLogicUtils.go2BigMaster(getContext(), Integer.parseInt(adapter.getDatas().get(position).getId()), adapter.getDatas().get(position).getCatId());
                }
            }
        });
        // ll_big_master is clickable only while the panel is expanded, so a tap on it closes the
        // panel.
        ll_big_master.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setClose();
            }
        });
        // The menu must exist before requestTag, because setMasterTagData calls setClose, which
        // uses menuAdapter.
        initMasterMenu();//顶部菜单
        requestTag();

    }

    private void requestTag() {
        DialogUtils.showProgressDialogWithMessage(getContext(), "");
        new GetApi().getCourseTags(getContext(), new DefaultHttpCallback<BigMasterViewResultModel>() {
            @Override
            public void onSuccess(String content, BigMasterViewResultModel model, String url, boolean isCache) {
                // Only a non-empty tag list goes on to load courses, and the first tag becomes the
                // default (mPos starts at 0). Otherwise the dialog is closed and the list stays
                // empty.
                if (model != null && model.data != null && Util.isNotEmpty(model.data.getList())) {
                    setMasterTagData(model.data.getList());
                    tagId = model.data.getList().get(0).getTagId();
                    initGetData();

                } else {
                    DialogUtils.dismiss();
                }
            }

            @Override
            public void onFailure(Throwable error, String content, String url) {
                super.onFailure(error, content, url);
                DialogUtils.dismiss();
            }
        });
    }

    //一开始判断是否有更多是否要显示展开箭头
    private void setMasterTagData(List<BigMenuItem> list) {
        shortList.clear();
        expandList.clear();
        // Example: 8 tags give shortList the first 5, expandList all 8, and a visible arrow. 3
        // tags give both lists 3 items and an invisible arrow that still keeps its layout space.
        if (list.size() > 5) {
            expandList.addAll(list);
            for (int i = 0; i < 5; i++) {
                shortList.add(list.get(i));
            }
            iv_menu_state.setVisibility(View.VISIBLE);
        } else {
            shortList.addAll(list);
            expandList.addAll(list);
            iv_menu_state.setVisibility(View.INVISIBLE);
        }
        setClose();
    }

    int mPos = 0;

    private void initMasterMenu() {
        menu.setLayoutManager(new GridLayoutManager(getContext(), 5));
        menu.setNestedScrollingEnabled(false);
        // Gap between cells is the screen width minus 258dp, divided into 5 with integer division.
        // Example: 1080px wide at density 3 gives 258dp = 774px, so (1080 - 774) / 5 = 61px.
        int space = (DensityUtil.getScreenWidth() - DensityUtil.dip2px(258)) / 5;
        menu.addItemDecoration(new GridSpacingItemDecoration(5, space, false));
        menuAdapter = new BigMenuAdapter(getContext());
        menu.setAdapter(menuAdapter);
        menuAdapter.setListener(new BigMenuAdapter.OnListenItemClick() {
            @Override
            public void onListenItemClick(int position, BigMenuItem detailModel) {
                // The position is used to index expandList even while shortList is shown. This
                // works because shortList is the first five entries of expandList, so a position
                // refers to the same tag in either list.
                mPos = position;
                setClose();
                for (int i = 0; i < menuAdapter.getDatas().size(); i++) {
                    menuAdapter.getDatas().get(i).setChecked(false);
                }
                //获取数据
                if (mPos < expandList.size()) {
                    expandList.get(position).setChecked(true);
                    tagId = expandList.get(position).getTagId();
                    initGetData();
                }
                // Redraws the menu after the checked flags were changed in place.
                menuAdapter.notifyDataSetChanged();

            }
        });

        iv_menu_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isExpand) {
                    setClose();
                    //更换图标
                } else {
                    setExpand();
                    //图标换个方向
                }

            }
        });
    }
private boolean isExpand=false;
    /**
     * Shows every tag and darkens rl_menu with semi-transparent black. rl_menu and ll_big_master
     * are made clickable so that taps land on the overlay.
     */
    private void setExpand() {
        //展开面板，选中item切换到列表位置，切换图标，改变背景色
        for (int i = 0; i < expandList.size(); i++) {
            expandList.get(i).setChecked(false);
        }

        if (mPos < expandList.size()) {
            expandList.get(mPos).setChecked(true);
        }
        menuAdapter.setData(expandList);
        isExpand = true;
        iv_menu_state.setImageResource(R.mipmap.ic_fenleiup);
        rl_menu.setBackgroundColor(Color.parseColor("#55000000"));
        rl_menu.setClickable(true);
        ll_big_master.setClickable(true);
    }

    private void setClose() {
        //合上面板，选中item切换到列表位置，切换图标，改变背景色
        for (int i = 0; i < shortList.size(); i++) {
            shortList.get(i).setChecked(false);
        }
        // If mPos was chosen from the expanded list and is 5 or more, no item is checked in the
        // closed panel. Example: with 8 tags and mPos 6, the five shown items are all unchecked.
        if (mPos < shortList.size()) {
            shortList.get(mPos).setChecked(true);
        }
        isExpand = false;
        menuAdapter.setData(shortList);
        iv_menu_state.setImageResource(R.mipmap.ic_fenlei_down);
        // Fully transparent background. Turning clickable off lets taps pass through the closed
        // overlay.
        rl_menu.setBackgroundColor(Color.parseColor("#00ffffff"));
        rl_menu.setClickable(false);
        ll_big_master.setClickable(false);
    }

    private void initGetData() {
        DialogUtils.showProgressDialogWithMessage(getContext(), "");
        hasMore = true;
        // Incrementing flag invalidates any request still in flight before page 1 is fetched
        // again.
        flag++;
        page = 1;
        getData(page);
    }


    //切换item 和下拉刷新，做相同处理
    private void getData(final int _page) {
        // No tag, no request. No callback runs, so the dialog and the refresh header are closed here.
        if (tagId == null || "".equals(tagId)) {
            DialogUtils.dismiss();
            view_recycler.refreshComplete(pagesize);
            return;
        }
        // Captures the generation that this request belongs to.
        final int reqFlag = flag;
        new GetApi().getBigCourseList(fragmentContext, tagId, _page, new DefaultHttpCallback<BigMasterListViewResultModel>() {
            @Override
            public void onSuccess(String content, BigMasterListViewResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                if (reqFlag != flag) return;
                layout_net_error.setVisibility(View.GONE);
                layout_nodata.setVisibility(View.GONE);
                if (model != null && model.getResult() != null && model.getResult().getList().size() > 0) {
                    hasMore = true;
                    // This checks the field page, not _page: page equals 1 only for the first
                    // response after initGetData, which replaces the old list instead of
                    // appending.
                    if (page == 1) {
                        adapter.getDatas().clear();
                        adapter.notifyDataSetChanged();
                        adapter.setData(model.getResult().getList());
                    } else {//加载更多
                        adapter.addDatas(model.getResult().getList());
                    }
                    if (page == 1) {
                        view_recycler.setNoMore(false);
                    }
                    page++;
                } else {
                    // An empty first page clears the list so that items from the previous tag do
                    // not remain.
                    if (page == 1) {
                        adapter.getDatas().clear();
                        adapter.notifyDataSetChanged();
                    }
                    hasMore = false;
                    view_recycler.setNoMore(true);

                }
                // Ends the refresh header or load-more footer animation.
                view_recycler.refreshComplete(pagesize);
                // An empty list shows the no-data layout. Fewer than 10 items hides the footer,
                // and 10 or more shows it.
                if (Util.isEmpty(adapter.getDatas())) {
                    layout_nodata.setVisibility(View.VISIBLE);
                } else if (adapter.getDatas().size() < 10) {
                    view_recycler.showFooter(false);
                } else {
                    view_recycler.showFooter(true);
                }
            }

            @Override
            public void onFailure(Throwable error, String content, String url) {
                super.onFailure(error, content, url);
                showToast("" + content);
                view_recycler.refreshComplete(pagesize);
            }

            @Override
            public void onNetWorkError(String url) {
                super.onNetWorkError(url);
                // A network error on page 1 shows the full error layout. On a later page, a footer
                // reload listener retries that same page.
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
                // Closes the progress dialog opened by initGetData or onActivityCreated.
                DialogUtils.dismiss();
            }

        });
    }
}
