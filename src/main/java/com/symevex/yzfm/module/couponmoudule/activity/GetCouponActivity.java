/*
 * Shows the coupons on offer for one item and lets a logged-in user claim them one at a time. The
 * caller passes a type and id through the intent; onResume reloads the list from
 * GetApi.getDetailConpoun on every return to the screen, and the result either fills the
 * GetCouponAdapter or swaps in the error layout. A claim tap on a row goes through the adapter's
 * CouponUseListener to GetApi.lingquCoupon. On success the row's model is marked as got, so the
 * adapter redraws it with the got image instead of the claim button.
 */
package com.symevex.yzfm.module.couponmoudule.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.framework.adapter.BaseRecyclerViewAdapter;
import com.framework.adapter.OnItemClickListener;
import com.framework.base.YZMagicUtils;
import com.framework.http.impl.DefaultHttpCallback;
import com.framework.utils.DialogUtils;
import com.framework.utils.StatusBarGG;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.symevex.yzfm.R;
import com.symevex.yzfm.ServiceLogicUtils;
import com.symevex.yzfm.bean.CouponModel;
import com.symevex.yzfm.http.GetApi;
import com.symevex.yzfm.module.couponmoudule.adapter.GetCouponAdapter;
import com.symevex.yzfm.resultmodel.BaseResultModel;
import com.symevex.yzfm.resultmodel.DetailCouponResultModel;
import com.albenex.fmplayer.ui.main.MinPlayActivity;

import java.util.List;

public class GetCouponActivity extends MinPlayActivity {

    LRecyclerView rv_coupon;
    GetCouponAdapter mAdapter;
    LinearLayout layout_net_error;
    private String mtype;
    //主键id
    String mid;

    /**
     * Starts the screen with request code 20, so the calling activity receives this code in its
     * onActivityResult when the screen finishes.
     */
    public static void goPage(Activity context, String type, String id) {
        context.startActivityForResult(new Intent(context, GetCouponActivity.class)
                        .putExtra("type", type)
                        .putExtra("id", id),
                20);
    }

