// Stands in for the old WeChat SDK's BaseReq (com.tencent.mm.sdk, not served): the type of a request
// WeChat sends to the app. Requests the app sends are the served open SDK's (see modelpay.PayReq).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
