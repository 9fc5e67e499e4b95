/*
 * Shows a paged list of wallet orders, either top-ups or spending, chosen by the walletType
 * argument that newInstance stores. init reads that argument, maps it to orderType 0 or 1, sends
 * the first request and wires the recycler's load-more callback to OrderSearchApp. OrderSearchApp
 * and its callback share page, hasMore and inpourModelList: each non-empty response appends to the
 * list, advances page and decides whether paging may continue. getInpour and getConsumer are
 * separate one-shot fetches keyed by userId that append to the same list without paging.
 */
package com.symevex.yzfm.module.minemodule.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.framework.base.BaseFragment;
import com.framework.http.GetApiUtil;
import com.framework.http.Http;
import com.framework.http.impl.DefaultHttpCallback;
import com.framework.utils.DialogUtils;
import com.framework.utils.MySharedPreferencesMgr;
import com.framework.utils.Util;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.symevex.yzfm.R;
import com.symevex.yzfm.bean.InpourModel;
import com.symevex.yzfm.module.minemodule.adapter.InpourListAdapter;
import com.symevex.yzfm.resultmodel.InpourResultModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 充值、消费相关
 */
@ContentView(R.layout.fragment_buyed2)
public class BuyedFragment extends BaseFragment {

    @ViewInject(R.id.rvConsumptionRecord)
    LRecyclerView rvConsumptionRecord;
    @ViewInject(R.id.lltNoResult)
    LinearLayout lltNoResult;
    @ViewInject(R.id.tevTips)
    TextView tevTips;

    /**
     * Holds every page loaded so far; OrderSearchApp replaces it with a new list when page is 1,
     * and the adapter is handed this list after each append.
     */
    List<InpourModel.ListBean> inpourModelList;

    InpourListAdapter adapter;

    /**
     * Falls back to "0" when no stored user id exists; only getInpour and getConsumer send it.
     */
    String userId = "0";

