// Stands in for HMSAgent's HWLoginConstants (com.huawei.android.hms.agent, not served): the messages for
// Huawei sign-in result codes.
package com.huawei.android.hms.agent;

public class HWLoginConstants {

    public static class LoginResultCode {
        /** Huawei Mobile Services are not on this device, so nobody can sign in with them. */
        static final int HMS_UNAVAILABLE = -1005;

        public static String getMsg(int code) {
            if (code == HMS_UNAVAILABLE) return "华为移动服务不可用，无法登录";
            return "华为帐号登录失败(" + code + ")";
        }
    }
}
