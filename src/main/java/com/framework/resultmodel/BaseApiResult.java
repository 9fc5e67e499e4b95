/*
 * Holds the status code and message fields shared by API responses.
 */
package com.framework.resultmodel;

/**
 * 说明：基本数据结果实体
 */

public class  BaseApiResult {
    public int code;
    public String msg;
}
