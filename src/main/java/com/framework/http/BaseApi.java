/*
 * Base for request classes. It builds an ApiParam through ApiParamBuilder and sends it through the
 * shared Http instance, but only after checking that the device is online. getDefualtBuilder
 * presets a DefaultHttpFactory, and subclasses add a URL, params and a callback before calling
 * doGet or doPost. When the device is offline no request is made, the callback receives
 * onNetWorkError and then onFinish with the resolved URL, and the send method returns null, so
 * callers must handle a null handle.
 */
package com.framework.http;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.framework.http.impl.DefaultHttpFactory;
import com.litesuits.common.assist.Network;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.util.LogUtil;
import org.xutils.x;

public class  BaseApi {
    public BaseApi(){

    }

    /**
     * The URL is resolved through the HttpFactory only for logging and the offline callback; the
     * ApiParam goes to Http unchanged. A null factory throws here, though builders from
     * getDefualtBuilder always have one.
     */
    public HttpRequestHandle doGet(Context context, ApiParam apiParam) {
        HttpFactory httpFactory=apiParam.getHttpFactory();
        String url=httpFactory.getUrl(apiParam.getUrl());
        if(checkNetwork(url,apiParam.getHttpCallback())) {
            return Http.getInstance().doGet(context, apiParam);
        }
        return null;
    }
    /**
     * Uses the same offline gate as doGet. A missing HttpFactory throws before the network check
     * runs.
     */
    public HttpRequestHandle doPost(Context context, ApiParam apiParam) {
        String url=apiParam.getHttpFactory().getUrl(apiParam.getUrl());
       if(checkNetwork(url,apiParam.getHttpCallback())) {
           return Http.getInstance().doPost(context, apiParam);
       }
        return null;
    }
    /**
     * Uses the application context from x.app(), not the caller's context, for both the
     * connectivity test and the toast. Without a callback, the toast is the only sign that nothing
     * was sent.
     */
    private boolean checkNetwork(String  url,HttpCallback httpCallback){
        LogUtil.i("checkNetWork "+url+" "+ Network.isConnected(x.app())+" "+httpCallback);
        if(!Network.isConnected(x.app())){
            if(httpCallback!=null) {
                // onFinish follows onNetWorkError, so a callback that ends its loading state in
                // onFinish still gets that call when no request goes out.
                httpCallback.onNetWorkError(url);
                httpCallback.onFinish(url);
            }else{
                Toast.makeText(x.app(),"当前网络不可用...",Toast.LENGTH_SHORT).show();
            }
            return false;
        }
        return true;
    }
    /**
     * Each call returns a new builder. Because the builder constructor is private, code outside
     * BaseApi can get a builder only through this method.
     */
    public ApiParamBuilder getDefualtBuilder(){
        ApiParamBuilder apiParamBuilder=new ApiParamBuilder();
        apiParamBuilder.setHttpFactory(new DefaultHttpFactory());
        return apiParamBuilder;
    }

    /**
     * Gathers request pieces one at a time and returns itself from each setter for chaining. build
     * performs no checks, so any field never set reaches ApiParam as null.
     */
    public static class ApiParamBuilder {
        private Context context;

        private String url;

        private Map<String, String> params;

        private Map<String, String> headers;

        private String contentType;

        private HttpFactory httpFactory;

        private HttpCallback httpCallback;

        private Map<String, List<String>> filesMap;

        private ApiParamBuilder() {

        }

        public ApiParamBuilder setContext(Context context) {
            this.context = context;
            return this;
        }

        public ApiParamBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        /**
         * Null or empty values are stored as "", so the key stays in the map. For example,
         * putParams("page", null) stores page="". A repeated key keeps its last value.
         */
        public ApiParamBuilder putParams(String key, String value) {
            if (params == null) {
                params = new HashMap<>();
            }
            if(!TextUtils.isEmpty(value)) {
                params.put(key, value);
            }else{
                params.put(key, "");
            }
            return this;
        }

        /**
         * Replaces the whole map and drops any earlier putParams entries. Later putParams calls
         * write into the given map, so that map must accept puts.
         */
        public ApiParamBuilder setParams(Map<String, String> params) {
            this.params = params;
            return this;
        }

        /**
         * Unlike putParams, a null or empty value is stored exactly as given.
         */
        public ApiParamBuilder putHeader(String key, String value) {
            if (headers == null) {
                headers = new HashMap<>();
            }
            headers.put(key, value);
            return this;
        }

        public ApiParamBuilder setHeaders(Map<String, String> headers) {
            this.headers = headers;
            return this;
        }

        public ApiParamBuilder setHttpFactory(HttpFactory httpFactory) {
            this.httpFactory = httpFactory;
            return this;
        }

        public ApiParamBuilder setHttpCallback(HttpCallback httpCallback) {
            this.httpCallback = httpCallback;
            return this;
        }

        public ApiParamBuilder setFilesMap(Map<String, List<String>> filesMap) {
            this.filesMap = filesMap;
            return this;
        }

        /**
         * Both branches perform the same put. A repeated key replaces its earlier list instead of
         * adding to it.
         */
        public ApiParamBuilder putFiles(String key, List<String> files) {
            if (filesMap == null) {
                filesMap = new HashMap<>();
                filesMap.put(key, files);
            } else {
                filesMap.put(key, files);
            }
            return this;
        }

        public ApiParamBuilder setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        /**
         * Passes the fields in ApiParam's constructor order: headers come before filesMap, and
         * contentType comes before the factory and the callback.
         */
        public ApiParam build() {
            ApiParam apiParam = new ApiParam(context, url, params,headers, filesMap, contentType, httpFactory,
                    httpCallback);
            return apiParam;
        }


    }

}
