// Stands in for HMSAgent's PayHandler (com.huawei.android.hms.agent, not served): the result of a
// Huawei payment.
package com.huawei.android.hms.agent.pay.handler;

import com.huawei.hms.support.api.pay.PayResultInfo;

public interface PayHandler {
    void onResult(int retCode, PayResultInfo payInfo);
}
