/*
 * Supplies an empty implementation of every HttpCallback method, so a caller can subclass it and
 * override only the events it needs, as the order-log request does with onSuccess and onFailure.
 */
package com.framework.http.impl;

import com.framework.http.HttpCallback;
import com.framework.resultmodel.ResultModel;

/**
 * @describe: 默认的http回调
 */

public class DefaultHttpCallback<RESULT extends ResultModel> implements HttpCallback<RESULT> {
    /**
     * Overrides can call super without effect, since every method here does nothing.
     */
    @Override
    public void onSuccess(String content, RESULT resultModel, String url, boolean isFromCache) {
    }

    @Override
    public void onFailure(Throwable ex, String content, String url) {
    }

    @Override
    public void onSuccessSource(String content, String url) {
    }

    @Override
    public void onNetWorkError(String path) {
    }

    @Override
    public void onRetry(String path, int retryCount) {
    }

    @Override
    public void onStart(String path) {
    }

    @Override
    public void onFinish(String path) {

    }

    @Override
    public void onProgressChanged(long current, long total) {
    }

    @Override
    public void onCancel(String path) {

    }
}
