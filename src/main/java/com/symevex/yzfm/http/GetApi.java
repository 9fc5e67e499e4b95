/*
 * Wraps the app's server endpoints as one method per request, each returning the HttpRequestHandle
 * for a call that has already been issued. Every method follows the same path: take a builder from
 * getDefualtBuilder(), attach the caller's HttpCallback, set a URL, add query or form parameters,
 * build an ApiParam, then hand it to doGet or doPost from BaseApi. URLs are built by prefixing a
 * path to Http.HTTP_URL_NET or Http.HTTP_URL, or they are a bare name with no base constant. Some
 * values come from the caller, and some are read from MySharedPreferencesMgr under keys such as
 * sp_userid. The response reaches the code only through the callback.
 */
package com.symevex.yzfm.http;

import android.content.Context;
import android.text.TextUtils;

import com.framework.http.ApiParam;
import com.framework.http.BaseApi;
import com.framework.http.Http;
import com.framework.http.HttpCallback;
import com.framework.http.HttpRequestHandle;
import com.framework.http.impl.DefaultHttpCallback;
import com.framework.utils.MySharedPreferencesMgr;
import com.framework.utils.SystemUtil;
import com.framework.utils.Util;
import com.symevex.yzfm.resultmodel.DataIntResultModel;

import java.util.Map;

/**
 * The class declares no fields, so one instance can issue any number of requests in any order. No
 * method depends on another having run first.
 */
public class GetApi extends BaseApi {
	/**
	 * 判断是否显示可以领取新人礼券
	 * @param context
	 * @param callback
	 * @return
	 */
	public HttpRequestHandle getNewGift(Context context, HttpCallback callback) {
		// The method adds no parameters of its own, so the request carries only what the default
		// builder already holds.
		ApiParam param = getDefualtBuilder()
				.setHttpCallback(callback)
				.setUrl(Http.HTTP_URL_NET + "CloudExchangeCode/IsShowNewUserExchangeCode")
				.build();
		return doGet(context, param);
	}
	/**
	 * 获取可用优惠券
	 * @param context
	 * @param callback
	 * @return
	 */
	public HttpRequestHandle getNoUseCouppon(Context context,HttpCallback callback,int page) {
		// The int page becomes a string, and the page size is fixed. For example, page 2 sends
		// pageIndex "2" and pageSize "10".
		ApiParam param = getDefualtBuilder()
				.setHttpCallback(callback)
				.setUrl(Http.HTTP_URL_NET + "CloudExchangeCode/GetExchangeCodeListByUserIdCanUse")
				.putParams("pageIndex", page + "")
				.putParams("pageSize","10")
				.build();
		return doGet(context, param);
	}
	/**
	 * 获取黑卡2须知
	 * @param context
	 * @param callback
	 * @return
	 */
	public HttpRequestHandle getGoodCourse(Context context,HttpCallback callback) {
		ApiParam param = getDefualtBuilder()
				.setHttpCallback(callback)
				.setUrl(Http.HTTP_URL_NET + "AppCloudFmGood/GoodCourse")
				.build();
		return doGet(context, param);
	}
	/**
	 * 获取可用积分
	 * @param context
	 * @param callback
	 * @param price
	 * @return
	 */
	public HttpRequestHandle getCanUseBonus(Context context,HttpCallback callback,String price) {
		// Concatenating the String price with "" leaves a non-null value unchanged. A null price
		// is sent as the four-letter text null.
		ApiParam param = getDefualtBuilder()
				.setHttpCallback(callback)
				.setUrl(Http.HTTP_URL_NET + "CloudFmTask/GetCanUseScore")
				.putParams("price", price + "")
				.build();
		return doGet(context, param);
	}
	/**
	 * 获取优惠券详情
	 * @param context
	 * @param callback
	 * @param type
	 * @param id
	 * @return
	 */
	public HttpRequestHandle getDetailConpoun(Context context,HttpCallback callback,String type,String id) {
		// The keys here are spelled releationType and releationId, while other methods use
		// relationType, so keep each spelling exactly as it stands. With no stored sp_userid,
		// userId is sent as "0".
		ApiParam param = getDefualtBuilder()
				.setHttpCallback(callback)
				.setUrl(Http.HTTP_URL_NET + "AppCloudFmGood/GetGoodYouHui")
				.putParams("releationType", type + "")
				.putParams("releationId", id + "")
				.putParams("userId", MySharedPreferencesMgr.getString("sp_userid", "0"))
				.build();
		return doGet(context, param);
	}
	/**
	 * 领取优惠券
	 * @param context
	 * @param callback
	 * @param id
	 * @return
	 */
	public HttpRequestHandle lingquCoupon(Context context,HttpCallback callback,String id) {
		// Unlike the coupon reads around it, this claim is sent with doPost. It sends the coupon's
		// codeId together with the stored user id, which defaults to "0".
		ApiParam param = getDefualtBuilder()
				.setHttpCallback(callback)
				.setUrl(Http.HTTP_URL_NET + "AppCloudFmGood/GetYouHui")
				.putParams("codeId", id + "")
				.putParams("userId", MySharedPreferencesMgr.getString("sp_userid", "0"))
				.build();
		return doPost(context, param);
	}
	/**
	 * 修改用户信息
	 * @param params
	 * @param callback
	 * @return
	 */
	public HttpRequestHandle modUser(Context context,Map<String,String> params, HttpCallback callback) {
		// The caller's map is handed to setParams as the whole parameter set, and the method adds
		// no keys of its own. The caller must therefore fill in every field the endpoint needs.
		ApiParam param = getDefualtBuilder()
				.setHttpCallback(callback)
				.setUrl(Http.HTTP_URL + "v8/modUser")
				.setParams(params)
				.build();
		return doPost(context, param);
	}
	/**
	 * 修改用户信息
	 * @param params
	 * @param callback
	 * @return
	 */
	public HttpRequestHandle modNickName(Context context,Map<String,String> params, HttpCallback callback) {
		// Same map-in, POST-out pattern as modUser, but against the v9 path.
		ApiParam param = getDefualtBuilder()
				.setHttpCallback(callback)
				.setUrl(Http.HTTP_URL + "v9/modNickName")
				.setParams(params)
				.build();
		return doPost(context, param);
	}
	/**
	 * 创建订单
	 * @param context
	 * @param params
	 * @param callback
	 * @return
	 */
	public HttpRequestHandle createOrder(Context context,Map<String, String> params,HttpCallback callback) {
		// The order fields come entirely from the caller's map and are sent with doPost.
		ApiParam param = getDefualtBuilder()
				.setHttpCallback(callback)
				.setUrl(Http.HTTP_URL + "v2/order")
				.setParams(params)
				.build();
		return doPost(context, param);
	}
	/**
	 * 获取可用优惠券
	 * @param context
	 * @param callback
	 * @param goods
	 * @param price
	 * @return
	 */
	public HttpRequestHandle getCanUseCoupon(Context context,HttpCallback callback,String goods,String price) {
		// TextUtils.isEmpty is true for both null and "", so either one is replaced with "0"
		// before it becomes a parameter. For example, price null is sent as price "0".
		if(TextUtils.isEmpty(price)) {
			price = "0";
		}
		// The status is fixed at "1" and only the first page of 10 is requested. The goods value
		// is passed through as given.
		ApiParam param = getDefualtBuilder()
				.setHttpCallback(callback)
				.setUrl(Http.HTTP_URL_NET + "CloudExchangeCode/GetExchangeCodeListByUserId")
				.putParams("userCodeStatus", "1")
				.putParams("pageIndex", "1")
			    .putParams("pageSize", "10")
			    .putParams("price", price)
			    .putParams("goods", goods)
				.build();
		return doGet(context, param);
	}
	/**
	 * 获取我的优惠券
	 * @param context
	 * @param callback
	 * @param status
	 * @param page
	 * @param price
	 * @param good
	 * @return
	 */
	public HttpRequestHandle getMyCoupon(
			Context context,HttpCallback callback,int status,int page,String price,String good) {
		// The price is normalized the same way as in getCanUseCoupon, so a missing price is sent
		// as "0" rather than left out.
		if(TextUtils.isEmpty(price)) {
			price = "0";
		}
		// This hits the same endpoint as getCanUseCoupon, but the status and page come from the
		// caller. For example, status 2 and page 3 send userCodeStatus "2", pageIndex "3" and
		// pageSize "10".
		ApiParam param = getDefualtBuilder()
				.setHttpCallback(callback)
				.setUrl(Http.HTTP_URL_NET + "CloudExchangeCode/GetExchangeCodeListByUserId")
				.putParams("userCodeStatus", status + "")
			    .putParams("pageIndex", page + "")
			    .putParams("pageSize", "10")
			    .putParams("price", price)
			    .putParams("goods", good)
				.build();
		return doGet(context, param);
	}
	public HttpRequestHandle getCouponNotes(Context context,HttpCallback callback) {
		// Unlike the other coupon calls, which use Http.HTTP_URL_NET, this path is appended to
		// Http.HTTP_URL.
		ApiParam param = getDefualtBuilder()
				.setHttpCallback(callback)
				.setUrl(Http.HTTP_URL + "couponNotes")
				.build();
		return doGet(context, param);
	}

