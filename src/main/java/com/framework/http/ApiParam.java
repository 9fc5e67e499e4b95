package com.framework.http;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * Everything one request needs, as BaseApi.ApiParamBuilder collects it. Fields never set stay null.
 */
public class ApiParam {
    private Context context;
    private String url;
    private Map<String, String> params;
    private Map<String, String> headers;
    private Map<String, List<String>> filesMap;
    private String contentType;
    private HttpFactory httpFactory;
    private HttpCallback httpCallback;

    public ApiParam(Context context, String url, Map<String, String> params, Map<String, String> headers,
                    Map<String, List<String>> filesMap, String contentType, HttpFactory httpFactory,
                    HttpCallback httpCallback) {
        this.context = context;
        this.url = url;
        this.params = params;
        this.headers = headers;
        this.filesMap = filesMap;
        this.contentType = contentType;
        this.httpFactory = httpFactory;
        this.httpCallback = httpCallback;
    }

    public Context getContext() {
        return context;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public Map<String, List<String>> getFilesMap() {
        return filesMap;
    }

    public String getContentType() {
        return contentType;
    }

    public HttpFactory getHttpFactory() {
        return httpFactory;
    }

    public HttpCallback getHttpCallback() {
        return httpCallback;
    }
}
