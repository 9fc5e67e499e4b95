/*
 * A static entry point for the SDK. init stores the application context and client id, starts
 * logging, and restores the saved user token; getClientId and getContext throw until that has
 * happened. The data methods mostly hand off to QTDataCenter, and some of them fix the page size
 * at 30. The auth methods build a QTAuthRequest from the redirect URL stored earlier. Payment
 * opens QTPayActivity and turns its result bundle into callback codes. All state lives in static
 * fields, so init must run before any method that reads the context.
 */
package fm.qingting.qtsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import fm.qingting.common.exception.ErrorUtil;
import fm.qingting.log.LogModule;
import fm.qingting.qtsdk.api.QTDataCenter;
import fm.qingting.qtsdk.api.QTUserCenter;
import fm.qingting.qtsdk.auth.IQTAuthResponse;
import fm.qingting.qtsdk.auth.QTAuth;
import fm.qingting.qtsdk.auth.QTAuthRequest;
import fm.qingting.qtsdk.callbacks.QTAuthCallBack;
import fm.qingting.qtsdk.callbacks.QTCallback;
import fm.qingting.qtsdk.entity.BasicInfoLog;
import fm.qingting.qtsdk.entity.Category;
import fm.qingting.qtsdk.entity.Channel;
import fm.qingting.qtsdk.entity.ChannelPrmission;
import fm.qingting.qtsdk.entity.ChannelProgram;
import fm.qingting.qtsdk.entity.PlayHistory;
import fm.qingting.qtsdk.entity.Podcaster;
import fm.qingting.qtsdk.entity.QTListEntity;
import fm.qingting.qtsdk.entity.QTOrderEntity;
import fm.qingting.qtsdk.entity.Radio;
import fm.qingting.qtsdk.entity.RadioProgramList;
import fm.qingting.qtsdk.entity.SimpleChannel;
import fm.qingting.qtsdk.entity.UserInfo;
import fm.qingting.qtsdk.entity.UserToken;
import fm.qingting.qtsdk.pay.PayResponse;
import fm.qingting.qtsdk.pay.QTPayActivity;
import fm.qingting.qtsdk.player.QTPlayer;
import fm.qingting.qtsdk.utils.NetworkUtils;
import fm.qingting.qtsdk.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QTSDK {


    private static String authRedirectUrl;//  授权回调地址


    private static Context appContext; //  初始化app上下文


    /**
     * Only stored and returned here; setPlayer is the sole writer.
     */
    private static QTPlayer player;


    public static boolean Debug = false;

    /**
     * Stays "" until init, and getClientId treats an empty value as "not initialised".
     */
    public static String mClientId = "";


    /**
     * 获取客户端的clientId.
     */
    public static String getClientId() {
        if (TextUtils.isEmpty(mClientId))
            throw new IllegalStateException("QTSDK not init Exception");
        return mClientId;
    }


    public static Context getContext() {
        if (appContext == null)
            throw new IllegalStateException("QTSDK not init Exception");
        return appContext;
    }

    /**
     * 获取设备ID
     */
    public static String getDeviceId() {
        // getContext throws before init, so calling this too early fails with
        // IllegalStateException rather than returning "".
        return getContext() == null ? "" : NetworkUtils.getDeviceId();
    }


    public static void setPlayer(QTPlayer qtPlayer) {
        QTSDK.player = qtPlayer;
    }

    public static QTPlayer getPlayer() {
        return player;
    }

    /**
     * QTSDK 初始化.
     */
    public static void init(Context context, String clientId) {
        // Validates before assigning anything, so a rejected call leaves the earlier state
        // untouched.
        if (TextUtils.isEmpty(clientId))
            throw new IllegalStateException("QTSDK init params Exception");
        // Keeping the application context rather than the caller's avoids holding an Activity in a
        // static field.
        appContext = context.getApplicationContext();

        QTSDK.mClientId = clientId;

        // Logging is initialised first, since the open-app event below is sent through LogModule.
        LogInitializer.INSTANCE.init(context);

        // A failure while building or sending the open-app log goes to ErrorUtil instead of ending
        // init, so the token restore below is still reached.
        try {
            String content = new BasicInfoLog().toString();
            LogModule.INSTANCE.sendAggressively("UserOpenApp", content);
        } catch (Exception e) {
            ErrorUtil.throwInDebugMode(e);
        }

        //  恢复用户登录信息
        UserToken userToken = UserToken.fromJson((String) PreferenceUtils.get(getContext(), "key_qingting_token", ""));
        QTUserCenter.setUserToken(userToken);

    }

    /**
     * 设置授权回调地址
     */
    public static void setAuthRedirectUrl(String redirectUrl) {
        authRedirectUrl = redirectUrl;
    }

    /**
     * 设置APP 服务器
     */
    public static void setHost(String host) {
        // A trailing slash is always added, so "h" becomes "h/"; a host that already ends in "/"
        // ends up with two.
        QTDataCenter.updateHost(host + "/");
    }

    /**
     * 清除全部用户信息.
     */
    public static void clear() {
        // Clears the stored preferences, including the saved token that init reads, and then the
        // in-memory user state in QTUserCenter.
        PreferenceUtils.clear(getContext());
        QTUserCenter.clear();
    }

    /**
     * Auth认证请求
     */
    public static void startAuthorize(@NonNull Activity context, @NonNull QTAuthCallBack callback) {
        // If setAuthRedirectUrl was never called, the request carries a null redirect URL.
        QTAuthRequest request = new QTAuthRequest();
        request.setRedirectUrl(authRedirectUrl);
        request.setScope("base,fav,subs");
        // Unlike startWebAuthorize, which builds the same request, this goes through
        // authorizeIfValid rather than authorize.
        new QTAuth(context).setAuthRequest(request).authorizeIfValid(callback);
    }

    /**
     * 网页Auth认证请求
     */
    public static void startWebAuthorize(@NonNull Activity context, @NonNull QTAuthCallBack callback) {
        QTAuthRequest request = new QTAuthRequest();
        request.setRedirectUrl(authRedirectUrl);
        request.setScope("base,fav,subs");
        new QTAuth(context).setAuthRequest(request).authorize(callback);
    }

    /**
     * 第三方登录
     *
     * @param userToken 用户校验信息
     */
    public static void thirdPartLogin(UserToken userToken, final QTAuthCallBack callback) {
        // The token is stored before the request so that requestUserInfo runs with it; it stays
        // stored even if the request fails.
        QTUserCenter.setUserToken(userToken);
        QTDataCenter.requestUserInfo(new QTCallback<UserInfo>() {
            @Override
            public void done(UserInfo userInfo, QTException e) {
                // A null callback is allowed, and then the result is simply dropped; the fetched
                // UserInfo itself is never passed on.
                if (callback != null) {
                    if (e == null) {
                        // Success reports the token as QTUserCenter holds it once the request has
                        // finished.
                        callback.onComplete(QTUserCenter.getUserToken());
                    } else {
                        callback.onException(new QTException(e));
                    }
                }
            }
        });
    }

    /**
     * 获取用户信息.
     */
    public static void requestUserInfo(QTCallback<UserInfo> callback) {
        QTDataCenter.requestUserInfo(callback);
    }

    /**
     * 获取订单列表
     */
    public static void requestOrderList(QTCallback<List<QTOrderEntity>> callback) {
        QTDataCenter.requestOrderList(callback);
    }

    /**
     * 获取用户收藏频道信息
     */
    public static void requestFavChannel(QTCallback<List<SimpleChannel>> callback) {
        QTDataCenter.requestFavChannel(callback);
    }

    /**
     * 添加收藏频道
     */
    public static void addFavChannel(int channelid, QTCallback<Void> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("add_list", String.valueOf(channelid));
        // Adding and deleting favourites use the same call; only the map key, "add_list" or
        // "del_list", tells them apart, and the id is sent as a string.
        QTDataCenter.operateFavChannel(params, callback);
    }

    /**
     * 删除收藏频道
     */
    public static void deleteFavChannel(int channelid, QTCallback<Void> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("del_list", String.valueOf(channelid));
        QTDataCenter.operateFavChannel(params, callback);
    }

    /**
     * 获取电台节目列表
     */
    public static void requestRadioProgramList(int channelId, QTCallback<RadioProgramList> callback) {
        QTDataCenter.requestRadioProgramList(channelId, callback);
    }

    /**
     * 获取电台列表
     */
    public static void requestRadioList(Integer pageIndex, QTCallback<QTListEntity<Radio>> callback) {
        // The page size is fixed at 30, and the caller picks only the page.
        QTDataCenter.requestRadioList(pageIndex, 30, callback);
    }

    /**
     * 获取电台详情
     */
    public static void requestRadioDetails(int channelId, QTCallback<Radio> callback) {
        QTDataCenter.requestRadioDetails(channelId, callback);
    }

    /**
     * 获取主播详情
     */
    public static void requestPodcasterDetails(String podcasterId, QTCallback<Podcaster> callback) {
        QTDataCenter.requestPodcasterDetails(podcasterId, callback);
    }

    /**
     * 添加播放记录.
     */
    public static void addPlayRecord(int channelId, int programId, int duration, long currentTime, long createTime, QTCallback<Void> callback) {
        QTDataCenter.addPlayRecord(channelId, programId, duration, currentTime, createTime, callback);
    }

    /**
     * 获取播放历史列表.
     */
    public static void requestPlayHistory(QTCallback<List<PlayHistory>> callback) {
        QTDataCenter.requestPlayHistory(callback);
    }

    /**
     * 点播频道分类
     */
    public static void requestChannelOnDemandCategories(QTCallback<List<Category>> callback) {
        QTDataCenter.requestChannelOnDemandCategories(callback);
    }

    /**
     * 点播频道列表
     */
    public static void requestChannelOnDemandList(Integer categoryId, String filter, Integer pageIndex, QTCallback<QTListEntity<Channel>> callback) {
        QTDataCenter.requestChannelOnDemandList(categoryId, filter, pageIndex, 30, callback);
    }

    /**
     * 点播频道详情
     */
    public static void requestChannelOnDemand(int channelId, QTCallback<Channel> callback) {
        QTDataCenter.requestChannelOnDemand(channelId, callback);
    }

    /**
     * 点播频道节目列表
     */
    public static void requestChannelOnDemandProgramList(int channelId, Integer orderBy, QTCallback<QTListEntity<ChannelProgram>> callback) {
        // A fixed 30 is passed along with orderBy; unlike the list methods above, no page index is
        // given.
        QTDataCenter.requestChannelOnDemandProgramList(channelId, orderBy, 30, callback);
    }

    /**
     * 节目权限
     */
    public static void requestChannelPrmission(int programId, QTCallback<ChannelPrmission> callback) {
        QTDataCenter.requestChannelPrmission(programId, callback);
    }

    /**
     * 频道搜索
     */
    public static void search(@NonNull String keyword, @NonNull String fields, String categoryId, @NonNull Integer pageIndex, @NonNull QTCallback<QTListEntity<SimpleChannel>> callback) {
        // No page size is passed here, unlike the other paged requests.
        QTDataCenter.search(keyword, fields, categoryId, pageIndex, callback);
    }

    /**
     * QTSDK支付
     */
    public static void startQTPay(String itemId, String payItemId, final QTCallback<String> callback) {
        // The stub is the channel through which QTPayActivity reports back; callback is used
        // without a null check, so it must be non-null.
        IQTAuthResponse.Stub authResponse = new IQTAuthResponse.Stub() {
            @Override
            public void onCancel() {
                // A cancel reports "2" with no exception, the same as a completed result whose
                // code is "2".
                callback.done("2", null);
            }

            @Override
            public void onComplete(Bundle params) {
                // A null bundle returns without calling the callback at all.
                if (params != null) {
                    if (params.containsKey("code")) {
                        // A "code" key whose value is null falls back to "3".
                        String payResult = params.getString("code", "3");
                        // Codes "1" and "4" carry a PAY_FAIL_ERROR_CODE exception, while "0", "2"
                        // and "3" pass a null exception; any other string matches no case, and the
                        // callback is not called.
                        switch (payResult) {
                            case "0":
                                callback.done(payResult, null);
                                break;
                            case "1":
                                callback.done(payResult, new QTException("pay fail", QTConstant.PAY_FAIL_ERROR_CODE));
                                break;
                            case "2":
                                callback.done(payResult, null);
                                break;
                            case "3":
                                callback.done(payResult, null);
                                break;
                            case "4":
                                callback.done(payResult, new QTException("pay fail", QTConstant.PAY_FAIL_ERROR_CODE));
                                break;
                        }
                    } else {
                        // A bundle with no code at all is reported as "1", with the pay-fail
                        // exception.
                        callback.done("1", new QTException("pay fail", QTConstant.PAY_FAIL_ERROR_CODE));
                    }
                }
            }
        };
        // Uses appContext directly, so init must have run first, or the Intent gets a null
        // context. Started from the application context, the screen needs a task of its own.
        Intent intent = new Intent(appContext, QTPayActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The stub is wrapped in a Parcelable so it can travel inside the Intent extras to the pay
        // screen.
        PayResponse payResponse = new PayResponse(authResponse);
        Bundle authPayInfo = new Bundle();
        authPayInfo.putParcelable("response", payResponse);
        authPayInfo.putString("item_id", itemId);
        // "program_ids" is added only for a non-empty payItemId, as a one-element list; otherwise
        // only "item_id" identifies the purchase.
        if (!TextUtils.isEmpty(payItemId)) {
            ArrayList<String> ids = new ArrayList<String>();
            ids.add(payItemId);
            authPayInfo.putStringArrayList("program_ids", ids);
        }
        intent.putExtras(authPayInfo);
        appContext.startActivity(intent);
    }


}
