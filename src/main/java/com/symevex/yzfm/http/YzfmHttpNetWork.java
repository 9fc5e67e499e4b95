package com.symevex.yzfm.http;

import android.content.Context;

import com.framework.http.Http;
import com.symevex.yzfm.utils.AppUtils;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * The older screens' requests, sent with xUtils. The answer is parsed into the type the callback
 * is declared with (the beans name YZFMJsonResponseParser). Paths sit under the versioned api
 * (Http.HTTP_URL, whose host is a setting); reads are GET, changes are POST. A request that needs
 * the signed-in user and takes no user from its caller sends AppUtils.getUserId() as "userId".
 */
public class YzfmHttpNetWork {

    private static RequestParams params(String path) {
        return new RequestParams(Http.HTTP_URL + path);
    }

    private static RequestParams userParams(String path) {
        RequestParams params = params(path);
        params.addParameter("userId", AppUtils.getUserId());
        return params;
    }

    /** Sends a GET with the name, value, name, value... pairs added to the query string. */
    private static <T> Callback.Cancelable get(RequestParams params, Callback.CommonCallback<T> callback, String... namesAndValues) {
        for (int i = 0; i < namesAndValues.length; i += 2) {
            params.addQueryStringParameter(namesAndValues[i], namesAndValues[i + 1]);
        }
        return x.http().get(params, callback);
    }

    /** Sends a POST with the name, value, name, value... pairs added to the body. */
    private static <T> Callback.Cancelable post(RequestParams params, Callback.CommonCallback<T> callback, String... namesAndValues) {
        for (int i = 0; i < namesAndValues.length; i += 2) {
            params.addBodyParameter(namesAndValues[i], namesAndValues[i + 1]);
        }
        return x.http().post(params, callback);
    }

    /** Sends a GET for one page of a list. */
    private static <T> Callback.Cancelable getPage(RequestParams params, int pageSize, int page, Callback.CommonCallback<T> callback) {
        return get(params, callback, "page", String.valueOf(page), "pagesize", String.valueOf(pageSize));
    }

    // ---- start, account

    /** The splash and guide pictures. */
    public static <T> Callback.Cancelable picList(Context context, Callback.CommonCallback<T> callback) {
        return get(params("v1/picList"), callback);
    }

    /** About the app: logo, contacts, agreements, latest version and its download url. */
    public static <T> Callback.Cancelable about(Context context, Callback.CommonCallback<T> callback) {
        return get(params("v2/about"), callback);
    }

    /** Sends an sms code to the phone. */
    public static <T> Callback.Cancelable getYzm(Context context, String mobile, Callback.CommonCallback<T> callback) {
        return post(params("v1/sendSms"), callback, "mobile", mobile);
    }

    /** Checks the sms code sent to the phone; the answer carries a ticket. */
    public static <T> Callback.Cancelable checkYzm(Context context, String mobile, String code, Callback.CommonCallback<T> callback) {
        return post(params("v1/checkSms"), callback, "mobile", mobile, "code", code);
    }

    public static <T> Callback.Cancelable login(Context context, String mobile, String password, Callback.CommonCallback<T> callback) {
        return post(params("v1/login"), callback, "mobile", mobile, "password", password);
    }

    public static <T> Callback.Cancelable thirdLogin(Context context, String openid, String token, String type, String nickName,
                                                     String icon, String source, Callback.CommonCallback<T> callback) {
        return post(params("v1/thirdLogin"), callback,
                "openid", openid, "token", token, "type", type, "nickName", nickName, "icon", icon, "source", source);
    }

    public static <T> Callback.Cancelable register(Context context, String mobile, String password, Callback.CommonCallback<T> callback) {
        return post(params("v1/register"), callback, "mobile", mobile, "password", password);
    }

    /** Sets a new password with the ticket of a checked sms code. */
    public static <T> Callback.Cancelable editPass(Context context, String ticket, String password, Callback.CommonCallback<T> callback) {
        return post(params("v1/editPass"), callback, "ticket", ticket, "password", password);
    }

