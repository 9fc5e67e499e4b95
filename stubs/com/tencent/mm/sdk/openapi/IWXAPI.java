// Stands in for the old WeChat SDK's IWXAPI (com.tencent.mm.sdk, not served): hands each call on to the
// served open SDK's IWXAPI.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class IWXAPI {
    private final com.tencent.mm.opensdk.openapi.IWXAPI api;

    IWXAPI(com.tencent.mm.opensdk.openapi.IWXAPI api) {
        this.api = api;
    }

    public boolean registerApp(String appId) {
        return api.registerApp(appId);
    }

    public boolean sendReq(com.tencent.mm.opensdk.modelbase.BaseReq req) {
        return api.sendReq(req);
    }

    /** Passes WeChat's answers in the intent on to the handler (WeChat sends no requests to the app). */
    public boolean handleIntent(Intent intent, final IWXAPIEventHandler handler) {
        return api.handleIntent(intent, new com.tencent.mm.opensdk.openapi.IWXAPIEventHandler() {
            @Override
            public void onReq(com.tencent.mm.opensdk.modelbase.BaseReq req) {
            }

            @Override
            public void onResp(com.tencent.mm.opensdk.modelbase.BaseResp resp) {
                handler.onResp(new BaseResp(resp));
            }
        });
    }
}
