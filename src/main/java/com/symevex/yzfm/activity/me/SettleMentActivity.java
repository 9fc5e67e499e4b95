/*
 * Runs a checkout screen that pays an amount either from the stored wallet balance or through
 * WeChat, then places the order on the server. onCreate reads the amount, goods and category from
 * the launching Intent, builds the order's goods JSON once through initGoods, and preselects a
 * method by comparing the wallet balance with the amount. The pay button checks WeChat
 * installation and phone binding before pay(), which hands WeChat orders to
 * WXPayEntryActivity.WeiXinZF and marks wallet orders paid through payStatus. payMethod,
 * walletMoney and phone_bind are shared state that the click handler reads while the checkbox
 * listeners, getAsset and getUser rewrite them.
 */
package com.symevex.yzfm.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.symevex.util.XActivityUtils;
import com.symevex.yzfm.R;
import com.symevex.yzfm.activity.MainActivity;
import com.symevex.yzfm.base.BaseActivity;
import com.symevex.yzfm.base.MyBaseProgressCallbackImpl;
import com.symevex.yzfm.bean.CartCountBean;
import com.symevex.yzfm.bean.GoodBean;
import com.symevex.yzfm.bean.OrderBean;
import com.symevex.yzfm.bean.UserInfoBean;
import com.symevex.yzfm.bean.WalletBean;
import com.symevex.yzfm.http.YzfmHttpNetWork;
import com.symevex.yzfm.utils.AppUtils;
import com.symevex.yzfm.utils.SPUtils;
import com.symevex.yzfm.utils.ToastUtil;
import com.symevex.yzfm.wxapi.WXPayEntryActivity;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_settlement_layout)
public class SettleMentActivity extends BaseActivity {
    @ViewInject(R.id.pay_money_txt)
    TextView pay_money_txt;//支付金额
    @ViewInject(R.id.wallet_txt)
    TextView wallet_txt;//钱包余额
    @ViewInject(R.id.wechat_radio)
    CheckBox wechat_radio;//微信支付
    @ViewInject(R.id.wallet_radio)
    CheckBox wallet_radio;//账户钱包
    @ViewInject(R.id.tips_layout)
    RelativeLayout tips_layout;//余额不足
    double payMoney;
    public UMShareAPI mShareAPI = null;
    /**
     * Holds "1" for WeChat and "2" for the wallet, the two values the checkbox listeners write and
     * the agreement and pay branches test.
     */
    String payMethod = "2";
    String phone_bind;
    /**
     * Stays 0.0 when the stored balance is exactly "0"; getAsset overwrites it whenever a balance
     * response arrives.
     */
    double walletMoney;
    String actFrom;
    String catId;
    String relationId;
    ArrayList<GoodBean> goodList;
    /**
     * Built once in initGoods and sent as its string form on every pay() call, so goods cannot
     * change after onCreate.
     */
    JSONArray js_request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Two fixed decimals, e.g. 12.5 is shown as "12.50" and 3 as "3.00".
        DecimalFormat f = new DecimalFormat("0.00");
        mShareAPI = UMShareAPI.get(this);//初始化友盟
        // The "payMoney" extra must be a numeric string; Double.parseDouble throws on null or
        // non-numeric input and onCreate would fail.
        payMoney = Double.parseDouble(getIntent().getStringExtra("payMoney"));
        Log.w("cc", "money>>" + f.format(payMoney));
        pay_money_txt.setText("¥ " + f.format(payMoney));
        actFrom = getIntent().getStringExtra("actFrom");
        String walletCount = SPUtils.getString("walletCount", "0.00");
        catId = getIntent().getStringExtra("catId");
        // Only the literal "0" skips parsing; the default "0.00" is parsed and also gives 0.0, so
        // both paths show a zero balance.
        if (walletCount.equalsIgnoreCase("0")) {
            wallet_txt.setText("¥ 0.00");
        } else {
            walletMoney = Double.parseDouble(walletCount);
            wallet_txt.setText("¥ " + f.format(walletMoney));
        }
        relationId = getIntent().getStringExtra("relationId");
        goodList = new ArrayList<>();
        // Replaces the list created above; the Intent must carry this extra because initGoods
        // calls size() on it without a null check.
        goodList = (ArrayList<GoodBean>) getIntent().getSerializableExtra("goodBeanArrayList");
        initGoods();