	/**
	 * 发表评论
	 * @param callback 回调处理
	 */
	public HttpRequestHandle postComment(String type,String rid,String audioId,String content,String title,Context context,HttpCallback callback) {
		// The author name and avatar are not taken from the caller but read from the sp_nickname
		// and sp_icon preferences. If either one was never stored, an empty string is sent.
		ApiParam param = getDefualtBuilder()
				.setHttpCallback(callback)
				.putParams("type", type)
				.putParams("rid", rid)
				.putParams("audioId", audioId)
				.putParams("content", content)
				.putParams("uname",  MySharedPreferencesMgr.getString("sp_nickname", ""))
				.putParams("avatar", MySharedPreferencesMgr.getString("sp_icon", ""))
				.putParams("title", title)
				.setUrl(Http.HTTP_URL + "v6/addComment")
				.build();
		return doPost(context, param);
	}

	/**
	 * 修改手机号
	 * @param phone 手机号
	 * @param callback 回调处理
	 */
	public HttpRequestHandle changePhone(String phone,Context context,HttpCallback callback) {
		// Only the new number is sent. Any verification is up to the caller, for example by
		// calling checkSms first.
		ApiParam param = getDefualtBuilder()
				.setHttpCallback(callback)
				.putParams("mobile", phone)
				.setUrl(Http.HTTP_URL + "v7/modPhone")
				.build();
		return doPost(context, param);
	}

	/**
	 * 点赞
	 * @param type 操作类型
	 * @param id 评论id
	 * @param callback 回调处理
	 */

