// Stands in for HMSAgent's HWPayConstants (com.huawei.android.hms.agent, not served): builds a Huawei
// pay order and gives the messages for pay result codes.
package com.huawei.android.hms.agent;

import com.huawei.hms.support.api.entity.pay.PayReq;

import java.util.Locale;

public class HWPayConstants {

    /** An order for the amount in yuan, named productName, numbered orderNo, confirmed to notifyUrl. */
    public static PayReq createPayReq(float amount, String productName, String orderNo, String notifyUrl) {
        PayReq req = new PayReq();
        req.amount = String.format(Locale.US, "%.2f", amount);
        req.productName = productName;
        req.productDesc = productName;
        req.requestId = orderNo;
        req.url = notifyUrl;
        return req;
    }

    public static class PayResultCode {
        /** Huawei Mobile Services are not on this device, so nothing is paid. */
        static final int HMS_UNAVAILABLE = -1005;

        public static String getMsg(int code) {
            if (code == HMS_UNAVAILABLE) return "华为移动服务不可用，未支付";
            return "华为支付失败(" + code + ")";
        }
    }
}
