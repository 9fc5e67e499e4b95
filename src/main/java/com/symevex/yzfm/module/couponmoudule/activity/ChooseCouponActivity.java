/*
 * Lets the user pick a coupon for an order and hands the choice back to the caller with result
 * code 100. The caller opens it for result with the order price, any earlier coupon id and a goods
 * list. Coupons load page by page from GetApi.getMyCoupon using mPage. Page 1 replaces the list,
 * later pages append to it, and a failed page rolls mPage back. Tapping an affordable coupon
 * returns its amount, id and code id. The back key, the header back button and the no-coupon row
 * all return "0" for every value. mActivie stops late network callbacks from touching views after
 * onDestroy.
 */
package com.symevex.yzfm.module.couponmoudule.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.framework.adapter.BaseRecyclerViewAdapter;
import com.framework.adapter.OnItemClickListener;
import com.framework.base.YZMagicUtils;
import com.framework.http.impl.DefaultHttpCallback;
import com.framework.utils.StatusBarGG;
import com.framework.utils.ToastUtils;
import com.framework.utils.Util;
import com.framework.view.dialog.CouponTipsDialog;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnNetWorkErrorListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.symevex.yzfm.R;
import com.symevex.yzfm.bean.CouponModel;
import com.symevex.yzfm.bean.MyCouponModel;
import com.symevex.yzfm.http.GetApi;
import com.symevex.yzfm.module.couponmoudule.adapter.CouponChooseAdapter;
import com.symevex.yzfm.resultmodel.CouponResModel;
import com.symevex.yzfm.view.CheckView;
import com.albenex.fmplayer.ui.main.MinPlayActivity;

public class ChooseCouponActivity extends MinPlayActivity {

    LRecyclerView rv_coupon;
    LinearLayout layout_net_error;
    RelativeLayout ll_nouse;
    CheckView check_nouse;
    /**
     * Set true in onCreate and false in onDestroy; every network callback checks it before
     * updating the UI.
     */
    private boolean mActivie;

    /**
     * 已选择的价格
     */
    String choosePrice = "0";

    /**
     * 已选择的优惠券id
     */
    String chooseId = "0";

    /**
     * 已选择的优惠券编码id
     */
    String chooseCouponId = "0";
    /**
     * 1 means a refresh, and a higher value means a load-more page. It goes up before a load-more
     * request and back down when that request fails.
     */
    private int mPage;
    CouponChooseAdapter mAdapter;
    String mPrice;// 商品总价
    boolean isChecked;//不使用优惠券是否选择
    String goodList;//商品列表

    /**
     * 页面入口
     *
     * @param activity
     * @param price        商品价格
     * @param id           之前选择的优惠券id
     * @param goodListStr 选中商品列表
     */
    public static void goPage(Activity activity, String price, String id, String goodListStr) {
        // Request code 20; the result comes back with code 100 and "price", "id" and "couponId"
        // extras.
        activity.startActivityForResult(new Intent(activity, ChooseCouponActivity.class).putExtra("price", price).putExtra("id", id)
                .putExtra("good", goodListStr), 20);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setShowPlay(false);
        super.onCreate(savedInstanceState);
        mPrice = getIntent().getStringExtra("price");
        goodList = getIntent().getStringExtra("good");
        // Defaulting to "0" keeps Float.parseFloat in the item click handler from getting null.
        // With a price of 0, though, any coupon with a positive amount is refused.
        if (TextUtils.isEmpty(mPrice)) {
            mPrice = "0";
        }
        // The earlier selection; resetChecked uses it to pre-mark the matching coupon after each
        // load.
        chooseId = getIntent().getStringExtra("id");
        if (TextUtils.isEmpty(chooseId)) {
            chooseId = "0";
        }
        mActivie = true;
        StatusBarGG.excludeBackground(this);
        StatusBarGG.setStatusTextColor(true, this);
        initView(setPageView(R.layout.activity_choose_coupon));
        requestRefresh();
    }

