/*
 * Central routing and session helpers for the app. It turns a numeric content-type code and an id
 * into an Intent for a list, detail, card or web screen, wires the side drawer's rows to their
 * screens, and reads and writes login and QT account state in the shared-preferences store. findGo
 * and adGo build their Intents through getIntent, while getBannerIntent is a separate table in
 * which several codes lead to different screens. Login is judged by the "sp_userid" preference:
 * empty or "0" means logged out. The QT token, QT user id and serialized UserToken live under
 * separate keys and are blanked together by clearQTUser.
 */
package com.symevex.yzfm;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.framework.http.GetApiUtil;
import com.framework.http.Http;
import com.framework.http.impl.DefaultHttpCallback;
import com.framework.utils.MySharedPreferencesMgr;
import com.google.gson.Gson;
import com.symevex.yzfm.base.FMApplication;
import com.symevex.yzfm.bean.LoginSuccessEvent;
import com.symevex.yzfm.bean.RegisterModel;
import com.symevex.yzfm.http.Api;
import com.symevex.yzfm.http.BaseResponseHandler;
import com.symevex.yzfm.module.booklistmodule.activity.BookDetailActivity;
import com.symevex.yzfm.module.booklistmodule.activity.BooklistActivity;
import com.symevex.yzfm.module.cjtopmodule.activity.TopActivity;
import com.symevex.yzfm.module.helpmodule.HelpActivity;
import com.symevex.yzfm.module.lastversion.BigMasterListActivity;
import com.symevex.yzfm.module.lastversion.BlackCardNewActivity;
import com.symevex.yzfm.module.lastversion.NewExcellentDetailActivity;
import com.symevex.yzfm.module.lastversion.NewVoiceDetailActivity;
import com.symevex.yzfm.module.listendetailmodule.activity.ListenDetailActivity;
import com.symevex.yzfm.module.listenlistmodule.activity.ListenListActivity;
import com.symevex.yzfm.module.loginmodule.activity.PersonalActivity;
import com.symevex.yzfm.module.mainchoicemodule.fragment.BannerPage1;
import com.symevex.yzfm.module.mainmodule.activity.MainActivity;
import com.symevex.yzfm.module.minemodule.activity.MyMessageActivity;
import com.symevex.yzfm.module.minemodule.activity.SetActivity;
import com.symevex.yzfm.module.minemodule.activity.ShoppingCartActivity;
import com.symevex.yzfm.module.minemodule.activity.WalletActivity;
import com.symevex.yzfm.module.preferentialcouponsmodule.activity.MyPreferentialCouponsActivity;
import com.symevex.yzfm.module.qingting.activity.QTDetailActivity;
import com.symevex.yzfm.resultmodel.RegisterResultModel;
import com.symevex.yzfm.utils.GsonUtils;
import com.symevex.yzfm.view.ShareDialog1;
import com.litesuits.common.assist.Network;
import com.albenex.fmplayer.RxBus;
import com.albenex.fmplayer.ui.main.NewPlayActivity;

import fm.qingting.qtsdk.QTException;
import fm.qingting.qtsdk.QTSDK;
import fm.qingting.qtsdk.callbacks.QTAuthCallBack;
import fm.qingting.qtsdk.entity.UserToken;

import java.util.Map;

import org.xutils.x;

/**
 * Holds no fields; every member is static except getUser, so all state lives in
 * MySharedPreferencesMgr and in the Intents it builds.
 */
public class ServiceLogicUtils {

    /**
     * Content-type codes read by getIntent, getBannerIntent and go2BigMaster. getIntent also
     * handles literal codes 100, 200, 30, 23 and 40. In getBannerIntent the numbers 4 and 5 mean a
     * web page and books, not books and courses.
     */
    public static final int TYPE_TOP = 1;
    public static final int TYPE_LISTEN = 2;
    public static final int TYPE_VOICE = 3;
    public static final int TYPE_BOOK = 4;
    public static final int TYPE_COURSE = 5;
    /**
     * Album code; its detail screen receives "id" as an int, where the other detail screens
     * receive it as a decimal string.
     */
    public static final int TYPE_ALBUM = 300;

    public static void go2PlayActivity(Context context) {
        Intent intent = new Intent(context, NewPlayActivity.class);
        context.startActivity(intent);
    }