	public HttpRequestHandle thumb(String type,String id,Context context,HttpCallback callback) {
		// Although this call records a like, it is sent with doGet, with the action type and the
		// comment id as query parameters.
		ApiParam param = getDefualtBuilder()
				.setHttpCallback(callback)
				.putParams("type", type)
				.putParams("commentid", id)
				.setUrl(Http.HTTP_URL + "v6/goodComment")
				.build();
		return doGet(context, param);
	}
	/**
	 * 绑定手机号
	 * @param code 验证码
	 * @param phone 手机号
	 * @param type  类型
	 * @param context 上下文
	 * @param callback 回调处理
	 * @return
	 */
	public HttpRequestHandle bindPhone(String code,String phone,int type,Context context,HttpCallback callback) {
		// The unionid and openid preferences are attached next to the caller's code and number,
		// each defaulting to "0" when absent. The int type is sent as its decimal string.
		ApiParam param = getDefualtBuilder()
				.setHttpCallback(callback)
				.putParams("code", code)
				.putParams("mobile", phone)
				.putParams("unionId", MySharedPreferencesMgr.getString("unionid", "0"))
				.putParams("openId", MySharedPreferencesMgr.getString("openid", "0"))
				.putParams("type", type + "")
				.setUrl(Http.HTTP_URL + "v8/bindMobile")
				.build();
		return doPost(context, param);
	}
	/**
	 * 判断用户是否存在
	 * @param mobile 手机号
	 * @param callback 回调
	 * @return
	 */
	public HttpRequestHandle checkUserExist(String mobile,Context context,HttpCallback callback) {
		// This is a read, but it is sent with doPost, and the mobile number is its only parameter.
		ApiParam param = getDefualtBuilder()
				.setHttpCallback(callback)
				.putParams("mobile", mobile)
				.setUrl(Http.HTTP_URL + "v8/checkUserExist")
				.build();
		return doPost(context, param);
	}
	/**
	 * 检查更新
	 * @param context 上下文
	 * @param callback 回调处理
	 * @return
	 */
	public HttpRequestHandle checkUpdate(Context context, HttpCallback callback) {
		// A GET with no parameters of its own against the v2/about path.
		ApiParam param = getDefualtBuilder()
				.setHttpCallback(callback)
				.setUrl(Http.HTTP_URL + "v2/about")
				.build();
		return doGet(context, param);
	}
	/**
	 * 获取开通黑卡状态
	 * @param context 上下文
	 * @param callback 回调处理
	 * @return
	 */
	public HttpRequestHandle getUserBlackCardState(Context context, HttpCallback callback) {
		// The request carries no user id from preferences, so it relies only on what the default
		// builder holds.
		ApiParam param = getDefualtBuilder()
				.setHttpCallback(callback)
				.setUrl(Http.HTTP_URL_NET + "AppBlackCard/GetBlackCardStatus")
				.build();
		return doGet(context, param);
	}
	/**
	 * 获取用户信息
	 * @param context 上下文
	 * @param callback 回调处理
	 * @param userid 用户id
	 * @return
	 */
	public HttpRequestHandle getUser(Context context, String userid,HttpCallback callback) {
		// Unlike most calls in this class, the user id here comes from the caller, not from
		// preferences.
		ApiParam param = getDefualtBuilder()
				.setHttpCallback(callback)
				.setUrl(Http.HTTP_URL + "v2/getUser")
				.putParams("userid", userid)
				.build();
		return doGet(context, param);
	}
	
	
	/***
	 * 获取启动页面的闪图
	 * @param context 上下文
	 * @param callback 
	 */
	public HttpRequestHandle getSpashAd(Context context, HttpCallback callback) {
		// The nickname is read from sp_uname, whereas postComment reads sp_nickname. The system
		// type is the fixed text ANDROID, and the version, model and device number come from
		// SystemUtil. The device number is the only one of these that needs the Context.
		ApiParam param = getDefualtBuilder()
				.setHttpCallback(callback)
				.setUrl(Http.HTTP_URL_NET + "CloudImageConfig/GetImageConfig")
				.putParams("userId", MySharedPreferencesMgr.getString("sp_userid", "0"))
				.putParams("nickName", MySharedPreferencesMgr.getString("sp_uname", ""))
				.putParams("systemType", "ANDROID")
				.putParams("SystemVersion", SystemUtil.getSystemVersion())
				.putParams("deviceNo", SystemUtil.getDeviceId(context))
				.putParams("phoneType", SystemUtil.getSystemModel())
				.build();
		return doGet(context, param);
	}
	
	/***
	 * 获取推荐优惠券列表
	 * @param context 上下文
	 * @param callback 
	 */
	public HttpRequestHandle getRemmendCoupponList(Context context, HttpCallback callback) {
		// A GET with no parameters of its own.
		ApiParam param = getDefualtBuilder()
				.setHttpCallback(callback)
				.setUrl(Http.HTTP_URL_NET + "CloudExchangeCode/GetRecommendExchangeCode")
				.build();
		return doGet(context, param);
	}
	
	/**
	 * 下载所有字典数据
	 * @param callback 回调处理
	 * @return
	 */
	public HttpRequestHandle getDictionary(Context context, HttpCallback callback) {
		// The URL is the bare name "dictionary", with neither Http base constant in front of it.
		ApiParam param = getDefualtBuilder()
				.setHttpCallback(callback)
				.setUrl("dictionary")
				.build();
		return doGet(context, param);
	}
	/**
	 * 发送短信验证码
	 * @param mobile 手机号
	 * @param callback 回调处理
	 */
	public HttpRequestHandle sendSms(Context context, HttpCallback callback,String mobile) {
		// This is a POST to the bare name sendSms. Its only parameter is the mobile number, which
		// checkSms later pairs with the code that the user enters.
		ApiParam param = getDefualtBuilder()
				.setHttpCallback(callback)
				.putParams("mobile", mobile)
				.setUrl("sendSms")
				.build();
		return doPost(context, param);
	}
	/**
	 * 验证是否正确的验证码
	 * @param mobile 手机号
	 * @param code 验证码
	 * @param callback 回调处理
	 */
	public HttpRequestHandle checkSms(Context context, String mobile,String code,HttpCallback callback) {
		// The mobile number must be the same one given to sendSms, because both values are checked
		// together as a pair.
		ApiParam param = getDefualtBuilder()
				.setHttpCallback(callback)
				.putParams("mobile", mobile)
				.putParams("code", code)
				.setUrl("checkSms")
				.build();
		return doPost(context, param);
	}

