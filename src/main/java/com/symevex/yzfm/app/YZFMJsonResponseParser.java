package com.symevex.yzfm.app;

import com.google.gson.Gson;

import org.xutils.http.app.ResponseParser;
import org.xutils.http.request.UriRequest;

import java.lang.reflect.Type;

/**
 * Turns the server's JSON answer into the bean a request's callback is typed with (xUtils picks it
 * from the bean's @HttpResponse).
 */
public class YZFMJsonResponseParser implements ResponseParser {
    private static final Gson GSON = new Gson();

    @Override
    public void checkResponse(UriRequest request) throws Throwable {
    }

    @Override
    public Object parse(Type resultType, Class<?> resultClass, String result) throws Throwable {
        return GSON.fromJson(result, resultType);
    }
}
