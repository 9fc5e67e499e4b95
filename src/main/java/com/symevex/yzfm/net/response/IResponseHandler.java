/*
 * Callbacks for an OkHttp request: success receives the Response, failure receives a status code
 * and message, and progress receives byte counts.
 */
package com.symevex.yzfm.net.response;

import okhttp3.Response;

public interface IResponseHandler {
    void onSuccess(Response response);

    void onFailure(int statusCode, String error_msg);

    void onProgress(long currentBytes, long totalBytes);
}
