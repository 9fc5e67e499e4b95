/*
 * Request class that fetches the recommended coupon list with a parameterless GET to a fixed path
 * under Http.HTTP_URL_NET. It uses the default factory and returns null when the device is
 * offline.
 */
package com.framework.http;

import android.content.Context;

public class BaseGetApi extends BaseApi{
    /*
       获取推荐优惠劵
     */
    public HttpRequestHandle getRemmendCoupponList(Context context, HttpCallback httpCallback) {
        ApiParam apiParam = getDefualtBuilder().setHttpCallback(httpCallback).setUrl(Http.HTTP_URL_NET + "CloudExchangeCode/GetRecommendExchangeCode").build();
        return doGet(context, apiParam);
    }
}
