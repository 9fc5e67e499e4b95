// Stands in for the old WeChat SDK's BaseResp (com.tencent.mm.sdk, not served): WeChat's answer to a
// request, carried over from the served open SDK's response of the same name.
package com.tencent.mm.sdk.modelbase;

public class BaseResp {
    public int errCode;
    private final int type;

    public BaseResp(com.tencent.mm.opensdk.modelbase.BaseResp resp) {
        type = resp.getType();
        errCode = resp.errCode;
    }

    public int getType() {
        return type;
    }
}
