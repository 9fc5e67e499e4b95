/*
 * Builds the "mine" profile page: a guest view with placeholders, or for a logged-in user a view
 * filled from several network requests whose results also go into shared preferences. The login
 * state comes from the stored user id, where empty or "0" means no user; onResume re-reads it and
 * either resets every field or starts the user, asset, message-count and cart-count requests. The
 * user request, once finished, chains into the black-card request, whose result sets the member
 * banner and the blackCardModel that history navigation reads. Most buttons send guests to login
 * with request code 100 instead of opening their page.
 */
package com.symevex.yzfm.module.minemodule.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.framework.base.BaseFragment;
import com.framework.base.MyApplication;
import com.framework.event.ShowBuyedListenEvent;
import com.framework.http.GetApiUtil;
import com.framework.http.Http;
import com.framework.http.impl.DefaultHttpCallback;
import com.framework.utils.DialogUtils;
import com.framework.utils.MySharedPreferencesMgr;
import com.framework.utils.Util;
import com.framework.view.HeadZoomScrollView;
import com.google.gson.Gson;
import com.symevex.yzfm.R;
import com.symevex.yzfm.bean.BlackCardModel;
import com.symevex.yzfm.bean.RegisterModel;
import com.symevex.yzfm.bean.WalletModel;
import com.symevex.yzfm.http.GetApi;
import com.symevex.yzfm.module.blackcardmodule.activity.BlackCardAdvActivity;
import com.symevex.yzfm.module.downloadedmodule.activity.DownloadedActivity;
import com.symevex.yzfm.module.historymodule.activity.HistoryActivity;
import com.symevex.yzfm.module.likemodule.activity.LikeActivity;
import com.symevex.yzfm.module.loginmodule.activity.PersonalActivity;
import com.symevex.yzfm.module.minemodule.activity.BuyedActivity;
import com.symevex.yzfm.module.minemodule.activity.MineActivity;
import com.symevex.yzfm.module.minemodule.activity.MyMessageActivity;
import com.symevex.yzfm.module.minemodule.activity.PhoneActivity;
import com.symevex.yzfm.module.minemodule.activity.SetActivity;
import com.symevex.yzfm.module.minemodule.activity.ShoppingCartActivity;
import com.symevex.yzfm.module.minemodule.activity.WalletActivity;
import com.symevex.yzfm.module.preferentialcouponsmodule.activity.MyPreferentialCouponsActivity;
import com.symevex.yzfm.resultmodel.BlackCardResultModel;
import com.symevex.yzfm.resultmodel.DataIntResultModel;
import com.symevex.yzfm.resultmodel.MessageResultModel;
import com.symevex.yzfm.resultmodel.RegisterResultModel;
import com.symevex.yzfm.resultmodel.WalletResultModel;
import com.symevex.yzfm.view.ShareDialog1;
import com.litesuits.common.assist.Network;
import com.makeramen.roundedimageview.RoundedTransformationBuilder;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;
import com.albenex.fmplayer.RxBus;

import java.util.Map;

import org.xutils.common.util.LogUtil;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 个人资料界面
 */
@ContentView(R.layout.fragment_mine)
public class MineFragment extends BaseFragment {

    /**
     * Cached login id, refreshed in onResume and onActivityResult; empty or "0" marks a guest and
     * every click handler tests it that way.
     */
    String userId = "0";
    /**
     * Message id string from the last successful MesCount reply, sent back by mesStatus to mark
     * those messages read; stays empty if that request never succeeded.
     */
    String messageList = "";