        // The two listeners keep the boxes mutually exclusive: checking WeChat unchecks the wallet
        // box, whose listener then fires with false, sets WeChat checked (already true, so no
        // further callback) and writes "1". Unchecking a checked box therefore switches to the
        // other method rather than leaving none selected.
        wechat_radio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                wechat_radio.setChecked(isChecked);
                wallet_radio.setChecked(!isChecked);
                payMethod = isChecked ? "1" : "2";
            }
        });
        wallet_radio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                wallet_radio.setChecked(isChecked);
                wechat_radio.setChecked(!isChecked);
                payMethod = isChecked ? "2" : "1";
            }
        });
        // Defaults to WeChat and shows the shortfall tip when the balance cannot cover the amount,
        // e.g. balance 5.00 and amount 9.90; an equal balance selects the wallet. setChecked also
        // fires the listeners, which write the same payMethod.
        if (walletMoney < payMoney) {
            wechat_radio.setChecked(true);
            payMethod = "1";
            tips_layout.setVisibility(View.VISIBLE);
        } else {
            wallet_radio.setChecked(true);
            payMethod = "2";
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing here means that returning from PhoneActivity or MyWalletActivity picks up a
        // newly bound phone or a recharged balance before the next payment attempt.
        getUser(AppUtils.getUserId());
        getAsset();

    }

    /**
     * 获取用户信息
     */
    public void getUser(String userId) {
        YzfmHttpNetWork.getUser(this, userId, new MyBaseProgressCallbackImpl<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean result) {
                super.onSuccess(result);
                if (result != null) {
                    // Assumes getData() is non-null whenever the result is; phone_bind keeps its
                    // old value when no mobile number is returned.
                    if (result.getData().getMOBILE() != null) {
                        phone_bind = result.getData().getMOBILE();
                        SPUtils.put("phone", phone_bind);
                    }
                }
            }
        });
    }

    @Event(value = {R.id.top_left_img, R.id.recharge_txt, R.id.pay_read_txt, R.id.commit_pay_txt}, type = View.OnClickListener.class)
    private void Click(View v) {
        switch (v.getId()) {
            case R.id.top_left_img:
                XActivityUtils.getInstance().popActivity(SettleMentActivity.this);
                break;
            case R.id.recharge_txt:
                Intent recharge = new Intent(SettleMentActivity.this, MyWalletActivity.class);
                startActivity(recharge);
                break;
            case R.id.pay_read_txt:
                // Opens the agreement that matches the currently selected method; any other
                // payMethod value opens nothing.
                if (payMethod.equalsIgnoreCase("1")) {
                    Intent wechat = new Intent(SettleMentActivity.this, WechatAgreementActivity.class);
                    startActivity(wechat);
                } else if (payMethod.equalsIgnoreCase("2")) {
                    Intent wallet = new Intent(SettleMentActivity.this, WalletAgreementActivity.class);
                    startActivity(wallet);
                }
                break;
            case R.id.commit_pay_txt:
                // Every payment path, the wallet included, requires WeChat to be installed;
                // otherwise only the toast appears.
                if (mShareAPI.isInstall(SettleMentActivity.this, SHARE_MEDIA.WEIXIN)) {//已安装微信
                    // Third-party logins with no bound phone are sent to PhoneActivity instead of
                    // paying; the user must tap pay again after binding.
                    if (SPUtils.getBoolean("isThirdLogin")) {//第三方登录绑定手机
                        if (phone_bind == null || phone_bind.equalsIgnoreCase("")) {
                            Intent wechat = new Intent(SettleMentActivity.this, PhoneActivity.class);
                            wechat.putExtra("type", 0);
                            startActivity(wechat);
                        } else {
                            if (payMethod.equalsIgnoreCase("1")) {
                                pay();
                            } else {
                                // The balance is rechecked at submit time because getAsset may
                                // have changed walletMoney since the default method was chosen.
                                if (walletMoney < payMoney) {
                                    ToastUtil.makeText(SettleMentActivity.this, "余额不足，请选择充值或其他方式支付");
                                } else {
                                    pay();
                                }
                            }
                        }
                    } else {
                        if (payMethod.equalsIgnoreCase("1")) {
                            pay();
                        } else {
                            if (walletMoney < payMoney) {
                                ToastUtil.makeText(SettleMentActivity.this, "余额不足，请选择充值或其他方式支付");
                            } else {
                                pay();
                            }
                        }
                    }
                } else {
                    ToastUtil.makeText(SettleMentActivity.this, "请安装微信客户端");
                }

                break;
        }
    }

    public void initGoods() {
        js_request = new JSONArray();
        JSONObject jsonObject;
        try {
            // Each good becomes an object such as {"relationType":..., "relationId":42}; a
            // non-numeric relationId makes Integer.valueOf throw NumberFormatException, which the
            // JSONException catch does not handle.
            for (int i = 0; i < goodList.size(); i++) {
                jsonObject = new JSONObject();
                jsonObject.put("relationType", goodList.get(i).getRelationType());
                jsonObject.put("relationId", Integer.valueOf(goodList.get(i).getRelationId()));
                js_request.put(jsonObject);
                Log.w("cc", "jsonObject>>>" + jsonObject.toString());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 下单页面
     */
    public void pay() {
        // Sends the selected payMethod along with the user id, nickname and phone from
        // preferences; the branch below follows the payMethod echoed in the server's response, not
        // the local field.
        YzfmHttpNetWork.order(this, AppUtils.getUserId(), SPUtils.getString("nickname"), SPUtils.getString("phone"), "1", 0.00, payMethod, js_request.toString(), actFrom, new MyBaseProgressCallbackImpl<OrderBean>() {
            @Override
            public void onSuccess(OrderBean result) {
                super.onSuccess(result);
                if (result != null) {
                    // Code 100 is treated as success; any other code only shows the server's
                    // message and no payment starts.
                    if (result.getCode() == 100) {
                        if (result.getData().getPayMethod().equalsIgnoreCase("1")) {
                            // Order id and number are written to WXPayEntryActivity's static
                            // fields before chongZhi starts the WeChat payment for the
                            // server-reported amount.
                            WXPayEntryActivity.orderId = result.getData().getOrderId();
                            WXPayEntryActivity.orderNo = result.getData().getOrderNo();
                            WXPayEntryActivity.WeiXinZF zf = new WXPayEntryActivity.WeiXinZF();
                            zf.chongZhi(SettleMentActivity.this, result.getData().getPayAmount());
                        } else {
                            // A wallet order is reported as paid right away with status "1", with
                            // no separate client-side payment step.
                            payStatus(AppUtils.getUserId(), result.getData().getOrderId(), result.getData().getOrderNo(), "1");
                        }

                    } else {
                        ToastUtil.makeText(SettleMentActivity.this, result.getMsg());
                    }
                }

            }
        });
    }

    /**
     * 更新支付状态
     */
    public void payStatus(String userId, String orderId, String orderNo, String payStatus) {
        YzfmHttpNetWork.payStatus(this, userId, orderId, orderNo, payStatus, new MyBaseProgressCallbackImpl<OrderBean>() {
            @Override
            public void onSuccess(OrderBean result) {
                super.onSuccess(result);
                if (result != null) {
                    if (result.getCode() == 100) {
                        ToastUtil.makeText(SettleMentActivity.this, "支付成功");
                        // cartCount is started before getAsset, and its own success callback calls
                        // getAsset again, so the balance is requested twice after a wallet
                        // payment.
                        cartCount();
                        getAsset();
                        // catId must be non-null here; category "3" returns to MainActivity with
                        // isShengdu set, and any other category opens BuyedActivity. Both branches
                        // pop this screen, so back navigation skips checkout.
                        if (catId.equalsIgnoreCase("3")) {
                            MainActivity.isShengdu = true;
                            startActivity(new Intent(SettleMentActivity.this, MainActivity.class));
                            XActivityUtils.getInstance().popActivity(SettleMentActivity.this);

                        } else {
                            startActivity(new Intent(SettleMentActivity.this, BuyedActivity.class));
                            XActivityUtils.getInstance().popActivity(SettleMentActivity.this);
                        }
                    } else {
                        ToastUtil.makeText(SettleMentActivity.this, result.getMsg());
                    }
                }


            }
        });
    }

    /**
     * 获取购物车数量
     */
    public void cartCount() {
        YzfmHttpNetWork.cartCount(this, new MyBaseProgressCallbackImpl<CartCountBean>(this, "正在加载中...") {
            @Override
            public void onSuccess(CartCountBean result) {
                super.onSuccess(result);
                if (result != null) {
                    // Stores the cart count in preferences for other screens to read, then
                    // refreshes the wallet balance.
                    SPUtils.put("cartcount", result.getData());
                    getAsset();
                }

            }
        });
    }

    /**
     * 获取钱包额度
     */
    public void getAsset() {
        YzfmHttpNetWork.getAsset(this, new MyBaseProgressCallbackImpl<WalletBean>(this, "正在加载中...") {
            @Override
            public void onSuccess(WalletBean result) {
                super.onSuccess(result);
                if (result != null) {
                    // The balance is written to preferences first and read back for display, so
                    // the field, the label and later onCreate runs all use the same stored string.
                    SPUtils.put("walletCount", result.getData().getList().getAccountBalance());
                    walletMoney = Double.parseDouble(SPUtils.getString("walletCount", "0.00"));
                    wallet_txt.setText("¥ " + new DecimalFormat("0.00").format(walletMoney));
                }
            }
        });
    }

}
