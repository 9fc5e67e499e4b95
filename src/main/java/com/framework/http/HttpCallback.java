package com.framework.http;

import com.framework.resultmodel.ResultModel;

/**
 * The events of one request, in order: onStart, then onSuccessSource and onSuccess (the body parsed
 * into RESULT) or onFailure, or onCancel, and last onFinish. BaseApi calls onNetWorkError and
 * onFinish instead when there is no network. All run on the main thread.
 */
public interface HttpCallback<RESULT extends ResultModel> {

    void onSuccess(String content, RESULT resultModel, String url, boolean isFromCache);

    void onFailure(Throwable ex, String content, String url);

    void onSuccessSource(String content, String url);

    void onNetWorkError(String path);

    void onRetry(String path, int retryCount);

    void onStart(String path);

    void onFinish(String path);

    void onProgressChanged(long current, long total);

    void onCancel(String path);
}
