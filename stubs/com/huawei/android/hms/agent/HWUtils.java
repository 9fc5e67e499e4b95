// Stands in for HMSAgent's HWUtils (com.huawei.android.hms.agent, not served). Plain stand-in: Huawei
// Mobile Services are not rebuilt, so sign-in fails and pay answers unpaid.
package com.huawei.android.hms.agent;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.huawei.android.hms.agent.hwid.handler.SignInHandler;
import com.huawei.android.hms.agent.pay.handler.PayHandler;
import com.huawei.hms.support.api.entity.pay.PayReq;

public class HWUtils {
    /** The test switch that shows the Huawei sign-in and pay choices on every device; off. */
    public static boolean TEST = false;

    /** Connects to Huawei Mobile Services, which are not on this device. */
    public static void connect(Activity activity) {
    }

    /** Offers an update of Huawei Mobile Services, which are not on this device. */
    public static void checkUpdate(Activity activity) {
    }

    public static void signIn(final SignInHandler handler) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                handler.onResult(HWLoginConstants.LoginResultCode.HMS_UNAVAILABLE, null);
            }
        });
    }

    /** Signs out; nobody is ever signed in. */
    public static void sigOut() {
    }

    public static void pay(PayReq req, final PayHandler handler) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                handler.onResult(HWPayConstants.PayResultCode.HMS_UNAVAILABLE, null);
            }
        });
    }
}