    public static <T> Callback.Cancelable modPass(Context context, String oldPassword, String newPassword, String confirmPassword,
                                                  Callback.CommonCallback<T> callback) {
        return post(userParams("v1/modPass"), callback,
                "oldPassword", oldPassword, "newPassword", newPassword, "confirmPassword", confirmPassword);
    }

    public static <T> Callback.Cancelable modPhone(Context context, String mobile, Callback.CommonCallback<T> callback) {
        return post(userParams("v1/modPhone"), callback, "mobile", mobile);
    }

    public static <T> Callback.Cancelable getUser(Context context, String userId, Callback.CommonCallback<T> callback) {
        return get(params("v2/getUser"), callback, "userid", userId);
    }

    /** The third-party accounts bound to the user. */
    public static <T> Callback.Cancelable getThird(Context context, Callback.CommonCallback<T> callback) {
        return get(userParams("v1/getThird"), callback);
    }

    public static <T> Callback.Cancelable thirdBind(Context context, String userId, String openid, String type, String nickName,
                                                    String icon, Callback.CommonCallback<T> callback) {
        return post(params("v1/thirdBind"), callback,
                "userId", userId, "openid", openid, "type", type, "nickName", nickName, "icon", icon);
    }

    public static <T> Callback.Cancelable unThirdBind(Context context, String userId, String type, Callback.CommonCallback<T> callback) {
        return post(params("v1/unThirdBind"), callback, "userId", userId, "type", type);
    }

    // ---- lists and details

    /** The home page (精选). */
    public static <T> Callback.Cancelable getChoice(Context context, Callback.CommonCallback<T> callback) {
        return get(params("v7/choice"), callback);
    }

    /** The finance headlines (头条), a page at a time. */
    public static <T> Callback.Cancelable getTopList(Context context, int pageSize, int page, Callback.CommonCallback<T> callback) {
        return getPage(params("v3/topList"), pageSize, page, callback);
    }

    public static <T> Callback.Cancelable topsTag(Context context, Callback.CommonCallback<T> callback) {
        return get(params("v1/topsTag"), callback);
    }

    public static <T> Callback.Cancelable tagsAudio(Context context, String tagId, Callback.CommonCallback<T> callback) {
        return get(params("v1/tagsAudio"), callback, "tagId", tagId);
    }

    /** The talks (声度), a page at a time; withUser sends the user so that bought ones are marked. */
    public static <T> Callback.Cancelable getVoiceList(Context context, int pageSize, int page, boolean withUser,
                                                       Callback.CommonCallback<T> callback) {
        return getPage(withUser ? userParams("v5/voice") : params("v5/voice"), pageSize, page, callback);
    }

    /** The listen-books (听书), a page at a time; withUser as in getVoiceList. */
    public static <T> Callback.Cancelable getListenList(Context context, int pageSize, int page, boolean withUser,
                                                        Callback.CommonCallback<T> callback) {
        return getPage(withUser ? userParams("v3/listen") : params("v3/listen"), pageSize, page, callback);
    }

    public static <T> Callback.Cancelable getsVoiceDetail(Context context, String voiceId, Callback.CommonCallback<T> callback) {
        return get(userParams("v3/viewVoice/" + voiceId), callback);
    }

    public static <T> Callback.Cancelable getsListenDetail(Context context, String listenId, Callback.CommonCallback<T> callback) {
        return get(userParams("v3/viewListen/" + listenId), callback);
    }

    public static <T> Callback.Cancelable getViewAnchor(Context context, String anchorId, int pageSize, int page,
                                                        Callback.CommonCallback<T> callback) {
        return getPage(userParams("v1/viewAnchor/" + anchorId), pageSize, page, callback);
    }

    public static <T> Callback.Cancelable getViewAudio(Context context, String audioId, String relationType, String relationId,
                                                       Callback.CommonCallback<T> callback) {
        return get(userParams("v2/viewAudio"), callback,
                "audioId", audioId, "relationType", relationType, "relationId", relationId);
    }

