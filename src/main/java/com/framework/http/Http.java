package com.framework.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.framework.parser.ParserTool;
import com.framework.resultmodel.ResultModel;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.xutils.common.util.LogUtil;

/**
 * Sends the app's requests. The three bases end in "/": HTTP_URL for the versioned api and the web
 * pages, HTTP_URL_NET for the Controller/Action api, HTTP_URL_NET_NOTIFY_URL for payment callbacks.
 * Their host is a setting: the system property "yzfm.host" (production server) and
 * "yzfm.test.host" (test server, default the same), e.g. "http://127.0.0.1:8080"; unset, this
 * machine's port 8080. initEnv switches between the two.
 */
public class Http {
    public static final String HOST_PROPERTY = "yzfm.host";
    public static final String TEST_HOST_PROPERTY = "yzfm.test.host";
    private static final String DEFAULT_HOST = "http://127.0.0.1:8080";

    public static String HTTP_URL;
    public static String HTTP_URL_NET;
    public static String HTTP_URL_NET_NOTIFY_URL;

    private static Http instance;
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS).readTimeout(20, TimeUnit.SECONDS).build();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    static {
        initEnv(false);
    }

    /**
     * @param isTest true for the test server, false for the production one.
     */
    public static void initEnv(boolean isTest) {
        String host = System.getProperty(HOST_PROPERTY, DEFAULT_HOST);
        if (isTest) {
            host = System.getProperty(TEST_HOST_PROPERTY, host);
        }
        while (host.endsWith("/")) {
            host = host.substring(0, host.length() - 1);
        }
        HTTP_URL = host + "/";
        HTTP_URL_NET = host + "/net/";
        HTTP_URL_NET_NOTIFY_URL = host + "/notify/";
    }

    public static synchronized Http getInstance() {
        if (instance == null) {
            instance = new Http();
        }
        return instance;
    }

    public HttpRequestHandle doGet(Context context, ApiParam apiParam) {
        String url = apiParam.getHttpFactory().getUrl(apiParam.getUrl());
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            return fail(url, apiParam.getHttpCallback(), new IllegalArgumentException("bad url " + url));
        }
        HttpUrl.Builder builder = httpUrl.newBuilder();
        if (apiParam.getParams() != null) {
            for (Map.Entry<String, String> param : apiParam.getParams().entrySet()) {
                builder.addQueryParameter(param.getKey(), param.getValue());
            }
        }
        Request.Builder request = new Request.Builder().url(builder.build()).get();
        return send(url, request, apiParam);
    }

    public HttpRequestHandle doPost(Context context, ApiParam apiParam) {
        String url = apiParam.getHttpFactory().getUrl(apiParam.getUrl());
        if (HttpUrl.parse(url) == null) {
            return fail(url, apiParam.getHttpCallback(), new IllegalArgumentException("bad url " + url));
        }
        Request.Builder request = new Request.Builder().url(url).post(body(apiParam));
        return send(url, request, apiParam);
    }

    private RequestBody body(ApiParam apiParam) {
        Map<String, String> params = apiParam.getParams();
        Map<String, List<String>> files = apiParam.getFilesMap();
        String contentType = apiParam.getContentType();
        if (files != null && !files.isEmpty()) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            if (params != null) {
                for (Map.Entry<String, String> param : params.entrySet()) {
                    multipart.addFormDataPart(param.getKey(), param.getValue());
                }
            }
            MediaType octet = MediaType.parse("application/octet-stream");
            for (Map.Entry<String, List<String>> entry : files.entrySet()) {
                if (entry.getValue() == null) continue;
                for (String path : entry.getValue()) {
                    File file = new File(path);
                    multipart.addFormDataPart(entry.getKey(), file.getName(), RequestBody.create(octet, file));
                }
            }
            return multipart.build();
        }
        if (contentType != null && contentType.contains("json")) {
            return RequestBody.create(MediaType.parse(contentType), new Gson().toJson(params));
        }
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                form.add(param.getKey(), param.getValue() == null ? "" : param.getValue());
            }
        }
        return form.build();
    }

    private HttpRequestHandle send(final String url, Request.Builder builder, final ApiParam apiParam) {
        if (apiParam.getHeaders() != null) {
            for (Map.Entry<String, String> header : apiParam.getHeaders().entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        final HttpCallback callback = apiParam.getHttpCallback();
        final ParserTool parserTool = apiParam.getHttpFactory().getParserTool();
        final Call call = client.newCall(builder.build());
        LogUtil.i("http " + call.request().method() + " " + call.request().url());
        if (callback != null) {
            callback.onStart(url);
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, final IOException e) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback == null) return;
                        if (call.isCanceled()) {
                            callback.onCancel(url);
                        } else {
                            callback.onFailure(e, null, url);
                        }
                        callback.onFinish(url);
                    }
                });
            }

            @Override
            public void onResponse(Call c, Response response) {
                String content = null;
                Throwable error = null;
                Object result = null;
                try {
                    content = response.body() != null ? response.body().string() : null;
                    if (!response.isSuccessful()) {
                        error = new IOException("HTTP " + response.code() + " " + url);
                    } else if (callback != null) {
                        result = parserTool.parse(content, resultType(callback));
                    }
                } catch (Throwable e) {
                    error = e;
                } finally {
                    response.close();
                }
                final String body = content;
                final Throwable failure = error;
                final Object model = result;
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback == null) return;
                        if (call.isCanceled()) {
                            callback.onCancel(url);
                        } else if (failure != null) {
                            LogUtil.e("http failure " + url, failure);
                            callback.onFailure(failure, body, url);
                        } else {
                            callback.onSuccessSource(body, url);
                            callback.onSuccess(body, (ResultModel) model, url, false);
                        }
                        callback.onFinish(url);
                    }
                });
            }
        });
        return new HttpRequestHandle() {
            @Override
            public void cancel() {
                call.cancel();
            }

            @Override
            public boolean isCancelled() {
                return call.isCanceled();
            }
        };
    }

    private HttpRequestHandle fail(final String url, final HttpCallback callback, final Throwable error) {
        if (callback != null) {
            callback.onStart(url);
            callback.onFailure(error, null, url);
            callback.onFinish(url);
        }
        return null;
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /**
     * The RESULT type the callback's class was declared with (e.g. new DefaultHttpCallback<XModel>()
     * gives XModel); ResultModel when it was left raw.
     */
    static Type resultType(HttpCallback callback) {
        for (Class<?> c = callback.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            Type superType = c.getGenericSuperclass();
            if (superType instanceof ParameterizedType && isCallback(((ParameterizedType) superType).getRawType())) {
                Type argument = ((ParameterizedType) superType).getActualTypeArguments()[0];
                if (argument instanceof Class || argument instanceof ParameterizedType) {
                    return argument;
                }
            }
            for (Type interfaceType : c.getGenericInterfaces()) {
                if (interfaceType instanceof ParameterizedType
                        && ((ParameterizedType) interfaceType).getRawType() == HttpCallback.class) {
                    Type argument = ((ParameterizedType) interfaceType).getActualTypeArguments()[0];
                    if (argument instanceof Class || argument instanceof ParameterizedType) {
                        return argument;
                    }
                }
            }
        }
        return ResultModel.class;
    }

    private static boolean isCallback(Type rawType) {
        return rawType instanceof Class && HttpCallback.class.isAssignableFrom((Class<?>) rawType);
    }
}