    private void initView(View view) {
        rv_coupon = (LRecyclerView) view.findViewById(R.id.rv_coupon);
        layout_net_error = (LinearLayout) view.findViewById(R.id.layout_net_error);
        ll_nouse = (RelativeLayout) view.findViewById(R.id.ll_nouse);
        check_nouse = (CheckView) view.findViewById(R.id.check_nouse);
        view.findViewById(R.id.head_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exit();
            }
        });
        // Either branch ends in exit(), which returns "0" for price, id and couponId whatever the
        // toggle state.
        ll_nouse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isChecked) {
                    isChecked = false;
                } else {
                    isChecked = true;
                    choosePrice = "0";
                    chooseId = null;
                }
                check_nouse.setCheck(isChecked);
                exit();
            }
        });
        initRecyclerView();
    }

    private void initRecyclerView() {
        layout_net_error.setVisibility(View.GONE);
        mAdapter = new CouponChooseAdapter();
        mAdapter.setCouponUseListener(new CouponChooseAdapter.CouponUse1Listener() {
            @Override
            public void onClick(int pos) {
                Log.e("gacmy", "showCoupon Dialog");
                // Opens a text dialog showing the tapped coupon's code info under a usage-notes
                // title.
                CouponTipsDialog.newInstance(mAdapter.getDatas().get(pos).getCodeInfo(), CouponTipsDialog.TYPE_TEXT, "使用说明")
                        .show(getSupportFragmentManager(), "coupon1");
            }
        });
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerViewAdapter.ViewHolder holder, int position) {
                // A coupon worth more than the price is refused. With price "8", an amount of 10
                // shows a toast and nothing changes, while 5 (or exactly 8) is accepted.
                float res = mAdapter.getDatas().get(position).getAmounts();
                float price = Float.parseFloat(mPrice);
                if (res > price) {
                    ToastUtils.getInstance().showToast("优惠券的价格大于商品价格");
                } else {
                    // Every item is unchecked before the tapped one is marked, so at most one
                    // stays checked.
                    for (int i = 0; i < mAdapter.getDatas().size(); i++) {
                        mAdapter.getDatas().get(i).isChecked = false;
                    }
                    mAdapter.getDatas().get(position).isChecked = true;
                    // Float concatenation gives strings such as "5.0" for an amount of 5.
                    choosePrice = mAdapter.getDatas().get(position).getAmounts() + "";
                    chooseId = mAdapter.getDatas().get(position).getId();
                    chooseCouponId = mAdapter.getDatas().get(position).getExchangeCodeId();
                    mAdapter.notifyDataSetChanged();
                    setRes();
                }
            }
        });
        rv_coupon.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv_coupon.setHeaderViewColor(R.color.colorAccent, R.color.black, android.R.color.white);
        rv_coupon.setFooterViewColor(R.color.colorAccent, R.color.color_graybbb, android.R.color.white);
        rv_coupon.setFooterViewHint("加载中...", "没有更多内容了", "网络不给力啊，点击再试一次吧");
        rv_coupon.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestRefresh();
            }
        });
        rv_coupon.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                requestLoadMore();
            }
        });
        // Wrapping in LRecyclerViewAdapter adds the pull-to-refresh header and the load-more
        // footer around CouponChooseAdapter.
        rv_coupon.setAdapter(new LRecyclerViewAdapter(mAdapter));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mContext != null) {
            YZMagicUtils.pageBrowse(mContext, mContext.getClass().getSimpleName(), "", "", "选择优惠券");
        }
    }

    public void setRes() {
        // Reuses the incoming intent, so the chosen values replace its "price" and "id" extras
        // while the "good" extra stays in place. The screen closes right away.
        setResult(100, getIntent().putExtra("price", choosePrice).putExtra("id", chooseId).putExtra("couponId", chooseCouponId));
        finish();
    }

    private void requestData() {
        new GetApi().getMyCoupon(this, new DefaultHttpCallback<CouponResModel>() {
            @Override
            public void onSuccess(String content, CouponResModel resultModel, String url, boolean isCache) {
                super.onSuccess(content, resultModel, url, isCache);
                // Skips UI updates once onDestroy has run.
                if (mActivie) {
                    setRequestData(resultModel);
                }
            }

            @Override
            public void onFailure(Throwable error, String content, String url) {
                super.onFailure(error, content, url);
                if (mActivie) {
                    setNetWorkError();
                }
            }

            @Override
            public void onNetWorkError(String url) {
                super.onNetWorkError(url);
                if (mActivie) {
                    setNetWorkError();
                }

            }
        }, 1, mPage, mPrice, goodList);
    }

    /**
     * 根据请求结果设置数据
     *
     * @param res
     */
    private void setRequestData(CouponResModel res) {

        // Page 1 replaces the whole list and later pages append; other values of mPage are
        // ignored.
        if (mPage == 1) {
            setRefreshData(res);
        } else if (mPage > 1) {
            setLoadMoreData(res);
        }

    }


    /**
     * 刷新请求
     */
    private void requestRefresh() {
        // Every refresh restarts from page 1, including the reload after a failed load-more.
        mPage = 1;
        requestData();
    }

    /**
     * 加载更多请求
     */
    private void requestLoadMore() {
        // Incremented before the request. If the request fails, resetPage undoes it, so the same
        // page is asked for next time.
        mPage++;
        requestData();
    }

    /**
     * 网络错误设置
     */
    private void setNetWorkError() {

        // A failed first page shows the empty/error view. A failed later page instead installs a
        // footer reload handler, which refreshes from page 1.
        if (mPage == 1) {
            setRefreshData(null);
        } else {
            rv_coupon.setOnNetWorkErrorListener(new OnNetWorkErrorListener() {
                @Override
                public void reload() {
                    requestRefresh();
                }
            });
        }
        // If page 3 fails, mPage drops back to 2, so the next load-more asks for 3 again; page 1
        // stays at 1.
        resetPage();
    }

    /**
     * 加载更多设置数据
     *
     * @param res
     */
    private void setLoadMoreData(CouponResModel res) {
        // A null result or an empty page marks the end of the list, so the footer stops offering
        // more.
        if (res != null && res.getResult() != null && !Util.isEmpty(res.getResult().getList())) {
            mAdapter.addDatas(res.getResult().getList());
            rv_coupon.setNoMore(false);
        } else {
            rv_coupon.setNoMore(true);
        }
        // Checked flags are reapplied after each load so newly appended coupons reflect chooseId.
        resetChecked();
    }

    /**
     * 刷新数据设置
     *
     * @param res
     */
    private void setRefreshData(CouponResModel res) {

        if (res != null && res.getResult() != null && !Util.isEmpty(res.getResult().getList())) {
            setDataView();
            // Passes the item count so the header can finish its refresh animation.
            rv_coupon.refreshComplete(res.getResult().getList().size());
            mAdapter.setData(res.getResult().getList());
        } else {
            setNoDataView();
            rv_coupon.refreshComplete(0);
        }
        resetChecked();
    }

    //设置已选项并更新UI
    private void resetChecked() {
        Log.e("gacmy", "chooseActivity:" + chooseId);
        if (Util.isNotEmpty(mAdapter.getDatas())) {
            for (int i = 0; i < mAdapter.getDatas().size(); i++) {
                // Matching is by coupon id against chooseId; if chooseId is null, nothing matches
                // and every item is unchecked.
                if (mAdapter.getDatas().get(i).getId().equals(chooseId)) {
                    mAdapter.getDatas().get(i).isChecked = true;
                } else {
                    mAdapter.getDatas().get(i).isChecked = false;
                }
            }
        }
    }

    //页码回掉
    private void resetPage() {
        // mPage never goes below 1.
        if (mPage > 1) {
            mPage--;
        }

    }

    /**
     * 无数据View
     */
    private void setNoDataView() {
        // The same layout serves both "no coupons" and "first page failed".
        layout_net_error.setVisibility(View.VISIBLE);
        rv_coupon.setVisibility(View.GONE);

    }

    /**
     * 有数据View
     */
    private void setDataView() {
        layout_net_error.setVisibility(View.GONE);
        rv_coupon.setVisibility(View.VISIBLE);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through exit(), so a plain back still returns result 100 with zeros
        // instead of a cancelled result.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    //退出页面
    private void exit() {
        // Returns "0" for price, id and couponId, meaning no coupon is applied, and replaces
        // whatever the intent carried in those extras.
        setResult(100, getIntent().putExtra("price", "0").putExtra("id", "0").putExtra("couponId", "0"));
        finish();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared after super.onDestroy so network callbacks arriving later are dropped.
        mActivie = false;
    }
}
