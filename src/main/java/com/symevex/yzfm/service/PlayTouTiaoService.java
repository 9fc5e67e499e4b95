package com.symevex.yzfm.service;

import android.app.Activity;

import com.symevex.yzfm.bean.PlayInfo;

/**
 * A headline (头条) item is already a PlayInfo, so it is played as it is.
 */
public abstract class PlayTouTiaoService extends PlayMusic {
    private final PlayInfo mOnlineMusic;

    public PlayTouTiaoService(Activity activity, PlayInfo onlineMusic) {
        super(activity);
        mOnlineMusic = onlineMusic;
    }

    @Override
    protected void getPlayInfo() {
        music = mOnlineMusic;
        checkCounter();
    }
}
