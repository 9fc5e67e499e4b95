package com.symevex.yzfm.bean;

import com.framework.resultmodel.BaseApiResult;

/**
 * An order the server created: its id and number, the amount to pay and how (payMethod "2" is the
 * balance, else WeChat or Huawei pay). code and msg are the order's own result (100 is created).
 */
public class OrderModel extends BaseApiResult {
    private String orderId;
    private String orderNo;
    private String payAmount;
    private String payMethod;
    private String goodName;

    public String getOrderId() {
        return orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public String getPayMethod() {
        return payMethod;
    }

    public String getGoodName() {
        return goodName;
    }
}
