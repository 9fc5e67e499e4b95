/*
 * Reports app events through YZReportUtil. Every public method funnels into saveDataMagic with a
 * fixed event name and type, plus whatever page, model id, content id, link and title it has.
 * saveDataMagic packs the accepted ids, link and title into an attribute map, always adds the
 * stored user id, and passes everything to saveDmc with an empty element. crash and pageBrowse
 * pass event type 0, and every other wrapper passes 1.
 */
package com.framework.base;

import android.content.Context;

import com.framework.utils.MySharedPreferencesMgr;
import com.framework.utils.Util;
import com.symevex.magicreport.YZReportUtil;

import java.util.HashMap;

public class YZMagicUtils {

    /**
     * 上报数据
     *
     * @param context--上下文
     * @param page--当前页面
     * @param contentId--内容ID
     * @param event_name--事件名称
     * @param url--对应app链接
     * @param event_type--事件类型
     */
    public static void saveDataMagic(Context context, String page, String modelId, String contentId, String event_name, String url, int event_type, String title) {
        // Unlike BaseFragment, a missing user id stays "0", both in the userid entry and in the
        // uid argument to saveDmc.
        String realUid = MySharedPreferencesMgr.getString("sp_userid", "0");
        String element = "";
        HashMap<String, Object> map = new HashMap<>();
        // Each optional key is written only when Util.isNotEmpty accepts its value.
        if (Util.isNotEmpty(contentId)) {
            map.put("contentid", contentId);
        }
        if (Util.isNotEmpty(modelId)) {
            map.put("modelid", modelId);
        }
        if (Util.isNotEmpty(url)) {
            map.put("url", url);
        }
        if (Util.isNotEmpty(title)) {
            map.put("title", title);
        }
        // userid is written unconditionally, so the map holds at least this entry.
        map.put("userid", realUid);
        YZReportUtil.saveDmc(context, page, element, realUid, event_name, event_type, map);
    }

    /**
     * 启动app
     *
     * @param context
     */
    public static void startApp(Context context) {
        // Launch, exit and account events pass no page, ids, link or title.
        saveDataMagic(context, "", "", "", "正常启动", "", 1, "");
    }

    /**
     * push启动
     *
     * @param context
     */
    public static void pushStart(Context context, String url) {
        // The launch link goes in as url, so it lands in the map's url entry.
        saveDataMagic(context, "", "", "", "PUSH启动", url, 1, "");
    }

    /**
     * 魔窗启动
     *
     * @param context
     */
    public static void magicStart(Context context, String url) {

        saveDataMagic(context, "", "", "", "魔窗启动", url, 1, "");
    }

    /**
     * 退出app
     *
     * @param context
     */
    public static void exit(Context context) {
        saveDataMagic(context, "", "", "", "正常退出", "", 1, "");
    }

    /**
     * 应用程序崩溃
     *
     * @param context
     */

    public static void crash(Context context) {
        saveDataMagic(context, "", "", "", "应用崩溃", "", 0, "");
    }

    /**
     * 页面浏览
     *
     * @param context
     * @param page
     * @param cotentId
     */
    public static void pageBrowse(Context context, String page, String modelId, String cotentId, String title) {
        // Only page views pass a page name; every other wrapper passes an empty page.
        saveDataMagic(context, page, modelId, cotentId, "页面浏览", "", 0, title);
    }

    /**
     * 注册
     *
     * @param context
     */
    public static void register(Context context) {
        saveDataMagic(context, "", "", "", "用户注册", "", 1, "");
    }

    /**
     * 登录
     *
     * @param context
     */
    public static void login(Context context) {
        saveDataMagic(context, "", "", "", "用户登录", "", 1, "");
    }

    /**
     * 登出
     *
     * @param context
     */
    public static void logout(Context context) {
        saveDataMagic(context, "", "", "", "用户退出", "", 1, "");
    }


    /**
     * 评论
     *
     * @param context
     * @param cotentId
     */
    public static void comment(Context context, String modelId, String cotentId) {
        saveDataMagic(context, "", modelId, cotentId, "用户评论", "", 1, "");
    }

    /**
     * 分享
     *
     * @param context
     * @param cotentId
     */
    public static void share(Context context, String url, String modelId, String cotentId, String title) {
        // The arguments arrive in a different order than saveDataMagic takes them; for example,
        // share(ctx, "u", "m", "c", "t") reports modelid m, contentid c, url u and title t.
        saveDataMagic(context, "", modelId, cotentId, "用户分享", url, 1, title);
    }

    /**
     * 收藏
     *
     * @param context
     * @param cotentId
     */
    public static void collect(Context context, String modelId, String cotentId) {
        saveDataMagic(context, "", modelId, cotentId, "用户收藏", "", 1, "");
    }

    /**
     * banner点击
     *
     * @param context
     * @param cotentId
     */
    public static void bannerClick(Context context, String modelId, String cotentId) {
        saveDataMagic(context, "", modelId, cotentId, "Banner点击", "", 1, "");
    }

    /**
     * 取消收藏
     *
     * @param context
     * @param cotentId
     */
    public static void cancelCollect(Context context, String modelId, String cotentId) {
        saveDataMagic(context, "", modelId, cotentId, "取消收藏", "", 1, "");
    }

    /**
     * 音频播放
     *
     * @param context
     * @param cotentId
     */
    public static void listen(Context context, String cotentId) {
        // Playback reports only a content id, with no model id.
        saveDataMagic(context, "", "", cotentId, "音频播放", "", 1, "");
    }

}
