/*
 * Shows the wallet balance, lets the user pick a top-up amount and starts a recharge order. Each
 * onResume re-reads the login flag, then loads the balance through getAsset (or shows zero when
 * logged out) and loads the bound mobile number through getUser. The fields money, isLogin and
 * phone_bind are filled by these earlier steps and the radio group, and are read later by
 * sendRecharge, the RechargeCallBack entry. sendRecharge only calls pay() after its checks pass.
 * pay() creates an order; a pay method of "1" hands the order to WXPayEntryActivity, and any other
 * method goes straight to payStatus, which refreshes the balance when the server confirms.
 */
package com.symevex.yzfm.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.symevex.util.XActivityUtils;
import com.symevex.yzfm.R;
import com.symevex.yzfm.activity.LoginActivity;
import com.symevex.yzfm.base.BaseActivity;
import com.symevex.yzfm.base.MyBaseProgressCallbackImpl;
import com.symevex.yzfm.bean.OrderBean;
import com.symevex.yzfm.bean.UserInfoBean;
import com.symevex.yzfm.bean.WalletBean;
import com.symevex.yzfm.fragment.MoreWalletFragment;
import com.symevex.yzfm.fragment.RechargeFragment;
import com.symevex.yzfm.http.YzfmHttpNetWork;
import com.symevex.yzfm.interf.RechargeCallBack;
import com.symevex.yzfm.utils.AppUtils;
import com.symevex.yzfm.utils.NetworkUtils;
import com.symevex.yzfm.utils.SPUtils;
import com.symevex.yzfm.utils.ToastUtil;
import com.symevex.yzfm.view.RadioGroup;
import com.symevex.yzfm.wxapi.WXPayEntryActivity;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_wallet_layout)
public class MyWalletActivity extends BaseActivity implements RechargeCallBack {

    @ViewInject(R.id.rg_topup)
    RadioGroup group;