	public HttpRequestHandle getNewChoice(Context ctx,
										  HttpCallback callback) {
		// getNewChoice, getChoiceData and getChoiceDataNew differ only in the version segment of
		// the path (v9, v7 and v6). Choosing between them is the only change needed to point a
		// screen at another version.
		ApiParam param = getDefualtBuilder().setHttpCallback(callback)
				.setUrl(Http.HTTP_URL + "v9/choice").build();
		return doGet(ctx, param);
	}

	/**
	 * @param ctx
	 * @param callback
	 * @return
	 */
	public HttpRequestHandle getChoiceData(Context ctx,
										   HttpCallback callback) {
		ApiParam param = getDefualtBuilder().setHttpCallback(callback)
				.setUrl(Http.HTTP_URL + "v7/choice").build();
		return doGet(ctx, param);
	}

	public HttpRequestHandle getChoiceDataNew(Context ctx,
											  HttpCallback callback) {
		ApiParam param = getDefualtBuilder()
				.setHttpCallback(callback)
				.setUrl(
						Http.HTTP_URL + "v6/choice")
				.build();
		return doGet(ctx, param);
	}
	/**
	 * @param ctx
	 * @param page
	 * @param callback
	 * @return
	 */
	public HttpRequestHandle getTopList(Context ctx, String page,String pagesize,
										HttpCallback callback) {

		// The page and page size are strings passed through unchanged, under the lower-case keys
		// page and pagesize.
		ApiParam param = getDefualtBuilder()
				.setHttpCallback(callback)
				.setUrl(
						Http.HTTP_URL + "v3/topList")
				.putParams("page", page)
				.putParams("pagesize", pagesize).build();

		return doGet(ctx, param);
	}



	public HttpRequestHandle getTopListV2(Context ctx, String page,String pagesize,String order,
										HttpCallback callback) {

		// Same as getTopList, but against the v8 path and with an extra order parameter passed
		// through as given.
		ApiParam param = getDefualtBuilder()
				.setHttpCallback(callback)
				.setUrl(
						Http.HTTP_URL + "v8/topList")
				.putParams("page", page)
				.putParams("pagesize", pagesize).putParams("order",order).build();

		return doGet(ctx, param);
	}
	/**
	 * 获取推荐电台
	 * @param ctx
	 * @param id
	 * @param callback
	 * @return
	 */
	public HttpRequestHandle getQTRecomment(Context ctx,
			String id,
			HttpCallback callback) {
		// The caller's id is sent as relationId, while relationType "300" and getNum "6" are fixed
		// values. Only the id changes between calls.
		ApiParam param = getDefualtBuilder()
				.setHttpCallback(callback)
				.setUrl(
						Http.HTTP_URL_NET + "AppCloudFmGood/GetGoodRecommondById")
				.putParams("relationId", id)
				.putParams("relationType", "300")
				.putParams("getNum", "6")
				.build();

		return doGet(ctx, param);
	}

	/**
	 * 获取千听ID
	 * @param ctx
	 * @param id
	 * @param callback
	 * @return
	 */
	public HttpRequestHandle getQTId(Context ctx,
			String id,
			HttpCallback callback) {
		// Only the caller's id is sent, under the key id.
		ApiParam param = getDefualtBuilder()
				.setHttpCallback(callback)
				.setUrl(
						Http.HTTP_URL_NET + "AppCloudFmGood/GetGoodInfoById")
				.putParams("id", id)
				.build();

		return doGet(ctx, param);
	}
	/**
	 * 上传千听ID
	 * @param ctx
	 * @param qtId
	 * @param callback
	 * @return
	 */
	public HttpRequestHandle uploadQTId(Context ctx,
										String qtId,
										HttpCallback callback) {
		// This is sent with doPost. The stored user id, defaulting to "0", is paired with the
		// caller's value as qtUserId.
		ApiParam param = getDefualtBuilder()
				.setHttpCallback(callback)
				.setUrl(
						Http.HTTP_URL_NET + "CloudUserExtend/UserExtendEdit")
				.putParams("userId", MySharedPreferencesMgr.getString("sp_userid", "0"))
				.putParams("qtUserId", qtId)
				.build();

		return doPost(ctx, param);
	}

	/**
	 * 获取千听频道列表
	 * @param ctx
	 * @param page
	 * @param pagesize
	 * @param callback
	 * @return
	 */
	public HttpRequestHandle getQTList(Context ctx,
			String page,
			String pagesize,
			HttpCallback callback) {
		// Paging uses the camel-case keys pageIndex and pageSize, as the Http.HTTP_URL_NET
		// endpoints here do, rather than page and pagesize.
		ApiParam param = getDefualtBuilder()
				.setHttpCallback(callback)
				.setUrl(
						Http.HTTP_URL_NET + "AppCloudFmGood/GetQtList")
				.putParams("pageIndex", page)
				.putParams("pageSize", pagesize)
				.build();

		return doGet(ctx, param);
	}