    @ViewInject(R.id.iv_member)
    ImageView iv_member;                               //会员背景图片
    @ViewInject(R.id.tevListenCount)
    TextView tevListenCount;                            //收听的本数
    @ViewInject(R.id.tevListen)
    TextView tevListen;                                 //收听单位
    @ViewInject(R.id.tevWallet)
    TextView tevWallet;                                 //钱包金额
    @ViewInject(R.id.tevMesscount)
    TextView tevMesscount;                              //消息数量
    @ViewInject(R.id.tevLoginday)
    TextView tevLoginday;                               //登录天数
    @ViewInject(R.id.tevLoginText)
    TextView tevLoginText;                              //点击登录
    @ViewInject(R.id.tevLogindayText)
    TextView tevLogindayText;                           //天
    @ViewInject(R.id.tevlistenLongHour)
    TextView tevlistenLongHour;                         //收听时长-小时
    @ViewInject(R.id.tevlistenLongHourText)
    TextView tevlistenLongHourText;                     //小时
    @ViewInject(R.id.tevlistenLongMin)
    TextView tevlistenLongMin;                          //收听时长-分钟
    @ViewInject(R.id.tevlistenLongMinText)
    TextView tevlistenLongMinText;                      //分
    @ViewInject(R.id.ivUserIcon)
    ImageView ivUserIcon;                               //用户头像
    @ViewInject(R.id.tevShoppingCartCount)
    TextView tevShoppingCartCount;                      //购物车数量
    @ViewInject(R.id.tevBlackCardPrompt)
    TextView tevBlackCardPrompt;                        //会员提示信息

    @ViewInject(R.id.layout_headbg)
    FrameLayout layout_headbg;                          //头部背景布局（有放大效果）

    @ViewInject(R.id.layout_profile)
    LinearLayout layout_profile;                        //个人资料布局

    @ViewInject(R.id.headzoomscrollview)
    HeadZoomScrollView headzoomscrollview;               //自定义的布局

    /**
     * Set only by getUserBlackCardState on a non-null result and read by isListen; null until that
     * request first succeeds.
     */
    private BlackCardModel blackCardModel;               //会员模型

    ImageOptions imageOptions = new ImageOptions.Builder()
            .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
            .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
            .setIgnoreGif(true)
            .setFadeIn(true)
            .setUseMemCache(true)
            .setLoadingDrawableId(R.mipmap.my_default)
            .setFailureDrawableId(R.mipmap.my_default)
            .build();

