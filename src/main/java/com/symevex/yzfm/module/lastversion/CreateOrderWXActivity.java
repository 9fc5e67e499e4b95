/*
 * Runs a checkout screen for one purchase. It reads the price, goods list and related extras from
 * the launching Intent, then starts several asynchronous lookups: black card state and discount,
 * wallet balance, usable coupons and redeemable points. Each result feeds one payable amount,
 * computed as (payMoney − points deduction − coupon amount) × discount. setPayMoney is the one
 * place that recomputes that amount and refreshes the totals, wallet row and submit button, so
 * every callback, coupon choice and points toggle calls it after changing its input field.
 * Submitting posts an order; balance orders are then confirmed by a second request, while WeChat
 * orders are handed to WXPayEntryActivity. An RxBus subscription closes the screen when a
 * non-recharge PaySuccessEvent arrives.
 */
package com.symevex.yzfm.module.lastversion;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.framework.base.YZMagicUtils;
import com.framework.event.BlackCardEvent;
import com.framework.event.PaySuccessEvent;
import com.framework.event.ShowBuyedListenEvent;
import com.framework.http.GetApiUtil;
import com.framework.http.Http;
import com.framework.http.impl.DefaultHttpCallback;
import com.framework.utils.DialogUtils;
import com.framework.utils.MySharedPreferencesMgr;
import com.framework.utils.TipsDialogUtils;
import com.framework.utils.ToastUtils;
import com.framework.utils.UmengUtils;
import com.framework.utils.Util;
import com.symevex.yzfm.R;
import com.symevex.yzfm.ServiceLogicUtils;
import com.symevex.yzfm.bean.BlackCardModel;
import com.symevex.yzfm.bean.OrderModel;
import com.symevex.yzfm.bean.WalletModel;
import com.symevex.yzfm.http.GetApi;
import com.symevex.yzfm.module.couponmoudule.activity.ChooseCouponActivity;
import com.symevex.yzfm.module.loginmodule.activity.LoginActivity;
import com.symevex.yzfm.module.minemodule.activity.PrivacyActivity;
import com.symevex.yzfm.module.minemodule.activity.WalletActivity;
import com.symevex.yzfm.resultmodel.BlackCardResultModel;
import com.symevex.yzfm.resultmodel.BlackcardDiscountResultModel;
import com.symevex.yzfm.resultmodel.BonusResultModel;
import com.symevex.yzfm.resultmodel.CouponResModel;
import com.symevex.yzfm.resultmodel.OrderResultModel;
import com.symevex.yzfm.resultmodel.WalletResultModel;
import com.symevex.yzfm.wxapi.WXPayEntryActivity;
import com.litesuits.common.assist.Network;
import com.squareup.picasso.Picasso;
import com.albenex.fmplayer.RxBus;
import com.albenex.fmplayer.ui.base.BaseActivity;

import java.text.NumberFormat;
import java.util.Map;

import org.xutils.common.util.LogUtil;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;


public class CreateOrderWXActivity extends BaseActivity {
    ImageView iv_head,iv_wallet,iv_weixin;
    ImageView head_left;
    ImageView iv_jfcheck;
    TextView tv_name_title;
    TextView tv_total,tv_coupon_count;
    TextView tv_price,tv_submit,tv_wallet,tv_pay_money,tv_youhui;
    LinearLayout ll_nowallet,ll_select_wallet,ll_pay,ll_coupon,ll_black,ll_limit_time, ll_jifen;
    TextView text_recharge,tv_black_card, tv_jf;
    ImageView iv_agremment;
    View ll_agreement;

    String bookName="";
    /**
     * isJumpToBuyed is only forwarded inside ShowBuyedListenEvent, and isShowToast only controls
     * the success toast after a balance payment. isChangeCount is only written, in
     * onActivityResult.
     */
    boolean isJumpToBuyed=false,isShowToast=true,isChangeCount;
    String userId="";
    String phone="";
    String actfrom="0";
    String fromTag="";
    String goodlist;
    /**
     * Shown as a label only; it is not part of the amount that setPayMoney, submit or pay compute.
     */
    float youhuiPrice;
    String qtItemId;
    /**
     * Base price from the "paymoney" extra, 0 when absent; all deductions and the discount are
     * applied to it.
     */
    float payMoney;
    /**
     * Wallet balance, 0 until getAsset succeeds, so balance payment of any positive amount stays
     * disabled until then.
     */
    float balance;
    /**
     * Points deduction currently applied: 0 while the points row is unchecked, and a copy of
     * bonusPrice while it is checked.
     */
    float mSettlementBounsPrice;
    

