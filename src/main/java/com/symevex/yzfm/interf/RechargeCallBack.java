/*
 * Callback with no arguments, used to signal a recharge.
 */
package com.symevex.yzfm.interf;

public interface RechargeCallBack {
    void sendRecharge();
}