	/**
	 * 获取我已购买列表
	 * @param ctx
	 * @param page
	 * @param pagesize
	 * @param callback
	 * @return
	 */
	public HttpRequestHandle getBuyedBigMaster(Context ctx,
			String page,
			String pagesize,
			HttpCallback callback) {
		// Unlike getQtBuyedList, this purchase list also sends the stored user id, which defaults
		// to "0".
		ApiParam param = getDefualtBuilder()
				.setHttpCallback(callback)
				.setUrl(
						Http.HTTP_URL_NET + "Subscribe/AppMasterCourseBuyed")
				.putParams("pageIndex", page)
				.putParams("pageSize", pagesize)
				.putParams("userId", MySharedPreferencesMgr.getString("sp_userid", "0"))
				.build();

		return doGet(ctx, param);
	}
	/**
	 * 获取黑卡详细信息
	 * @param ctx
	 * @param callback
	 * @return
	 */
	public HttpRequestHandle getBlackCardDetail(Context ctx,
												HttpCallback callback) {
		// A GET with no parameters of its own.
		ApiParam param = getDefualtBuilder()
				.setHttpCallback(callback)
				.setUrl(Http.HTTP_URL_NET + "AppCloudFmGood/GetBlackCardAuth")
				.build();
		return doGet(ctx, param);
	}
	/**
	 * 获取黑卡折扣
	 * @param ctx
	 * @param callback
	 * @return
	 */
	public HttpRequestHandle getBlackDiscount(Context ctx,HttpCallback callback) {
		// This requests the same URL, with the same parameters, as getBlackCardDiscount, and each
		// call returns its own handle.
		ApiParam param = getDefualtBuilder()
				.setHttpCallback(callback)
				.setUrl(Http.HTTP_URL_NET + "AppBlackCard/GetBlackCardDiscountConfig")
				.build();
		return doGet(ctx, param);
	}
	public HttpRequestHandle getVoiceList(Context ctx, String page,String pagesize,
										  HttpCallback callback) {

		// Paging strings pass through under the keys page and pagesize, against the v5 path.
		ApiParam param = getDefualtBuilder()
				.setHttpCallback(callback)
				.setUrl(
						Http.HTTP_URL + "v5/voice")
				.putParams("page", page)
				.putParams("pagesize", pagesize).build();

		return doGet(ctx, param);
	}

	/**
	 * @param ctx
	 * @param callback
	 * @return
	 */
	public HttpRequestHandle getCourseTags(Context ctx,
										   HttpCallback callback) {
		// A GET with no parameters of its own.
		ApiParam param = getDefualtBuilder()
				.setHttpCallback(callback)
				.setUrl(Http.HTTP_URL_NET + "AppCloudFmGood/GetMasterCourseTag")
				.build();
		return doGet(ctx, param);
	}
	/**
	 * 获取大师课列表
	 * @param ctx
	 * @param tagId
	 * @param page
	 * @param callback
	 * @return
	 */
	public HttpRequestHandle getBigCourseList(Context ctx,String tagId,int page,HttpCallback callback) {
		// The keys are all lower case here (tagid, pageindex, pagesize), unlike the camel-case
		// paging of other Http.HTTP_URL_NET calls. For example, page 1 sends pageindex "1" and
		// pagesize "10".
		ApiParam param = getDefualtBuilder()
				.setHttpCallback(callback)
				.setUrl(Http.HTTP_URL_NET + "AppCloudFmGood/GetMasterCourseList")
				.putParams("tagid", tagId)
				.putParams("pageindex", "" + page)
				.putParams("pagesize", "10")
				.build();
		return doGet(ctx, param);
	}
	/**
	 * 获取黑卡折扣
	 * @param ctx
	 * @param callback
	 * @return
	 */
	public HttpRequestHandle getBlackCardDiscount(Context ctx,HttpCallback callback) {
		// This is identical in URL and parameters to getBlackDiscount.
		ApiParam param = getDefualtBuilder()
				.setHttpCallback(callback)
				.setUrl(Http.HTTP_URL_NET + "AppBlackCard/GetBlackCardDiscountConfig")
				.build();
		return doGet(ctx, param);
	}
	/**
	 * @param ctx
	 * @param page
	 * @param pagesize
	 * @param callback
	 * @return
	 */
	public HttpRequestHandle getListenList(Context ctx, String page,String pagesize,
										   HttpCallback callback) {

		// The paging strings pass through as given, against the v3 path.
		ApiParam param = getDefualtBuilder()
				.setHttpCallback(callback)
				.setUrl(
						Http.HTTP_URL + "v3/listen")
				.putParams("page", page)
				.putParams("pagesize", pagesize).build();

		return doGet(ctx, param);
	}

	/**
	 * @param ctx
	 * @param callback
	 * @return
	 */
	public HttpRequestHandle getTopTags(Context ctx,
										HttpCallback callback) {
		// The URL is the bare name topsTag, with no base constant in front of it.
		ApiParam param = getDefualtBuilder()
				.setHttpCallback(callback)
				.setUrl("topsTag")
				.build();
		return doGet(ctx, param);
	}

	/**
	 * @param ctx
	 * @param tagId
	 * @param callback
	 * @return
	 */
	public HttpRequestHandle getTagsAudio(Context ctx,
										  String tagId,
										  HttpCallback callback) {
		// A bare-name URL with the caller's tag id as its only parameter.
		ApiParam param = getDefualtBuilder()
				.setHttpCallback(callback)
				.setUrl("tagsAudio")
				.putParams("tagId", tagId)
				.build();
		return doGet(ctx, param);
	}

