// Stands in for the old WeChat SDK's WXAPIFactory (com.tencent.mm.sdk, not served): builds the API on
// the served open SDK's factory.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI(com.tencent.mm.opensdk.openapi.WXAPIFactory.createWXAPI(context, appId));
    }
}
