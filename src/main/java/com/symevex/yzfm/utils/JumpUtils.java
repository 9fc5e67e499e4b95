/*
 * Static helpers that open the app's login, password, search and feedback screens. Each one builds
 * an explicit Intent for a single activity on the given Context, adds any extras and starts it.
 * Only the feedback helper checks state first. The ticket helpers hand a TICKET string on to the
 * password screens.
 */
package com.symevex.yzfm.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.symevex.yzfm.ServiceLogicUtils;
import com.symevex.yzfm.module.minemodule.activity.FeedbackActivity;
import com.symevex.yzfm.module.newlogin.NewFindPwdActivity;
import com.symevex.yzfm.module.newlogin.NewForgetPwdActivity;
import com.symevex.yzfm.module.newlogin.NewLoginActivity;
import com.symevex.yzfm.module.newlogin.NewRegisterActivity;
import com.symevex.yzfm.module.newlogin.NewSetPwdActivity;
import com.symevex.yzfm.module.searchmodule.activity.ListenSearchActivity;
import com.symevex.yzfm.module.searchmodule.activity.NewSearchActivity;
import com.symevex.yzfm.module.searchmodule.activity.TopSearchActivity;

public class JumpUtils {
    public static void startLogin(Context context) {
        Intent intent = new Intent(context, NewLoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens feedback only when ServiceLogicUtils.isLogin returns true for this context; otherwise
     * nothing is started here. Because of the cast, the context passed in must be an Activity, or
     * a ClassCastException is thrown.
     */
    public static void startFeedBack(Context context) {
        if (ServiceLogicUtils.isLogin((Activity) context)) {
            Intent intent = new Intent(context, FeedbackActivity.class);
            // The feedback screen receives its page title and page address as the extras named
            // title and url.
            intent.putExtra("title", "反馈吐槽");
            intent.putExtra("url", "https://support.qq.com/product/50226");
            context.startActivity(intent);
        }
    }

    public static void startRegister(Context context) {
        Intent intent = new Intent(context, NewRegisterActivity.class);
        context.startActivity(intent);
    }

    /**
     * Passes the ticket under the extra key TICKET, the same key startnewFindPwd uses, so the
     * target screen has to read that exact key.
     */
    public static void startNewSetPwd(Context context, String TICKET) {
        Intent intent = new Intent(context, NewSetPwdActivity.class);
        intent.putExtra("TICKET", TICKET);
        context.startActivity(intent);
    }

    public static void startnewFindPwd(Context context, String ticket) {
        Intent intent = new Intent(context, NewFindPwdActivity.class);
        intent.putExtra("TICKET", ticket);
        context.startActivity(intent);
    }

    public static void startNewForgetPwd(Context context) {
        Intent intent = new Intent(context, NewForgetPwdActivity.class);
        context.startActivity(intent);
    }

    public static void startNewSearch(Context context) {
        Intent intent = new Intent(context, NewSearchActivity.class);
        context.startActivity(intent);
    }

    public static void startTopSearch(Context context) {
        Intent intent = new Intent(context, TopSearchActivity.class);
        context.startActivity(intent);
    }


    public static void startListenSearch(Context context) {
        Intent intent = new Intent(context, ListenSearchActivity.class);
        context.startActivity(intent);
    }
}
