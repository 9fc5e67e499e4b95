package com.symevex.yzfm.net.request;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * A POST request: the JSON text given to jsonParams as its body, else the parameters as a form.
 */
public class EasyPostBuilder extends EasyRequestBuilder<EasyPostBuilder> {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private String json;

    public EasyPostBuilder jsonParams(String json) {
        this.json = json;
        return this;
    }

    @Override
    protected Request.Builder buildRequest() {
        RequestBody body;
        if (json != null) {
            body = RequestBody.create(JSON, json);
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                form.add(param.getKey(), param.getValue());
            }
            body = form.build();
        }
        return new Request.Builder().url(url).post(body);
    }
}
