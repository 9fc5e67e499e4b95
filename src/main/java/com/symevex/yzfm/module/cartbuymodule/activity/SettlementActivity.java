/*
 * Runs a checkout screen that prices a purchase, applies an optional coupon and points deduction,
 * and pays either from the stored balance or through WeChat. onCreate reads the price and goods
 * from the intent and, for a logged-in user without a qtId, fetches coupon and points offers;
 * onResume refetches the balance each time the screen returns. The same sum, payMoney minus
 * choosedCouponMoney minus mSettlementBounsPrice, drives the button label, the balance check and
 * the submitted order amount. A confirmed order either goes on to a balance status call or is
 * handed to WeChat payment. A non-recharge PaySuccessEvent on RxBus closes the screen, routed by
 * fromTag, and the balance path posts that event itself.
 */
package com.symevex.yzfm.module.cartbuymodule.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.framework.base.BaseActivity;
import com.framework.base.YZMagicUtils;
import com.framework.event.BlackCardEvent;
import com.framework.event.PaySuccessEvent;
import com.framework.event.ShowBuyedListenEvent;
import com.framework.http.GetApiUtil;
import com.framework.http.Http;
import com.framework.http.impl.DefaultHttpCallback;
import com.framework.utils.DialogUtils;
import com.framework.utils.MySharedPreferencesMgr;
import com.framework.utils.OSUtils;
import com.framework.utils.TipsDialogUtils;
import com.framework.utils.ToastUtils;
import com.framework.utils.UmengUtils;
import com.framework.utils.Util;
import com.symevex.yzfm.R;
import com.symevex.yzfm.ServiceLogicUtils;
import com.symevex.yzfm.bean.OrderModel;
import com.symevex.yzfm.bean.WalletModel;
import com.symevex.yzfm.http.GetApi;
import com.symevex.yzfm.module.couponmoudule.activity.ChooseCouponActivity;
import com.symevex.yzfm.module.lastversion.CreateOrderHWActivity;
import com.symevex.yzfm.module.lastversion.CreateOrderWXActivity;
import com.symevex.yzfm.module.loginmodule.activity.LoginActivity;
import com.symevex.yzfm.module.minemodule.activity.PrivacyActivity;
import com.symevex.yzfm.module.minemodule.activity.WalletActivity;
import com.symevex.yzfm.resultmodel.BonusResultModel;
import com.symevex.yzfm.resultmodel.CouponResModel;
import com.symevex.yzfm.resultmodel.OrderResultModel;
import com.symevex.yzfm.resultmodel.WalletResultModel;
import com.symevex.yzfm.wxapi.WXPayEntryActivity;
import com.huawei.android.hms.agent.HWUtils;
import com.litesuits.common.assist.Network;
import com.albenex.fmplayer.RxBus;

import java.util.Map;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * The layout, the injected views and the click handlers are bound through the xUtils ContentView,
 * ViewInject and Event annotations, so no view lookup or listener wiring appears in the code.
 */
@ContentView(R.layout.activity_settlement)
public class SettlementActivity extends BaseActivity {

    /**
     * Passed to LoginActivity.goPage as the caller tag when a guest taps confirm.
     */
    private final String TAG = getClass().getSimpleName();


    /**
     * Undiscounted price from the paymoney extra, or 0 when the extra is absent; every shown or
     * submitted amount subtracts the coupon and points deductions from it.
     */
    float payMoney;
    String qtItemId;
    /**
     * Wallet balance parsed in getAsset; toRecharge also uses it to size the top-up amount.
     */
    float balance = -1f;
    String userId = "";
    String phone = "";
    String goodlist = "";
    /**
     * Overwritten in onCreate by the actFrom extra, so it is null rather than "0" when the intent
     * lacks that extra; it is sent as actFrom in the order.
     */
    String actfrom = "0";
    /**
     * "1" selects WeChat and "2" selects the balance; it starts on balance to match the icons set
     * in onCreate, and each successful getAsset resets it to "2".
     */
    String payMethod = "2";
    /**
     * Chooses how a payment success closes the screen: "listen", "blackCard" or any other value,
     * with an extra preferences step for "book".
     */
    String fromTag = "";
    String buyId = "";
    String bookName = "";
    /**
     * Forwarded inside ShowBuyedListenEvent when fromTag is "listen".
     */
    boolean isJumpToBuyed = false;
    /**
     * When false, the 购买成功 toast after a balance payment is suppressed.
     */
    boolean isShowToast = true;
    
    
    @ViewInject(R.id.imv_back)
    ImageView imvBack;

