/*
 * Shows free items for a type taken from the fragment arguments, loading 100 per request from
 * "v2/free/type/" plus that type. The LRecyclerView supports pull-to-refresh and load-more.
 * Refresh resets paging and swaps in a fresh voiceModelList. Each request captures the list
 * current at its start, and a success whose list is no longer current is dropped. Pages are
 * appended, and page advances only while fewer items than the server's count are held.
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
import com.symevex.yzfm.module.listendetailmodule.activity.ListenDetailActivity;
import com.symevex.yzfm.module.mainchoicemodule.adapter.ChoiceListenAdapter;
import com.symevex.yzfm.module.voicedetailmodule.activity.VoiceDetailActivity;
import com.symevex.yzfm.module.voicelistmodule.adapter.VoiceListAdapter;
import com.symevex.yzfm.resultmodel.FreeListResultModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 模块：每日免费
 */
@ContentView(R.layout.fragment_lrecycler)
public class FreeFragment extends BaseFragment {

    @ViewInject(R.id.view_recycler)
    LRecyclerView view_recycler;
    @ViewInject(R.id.layout_net_error)
    LinearLayout layout_net_error;
    @ViewInject(R.id.net_retry)
    TextView net_retry;
    @ViewInject(R.id.layout_nodata)
    LinearLayout layout_nodata;

    private LRecyclerViewAdapter mLAdapter = null;
    VoiceListAdapter adapter;

    List<ListenVoiceModel> voiceModelList;

    int flag = 0;
    /**
     * Next page to request; only a successful response that leaves more to fetch advances it.
     */
    int page = 1;
    /**
     * Sent as the page size and also passed to refreshComplete after each response.
     */
    int pagesize = 100;
    /**
     * Cleared when a response brings no items or the held count reaches the server count;
     * load-more then shows the no-more footer instead of requesting.
     */
    boolean hasMore = true;
    /**
     * Replaced in onActivityCreated by the argument value.
     */
    private String type = "2";
    /**
     * Fragments must be made here, since onActivityCreated reads the type from the arguments
     * without a null check.
     */
    public static FreeFragment newInstance(String type){
        FreeFragment newFragment = new FreeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type",type);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        type = getArguments().getString("type");
        voiceModelList = new ArrayList<>();

        adapter = new VoiceListAdapter(fragmentContext,"");

        adapter.setShowUpdateTime(false);
        mLAdapter = new LRecyclerViewAdapter(adapter);

        view_recycler.setAdapter(mLAdapter);
        view_recycler.setLayoutManager(new LinearLayoutManager(fragmentContext));
        view_recycler.setLoadingMoreProgressStyle(22);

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
                // Asks for the stored page, which the previous success already advanced.
                if (hasMore) {
                    getData(page);
                } else {
                    view_recycler.setNoMore(true);
                }
            }
        });

        view_recycler.setHeaderViewColor(R.color.colorAccent, R.color.black, android.R.color.white);
        view_recycler.setFooterViewColor(R.color.color_graybbb, R.color.color_graybbb, android.R.color.white);
        view_recycler.setFooterViewHint("加载中...", "没有更多内容了", "网络不给力啊，点击再试一次吧");

        adapter.setListener(new ChoiceListenAdapter.OnListenItemClick() {
            @Override
            public void onListenItemClick(int position, ListenVoiceModel model) {
                // Listen items open the listen detail page and voice items the voice detail page;
                // any other item only shows a toast.
                if(model.isListen()){
                    ListenDetailActivity.goPage(getActivity(),model.getListenOrAudioId());
                }else if(model.isVoice()){
                    VoiceDetailActivity.goPage(getActivity(),model.getListenOrAudioId());
                }else{
                    showToast("头条信息");
                }
            }
        });

        // Starts a refresh, and the refresh listener set above does the first load through
        // initGetData.
        view_recycler.refresh();

    }


    @Event(R.id.net_retry)
    private void retryNet(View view) {
        // Retry goes through the same refresh path, which also resets paging.
        view_recycler.refresh();
    }


    private void initGetData() {
        hasMore = true;
        flag = 1;
        page = 1;
        // A fresh list, so a refresh replaces the earlier items instead of appending to them. The
        // adapter receives it after a successful response, also an empty one.
        voiceModelList = new ArrayList<>();
        getData(page);
    }

    private void getData(final int _page) {
        Map<String, String> params = new ArrayMap<>();
        params.put("page", String.valueOf(_page));
        params.put("pagesize", String.valueOf(pagesize));
        // A load-more still in flight when the user refreshes returns into this old list; the
        // check below then ignores it.
        final List<ListenVoiceModel> requestList = voiceModelList;
        GetApiUtil getApiUtil = new GetApiUtil();
        getApiUtil.get(fragmentContext, Http.HTTP_URL + "v2/free/type/" +type , params, new DefaultHttpCallback<FreeListResultModel>() {
            @Override
            public void onSuccess(String msg, FreeListResultModel model, String logId,boolean isCache) {
                super.onSuccess(msg, model, logId,isCache);
                if (requestList != voiceModelList) {
                    return;
                }
                // Both overlays are hidden first, so an error or no-data view left by an earlier
                // response does not stay.
                layout_net_error.setVisibility(View.GONE);
                layout_nodata.setVisibility(View.GONE);
                if (Util.isNotEmpty(model) && Util.isNotEmpty(model.getResult())
                        && Util.isNotEmpty(model.getResult().getList())) {
                    voiceModelList.addAll(model.getResult().getList());
                    LogUtil.i("freeVoice size:" + voiceModelList.size() + " count:" + model.getResult().getCount());
                    // With a count of 250, held sizes of 100, 200 and 250 move page to 2, then 3,
                    // then stop with hasMore false.
                    if (voiceModelList.size() < model.getResult().getCount()) {
                        hasMore = true;
                        page += 1;/// 下一页自增
                    } else {
                        LogUtil.e("freeVoice nomore");/// 已经到头了
                        hasMore = false;
                    }
                } else {
                    hasMore = false;/// 已经到头了
                }
                // The whole accumulated list is handed over each time, not only the new page.
                adapter.setData(voiceModelList);

                view_recycler.refreshComplete(pagesize);

                // The no-data view appears only when nothing is held at all; otherwise the no-more
                // state is set once the end is reached.
                if (Util.isEmpty(voiceModelList)) {
                    layout_nodata.setVisibility(View.VISIBLE);

                } else if (!hasMore) {
                    view_recycler.setNoMore(true);
                    // The no-more footer is made visible only for lists longer than 10 items.
                    if (voiceModelList.size() > 10) {
                        view_recycler.showFooter(true);
                    }

                }

            }

            @Override
            public void onFailure(Throwable error, String content, String url) {
                // page and hasMore stay unchanged here, so the next load-more asks for the same
                // page again.
                super.onFailure(error, content, url);
                showToast("" + content);
                view_recycler.refreshComplete(pagesize);

            }

            @Override
            public void onNetWorkError(String url) {
                super.onNetWorkError(url);
                // A page 1 failure shows the full-screen error view with its retry button. Later
                // pages keep the list and register a footer reload that repeats the same page
                // number.
                if(_page == 1){
                    layout_net_error.setVisibility(View.VISIBLE);
                    view_recycler.refreshComplete(pagesize);
                }else {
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
        });
    }

}
