// Stands in for Huawei HMS's PayReq (com.huawei.hms, not served): the order handed to Huawei pay.
package com.huawei.hms.support.api.entity.pay;

public class PayReq {
    public String productName;
    public String productDesc;
    public String amount;
    public String requestId;
    public String url;
}