    /**
     * Starts whatever getIntent builds. Trace: type 2 with id 15 opens ListenDetailActivity with
     * "id" "15". Type 2 with id 0 opens ListenListActivity.
     */
    public static void findGo(int preType, int type, int id, Activity context, String href, String shareTitle, String shareDesc, String sharePic, String name) {
        Intent intent = getIntent(preType, type, context, id, href, shareTitle, shareDesc, sharePic, name);
        // getIntent returns null for unlisted codes and for web codes with an empty href; in those
        // cases the call does nothing and reports nothing.
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    /**
     * Handles only codes 300, 3 and 5, and any other type starts nothing. "preType" is always 0 on
     * this path.
     */
    public static void go2BigMaster(Context context, int relationId, int type) {
        switch (type) {
            case TYPE_ALBUM:
                Intent albumIntent = new Intent(context, QTDetailActivity.class);

                // The value type of "id" differs per screen: an int here, a String in the two
                // cases below. A reader using the other getter gets that getter's default instead.
                albumIntent.putExtra("id", relationId);
                albumIntent.putExtra("preType", 0);
                // "qtId" is always 0 from this class.
                albumIntent.putExtra("qtId", 0);
                context.startActivity(albumIntent);
                break;
            case TYPE_VOICE:
                Intent voiceIntent = new Intent(context, NewVoiceDetailActivity.class);
                voiceIntent.putExtra("preType", 0);
                // "" + relationId turns 42 into "42".
                voiceIntent.putExtra("id", "" + relationId);
                context.startActivity(voiceIntent);
                break;
            case TYPE_COURSE:
                Intent courseIntent = new Intent(context, NewExcellentDetailActivity.class);
                courseIntent.putExtra("preType", 0);
                courseIntent.putExtra("id", "" + relationId);
                context.startActivity(courseIntent);
                break;
        }
    }

    /**
     * Builds the launch Intent without starting it. For content codes, id 0 picks a list screen
     * and any other id picks a detail screen carrying that id. List screens get no "preType"
     * extra; most other targets do. Returns null for unlisted codes, and for web codes when href
     * is empty.
     */
    public static Intent getIntent(int preType, int type, Activity activity, int id, String href, String shareTitle, String shareDesc, String sharePic, String name) {
        Intent intent = null;
        switch (type) {
            case TYPE_TOP:
                intent = new Intent(activity, TopActivity.class);
                intent.putExtra("preType", preType);
                break;


            case TYPE_LISTEN:
                if (id == 0) {
                    intent = new Intent(activity, ListenListActivity.class);
                } else {
                    intent = new Intent(activity, ListenDetailActivity.class);
                    intent.putExtra("preType", preType);
                    intent.putExtra("id", "" + id);
                }
                break;
            case TYPE_VOICE:
                // Voice, course and album all send id 0 to the same BigMasterListActivity, so that
                // screen is not told which of the three asked for it.
                if (id == 0) {
                    intent = new Intent(activity, BigMasterListActivity.class);
                } else {
                    intent = new Intent(activity, NewVoiceDetailActivity.class);
                    intent.putExtra("preType", preType);
                    intent.putExtra("id", "" + id);
                }
                break;
            case TYPE_BOOK:
                if (id == 0) {
                    intent = new Intent(activity, BooklistActivity.class);
                } else {
                    intent = new Intent(activity, BookDetailActivity.class);
                    intent.putExtra("preType", preType);
                    if (id != 0)
                        intent.putExtra("id", "" + id);
                }
                break;
            case TYPE_COURSE:

                if (id == 0) {
                    intent = new Intent(activity, BigMasterListActivity.class);
                } else {
                    intent = new Intent(activity, NewExcellentDetailActivity.class);
                    intent.putExtra("preType", preType);
                    intent.putExtra("id", "" + id);
                }
                break;
            case TYPE_ALBUM:
                if (id == 0) {
                    intent = new Intent(activity, BigMasterListActivity.class);
                } else {
                    intent = new Intent(activity, QTDetailActivity.class);

                    intent.putExtra("id", id);
                    intent.putExtra("preType", preType);
                    intent.putExtra("qtId", 0);
                }
                break;
            // Code 100 ignores id and href and always yields an Intent.
            case 100:
                intent = new Intent(activity, BlackCardNewActivity.class);
                intent.putExtra("preType", preType);

                break;
            // Codes 200, 30, 23 and 40 all open BannerPage1 with the same bundle keys. "addrType"
            // repeats the code as a string, and only 30 adds "canshare". "preType" goes straight
            // onto the Intent rather than into the bundle; putExtras merges the bundle into the
            // same extras, so the order of the two calls does not matter while the keys differ.
            case 200:
                // A null or empty href leaves intent null, so callers start nothing.
                if (!TextUtils.isEmpty(href)) {
                    intent = new Intent(activity, BannerPage1.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("title", name);
                    intent.putExtra("preType", preType);
                    bundle.putString("url", href);
                    bundle.putString("shareTitle", shareTitle);
                    bundle.putString("shareDesc", shareDesc);
                    bundle.putString("sharePic", sharePic);
                    bundle.putString("addrType", "200");
                    intent.putExtras(bundle);

                }
                break;
            case 30:
                if (!TextUtils.isEmpty(href)) {
                    intent = new Intent(activity, BannerPage1.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("title", name);
                    bundle.putString("url", href);
                    bundle.putString("shareTitle", shareTitle);
                    bundle.putString("shareDesc", shareDesc);
                    bundle.putString("sharePic", sharePic);
                    bundle.putString("addrType", "30");
                    // "canshare" is stored as the string "true", not as a boolean extra.
                    bundle.putString("canshare", "true");
                    intent.putExtras(bundle);
                    intent.putExtra("preType", preType);
                }
                break;
            case 23:
                if (!TextUtils.isEmpty(href)) {
                    intent = new Intent(activity, BannerPage1.class);
                    Bundle bundle = new Bundle();
                    intent.putExtra("preType", preType);
                    bundle.putString("title", name);
                    bundle.putString("url", href);
                    bundle.putString("shareTitle", shareTitle);
                    bundle.putString("shareDesc", shareDesc);
                    bundle.putString("sharePic", sharePic);
                    bundle.putString("addrType", "23");
                    intent.putExtras(bundle);

                }
                break;
            case 40:
                if (!TextUtils.isEmpty(href)) {

                    intent = new Intent(activity, BannerPage1.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("title", name); //标题
                    bundle.putString("url", href);
                    bundle.putString("shareTitle", shareTitle);
                    bundle.putString("shareDesc", shareDesc);
                    bundle.putString("sharePic", sharePic);
                    bundle.putString("addrType", "40");
                    intent.putExtras(bundle);
                    intent.putExtra("preType", preType);
                }
                break;
            // Unknown codes fall through here and return null.
            default:

                break;
        }

        return intent;
    }

    /**
     * Prefers a nonzero "preType" from the Intent that launched activity, and otherwise returns
     * relationType. Trace: launched with preType 7 gives 7. Launched without the extra and
     * relationType 3 gives 3. An explicit preType of 0 looks the same as a missing one, and a null
     * activity or Intent also falls back.
     */
    public static int getPreType(Activity activity, int relationType) {
        int pretype = 0;
        if (activity != null && activity.getIntent() != null) {
            pretype = activity.getIntent().getIntExtra("preType", 0);
        }
        if (pretype != 0)
            return pretype;
        else
            return relationType;
    }


    /**
     * Same shape as getIntent but with its own code table. Code 0 always opens
     * BigMasterListActivity, 4 is a web page, 5 is books and 6 is course detail. Trace: type 4
     * with id 9 here gives BannerPage1, or null without href, while getIntent sends the same input
     * to BookDetailActivity with "id" "9".
     */
    public static Intent getBannerIntent(int preType, int type, Activity activity, int id, String href, String shareTitle, String shareDesc, String sharePic, String name) {
        Intent intent = null;
        switch (type) {
            case TYPE_TOP:
                intent = new Intent(activity, TopActivity.class);
                intent.putExtra("preType", preType);
                break;

            case TYPE_LISTEN:
                if (id == 0) {
                    intent = new Intent(activity, ListenListActivity.class);
                } else {
                    intent = new Intent(activity, ListenDetailActivity.class);
                    intent.putExtra("preType", preType);
                    intent.putExtra("id", "" + id);
                }
                break;
            case TYPE_VOICE:
                Log.e("gacmy", "id:" + id);
                if (id == 0) {
                    intent = new Intent(activity, BigMasterListActivity.class);
                } else {
                    intent = new Intent(activity, NewVoiceDetailActivity.class);
                    intent.putExtra("preType", preType);
                    intent.putExtra("id", "" + id);
                }
                break;
            // Code 0 ignores id and needs no href.
            case 0:
                intent = new Intent(activity, BigMasterListActivity.class);
                break;
            // Web page for code 4, but it tags "addrType" as "23", the same as case 23 below.
            case 4: {
                if (!TextUtils.isEmpty(href)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", name);
                    bundle.putString("url", href);
                    bundle.putString("shareTitle", shareTitle);
                    bundle.putString("shareDesc", shareDesc);
                    bundle.putString("sharePic", sharePic);
                    bundle.putString("addrType", "23");
                    intent = new Intent(activity, BannerPage1.class);
                    intent.putExtra("preType", preType);
                    intent.putExtras(bundle);

                }
                break;
            }
            // Books here use code 5, which getIntent treats as courses.
            case 5: {
                if (id == 0) {
                    intent = new Intent(activity, BooklistActivity.class);
                } else {
                    intent = new Intent(activity, BookDetailActivity.class);
                    intent.putExtra("preType", preType);
                    if (id != 0)
                        intent.putExtra("id", "" + id);
                }
                break;
            }
            // Courses here use code 6; this table has no case for TYPE_COURSE.
            case 6: {
                if (id == 0) {
                    intent = new Intent(activity, BigMasterListActivity.class);
                } else {
                    intent = new Intent(activity, NewExcellentDetailActivity.class);
                    intent.putExtra("preType", preType);
                    intent.putExtra("id", "" + id);
                }
                break;
            }
            case 23:
                if (!TextUtils.isEmpty(href)) {
                    intent = new Intent(activity, BannerPage1.class);
                    Bundle bundle = new Bundle();
                    intent.putExtra("preType", preType);
                    bundle.putString("title", name);
                    bundle.putString("url", href);
                    bundle.putString("shareTitle", shareTitle);
                    bundle.putString("shareDesc", shareDesc);
                    bundle.putString("sharePic", sharePic);
                    bundle.putString("addrType", "23");
                    intent.putExtras(bundle);
                }
                break;
            case 100:
                intent = new Intent(activity, BlackCardNewActivity.class);
                intent.putExtra("preType", preType);
                break;
            case TYPE_ALBUM:
                if (id == 0) {
                    intent = new Intent(activity, BigMasterListActivity.class);
                } else {
                    intent = new Intent(activity, QTDetailActivity.class);
                    intent.putExtra("id", id);
                    intent.putExtra("preType", preType);
                    intent.putExtra("qtId", 0);
                }
                break;

            case 200:
                if (!TextUtils.isEmpty(href)) {
                    intent = new Intent(activity, BannerPage1.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("title", name);
                    intent.putExtra("preType", preType);
                    bundle.putString("url", href);
                    bundle.putString("shareTitle", shareTitle);
                    bundle.putString("shareDesc", shareDesc);
                    bundle.putString("sharePic", sharePic);
                    bundle.putString("addrType", "200");
                    intent.putExtras(bundle);

                }
                break;
            case 30:
                if (!TextUtils.isEmpty(href)) {
                    intent = new Intent(activity, BannerPage1.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("title", name);
                    bundle.putString("url", href);
                    bundle.putString("shareTitle", shareTitle);
                    bundle.putString("shareDesc", shareDesc);
                    bundle.putString("sharePic", sharePic);
                    bundle.putString("addrType", "30");
                    bundle.putString("canshare", "true");
                    intent.putExtras(bundle);
                    intent.putExtra("preType", preType);
                }
                break;
            case 40:
                if (!TextUtils.isEmpty(href)) {
                    intent = new Intent(activity, BannerPage1.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("title", name); //标题
                    bundle.putString("url", href);
                    bundle.putString("shareTitle", shareTitle);
                    bundle.putString("shareDesc", shareDesc);
                    bundle.putString("sharePic", sharePic);
                    bundle.putString("addrType", "40");
                    intent.putExtras(bundle);
                    intent.putExtra("preType", preType);
                }
                break;


            default:

                break;
        }
        return intent;
    }

    /**
     * Starts a two-screen stack, so Back from the target lands on MainActivity. Trace: type 100
     * opens MainActivity and then BlackCardNewActivity. Type 200 with an empty href opens
     * MainActivity alone.
     */
    public static void adGo(int pretype, int type, int id, Activity context, String href, String shareTitle, String shareDesc, String sharePic, String name) {

        // getIntent runs while the array is built, so element 1 may be null. The check below keeps
        // that null out of startActivities.
        Intent[] intents = {new Intent(context, MainActivity.class), getIntent(pretype, type, context, id, href, shareTitle, shareDesc, sharePic, name)};
        if (intents[1] != null) {
            context.startActivities(intents);
        } else {
            context.startActivity(intents[0]);
        }
    }


    /**
     * Attaches click listeners to the drawer rows under view. Each listener closes the drawer with
     * animation before it navigates. Profile, wallet, coupons, cart and messages go through
     * isLogin(activity), which opens the login screen when logged out. Black card, feedback, share
     * and settings open for everyone. Returns early if activity or view is null; layout is not
     * checked. Every listed id must exist under view, because findViewById's result is used
     * without a null check.
     */
    public static void mainSliderMenuGo(View view, AppCompatActivity activity, final DrawerLayout layout) {
        if (activity == null || view == null)
            return;
        //点击头像,进入到我的个人中心页
        view.findViewById(R.id.user_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout.closeDrawer(GravityCompat.START, true);
                // When logged out, isLogin has already started the login screen, so nothing else
                // is needed here.
                if (isLogin(activity))
                    PersonalActivity.goPage(activity);
            }
        });

        //黑卡
        view.findViewById(R.id.ll_black_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout.closeDrawer(GravityCompat.START, true);
                activity.startActivity(new Intent(activity, BlackCardNewActivity.class));
            }
        });

        //钱包
        view.findViewById(R.id.ll_my_wallet).setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("WrongConstant")
            public void onClick(View v) {
                layout.closeDrawer(GravityCompat.START, true);

                if (isLogin(activity))
                    WalletActivity.goPage(activity, 0);
            }
        });

        //领券
        view.findViewById(R.id.ll_my_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout.closeDrawer(GravityCompat.START, true);
                //判断是否登录,如果没有登录,进入到登录页
                if (isLogin(activity))
                    MyPreferentialCouponsActivity.goPage(activity);
            }
        });

