/*
 * Callback passing a sex selection as an int code.
 */
package com.symevex.yzfm.interf;

public interface SexCallBackValue {
    void sendSex(int sex);
}