    private boolean mActivie;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so the flag is already set when the base class's onCreate
        // runs.
        setShowPlay(false);
        super.onCreate(savedInstanceState);
        mActivie = true;
        StatusBarGG.excludeBackground(this);
        StatusBarGG.setStatusTextColor(true, this);
        initView(setPageView(R.layout.activity_get_coupon));
        // The extras are read here because onResume, which always runs after onCreate, sends them
        // to the server.
        mtype = getIntent().getStringExtra("type");
        mid = getIntent().getStringExtra("id");

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so the list is fetched again each time the
        // user comes back to this screen.
        getDetailCoupon(mtype, mid);
        if (mContext != null) {
            YZMagicUtils.pageBrowse(mContext, mContext.getClass().getSimpleName(), "", "", "领取优惠券");
        }
    }


    private void initView(View view) {
        rv_coupon = (LRecyclerView) view.findViewById(R.id.rv_coupon);
        layout_net_error = (LinearLayout) view.findViewById(R.id.layout_net_error);
        view.findViewById(R.id.head_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exit();
            }
        });
        initRecyclerView();
    }


    private void initRecyclerView() {
        layout_net_error.setVisibility(View.GONE);
        // The status argument is only stored by the adapter; the rows change with each model's get
        // flag.
        mAdapter = new GetCouponAdapter(0);
        mAdapter.setCouponUseListener(new GetCouponAdapter.CouponUseListener() {
            @Override
            public void onClick(int position, TextView tv) {
                // Logged-out users get no request at all; whatever isLogin does for them happens
                // inside that call.
                if (ServiceLogicUtils.isLogin(GetCouponActivity.this)) {
                    // Disables the tapped claim button until onFinish enables it again, so
                    // repeated taps cannot send duplicate claims while a request is pending.
                    tv.setEnabled(false);
                    new GetApi().lingquCoupon(GetCouponActivity.this, new DefaultHttpCallback<BaseResultModel>() {
                        @Override
                        public void onSuccess(String content, BaseResultModel model, String url, boolean isCache) {
                            super.onSuccess(content, model, url, isCache);
                            // Only result code 100 counts as a successful claim; any other code
                            // leaves the row unchanged.
                            if (model.code==100){
                                showToast("领取成功");
                                // Marks the row's model as got and redraws the list. On the next
                                // bind, GetCouponAdapter hides the claim button and shows the got
                                // image.
                                mAdapter.getDatas().get(position).setGet(true);
                                mAdapter.notifyDataSetChanged();
                            }else {
                                showToast("领取失败");
                            }

                        }

                        @Override
                        public void onFailure(Throwable error, String content, String url) {
                            super.onFailure(error, content, url);
                            showToast(error.getMessage());
                        }

                        @Override
                        public void onFinish(String url) {
                            // onFinish runs after both success and failure, which makes it the
                            // single place that enables the button again.
                            super.onFinish(url);
                            if (tv!=null){
                                tv.setEnabled(true);
                            }
                        }
                    },mAdapter.getDatas().get(position).getId());
                }
            }
        });
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerViewAdapter.ViewHolder viewHolder, int position) {

            }
        });
        // 设置 manager
        rv_coupon.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv_coupon.setHeaderViewColor(R.color.colorAccent, R.color.black, android.R.color.white);
        rv_coupon.setFooterViewColor(R.color.colorAccent, R.color.color_graybbb, android.R.color.white);
        rv_coupon.setFooterViewHint("加载中...", "没有更多内容了", "网络不给力啊，点击再试一次吧");
        // Pull-to-refresh is off because reloading is driven by onResume instead.
        rv_coupon.setPullRefreshEnabled(false);
        // The list shows the LRecyclerViewAdapter wrapper, which delegates the rows to mAdapter.
        rv_coupon.setAdapter(new LRecyclerViewAdapter(mAdapter));

    }




    /**
     * Handles an empty or null list itself by showing the error layout and reporting 0 loaded
     * items. Otherwise it reports the item count to the list, for example refreshComplete(3) for
     * three coupons, and only then hands the data to the adapter.
     */
    private void setRefreshData(List<CouponModel> model) {
        if (isEmpty(model)) {
            setNoDataView();
            rv_coupon.refreshComplete(0);
        } else {
            setDataView();
            rv_coupon.refreshComplete(model.size());
            mAdapter.setData(model);
        }
    }

    /**
     * The error layout and the list are never visible together: this method and setDataView each
     * show one of them and hide the other.
     */
    private void setNoDataView() {
        layout_net_error.setVisibility(View.VISIBLE);
        rv_coupon.setVisibility(View.GONE);
    }

    private void setDataView() {
        layout_net_error.setVisibility(View.GONE);
        rv_coupon.setVisibility(View.VISIBLE);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through the same exit path as the header back button and returns true,
        // so the default handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        mActivie = false;
    }

    private void getDetailCoupon(String type,String id) {
        // The progress dialog is dismissed in onFinish, which runs whether the request succeeds or
        // fails.
        DialogUtils.showProgressDialogWithMessage(getApplicationContext(), "数据加载中");
        new GetApi().getDetailConpoun(this, new DefaultHttpCallback<DetailCouponResultModel>() {
            @Override
            public void onSuccess(String content, DetailCouponResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                // A missing model and an empty result list both lead to the same empty view as a
                // network failure.
                if (model == null || isEmpty(model.getResult())) {
                    setNoDataView();
                } else {
                    setDataView();
                    setRefreshData(model.getResult());
                }
            }


            @Override
            public void onFailure(Throwable error, String content, String url) {
                super.onFailure(error, content, url);
                setNoDataView();
            }

            @Override
            public void onFinish(String url) {
                super.onFinish(url);
                DialogUtils.dismiss();
            }
        }, type,id);
    }




    /**
     * The single exit path shared by the header back button and the back key.
     */
    private void exit() {
        finish();
    }


}
