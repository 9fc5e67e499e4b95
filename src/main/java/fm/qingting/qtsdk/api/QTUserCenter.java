package fm.qingting.qtsdk.api;

import fm.qingting.qtsdk.QTSDK;
import fm.qingting.qtsdk.callbacks.QTCallback;
import fm.qingting.qtsdk.entity.UserInfo;
import fm.qingting.qtsdk.entity.UserToken;
import fm.qingting.qtsdk.utils.PreferenceUtils;

/**
 * The signed-in QingTing user: the token (kept in the SDK's preferences, so QTSDK.init restores
 * it) and the user info last fetched.
 */
public class QTUserCenter {

    static final String KEY_TOKEN = "key_qingting_token";

    private static UserToken userToken;
    public static UserInfo userInfo;

    public static UserToken getUserToken() {
        return userToken;
    }

    /** Stores the token, stamping when it was received; null signs the user out. */
    public static void setUserToken(UserToken token) {
        if (token != null && token.getCreateTime() == 0) {
            token.setCreateTime(System.currentTimeMillis());
        }
        userToken = token;
        PreferenceUtils.put(QTSDK.getContext(), KEY_TOKEN, token == null ? "" : token.toJson());
    }

    /** The QingTing user id, or null when no one is signed in. */
    public static String getQTUserId() {
        return userToken == null ? null : userToken.getUserId();
    }

    /** Fetches the user info (kept in userInfo) and hands it on. */
    public static void getUserInfo(QTCallback<UserInfo> callback) {
        QTDataCenter.requestUserInfo(callback);
    }

    public static void clear() {
        userToken = null;
        userInfo = null;
    }
}
