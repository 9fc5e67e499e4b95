/*
 * Callback reporting whether a music download finished, along with its PlayInfo.
 */
package com.symevex.yzfm.interf;

import com.symevex.yzfm.bean.PlayInfo;

public interface DownLoadMusicCallBackValue {
    void sendDownLoadFinish(boolean musicFinish, PlayInfo info);
}
