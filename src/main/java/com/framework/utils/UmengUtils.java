/*
 * Wraps Umeng MobclickAgent analytics calls for session and page tracking, sign-in and sign-off,
 * and custom events. Most wrappers skip reporting when MyApplication.isDebug is set, but onPause,
 * onResume, onEventLogin and the three-argument onEvent report in every build. Each named helper
 * at the end sends a fixed event id with a label through that three-argument onEvent. They
 * therefore report in debug builds too, and they drop the call when the context is null.
 */
package com.framework.utils;

import android.content.Context;

import com.framework.base.MyApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 类描述：  友盟
 */
public class UmengUtils {
    /**
     * onPause
     *
     * @param context
     */
    public static void onPause(Context context) {
        // Session tracking runs regardless of isDebug, unlike page tracking below.
        MobclickAgent.onPause(context);
    }

    /**
     * onResume
     *
     * @param context
     */
    public static void onResume(Context context) {
        MobclickAgent.onResume(context);
    }

    /**
     * 页面结束
     *
     * @param pageName
     */
    public static void onPageEnd(String pageName) {
        // onPageEnd pairs with an onPageStart of the same page name; both share the isDebug guard,
        // so in debug builds neither is sent and the pair stays balanced.
        if (!MyApplication.isDebug) {
            MobclickAgent.onPageEnd(pageName);
        }
    }

    /**
     * 页面开始
     *
     * @param pageName
     */
    public static void onPageStart(String pageName) {
        if (!MyApplication.isDebug) {
            MobclickAgent.onPageStart(pageName);
        }
    }

    /**
     * 登出
     */
    public static void onEventLogout() {
        if (!MyApplication.isDebug) {
            MobclickAgent.onProfileSignOff();
        }
    }

    /**
     * 登陆
     *
     * @param alias
     */
    public static void onEventLogin(String alias) {
        // Sign-in is sent in every build, while sign-off is skipped in debug builds.
        MobclickAgent.onProfileSignIn(alias);
    }

    /**
     * onEvent
     *
     * @param context
     * @param eventType
     */
    public static void onEvent(Context context, String eventType, HashMap<String, String> map, int value) {
        if (!MyApplication.isDebug) {
            // onEventValue sends the attribute map together with the numeric value for the event.
            MobclickAgent.onEventValue(context, eventType, map, value);
        }
    }

    /**
     * onEvent
     *
     * @param context
     * @param eventType
     */
    public static void onEvent(Context context, String eventType, HashMap<String, String> map) {
        if (!MyApplication.isDebug) {
            MobclickAgent.onEvent(context, eventType, map);
        }
    }

    /**
     * onEvent
     *
     * @param context
     */
    public static void onEvent(Context context, HashMap<String, String> map) {
        if (!MyApplication.isDebug) {
            // Always reports under the fixed event id music; only the map varies.
            MobclickAgent.onEvent(context, "music", map);
        }
    }


    /**
     * onEvent
     *
     * @param context
     * @param eventType
     */
    public static void onEvent(Context context, String eventType) {
        if (!MyApplication.isDebug) {
            MobclickAgent.onEvent(context, eventType);
        }
    }

    /**
     * onEvent
     *
     * @param context
     */
    public static void onEvent(Context context, String clickType, String clckTip) {
        // The only onEvent overload that checks for a null context and skips the isDebug check;
        // the second string is sent as the event's label.
        if (context != null)
            MobclickAgent.onEvent(context, clickType, clckTip);
    }

    /**
     * 看刊
     *
     * @param context
     */
    public static void lookAudioPaper(Context context, String tip) {
        // The caller's tip becomes the label, so different views of the same event can be told
        // apart.
        onEvent(context, "look_audio_paper", tip);
    }

    /**
     * 进入推荐本页
     *
     * @param context
     */
    public static void enterMainHome(Context context) {
        // Event ids and labels are sent exactly as written, so changing an id reports under a new
        // event instead of the old one.
        onEvent(context, "enter_main_home", "进入推荐首页");
    }

    public static void enterFind(Context context) {
        onEvent(context, "enter_find", "进入发现");
    }

    public static void enterMine(Context context) {
        onEvent(context, "enter_mine", "进入我的");

    }

    public static void paySuccess(Context context, String tip) {
        // The event id is sent as spelled here; a corrected spelling would count as a different
        // event.
        onEvent(context, "pay_successs", tip);
    }

    public static void order(Context context, String tip) {
        onEvent(context, "order", tip);
    }

    public static void mainSearchClick(Context context) {
        onEvent(context, "main_search_click", "点击全局搜索");
    }

    public static void mainHomeBannerClick(Context context, String tip) {
        onEvent(context, "main_home_banner_click", tip);
    }

    public static void buyedCourseClickBlackCard(Context context) {
        onEvent(context, "buyed_course_click_blackcard", "已购精品课点击黑卡");
    }

    public static void buyedListenClickBlackCard(Context context) {
        onEvent(context, "buyed_listen_click_blackcard", "已购听书点击黑卡");
    }

    public static void listenListClickBalckCard(Context context) {
        onEvent(context, "listenlist_click_blackcard", "听书列表点击黑卡");

    }

    public static void courseListClickBalckCard(Context context) {
        onEvent(context, "courselist_click_blackcard", "精品课列表点击黑卡");
    }

    public static void mainHomeClickBlackCard(Context context) {
        onEvent(context, "main_home_click_blackcard", "首页点击黑卡");
    }

    /**
     * The caller's marker becomes the label, so different pushes can be told apart under one
     * event.
     */
    public static void openPush(Context context, String marker) {
        onEvent(context, "open_push", marker);
    }

    public static void receivePush(Context context) {
        // The event id is sent as spelled here, so the label is the readable part of this report.
        onEvent(context, "reveive_push", "收到推送");
    }

    public static void openSliderClick(Context context) {
        onEvent(context, "open_slider_click", "打开抽屉菜单");
    }
}
