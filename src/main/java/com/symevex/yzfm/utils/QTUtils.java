/*
 * Wraps QTSDK setup and a few SDK calls with toast feedback. init must run first: it picks the
 * host, points both the SDK and Api.BASE at it, and initializes the SDK and the player. The other
 * static methods clear the session, log in with an existing UserToken, request user info and start
 * a purchase, each showing a toast for the outcome where it has a context.
 */
package com.symevex.yzfm.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.framework.http.Http;
import com.symevex.yzfm.http.Api;

import fm.qingting.qtsdk.QTException;
import fm.qingting.qtsdk.QTSDK;
import fm.qingting.qtsdk.api.QTUserCenter;
import fm.qingting.qtsdk.callbacks.QTAuthCallBack;
import fm.qingting.qtsdk.callbacks.QTCallback;
import fm.qingting.qtsdk.entity.UserInfo;
import fm.qingting.qtsdk.entity.UserToken;
import fm.qingting.qtsdk.play.QTPlay;

public class QTUtils {

    public static String BaseUrl = "https://open.staging.qingting.fm/";

    public static void init(Context context) {
        // The host is set before QTSDK.init runs, for the SDK and for the app's own QingTing calls
        // (Api.BASE): the system property "yzfm.qt.host", else the app's own backend (Http.HTTP_URL,
        // from "yzfm.host"), as the start and the tests set it.
        String host = System.getProperty("yzfm.qt.host", Http.HTTP_URL);
        // Strips one trailing slash so the SDK host has none and Api.BASE ends with exactly one. A
        // host of x/ gives x and x/, while a host ending in two slashes keeps one of them.
        if (host.endsWith("/")) {
            host = host.substring(0, host.length() - 1);
        }
        QTSDK.setHost(host);
        Api.BASE = host + "/";
        QTSDK.init(context,
                "YOUR_QT_CLIENT_ID");
        QTSDK.Debug = true;

        QTPlay.initial(new QTCallback() {
            @Override
            public void done(Object o, QTException e) {
                // Logs the exception message when there is one, otherwise the result object as
                // text, which reads null when that is null too.
                String message = e != null ? e.getMessage() : String.valueOf(o);
                Log.e("gacmy", "qingting init:" + message);
            }
        });
    }

    /**
     * 退出
     */
    public static void loginOut() {
        // Clears the SDK's session state; this method does not touch anything stored through
        // ServiceLogicUtils.
        QTSDK.clear();
    }

    /**
     * Each SDK outcome gives one short toast on the given context, which is final so the callbacks
     * can use it.
     */
    public static void thirdLogin(final Context context, UserToken userToken) {
        QTSDK.thirdPartLogin(userToken, new QTAuthCallBack() {
            @Override
            public void onComplete(UserToken response) {
                Toast.makeText(context, "成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onException(QTException e) {
                Toast.makeText(context, "失败", Toast.LENGTH_SHORT).show();
                Log.e("gacmy", e.getMessage());
            }

            @Override
            public void onCancel() {
                Toast.makeText(context, "取消授权", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 获取用户信息
     */
    public static void getUserInfo() {
        QTUserCenter.getUserInfo(new QTCallback<UserInfo>() {
            @Override
            public void done(UserInfo userInfo, QTException e) {
            }
        });
    }

    public static void pay(final Context context, String itemId, String programId) {
        // A purchase starts only when the SDK reports a non-empty user id; otherwise a toast asks
        // the user to log in first.
        if (!TextUtils.isEmpty(QTUserCenter.getQTUserId())) {

            QTSDK.startQTPay(itemId, programId, new QTCallback<String>() {
                @Override
                public void done(String s, QTException e) {
                    if (s != null) {
                        // Status codes 0 to 4 are replaced by labels before the toast. Any other
                        // string, for example 7, is shown as it came, and a null status gives the
                        // error toast instead.
                        switch (s){
                            case "0":
                                s="成功";
                                break;
                             case "1":
                                 s="失败";
                                break;
                            case "2":
                                s="取消";
                                break;
                            case "3":
                                s="未知";
                                break;
                            case "4":
                                s="已购";
                                break;
                        }
                        Toast.makeText(context, "购买回调状 态:" + s, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "购买回调异常", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
        }

    }
}
