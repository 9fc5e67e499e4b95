/*
 * Shows a ranked "hot" list of listen items for the type passed to newInstance, fetched from the
 * "v3/hots/type/" endpoint as a single block. Rows are drawn by FindListenListAdapter with rank
 * numbers on, and a tap opens the listen detail screen. After each successful reply onSuccess sets
 * hasMore to false and marks no more, so load-more only shows the footer from then on. Refresh
 * replaces the list and requests page 1. Failures show a toast, and network errors show either the
 * error layout or a footer retry.
 */
package com.symevex.yzfm.module.findmodule.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.framework.adapter.BaseRecyclerViewAdapter;
import com.framework.adapter.OnItemClickListener;
import com.framework.base.BaseFragment;
import com.framework.http.GetApiUtil;
import com.framework.http.Http;
import com.framework.http.impl.DefaultHttpCallback;
import com.framework.utils.Util;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnNetWorkErrorListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.symevex.yzfm.R;
import com.symevex.yzfm.bean.ListenVoiceModel;
import com.symevex.yzfm.module.findmodule.adapter.FindListenListAdapter;
import com.symevex.yzfm.module.listendetailmodule.activity.ListenDetailActivity;
import com.symevex.yzfm.resultmodel.VoiceListResultModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 描述: 发现 -- hot
 */
@ContentView(R.layout.fragment_lrecycler)
public class HotrankListenFragment extends BaseFragment {


    @ViewInject(R.id.view_recycler)
    LRecyclerView view_recycler;

    @ViewInject(R.id.layout_net_error)
    LinearLayout layout_net_error;

    @ViewInject(R.id.layout_nodata)
    LinearLayout layout_nodata;

    @ViewInject(R.id.net_retry)
    TextView net_retry;

    /**
     * Draws each row with its rank number. mLAdapter wraps it so LRecyclerView can add a refresh
     * header and load-more footer.
     */
    FindListenListAdapter adapter;
    /**
     * Filled by onSuccess and handed whole to the adapter. A refresh replaces it with a new list.
     */
    List<ListenVoiceModel> voiceModelList;

    int flag = 0;                  //0:初始化 1：刷新
    int page = 1;
    /**
     * Sent as the "pagesize" parameter and passed to refreshComplete.
     */
    int pagesize = 100;
    /**
     * Starts true, so load-more can request before the first reply. onSuccess leaves it false.
     */
    boolean hasMore = true;

    private LRecyclerViewAdapter mLAdapter = null;

    /**
     * Keeps the type in the arguments Bundle so it survives recreation of the fragment.
     */
    public static HotrankListenFragment newInstance(String type) {
        HotrankListenFragment newFragment = new HotrankListenFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        newFragment.setArguments(bundle);
        return newFragment;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Overrides the default "2". This needs arguments set by newInstance, since getArguments()
        // is null otherwise.
        type = getArguments().getString("type");

        voiceModelList = new ArrayList<>();
        adapter = new FindListenListAdapter(fragmentContext);
        adapter.setShowRank(true);
        mLAdapter = new LRecyclerViewAdapter(adapter);
        view_recycler.setAdapter(mLAdapter);
        view_recycler.setLayoutManager(new LinearLayoutManager(fragmentContext));
        view_recycler.setLoadingMoreProgressStyle(22);    //加载更多的视图

        ///刷新监听
        view_recycler.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                LogUtil.e("Voice onRefresh");
                //下拉刷新，重置一些参数
                initGetData();
            }
        });

        //加载更多监听
        view_recycler.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (hasMore) {
                    getData(page);
                } else {
                    view_recycler.setNoMore(true);
                }

            }
        });

        /**
         * 设置颜色
         */
        view_recycler.setHeaderViewColor(R.color.colorAccent, R.color.black, android.R.color.white);
        view_recycler.setFooterViewColor(R.color.colorAccent, R.color.color_graybbb, android.R.color.white);
        view_recycler.setFooterViewHint("加载中...", "没有更多内容了", "网络不给力啊，点击再试一次吧");


        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerViewAdapter.ViewHolder viewHolder, int position) {
                // position indexes the rows the adapter shows, which a refresh replaces only when
                // its response arrives.
                ListenDetailActivity.goPage(getActivity(), adapter.getItem(position).getListenOrAudioId());
            }
        });


        // Starts the first load through the refresh listener.
        view_recycler.refresh();

    }

    @Event(R.id.net_retry)
    private void retryNet(View view) {
        // The retry button restarts from page 1 through refresh.
        view_recycler.refresh();
    }

    /**
     * 初始化或刷新重置参数，获取第一页数据
     */
    private void initGetData() {
        hasMore = true;
        flag = 1;
        page = 1;
        // A fresh list is started on every refresh. The adapter receives it in onSuccess, also
        // when the result is empty.
        voiceModelList = new ArrayList<>();
        getData(page);
    }

    private String type = "2";

    private void getData(final int _page) {
        Map<String, String> params = new ArrayMap<>();
        params.put("page", String.valueOf(_page));
        params.put("pagesize", String.valueOf(pagesize));

        // Same ranked endpoint as the hot-rank list, but the rows are shown with the listen
        // adapter.
        new GetApiUtil().get(fragmentContext,
                Http.HTTP_URL + "v3/hots/type/" + type,
                params, new DefaultHttpCallback<VoiceListResultModel>() {
                    @Override
                    public void onSuccess(String content, VoiceListResultModel model, String url, boolean isCache) {
                        super.onSuccess(content, model, url, isCache);
                        layout_net_error.setVisibility(View.GONE);
                        layout_nodata.setVisibility(View.GONE);

                        // The model and its result list are null-checked together before the items
                        // are appended.
                        if (Util.isNotEmpty(model) && Util.isNotEmpty(model.getResult())) {
                            // Logs how many items the reply carried.
                            LogUtil.i("HotListener " + model.getResult().size());
                            hasMore = true;
                            voiceModelList.addAll(model.getResult());
                        }
                        // The adapter gets the list even when nothing was appended, so an empty
                        // reply clears the rows.
                        adapter.setData(voiceModelList);
                        hasMore = false;
                        // The list is marked as having no more after every successful reply,
                        // whatever its size.
                        view_recycler.setNoMore(true);
                        view_recycler.refreshComplete(pagesize);

                        // An empty list shows the no-data layout in place of rows.
                        if (Util.isEmpty(voiceModelList)) {
                            layout_nodata.setVisibility(View.VISIBLE);
                        } else {
                            // The footer stays visible only when there are more than 10 rows.
                            if (voiceModelList.size() > 10) {
                                view_recycler.showFooter(true);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable error, String content, String url) {
                        super.onFailure(error, content, url);
                        // Concatenating with "" always gives a String, even when content is null.
                        showToast("" + content);
                        view_recycler.refreshComplete(pagesize);
                    }

                    @Override
                    public void onNetWorkError(String url) {
                        super.onNetWorkError(url);

                        // A first-page network failure shows the error layout. For later pages the
                        // rows stay and the footer retries.
                        if (_page == 1) {
                            layout_net_error.setVisibility(View.VISIBLE);
                            view_recycler.refreshComplete(pagesize);
                        } else {
                            view_recycler.refreshComplete(pagesize);
                            mLAdapter.notifyDataSetChanged();
                            // The footer retry reloads the same page that failed.
                            view_recycler.setOnNetWorkErrorListener(new OnNetWorkErrorListener() {
                                @Override
                                public void reload() {
                                    getData(_page);
                                }
                            });
                        }
                    }
                });
    }
}
