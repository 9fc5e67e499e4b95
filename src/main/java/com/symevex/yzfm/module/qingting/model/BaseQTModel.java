package com.symevex.yzfm.module.qingting.model;

/**
 * A QingTing open API response; data holds its payload.
 */
public class BaseQTModel<T> {
    private T data;

    public T getData() {
        return data;
    }
}
