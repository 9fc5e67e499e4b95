package com.symevex.yzfm.net.request;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.Request;

/**
 * A multipart POST request carrying the parameters as form parts.
 */
public class EasyUploadBuilder extends EasyRequestBuilder<EasyUploadBuilder> {

    @Override
    protected Request.Builder buildRequest() {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> param : params.entrySet()) {
            body.addFormDataPart(param.getKey(), param.getValue());
        }
        return new Request.Builder().url(url).post(body.build());
    }
}
