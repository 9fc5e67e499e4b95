/*
 * Resets the locally stored user session and settings, the cart count and the QTSDK and JPush
 * state after logout.
 */
package com.framework.utils;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.framework.base.JpushSet;
import com.framework.base.MyApplication;

import fm.qingting.qtsdk.QTSDK;

/**
 * @describe:注销用户信息
 */

public class LogoutUtils {
    public static void clearUserInfo(Context mContext) {
        // The user id resets to "0" rather than to empty, and the wallet count likewise resets to
        // "0".
        MySharedPreferencesMgr.setString("sp_userid",  "0");
        MySharedPreferencesMgr.setString("sp_uname",  "");
        MySharedPreferencesMgr.setString("sp_nickname", "");
        MySharedPreferencesMgr.setString("sp_mobile",  "");
        //钱包数量
        MySharedPreferencesMgr.setString("sp_walletCount",  "0");
        //头像
        MySharedPreferencesMgr.setString("sp_icon", "");
        MySharedPreferencesMgr.setBoolean("sp_iswifiauto", false);
        // sp_ispush1auto and sp_ispush2auto reset to true, and sp_iswifiauto to false.
        MySharedPreferencesMgr.setBoolean("sp_ispush1auto", true);
        MySharedPreferencesMgr.setBoolean("sp_ispush2auto", true);
        MySharedPreferencesMgr.setInt("sp_days", 0);
        MyApplication.cartNum =  0;
        // 清空SDKtoken
        MySharedPreferencesMgr.setString("qttoken", "");
        MySharedPreferencesMgr.setString("qtuserid", "");
        MySharedPreferencesMgr.setString("QTUSER", "");
        MyApplication.isMainShow=false;
        // The SDK calls run last and any exception is swallowed, so the local reset above holds
        // even if they fail.
        try {
            QTSDK.clear();
            JPushInterface.setAlias(mContext, 110, "0");
            JpushSet.updateTags("notreceive");
        } catch (Exception e) {
        }
    }
}
