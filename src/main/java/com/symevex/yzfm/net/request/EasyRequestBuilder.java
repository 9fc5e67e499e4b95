package com.symevex.yzfm.net.request;

import com.symevex.yzfm.net.response.IResponseHandler;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Builds one okhttp request (url, headers, parameters) and sends it. Every setter returns the
 * builder itself, so a chain can go on with the subclass's own setters. The handler is called on
 * okhttp's thread: onSuccess with the response of a 2xx answer (its body still to be read),
 * onFailure with the HTTP code of any other answer, or 0 when the request could not be made.
 */
public abstract class EasyRequestBuilder<T extends EasyRequestBuilder<T>> {
    private static OkHttpClient client;

    protected String url;
    protected final Map<String, String> headers = new LinkedHashMap<>();
    protected final Map<String, String> params = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T url(String url) {
        this.url = url;
        return self();
    }

    /**
     * A null value leaves the header out.
     */
    public T addHeader(String name, String value) {
        if (name != null && value != null) {
            headers.put(name, value);
        }
        return self();
    }

    public T addParam(String key, String value) {
        if (key != null && value != null) {
            params.put(key, value);
        }
        return self();
    }

    /**
     * The request for the method of the subclass, with url and headers already checked.
     */
    protected abstract Request.Builder buildRequest();

    public void enqueue(final IResponseHandler responseHandler) {
        Request request;
        try {
            request = buildRequest().headers(Headers.of(headers)).build();
        } catch (RuntimeException e) {
            if (responseHandler != null) {
                responseHandler.onFailure(0, "bad request: " + e.getMessage());
            }
            return;
        }
        getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (responseHandler != null) {
                    responseHandler.onFailure(0, e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (responseHandler == null) {
                    response.close();
                } else if (response.isSuccessful()) {
                    responseHandler.onSuccess(response);
                } else {
                    responseHandler.onFailure(response.code(), response.message());
                    response.close();
                }
            }
        });
    }

    private static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }
}
