/*
 * Convenience wrappers that turn a URL, an optional parameter map, an optional file map and a
 * callback into an ApiParam with the default factory. Each one then hands the ApiParam to
 * BaseApi's doGet or doPost. Each returns null instead of a handle when the device is offline,
 * after the callback has been told through onNetWorkError and onFinish.
 */
package com.framework.http;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * 请求工具类
 */

public class GetApiUtil extends BaseApi {
    /**
     * get请求
     */
    public HttpRequestHandle get(Context context, String url, HttpCallback httpCallback) {
        ApiParam apiParam = getDefualtBuilder().setHttpCallback(httpCallback).setUrl(url)
                .build();
        return doGet(context, apiParam);
    }

    /**
     * 支持get请求自定义请求体
     */
    public HttpRequestHandle get(Context context, String url, Map<String, String> paramsMap, HttpCallback httpCallback) {
        // A null paramsMap leaves params null, giving the same ApiParam as the three-argument get.
        ApiParam apiParam = getDefualtBuilder().setHttpCallback(httpCallback).setUrl(url)
                .setParams(paramsMap).build();
        return doGet(context, apiParam);
    }

    /**
     * post请求
     */
    public HttpRequestHandle post(Context context, String url, Map<String, String> paramsMap, HttpCallback httpCallback) {
        ApiParam apiParam = getDefualtBuilder().setHttpCallback(httpCallback).setUrl(url)
                .setParams(paramsMap).build();
        // Params go in as one map through setParams, so null or empty values keep whatever the
        // caller put in the map and are not turned into "" as putParams would do.
        return doPost(context, apiParam);
    }

    /**
     * post请求有文件的情况
     */
    public HttpRequestHandle post(Context context, String url,
                                  Map<String, String> paramsMap,
                                  Map<String, List<String>> filesParams, HttpCallback httpCallback) {
        // Files are given as a key mapped to a list of strings. A null filesParams gives the same
        // ApiParam as the plain post overload.
        ApiParam apiParam = getDefualtBuilder().setHttpCallback(httpCallback).setUrl(url)
                .setParams(paramsMap).setFilesMap(filesParams).build();
        return doPost(context, apiParam);
    }


}
