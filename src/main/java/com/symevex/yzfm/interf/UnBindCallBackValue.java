/*
 * Callback with one int argument, plat, delivered through sendPlat.
 */
package com.symevex.yzfm.interf;

public interface UnBindCallBackValue {

    void sendPlat(int plat);
}
