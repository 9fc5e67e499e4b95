/*
 * Shows the user's profile page. On every resume it reads the stored login flags and profile
 * values from SPUtils and fills the header and counters from them. When the user is signed in, it
 * also requests the wallet balance and, if the network is up, fresh user data. The getUser
 * callback overwrites the stored values and the views, then calls mesCount, whose unread-message
 * list is kept in messageIdStr for the message-icon click. Click sends each tapped item to its
 * screen, and for most items a signed-out user goes to LoginActivity instead. The oval
 * transformation built in onCreate is applied to each Picasso avatar load.
 */
package com.symevex.yzfm.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.symevex.util.XActivityUtils;
import com.symevex.yzfm.R;
import com.symevex.yzfm.activity.LoginActivity;
import com.symevex.yzfm.base.BaseActivity;
import com.symevex.yzfm.base.MyBaseProgressCallbackImpl;
import com.symevex.yzfm.bean.CartCountBean;
import com.symevex.yzfm.bean.MsgUnReadBean;
import com.symevex.yzfm.bean.UserInfoBean;
import com.symevex.yzfm.bean.WalletBean;
import com.symevex.yzfm.http.YzfmHttpNetWork;
import com.symevex.yzfm.module.loginmodule.activity.PersonalActivity;
import com.symevex.yzfm.utils.AppUtils;
import com.symevex.yzfm.utils.NetworkUtils;
import com.symevex.yzfm.utils.SPUtils;
import com.makeramen.roundedimageview.RoundedTransformationBuilder;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_mine_layout)
public class MineActivity extends BaseActivity {

    @ViewInject(R.id.user_icon)
    ImageView user_icon;
    @ViewInject(R.id.to_login_txt)
    TextView to_login_txt;
    @ViewInject(R.id.login_days_txt)
    TextView login_days_txt;
    @ViewInject(R.id.count_shopping_cart)
    TextView count_shopping_cart;
    @ViewInject(R.id.listen_time_txt)
    TextView listen_time_txt;
    @ViewInject(R.id.book_count_txt)
    TextView book_count_txt;
    @ViewInject(R.id.wallet_txt)
    TextView wallet_txt;
    @ViewInject(R.id.msg_count)
    TextView msg_count;
    /**
     * True if either stored login flag is set; it is recomputed on every onResume and read by
     * Click to decide between LoginActivity and the target screen.
     */
    boolean isLogin;
    /**
     * The profile strings mirror the SPUtils keys of the same names. messageIdStr is set by
     * mesCount only when the unread count is not "0", and the message-icon click passes it to
     * mesStatus.
     */
    String listenTime, listenBook, loginDay, nickname, messageIdStr;
    /**
     * Static, so the last avatar URL outlives this instance and other classes can reach it. It is
     * set from storage in onResume and from the server in getUser.
     */
    public static String icon;

