/*
 * Callback with no arguments, used to signal a logout.
 */
package com.symevex.yzfm.interf;

public interface LogoutCallBackValue {

    void sendLogout();
}