    /** The hot ranking (热门排行). */
    public static <T> Callback.Cancelable getHots(Context context, int pageSize, int page, Callback.CommonCallback<T> callback) {
        return getPage(params("v3/hots"), pageSize, page, callback);
    }

    /** The free-for-now list (限免). */
    public static <T> Callback.Cancelable getFree(Context context, int pageSize, int page, Callback.CommonCallback<T> callback) {
        return getPage(params("v2/free"), pageSize, page, callback);
    }

    public static <T> Callback.Cancelable getsearchHot(Context context, Callback.CommonCallback<T> callback) {
        return get(params("v5/searchHot"), callback);
    }

    /** Search; searchType "0" for all kinds, else one kind. */
    public static <T> Callback.Cancelable getsearchLsit(Context context, String word, String searchType,
                                                        Callback.CommonCallback<T> callback) {
        return get(params("v3/search"), callback, "search", word, "searchType", searchType);
    }

    /** Audio to fill the given minutes of listening (随时听). */
    public static <T> Callback.Cancelable searchAlways(Context context, String userId, String time, Callback.CommonCallback<T> callback) {
        return get(params("v1/searchAlways"), callback, "userId", userId, "time", time);
    }

    /** Counts a play of the item. */
    public static <T> Callback.Cancelable hits(Context context, String type, String id, Callback.CommonCallback<T> callback) {
        return post(params("v1/hits"), callback, "type", type, "id", id);
    }

    // ---- likes, shares, downloads, history

    public static <T> Callback.Cancelable supportAdd(Context context, String userId, String nickName, String type, String relationType,
                                                     String relationId, String keyId, Callback.CommonCallback<T> callback) {
        return supportPost("v1/supportAdd", userId, nickName, type, relationType, relationId, keyId, callback);
    }

    public static <T> Callback.Cancelable supportDel(Context context, String userId, String nickName, String type, String relationType,
                                                     String relationId, String keyId, Callback.CommonCallback<T> callback) {
        return supportPost("v1/supportDel", userId, nickName, type, relationType, relationId, keyId, callback);
    }

    private static <T> Callback.Cancelable supportPost(String path, String userId, String nickName, String type, String relationType,
                                                      String relationId, String keyId, Callback.CommonCallback<T> callback) {
        return post(params(path), callback, "userId", userId, "nickName", nickName, "type", type,
                "relationType", relationType, "relationId", relationId, "keyId", keyId);
    }

    /** The user's liked audio. */
    public static <T> Callback.Cancelable support(Context context, String userId, String type, String relationType,
                                                  Callback.CommonCallback<T> callback) {
        return get(params("v1/support"), callback, "userId", userId, "type", type, "relationType", relationType);
    }

    /** The user's liked talks or listen-books. */
    public static <T> Callback.Cancelable supportShengAndTingshu(Context context, String userId, String type, String relationType,
                                                                 Callback.CommonCallback<T> callback) {
        return get(params("v1/supportList"), callback, "userId", userId, "type", type, "relationType", relationType);
    }

    public static <T> Callback.Cancelable shareAdd(Context context, String nickName, String relationType, String relationId,
                                                   String keyId, Callback.CommonCallback<T> callback) {
        return post(userParams("v1/shareAdd"), callback,
                "nickName", nickName, "relationType", relationType, "relationId", relationId, "keyId", keyId);
    }

    /** Records a download (perCent is how far it got). */
    public static <T> Callback.Cancelable downAdd(Context context, String nickName, String relationType, String relationId,
                                                  String keyId, String perCent, Callback.CommonCallback<T> callback) {
        return post(userParams("v1/downAdd"), callback,
                "nickName", nickName, "relationType", relationType, "relationId", relationId, "keyId", keyId,
                "perCent", perCent);
    }

    public static <T> Callback.Cancelable history(Context context, String page, String pageSize, Callback.CommonCallback<T> callback) {
        return get(userParams("v1/history"), callback, "page", page, "pageSize", pageSize);
    }

