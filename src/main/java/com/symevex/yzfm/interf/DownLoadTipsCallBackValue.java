/*
 * Callback carrying a boolean connection state for network tips.
 */
package com.symevex.yzfm.interf;

public interface DownLoadTipsCallBackValue {
    void sendNetWorkTips(boolean connect);
}
