package com.symevex.yzfm.bean;

import com.symevex.yzfm.app.YZFMJsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * A created order: its id, number, amount and how it is paid ("1" WeChat).
 */
@HttpResponse(parser = YZFMJsonResponseParser.class)
public class OrderBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String payMethod;
        private String orderId;
        private String orderNo;
        private String payAmount;

        public String getPayMethod() {
            return payMethod;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getPayAmount() {
            return payAmount;
        }
    }
}
