/*
 * Three states a list moves between: loading, loaded successfully, or failed to load.
 */
package com.symevex.yzfm.enums;

public enum LoadStateEnum {
    /**
     * 列表正在获取数据或刷新或加载
     */
    LOADING,

    /**
     * 列表获取数据成功
     */
    LOAD_SUCCESS,

    /**
     * 列表获取数据失败
     */
    LOAD_FAIL
}
