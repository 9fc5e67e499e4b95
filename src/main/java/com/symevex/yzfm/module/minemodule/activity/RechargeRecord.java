/*
 * Lists a user's wallet orders, either top-ups or spending, chosen by the "walletType" intent
 * extra. init sets the title and empty-state text for that type, requests the
 * CloudWaterOrder/OrderSearchApp endpoint with the matching orderType, and attaches a vertical
 * RecyclerView to an InpourListAdapter built for the same type. The request callback appends the
 * returned rows to inpourModelList and hands the whole list to the adapter, or shows the no-result
 * layout when nothing came back. Each request opens a progress dialog that its onFinish callback
 * dismisses.
 */
package com.symevex.yzfm.module.minemodule.activity;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.framework.base.BaseActivity;
import com.framework.base.YZMagicUtils;
import com.framework.http.GetApiUtil;
import com.framework.http.Http;
import com.framework.http.impl.DefaultHttpCallback;
import com.framework.utils.DialogUtils;
import com.framework.utils.MySharedPreferencesMgr;
import com.symevex.yzfm.R;
import com.symevex.yzfm.bean.InpourModel;
import com.symevex.yzfm.module.minemodule.adapter.InpourListAdapter;
import com.symevex.yzfm.resultmodel.InpourResultModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * des 充值记录和消费记录界面
 */
@ContentView(R.layout.activity_recharge_record)
public class RechargeRecord extends BaseActivity {
    @ViewInject(R.id.rvConsumptionRecord)
    RecyclerView rvConsumptionRecord;
    @ViewInject(R.id.lltNoResult)
    LinearLayout lltNoResult;
    @ViewInject(R.id.tevTitle)
    TextView tevTitle;
    @ViewInject(R.id.tevTips)
    TextView tevTips;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        init();


    }

    /**
     * Rows accumulate here across responses; each success appends to this list, and the adapter
     * receives the full list again, not just the new rows.
     */
    List<InpourModel.ListBean> inpourModelList;
    InpourListAdapter adapter;
    /**
     * Starts as "0" and is refreshed from preferences in onResume; getInpour and getConsumer send
     * it as the userId parameter.
     */
    String userId = "0";
    /**
     * Sent as the pageIndex parameter together with pagesize "20". Nothing in this class changes
     * either value, so every request asks for page 1.
     */
    int pageIndex=1;
    String pagesize="20";
    boolean hasMore=true;


    private void init() {
        // Defaults to 1, so an intent without the extra opens the top-up list; any value other
        // than 1 or 2 sets no title and starts no request.
        int walletType = getIntent().getIntExtra("walletType",1);

        // 1：充值记录，2：消费记录
        if (walletType==1){
            tevTitle.setText(R.string.recharge_title);
            tevTips.setText(R.string.recharge_nodata);
            // walletType maps to orderType by subtracting one: 1 sends orderType 0 (top-up) and 2
            // sends orderType 1 (spending).
            OrderSearchApp(0);
        }else if (walletType==2){
            tevTitle.setText(R.string.consumption_title);
            tevTips.setText(R.string.consumption_nodata);
            OrderSearchApp(1);
        }
        inpourModelList = new ArrayList<>();

        // The adapter is built with the same walletType that chose the request branch above.
        adapter = new InpourListAdapter(walletType);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false);
        rvConsumptionRecord.setLayoutManager(layoutManager);
        rvConsumptionRecord.setAdapter(adapter);

    }

    private void OrderSearchApp(int orderType) {
        DialogUtils.showProgressDialogWithMessage(mContext, "数据加载中");
        // Every parameter goes into the query as a string, so numbers are concatenated with ""
        // first. For spending records the map holds pageIndex="1", pageSize="20", orderType="1".
        Map<String, String> params = new ArrayMap<>();
        params.put("pageIndex", pageIndex + "");
        params.put("pageSize", pagesize);
        params.put("orderType", orderType + "");//订单类型（0：充值，1：消费）
        new GetApiUtil().get(mContext, Http.HTTP_URL_NET + "CloudWaterOrder/OrderSearchApp", params, new DefaultHttpCallback<InpourResultModel>() {
            @Override
            public void onSuccess(String content, InpourResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                // A null model and a count of 0 both mean no data and reveal the empty-state
                // layout; otherwise the returned list is appended and the empty layout is hidden.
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
                // The failure body text is shown to the user unchanged.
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
                // The dialog opened at the top of this method is closed here, not in onSuccess or
                // onFailure.
                DialogUtils.dismiss();
            }
        });

    }

    /**
     * Sends userId to the "inpour" path and handles the reply like OrderSearchApp does: it appends
     * the rows and refreshes the adapter, or shows the empty view.
     */
    private void getInpour() {
        DialogUtils.showProgressDialogWithMessage(this, "数据加载中");
        Map<String, String> params = new ArrayMap<>();
        params.put("userId", userId);
        new GetApiUtil().get(mContext, "inpour", params, new DefaultHttpCallback<InpourResultModel>() {
            @Override
            public void onSuccess(String content, InpourResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                if (model != null && model.getResult().getCount() != 0) {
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
     * Follows the same request-and-display flow as getInpour, sent to the "consumer" path.
     */
    private void getConsumer() {
        DialogUtils.showProgressDialogWithMessage(this, "数据加载中");
        Map<String, String> params = new ArrayMap<>();
        params.put("userId", userId);
        new GetApiUtil().get(mContext, "consumer", params, new DefaultHttpCallback<InpourResultModel>() {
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

    @Override
    protected void onResume() {
        super.onResume();

        // Re-read on each resume, which runs after init has already sent its request; a missing id
        // yields "0".
        userId = MySharedPreferencesMgr.getString("sp_userid", "0");
        if (mContext != null) {
            YZMagicUtils.pageBrowse(mContext, mContext.getClass().getSimpleName(), "", "", "充值记录");
        }
    }

    @Event(value = {R.id.imvBack})
    private void imvBack_onClick(View view) {
        finish();
    }

}
