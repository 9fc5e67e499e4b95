/*
 * Shows a ranked "hot" list for the type passed to newInstance, fetched from the "v3/hots/type/"
 * endpoint as a single block. onSuccess always sets hasMore to false and marks the list as having
 * no more, so after a successful reply load-more only shows the no-more footer. Rows are drawn by
 * VoiceListAdapter with rank numbers on and update time off. A tap opens the listen or the voice
 * detail screen depending on the item, or shows a toast for other items. Refresh, retry and
 * network-error handling follow the same pattern as the free-listen list.
 */
package com.symevex.yzfm.module.findmodule.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.symevex.yzfm.http.GetApi;
import com.symevex.yzfm.module.listendetailmodule.activity.ListenDetailActivity;
import com.symevex.yzfm.module.mainchoicemodule.adapter.ChoiceListenAdapter;
import com.symevex.yzfm.module.voicedetailmodule.activity.VoiceDetailActivity;
import com.symevex.yzfm.module.voicelistmodule.adapter.VoiceListAdapter;
import com.symevex.yzfm.resultmodel.VoiceListResultModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 描述: 发现 -- 热门排行
 */
@ContentView(R.layout.fragment_lrecycler)
public class HotrankFragment extends BaseFragment {


    @ViewInject(R.id.view_recycler)
    LRecyclerView view_recycler;

    @ViewInject(R.id.layout_net_error)
    LinearLayout layout_net_error;

    @ViewInject(R.id.layout_nodata)
    LinearLayout layout_nodata;

    @ViewInject(R.id.net_retry)
    TextView net_retry;

    VoiceListAdapter adapter;
    /**
     * The list a reply appends to is the one current when the reply arrives. A refresh replaces it
     * with a new list before requesting again.
     */
    List<ListenVoiceModel> voiceModelList;

    int flag = 0;                  //0:初始化 1：刷新
    /**
     * page is reset to 1 by each refresh and is what load-more requests while hasMore is still
     * true.
     */
    int page = 1;
    int pagesize = 100;
    boolean hasMore = true;

    private LRecyclerViewAdapter mLAdapter = null;

    public static HotrankFragment newInstance(String type) {
        HotrankFragment newFragment = new HotrankFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        type = getArguments().getString("type");

        voiceModelList = new ArrayList<>();

        // Rank display is on and update time is hidden for this list.
        adapter = new VoiceListAdapter(fragmentContext, "");
        adapter.setShowUpdateTime(false);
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

        adapter.setListener(new ChoiceListenAdapter.OnListenItemClick() {
            @Override
            public void onListenItemClick(int position, ListenVoiceModel model) {
                new GetApi().addHits(fragmentContext, "3", model.getListenOrAudioId()); //往服务器发送消息，用户点击了这条语音，添加热点
                VoiceDetailActivity.goPage(getActivity(), model.getListenOrAudioId());
            }
        });

        // Starts the first load through the refresh listener.
        view_recycler.refresh();


        // isListen is checked before isVoice, so an item reporting both opens the listen detail
        // screen. An item reporting neither only gets a toast.
        adapter.setListener(new ChoiceListenAdapter.OnListenItemClick() {
            @Override
            public void onListenItemClick(int position, ListenVoiceModel model) {
                if (model.isListen()) {
                    ListenDetailActivity.goPage(getActivity(), model.getListenOrAudioId());
                } else if (model.isVoice()) {
                    VoiceDetailActivity.goPage(getActivity(), model.getListenOrAudioId());
                } else {
                    showToast("头条信息");
                }
            }
        });
    }

    @Event(R.id.net_retry)
    private void retryNet(View view) {
        // The retry button reloads from page 1 through refresh.
        view_recycler.refresh();
    }

    /**
     * 初始化或刷新重置参数，获取第一页数据
     */
    private void initGetData() {
        // Resets paging state before requesting the first page.
        hasMore = true;
        flag = 1;
        page = 1;
        // A new list is started for each refresh. The adapter gets it only in onSuccess.
        voiceModelList = new ArrayList<>();
        getData(page);
    }

    private String type = "2";

    private void getData(final int _page) {
        Map<String, String> params = new ArrayMap<>();
        params.put("page", String.valueOf(_page));
        params.put("pagesize", String.valueOf(pagesize));

        // The result is taken as one complete list, so the page parameter does not drive any
        // further requests from this fragment.
        new GetApiUtil().get(fragmentContext,
                Http.HTTP_URL + "v3/hots/type/" + type,
                params, new DefaultHttpCallback<VoiceListResultModel>() {
                    @Override
                    public void onSuccess(String content, VoiceListResultModel model, String url, boolean isCache) {
                        super.onSuccess(content, model, url, isCache);
                        layout_net_error.setVisibility(View.GONE);
                        layout_nodata.setVisibility(View.GONE);

                        // Here getResult() is the item list itself, and it is null-checked
                        // together with the model.
                        if (Util.isNotEmpty(model) && Util.isNotEmpty(model.getResult())) {
                            voiceModelList.addAll(model.getResult());
                        }
                        adapter.setData(voiceModelList);
                        // Paging ends after any successful reply, whether or not it carried items.
                        hasMore = false;
                        view_recycler.setNoMore(true);
                        // Ends the refresh header or footer loading state once the data is in
                        // place.
                        view_recycler.refreshComplete(pagesize);

                        // An empty list shows the no-data layout, and it also covers a reply with
                        // a missing result.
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
                        // hasMore is left as it was, so a load-more after a failure can request
                        // again.
                        view_recycler.refreshComplete(pagesize);
                    }

                    @Override
                    public void onNetWorkError(String url) {
                        super.onNetWorkError(url);

                        // Only a first-page failure shows the full error layout. Later pages keep
                        // their rows and offer a footer retry.
                        if (_page == 1) {
                            layout_net_error.setVisibility(View.VISIBLE);
                            view_recycler.refreshComplete(pagesize);
                        } else {
                            view_recycler.refreshComplete(pagesize);
                            mLAdapter.notifyDataSetChanged();
                            // The footer retry asks again for the page that failed.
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
