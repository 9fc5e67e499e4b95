/*
 * Callbacks through which playback reports track changes, pause and resume, progress, timer
 * countdown, list state and completion.
 */
package com.symevex.yzfm.service;

import com.symevex.yzfm.bean.PlayInfo;

public interface OnPlayerEventListener {
    void onChange(PlayInfo music); // 切歌

    void onPlayerPause();

    void onPlayerResume();

    void onPublish(int progress);

    void onTimer(long remain);

    void onList(boolean hasLocalMusic);
    void onPlayFinish(boolean isfinished);

}