    /** Records that the user heard playLong seconds of an item audioLong seconds long. */
    public static <T> Callback.Cancelable listenAdd(Context context, String nickName, String relationType, String relationId,
                                                    String playLong, String audioLong, Callback.CommonCallback<T> callback) {
        return post(userParams("v1/listenAdd"), callback,
                "nickName", nickName, "relationType", relationType, "relationId", relationId, "playLong", playLong,
                "audioLong", audioLong);
    }

    /** Deletes history records: the ones in idStr, or all of them. */
    public static <T> Callback.Cancelable listenDel(Context context, boolean all, String idStr, Callback.CommonCallback<T> callback) {
        return post(userParams("v1/listenDel"), callback, "all", all ? "1" : "0", "idStr", idStr);
    }

    // ---- subscriptions, bought, messages

    public static <T> Callback.Cancelable subscribed(Context context, Callback.CommonCallback<T> callback) {
        return get(userParams("v2/subscribed"), callback);
    }

    public static <T> Callback.Cancelable subscribeRec(Context context, Callback.CommonCallback<T> callback) {
        return get(userParams("v3/subscribeRec"), callback);
    }

    public static <T> Callback.Cancelable buysList(Context context, int pageSize, int page, Callback.CommonCallback<T> callback) {
        return getPage(userParams("v1/buysList"), pageSize, page, callback);
    }

    public static <T> Callback.Cancelable messageList(Context context, Callback.CommonCallback<T> callback) {
        return get(userParams("v1/messageList"), callback);
    }

    /** The number of unread messages. */
    public static <T> Callback.Cancelable mesCount(Context context, Callback.CommonCallback<T> callback) {
        return get(userParams("v1/mesCount"), callback);
    }

    /** Marks the messages in messageIdStr read. */
    public static <T> Callback.Cancelable mesStatus(Context context, String messageIdStr, Callback.CommonCallback<T> callback) {
        return post(userParams("v1/mesStatus"), callback, "messageIdStr", messageIdStr);
    }

    // ---- cart, wallet, orders

    public static <T> Callback.Cancelable cartCount(Context context, Callback.CommonCallback<T> callback) {
        return get(userParams("v1/cartCount"), callback);
    }

    public static <T> Callback.Cancelable cartList(Context context, String userId, Callback.CommonCallback<T> callback) {
        return get(params("v1/cartList"), callback, "userId", userId);
    }

    public static <T> Callback.Cancelable addCart(Context context, String relationId, String relationType, Callback.CommonCallback<T> callback) {
        return post(userParams("v1/cartAdd"), callback, "relationId", relationId, "relationType", relationType);
    }

    /** The wallet: balance and the like. */
    public static <T> Callback.Cancelable getAsset(Context context, Callback.CommonCallback<T> callback) {
        return get(userParams("v1/getAsset"), callback);
    }

    /** Top-up records. */
    public static <T> Callback.Cancelable getInpour(Context context, String userId, Callback.CommonCallback<T> callback) {
        return get(params("v1/getInpour"), callback, "userId", userId);
    }

    /** Spending records. */
    public static <T> Callback.Cancelable getConsumer(Context context, String userId, Callback.CommonCallback<T> callback) {
        return get(params("v1/getConsumer"), callback, "userId", userId);
    }

    /**
     * Creates an order: orderType "0" tops up the wallet by payAmount, "1" buys the goods (a JSON
     * list of relationType/relationId); payMethod "1" is WeChat.
     */
    public static <T> Callback.Cancelable order(Context context, String userId, String nickName, String mobile, String orderType,
                                                double payAmount, String payMethod, String goods, String actFrom,
                                                Callback.CommonCallback<T> callback) {
        return post(params("v2/order"), callback,
                "userId", userId, "nickName", nickName, "mobile", mobile, "orderType", orderType,
                "payAmount", String.valueOf(payAmount), "payMethod", payMethod, "goods", goods, "actFrom", actFrom);
    }

    public static <T> Callback.Cancelable payStatus(Context context, String userId, String orderId, String orderNo, String payStatus,
                                                    Callback.CommonCallback<T> callback) {
        return post(params("v1/payStatus"), callback,
                "userId", userId, "orderId", orderId, "orderNo", orderNo, "payStatus", payStatus);
    }
}