	/**
	 * @param ctx
	 * @param voiceId
	 * @param callback
	 * @return
	 */
	public HttpRequestHandle getViewVoice(Context ctx, String voiceId,
										  HttpCallback callback) {

		// The id becomes part of the path rather than a parameter. For example, voiceId "15" gives
		// Http.HTTP_URL + "v3/viewVoice/15".
		ApiParam param = getDefualtBuilder()
				.setHttpCallback(callback)
				.setUrl(
						Http.HTTP_URL + "v3/viewVoice/" + voiceId)
				.build();

		return doGet(ctx, param);
	}

	/**
	 * @param ctx
	 * @param voiceId
	 * @param callback
	 * @return
	 */
	public HttpRequestHandle getBigMaster(Context ctx, String voiceId,
										  HttpCallback callback) {

		// The id is written into the URL's query string directly instead of through putParams. As
		// a result, voiceId "7" ends the URL with GetMasterCourseDetail?id=7.
		ApiParam param = getDefualtBuilder()
				.setHttpCallback(callback)
				.setUrl(
						Http.HTTP_URL_NET + "AppCloudFmGood/GetMasterCourseDetail?id=" + voiceId)
				.build();

		return doGet(ctx, param);
	}

	/**
	 * @param ctx
	 * @param listenId
	 * @param callback
	 * @return
	 */
	public HttpRequestHandle getViewListen(Context ctx, String listenId,
										   HttpCallback callback) {

		// As in getViewVoice, the id is appended as the last path segment.
		ApiParam param = getDefualtBuilder()
				.setHttpCallback(callback)
				.setUrl(
						Http.HTTP_URL + "v3/viewListen/" + listenId)
				.build();

		return doGet(ctx, param);
	}

	/**
	 * 获取已购买千听频道
	 *
	 * @param ctx
	 * @param callback
	 * @return
	 */
	public HttpRequestHandle getQtBuyedList(Context ctx, String page,String pagesize,
											HttpCallback callback) {

		// No stored user id is sent here, unlike getBuyedBigMaster, so only the paging strings and
		// the builder's defaults identify the request.
		ApiParam param = getDefualtBuilder()
				.setHttpCallback(callback)
				.setUrl(Http.HTTP_URL_NET + "Subscribe/AppQtChannelBuyedList")
				.putParams("pageIndex", page)
				.putParams("pageSize", pagesize)
				.build();

		return doGet(ctx, param);
	}


	/**
	 *
	 * 主播主页信息
	 * @param ctx
	 * @param anchorId
	 * @param page
	 * @param callback
	 * @return
	 */
	public HttpRequestHandle getViewAnchorDetail(Context ctx, String anchorId,String page,String pagesize,
												 HttpCallback callback) {

		// The anchor id is appended to the bare path viewAnchor/, while the page and page size
		// travel as parameters.
		ApiParam param = getDefualtBuilder()
				.setHttpCallback(callback)
				.setUrl(
						"viewAnchor/" + anchorId)
				.putParams("page", page)
				.putParams("pagesize", pagesize)
				.build();


		return doGet(ctx, param);
	}

	/**
	 * 我的订阅列表
	 *
	 * @param ctx
	 * @param callback
	 * @return
	 */
	public HttpRequestHandle getSubscribed(Context ctx, String pageSize,
										   HttpCallback callback) {

		// The page size is optional and is encoded in the path, not as a parameter.
		String url = Http.HTTP_URL + "v2/subscribed";
		// When Util.isNotEmpty(pageSize) holds, the size is added as a path segment. For example,
		// "20" gives Http.HTTP_URL + "v2/subscribed/pagesize/20". Otherwise the bare v2/subscribed
		// path is requested.
		if (Util.isNotEmpty(pageSize)) {
			url = url + "/pagesize/" + pageSize;
		}

		ApiParam param = getDefualtBuilder().setHttpCallback(callback)
				.setUrl(url).build();

		return doGet(ctx, param);
	}

	/**
	 * 订阅主播推荐列表
	 * @param context
	 * @param callback
	 * @return
     */
	public HttpRequestHandle getSubscribeRec(Context context, HttpCallback callback) {
		// A GET with no parameters of its own against the v3 path.
		ApiParam api = getDefualtBuilder().setHttpCallback(callback)
				.setUrl(Http.HTTP_URL + "v3/subscribeRec").build();
		return doGet(context, api);
	}

	/**
	 * 新的搜索热词
	 *
	 * @param ctx
	 * @param callback
	 * @return
	 */
	public HttpRequestHandle getSearchHotResult(Context ctx,
												HttpCallback callback) {

		// A GET with no parameters of its own against the v5 path.
		ApiParam param = getDefualtBuilder().setHttpCallback(callback)
				.setUrl(Http.HTTP_URL + "v5/searchHot").build();

		return doGet(ctx, param);
	}

	/**
	 * 搜索
	 *
	 * @param ctx
	 * @param callback
	 * @return
	 */
	public HttpRequestHandle getSearchResult(Context ctx,
											 String word,
											 HttpCallback callback) {

		// The search word is sent as given under the key search, with no search type.
		ApiParam param = getDefualtBuilder().setHttpCallback(callback)
				.setUrl(Http.HTTP_URL + "v3/search")
				.putParams("search", word).build();

		return doGet(ctx, param);
	}

	/**
	 * 搜索
	 *
	 * @param ctx
	 * @param word
	 * @param callback
	 * @return
	 */
	public HttpRequestHandle getNewSearchResult(Context ctx, int index, int type,
												String word, HttpCallback callback) {
		// The page index and search type are converted from ints, and the page size is fixed. For
		// example, index 1 and type 2 send pageIndex "1", searchType "2" and pageSize "20".
		ApiParam param = getDefualtBuilder().setHttpCallback(callback)
				.setUrl(Http.HTTP_URL + "v4/search")
				.putParams("pageIndex", index + "")
				.putParams("searchType", type + "")
				.putParams("pageSize", 20 + "")
				.putParams("search", word)
				.build();
		return doGet(ctx, param);
	}