    @ViewInject(R.id.text_money)
    TextView text_money;

    @ViewInject(R.id.text_leftblance)
    TextView text_leftblance;

    /**
     * These two icons act as a radio pair: voice_select marks the chosen method and my_cancel
     * marks the other.
     */
    @ViewInject(R.id.check_radio_blance)
    ImageView check_radio_blance;
    @ViewInject(R.id.check_radio_wechat)
    ImageView check_radio_wechat;

    /**
     * Coupon row, hidden for guests and for purchases that carry a qtId.
     */
    @ViewInject(R.id.rl_yhq)
    RelativeLayout rl_yhq;
    /**
     * Badge showing either the number of usable coupons or the amount of the chosen coupon.
     */
    @ViewInject(R.id.tv_coupon_count)
    TextView tv_coupon_count;

    /**
     * 储值余额不足
     */
    @ViewInject(R.id.layout_lackblance)
    RelativeLayout layout_lackblance;

    /**
     * 确认支付
     */
    @Event(R.id.tev_recharge)
    private void tevRecharge_onClick(View view) {
        if (!Network.isConnected(this)) {
            showToast("当前网络不可用，请检查你的网络设置");
            return;
        }
        // A user counts as a guest when the stored id is empty or the default "0"; guests are sent
        // to the login screen instead of paying.
        if (!Util.isEmpty(userId) && !userId.equals("0")) {
            if (Util.isEmpty(phone)) {
                showToast("没有绑定手机号");
                return;
            }

            if (Util.isEmpty(payMethod)) {
                showToast("请选择付款方式");
                return;
            }
            // The WeChat path is only allowed when the WeChat client is installed.
            if (payMethod.equals("1")) {
                if (!Util.isWeixinAvilible(this)) {
                    showToast("请安装微信客户端");
                    return;
                }
            }

            if ("2".equals(payMethod)) {
                // Until getAsset succeeds, balance stays -1, so any non-negative amount fails this
                // check and balance payment is refused. The coupon and ticked points deductions
                // are subtracted before comparing.
                if (payMoney - choosedCouponMoney - mSettlementBounsPrice > balance) {
                    showToast("余额不足，请充值或者选择其它支付方式");
                    return;
                }
            }
            pay(payMethod);
        } else {
            LoginActivity.goPage(mContext,TAG);
        }

    }

    /**
     * Starts an order screen rather than this activity: CreateOrderHWActivity when HWUtils.TEST is
     * set or OSUtils.isHWOS reports a Huawei system, otherwise CreateOrderWXActivity, each with
     * the bundle copied in as extras.
     */
    public static void goPage(Context context, Bundle bundle) {
        if (HWUtils.TEST){
            Intent intent = new Intent(context, CreateOrderHWActivity.class);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } else if (OSUtils. isHWOS()) {
            Intent intent = new Intent(context, CreateOrderHWActivity.class);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, CreateOrderWXActivity.class);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    /**
     * Points row, hidden until getCanUseBonus finds a positive usable score.
     */
    @ViewInject(R.id.rl_jf)
    RelativeLayout rl_jf;
    @ViewInject(R.id.iv_jfcheck)
    ImageView iv_jfcheck;
    @ViewInject(R.id.tv_jf)
    TextView tv_jf;
    /**
     * Tick state of the points row, toggled by setJfCheck.
     */
    private boolean isJfCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        payMoney = getIntent().getFloatExtra("paymoney", 0);
        goodlist = getIntent().getStringExtra("goodlist");
        buyId = getIntent().getStringExtra("buyId");
        fromTag = getIntent().getStringExtra("fromTag");
        actfrom = getIntent().getStringExtra("actFrom");
        bookName = getIntent().getStringExtra("bookName");
        isJumpToBuyed = getIntent().getBooleanExtra("isJumpToBuyed", false);
        isShowToast = getIntent().getBooleanExtra("isShowToast", true);

        // Preselects balance so the icons agree with the initial payMethod "2".
        check_radio_blance.setImageResource(R.mipmap.voice_select);
        check_radio_wechat.setImageResource(R.mipmap.my_cancel);

        // When a qtId is present, the coupon and points lookups are skipped and the qt user fields
        // are added to the order.
        qtItemId = getIntent().getStringExtra("qtId");

        LogUtil.e("==101===>SettlementActivity=" + isJumpToBuyed);

        // Subscribes before any payment can start so that a success event raised during this
        // screen's life reaches it; onDestroy releases it.
        addSubscription(subscribeEvents());

        userId = MySharedPreferencesMgr.getString("sp_userid", "0");

        // For example, 12.5 is shown as "¥ 12.50".
        text_money.setText(String.format("¥ %.2f", payMoney));

        if (TextUtils.isEmpty(userId) || "0".equals(userId)) {
            rl_yhq.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(qtItemId)) {
                // The price goes out as float-to-string text, for example 12.5f becomes "12.5".
                getCouponCount(payMoney + "");
            } else {
                rl_yhq.setVisibility(View.GONE);
            }
        }