        //购物车
        view.findViewById(R.id.ll_my_cart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout.closeDrawer(GravityCompat.START, true);
                //判断是否登录,如果没有登录,进入到登录页
                if (isLogin(activity))
                    ShoppingCartActivity.goPage(activity);
            }
        });

        //消息
        view.findViewById(R.id.ll_my_msg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout.closeDrawer(GravityCompat.START, true);
                //判断是否登录,如果没有登录,进入到登录页

                if (isLogin(activity))
                    MyMessageActivity.goPage(activity);

            }
        });
        //反馈
        view.findViewById(R.id.ll__feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout.closeDrawer(GravityCompat.START, true);
                HelpActivity.goPage(activity);
            }
        });
        //分享给朋友
        view.findViewById(R.id.ll_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout.closeDrawer(GravityCompat.START, true);
                // Fills the arguments for ShareDialog1. The title and URL depend on login: user
                // "812" shares Http.HTTP_URL + "coupons/812", while a logged-out user shares
                // Http.HTTP_URL itself. shareImage is empty in both branches.
                Bundle bundle = new Bundle();
                String shareSummary = "可听：随时随地，高效学习";
                String shareTitle = "可听，一款干货满满的学习神器，忍不住推荐给你！";


                // Same test as isLogin() but with no redirect, so logged-out users can still
                // share.
                String uid = MySharedPreferencesMgr.getString("sp_userid", "0");
                if (!TextUtils.isEmpty(uid) && !"0".equals(uid)) {
                    shareSummary = "可听：随时随地，高效学习";
                    shareTitle = "可听专属优惠券免费领取，快来领取吧";
                    String shareImage = "";
                    String shareUrl = Http.HTTP_URL + "coupons/" + MySharedPreferencesMgr.getString("sp_userid", "0");
                    bundle.putString("shareTitle", shareTitle);
                    bundle.putString("shareSummary", shareSummary);
                    bundle.putString("shareImage", shareImage);
                    bundle.putString("shareUrl", shareUrl);

                } else {
                    bundle.putString("shareTitle", shareTitle);
                    bundle.putString("shareSummary", shareSummary);
                    String shareImage = "";
                    String shareUrl = Http.HTTP_URL;
                    bundle.putString("shareImage", shareImage);
                    bundle.putString("shareUrl", shareUrl);
                }
                // Apart from showHaibao, these fixed extras are strings; for example, preType is
                // "-1", not an int.
                bundle.putBoolean("showHaibao", true);
                bundle.putString("relationId", "");
                bundle.putString("relationType", "20");
                bundle.putString("preType", "-1");
                bundle.putString("audioId", "");
                ShareDialog1 dialog = ShareDialog1.newInstance(bundle);
                // The dialog is added to the support fragment manager under the tag
                // "AnchorDetail".
                dialog.show(activity.getSupportFragmentManager(), "AnchorDetail");

            }
        });

        //系统设置
        view.findViewById(R.id.ll_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout.closeDrawer(GravityCompat.START, true);
                SetActivity.goPage(activity);
            }
        });
    }


    /**
     * Returns true when "sp_userid" is non-empty and not "0". Otherwise it starts the login screen
     * for a result with request code 100 and returns false. Calling it is therefore a check that
     * can also navigate, and the caller's onActivityResult sees request code 100.
     */
    public static boolean isLogin(Activity activity) {
        String usrId = MySharedPreferencesMgr.getString("sp_userid", "0");
        if (TextUtils.isEmpty(usrId) || "0".equals(usrId)) {
            // Resolved by action string, not by class, so the login screen must declare this
            // action in an intent filter to be found.
            Intent intent = new Intent("com.symevex.yzfm.module.loginmodule.activity.NewLoginActivity");
            activity.startActivityForResult(intent, 100);
            return false;
        }
        return true;
    }


    /**
     * Same login test as above but without navigation; it logs the stored id.
     */
    public static boolean isLogin() {
        String usrId = MySharedPreferencesMgr.getString("sp_userid", "0");
        Log.e("gacmy", "isLogin:" + usrId);
        if (TextUtils.isEmpty(usrId) || "0".equals(usrId)) {
            return false;
        }
        return true;
    }

    /**
     * Drops the ".0" from whole values: 3.0f gives "3", 2.5f stays "2.5", and -0.0f gives "0". NaN
     * and infinities leave a NaN remainder, so "NaN" and "Infinity" pass through. 1e10f turns
     * "1.0E10" into "10000000000".
     */
    public static String floatFrom(float value) {
        String num = String.valueOf(value);

        float remainder = value % 1;
        if (remainder == 0) num = String.valueOf((long) value);
        return num;
    }

    /**
     * Double version of floatFrom with the same rules: 4.0 gives "4" and 4.25 gives "4.25".
     */
    public static String doubleForm(double value) {
        String num = String.valueOf(value);

        double remainder = value % 1;
        if (remainder == 0) num = String.valueOf((long) value);
        return num;
    }


    /**
     * Only when the network is connected, requests "getUser" for userid. A success with a non-null
     * result first overwrites the profile keys through setPreMgr, then stores the raw response
     * under "sp_userInfo". A null result leaves preferences unchanged. Offline calls make no
     * request and report nothing.
     */
    private void getUser(String userid, final Context context) {


        if (Network.isConnected(x.app())) {
            Map<String, String> params = new ArrayMap<>();
            params.put("userid", userid);
            new GetApiUtil().<RegisterResultModel>get(context, "getUser", params, new DefaultHttpCallback<RegisterResultModel>() {

                @Override
                public void onSuccess(String content, RegisterResultModel model, String url, boolean isCache) {
                    super.onSuccess(content, model, url, isCache);
                    if (model.getResult() != null) {
                        RegisterModel registerModel = model.getResult();
                        setPreMgr(registerModel);


                        MySharedPreferencesMgr.setString("sp_userInfo", content);

                    }
                }

                @Override
                public void onFailure(Throwable t, String errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                }

                @Override
                public void onNetWorkError(String url) {
                    super.onNetWorkError(url);
                }

                @Override
                public void onFinish(String url) {
                    super.onFinish(url);
                }
            });
        }

    }

    /**
     * Overwrites every profile key from the model, including "sp_userid", which drives both
     * isLogin methods. A model whose user id is empty or "0" therefore marks the session as logged
     * out. Birthday is stored as a long and isPass as a boolean.
     */
    private static void setPreMgr(RegisterModel registerModel) {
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
        MySharedPreferencesMgr.setBoolean("sp_isPass", registerModel.isPass());
    }

    /**
     * A null user is stored as an empty string, which getQTUSER reads back as absent. Any other
     * user is stored as Gson JSON.
     */
    public static void setQTUSER(UserToken superUser) {
        if (superUser == null) {
            MySharedPreferencesMgr.setString("QTUSER", "");
            return;
        }
        String json = new Gson().toJson(superUser);
        MySharedPreferencesMgr.setString("QTUSER", json);
    }

    /**
     * Returns null when nothing is stored, and also when parsing fails, because the exception is
     * swallowed. Callers cannot tell a missing user from an unreadable one.
     */
    public static UserToken getQTUSER() {
        String res = MySharedPreferencesMgr.getString("QTUSER", "");
        if (TextUtils.isEmpty(res))
            return null;
        UserToken user = null;
        try {
            user = GsonUtils.GsonToBean(res, UserToken.class);

        } catch (Exception e) {

        }
        return user;
    }


    /**
     * Success is recorded as the int 100. getISUPLOADQT is true only for exactly 100 and defaults
     * to 0. No method here resets it, and clearQTUser leaves it set.
     */
    public static void setISUPLOADQTTSuceess() {
        MySharedPreferencesMgr.setInt("isUploadQtUserId", 100);
    }

    public static boolean getISUPLOADQT() {
        int result = MySharedPreferencesMgr.getInt("isUploadQtUserId", 0);
        if (result == 100) {
            return true;
        }
        return false;
    }


    /**
     * Same key that qtLogin writes directly.
     */
    public static void setQtUserId(String qtUserId) {
        MySharedPreferencesMgr.setString("qtuserid", qtUserId);
    }

    public static String getQtUserId() {
        return MySharedPreferencesMgr.getString("qtuserid", "");

    }

    /**
     * Same key that qtLogin writes directly.
     */
    public static void setQtToken(String qtToken) {
        MySharedPreferencesMgr.setString("qttoken", qtToken);
    }

    public static String getQtTOken() {
        return MySharedPreferencesMgr.getString("qttoken", "");

    }

    /**
     * Blanks the token, the user id and the serialized user, then clears the SDK's own session.
     */
    public static void clearQTUser() {
        setQtToken("");
        setQtUserId("");
        setQTUSER(null);
        QTSDK.clear();
    }

    /**
     * Runs only when isLogin() holds. On a response with data, it stores the QT user id and token,
     * then hands the same UserToken to QTSDK.thirdPartLogin. The "QTUSER" key is not updated on
     * this path. Request failures and SDK callbacks are only logged.
     */
    public static void qtLogin() {
        if (isLogin()) {
            Api.register(new BaseResponseHandler<com.symevex.yzfm.module.qingting.model.BaseQTModel<UserToken>>() {

                @Override
                protected void success(com.symevex.yzfm.module.qingting.model.BaseQTModel<UserToken> userToken) {
                    super.success(userToken);
                    if (userToken != null && userToken.getData() != null) {
                        // Both keys are written before the SDK login, so they hold the new values
                        // even if thirdPartLogin then reports an exception.
                        MySharedPreferencesMgr.setString("qtuserid", userToken.getData().getUserId());
                        MySharedPreferencesMgr.setString("qttoken", userToken.getData().getAccessToken());
                        Log.e("gacmy", "蜻蜓登录成功" + userToken.getData().getUserId());
                        QTSDK.thirdPartLogin(userToken.getData(), new QTAuthCallBack() {
                            @Override
                            public void onComplete(UserToken userToken) {
                                Log.e("gacmy", "登录界面 登录成功");
                            }

                            @Override
                            public void onException(QTException e) {
                                Log.e("gacmy", "登录界面 error:" + e.getMessage());
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    }
                }

                @Override
                public void onFailure(int statusCode, String errorMsg) {
                    super.onFailure(statusCode, errorMsg);
                    Log.e("gacmy", "errorMsg:" + errorMsg);

                }
            });
        }

    }


    /**
     * The flag is kept under "isZhengshifu"; getISHTTPDEBUG reads the same key with default false.
     */
    public static void setISHTTPDEBUG(boolean b) {
        MySharedPreferencesMgr.setBoolean("isZhengshifu", b);
    }

    public static boolean getISHTTPDEBUG() {
        return MySharedPreferencesMgr.getBoolean("isZhengshifu", false);
    }

    /**
     * Posts a LoginSuccessEvent carrying 0 when FMApplication.LOGIN_STATE is 0 and 1 for any other
     * value; for example, state 2 posts 1. The event is posted before the activity finishes.
     */
    public static void sendLoginSuccessEvent(Activity activity) {
        if (FMApplication.LOGIN_STATE == 0) {
            RxBus.getInstance().post(new LoginSuccessEvent(0));
            activity.finish();
        } else {
            RxBus.getInstance().post(new LoginSuccessEvent(1));
            activity.finish();


        }
    }
}
