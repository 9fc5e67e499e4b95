// Stands in for HMSAgent's PaySignUtil (com.huawei.android.hms.agent, not served): checks Huawei pay's
// signature on a payment report. Pay is not rebuilt and makes no signed reports, so none passes.
package com.huawei.android.hms.agent.pay;

import com.huawei.hms.support.api.pay.PayResultInfo;

public class PaySignUtil {
    public static boolean checkSign(PayResultInfo info, String publicKey) {
        return false;
    }
}