        // Runs before the points request so the row starts hidden and the button shows the
        // undiscounted price, both deductions still being 0.
        initJfView();
        if (!TextUtils.isEmpty(userId) && !"0".equals(userId)) {
            if (TextUtils.isEmpty(qtItemId)) {
                getCanUseBonus(payMoney + "");
            }
        }
    }

    /**
     * Last points offer from the server; these values become the active deduction and submitted
     * score only when the user ticks the row.
     */
    float bonusPrice;
    int score;

    private void getCanUseBonus(String price) {
        GetApi api = new GetApi();
        api.getCanUseBonus(SettlementActivity.this
                , new DefaultHttpCallback<BonusResultModel>() {
                    @Override
                    public void onSuccess(String content, BonusResultModel info, String method, boolean isFromCache) {
                        super.onSuccess(content, info, method, isFromCache);

                        if (info != null && info.getResult() != null) {
                            // With a score of 200 and a deduction of 2.0, the row reads
                            // "使用200积分抵用2.00元".
                            if (info.getResult().getCanUseScore() > 0) {
                                bonusPrice = info.getResult().getDeduction();
                                score = info.getResult().getCanUseScore();
                                tv_jf.setText("" + String.format("使用%d积分抵用%.2f元", info.getResult().getCanUseScore(),bonusPrice));
                                rl_jf.setVisibility(View.VISIBLE);

                            } else {
                                bonusPrice = 0;
                                rl_jf.setVisibility(View.GONE);
                            }
                        } else {
                            // A null body or result is handled like a zero score: the row is
                            // hidden and no deduction is offered.
                            rl_jf.setVisibility(View.GONE);
                            bonusPrice = 0;
                        }
                    }

                    @Override
                    public void onFailure(Throwable error, String content, String method) {
                        super.onFailure(error, content, method);
                        // Only hides the row; bonusPrice keeps whatever value it already had.
                        rl_jf.setVisibility(View.GONE);
                    }
                }, price
        );
    }

    /**
     * Resets the points state to unticked and hidden, then refreshes the button label.
     */
    private void initJfView() {
        rl_jf.setVisibility(View.GONE);
        isJfCheck = false;
        iv_jfcheck.setImageResource(R.mipmap.ic_jfcheck);
        setPayMoney();
    }


    /**
     * Unticking zeroes both the deduction and the score, so the order then sends score 0 at the
     * coupon-only price; ticking copies the latest offer into them.
     */
    private void setJfCheck () {
        if (isJfCheck) {
            isJfCheck = false;
            iv_jfcheck.setImageResource(R.mipmap.ic_jfcheck);
            mSettlementBounsPrice = 0;
            selectSocre = 0;
            setPayMoney();
        } else {
            mSettlementBounsPrice = bonusPrice;
            setPayMoney();
            isJfCheck = true;
            selectSocre = score;
            iv_jfcheck.setImageResource(R.mipmap.ic_jfchecked);
        }
    }


    /**
     * Points deduction in effect; 0 unless the points row is ticked.
     */
    float mSettlementBounsPrice;

    @Event(R.id.iv_jfcheck)
    private void onJFCheck (View v) {
        setJfCheck();
    }

    /**
     * With payMoney 30, a coupon of 5 and a points deduction of 2.5, the label reads "确认支付
     * ¥22.50".
     */
    private void setPayMoney () {
        btn_pay.setText(""+String.format("确认支付 ¥%.2f",payMoney - choosedCouponMoney - mSettlementBounsPrice));
    }

    /**
     * Coupon amount returned by the chooser, or 0 when there is none or it cannot be parsed.
     */
    float choosedCouponMoney;
    /**
     * Points sent as score in the order; 0 unless the row is ticked.
     */
    int selectSocre;

    @Event(R.id.rl_yhq)
    private void onYhqClick (View v) {
        // mCount stays 0 until the coupon response arrives, so taps before then only show the
        // no-coupon toast.
        if (mCount > 0) {
            Log.e("gacmy","send selectId:"+selectCouponId);
            // Hands the chooser the price to two decimals, the currently selected coupon id and
            // the goods list.
            ChooseCouponActivity.goPage(this,String.format("%.2f",payMoney),selectCouponId,goodlist);
        } else {
            ToastUtils.getInstance().showToast("暂无优惠券可用");
        }
    }

    @Event(R.id.layout_blance)
    private void onBlanceClick(View view) {
        if (!"2".equals(payMethod)) {
            payMethod = "2";
            check_radio_blance.setImageResource(R.mipmap.voice_select);
            check_radio_wechat.setImageResource(R.mipmap.my_cancel);
        }
    }

    @Event(R.id.layout_wechat)
    private void onWechatClick(View view) {
        if (!"1".equals(payMethod)) {
            payMethod = "1";
            check_radio_blance.setImageResource(R.mipmap.my_cancel);
            check_radio_wechat.setImageResource(R.mipmap.voice_select);
        }
    }

    @ViewInject(R.id.btn_pay)
    TextView btn_pay;

    @Override
    protected void onResume() {
        super.onResume();
        // Both values are read again on every resume, so a login or phone binding made in another
        // screen is picked up here.
        userId = MySharedPreferencesMgr.getString("sp_userid", "0");
        phone = MySharedPreferencesMgr.getString("sp_mobile","");

        if (!TextUtils.isEmpty(userId) && !"0".equals(userId)) {
            if (mContext != null) {
                YZMagicUtils.pageBrowse(mContext,mContext . getClass().getSimpleName(),"","","结算台");
            }

            // Refetched on each return, for example after a top-up in WalletActivity.
            getAsset();
        }
    }

    /**
     * Count of usable coupons from the last response; 0 on failure, on a network error or on an
     * empty list.
     */
    int mCount;
    boolean isChangeCount;

    private void getCouponCount(String price) {
        GetApi api = new GetApi();
        api.getCanUseCoupon(SettlementActivity.this
                , new DefaultHttpCallback<CouponResModel>() {
                    @Override
                    public void onSuccess(String content, CouponResModel info, String method, boolean isFromCache) {
                        super.onSuccess(content, info, method, isFromCache);

                        // The server count is used only when the list is non-empty; otherwise the
                        // count is 0.
                        if (info != null && info.getResult() != null && !Util.isEmpty(info.getResult().getList())) {
                            mCount = info.getResult().getCount();
                        } else {
                            mCount = 0;
                        }

                        // With no coupon chosen, the badge shows white "N个可用" on a red background;
                        // once a coupon is chosen it shows red "-X元" on white.
                        if (choosedCouponMoney == 0f) {
                            tv_coupon_count.setTextColor(getResources().getColor(R.color.white));
                            tv_coupon_count.setBackgroundResource(R.drawable.bg_red_radius);
                            tv_coupon_count.setText(mCount + "个可用");
                        } else {
                            tv_coupon_count.setBackgroundResource(R.color.white);
                            tv_coupon_count.setTextColor(Color.parseColor("#ea3433"));
                            tv_coupon_count.setText("-"+ServiceLogicUtils.floatFrom(choosedCouponMoney)+"元");
                        }


                    }

                    @Override
                    public void onFailure(Throwable error, String content, String method) {
                        super.onFailure(error, content, method);
                        // Failures reset the count and text but leave the badge styling as it was.
                        mCount = 0;
                        tv_coupon_count.setText(mCount + "个可用");
                    }


                    @Override
                    public void onNetWorkError(String method) {
                        super.onNetWorkError(method);
                        mCount = 0;
                        tv_coupon_count.setText(mCount + "个可用");
                    }

                    @Override
                    public void onFinish(String method) {
                        super.onFinish(method);
                    }
                }, goodlist, price);
    }

    private void getAsset() {
        // This local id shadows the field and is read again from preferences.
        final String userId = MySharedPreferencesMgr.getString("sp_userid", "0");

        Map<String, String> dataMap = new ArrayMap<>();
        dataMap.put("userId", userId);

        GetApiUtil api = new GetApiUtil();
        api.get(mContext,"getAsset", dataMap, new DefaultHttpCallback<WalletResultModel>() {
            @Override
            public void onSuccess(String content, WalletResultModel info, String method, boolean isFromCache) {
                super.onSuccess(content, info, method, isFromCache);
                if (info != null) {
                    // 100 is the success code; any other code shows the server message and leaves
                    // the balance unchanged.
                    if (info.code != 100) {
                        showToast(info.msg);
                    } else {
                        WalletModel.ListBean model = info.getResult().getList();
                        if (model != null) {
                            String accoutBalance = model.getAccountBalance();
                            balance = Float.parseFloat(accoutBalance);
                            text_leftblance.setText("¥ " + accoutBalance);

                            // Each successful refresh switches the selection back to balance,
                            // overriding a WeChat choice made before leaving the screen.
                            payMethod = "2";
                            check_radio_blance.setImageResource(R.mipmap.voice_select);
                            check_radio_wechat.setImageResource(R.mipmap.my_cancel);


                            // The shortfall notice compares the balance with the undiscounted
                            // payMoney.
                            if (balance >= payMoney) {
                                layout_lackblance.setVisibility(View.GONE);
                            } else {
                                layout_lackblance.setVisibility(View.VISIBLE);
                            }

                            // The balance text is cached under sp_walletCount.
                            MySharedPreferencesMgr.setString("sp_walletCount", accoutBalance);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Throwable error, String content, String method) {
                super.onFailure(error, content, method);
                showToast("查询余额失败");
            }

            @Override
            public void onNetWorkError(String method) {
                super.onNetWorkError(method);
                showToast("网络连接失败");
            }
        });
    }

    /**
     * Coupon id sent as codeId; "0" means no coupon.
     */
    String chooseId = "0";

    private void pay(String payType) {

        DialogUtils.showProgressDialogWithMessage(mContext, "订单生成中");

        String nickName = MySharedPreferencesMgr.getString("sp_nickname", "");
        String orderType = "1";

        // This local shadows the field, so the value passed in by tevRecharge_onClick is the one
        // submitted.
        String payMethod = payType;


        // Same deduction as the button label: with 30, 5 and 2.5 the order sends "22.50".
        String payAmount = String.format("%.2f",payMoney - choosedCouponMoney - mSettlementBounsPrice)+"";

        Map<String, String> dataMap = new ArrayMap<>();
        dataMap.put("userId", userId);
        dataMap.put("nickName", nickName);
        dataMap.put("phone", phone);
        dataMap.put("codeId", chooseId);
        dataMap.put("orderType", orderType);
        dataMap.put("payAmount", payAmount);
        dataMap.put("payMethod", payMethod);
        dataMap.put("goodList", goodlist);
        dataMap.put("actFrom", actfrom);

        dataMap.put("score", selectSocre + "");

        // Purchases with a qtId also send the qt user id, the item id and the qt token.
        if (!TextUtils.isEmpty(qtItemId)) {
            dataMap.put("qtUserId", ServiceLogicUtils.getQtUserId());
            dataMap.put("itemId", qtItemId);
            dataMap.put("qtToken", ServiceLogicUtils.getQtTOken());
        }

        GetApiUtil api = new GetApiUtil();
        api.post(mContext,"order", dataMap, new DefaultHttpCallback<OrderResultModel>() {
            // Dismisses the 订单生成中 dialog shown at the start of pay.
            @Override
            public void onFinish(String method) {
                super.onFinish(method);
                DialogUtils.dismiss();
            }

            @Override
            public void onSuccess(String content, OrderResultModel info, String method, boolean isFromCache) {
                super.onSuccess(content, info, method, isFromCache);
                if (info != null) {
                    // 100 and 110 are the accepted outer codes; 110 shows its message and closes
                    // the screen without paying.
                    if (info.code != 100 && info.code != 110) {
                        showToast(info.msg);
                    } else {
                        if (info.code == 110) {
                            showToast(info.msg);
                            finish();
                        } else {
                            OrderModel model = info.getResult();
                            // The inner order model must also carry code 100 before any payment
                            // step starts.
                            if (model != null && model.code == 100) {
                                String payType = model.getPayMethod();
                                String orderId = model.getOrderId();
                                String orderNo = model.getOrderNo();

                                UmengUtils.order(SettlementActivity.this, bookName);

                                if (Util.isEmpty(orderId)) {
                                    showToast("订单出错，请重试");
                                } else {
                                    // The server's payMethod, not the local selection, decides
                                    // between the balance status call and WeChat payment.
                                    if ("2".equals(payType)) {//余额
                                        payStatus("1", orderId, orderNo);
                                    } else {//微信
                                        String paymoney = model.getPayAmount();
                                        // WeChat payment is handed to
                                        // WXPayEntryActivity.chargeMoney with the amount the
                                        // server returned.
                                        WXPayEntryActivity wxPayEntryActivity = new WXPayEntryActivity();
                                        wxPayEntryActivity.chargeMoney(SettlementActivity.this, orderId, orderNo
                                                , paymoney, false, goodlist, bookName, null, 0);
                                    }
                                }
                            } else {
                                // Falls back to the outer message when the model is null, then
                                // closes the screen.
                                showToast(model == null ? info.msg : model.msg);
                                finish();
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Throwable error, String content, String method) {
                super.onFailure(error, content, method);

                showToast(content);
            }

            @Override
            public void onNetWorkError(String method) {
                super.onNetWorkError(method);
                showToast("网络连接失败");
            }
        });

    }

    @Event(R.id.tv_pay_tip)
    private void toRecharge(View view) {
        // Opens the wallet with the gap between balance and price, for example a balance of 3.5
        // and a price of 10 give 6.5.
        WalletActivity.goPage(mContext, Math.abs(balance - payMoney));
    }

    /**
     * 支付协议
     */
    @ViewInject(R.id.text_payread_xieyi)
    TextView text_payread_xieyi;

    @Event(value = R.id.text_payread_xieyi)
    private void toPayReadXieyi(View view) {
        // The agreement page receives the current payment method.
        PrivacyActivity.goPage(mContext, payMethod);
    }

    @Event(R.id.imv_back)
    private void imvBack_onClick(View view) {

        // Leaves through the exit dialog rather than finishing directly.
        exit();
    }

    private void payStatus(String status, String orderId, String orderNo) {
        // Confirms a balance order; the request posts payStatus "1" for the given order id and
        // number.
        DialogUtils.showProgressDialogWithMessage(mContext, "订单确认中");

        // Unlike getAsset, this lookup defaults to an empty string.
        String userId = MySharedPreferencesMgr.getString("sp_userid", "");

        Map<String, String> dataMap = new ArrayMap<>();
        dataMap.put("userId", userId);
        dataMap.put("orderId", orderId);
        dataMap.put("orderNo", orderNo);
        dataMap.put("payStatus", status);


        GetApiUtil api = new GetApiUtil();
        api.post(mContext
                , Http.HTTP_URL_NET + "CloudWaterOrder/BalanceChangeStatus"
                , dataMap, new DefaultHttpCallback<OrderResultModel>() {
                    @Override
                    public void onSuccess(String content, OrderResultModel info, String method, boolean isFromCache) {
                        super.onSuccess(content, info, method, isFromCache);
                        LogUtil.e("==SettlementActivity===321==>content=" + content);
                        if (info != null) {
                            if (info.code != 100) {
                                showToast(info.msg);
                            } else {
                                UmengUtils.paySuccess(SettlementActivity.this,"余额支付:"+bookName);
                                if (SettlementActivity.this.isShowToast) {
                                    showToast("购买成功");
                                }
                                // The PaySuccessEvent with isRecharge false is picked up by this
                                // activity's own subscription, which then closes the screen
                                // according to fromTag.
                                RxBus.getInstance().post(
                                        new PaySuccessEvent(false, SettlementActivity.this.goodlist));
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable error, String content, String method) {
                        super.onFailure(error, content, method);
                        showToast(content + "");
                    }

                    @Override
                    public void onNetWorkError(String method) {
                        super.onNetWorkError(method);
                        showToast("网络连接失败");
                    }

                    @Override
                    public void onFinish(String method) {
                        // Dismisses the 订单确认中 dialog whatever the outcome.
                        DialogUtils.dismiss();
                    }
                });

    }

    /**
     * Created lazily by addSubscription and released in onDestroy.
     */
    private CompositeSubscription mSubscriptions;

    protected void addSubscription(Subscription subscription) {
        // A null subscription is ignored and no container is created for it.
        if (subscription == null) return;
        if (mSubscriptions == null) {
            mSubscriptions = new CompositeSubscription();
        }
        mSubscriptions.add(subscription);
    }

    protected Subscription subscribeEvents() {
        // Listens to every RxBus object and reacts only to non-recharge PaySuccessEvent instances;
        // the work happens in doOnNext, and RxBus.defaultSubscriber performs the subscription.
        return RxBus.getInstance().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        if (o instanceof PaySuccessEvent) {
                            if (!((PaySuccessEvent) o).isRecharge) {
                                LogUtil.e("=====422======>fromTag=" + fromTag);
                                UmengUtils.paySuccess(SettlementActivity.this,"微信支付:"+bookName);
                                // Listen purchases announce ShowBuyedListenEvent with
                                // isJumpToBuyed before closing.
                                if (fromTag.equals("listen")) {
                                    RxBus.getInstance().post(new ShowBuyedListenEvent(isJumpToBuyed));
                                    finish();
                                } else if (fromTag.equals("blackCard")) {
                                    LogUtil.e("=====435======>");
                                    BlackCardEvent blackCardEvent = new BlackCardEvent();
                                    blackCardEvent.isSuccess = true;
                                    RxBus.getInstance().post(blackCardEvent);
                                    finish();
                                } else {

                                    if (fromTag.equals("book")) {
                                        // The preference key is per user: "sp_first_book" followed
                                        // by the freshly read user id.
                                        userId = MySharedPreferencesMgr.getString("sp_userid", "0");
                                        boolean isfirst = MySharedPreferencesMgr.getBoolean("sp_first_book" + userId, true);
                                        if (isfirst) {
                                            MySharedPreferencesMgr.setBoolean("sp_first_book" + userId, true);
                                        }
                                    }

                                    finish();
                                }
                            }

                        }
                    }
                })
                .subscribe(RxBus.defaultSubscriber());

    }

    @Override
    protected void onDestroy() {
        // Unsubscribing here stops RxBus events from reaching a destroyed activity.
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
            mSubscriptions.clear();
        }

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back key-down opens the exit dialog and returns true so the system does not finish the
        // screen; other keys and actions fall through to the base class.
        boolean flag = true;
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    exit();
                    break;
                default:
                    flag = super.onKeyDown(keyCode, event);
                    break;
            }
        } else {
            flag = super.onKeyDown(keyCode, event);
        }

        return flag;
    }

    private void exit() {
        TipsDialogUtils.exit(this);
    }

    String selectCouponId;
    String selectId;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("gacmy","onActivityResult:"+requestCode + " "+resultCode);
        // Only request code 20 with result code 100 is handled; any other result leaves the coupon
        // state unchanged.
        if (requestCode == 20) {
            if (resultCode == 100) {
                try {
                    // A missing data intent, a missing price extra or a non-numeric price all land
                    // in the catch and leave no coupon deduction.
                    choosedCouponMoney = Float.parseFloat(data.getStringExtra("price"));
                } catch (Exception e) {
                    choosedCouponMoney = 0f;
                }
                chooseId = data.getStringExtra("couponId");
                Log.e("gacmy","receive selectId:"+selectCouponId);
                selectCouponId = data.getStringExtra("id");
                // An empty coupon id is normalised to "0", the no-coupon value sent as codeId.
                if (TextUtils.isEmpty(chooseId)) {
                    chooseId = "0";
                }

                // The button is relabelled at once with the new coupon deduction.
                setPayMoney();

                if (choosedCouponMoney != 0) {
                    isChangeCount = true;
                } else {
                    isChangeCount = false;
                }

                // Refetches the count so the badge can switch between the count style and the
                // chosen-amount style.
                getCouponCount(payMoney + "");
            }
        }
    }
}