    private ArrayList<String> allText = new ArrayList<>();
    /**
     * Obtained in onCreate and used by sendRecharge only to check whether the WeChat client is
     * installed.
     */
    public UMShareAPI mShareAPI = null;
    /**
     * Amount sent with the order in pay(); it stays at the onCreate default until a radio button
     * is checked.
     */
    double money;
    /**
     * Cached from the "login" preference on every onResume, so sendRecharge sees the state as of
     * the last resume.
     */
    boolean isLogin;
    /**
     * Stays null until getUser returns a non-null mobile; sendRecharge treats null or "" as no
     * bound phone.
     */
    String phone_bind;
    @ViewInject(R.id.wallet_txt)
    TextView wallet_txt;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mShareAPI = UMShareAPI.get( this );
        // Default top-up amount, used when the user never touches the radio group.
        money = 6;

    }

    @Event(value = R.id.rg_topup, type = RadioGroup.OnCheckedChangeListener.class)
    private void onCheckedChanged(RadioGroup group, int checkedId) {

                // The amount is the checked button's tag, trimmed and parsed, so tag "30" gives
                // 30.0; a tag that is not a number makes parseDouble throw NumberFormatException.
                String gg = group.findViewById(checkedId).getTag().toString().trim();
                money = Double.parseDouble(gg);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume so that coming back from LoginActivity updates the flag that
        // sendRecharge checks.
        isLogin = SPUtils.getBoolean( "login", false );
        if (!isLogin){
            // Logged-out users get a zero balance without a network request.
            wallet_txt.setText("¥ 0.00");

        }else {
            getAsset();
        }

        // Runs whether or not the user is logged in, so phone_bind is refreshed on every resume.
        getUser(AppUtils.getUserId());

    }

    @Event(value = {R.id.top_left_img, R.id.recharge_icon, R.id.right_text}, type = View.OnClickListener.class)
    private void Click(View v) {
        switch (v.getId()) {
            case R.id.top_left_img:
                XActivityUtils.getInstance().popActivity(this);
                break;
            case R.id.recharge_icon:

                // Both dialogs are shown under the same fragment tag "MyDialogment".
                showDialog();

                break;
            case R.id.right_text:
                showMoreDialog();

                break;
        }

    }

    /**
     * 更多充值项目
     */
    public void showMoreDialog() {
        MoreWalletFragment fragment = new MoreWalletFragment();
        fragment.show(getSupportFragmentManager(), "MyDialogment");
    }

    /**
     * 充值项目
     */
    private void showDialog() {
        RechargeFragment fragment = new RechargeFragment();
        fragment.show(getSupportFragmentManager(), "MyDialogment");

    }

    /**
     * 创建订单
     */
    public void pay() {
        // Sends the user id, the nickname and phone stored in preferences, and the current money;
        // the other literal arguments are passed as they stand.
        YzfmHttpNetWork.order(this, AppUtils.getUserId(), SPUtils.getString("nickname"), SPUtils.getString("phone") , "0", money , "1", "充值", "0", new MyBaseProgressCallbackImpl<OrderBean>() {
            @Override
            public void onSuccess(OrderBean result) {
                super.onSuccess(result);
                if (result != null) {
                    // Code 100 is the success code here and in payStatus; any other code shows the
                    // server's message.
                    if (result.getCode() == 100) {

                        // The order's id and number are written to static fields on
                        // WXPayEntryActivity before chongZhi is called with the amount the server
                        // returned.
                        if (result.getData().getPayMethod().equalsIgnoreCase("1")) {
                            WXPayEntryActivity.orderId = result.getData().getOrderId();
                            WXPayEntryActivity.orderNo = result.getData().getOrderNo();
                            new WXPayEntryActivity.WeiXinZF().chongZhi(MyWalletActivity.this, result.getData().getPayAmount());
                        } else {
                            // Any pay method other than "1" reports payment status "1" for the
                            // order right away.
                            payStatus(AppUtils.getUserId(), result.getData().getOrderId(), result.getData().getOrderNo(), "1");
                        }

                    } else {
                        ToastUtil.makeText(MyWalletActivity.this, result.getMsg());
                    }
                }
            }
        });
    }

    /**
     * 订单状态
     */

    public void payStatus(String userId, String orderId, String orderNo, String payStatus) {

        YzfmHttpNetWork.payStatus(this, userId, orderId, orderNo, payStatus, new MyBaseProgressCallbackImpl<OrderBean>() {
            @Override
            public void onSuccess(OrderBean result) {
                super.onSuccess(result);
                if (result != null) {
                    if (result.getCode() == 100) {
                        ToastUtil.makeText(MyWalletActivity.this, "充值成功");
                        // On a confirmed status the balance is fetched again so the displayed
                        // amount updates.
                        getAsset();
                    } else {
                        ToastUtil.makeText(MyWalletActivity.this, result.getMsg());
                    }
                }
            }
        });

    }

    /**
     * 获取用户余额
     */
    public void getAsset() {

        // This call is the only one here that is built with a progress message.
        YzfmHttpNetWork.getAsset(this, new MyBaseProgressCallbackImpl<WalletBean>(this, "正在加载中...") {
            @Override
            public void onSuccess(WalletBean result) {
                super.onSuccess(result);
                if (result != null)
                    if (result.getData().getList() != null) {
                        // The balance is saved under "walletCount" as well as shown; when the list
                        // is null, both the text and the stored value keep their old values.
                        SPUtils.put("walletCount", result.getData().getList().getAccountBalance());
                        wallet_txt.setText("¥ " + result.getData().getList().getAccountBalance());

                    }
            }
        });
    }

    @Override
    public void sendRecharge() {

        // Checks run in order: login, WeChat installed, network available, phone bound; pay() is
        // reached only when all four pass.
        if (!isLogin){
            startActivity(new Intent(this,LoginActivity.class));
        }else {
            if (mShareAPI.isInstall(this, SHARE_MEDIA.WEIXIN)) {
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    ToastUtil.makeText(this, "当前网络不可用，请检查你的网络设置");
                } else {
                    if (phone_bind != null && !phone_bind.equalsIgnoreCase("")){
                        pay();
                    }else {
                        // Type 0 opens PhoneActivity in its bind-phone mode.
                        Intent wechat = new Intent(this, PhoneActivity.class);
                        wechat.putExtra("type", 0);
                        startActivity(wechat);
                    }

                }
            } else {
                ToastUtil.makeText(this, "请安装微信客户端");
            }
        }

    }
    //获取用户信息
    public void getUser(String userid) {
        // Only fills phone_bind; a response with a null mobile leaves the earlier value in place.
        YzfmHttpNetWork.getUser(this, userid, new MyBaseProgressCallbackImpl<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean userInfoBean) {
                super.onSuccess(userInfoBean);
                if (userInfoBean != null) {
                    if (userInfoBean.getData().getMOBILE() != null) {
                        phone_bind = userInfoBean.getData().getMOBILE();
                    }
                }
            }
        });
    }
}
