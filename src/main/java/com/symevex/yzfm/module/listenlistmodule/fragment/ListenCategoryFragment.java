/*
 * Shows a two-pane browser: a vertical list of listening tags on the left and a two-column grid of
 * paged items for the selected tag on the right. Startup sets up both lists, then requests the
 * tags, and the first tag returned starts the first page request for the grid. Tag clicks,
 * pull-to-refresh and the retry button reset paging to page 1. Scrolling to the bottom asks for
 * the next page while hasMore is true. The tag ids, page, hasMore and voiceModelList are shared by
 * all these paths, and each page-1 request replaces voiceModelList with a new list instance.
 */
package com.symevex.yzfm.module.listenlistmodule.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.framework.adapter.BaseRecyclerViewAdapter;
import com.framework.adapter.OnItemClickListener;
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
import com.symevex.yzfm.bean.ListenTypeModel;
import com.symevex.yzfm.bean.ListenVoiceBaseModel;
import com.symevex.yzfm.module.listendetailmodule.activity.ListenDetailActivity;
import com.symevex.yzfm.module.listenlistmodule.adapter.ListenCategoryLeftAdapter;
import com.symevex.yzfm.module.listenlistmodule.adapter.ListenCategoryRightAdapter;
import com.symevex.yzfm.resultmodel.ListenBuyedResultModel;
import com.symevex.yzfm.resultmodel.ListenTypeListResultModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * The xUtils annotations on the class and on the view fields name the layout and the views that
 * the fields below refer to.
 */
@ContentView(R.layout.fragment_listen_category)
public class ListenCategoryFragment extends BaseFragment {
    //左边可滑动的听书分类
    @ViewInject(R.id.lvLeftCategory)
    LRecyclerView lvLeftCategory;


    //声明变量
    //左侧标签
    private List<ListenTypeModel> listenTypeModelList;
    private ListenCategoryLeftAdapter listenCategoryLeftAdapter;
    //听书标签总ID
    private String allTagIdStr;
    //标签Id
    private String tagId;
    //听书分类数据源
    private List<ListenVoiceBaseModel> voiceModelList;
    /**
     * Renders the right-hand grid; it receives voiceModelList through setData after each response.
     */
    private ListenCategoryRightAdapter buyedAdapter;
    int flag = 0;
    /**
     * Next page index to request: reset to 1 on tag switch and refresh, and incremented only after
     * a successful page that leaves items still unfetched.
     */
    int page = 1;
    int pagesize = 20;

    /**
     * True while the server's total count exceeds the items loaded; gates the load-more listener.
     */
    boolean hasMore = true;
    /**
     * Header/footer wrappers around the left and right adapters; the views hold these, so they are
     * the ones notified after network errors.
     */
    private LRecyclerViewAdapter adapterListenType = null;
    private LRecyclerViewAdapter mLAdapter = null;

    @ViewInject(R.id.lltLoading)
    RelativeLayout lltLoading;
    @ViewInject(R.id.iv_loading)
    ImageView iv_loading;

    //无网或网络异常
    @ViewInject(R.id.layout_net_error)
    LinearLayout layout_net_error;
    @ViewInject(R.id.net_retry)
    TextView net_retry;
    @ViewInject(R.id.view_recycler)
    LRecyclerView view_recycler;