    /**
     * Picasso transformation for the avatar: an oval crop with a 2dp translucent white border,
     * used in both the guest and the logged-in avatar loads.
     */
    Transformation transformation = new RoundedTransformationBuilder()
            .borderColor(Color.parseColor("#33ffffff"))
            .borderWidthDp(2)
            .cornerRadiusDp(3)
            .oval(true)
            .build();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Tells the scroll view which header layout to enlarge while the user pulls down.
        headzoomscrollview.setZoomView(layout_headbg);
        headzoomscrollview.setOnScrollListener(new HeadZoomScrollView.OnScrollListener() {

            @Override
            public void onScroll(int l, int t, int oldl, int oldt) {
                LogUtil.w("onScroll " + t + " " + oldt);
            }

            @Override
            public void onScrollY(float r) {
                LogUtil.w("onScrollY " + r);
                // Moves the profile block's top margin to the reported value r so it follows the
                // zoomed header; the cast requires the parent layout to supply margin layout
                // params.
                ViewGroup.LayoutParams layoutParams = layout_profile.getLayoutParams();
                ((ViewGroup.MarginLayoutParams) layoutParams).setMargins(0, (int) r, 0, 0);
                layout_profile.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * Runs on every return to the page, including after login, so the page always reflects the
     * currently stored user.
     */
    @Override
    public void onResume() {
        super.onResume();
        // A missing preference yields "0", which the next check treats the same as an empty id.
        userId = MySharedPreferencesMgr.getString("sp_userid", "0");
        // Guest branch: clears every value to a dash or empty text, shows the default avatar and
        // non-member banner, then returns before any network request is made.
        if (TextUtils.isEmpty(userId) || "0".equals(userId)) {
            Picasso.with(fragmentContext).load(R.mipmap.my_default).placeholder(R.mipmap.my_default).transform(transformation).into(ivUserIcon);
            tevLoginText.setText("点击登录");
            tevLoginday.setText("—");
            tevLogindayText.setText("");
            tevlistenLongHour.setText("—");
            tevlistenLongHourText.setText("");
            tevlistenLongMin.setText("");
            tevlistenLongMinText.setText("");
            tevListenCount.setText("—");
            tevListen.setText("");
            tevWallet.setText("");
            tevMesscount.setText("");
            tevShoppingCartCount.setText("");
            tevBlackCardPrompt.setText("一键开通黑卡VIP，好书好课任意听");
            iv_member.setImageResource(R.mipmap.bg_nonmember);
            return;
        }
        // Shows the cart count held in the application before getCartCount replies, so the badge
        // is not blank while it loads.
        tevShoppingCartCount.setText(MyApplication.cartNum + "");
        // The four requests run independently; only getUser chains a further request, the
        // black-card one.
        getUser(userId);
        getAsset();
        getMesCount();
        getCartCount();
    }

    @Event(R.id.imvBack)
    private void imvBack_onClick(View v) {
        if (getActivity() != null) {

            ((MineActivity) getActivity()).onBackPressed();
        }
    }

    /**
     * Doubles as the nickname label once logged in, so a tap opens the personal page instead of
     * login.
     */
    @Event(R.id.tevLoginText)
    private void tevLoginText_onClick(View v) {

        if (TextUtils.isEmpty(userId) || "0".equals(userId)) {

            // Opens login through an intent action string; the result comes back to
            // onActivityResult under request code 100.
            Intent intent = new Intent("com.symevex.yzfm.module.loginmodule.activity.LoginActivity");
            startActivityForResult(intent, 100);

        } else {

            startActivity(new Intent(getActivity(), PersonalActivity.class));
        }
    }

    @Event(R.id.tevWallet)
    private void toWallet(View v) {

        if (TextUtils.isEmpty(userId) || "0".equals(userId)) {
            Intent intent = new Intent("com.symevex.yzfm.module.loginmodule.activity.LoginActivity");
            startActivityForResult(intent, 100);
        } else {
            WalletActivity.goPage(fragmentContext, 0);
        }
    }

    @Event(R.id.tevBuyed)
    private void toBuyed(View v) {

        if (TextUtils.isEmpty(userId) || "0".equals(userId)) {
            Intent intent = new Intent("com.symevex.yzfm.module.loginmodule.activity.LoginActivity");
            startActivityForResult(intent, 100);
        } else {
            BuyedActivity.goPage(fragmentContext);
        }
    }


    @Event(R.id.tevCoupons)
    private void toPreferentialCoupons(View v) {
        if (TextUtils.isEmpty(userId) || "0".equals(userId)) {
            Intent intent = new Intent("com.symevex.yzfm.module.loginmodule.activity.LoginActivity");
            startActivityForResult(intent, 100);
        } else {
            MyPreferentialCouponsActivity.goPage(fragmentContext);
        }
    }

    @Event(R.id.tevShoppingCart)
    private void toShoppingCart(View v) {

        if (TextUtils.isEmpty(userId) || "0".equals(userId)) {
            Intent intent = new Intent("com.symevex.yzfm.module.loginmodule.activity.LoginActivity");
            startActivityForResult(intent, 100);
        } else {
            ShoppingCartActivity.goPage(fragmentContext);
        }
    }

    @Event(R.id.tevHistory)
    private void toHistory(View v) {
        if (TextUtils.isEmpty(userId) || "0".equals(userId)) {
            Intent intent = new Intent("com.symevex.yzfm.module.loginmodule.activity.LoginActivity");
            startActivityForResult(intent, 100);
        } else {
            // Passes whether the black card is active, as computed by isListen from the last
            // black-card reply; false if that reply has not arrived.
            HistoryActivity.goPage(fragmentContext, isListen());
        }
    }

    @Event(R.id.tevMyLike)
    private void toMyLike(View v) {
        if (TextUtils.isEmpty(userId) || "0".equals(userId)) {
            Intent intent = new Intent("com.symevex.yzfm.module.loginmodule.activity.LoginActivity");
            startActivityForResult(intent, 100);
        } else {
            LikeActivity.goPage(fragmentContext);
        }
    }

    @Event(R.id.tevDownloaded)
    private void toDownloaded(View v) {
        // Downloads are reachable without a login check, unlike most other entries on this page.
        DownloadedActivity.goPage(fragmentContext);
    }

    @Event(R.id.tevMessage)
    private void toMessage(View v) {
        if (TextUtils.isEmpty(userId) || "0".equals(userId)) {
            Intent intent = new Intent("com.symevex.yzfm.module.loginmodule.activity.LoginActivity");
            startActivityForResult(intent, 100);
        } else {
            // Sends the ids from the latest message-count reply before opening the list; the
            // opening does not wait for this post to finish.
            mesStatus(messageList);
            MyMessageActivity.goPage(fragmentContext);
        }
    }

    @Event(R.id.tevSetPage)
    private void toSetPage(View v) {

        SetActivity.goPage(fragmentContext);
    }

    @Event(R.id.ivUserIcon)
    private void ivUserIcon_onClick(View v) {

        if (TextUtils.isEmpty(userId) || "0".equals(userId)) {
            Intent intent = new Intent("com.symevex.yzfm.module.loginmodule.activity.LoginActivity");
            startActivityForResult(intent, 100);
        } else {
            startActivity(new Intent(getActivity(), PersonalActivity.class));
        }
    }

    /**
     * 获取用户信息
     */
    private void getUser(String userid) {
        // Offline the cached profile is shown instead, and neither the progress dialog nor the
        // black-card request is started.
        if (Network.isConnected(x.app())) {

            // This dialog is dismissed by the black-card request's onFinish, which getUser chains
            // to, not by getUser's own callback.
            DialogUtils.showProgressDialogWithMessage(fragmentContext, "数据加载中");
            Map<String, String> params = new ArrayMap<String, String>();
            params.put("userid", userid);
            new GetApiUtil().get(fragmentContext, "getUser", params, new DefaultHttpCallback<RegisterResultModel>() {

                @Override
                public void onSuccess(String content, RegisterResultModel registerResultModel, String url, boolean isFromCache) {
                    super.onSuccess(content, registerResultModel, url, isFromCache);
                    // A code of 100 is treated as success; any other code, or a null result, only
                    // shows the server message.
                    if (registerResultModel.code == 100) {

                        if (registerResultModel.getResult() != null) {

                            RegisterModel registerModel = registerResultModel.getResult();

                            // Fills the page, then stores the profile fields and the raw JSON
                            // reply, so initDefautPage can rebuild the same view later without a
                            // network.
                            initPage(registerModel);
                            setPreMgr(registerModel);
                            MySharedPreferencesMgr.setString("sp_userInfo", content);

                        } else {
                            showToast(registerResultModel.msg);
                        }
                    } else {
                        showToast(registerResultModel.msg);
                    }
                }

                @Override
                public void onFailure(Throwable t, String result, String url) {
                    super.onFailure(t, result, url);
                    // On a failed request the page falls back to the profile saved by the last
                    // successful reply.
                    initDefautPage();
                }

                @Override
                public void onNetWorkError(String url) {
                    super.onNetWorkError(url);
                    initDefautPage();
                    showToast("网络连接失败");
                }

                @Override
                public void onFinish(String url) {
                    super.onFinish(url);
                    // Starting the black-card request here puts it after the user request has
                    // ended, so the two never overlap, and it also dismisses the dialog shown
                    // above.
                    getUserBlackCardState();
                }
            });

        } else {

            // No connection: reuse the stored profile JSON, leaving the black-card banner as it
            // was.
            initDefautPage();

        }
    }


    /**
     * 填充界面数据
     *
     * @param registerModel
     */
    private void initPage(RegisterModel registerModel) {
        // 昵称
        tevLoginText.setText(registerModel.getNICKNAME());

        // 头像
        // An empty icon URL falls back to the bundled default image instead of a Picasso load.
        if (Util.isNotEmpty(registerModel.getICON()))
            Picasso.with(fragmentContext).load(registerModel.getICON()).placeholder(R.mipmap.my_default).fit().transform(transformation).into(ivUserIcon);
        else
            ivUserIcon.setImageResource(R.mipmap.my_default);

        // Login days and the trailing unit label are set together so the "—" guest placeholder is
        // fully replaced.
        tevLoginday.setText(registerModel.getLoginday());
        tevLogindayText.setText("天");
        // Without listen statistics the hour, minute and count fields keep what they showed
        // before.
        if (null != registerModel.getListenCount()) {
            String listenLong = registerModel.getListenCount().getListenLong();

            // Expects text shaped like hours, "小时", minutes and one trailing character; for
            // "3小时25分" indexOf gives 1, so hour is substring(0,1) = "3".
            int startHour = listenLong.indexOf("小时");
            String hour = listenLong.substring(0, startHour);
            // Skips the two-character "小时" and drops the last character: for "3小时25分" (length 6)
            // this is substring(3,5) = "25".
            String min = listenLong.substring(startHour + 2, listenLong.length() - 1);

            tevlistenLongHour.setText(hour);
            tevlistenLongHourText.setText("小时");
            tevlistenLongMin.setText(min);
            tevlistenLongMinText.setText("分");
            tevListenCount.setText(registerModel.getListenCount().getListenCount());
            tevListen.setText("本");
        }

    }


    /**
     * 从本地取值
     */
    private void initDefautPage() {

        // Reads the raw getUser reply saved under sp_userInfo; an empty string means no successful
        // reply has been stored yet.
        String content = MySharedPreferencesMgr.getString("sp_userInfo", "");

        if (!TextUtils.isEmpty(content)) {
            // Parses the same JSON shape the network callback received, so initPage gets an
            // identical model.
            RegisterResultModel registerResultModel = new Gson().fromJson(content, RegisterResultModel.class);
            if (registerResultModel != null && registerResultModel.getResult() != null)
                initPage(registerResultModel.getResult());
        }

    }

    /**
     * 获取可使用金额
     */
    private void getAsset() {

        // Requests the usable wallet balance; the reply updates both the label and the
        // sp_walletCount preference.
        new GetApiUtil().get(fragmentContext, "getAsset", new DefaultHttpCallback<WalletResultModel>() {

            @Override
            public void onSuccess(String content, WalletResultModel walletResultModel, String url, boolean isFromCache) {
                super.onSuccess(content, walletResultModel, url, isFromCache);

                if (walletResultModel != null) {
                    if (walletResultModel.code != 100) {
                        showToast(walletResultModel.msg);
                    } else {
                        // The balance is shown with a "¥ " prefix exactly as the server string
                        // gives it; a null list leaves the label unchanged.
                        WalletModel.ListBean list = walletResultModel.getResult().getList();
                        if (list != null) {
                            MySharedPreferencesMgr.setString("sp_walletCount", list.getAccountBalance());
                            tevWallet.setText("¥ " + list.getAccountBalance());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Throwable t, String result, String url) {
                super.onFailure(t, result, url);
            }

            @Override
            public void onNetWorkError(String url) {
                super.onNetWorkError(url);
                showToast("网络连接失败");
            }
        });
    }

    /**
     * 获取消息数量
     */
    private void getMesCount() {

        // Loads the unread message count and the id string that mesStatus later sends back.
        new GetApiUtil().get(fragmentContext, "MesCount", new DefaultHttpCallback<MessageResultModel>() {
            @Override
            public void onSuccess(String content, MessageResultModel messageResultModel, String url, boolean isFromCache) {
                super.onSuccess(content, messageResultModel, url, isFromCache);
                if (messageResultModel != null) {
                    if (messageResultModel.code != 100) {
                        showToast(messageResultModel.msg);
                    } else {
                        if (messageResultModel.getResult() != null) {
                            // Both the id string and the count come from the same reply, so the
                            // ids marked read match the count shown.
                            messageList = messageResultModel.getResult().list;
                            long count = messageResultModel.getResult().count;
                            tevMesscount.setText(count + "");
                        }
                    }
                }
            }

            // A failed request shows zero rather than leaving an earlier count.
            @Override
            public void onFailure(Throwable t, String result, String url) {
                super.onFailure(t, result, url);
                tevMesscount.setText("0");
            }

            @Override
            public void onNetWorkError(String url) {
                super.onNetWorkError(url);
                showToast("网络连接失败");
            }
        });
    }

    /**
     * 获取购物车数量
     */
    private void getCartCount() {

        // The cart count updates the application-wide cartNum as well as the badge, so the next
        // onResume shows the new value at once.
        new GetApi().cartCount(fragmentContext, new DefaultHttpCallback<DataIntResultModel>() {
            @Override
            public void onSuccess(String content, DataIntResultModel result, String url, boolean isFromCache) {
                super.onSuccess(content, result, url, isFromCache);
                if (result != null && result.getResult() != null) {
                    MyApplication.cartNum = result.getResult();
                    tevShoppingCartCount.setText(MyApplication.cartNum + "");
                }
            }
        });
    }

    /**
     * 写入偏好存储
     *
     * @param registerModel
     */
    private void setPreMgr(RegisterModel registerModel) {

        // Rewrites the stored user id with the server's value, along with the other profile fields
        // other pages read from preferences.
        MySharedPreferencesMgr.setString("sp_userid", registerModel.getUSERID());
        MySharedPreferencesMgr.setString("sp_uname", registerModel.getUNAME());
        MySharedPreferencesMgr.setString("sp_sex", registerModel.getSex());
        MySharedPreferencesMgr.setString("sp_nickname", registerModel.getNICKNAME());
        MySharedPreferencesMgr.setString("sp_icon", registerModel.getICON());
        MySharedPreferencesMgr.setString("sp_mobile", registerModel.getMOBILE());
        MySharedPreferencesMgr.setString("sp_email", registerModel.getEMAIL());
        MySharedPreferencesMgr.setLong("sp_birthday", registerModel.getBIRTHDAY());
        MySharedPreferencesMgr.setString("sp_college", registerModel.getEDU_ID());
        MySharedPreferencesMgr.setString("sp_touzi", registerModel.getTYP_ID());
        MySharedPreferencesMgr.setString("sp_previous_login_time", registerModel.getPREVIOUS_LOGIN_TIME());

    }


    /**
     * Android delivers this before onResume, so the user id refreshed here is in place when
     * onResume reloads the page.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {

            // The login screen is expected to have stored the new id in preferences before
            // returning RESULT_OK.
            userId = MySharedPreferencesMgr.getString("sp_userid", "0");
            LogUtil.e("==========>");

            // When the stored third-party login flag is 1, the phone page opens right after login
            // with argument 2.
            if (MySharedPreferencesMgr.getInt("sp_thirdLoginNum", 0) == 1)
                PhoneActivity.goPage(fragmentContext, 2);
        }
    }

    /**
     * 改变消息状态-为已读
     *
     * @param messageList
     */
    private void mesStatus(String messageList) {

        // messageList is sent as-is under messageIdStr; the reply is not inspected.
        Map<String, String> params = new ArrayMap<String, String>();
        params.put("messageIdStr", messageList);
        new GetApiUtil().post(fragmentContext, "mesStatus", params, new DefaultHttpCallback<MessageResultModel>() {
            @Override
            public void onSuccess(String content, MessageResultModel messageResultModel, String url, boolean isFromCache) {
                super.onSuccess(content, messageResultModel, url, isFromCache);
            }
        });
    }


    /**
     * Builds the share arguments for the whole app: the base HTTP URL as link, no image, relation
     * or audio id, relation type "20" and the poster option on.
     */
    @Event(R.id.shareSet)
    private void shareSetClick(View v) {
        Bundle args = new Bundle();
        args.putString("shareTitle", "可听，为价值投资的你赋能。我正在收听\"可听\"，推荐给你。");
        args.putString("shareSummary", "你的财经小秘书，帮你轻松了解财经知识。");
        args.putString("shareImage", "");
        args.putString("shareUrl", Http.HTTP_URL);
        args.putBoolean("showHaibao", true);
        args.putString("relationId", "");
        args.putString("relationType", "20");
        args.putString("audioId", "");

        // Shown through the child fragment manager, so the dialog is bound to this fragment's
        // lifecycle.
        ShareDialog1.newInstance(args).show(getChildFragmentManager(), "AnchorDetail");
    }

    /*--------------------------获取用户黑卡状态------------------------------*/

    private void getUserBlackCardState() {
        // Called from getUser's onFinish; the progress dialog opened here is closed in this
        // request's onFinish.
        DialogUtils.showProgressDialogWithMessage(fragmentContext, "数据加载中");

        new GetApi().getUserBlackCardState(fragmentContext, new DefaultHttpCallback<BlackCardResultModel>() {
            @Override
            public void onSuccess(String content, BlackCardResultModel model, String url, boolean isFromCache) {
                super.onSuccess(content, model, url, isFromCache);
                if (model != null && model.getResult() != null) {
                    blackCardModel = (model.getResult());
                    if (blackCardModel.iSHasBuy()) {  //已经购买了黑卡
                        // A purchased card with zero days left counts as expired and shows the
                        // non-member background.
                        if (blackCardModel.getDays() == 0) {   //有效期已过
                            tevBlackCardPrompt.setText("您的黑卡VIP已过期，去续费");
                            iv_member.setImageResource(R.mipmap.bg_nonmember);
                        } else {
                            // Remaining days fill the %s slot; for 30 days the prompt reads
                            // "您的黑卡VIP有效期剩余30天".
                            tevBlackCardPrompt.setText(String.format("您的黑卡VIP有效期剩余%s天", blackCardModel.getDays()));
                            iv_member.setImageResource(R.mipmap.bg_member);
                        }
                    } else {   //没有购买黑卡
                        tevBlackCardPrompt.setText("一键开通黑卡VIP，好书好课任意听");
                        iv_member.setImageResource(R.mipmap.bg_nonmember);
                    }

                    // Saves the purchase flag and days so other pages can check membership without
                    // this request; a null result skips this and leaves the old values.
                    MySharedPreferencesMgr.setBoolean("sp_hasBuy", blackCardModel.iSHasBuy());
                    MySharedPreferencesMgr.setInt("sp_days", blackCardModel.getDays());

                } else {
                    // A missing result shows the non-member prompt and background, as for a user
                    // who never bought the card.
                    tevBlackCardPrompt.setText("一键开通黑卡VIP，好书好课任意听");
                    iv_member.setImageResource(R.mipmap.bg_nonmember);
                }

            }

            @Override
            public void onFailure(Throwable t, String result, String url) {
                super.onFailure(t, result, url);
            }

            @Override
            public void onFinish(String url) {
                super.onFinish(url);
                DialogUtils.dismiss();
            }
        });
    }

    /**
     * True only when the card was bought and its days are not zero; for example hasBuy with 0 days
     * gives false, hasBuy with 12 days gives true, and a null model gives false.
     */
    private boolean isListen() {
        boolean islisten = false;

        if (blackCardModel == null) {
            islisten = false;
        } else {   //有会员
            if (blackCardModel.iSHasBuy()) {
                if (blackCardModel.getDays() == 0) {
                    islisten = false;
                } else {
                    islisten = true;
                }
            } else {
                islisten = false;

            }
        }
        return islisten;
    }

    /**
     * 跳转到黑卡vip介绍页面
     *
     * @param v
     */
    @Event(R.id.tevBackCard)
    private void toBackCard(View v) {

        BlackCardAdvActivity.goPage(fragmentContext);

    }


    /**
     * Subscribes to the app's RxBus on the main thread; a ShowBuyedListenEvent whose isJumpToBuyed
     * flag is true finishes the host activity, and every other event is ignored.
     */
    @Override
    protected Subscription subscribeEvents() {

        Subscription subscription = RxBus.getInstance().
                toObservable().observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        if (o instanceof ShowBuyedListenEvent && ((ShowBuyedListenEvent) o).isJumpToBuyed == true) {
                            getActivity().finish();
                        }
                    }
                })
                .subscribe(RxBus.defaultSubscriber());

        return subscription;

    }
}
