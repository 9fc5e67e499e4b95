/*
 * Runs a WeChat Pay purchase in two halves that share state through static fields. chargeMoney
 * stores the order details, then a PrePayIdAsyncTask posts a signed unified-order XML in the
 * background and parses the XML reply. Its onPostExecute builds a signed PayReq from the returned
 * prepay id with genPayReq and hands it to the WeChat app. The result comes back as a new launch
 * of this activity, where handleIntent calls onResp. onResp shows the outcome, posts
 * PaySuccessEvent on success, logs the order and finishes. The fields are static because the
 * instance that starts the payment is not the one that receives the result.
 */
package com.symevex.yzfm.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;

import com.framework.base.BaseActivity;
import com.framework.event.PaySuccessEvent;
import com.framework.http.GetApiUtil;
import com.framework.http.Http;
import com.framework.http.impl.DefaultHttpCallback;
import com.framework.log.OrderLog;
import com.framework.utils.DialogUtils;
import com.framework.utils.MySharedPreferencesMgr;
import com.framework.utils.ToastUtils;
import com.symevex.yzfm.R;
import com.symevex.yzfm.resultmodel.OrderResultModel;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.albenex.fmplayer.RxBus;

import java.io.StringReader;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.xmlpull.v1.XmlPullParser;
import org.xutils.common.util.LogUtil;
import org.xutils.common.util.MD5;

