// Stands in for the old WeChat SDK's PayReq (com.tencent.mm.sdk, not served): the served open SDK's
// PayReq, which has the same fields.
package com.tencent.mm.sdk.modelpay;

public class PayReq extends com.tencent.mm.opensdk.modelpay.PayReq {
}