    String userid;
    /**
     * Built in onCreate, which runs before the first onResume; the offline avatar path there needs
     * it.
     */
    Transformation transformation;
    boolean isThirdLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With oval(true), Picasso draws the avatar as an oval inside the view's bounds.
        transformation = new RoundedTransformationBuilder()
                .cornerRadiusDp(30)
                .oval(true)
                .build();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Either the "login" flag or the "isThirdLogin" flag shows the signed-in layout. isLogin
        // covers both, so Click() treats either as signed in.
        isLogin = SPUtils.getBoolean("login", false) || SPUtils.getBoolean("isThirdLogin", false);
        isThirdLogin = SPUtils.getBoolean("isThirdLogin", false);
        userid = AppUtils.getUserId();
        // Has the same truth value as isLogin alone, since isThirdLogin is already part of
        // isLogin.
        if (isLogin || isThirdLogin) {

            icon = SPUtils.getString("icon");
            nickname = SPUtils.getString("nickname");
            // With a network, getUser's callback draws the avatar; only when offline is the stored
            // URL loaded here.
            if (NetworkUtils.isNetworkAvailable(this)) {
                getUser(userid);
            } else {
                if (icon != null) {
                    // The default image shows while loading and also replaces a failed load.
                    Picasso.with(this).load(icon).fit().transform(transformation).error(R.mipmap.my_default).placeholder(R.mipmap.my_default).into(user_icon);
                } else {
                    user_icon.setImageResource(R.mipmap.my_default);
                }
            }
            // Stored text is shown even when online, so the header is filled before getUser
            // answers. A null key leaves whatever text the view already holds.
            if (nickname != null) {
                to_login_txt.setText(nickname);
            }

            loginDay = SPUtils.getString("loginDay");
            listenTime = SPUtils.getString("listenTime");
            listenBook = SPUtils.getString("listenBook");
            if (listenTime != null) {
                listen_time_txt.setText(listenTime);
            }
            if (loginDay != null) {
                // A stored "7" shows as "7天"; the book count below gets "本" the same way.
                login_days_txt.setText(loginDay + "天");
            }

            if (listenBook != null) {
                book_count_txt.setText(listenBook + "本");
            }

            count_shopping_cart.setVisibility(View.VISIBLE);
            // The cart count comes only from the stored "cartcount" key; no method in this class
            // writes that key.
            count_shopping_cart.setText(SPUtils.getString("cartcount"));

            //请求接口
            getAsset();
        } else {
            // When signed out, every field is reset to a placeholder, so values from an earlier
            // signed-in resume do not stay on screen.
            to_login_txt.setText("点击登录");
            login_days_txt.setText("-");
            listen_time_txt.setText("-");
            wallet_txt.setVisibility(View.GONE);
            count_shopping_cart.setVisibility(View.GONE);
            book_count_txt.setText("-");
            user_icon.setImageResource(R.mipmap.my_default);
            msg_count.setVisibility(View.GONE);
        }

    }



    /**
     * On success, stores the balance under "walletCount" and shows it with a "¥ " prefix. When the
     * list is null, the wallet text keeps its previous visibility and value.
     */
    public void getAsset() {
        YzfmHttpNetWork.getAsset(this, new MyBaseProgressCallbackImpl<WalletBean>() {
            @Override
            public void onSuccess(WalletBean result) {
                super.onSuccess(result);
                if (result != null) {
                    if (result.getData().getList() != null) {
                        SPUtils.put("walletCount", result.getData().getList().getAccountBalance());
                        wallet_txt.setVisibility(View.VISIBLE);
                        wallet_txt.setText("¥ " + result.getData().getList().getAccountBalance());
                    }


                }
            }
        });
    }

    /**
     * Splits a count of minutes into days, hours and minutes. For example, "1500" gives days 1,
     * hours (1500-1440)/60 = 1, minutes 0, so "1天1小时0分". A non-numeric input throws
     * NumberFormatException from parseLong.
     */
    public String getStrTime(String cc_time) throws Exception {
        String re_StrTime = null;
        long diff = Long.parseLong(cc_time);
        long days = diff / (1440);
        long hours = (diff - days * (1440)) / 60;
        long minutes = (diff - days * (1440) - hours * 60);
        re_StrTime = days + "天" + hours + "小时" + minutes + "分";
        return re_StrTime;
    }


    /**
     * Saves the returned profile into SPUtils, so an offline onResume can show it later. It then
     * updates the header, loads the avatar and calls mesCount.
     */
    public void getUser(String userid) {
        YzfmHttpNetWork.getUser(this, userid, new MyBaseProgressCallbackImpl<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean result) {
                super.onSuccess(result);
                if (result != null) {
                    nickname = result.getData().getNICKNAME();
                    String sex = result.getData().getSex();
                    icon = result.getData().getICON();
                    listenTime = result.getData().getListenCount().getListenLong();
                    listenBook = result.getData().getListenCount().getListenCount();
                    loginDay = result.getData().getLoginday();

                    SPUtils.put("listenTime", listenTime);
                    SPUtils.put("listenBook", listenBook);
                    SPUtils.put("loginDay", loginDay);
                    SPUtils.put("nickname", nickname);
                    SPUtils.put("sex", sex);
                    SPUtils.put("icon", icon);
                    // Both labels stay "点击设置" unless a known code matches below.
                    String touzi = "点击设置";
                    String xueli = "点击设置";
                    String bithday = result.getData().getBIRTHDAY();

                    // A null TYP_ID leaves the investment label at its default. A null EDU_ID
                    // leaves the education label at its default.
                    if (result.getData().getTYP_ID() != null) {
                        // The checks are independent ifs, and at most one can match. For example,
                        // TYP_ID "113" sets touzi to "基金"; an unknown code keeps the default.
                        if (result.getData().getTYP_ID().equalsIgnoreCase("111")) {
                            touzi = "股票";
                        }
                        if (result.getData().getTYP_ID().equalsIgnoreCase("113")) {
                            touzi = "基金";
                        }
                        if (result.getData().getTYP_ID().equalsIgnoreCase("114")) {
                            touzi = "外汇";
                        }
                        if (result.getData().getTYP_ID().equalsIgnoreCase("115")) {
                            touzi = "债券";
                        }
                        if (result.getData().getTYP_ID().equalsIgnoreCase("116")) {
                            touzi = "期货";
                        }
                        if (result.getData().getTYP_ID().equalsIgnoreCase("117")) {
                            touzi = "其它";
                        }
                    }
                    // Putting the constant first makes a null EDU_ID compare false instead of
                    // throwing.
                    if ("89".equalsIgnoreCase(result.getData().getEDU_ID())) {
                        xueli = "小学";
                    }
                    if ("92".equalsIgnoreCase(result.getData().getEDU_ID())) {
                        xueli = "初中";
                    }
                    if ("93".equalsIgnoreCase(result.getData().getEDU_ID())) {
                        xueli = "高中";
                    }
                    if ("94".equalsIgnoreCase(result.getData().getEDU_ID())) {
                        xueli = "大专";
                    }
                    if ("95".equalsIgnoreCase(result.getData().getEDU_ID())) {
                        xueli = "本科";
                    }
                    if ("96".equalsIgnoreCase(result.getData().getEDU_ID())) {
                        xueli = "研究生";
                    }
                    if ("98".equalsIgnoreCase(result.getData().getEDU_ID())) {
                        xueli = "博士";
                    }
                    if ("99".equalsIgnoreCase(result.getData().getEDU_ID())) {
                        xueli = "其它";
                    }

                    SPUtils.put("birthday", bithday);
                    SPUtils.put("xueli", xueli);
                    SPUtils.put("touzi", touzi);


                    to_login_txt.setText(nickname);
                    login_days_txt.setText(loginDay + "天");


                    // If listenTime is null, the zero placeholders are shown, and this also
                    // replaces the login-day text set just above with "0天".
                    if (listenTime != null) {
                        try {
                            listen_time_txt.setText(listenTime);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        book_count_txt.setText(listenBook + "本");
                    } else {
                        listen_time_txt.setText("0时0分0秒");
                        book_count_txt.setText("0本");
                        login_days_txt.setText("0天");
                    }
                    // Unlike the offline path, there is no placeholder here; a failed load falls
                    // back to the default image.
                    Picasso.with(MineActivity.this).load(icon).fit().transform(transformation).centerCrop().error(R.mipmap.my_default).into(user_icon);
                    // The unread count is requested only after getUser succeeds, so if getUser
                    // fails, msg_count keeps its previous state.
                    mesCount();
                }


            }
        });
    }

    public void mesCount() {
        YzfmHttpNetWork.mesCount(this, new MyBaseProgressCallbackImpl<MsgUnReadBean>() {
            @Override
            public void onSuccess(MsgUnReadBean result) {
                super.onSuccess(result);
                if (result != null) {
                    // A count of "0" still shows the badge, with "0". In that case messageIdStr
                    // keeps whatever an earlier nonzero response set.
                    if (!result.getData().getCount().equalsIgnoreCase("0")) {
                        msg_count.setVisibility(View.VISIBLE);
                        msg_count.setText(result.getData().getCount());

                        messageIdStr = result.getData().getList();

                    } else {
                        msg_count.setVisibility(View.VISIBLE);
                        msg_count.setText("0");
                    }
                }

            }
        });
    }


    /**
     * xUtils routes clicks on each listed id to Click.
     */
    @Event(type = View.OnClickListener.class, value = {
            R.id.top_left_img,
            R.id.buyed_icon,
            R.id.shopping_cart_icon,
            R.id.listen_icon,
            R.id.do_good_icon,
            R.id.download_icon,
            R.id.my_msg_icon,
            R.id.setting_icon,
            R.id.to_login_txt,
            R.id.user_icon,
            R.id.rl_wallet_txt
    })
    private void Click(View v) {
        switch (v.getId()) {
            case R.id.top_left_img:
                XActivityUtils.getInstance().popActivity(this);
                break;
            case R.id.buyed_icon:
                // Every gated item follows this pattern: if not signed in, open LoginActivity;
                // otherwise open the item's screen.
                if (!isLogin) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    startActivity(new Intent(this, BuyedActivity.class));
                }
                break;
            case R.id.shopping_cart_icon:
                if (!isLogin) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    startActivity(new Intent(this, ShoppingCartActivity.class));
                }

                break;
            case R.id.listen_icon:
                if (!isLogin) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    startActivity(new Intent(this, ListenHistoryActivity.class));
                }
                break;
            case R.id.do_good_icon:
                if (!isLogin) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    startActivity(new Intent(this, DoGoodActvity.class));
                }

                break;
            case R.id.download_icon:
                // Downloads and settings open without a login check.
                startActivity(new Intent(this, MyDownloadActivity.class));
                break;
            case R.id.my_msg_icon:
                if (!isLogin) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    // The status call uses the last messageIdStr, which is null if no nonzero
                    // count has arrived yet. The message screen opens at once, without waiting for
                    // the reply.
                    YzfmHttpNetWork.mesStatus(this, messageIdStr, new MyBaseProgressCallbackImpl<CartCountBean>() {
                        @Override
                        public void onSuccess(CartCountBean result) {
                            super.onSuccess(result);

                        }
                    });
                    startActivity(new Intent(this, MyMsgActivity.class));
                }

                break;
            case R.id.setting_icon:
                startActivity(new Intent(this, SettingActivity.class));
                break;
            case R.id.to_login_txt:
            case R.id.user_icon:
                if (!isLogin) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    startActivity(new Intent(this, PersonalActivity.class));
                }

                break;
            case R.id.rl_wallet_txt:
                if (!isLogin) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    startActivity(new Intent(this, MyWalletActivity.class));
                }
                break;
        }
    }

}