/**
 * 微信支付 - 回调
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    /**
     * Default unified-order endpoint. When PAY_HOST_PROPERTY is set, only this URL's path is kept.
     */
    private static final String PAYURL = "https://api.mch.weixin.qq.com/pay/unifiedorder";
    /** A system property that sends PAYURL's path to another host instead, e.g. "http://127.0.0.1:8080" (runs: the stand-in backend). */
    public static final String PAY_HOST_PROPERTY = "yzfm.wxpay.host";
    /**
     * Used to create and register the SDK handle, as the order's appid and as PayReq.appId.
     */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * Appended as "key=" at the end of both signature strings and never sent as a field of its
     * own.
     */
    public static final String API_KEY = "YOUR_WECHAT_API_KEY";
    /**
     * Sent as mch_id in the order and as partnerId in the PayReq.
     */
    public static final String MCH_ID = "YOUR_MCH_ID";
    public static final String API_SIGN = "YOUR_API_SIGN";
    /**
     * Static order body text, overwritten on each chargeMoney call before getProductArgs reads it.
     */
    public static String API_PLAY_NAMW = "可听支付";


    /**
     * onCreate creates it to receive results, and chargeMoney creates a new one to send the
     * request.
     */
    private IWXAPI api;
    /**
     * Static so that onResp, running in the instance WeChat launches, sees the value chargeMoney
     * set.
     */
    private static boolean isRecharge;


    /**
     * Filled by genPayReq and then passed to the WeChat app.
     */
    private PayReq req = new PayReq();
    /**
     * Amount in yuan as a decimal string, converted to fen in getProductArgs.
     */
    private String payAmount = "0";
    /**
     * Caller that onResp closes after a recharge with a nonzero chajia.
     */
    private static Activity activity;
    /**
     * Parsed unified-order reply, which genPayReq reads for prepay_id.
     */
    private Map<String, String> resultunifiedorder;

    public static String orderId;
    /**
     * Sent as out_trade_no and written into each order log entry.
     */
    public static String orderNo;
    private Context context;

    /**
     * Only compared with zero, in onResp.
     */
    private static float chajia = 0.0f;
    /**
     * Carried in PaySuccessEvent and then reset to "" so a later event does not repeat the same
     * goods.
     */
    private static String goodList = "";


    /**
     * The WeChat SDK returns the payment result by starting this activity, and handleIntent then
     * calls onResp or onReq.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, WXPayEntryActivity.APP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent keeps getIntent in step when an existing instance is reused for a new result.
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    /**
     * 微信支付相关
     *
     * @param context
     * @param orderId_
     * @param orderNo_
     * @param payAmount_
     * @param isRecharge_   判断是否充值
     * @param activity_
     * @param chajia_
     */
    public void chargeMoney(Context context, String orderId_, String orderNo_, String payAmount_, boolean isRecharge_, String goodlist, String bookName, Activity activity_, float chajia_) {
        // Fields are written before the task starts because doInBackground and onPostExecute read
        // them.
        this.context = context;
        orderId = orderId_;
        orderNo = orderNo_;
        payAmount = payAmount_;
        isRecharge = isRecharge_;
        goodList = goodlist;
        activity = activity_;
        chajia = chajia_;
        // For a recharge of payAmount "30" the body is "可听 - 充值30元". Otherwise the book name is
        // used.
        if (isRecharge) {
            API_PLAY_NAMW = "可听 - 充值" + payAmount + "元";
        } else {
            API_PLAY_NAMW = bookName;
        }

        api = WXAPIFactory.createWXAPI(this.context, null);
        // Registers the app id on the new handle before any request is sent through it.
        api.registerApp(APP_ID);
        String payHost = System.getProperty(PAY_HOST_PROPERTY);
        new PrePayIdAsyncTask().execute(payHost == null ? PAYURL : payHost.replaceAll("/+$", "") + Uri.parse(PAYURL).getPath());
        api.sendReq(req);
    }

    /**
     * Flat parse: each start tag other than the root "xml" maps its name to its text.
     * "<xml><return_code>SUCCESS</return_code><prepay_id>p1</prepay_id></xml>" gives
     * {return_code=SUCCESS, prepay_id=p1}. A repeated tag keeps its last value. A null content
     * makes the StringReader constructor throw, and the outer catch returns null.
     */
    public Map<String, String> decodeXml(String content) {

        Map<String, String> xml = new HashMap<String, String>();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(content));
            // 解析出错时保留已解析的部分
            try {
                int event = parser.getEventType();
                while (event != XmlPullParser.END_DOCUMENT) {

                    String nodeName = parser.getName();
                    switch (event) {
                        case XmlPullParser.START_DOCUMENT:

                            break;
                        case XmlPullParser.START_TAG:

                            if (!"xml".equals(nodeName)) {
                                //取value的值
                                String nextText = parser.nextText();
                                // After nextText the parser sits on the matching end tag, so
                                // getName still returns the same element name.
                                xml.put(parser.getName(), nextText);
                            }
                            break;
                        case XmlPullParser.END_TAG:

                            break;
                    }

                    event = parser.next();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            LogUtil.i("--WXPayEntry----129-->" + e.toString());
            xml = null;
        }
        return xml;

    }

    /**
     * onPreExecute shows a progress dialog and doInBackground posts the order off the UI thread.
     * onPostExecute then closes the dialog and either sends the PayReq or shows return_msg.
     */
    private class PrePayIdAsyncTask extends AsyncTask<String, Void, Map<String, String>> {

        @Override
        protected Map<String, String> doInBackground(String... params) {

            String url = String.format(params[0]);

            // Returns null if building the XML throws, for example on a non-numeric payAmount.
            String entity = getProductArgs();

            String content = null;
            try {

                byte[] buf = Util.httpPost(url, entity);
                // Decoded with the platform default charset.
                content = new String(buf);

            } catch (Exception e) {
                // Any failure of the post becomes a map with return_code "FALSE" and a user
                // message, so onPostExecute takes its error branch.
                Map<String, String> xml = new HashMap<String, String>();
                xml.put("return_code", "FALSE");
                xml.put("return_msg", "请检查网络或联系客服");
                return xml;
            }

            return decodeXml(content);
        }

        @Override
        protected void onPostExecute(Map<String, String> result) {
            super.onPostExecute(result);
            DialogUtils.dismiss();
            Log.e("WXPayEntry", "code:" + result.get("return_code"));
            // Only "SUCCESS" goes on to build and send the PayReq. Every other code just shows
            // return_msg as a toast.
            if (result.get("return_code").equals("SUCCESS")) {
                LogUtil.i("--WXPayEntry-----90-->paramMap=" + result.toString());

                //记录订单提交日志
                long orderCommitTime = System.currentTimeMillis() / 1000;
                String extraStr = String.format("{\"orderNo\":%s,\"ret\":%s}", orderNo, "提交订单", orderCommitTime + "");
                // Logs stage "2" (order submitted) for this order number.
                OrderLog.AddOrderLog(context, orderNo, "2", extraStr, "1");
                resultunifiedorder = result;
                genPayReq();
                api.sendReq(req);
            } else {
                LogUtil.i("--WXPayEntry-----91-->paramMap.get(\"return_msg\")=" + result.get("return_msg"));
                ToastUtils.getInstance().showToast(result.get("return_msg"));
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            DialogUtils.showProgressDialogWithMessage(WXPayEntryActivity.this.context, "正在提交订单");
        }
    }

    /**
     * Parameters stay in alphabetical key order because getPackageSign signs them in list order.
     * The sign is computed over all earlier pairs and added last, so it is not part of its own
     * input.
     */
    private String getProductArgs() {

        try {
            List<NameValuePair> packageParams = new LinkedList<NameValuePair>();
            packageParams.add(new BasicNameValuePair("appid", WXPayEntryActivity.APP_ID));
            packageParams.add(new BasicNameValuePair("body", API_PLAY_NAMW));
            packageParams.add(new BasicNameValuePair("mch_id", WXPayEntryActivity.MCH_ID));
            packageParams.add(new BasicNameValuePair("nonce_str", genNonceStr()));
            packageParams.add(new BasicNameValuePair("notify_url", Http.HTTP_URL_NET_NOTIFY_URL + "CloudWaterOrder/WechatBackUrl"));// 支付成功的回调地址
            packageParams.add(new BasicNameValuePair("out_trade_no", genOutTradNo()));// 商户订单号
            // Converts yuan to whole fen: "12.5" becomes 1250.0, then "1250".
            packageParams.add(new BasicNameValuePair("total_fee", String.format("%.0f", 100 * Float.valueOf(payAmount))));// 支付金额
            packageParams.add(new BasicNameValuePair("trade_type", "APP"));
            packageParams.add(new BasicNameValuePair("sign", getPackageSign(packageParams)));// 签名

            String xmlstring = toXml(packageParams);
            // Encodes with the default charset, which is UTF-8 on Android, and decodes as
            // ISO8859-1. Each byte becomes one char in 0–255, so writing the string back as
            // Latin-1 restores the original bytes.
            return new String(xmlstring.toString().getBytes(), "ISO8859-1");
        } catch (Exception e) {
            return null;
        }

    }

    /**
     * Sets appId and partnerId every time. Nonce, timestamp, package and sign are filled only when
     * a non-empty prepay_id came back.
     */
    private void genPayReq() {
        req.appId = WXPayEntryActivity.APP_ID;
        req.partnerId = WXPayEntryActivity.MCH_ID;
        LogUtil.i("--WXPayEntry-----161-->resultunifiedorder=" + resultunifiedorder);
        if (resultunifiedorder != null) {
            req.prepayId = resultunifiedorder.get("prepay_id");
        }

        if (TextUtils.isEmpty(req.prepayId)) {
            showToast("下单失败：prepayid为空");
        } else {
            // For prepay id p1 the package is "prepay_id=p1".
            req.packageValue = "prepay_id=" + req.prepayId;

            req.nonceStr = genNonceStr();
            req.timeStamp = String.valueOf(genTimeStamp());

            // Keys are in alphabetical order because genAppSign signs the pairs in list order.
            List<NameValuePair> signParams = new LinkedList<NameValuePair>();
            signParams.add(new BasicNameValuePair("appid", req.appId));
            signParams.add(new BasicNameValuePair("noncestr", req.nonceStr));
            signParams.add(new BasicNameValuePair("package", req.packageValue));
            signParams.add(new BasicNameValuePair("partnerid", req.partnerId));
            signParams.add(new BasicNameValuePair("prepayid", req.prepayId));
            signParams.add(new BasicNameValuePair("timestamp", req.timeStamp));

            req.sign = genAppSign(signParams);
            LogUtil.i("--WXPayEntry---180-->" + signParams.toString());
        }
    }

    /**
     * Wraps each pair as <name>value</name> inside <xml>, in list order. [(appid,a),(sign,S)]
     * gives "<xml><appid>a</appid><sign>S</sign></xml>".
     */
    private String toXml(List<NameValuePair> params) {
        StringBuilder sb = new StringBuilder();
        sb.append("<xml>");
        for (int i = 0; i < params.size(); i++) {
            sb.append("<" + params.get(i).getName() + ">");


            sb.append(params.get(i).getValue());
            sb.append("</" + params.get(i).getName() + ">");
        }
        sb.append("</xml>");

        LogUtil.i("--WXPayEntry----194-->localStringBuilder=" + sb.toString());
        return sb.toString();
    }

    /**
     * [(a,1),(b,2)] gives "a=1&b=2&key=" followed by API_KEY, hashed with MD5 and upper-cased.
     * Every pair, including one with an empty value, is followed by '&'.
     */
    private String getPackageSign(List<NameValuePair> params) {
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < params.size(); i++) {
            sb.append(params.get(i).getName());
            sb.append('=');
            sb.append(params.get(i).getValue());
            sb.append('&');
        }

        sb.append("key=");
        sb.append(WXPayEntryActivity.API_KEY);

        String packageSign = MD5.md5(sb.toString()).toUpperCase();
        LogUtil.i("--WXPayEntry----210--->str=" + packageSign);
        return packageSign;
    }

    /**
     * Builds the same string as getPackageSign, but returns the MD5 exactly as MD5.md5 gives it,
     * without upper-casing.
     */
    private String genAppSign(List<NameValuePair> params) {
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < params.size(); i++) {
            sb.append(params.get(i).getName());
            sb.append('=');
            sb.append(params.get(i).getValue());
            sb.append('&');
        }
        sb.append("key=");
        sb.append(WXPayEntryActivity.API_KEY);

        String appSign = MD5.md5(sb.toString());
        LogUtil.i("--WXPayEntry----226--->str=" + appSign);
        return appSign;
    }

    /**
     * The merchant order number is the orderNo stored by chargeMoney.
     */
    private String genOutTradNo() {
        return orderNo;
    }

    /**
     * MD5 of a random int from 0 to 9999, so there are at most 10000 distinct nonces.
     */
    private String genNonceStr() {
        Random random = new Random();
        return MD5.md5(String.valueOf(random.nextInt(10000)));
    }

    /**
     * Seconds since the epoch.
     */
    private long genTimeStamp() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * Only type 5 is handled, and other response types leave the activity open. errCode 0 posts
     * PaySuccessEvent and clears goodList, -2 is a cancel, and any other code is a failure. Every
     * case shows a toast, logs stage "3" and finishes this activity.
     */
    @Override
    public void onResp(BaseResp resp) {
        LogUtil.i("--WXPayEntry------63----->baseResp.getType()=" + resp.getType());
        // 5: 微信支付的响应类型
        if (resp.getType() == 5) {
            String ret = "";
            if (resp.errCode == 0) {
                ret = getResources().getString(R.string.pay_ok);
                showToast(ret);
                RxBus.getInstance().post(new PaySuccessEvent(isRecharge, goodList));
                goodList = "";
            } else if (resp.errCode == -2) {
                ret = getResources().getString(R.string.pay_cancel);
                showToast(ret);
            } else {
                ret = getResources().getString(R.string.pay_failure);
                showToast(ret);
            }

            //支付消息
            final String extraStr = String.format("{\"orderNo\":%s,\"ret\":%s}", orderNo, ret);
            // Stage "3" records the payment outcome text for the order.
            OrderLog.AddOrderLog(context, orderNo, "3", extraStr, "1");

            // Closes the caller only for a recharge with a stored activity and a nonzero chajia.
            // It then clears activity and isRecharge so a later result cannot close it again.
            if (isRecharge) {
                if (activity != null) {
                    if (chajia != 0.0f) {
                        activity.finish();
                        activity = null;
                        isRecharge = false;
                    }
                }
            }
            finish();

        }
    }

    /**
     * Incoming requests from WeChat are ignored.
     */
    @Override
    public void onReq(BaseReq baseReq) {


    }

    private void payStatus(final String status) {
        String userId = MySharedPreferencesMgr.getString("sp_userid", "");
        LogUtil.i("--WXPayEntry-------286--------->userId=" + userId + ",orderId=" + orderId + ",orderNo=" + orderNo);

        GetApiUtil getApiUtil = new GetApiUtil();
        Map<String, String> p = new ArrayMap<>();


        p.put("userId", userId);
        p.put("orderId", orderId);
        p.put("orderNo", orderNo);
        p.put("payStatus", status);


        getApiUtil.post(mContext, Http.HTTP_URL_NET + "CloudWaterOrder/WaterOrderSuccess", p, new DefaultHttpCallback<OrderResultModel>() {
            @Override
            public void onSuccess(String result, OrderResultModel model, String url, boolean isCache) {
                super.onSuccess(result, model, url, isCache);
                LogUtil.i("--WXPayEntry----298--------->model=" + model);
                if (model != null) {
                    if (model.code == 100) {

                        RxBus.getInstance().post(new PaySuccessEvent(isRecharge, goodList));
                        LogUtil.i("--WXPayEntry---304--------->getGoodName=" + model.getResult().getGoodName() + "orderId:" + orderId + " isRecharge:" + isRecharge + " goodlist:" + goodList);

                        goodList = "";

                    } else {
                        WXPayEntryActivity.this.showToast(model.msg);
                    }
                }
            }

            @Override
            public void onFailure(Throwable ex, String result, String url) {
                super.onFailure(ex, result, url);
                LogUtil.i("--WXPayEntry----330--------->支付失败=" + result);
                WXPayEntryActivity.this.payStatus(status);
            }

            @Override
            public void onNetWorkError(String url) {
                super.onNetWorkError(url);
                WXPayEntryActivity.this.showToast("网络连接失败");
            }

            @Override
            public void onFinish(String url) {
                WXPayEntryActivity.this.finish();

            }
        });

    }

    /**
     * The older wallet's WeChat top-up: pays the order last put in orderId/orderNo, for payAmount.
     */
    public static class WeiXinZF {
        /**
         * Passes the caller as both context and activity, with recharge true and empty goods and
         * book name. chajia is 0, so onResp never closes the caller on this path.
         */
        public void chongZhi(Activity activity, String payAmount) {
            new WXPayEntryActivity().chargeMoney(activity, orderId, orderNo, payAmount, true, "", "", activity, 0f);
        }
    }
}
