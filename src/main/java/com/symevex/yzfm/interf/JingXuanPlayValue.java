/*
 * Callback carrying a single boolean play flag.
 */
package com.symevex.yzfm.interf;

public interface JingXuanPlayValue {
    void sendPlayNotifi(boolean play);
}