	/**
	 * 分类搜索
	 *
	 * @param ctx
	 * @param word
	 * @param callback
	 * @return
	 */
	public HttpRequestHandle getSearchCategoryResult(Context ctx,
			String word,
			String type,
			HttpCallback callback) {
		// This uses the same v3/search path as getSearchResult, with the type string added as
		// searchType.
		ApiParam param = getDefualtBuilder().setHttpCallback(callback)
				.setUrl(Http.HTTP_URL + "v3/search")
				.putParams("search", word)
				.putParams("searchType", type)
				.build();
		return doGet(ctx, param);
	}
	/**
	 * 发现新组件搜索
	 * @param ctx
	 * @param pageSize
	 * @param page
	 * @param callback
	 * @return
	 */
	public HttpRequestHandle getFindNewResult(Context ctx,
			String type,
			int pageSize,
			int page,
			HttpCallback callback) {
		// The signature takes pageSize before page, so swapping the two ints at a call site
		// silently asks for the wrong page. For example, pageSize 10 and page 2 send pageIndex "2"
		// and pageSize "10".
		ApiParam param = getDefualtBuilder().setHttpCallback(callback)
				.setUrl(Http.HTTP_URL_NET + "AppCloudFmDiscover/GetDiscover")
				.putParams("relationType", type)
				.putParams("pageIndex", page + "")
				.putParams("pageSize", pageSize + "")
				.build();
		return doGet(ctx, param);
	}


	/**
	 * 播放详情
	 *
	 * @param ctx
	 * @param audioId
	 * @param relationType
	 * @param relationId
	 * @param callback
	 * @return
	 */
	public HttpRequestHandle getViewAudio(Context ctx, String audioId,
										  String relationType, String relationId, HttpCallback callback) {

		// The three identifiers are passed through unchanged under their own key names.
		ApiParam param = getDefualtBuilder().setHttpCallback(callback)
				.setUrl(Http.HTTP_URL + "v2/viewAudio")
				.putParams("audioId", audioId)
				.putParams("relationType", relationType)
				.putParams("relationId", relationId)
				.build();

		return doGet(ctx, param);
	}

	/**
	 * 新版本聆听记录
	 * @param ctx
	 * @param pageIndex
	 * @param pageSize
	 * @param callback
	 * @return
	 */
	public HttpRequestHandle getNewHistory(Context ctx,
										   int pageIndex,
										   String pageSize,
										   HttpCallback callback) {
		// Both the stored user id, defaulting to "0", and the device number from SystemUtil are
		// sent. Appending "" to the pageSize string leaves it unchanged unless it is null.
		ApiParam param = getDefualtBuilder()
				.setHttpCallback(callback)
				.setUrl(Http.HTTP_URL_NET + "CloudUserExtend/GetUserListenHistoryPro")
				.putParams("pageIndex", pageIndex + "")
				.putParams("pageSize", pageSize + "")
				.putParams("userId", MySharedPreferencesMgr.getString("sp_userid", "0"))
				.putParams("deviceNo", SystemUtil.getDeviceId(ctx))
				.build();

		return doGet(ctx, param);
	}
	/**
	 * 播放记录
	 *
	 * @param ctx
	 * @param callback
	 * @return
	 */
	public HttpRequestHandle getHistory(Context ctx, int pageIndex, String pageSize,
										HttpCallback callback) {

		// The int page index is sent under the key page, while the size uses the camel-case key
		// pageSize.
		ApiParam param = getDefualtBuilder().setHttpCallback(callback)
				.setUrl("history").putParams("page", pageIndex + "")
				.putParams("pageSize", pageSize).build();

		return doGet(ctx, param);
	}

	/**
	 * 删除播放记录
	 *
	 * @param ctx
	 * @param callback
	 * @return
	 */
	public HttpRequestHandle clearHistory(Context ctx, String idStr,
			String relationId, String relationType, String audioId, HttpCallback callback) {

		// This is sent with doPost to the bare name listenDel. All four values pass through
		// unchanged, so the caller decides which of them to fill.
		ApiParam param = getDefualtBuilder()
				.setHttpCallback(callback)
				.setUrl("listenDel")
				.putParams("idStr", idStr)
				.putParams("relationId", relationId)
				.putParams("relationType", relationType)
				.putParams("audioId", audioId)
				.build();

		return doPost(ctx, param);
	}

	/**
	 * The audio id is sent under the key keyId, not audioId. The two int durations become decimal
	 * strings, for example playLong 30 sends "30".
	 */
	public HttpRequestHandle addListenRecord(Context ctx, String nickName,
											 String relationType, String relationId, String audioId, int playLong,
											 int audioLong, HttpCallback callback) {

		ApiParam param = getDefualtBuilder().setHttpCallback(callback)
				.setUrl("listenAdd").putParams("nickName", nickName)
				.putParams("relationType", relationType)
				.putParams("relationId", relationId)
				.putParams("keyId", audioId)
				.putParams("playLong", playLong + "")
				.putParams("audioLong", audioLong + "").build();

		return doPost(ctx, param);
	}