    private final String TAG=getClass().getSimpleName();
    
    boolean isCheckAgreement=true;
    /**
     * Multiplier applied after the deductions; 1 means no black card discount, and only
     * getBlackcardDiscount sets it below 1.
     */
    private float discount = 1f;

    /**
     * Called only for a user with an active black card. A flag of 1 switches on the server's
     * discount value, and any other flag resets it to 1; both paths then recompute the total. A
     * null model or null data leaves discount and the display untouched.
     */
    private void getBlackcardDiscount() {
        new GetApi().getBlackCardDiscount(this, new DefaultHttpCallback<BlackcardDiscountResultModel>() {
            @Override
            public void onSuccess(String content, BlackcardDiscountResultModel model, String url, boolean isCache) {
                if (model != null && model.data != null) {
                    if (model.data.getBlackCardDiscount() == 1) {
                        discount = model.data.getBlackCardDiscountValue();
                        setPayMoney();
                    } else {
                        discount = 1f;
                        setPayMoney();
                    }
                    Log.e("gacmy", model.data.toString());
                }
            }
        });
    }

    /**
     * When this checkout is itself for the black card, no discount applies and the black card row
     * is hidden without any request. Otherwise only a purchased card with days left leads to the
     * discount lookup. An expired card (days 0) or none gets a prompt to renew or buy instead, and
     * discount keeps its current value.
     */
    private void getUserBlackCardState() {
        if ("blackCard".equals(getIntent().getExtras().getString("fromTag"))) {
            discount = 1f;
            setPayMoney();
            ll_black.setVisibility(View.GONE);
            return;
        }
        new GetApi().getUserBlackCardState(this, new DefaultHttpCallback<BlackCardResultModel>() {
            @Override
            public void onSuccess(String content, BlackCardResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                if (model == null || model.getResult() == null) {
                    setPayMoney();
                    return;
                }
                BlackCardModel blackCardModel = model.getResult();
                if (blackCardModel.iSHasBuy()) {
                    if (blackCardModel.getDays() == 0) {
                        setPayMoney();
                        tv_black_card.setText("续费黑卡享受优惠 >");
                    } else getBlackcardDiscount();

                } else {
                    setPayMoney();
                    tv_black_card.setText("购买黑卡享受优惠 >");
                }

                // The state is cached in preferences on every successful reply, whichever branch
                // ran, and BlackCardEvent tells other RxBus listeners to refresh.
                MySharedPreferencesMgr.setBoolean("sp_hasBuy", blackCardModel.iSHasBuy());
                MySharedPreferencesMgr.setInt("sp_days", blackCardModel.getDays());
                MySharedPreferencesMgr.setString("sp_blackCardEndTimeStr", blackCardModel.getBlackCardEndTimeStr());

                RxBus.getInstance().post(new BlackCardEvent());
            }

            @Override
            public void onFailure(Throwable error, String content, String url) {
                super.onFailure(error, content, url);
            }

            @Override
            public void onFinish(String url) {
                super.onFinish(url);
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView does all field reading, view binding and first requests, so nothing runs before
        // the layout is set.
        setContentView(R.layout.activity_create_wx_order);
        initView();
    }


    /**
     * Only swaps the agreement icon; enabling submit is left to canEnableSubmit.
     */
    private void setCheckAgreement() {
        if(isCheckAgreement){
            iv_agremment.setImageResource(R.mipmap.ic_xieyi_ok);
        }else{
            iv_agremment.setImageResource(R.mipmap.ic_xieyi_no);
        }
    }
    /**
     * Order matters here. initJeFen, initCouponView and initPayView bind the views that
     * setPayMoney, getCouponCount and getCanUseBonus write to, so they run before
     * getUserBlackCardState, whose blackCard branch calls setPayMoney at once, and before initData
     * starts the coupon and points requests.
     */
    private void initView() {
        payMoney = getIntent().getFloatExtra("paymoney", 0);
        goodlist=getIntent().getStringExtra("goodlist");
        qtItemId=getIntent().getStringExtra("qtId");
        fromTag=getIntent().getStringExtra("fromTag");
        actfrom=getIntent().getStringExtra("actFrom");
        bookName=getIntent().getStringExtra("bookName");
        isJumpToBuyed=getIntent().getBooleanExtra("isJumpToBuyed",false);
        isShowToast=getIntent().getBooleanExtra("isShowToast",true);


        // Subscribed first so a payment result is never missed; the subscription is kept in
        // mSubscriptions and released in onDestroy.
        addSubscription(subscribeEvents());

        // Read here because initData needs the login state now; onResume reads it again later.
        userId=MySharedPreferencesMgr.getString("sp_userid", "0");
        
        ll_black = (LinearLayout) findViewById(R.id.ll_black);
        ll_black.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CreateOrderWXActivity.this, BlackCardNewActivity.class));
            }
        });
        tv_black_card = (TextView) findViewById(R.id.tv_black_card);
        ll_limit_time = (LinearLayout) findViewById(R.id.ll_limit_time);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        tv_total = (TextView) findViewById(R.id.tv_total);
        tv_name_title = (TextView) findViewById(R.id.tv_title_name);
        tv_name_title.setText(bookName);
        tv_pay_money = (TextView) findViewById(R.id.tv_pay_money);
        tv_youhui = (TextView) findViewById(R.id.tv_youhui);
        head_left = (ImageView) findViewById(R.id.head_left);
        iv_head = (ImageView) findViewById(R.id.iv_head);
        iv_agremment=(ImageView)findViewById(R.id.iv_agremment);
        ll_agreement=findViewById(R.id.ll_agreement);
        youhuiPrice = getIntent().getFloatExtra("youhui", 0);
        // A positive extra shows the limited-time row with a minus sign, e.g. 5.0 gives "-5.0"; 0
        // or less hides it.
        if (youhuiPrice > 0) {
            tv_youhui.setText("-"+youhuiPrice);
            ll_limit_time.setVisibility(View.VISIBLE);
        }else{
            tv_youhui.setText("0");
            ll_limit_time.setVisibility(View.GONE);
        }
        head_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exit();
            }
        });
        // The icon is only loaded when the extra is non-empty; the default icon covers both
        // loading and failure.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("icon")))
            Picasso.with(mContext).load(getIntent().getStringExtra("icon"))
                    .placeholder(R.mipmap.default_icon).error(R.mipmap.default_icon).into(iv_head);

        initJeFen();
        initCouponView();
        initPayView();
        getUserBlackCardState();

        initData();
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        ll_agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrivacyActivity.goPage(CreateOrderWXActivity.this, payMethod);
            }
        });
        // First render with discount 1 and no deductions, so a payMoney of 30 shows "30" until the
        // lookups return.
        setPayMoney();

        // Toggling the agreement re-runs canEnableSubmit, so an unticked box disables submit
        // whatever the pay method.
        iv_agremment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isCheckAgreement){
                    isCheckAgreement=false;
                    setCheckAgreement();
                    canEnableSubmit();
                }else{
                    isCheckAgreement=true;
                    setCheckAgreement();
                    canEnableSubmit();
                }
            }
        });

    }

    /**
     * Checks run in a fixed order and the first failure stops: network, login (empty or "0" userId
     * opens the login page), bound phone, chosen method, WeChat installed for method "1", and
     * enough balance for method "2". Example: payMoney 30, coupon 5, points 2, discount 0.9 gives
     * 20.7, which exceeds a balance of 20, so the toast shows and no order is sent.
     */
    private void submit() {
        if(!Network.isConnected(this)){
            showToast("当前网络不可用，请检查你的网络设置");
            return;
        }
        if(Util.isEmpty(userId) || userId.equals("0")){
            LoginActivity.goPage(mContext, TAG);
            return;
        }
        if(Util.isEmpty(phone)){
            showToast("没有绑定手机号");
            return;
        }
        if(Util.isEmpty(payMethod)){
            showToast("请选择付款方式");
            return;
        }
        if(payMethod.equals("1") && !Util.isWeixinAvilible(this)){
            showToast("请安装微信客户端");
            return;
        }
        if(payMethod.equals("2") && (payMoney-choosedCouponMoney - mSettlementBounsPrice) * discount > balance){  //余额支付时余额不足
            showToast("余额不足，请充值或者选择其它支付方式");
            return;
        }
        pay(payMethod);
    }

    /**
     * Coupon and points lookups run only for a logged-in user and only when no qtId extra was
     * given. Otherwise the coupon row is hidden, and the points row stays hidden from initJeFen.
     * The price is passed as the float's string form, e.g. "30.0".
     */
    private void initData() {
        tv_price.setText(String.format("%.2f",payMoney));
        if(!TextUtils.isEmpty(userId)&&!"0".equals(userId)&&TextUtils.isEmpty(qtItemId))
            getCouponCount("" + payMoney);
        else{
            ll_coupon.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(userId)&&!"0".equals(userId)&&TextUtils.isEmpty(qtItemId))
            getCanUseBonus((payMoney)+"");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // userId and phone are re-read on every resume, so returning from LoginActivity or
        // WalletActivity picks up a new login and, via getAsset, a new balance.
        userId=MySharedPreferencesMgr.getString("sp_userid", "0");
        phone=MySharedPreferencesMgr.getString("sp_mobile", "");
        if(!TextUtils.isEmpty(userId)&&!"0".equals(userId)) {
            if (mContext!=null)
                YZMagicUtils.pageBrowse(mContext, mContext.getClass().getSimpleName(), "", "", "结算台");
            getAsset();
        }
    }


    /**
     * "2" means wallet balance and "1" means WeChat. Balance is the default, and getAsset sets it
     * back each time it succeeds.
     */
    String payMethod ="2";
    /**
     * Coupon id sent as codeId with the order; "0" means no coupon.
     */
    String chooseId="0";
    /**
     * score is the usable points reported by the server. selectSocre is what the order sends,
     * which stays 0 unless the points row is checked.
     */
    int score = 0;
    int selectSocre = 0;


    /**
     * Tapping the already selected method does nothing; otherwise it switches payMethod, swaps the
     * two check icons and re-checks submit, because only balance payment depends on the balance.
     */
    private void initPayView(){
        ll_select_wallet=(LinearLayout) findViewById(R.id.ll_select_wallet);
        ll_pay=(LinearLayout) findViewById(R.id.ll_pay);
        tv_wallet=(TextView) findViewById(R.id.tv_wallet);
        iv_wallet=(ImageView) findViewById(R.id.iv_wallet);
        iv_weixin=(ImageView) findViewById(R.id.iv_weixin);
        text_recharge=(TextView) findViewById(R.id.text_recharge);
        ll_nowallet= (LinearLayout) findViewById(R.id.ll_nowallet);

        ll_select_wallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!"2".equals(payMethod)) {
                    payMethod = "2";
                    iv_wallet.setImageResource(R.mipmap.voice_select);
                    iv_weixin.setImageResource(R.mipmap.my_cancel);
                    canEnableSubmit();
                }
            }
        });
        ll_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!"1".equals(payMethod)) {
                    payMethod = "1";
                    iv_wallet.setImageResource(R.mipmap.my_cancel);
                    iv_weixin.setImageResource(R.mipmap.voice_select);
                    canEnableSubmit();
                }
            }
        });
        text_recharge .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the wallet with the gap between balance and the base price, without
                // deductions or discount, e.g. balance 12 and payMoney 30 gives 18.
                WalletActivity.goPage(mContext,Math.abs(balance-payMoney));
            }
        });
    }

    /**
     * NumberFormat follows the device locale and keeps up to two fraction digits, dropping
     * trailing zeros, so 20.70 shows as "20.7". The black card label is only overwritten when
     * discount < 1, showing the saving, e.g. 23 − 20.7 → "-2.3". At 1 it keeps the prompt text
     * from getUserBlackCardState.
     */
    private void setPayMoney() {
        NumberFormat format = NumberFormat.getNumberInstance();
        format.setMaximumFractionDigits(2);//最大小数位数

        String bounsString = format.format((payMoney - mSettlementBounsPrice - choosedCouponMoney) * discount);//保留2位小数
        if (discount < 1) {
            String discountString = format.format((payMoney - mSettlementBounsPrice - choosedCouponMoney) - (payMoney - mSettlementBounsPrice - choosedCouponMoney) * discount);//保留2位小数
            tv_black_card.setText("-" + discountString);
        }
        tv_total.setText(bounsString);
        tv_pay_money.setText(bounsString);

        Log.e("gacmy", "balance:" + balance);
        // The wallet check icon is shown and the recharge row hidden only when the balance covers
        // the discounted amount; equality counts as enough.
        if (balance >= (payMoney - mSettlementBounsPrice-choosedCouponMoney) * discount) {
            ll_nowallet.setVisibility(View.GONE);
            iv_wallet.setVisibility(View.VISIBLE);
        } else {
            ll_nowallet.setVisibility(View.VISIBLE);
            iv_wallet.setVisibility(View.GONE);
        }

        // Every recompute ends here, so the submit state always matches the latest amount and
        // balance.
        canEnableSubmit();
    }


    private void getAsset() {
        // This local re-reads the login id from preferences rather than using the field.
        String userId = MySharedPreferencesMgr.getString("sp_userid", "0");
        Map<String, String> params = new ArrayMap<>();
        params.put("userId", userId);
        new GetApiUtil().get(mContext, "getAsset",params,new DefaultHttpCallback<WalletResultModel>(){
            @Override
            public void onSuccess(String content, WalletResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                if(model != null){
                    // Only code 100 counts as success; any other code shows the server message and
                    // leaves the balance unchanged.
                    if(model.code!=100) {
                        showToast(model.msg);
                    }else{
                        WalletModel.ListBean myAssetModel = model.getResult().getList();
                        if(myAssetModel != null){
                            String accoutBalance = myAssetModel.getAccountBalance();
                            balance = Float.parseFloat(accoutBalance);
                            tv_wallet.setText(""+accoutBalance);
                            // Each successful balance fetch selects balance payment again, so a
                            // WeChat choice is reset when the screen resumes.
                            payMethod = "2";
                            iv_wallet.setImageResource(R.mipmap.voice_select);
                            iv_weixin.setImageResource(R.mipmap.my_cancel);
                            // Both branches call setPayMoney, which repeats this same visibility
                            // decision and then refreshes the submit state.
                            if (balance >= (payMoney - mSettlementBounsPrice-choosedCouponMoney) * discount) {
                                ll_nowallet.setVisibility(View.GONE);
                                iv_wallet.setVisibility(View.VISIBLE);
                                setPayMoney();
                            } else {
                                ll_nowallet.setVisibility(View.VISIBLE);
                                iv_wallet.setVisibility(View.GONE);
                                setPayMoney();
                            }
                            // The raw balance string is cached in preferences for other screens.
                            MySharedPreferencesMgr.setString("sp_walletCount",accoutBalance);

                        }
                    }
                }
            }

            @Override
            public void onFailure(Throwable error, String content, String url) {
                super.onFailure(error, content, url);
                showToast("查询余额失败");
            }
            @Override
            public void onNetWorkError(String url) {
                super.onNetWorkError(url);
                showToast("网络连接失败");
            }
        });
    }

    private void pay(String payType) {
        DialogUtils.showProgressDialogWithMessage(mContext,"订单生成中");

        String nickName = MySharedPreferencesMgr.getString("sp_nickname", "");
        String orderType = "1";
        // Sent with two decimals in the default locale, from the same formula as setPayMoney, e.g.
        // (30 − 5 − 2) × 0.9 → "20.70".
        String payAmount = ""+String.format("%.2f",(payMoney - choosedCouponMoney - mSettlementBounsPrice) * discount);
        String payMethod = payType;
        //请求参数列表
        Map<String, String> params = new ArrayMap<>();
        params.put("userId",userId);
        params.put("nickName",nickName);
        params.put("phone",phone);
        params.put("codeId", chooseId);
        params.put("orderType",orderType);
        params.put("payAmount",payAmount);
        params.put("payMethod",payMethod);
        params.put("goodList",goodlist);
        params.put("actFrom", actfrom);
        params.put("score",selectSocre+"");
        // The qt parameters are added only when a qtId extra was given, the same condition that
        // suppresses coupons and points in initData.
        if(!TextUtils.isEmpty(qtItemId)) {
            params.put("qtUserId", ServiceLogicUtils.getQtUserId());
            params.put("itemId", qtItemId);
            params.put("qtToken", ServiceLogicUtils.getQtTOken());
        }
        new GetApiUtil().post(mContext, "order",params,new DefaultHttpCallback<OrderResultModel>(){
            @Override
            public void onFinish(String url) {
                // The progress dialog opened at the start of pay is closed here, whatever the
                // outcome.
                super.onFinish(url);
                DialogUtils.dismiss();
            }

            @Override
            public void onSuccess(String content, OrderResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                if(model != null){
                    // A code of 110 shows the message and closes checkout. Any other code except
                    // 100 shows the message and keeps the screen open for another try.
                    if(model.code!= 100 && model.code!=110) {
                        showToast(model.msg);
                    }else if(model.code==110){
                        showToast(model.msg);
                        finish();
                    }else{
                        OrderModel orderModel = model.getResult();
                        // An inner result code other than 100 rejects the order and closes
                        // checkout. The null check on the next branch keeps a missing result from
                        // being used.
                        if(orderModel != null && orderModel.code!=100) {
                            showToast(model.getResult().msg);
                            finish();
                        }else if(orderModel != null){
                            // Routing uses the pay method returned by the server, not the local
                            // selection.
                            String payMethod  = orderModel.getPayMethod();
                            String orderId = orderModel.getOrderId();
                            String orderNo = orderModel.getOrderNo();
                            UmengUtils.order(CreateOrderWXActivity.this,bookName);
                            if(Util.isEmpty(orderId)){
                                showToast("订单出错，请重试");
                            } else {
                                // Balance orders need a second request to mark them paid. Other
                                // orders go to WeChat with the server's payAmount and its own
                                // success path.
                                if ("2".equals(payMethod)) {
                                    payStatus("1", orderId, orderNo);
                                }
                                else {  //微信支付
                                    String payAmount = orderModel.getPayAmount();
                                    new WXPayEntryActivity().chargeMoney(CreateOrderWXActivity.this,
                                            orderId,orderNo,payAmount,false,goodlist,bookName,null, 0);
                                }
                            }
                        }

                    }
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
        });
    }

    private void canEnableSubmit() {
        // Submit is disabled when balance payment cannot be covered or the agreement is unticked.
        // WeChat payment ignores the balance.
        if (payMethod.equals("2") && (payMoney  - choosedCouponMoney - mSettlementBounsPrice) * discount > balance) {
            setEnableSubmit(false);
        }else if(!isCheckAgreement){
            setEnableSubmit(false);
        }else {
            setEnableSubmit(true);
        }

    }

    private void setEnableSubmit(boolean isFlag) {
        if (isFlag) {
            // Enabled uses the solid colour; disabled uses the same colour at half alpha (0x80)
            // and also blocks clicks.
            tv_submit.setBackgroundColor(Color.parseColor("#ffa000"));
            tv_submit.setEnabled(true);
        } else {
            tv_submit.setBackgroundColor(Color.parseColor("#80ffa000"));
            tv_submit.setEnabled(false);
        }
    }

    /**
     * 用来更改余额付款状态
     */
    private void payStatus(String status,String orderId,String orderNo){
        // This request uses a full URL under Http.HTTP_URL_NET, unlike the short method names used
        // by getAsset and pay.
        DialogUtils.showProgressDialogWithMessage(mContext,"订单确认中");

        // Re-read from preferences with an empty default, unlike the "0" default used elsewhere.
        String userId = MySharedPreferencesMgr.getString("sp_userid", "");
        //请求参数列表
        Map<String, String> params = new ArrayMap<>();
        params.put("userId",userId);
        params.put("orderId",orderId);
        params.put("orderNo",orderNo);
        params.put("payStatus",status);
        new GetApiUtil().post(mContext, Http.HTTP_URL_NET + "CloudWaterOrder/BalanceChangeStatus",params,new DefaultHttpCallback<OrderResultModel>(){
            @Override
            public void onSuccess(String content, OrderResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                LogUtil.e("==SettlementActivity===321==>content="+content);
                if(model != null){
                    // On code 100 the PaySuccessEvent posted below reaches this activity's own
                    // subscription, which closes the screen; any other code only shows the
                    // message.
                    if(model.code!=100) {
                        showToast(model.msg);
                    }else{
                        UmengUtils.paySuccess(CreateOrderWXActivity.this,"余额支付:"+bookName);
                        if(isShowToast)
                            showToast("购买成功");
                        RxBus.getInstance().post(new PaySuccessEvent(false,goodlist));
                    }
                }
            }

            @Override
            public void onFailure(Throwable error, String content, String url) {
                super.onFailure(error, content, url);
                showToast(""+content);
            }

            @Override
            public void onNetWorkError(String url) {
                super.onNetWorkError(url);
                showToast("网络连接失败");
            }
            @Override
            public void onFinish(String url) {
                DialogUtils.dismiss();
            }
        });
    }


    /**
     * Amount of the chosen coupon, 0 when none is chosen or its price cannot be parsed.
     */
    float choosedCouponMoney = 0f;
    String selectId;
    /**
     * Sent to ChooseCouponActivity as the current selection and replaced from each picker result's
     * "id".
     */
    String selectCouponId;
    /**
     * Usable coupon count; the picker opens only when it is above 0.
     */
    int mCount;

    private void initCouponView() {
        tv_coupon_count = (TextView) findViewById(R.id.tv_coupon_count);
        ll_coupon = (LinearLayout) findViewById(R.id.ll_coupon);

        ll_coupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCount > 0) {
                    Log.e("gacmy", "send selectId:" + selectCouponId);
                    // The picker gets the base price with two decimals, not the discounted total.
                    ChooseCouponActivity.goPage(CreateOrderWXActivity.this, String.format("%.2f", payMoney), selectCouponId, goodlist);
                } else {
                    ToastUtils.getInstance().showToast("暂无优惠券可用");
                }

            }
        });
    }

    private void getCouponCount(String price) {
        new GetApi().getCanUseCoupon(this, new DefaultHttpCallback<CouponResModel>() {
            @Override
            public void onSuccess(String content, CouponResModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                // A null result or an empty list gives 0; otherwise the server count is used, not
                // the list size.
                if (model == null || model.getResult() == null || Util.isEmpty(model.getResult().getList())) {
                    mCount = 0;
                } else {
                    mCount = model.getResult().getCount();
                }
                // With no coupon chosen the badge shows the count on a red background; once one is
                // chosen it shows the deduction in red, e.g. "-5元".
                if (choosedCouponMoney == 0) {
                    tv_coupon_count.setTextColor(getResources().getColor(R.color.white));
                    tv_coupon_count.setBackgroundResource(R.drawable.bg_red_radius);
                    tv_coupon_count.setText(mCount + "个可用");
                }
                else {
                    tv_coupon_count.setBackgroundResource(R.color.white);
                    tv_coupon_count.setTextColor(Color.parseColor("#ea3433"));
                    tv_coupon_count.setText("-" +  ServiceLogicUtils.floatFrom(choosedCouponMoney) + "元");
                }
            }

            @Override
            public void onFailure(Throwable error, String content, String url) {
                super.onFailure(error, content, url);
                // On failure the count becomes 0 and the text is reset, but the badge keeps its
                // earlier styling.
                mCount = 0;
                tv_coupon_count.setText(mCount + "个可用");
            }

            @Override
            public void onNetWorkError(String url) {
                super.onNetWorkError(url);
                mCount = 0;
                tv_coupon_count.setText(mCount + "个可用");
            }

            @Override
            public void onFinish(String url) {
                super.onFinish(url);
            }
        }, goodlist, price);
    }

    /**
     * 初始化积分
     */
    private void initJeFen() {
        // The points row starts hidden and unchecked; getCanUseBonus shows it only when points are
        // usable.
        ll_jifen=(LinearLayout)findViewById(R.id.ll_jifen);
        tv_jf=(TextView)findViewById(R.id.tv_jifen);
        iv_jfcheck=(ImageView)findViewById(R.id.iv_jfcheck);
        ll_jifen.setVisibility(View.GONE);
        isJfCheck=false;
        iv_jfcheck.setImageResource(R.mipmap.ic_jfcheck);
        ll_jifen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setJfCheck();
            }
        });
    }
    /**
     * Deduction offered by the server for the usable points; it only affects the total once copied
     * into mSettlementBounsPrice by setJfCheck.
     */
    float bonusPrice=0;

    /**
     * 获取积分
     * @param price
     */
    private void getCanUseBonus(final String price) {
        new GetApi().getCanUseBonus(this, new DefaultHttpCallback<BonusResultModel>() {
            @Override
            public void onSuccess(String content, BonusResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                if (model == null || model.getResult() == null) {
                    ll_jifen.setVisibility(View.GONE);
                    bonusPrice=0;
                }else {
                    // Only a positive usable score shows the row. Zero, or a missing result, hides
                    // it and clears bonusPrice.
                    if(model.getResult().getCanUseScore()>0){
                        bonusPrice=model.getResult().getDeduction();
                        score=model.getResult().getCanUseScore();
                        tv_jf.setText("-"+bonusPrice);
                         ll_jifen.setVisibility(View.VISIBLE);
                    }else{
                        bonusPrice=0;
                        ll_jifen.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Throwable error, String content, String url) {
                super.onFailure(error, content, url);
                ll_jifen.setVisibility(View.GONE);
            }
        }, price);
    }
    private boolean isJfCheck=false;
    /**
     * Checking copies bonusPrice and score into the fields that pay and setPayMoney read, and
     * unchecking zeroes both. Example: payMoney 30, bonusPrice 2, discount 1 gives 28 when checked
     * and 30 when unchecked.
     */
    private void setJfCheck(){
        if(isJfCheck){
            isJfCheck=false;
            iv_jfcheck.setImageResource(R.mipmap.ic_jfcheck);
            mSettlementBounsPrice=0;
            selectSocre=0;
            setPayMoney();

        }else{
            mSettlementBounsPrice=bonusPrice;
            setPayMoney();
            isJfCheck=true;
            selectSocre=score;
            iv_jfcheck.setImageResource(R.mipmap.ic_jfchecked);
        }
    }




    /**
     * Created on first use and released in onDestroy.
     */
    private CompositeSubscription mSubscriptions;

    @Override
    protected void addSubscription(Subscription s) {
        // A null subscription is ignored, so callers need not check.
        if (s == null) return;
        if (mSubscriptions == null) {
            mSubscriptions = new CompositeSubscription();
        }
        mSubscriptions.add(s);
    }

    @Override
    protected Subscription subscribeEvents() {
        // Events are delivered on the main thread because the handler shows UI and calls finish.
        return RxBus.getInstance()
                .toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object event) {
                        // Recharge successes are ignored; only purchase successes close this
                        // screen.
                        if (event instanceof PaySuccessEvent && !((PaySuccessEvent) event).isRecharge) {

                            LogUtil.e("=====422======>fromTag=" + fromTag);
                            UmengUtils.paySuccess(CreateOrderWXActivity.this,"微信支付:"+bookName);
                            // A "listen" origin asks the listening screen to show bought items,
                            // and a "blackCard" origin reports success through BlackCardEvent;
                            // every path then finishes.
                            if (fromTag.equals("listen")) {
                                RxBus.getInstance().post(new ShowBuyedListenEvent(isJumpToBuyed));
                                finish();
                            }
                            else if (fromTag.equals("blackCard")) {
                                LogUtil.e("=====435======>");
                                BlackCardEvent blackCardEvent = new BlackCardEvent();
                                blackCardEvent.isSuccess = true;
                                RxBus.getInstance().post(blackCardEvent);
                                finish();
                            } else {
                                if(fromTag.equals("book")) {
                                    // The per-user preference key is built from the freshly read
                                    // userId.
                                    userId=MySharedPreferencesMgr.getString("sp_userid", "0");
                                    boolean isFirstBook=MySharedPreferencesMgr.getBoolean("sp_first_book"+userId, true);
                                    if (isFirstBook) {
                                        MySharedPreferencesMgr.setBoolean("sp_first_book"+userId,true);
                                    }
                                }

                                finish();
                            }
                        }
                    }
                })
                .subscribe(RxBus.defaultSubscriber());
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing stops bus events from reaching a destroyed activity.
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
            mSubscriptions.clear();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is intercepted and routed to exit(), matching the header back button,
        // instead of finishing directly.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    exit();
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    private void exit() {

        TipsDialogUtils.exit(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("gacmy", "onActivityResult:" + requestCode + " " + resultCode);
        // Only requestCode 20 with resultCode 100 is handled; it carries the chosen coupon's
        // price, couponId and id extras.
        if (requestCode == 20 && resultCode == 100) {
            try {
                choosedCouponMoney = Float.parseFloat(data.getStringExtra("price"));
            } catch (Exception e) {
                // An unparsable or missing price counts as no coupon deduction.
                choosedCouponMoney = 0;
            }
            chooseId = data.getStringExtra("couponId");


            Log.e("gacmy", "receive selectId:" + selectCouponId);
            selectCouponId=data.getStringExtra("id");
            // An empty coupon id falls back to "0", the no-coupon value sent as codeId.
            if (TextUtils.isEmpty(chooseId)) chooseId = "0";
            // Recompute first so the total reflects the coupon, then refresh the badge so it shows
            // the deduction, e.g. "-5元".
            setPayMoney();
            if (choosedCouponMoney != 0)
                isChangeCount = true;
            else isChangeCount = false;

            getCouponCount("" + payMoney);

        }
    }
}
