// Stands in for HMSAgent's SignInHandler (com.huawei.android.hms.agent, not served): the result of a
// Huawei sign-in, with the account when it succeeded.
package com.huawei.android.hms.agent.hwid.handler;

import com.huawei.hms.support.api.hwid.SignInHuaweiId;

public interface SignInHandler {
    void onResult(int rst, SignInHuaweiId result);
}
