/*
 * Sends asynchronous requests to the remote API rooted at BASE and hands each response to the
 * caller's IResponseHandler through enqueue. Every request starts from get(), post() or upload(),
 * each of which passes a fresh builder through init. init reads the access token, device id and
 * user id headers when the request is built, so a token stored after getToken completes applies to
 * later requests. POST bodies are parameter objects turned into JSON by GsonUtils. GET calls add
 * query parameters, with a fixed page size of 30 for paged lists.
 */
package com.symevex.yzfm.http;

import com.framework.base.MyApplication;
import com.framework.utils.MySharedPreferencesMgr;
import com.framework.utils.SystemUtil;
import com.symevex.yzfm.ServiceLogicUtils;
import com.symevex.yzfm.module.qingting.model.RegisterParams;
import com.symevex.yzfm.module.qingting.request.PayParams;
import com.symevex.yzfm.module.qingting.request.TokenParams;
import com.symevex.yzfm.net.request.EasyGetBuilder;
import com.symevex.yzfm.net.request.EasyPostBuilder;
import com.symevex.yzfm.net.request.EasyRequestBuilder;
import com.symevex.yzfm.net.request.EasyUploadBuilder;
import com.symevex.yzfm.net.response.IResponseHandler;
import com.symevex.yzfm.utils.GsonUtils;

/**
 * desc  : 清听接口
 */
public class Api {
  public static String BASE = "https://api.open.qingting.fm/";

  /**
   * Adds the three headers to the given builder and returns whatever the last addHeader returns.
   * The casts in get, post and upload succeed only if that result has the same concrete builder
   * type that was passed in.
   */
  public static EasyRequestBuilder init(EasyRequestBuilder requestBuilder) {
    return requestBuilder.addHeader("QT-Access-Token", ServiceLogicUtils.getQtTOken())
        .addHeader("QT-Device-Id", SystemUtil.getDeviceId(MyApplication.getInstance()))
        .addHeader("QT-User-Id", ServiceLogicUtils.getQtUserId());
  }

  /**
   * Asks for an access token with the client_credentials grant, sending the client id and secret
   * as a JSON body to auth/v7/access.
   */
  public static void getToken(IResponseHandler responseHandler) {
    TokenParams tokenParams = new TokenParams();
    tokenParams.setClient_id("YOUR_CLIENT_ID");
    tokenParams.setClient_secret("YOUR_CLIENT_SECRET");
    tokenParams.setGrant_type("client_credentials");
    post().url(BASE + "auth/v7/access")
        .jsonParams(GsonUtils.gson2Str(tokenParams))
        .enqueue(responseHandler);
  }

  public static void getCategory(IResponseHandler responseHandler) {
    get().url(BASE + "media/v7/categories").enqueue(responseHandler);
  }

  /**
   * Fetches one page of 30 on-demand channels for category 3617; getCategoryDetail1 differs only
   * in its category id. The page number is sent as text, so page 2 becomes "2".
   */
  public static void getCategoryDetail(int page, IResponseHandler responseHandler) {
    get().url(BASE + "media/v7/channelondemands")
        .addParam("page", "" + page)
        .addParam("pageSize", "30")
        .addParam("category_id", "3617")
        .enqueue(responseHandler);
  }

  public static void getCategoryDetail1(int page, IResponseHandler responseHandler) {
    get().url(BASE + "media/v7/channelondemands")
        .addParam("page", "" + page)
        .addParam("pageSize", "30")
        .addParam("category_id", "3252")
        .enqueue(responseHandler);
  }

  public static void getChannelDetail(String channelid, IResponseHandler responseHandler) {
    get().url(BASE + "media/v7/channelondemands/" + channelid).enqueue(responseHandler);
  }

  public static void pay(PayParams payParams, IResponseHandler responseHandler) {
    post().url(BASE + "pay/v7/orders/import")
        .jsonParams(GsonUtils.gson2Str(payParams))
        .enqueue(responseHandler);
  }

  /**
   * Registers the current user, building the body from stored preferences and device information.
   * A missing stored user id is sent as "0", and a missing nickname or avatar is sent as an empty
   * string.
   */
  public static void register(IResponseHandler responseHandler) {

    RegisterParams params = new RegisterParams();
    params.setCoop_user_id(MySharedPreferencesMgr.getString("sp_userid", "0"));
    params.setClient_id("YOUR_CLIENT_ID");
    params.setClient_secret("YOUR_CLIENT_SECRET");
    params.setDevice_id(SystemUtil.getDeviceId(MyApplication.getInstance()));
    params.setNick_name(MySharedPreferencesMgr.getString("sp_nickname", ""));
    params.setAvatar(MySharedPreferencesMgr.getString("sp_icon", ""));
    params.setOs("Android");
    params.setOs_version(SystemUtil.getSystemVersion());
    params.setPackage_name("com.symevex.yzfm");
    params.setDevice_model(SystemUtil.getSystemModel());
    post().url(BASE + "auth/v7/reg_access")
        .jsonParams(GsonUtils.gson2Str(params))
        .enqueue(responseHandler);
  }

  /**
   * Lists one page of a channel's programs, 30 per page, with channelid placed in the path and the
   * page number sent as a query parameter.
   */
  public static void getProgramList(String channelid, int page, IResponseHandler responseHandler) {
    get().url(BASE + "media/v7/channelondemands/" + channelid + "/programs")
        .addParam("page", "" + page)
        .addParam("pageSize", "30")
        .enqueue(responseHandler);
  }

  private static EasyUploadBuilder upload() {
    return (EasyUploadBuilder) init(new EasyUploadBuilder());
  }

  private static EasyPostBuilder post() {
    return (EasyPostBuilder) init(new EasyPostBuilder());
  }

  private static EasyGetBuilder get() {
    return (EasyGetBuilder) init(new EasyGetBuilder());
  }
}
