/*
 * Holds SUCCESS and TICKET as plain public strings, with no parsing or accessors.
 */
package com.symevex.yzfm.bean;

/**
* 请求验证码返回实体类<br>
*/
public class SendSmsModel{

    public String SUCCESS;
    public String TICKET;
}