    /**
     * The order matters: both lists must be set up before getAppListenType, because its success
     * callback fills the left adapter and calls getBookList, which uses view_recycler and
     * buyedAdapter.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //初始化听书列表
        initListenType();
        //初始化听书分类列表数据
        initBookList();
        //请求左侧听书分类标签
        getAppListenType();
    }

    /**
     * 初始化听书列表
     */
    private void initListenType() {
        //将获取的所有听书标签存入其中
        listenTypeModelList = new ArrayList<>();
        listenCategoryLeftAdapter = new ListenCategoryLeftAdapter();
        adapterListenType = new LRecyclerViewAdapter(listenCategoryLeftAdapter);
        lvLeftCategory.setAdapter(adapterListenType);

        LinearLayoutManager layoutManager = new LinearLayoutManager(fragmentContext, LinearLayoutManager.VERTICAL, false);
        lvLeftCategory.setLayoutManager(layoutManager);
        // No-more footer and disabled pull refresh keep the tag list a static, fully loaded list.
        lvLeftCategory.setNoMore(true);
        lvLeftCategory.setPullRefreshEnabled(false);

        listenCategoryLeftAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerViewAdapter.ViewHolder holder, int position) {
                ListenCategoryLeftAdapter.ItemListenCategoryViewHolder viewHolder = (ListenCategoryLeftAdapter.ItemListenCategoryViewHolder) holder;
                listenCategoryLeftAdapter.setViewHolderPrevious(viewHolder);

                ListenTypeModel listenTypeModel = listenCategoryLeftAdapter.getItem(position);
                if (Util.isNotEmpty(listenTypeModel)) {
                    showLoading();
                    // Resetting page makes getBookList treat this as a fresh first page, replacing
                    // voiceModelList instead of appending to the old tag's items.
                    page = 1;
                    tagId = listenTypeModel.getTagId();
                    allTagIdStr = listenTypeModel.getAllTagIdStr();
                    getBookList(tagId, allTagIdStr);
                }
            }
        });
    }

    /**
     * <p>Description:获取适配器数据，把数据显示到适配器View中 </p>
     */
    private void initBookList() {
        voiceModelList = new ArrayList<>();
        buyedAdapter = new ListenCategoryRightAdapter();

        // Two columns per row for the item grid.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(fragmentContext, 2);
        view_recycler.setLayoutManager(gridLayoutManager);

        mLAdapter = new LRecyclerViewAdapter(buyedAdapter);
        view_recycler.setAdapter(mLAdapter);
        view_recycler.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getBookList(tagId, allTagIdStr);
            }
        });
        view_recycler.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Once the last page has arrived, the footer switches to its no-more state instead
                // of sending another request.
                if (hasMore) {
                    getBookList(tagId, allTagIdStr);
                } else {
                    view_recycler.setNoMore(true);
                }
            }
        });
        view_recycler.setHeaderViewColor(R.color.colorAccent, R.color.black, android.R.color.white);
        view_recycler.setFooterViewColor(R.color.colorAccent, R.color.color_graybbb, android.R.color.white);
        // Footer texts for loading, no more content, and a poor network with tap to retry.
        view_recycler.setFooterViewHint("加载中...", "没有更多内容了", "网络不给力啊，点击再试一次吧");
        buyedAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerViewAdapter.ViewHolder holder, int position) {
                // The position indexes voiceModelList, the same list last passed to buyedAdapter,
                // so the clicked cell maps to its item.
                if (Util.isNotEmpty(voiceModelList)) {
                    if (Util.isNotEmpty(voiceModelList.get(position))) {
                        ListenDetailActivity.goPage(fragmentContext, voiceModelList.get(position).getListenOrAudioId());
                    }
                }

            }
        });
    }


    /**
     * 获取听书分类
     */
    private void getAppListenType() {
        // The dialog is closed in onFinish.
        DialogUtils.showProgressDialogWithMessage(fragmentContext, "数据加载中");
        new GetApiUtil().get(fragmentContext, Http.HTTP_URL_NET + "AppCloudListen/GetAppListenType",
                new DefaultHttpCallback<ListenTypeListResultModel>() {
                    @Override
                    public void onSuccess(String content, ListenTypeListResultModel result, String url, boolean isCache) {
                        super.onSuccess(content, result, url, isCache);
                        layout_net_error.setVisibility(View.GONE);
                        if (Util.isNotEmpty(result)) {
                            if (Util.isNotEmpty(result.data)) {
                                if (Util.isNotEmpty(result.data.list)) {
                                    // Tags are appended to the field list, and the adapter is
                                    // given that accumulated list.
                                    listenTypeModelList.addAll(result.data.list);
                                    listenCategoryLeftAdapter.setData(listenTypeModelList);
                                    // The first tag becomes the selection so the grid shows
                                    // content without a click.
                                    ListenTypeModel firstListenModel = result.data.list.get(0);
                                    if (firstListenModel != null) {
                                        tagId = firstListenModel.tagId;
                                        allTagIdStr = firstListenModel.getAllTagIdStr();
                                        getBookList(tagId, allTagIdStr);
                                    }
                                }
                            }
                        }

                    }

                    @Override
                    public void onFailure(Throwable error, String content, String url) {
                        super.onFailure(error, content, url);
                        LogUtil.e("=====193======>error=" + error);
                    }

                    @Override
                    public void onNetWorkError(String url) {
                        super.onNetWorkError(url);
                        // This checks the book-list page: on page 1 the full-screen error layout
                        // appears, and its retry button leads to retryNet.
                        if (page == 1) {
                            layout_net_error.setVisibility(View.VISIBLE);
                        } else {
                            lvLeftCategory.refreshComplete(pagesize);
                            adapterListenType.notifyDataSetChanged();
                            lvLeftCategory.setOnNetWorkErrorListener(new OnNetWorkErrorListener() {
                                @Override
                                public void reload() {
                                    //异常重试
                                    getAppListenType();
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


    /**
     * 获取听书根据标签获取听书列表
     */
    private void getBookList(String tagId, String allTagIdStr) {
        // A page-1 request starts a new list instance; requests already in flight keep the old
        // instance.
        if (page == 1) {
            voiceModelList = new ArrayList<>();
            view_recycler.setNoMore(false);
            showLoading();
        }
        // Captures the list this request belongs to. If tag A's page 2 is in flight and the user
        // clicks tag B, voiceModelList is replaced, so A's response sees requestList !=
        // voiceModelList and is dropped rather than appended to B's items.
        final List<ListenVoiceBaseModel> requestList = voiceModelList;
        Map<String, String> map = new HashMap<>();
        map.put("tagId", tagId);
        map.put("allTagIdStr", allTagIdStr);
        // Paging values are sent as strings in the query map.
        map.put("pageIndex", page + "");
        map.put("pageSize", pagesize + "");
        new GetApiUtil().get(fragmentContext, Http.HTTP_URL_NET + "AppCloudListen/AppListenTypeList", map,
                new DefaultHttpCallback<ListenBuyedResultModel>() {
                    @Override
                    public void onSuccess(String content, ListenBuyedResultModel result, String url, boolean isCache) {
                        super.onSuccess(content, result, url, isCache);
                        if (requestList != voiceModelList) {
                            return;
                        }
                        layout_net_error.setVisibility(View.GONE);
                        if (Util.isNotEmpty(result) && Util.isNotEmpty(result.data)
                                && Util.isNotEmpty(result.data.list)) {
                            voiceModelList.addAll(result.getResult().list);
                            buyedAdapter.setData(voiceModelList);
                            // With count 45 and pagesize 20: after page 1, 20 < 45 so page becomes
                            // 2; after page 2, 40 < 45 so page becomes 3; after page 3, 45 is not
                            // < 45 so hasMore turns false. A failed load-more leaves page
                            // unchanged, so the same page is requested again.
                            if (voiceModelList.size() < result.getResult().count) {
                                hasMore = true;
                                page++;
                            } else {
                                hasMore = false;
                            }
                        } else {
                            // A missing or empty list ends paging; the adapter still gets the
                            // list, so an empty page-1 response clears the grid.
                            hasMore = false;
                            buyedAdapter.setData(voiceModelList);
                        }
                        // Ends the refresh or load-more indicator whether or not items arrived.
                        view_recycler.refreshComplete(pagesize);
                        if (!hasMore) {
                            view_recycler.setNoMore(true);
                            // The no-more footer is shown only when there are more than 10 items.
                            if (voiceModelList.size() > 10) {
                                view_recycler.showFooter(true);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable error, String content, String url) {
                        super.onFailure(error, content, url);
                        // Only the indicator is stopped; page and hasMore stay as they were, so
                        // the next load-more retries the same page.
                        view_recycler.refreshComplete(pagesize);
                    }

                    @Override
                    public void onNetWorkError(String url) {
                        super.onNetWorkError(url);
                        // A failed first page shows the error layout; a failed later page keeps
                        // the loaded items and only resets the footer.
                        if (page == 1) {
                            layout_net_error.setVisibility(View.VISIBLE);
                            view_recycler.refreshComplete(pagesize);
                        } else {
                            view_recycler.refreshComplete(pagesize);
                            mLAdapter.notifyDataSetChanged();
                            view_recycler.setOnNetWorkErrorListener(new OnNetWorkErrorListener() {
                                @Override
                                public void reload() {
                                }
                            });
                        }
                    }

                    @Override
                    public void onFinish(String url) {
                        // Hides the overlay that page-1 loads and tag clicks show.
                        hideLoading();
                    }
                });
    }

    /**
     * Covers the grid with an animated overlay; iv_loading's drawable must be an
     * AnimationDrawable, or the cast throws ClassCastException.
     */
    private void showLoading() {
        lltLoading.setVisibility(View.VISIBLE);
        AnimationDrawable animationDrawable = (AnimationDrawable) iv_loading.getDrawable();
        animationDrawable.start();
    }

    private void hideLoading() {
        lltLoading.setVisibility(View.GONE);
        ((AnimationDrawable) iv_loading.getDrawable()).stop();

    }
    /**
     * The retry button requests the tags again while none are loaded. Otherwise it triggers a
     * pull-to-refresh, so it goes through onRefresh and reloads page 1 of the current tag.
     */
    @Event(R.id.net_retry)
    private void retryNet(View view) {
        if (listenTypeModelList.isEmpty()) {
            getAppListenType();
        } else {
            view_recycler.refresh();
        }
    }
}
