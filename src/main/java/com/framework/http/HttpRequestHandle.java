package com.framework.http;

/**
 * A request on its way, as doGet/doPost hand it back: the caller may cancel it, and the callback
 * then gets onCancel and onFinish instead of its result.
 */
public interface HttpRequestHandle {

    void cancel();

    boolean isCancelled();
}
