package com.symevex.yzfm.wxapi;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The WeChat pay helper's HTTP: posts a text body and returns the answer's bytes (the caller runs
 * it off the main thread and reads a failure as an exception).
 */
public class Util {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static byte[] httpPost(String url, String entity) throws IOException {
        Request request = new Request.Builder().url(url)
                .post(RequestBody.create(MediaType.parse("text/xml; charset=utf-8"), entity)).build();
        try (Response response = CLIENT.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            return response.body().bytes();
        }
    }
}
