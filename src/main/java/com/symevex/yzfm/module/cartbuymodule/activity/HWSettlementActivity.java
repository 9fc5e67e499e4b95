/*
 * Runs the checkout screen for an order. It takes the total and goods from the launching intent,
 * then loads the wallet balance, the usable coupon count and the redeemable points. The user can
 * tick points, pick a coupon and choose balance payment ("2") or Huawei HMS payment ("4"). The pay
 * button posts the order; a balance order is then confirmed by a second request, while an HMS
 * order opens the pay SDK. The shown and sent amount is always payMoney minus choosedCouponMoney
 * minus mSettlementBounsPrice. A successful payment posts a PaySuccessEvent on RxBus, and this
 * activity's own subscription hears it and closes the screen.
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
import com.framework.log.OrderLog;
import com.framework.utils.DialogUtils;
import com.framework.utils.MySharedPreferencesMgr;
import com.framework.utils.TipsDialogUtils;
import com.framework.utils.ToastUtils;
import com.framework.utils.UmengUtils;
import com.framework.utils.Util;
import com.google.gson.Gson;
import com.symevex.yzfm.R;
import com.symevex.yzfm.ServiceLogicUtils;
import com.symevex.yzfm.bean.MyCouponModel;
import com.symevex.yzfm.bean.OrderModel;
import com.symevex.yzfm.bean.WalletModel;
import com.symevex.yzfm.http.GetApi;
import com.symevex.yzfm.module.couponmoudule.activity.ChooseCouponActivity;
import com.symevex.yzfm.module.loginmodule.activity.LoginActivity;
import com.symevex.yzfm.module.minemodule.activity.PrivacyActivity;
import com.symevex.yzfm.module.minemodule.activity.WalletActivity;
import com.symevex.yzfm.resultmodel.BonusResultModel;
import com.symevex.yzfm.resultmodel.CouponResModel;
import com.symevex.yzfm.resultmodel.OrderResultModel;
import com.symevex.yzfm.resultmodel.WalletResultModel;
import com.huawei.android.hms.agent.HWPayConstants;
import com.huawei.android.hms.agent.HWUtils;
import com.huawei.android.hms.agent.pay.PaySignUtil;
import com.huawei.android.hms.agent.pay.handler.PayHandler;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.api.pay.PayResultInfo;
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

@ContentView(R.layout.activity_hwsettlement)
public class HWSettlementActivity extends BaseActivity {
    private final String TAG = getClass().getSimpleName();
    /**
     * Undiscounted order total from the "paymoney" extra, or 0 if it is absent. Discounts are
     * subtracted from it only when the amount is shown or sent, never stored back.
     */
    float payMoney;
    @ViewInject(R.id.text_money)
    TextView text_money;
    @ViewInject(R.id.check_radio_blance)
    ImageView iv_check_radio_blance;//余额支付
    @ViewInject(R.id.check_radio_hw)
    ImageView iv_check_radio_hw;//华为支付
    @ViewInject(R.id.text_leftblance)
    TextView text_leftblance;
    @ViewInject(R.id.text_payread_xieyi)
    TextView text_payread_xieyi;
    @ViewInject(R.id.layout_lackblance)
    RelativeLayout layout_lackblance;
    @ViewInject(R.id.layout_pay_hw)
    RelativeLayout layout_pay_hw;
    @ViewInject(R.id.layout_pay_blance)
    RelativeLayout layout_pay_blance;
    @ViewInject(R.id.btn_pay)
    TextView btn_pay;
    @ViewInject(R.id.iv_jfcheck)

    ImageView iv_jfcheck;
    @ViewInject(R.id.rl_jf)
    RelativeLayout rl_jf;
    @ViewInject(R.id.rl_yhq)
    RelativeLayout rl_yhq;
    @ViewInject(R.id.tv_jf)
    TextView tv_jf;
    @ViewInject(R.id.tv_coupon_count)
    TextView tv_coupon_count;
    /**
     * Value of the coupon returned by the coupon chooser. It is 0 when no coupon is chosen or the
     * returned price cannot be parsed.
     */
    float choosedCouponMoney;
    /**
     * Deduction the server offers for points. It only affects the amount once the points row is
     * ticked and it is copied into mSettlementBounsPrice.
     */
    float bonusPrice;

    /**
     * Usable coupon count from the last getCouponCount reply. The coupon row opens the chooser
     * only when this is above 0.
     */
    int mCount;
    /**
     * Taken from the "qtId" extra. When it is set, coupons and points are not loaded, and the
     * order carries the qtUserId, itemId and qtToken params.
     */
    String qtItemId;


    /**
     * Created lazily by addSubscription and unsubscribed in onDestroy.
     */
    private CompositeSubscription mSubscriptions;
    /**
     * Stays -1 until getAsset succeeds. With -1, the pay button's check (e.g. 10.00 > -1) refuses
     * a balance payment until the wallet has loaded.
     */
    float balance = -1;
    String userId = "";
    String phone = "";
    String goodlist = "";
    String actfrom = "0";

    //支付方式：2 余额支付，4 华为支付，默认是余额支付
    String payMethod = "2";
    /**
     * "blackCard" makes a successful payment also post a BlackCardEvent. "listen" makes
     * subscribeEvents post a ShowBuyedListenEvent before closing.
     */
    String fromTag = "";
    String buyId = "";//购买的有声书ID
    String bookName = "";//购买的有声书名
    /**
     * Sent as codeId with the order. "0" means no coupon, and onActivityResult resets it to "0"
     * when the chooser returns an empty id.
     */
    String chooseId = "0";

    /**
     * The bundle should carry the extras read in onCreate: paymoney (float), goodlist, buyId,
     * fromTag, actFrom, bookName, qtId and isJumpToBuyed.
     */
    public static void goPage(Context context, Bundle bundle) {
        Intent intent = new Intent(context, HWSettlementActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.payMoney = getIntent().getFloatExtra("paymoney", 0);
        this.goodlist = getIntent().getStringExtra("goodlist");
        this.buyId = getIntent().getStringExtra("buyId");
        fromTag = getIntent().getStringExtra("fromTag");
        actfrom = getIntent().getStringExtra("actFrom");
        bookName = getIntent().getStringExtra("bookName");
        qtItemId = getIntent().getStringExtra("qtId");

        isJumpToBuyed = getIntent().getBooleanExtra("isJumpToBuyed", false);


        checkedBanlanceView();
        // E.g. 12.5 becomes "¥ 12.50".
        text_money.setText(String.format("¥ %.2f", payMoney));
        // The subscription is made before any payment can succeed, so this screen's own
        // PaySuccessEvent is able to close it.
        addSubscription(subscribeEvents());
        userId = MySharedPreferencesMgr.getString("sp_userid", "0");
        if (!TextUtils.isEmpty(userId) && !"0".equals(userId) && TextUtils.isEmpty(qtItemId)) {
            // The price goes as the float's string form, e.g. 12.5f becomes "12.5".
            getCouponCount(payMoney + "");
        } else {
            rl_yhq.setVisibility(View.GONE);
        }
        initJfView();
        if (!TextUtils.isEmpty(userId) && !"0".equals(userId) && TextUtils.isEmpty(qtItemId)) {
            getCanUseBonus(payMoney + "");
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        userId = MySharedPreferencesMgr.getString("sp_userid", "0");
        phone = MySharedPreferencesMgr.getString("sp_mobile", "");
        if (!TextUtils.isEmpty(userId) && !"0".equals(userId)) {
            if (mContext != null) {
                YZMagicUtils.pageBrowse(mContext, mContext.getClass().getSimpleName(), "", "", "结算台");
            }
            // Reloaded on each resume so the balance is current after returning from a recharge.
            getAsset();
        }
    }

    /**
     * Points deduction currently applied to the amount; 0 while the points row is unticked.
     */
    float mSettlementBounsPrice;//选择的积分减免的价
    /**
     * Sent as "score" with the order; 0 unless points are ticked.
     */
    int selectScore;
    private int score;//积分数量

    /**
     * Shows the points row only when the server reports a positive canUseScore. E.g. 500 points
     * and a deduction of 5 show "使用500积分抵用5.00元". A failed request hides the row but leaves
     * bonusPrice as it was.
     */
    private void getCanUseBonus(String price) {
        new GetApi().getCanUseBonus(this, new DefaultHttpCallback<BonusResultModel>() {
            @Override
            public void onSuccess(String content, BonusResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                if (model != null && model.getResult() != null) {
                    if (model.getResult().getCanUseScore() > 0) {
                        bonusPrice = model.getResult().getDeduction();
                        score = model.getResult().getCanUseScore();
                        tv_jf.setText("" + String.format("使用%d积分抵用%.2f元", model.getResult().getCanUseScore(), bonusPrice));
                        rl_jf.setVisibility(View.VISIBLE);
                    } else {
                        bonusPrice = 0;
                        rl_jf.setVisibility(View.GONE);
                    }
                } else {
                    rl_jf.setVisibility(View.GONE);
                    bonusPrice = 0;
                }
            }

            @Override
            public void onFailure(Throwable error, String content, String url) {
                super.onFailure(error, content, url);
                rl_jf.setVisibility(View.GONE);
            }
        }, price);
    }

    /**
     * Resets points to unticked and refreshes the button, so it first shows the total less any
     * coupon.
     */
    private void initJfView() {

        rl_jf.setVisibility(View.GONE);
        isJfCheck = false;
        iv_jfcheck.setImageResource(R.mipmap.ic_jfcheck);
        setPayMoney();
    }

    private boolean isJfCheck;

    /**
     * Ticking copies the bonusPrice and score known at that moment; unticking zeroes both.
     * mSettlementBounsPrice is set before setPayMoney in each branch so the button label matches
     * the new state.
     */
    private void setJfCheck() {
        if (isJfCheck) {
            isJfCheck = false;
            iv_jfcheck.setImageResource(R.mipmap.ic_jfcheck);
            mSettlementBounsPrice = 0;
            selectScore = 0;
            setPayMoney();
        } else {
            mSettlementBounsPrice = bonusPrice;
            setPayMoney();
            selectScore = score;
            isJfCheck = true;
            iv_jfcheck.setImageResource(R.mipmap.ic_jfchecked);

        }
    }

    @Event(R.id.rl_jf)
    private void onJFCheck(View view) {
        setJfCheck();
    }

    /**
     * E.g. 30 − 5 coupon − 2.5 points gives "确认支付 ¥22.50". payOrder and the pay button's balance
     * check use the same expression, so all three must change together.
     */
    private void setPayMoney() {

        btn_pay.setText("" + String.format("确认支付 ¥%.2f", payMoney - choosedCouponMoney - mSettlementBounsPrice));
    }

    /**
     * Posts the "order" request, and onFinish dismisses the progress dialog whatever the outcome.
     * Top-level code 110 shows the message and closes the screen. Code 100 goes on to payment only
     * if the inner order also has code 100 and a non-empty orderId.
     */
    private void payOrder() {
        DialogUtils.showProgressDialogWithMessage(mContext, "订单生成中");
        String nickName = MySharedPreferencesMgr.getString("sp_nickname", "");
        String orderType = "1";
        // Formatted to two decimals exactly like the button label, so the user is charged the
        // amount shown.
        String payAmount = "" + String.format("%.2f", payMoney - choosedCouponMoney - mSettlementBounsPrice);
        Map<String, String> params = new ArrayMap<>();
        params.put("userId", userId);
        params.put("nickName", nickName);
        params.put("phone", phone);
        params.put("orderType", orderType);
        params.put("codeId",chooseId);
        // The three qt parameters are added only for a qt item; other orders omit them.
        if (!TextUtils.isEmpty(qtItemId)) {
            params.put("qtUserId", ServiceLogicUtils.getQtUserId());
            params.put("itemId", qtItemId);
            params.put("qtToken", ServiceLogicUtils.getQtTOken());
        }
        params.put("payAmount", payAmount);
        params.put("payMethod", payMethod);
        params.put("goodList", goodlist);
        params.put("actFrom", actfrom);
        params.put("score", "" + selectScore);
        new GetApiUtil().post(mContext, "order", params, new DefaultHttpCallback<OrderResultModel>() {
            @Override
            public void onFinish(String url) {
                super.onFinish(url);
                DialogUtils.dismiss();
            }

            @Override
            public void onSuccess(String content, OrderResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                if (model != null) {
                    if (model.code == 100 || model.code == 110) {
                        if (model.code == 110) {
                            showToast(model.msg);
                            finish();
                        } else {
                            OrderModel orderModel = model.getResult();
                            if (orderModel == null || orderModel.code != 100) {
                                showToast(orderModel == null ? model.msg : orderModel.msg);
                                finish();
                            } else {
                                UmengUtils.order(HWSettlementActivity.this,bookName);
                                String orderId = orderModel.getOrderId();
                                String orderNo = orderModel.getOrderNo();
                                // An empty orderId keeps the screen open so the user can press pay
                                // again, whereas the failures above close it.
                                if (Util.isEmpty(orderId)) {
                                    showToast("订单出错，请重试");
                                } else {
                                    // Balance orders are confirmed with payStatus status "1"; all
                                    // others go to HMS payment with the server's order.
                                    if ("2".equals(payMethod)) {
                                        payStatus("1", orderId, orderNo);
                                    } else {
                                        hwPay(orderModel);
                                    }
                                }
                            }
                        }
                    } else {
                        showToast(model.msg);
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

    /**
     * The amount comes from the server's payAmount rather than the local calculation, so it must
     * be a parsable number. The request is logged with stage "2" before paying and the result with
     * stage "3" afterwards, both with "4".
     */
    private void hwPay(OrderModel model) {
        //支付金额
        float amonut = Float.parseFloat(model.getPayAmount());
        PayReq payReq = HWPayConstants.createPayReq(amonut, bookName, model.getOrderNo(),
                Http.HTTP_URL_NET_NOTIFY_URL + "CloudWaterOrder/HuaWeiPayBackUrl");
        String text = "华为支付请求提交的参数:" + new Gson().toJson(payReq);
        OrderLog.AddOrderLog(HWSettlementActivity.this, model.getOrderNo(), "2", text, "4");
        // Success needs all three: retCode 0, a non-null payInfo and a passing signature check.
        HWUtils.pay(payReq, new PayHandler() {
            @Override
            public void onResult(int retCode, PayResultInfo payInfo) {
                String result;
                if (retCode == 0 && null != payInfo) {
                    // The result's signature is checked by PaySignUtil against the embedded
                    // string. Only a true result is treated as paid.
                    boolean checkRst = PaySignUtil.checkSign(payInfo, "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAlhxPlC19CXzjtrLv3s1nwFt+8JHjJ0sXr8DkG2FIkh2SZjzrZV8wjjwXQ7DH6a/g6OP+Bln+E3oD7Ufqhe9wOF8BpRZBQ/+heRa97S84bHZI7WfA/pN840B61vVOmisxOyAWQT2fGKj0kk6PZgFNkDKTF5sMgznBlPFNoQf8sVX8Wieifz71hsEAQrxwvqQ3fjeJv3SD8mfhUHlsM2D1gj3YPwwtCwZC5Af6M7N81bhLZ3v+41K7wtOHyRr7u4+Ry1QXpGCbsmu5iGmDsiz/lI7daV26BbeNG89NE+TKASGVEeyYqSwDMWzvb1ifB7VoAS7q15WsIFaf7NeuOURf7wIDAQAB");
                    if (checkRst) {
                        showToast(getResources().getString(R.string.pay_ok));
                        result = "支付成功";
                        // isRecharge is false, so subscribeEvents closes this activity. goodlist
                        // is cleared only after the event has been built from it.
                        RxBus.getInstance().post(new PaySuccessEvent(false, goodlist));
                        goodlist = "";
                        UmengUtils.paySuccess(HWSettlementActivity.this,"华为支付:"+bookName);
                        if ("blackCard".equals(fromTag)) {
                            LogUtil.e("=====435======>");
                            BlackCardEvent event = new BlackCardEvent();
                            event.isSuccess = true;
                            RxBus.getInstance().post(event);
                        }
                    } else {
                        showToast("验证签名失败");
                        result = "验证签名失败";
                    }
                } else if (retCode == -1005 || retCode == 30002 || retCode == 30005) {
                    showToast("支付异常");
                    result = "支付异常";
                } else {
                    result = HWPayConstants.PayResultCode.getMsg(retCode);
                    showToast(result);
                }
                // Logged for every outcome, with result holding the message chosen above.
                String text = String.format("{\"orderNo\":%s,\"ret\":%s}", model.getOrderNo(), result);
                OrderLog.AddOrderLog(HWSettlementActivity.this, model.getOrderNo(), "3", text, "4");
            }
        });
    }


    /**
     * Confirms a balance order with BalanceChangeStatus. Code 100 counts as bought and posts a
     * non-recharge PaySuccessEvent, which closes the screen. Any other code shows the server
     * message and keeps the screen open.
     */
    private void payStatus(String status, String orderId, String orderNo) {
        DialogUtils.showProgressDialogWithMessage(mContext, "订单确认中");
        String userId = MySharedPreferencesMgr.getString("sp_userid", "");
        Map<String, String> params = new ArrayMap<>();
        params.put("userId", userId);
        params.put("orderId", orderId);
        params.put("orderNo", orderNo);
        params.put("payStatus", status);
        new GetApiUtil().post(mContext, Http.HTTP_URL_NET + "CloudWaterOrder/BalanceChangeStatus", params, new DefaultHttpCallback<OrderResultModel>() {
            @Override
            public void onSuccess(String content, OrderResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                LogUtil.e("==SettlementActivity===321==>" + "content=" + content);
                if (model != null) {
                    if (model.code == 100) {
                        UmengUtils.paySuccess(HWSettlementActivity.this,"余额支付:"+bookName);
                        showToast("购买成功");
                        RxBus.getInstance().post(new PaySuccessEvent(false, goodlist));
                        if ("blackCard".equals(fromTag)) {
                            LogUtil.e("=====435======>");
                            BlackCardEvent event = new BlackCardEvent();
                            event.isSuccess = true;
                            RxBus.getInstance().post(event);
                        }
                    } else {
                        showToast(model.msg);

                    }
                }
            }

            @Override
            public void onFailure(Throwable error, String content, String url) {
                super.onFailure(error, content, url);
                showToast("" + content);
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
     * Loads the wallet. An empty balance is treated as "0". The shortage row shows when balance is
     * below payMoney, the total before discounts. The balance string is also stored as
     * sp_walletCount.
     */
    private void getAsset() {
        String userId = MySharedPreferencesMgr.getString("sp_userid", "0");
        Map<String, String> params = new ArrayMap<>();
        params.put("userId", userId);
        new GetApiUtil().get(mContext, "getAsset", params, new DefaultHttpCallback<WalletResultModel>() {
            @Override
            public void onSuccess(String content, WalletResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                if (model != null) {
                    if (model.code == 100) {
                        WalletModel.ListBean list = model.getResult().getList();
                        if (list != null) {
                            String accoutBalance = list.getAccountBalance();
                            if (TextUtils.isEmpty(accoutBalance)) {
                                accoutBalance = "0";
                            }
                            balance = Float.parseFloat(accoutBalance);
                            text_leftblance.setText("¥ " + accoutBalance);
                            if (balance >= payMoney) {
                                layout_lackblance.setVisibility(View.GONE);
                            } else {
                                layout_lackblance.setVisibility(View.VISIBLE);
                            }
                            MySharedPreferencesMgr.setString("sp_walletCount", accoutBalance);
                        }
                    } else {
                        showToast(model.msg);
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

    /**
     * Opens the chooser with the two-decimal total and the previous selection. onActivityResult
     * accepts the choice only with request code 20 and result code 100.
     */
    @Event(R.id.rl_yhq)
    private void onYhqClick(View v){

        if (mCount>0){
            ChooseCouponActivity.goPage(this, String.format("%.2f", payMoney), selectCouponId, goodlist);
        }else{
            ToastUtils.getInstance().showToast("暂无优惠券可用");
        }

    }
    /**
     * Id of the chosen coupon, passed back to the chooser. It is null until a choice has been
     * returned.
     */
    String selectCouponId;
    @Event(R.id.layout_pay_blance)
    private void onBlanceClick(View view) {
        // Tapping the method already selected does nothing.
        if (!"2".equals(payMethod)) {
            checkedBanlanceView();
        }
    }

    /**
     * The two icons always show opposite states, matching payMethod.
     */
    private void checkedBanlanceView() {
        payMethod = "2";
        iv_check_radio_blance.setImageResource(R.mipmap.voice_select);
        iv_check_radio_hw.setImageResource(R.mipmap.my_cancel);
    }

    private void checkedHWView() {
        payMethod = "4";
        iv_check_radio_blance.setImageResource(R.mipmap.my_cancel);
        iv_check_radio_hw.setImageResource(R.mipmap.voice_select);
    }

    @Event(R.id.layout_pay_hw)
    private void onHwClick(View view) {
        if (!"4".equals(payMethod)) {
            checkedHWView();
        }
    }


    /**
     * E.g. balance 3 and total 10 pass 7. Before the balance loads (-1), a total of 10 passes 11.
     */
    @Event(R.id.text_recharge)
    private void toRecharge(View view) {
        WalletActivity.goPage(mContext, Math.abs(balance - payMoney));
    }

    @Event(R.id.text_payread_xieyi)
    private void toPayReadXieyi(View view) {
        PrivacyActivity.goPage(mContext, payMethod);
    }

    @Event(R.id.imvBack)
    private void imvBack_onClick(View v) {
        exit();
    }

    /**
     * The checks run in this order: network, login (sending the user to LoginActivity), bound
     * phone, method, then balance sufficiency for balance payment only. HMS payment skips the
     * balance check.
     */
    @Event(R.id.btn_pay)
    private void tevRecharge_onClick(View view) {
        if (!Network.isConnected(this)) {
            showToast("当前网络不可用，请检查你的网络设置");
            return;
        }

        if (Util.isEmpty(userId) || userId.equals("0")) {
            LoginActivity.goPage(mContext, TAG);
            return;
        }

        if (Util.isEmpty(phone)) {
            showToast("没有绑定手机号");
            return;
        }
        if (Util.isEmpty(payMethod)) {
            showToast("请选择付款方式");
            return;
        }
        if (payMethod.equals("2") && payMoney - choosedCouponMoney - mSettlementBounsPrice > balance) {
            showToast("余额不足，请充值或者选择其它支付方式");
            return;
        }
        payOrder();
    }

    /**
     * A null subscription is ignored.
     */
    protected void addSubscription(Subscription subscription) {
        if (subscription != null) {
            if (mSubscriptions == null) {
                mSubscriptions = new CompositeSubscription();
            }
            mSubscriptions.add(subscription);
        }
    }

    boolean isJumpToBuyed = false;

    /**
     * Watches the whole RxBus stream on the main thread. A non-recharge PaySuccessEvent closes the
     * screen, and for fromTag "listen" it first posts ShowBuyedListenEvent with isJumpToBuyed.
     * Recharge events are ignored, so returning from the wallet keeps checkout open.
     */
    protected Subscription subscribeEvents() {
        return RxBus.getInstance()
                .toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object event) {
                        if (event instanceof PaySuccessEvent) {
                            if (!((PaySuccessEvent) event).isRecharge) {
                                if ("listen".equals(fromTag)) {
                                    RxBus.getInstance().post(new ShowBuyedListenEvent(isJumpToBuyed));
                                    finish();
                                    return;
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
        // Dismisses any progress dialog still showing from a pending request before the activity
        // goes away.
        DialogUtils.dismiss();
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
            mSubscriptions.clear();
        }
        super.onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void exit() {
        TipsDialogUtils.exit(this);
    }


    /**
     * The count comes from the server only when its coupon list is non-empty; otherwise it is 0.
     * With no coupon chosen, the badge shows "N个可用" on red; after a choice, it shows "-X元" in red
     * text on white. A failed request sets the count to 0 but keeps the previous styling.
     */
    private void getCouponCount(String price) {//orderPrice
        new GetApi().getCanUseCoupon(this, new DefaultHttpCallback<CouponResModel>() {
            @Override
            public void onSuccess(String content, CouponResModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);

                if (model != null && model.getResult() != null && !Util.isEmpty(((MyCouponModel) model.getResult()).getList())) {
                    mCount = model.getResult().getCount();
                } else {
                    mCount = 0;

                }
                if (choosedCouponMoney == 0) {
                    tv_coupon_count.setTextColor(getResources().getColor(R.color.white));
                    tv_coupon_count.setBackgroundResource(R.drawable.bg_red_radius);
                    tv_coupon_count.setText(mCount + "个可用");
                } else {
                    tv_coupon_count.setBackgroundResource(R.color.white);
                    tv_coupon_count.setTextColor(Color.parseColor("#ea3433"));
                    tv_coupon_count.setText("-" + ServiceLogicUtils.floatFrom(choosedCouponMoney) + "元");

                }
            }

            @Override
            public void onFailure(Throwable error, String content, String url) {
                super.onFailure(error, content, url);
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
 * True when the chosen coupon has a non-zero value.
 */
boolean isChangeCount;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("gacmy", "onActivityResult:" + requestCode + " " + resultCode);
        if (requestCode == 20 && resultCode == 100) {
            try {
                choosedCouponMoney = Float.parseFloat(data.getStringExtra("price"));
            } catch (Exception e) {
                choosedCouponMoney = 0;
            }
            chooseId = data.getStringExtra("couponId");
            selectCouponId = data.getStringExtra("id");

            // An empty id is sent as "0", meaning no coupon.
            if (TextUtils.isEmpty(chooseId)) {
                chooseId = "0";
            }

            setPayMoney();

            if (choosedCouponMoney == 0) {
                isChangeCount = false;
            } else {
                isChangeCount = true;
            }
            getCouponCount(payMoney + "");
        }
    }
}