	/**
	 * @param ctx
	 * @param type
	 * @param id
	 */
	public HttpRequestHandle addHits(Context ctx, String type, String id) {

		// No callback parameter is taken: the method attaches its own DefaultHttpCallback typed to
		// DataIntResultModel. The caller therefore receives only the handle and never the result.
		ApiParam param = getDefualtBuilder().setHttpCallback(new DefaultHttpCallback<DataIntResultModel>() {

			// This override is the only reaction to a successful response in this method.
			@Override
			public void onSuccess(String result, DataIntResultModel rst,
								  String cacheKey, boolean isCache) {
				// Every argument is forwarded to the default handling unchanged, so success is
				// processed exactly as in DefaultHttpCallback.
				super.onSuccess(result, rst, cacheKey, isCache);
			}

		}).setUrl("hits")
				.putParams("type", type)
				.putParams("id", id)
				.build();

		return doPost(ctx, param);
	}


	/**
	 * 下载提示
	 *
	 * @param ctx
	 * @param callback
	 * @return
	 */
	public HttpRequestHandle getDownloadMsg(Context ctx, int status,
											String userId, HttpCallback callback) {

		// Both values become path segments. For example, userId "42" and status 1 give
		// download/42/downStatus/1.
		ApiParam param = getDefualtBuilder().setHttpCallback(callback)
				.setUrl("download/" + userId + "/downStatus/" + status)
				.build();

		return doGet(ctx, param);
	}

	/**
	 * 添加购物车
	 *
	 * @param ctx
	 * @param callback
	 * @return
	 */
	public HttpRequestHandle cartAdd(Context ctx, String userId,
			String relationId, String relationType, HttpCallback callback) {

		// The user id here comes from the caller, not from preferences, and all three values are
		// sent with doPost.
		ApiParam param = getDefualtBuilder()
				.setHttpCallback(callback)
				.setUrl("cartAdd")
				.putParams("userId",
						userId)
				.putParams("relationId",
						relationId)
				.putParams("relationType",
						relationType).build();

		return doPost(ctx, param);
	}

	/**
	 * 购物车数量
	 *
	 * @param ctx
	 * @param callback
	 * @return
	 */
	public HttpRequestHandle cartCount(Context ctx, HttpCallback callback) {

		// A GET with no parameters of its own to the bare name cartCount.
		ApiParam param = getDefualtBuilder().setHttpCallback(callback)
				.setUrl("cartCount").build();

		return doGet(ctx, param);
	}

	/**
	 * The caller's authorization code and login type are sent with doPost to the versioned
	 * third-party login path under Http.HTTP_URL.
	 */
	public HttpRequestHandle thirdLogin(Context ctx, String code,
										String type, HttpCallback callback) {

		ApiParam param = getDefualtBuilder().setHttpCallback(callback)
				.setUrl(Http.HTTP_URL + "v8/thirdWechatLogin")
				.putParams("code", code)
				.putParams("type", type).build();

		return doPost(ctx, param);
	}

	/**
	 * 删除购物车
	 *
	 * @param ctx
	 * @param callback
	 * @param idstr
	 * @return
	 */
	public HttpRequestHandle cartDel(Context ctx, String idstr,
			HttpCallback callback) {
		// The caller's id string is sent as idStr, the same key clearHistory uses. Its format is
		// whatever the caller builds.
		ApiParam param = getDefualtBuilder().setHttpCallback(callback)
				.setUrl(Http.HTTP_URL + "v2/cartDel")
				.putParams("idStr", idstr).build();

		return doPost(ctx, param);
	}
	/**
	 * 获取书单列表
	 * @param ctx
	 * @param page
	 * @param pagesize
	 * @param callback
	 * @return
	 */
	public HttpRequestHandle getBookList(Context ctx,
		String page,
		String pagesize,
		HttpCallback callback) {
	// The paging strings pass through as pageIndex and pageSize.
	ApiParam param = getDefualtBuilder()
			.setHttpCallback(callback)
			.setUrl(
					Http.HTTP_URL_NET + "AppCloudBookList/GetAppBookList")
			.putParams("pageIndex", page)
			.putParams("pageSize", pagesize)
			.build();

	return doGet(ctx, param);
	}
	/**
	 * 获取黑卡标记
	 * @param ctx
	 * @param callback
	 * @return
	 */
	public HttpRequestHandle getBlackCardFlag(Context ctx,
			HttpCallback callback) {
		// A GET with no parameters of its own.
		ApiParam param = getDefualtBuilder()
				.setHttpCallback(callback)
				.setUrl(
						Http.HTTP_URL_NET + "AppCloudFmGood/GetBlackCardFlag")
				.build();
		return doGet(ctx, param);
	}
	/**
	 * 获取书单详情
	 * @param ctx
	 * @param bookId
	 * @param callback
	 * @return
	 */
	public HttpRequestHandle getBookDetail(Context ctx,
			String bookId,
			HttpCallback callback) {
		// The book id is sent under the key id. getAppBookListAudio sends the same key and value
		// to a sibling path.
		ApiParam param = getDefualtBuilder()
				.setHttpCallback(callback)
				.setUrl(
						Http.HTTP_URL_NET + "AppCloudBookList/GetAppBookListDetail")
				.putParams("id", bookId)
				.build();

		return doGet(ctx, param);
	}
	/**
	 * 获取书单音频
	 * @param ctx
	 * @param bookId
	 * @param callback
	 * @return
	 */
	public HttpRequestHandle getAppBookListAudio(Context ctx,
			String bookId,
			HttpCallback callback) {
		// The parameters are identical to getBookDetail, and only the last path segment differs.
		ApiParam param = getDefualtBuilder()
				.setHttpCallback(callback)
				.setUrl(
						Http.HTTP_URL_NET + "AppCloudBookList/GetAppBookListAudio")
				.putParams("id", bookId)
				.build();

		return doGet(ctx, param);
	}
}