    /**
     * walletType goes into the arguments bundle, so it survives fragment re-creation; init reads
     * it back with 2 as default (1 top-up tab, 2 spending tab).
     */
    public static BuyedFragment newInstance(int walletType) {
        BuyedFragment newFragment = new BuyedFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("walletType", walletType);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    /**
     * One-based index of the next page to request; only a non-empty successful response advances
     * it, so after a failure the next load-more asks for the same page.
     */
    int page = 1;
    String pagesize = "20";
    boolean hasMore = true;
    int flag = 0;
    private LRecyclerViewAdapter mLAdapter = null;
    /**
     * Kept as a field so the load-more listener, which takes no arguments, requests the same kind
     * of order as the first load.
     */
    private int orderType = 1; // 0:充值 1:消费

    /**
     * tab页选项 1：充值 2:消费
     */
    int walletType = 2;

    private void init() {
        walletType = getArguments().getInt("walletType", 2);
        userId = MySharedPreferencesMgr.getString("sp_userid","0");
        flag = 0;
        page = 1;

        inpourModelList = new ArrayList<>();
        adapter = new InpourListAdapter(walletType);
        // The progress dialog is dismissed in the request's onFinish.
        DialogUtils.showProgressDialogWithMessage(fragmentContext, "数据加载中");
        // For a walletType other than 1 or 2, no first request is sent, the tip keeps its layout
        // text, and orderType stays 1.
        if(walletType == 1) {
            tevTips.setText(R.string.recharge_nodata);
            orderType = 0;
            OrderSearchApp(0);
        } else if(walletType == 2) {
            tevTips.setText(R.string.consumption_nodata);
            orderType = 1;
            OrderSearchApp(1);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(fragmentContext, LinearLayoutManager.VERTICAL, false);
        mLAdapter = new LRecyclerViewAdapter(adapter);
        rvConsumptionRecord.setAdapter(mLAdapter);
        rvConsumptionRecord.setLayoutManager(layoutManager);
        // With pull-to-refresh off, load-more at the bottom is the only trigger for further pages.
        rvConsumptionRecord.setPullRefreshEnabled(false);
        rvConsumptionRecord.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // When the last response ended paging, the footer is switched to its no-more state
                // instead of sending another request.
                if(hasMore) {
                    OrderSearchApp(orderType);
                } else {
                    rvConsumptionRecord.setNoMore(true);
                }
            }
        });
        //设置头部加载颜色
        rvConsumptionRecord.setHeaderViewColor(R.color.colorAccent, R.color.black,android.R.color.white );
        //设置底部加载颜色
        rvConsumptionRecord.setFooterViewColor(R.color.colorAccent, R.color.color_graybbb, android.R.color.white);
        //设置底部加载文字提示
        rvConsumptionRecord.setFooterViewHint("加载中...", "没有更多内容了", "网络不给力啊，点击再试一次吧");
    }

    private void OrderSearchApp(int orderType) {
        // Starting at page 1 drops earlier rows and re-enables paging.
        if(page == 1) {
            inpourModelList = new ArrayList<>();
            hasMore = true;
        }
        Map<String, String> params = new ArrayMap<>();
        // Sent as a string; after two successful pages this sends "3".
        params.put("pageIndex", page + "");
        params.put("pageSize", pagesize);
        params.put("orderType", orderType + "");//0.充值,1.消费
        new GetApiUtil().get(fragmentContext, Http.HTTP_URL_NET + "CloudWaterOrder/OrderSearchApp", params, new DefaultHttpCallback<InpourResultModel>() {
            @Override
            public void onSuccess(String content, InpourResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                if(model != null && Util.isNotEmpty(model.getResult())) {
                    lltNoResult.setVisibility(View.GONE);
                    page++;
                    hasMore = true;
                    List<InpourModel.ListBean> list = model.getResult().getList();
                    inpourModelList.addAll(list);
                    adapter.setData(inpourModelList);
                    lltNoResult.setVisibility(View.GONE);
                    // The end-of-data threshold is 10 while pageSize asks for 20: a page of 12
                    // rows keeps hasMore true, a page of 7 ends paging.
                    if(list.size() < 10) {
                        hasMore = false;
                    }
                } else {
                    hasMore = false;
                }
                // Ends the footer's loading state so load-more can fire again.
                rvConsumptionRecord.refreshComplete(20);
                // The no-result view shows only when nothing at all has accumulated; otherwise a
                // finished list switches the footer to no-more.
                if (Util.isEmpty(inpourModelList)) {
                    lltNoResult.setVisibility(View.VISIBLE);
                } else if (!hasMore) {
                    rvConsumptionRecord.setNoMore(true);
                    // The footer is forced visible only once more than 10 rows are on screen; e.g.
                    // 8 rows and no more data leaves it as is.
                    if(inpourModelList.size()>10){
                        rvConsumptionRecord.showFooter(true);
                    }
                }
            }

            @Override
            public void onFailure(Throwable error, String content, String url) {
                super.onFailure(error, content, url);
                showToast(content);
                // Shows the no-result view on any failure, even when earlier pages are already
                // listed.
                lltNoResult.setVisibility(View.VISIBLE);
                rvConsumptionRecord.refreshComplete(20);
            }

            @Override
            public void onNetWorkError(String url) {
                super.onNetWorkError(url);
                showToast("网络连接失败");
                // page is left unchanged here, so the next load-more retries the same page.
                rvConsumptionRecord.refreshComplete(20);
            }

            @Override
            public void onFinish(String url) {
                super.onFinish(url);
                DialogUtils.dismiss();
            }
        });
    }


    /**
     * Fetches the "inpour" path for userId, shows its own progress dialog, and appends whatever
     * list comes back; a zero count shows the no-result view.
     */
    private void getInpour() {
        DialogUtils.showProgressDialogWithMessage(fragmentContext, "数据加载中");
        Map<String, String> params = new ArrayMap<>();
        params.put("userId", userId);
        new GetApiUtil().get(fragmentContext, "inpour", params, new DefaultHttpCallback<InpourResultModel>() {
            @Override
            public void onSuccess(String content, InpourResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                if (model != null && model.getResult().getCount() != 0) {
                    Log.e("RechargeRecord", "-------84--------->model=" + model.getResult().getList());
                    inpourModelList.addAll(model.getResult().getList());
                    adapter.setData(inpourModelList);
                    lltNoResult.setVisibility(View.GONE);
                } else {
                    lltNoResult.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Throwable error, String content, String url) {
                super.onFailure(error, content, url);
                showToast(content);
            }

            @Override
            public void onNetWorkError(String url) {
                super.onNetWorkError(url);
                showToast("网络连接失败");
            }

            @Override
            public void onFinish(String url) {
                super.onFinish(url);
                DialogUtils.dismiss();
            }
        });
    }


    /**
     * Same flow as getInpour against the "consumer" path, except the count is read from model.data
     * rather than getResult().
     */
    private void getConsumer() {
        DialogUtils.showProgressDialogWithMessage(fragmentContext, "数据加载中");
        Map<String, String> params = new ArrayMap<>();
        params.put("userId", userId);
        new GetApiUtil().get(fragmentContext, "consumer", params, new DefaultHttpCallback<InpourResultModel>() {
            @Override
            public void onSuccess(String content, InpourResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                if (model != null && model.data.getCount() != 0) {
                    inpourModelList.addAll(model.getResult().getList());
                    adapter.setData(inpourModelList);
                    lltNoResult.setVisibility(View.GONE);
                } else {
                    lltNoResult.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Throwable error, String content, String url) {
                super.onFailure(error, content, url);
                showToast(content);
            }

            @Override
            public void onNetWorkError(String url) {
                super.onNetWorkError(url);
                showToast("网络连接失败");
            }

            @Override
            public void onFinish(String url) {
                super.onFinish(url);
                DialogUtils.dismiss();
            }
        });
    }
}
