// Stands in for Huawei HMS's PayResultInfo (com.huawei.hms, not served): Huawei pay's signed report of a
// payment. Pay is not rebuilt and answers unpaid, so no report is ever made.
package com.huawei.hms.support.api.pay;

public class PayResultInfo {
}
