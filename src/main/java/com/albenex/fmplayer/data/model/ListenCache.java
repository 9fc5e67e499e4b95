package com.albenex.fmplayer.data.model;

import com.albenex.fmplayer.data.source.db.LiteOrmHelper;

import org.xutils.common.util.LogUtil;

public class ListenCache {
    /**
     * 音频播放过程
     */
    public void listenAdd(Audio mAudio) {
        // Looks up the stored row by audioId to choose between insert and update.
        Audio audioInfo = LiteOrmHelper.getInstance().queryById(mAudio.getAudioId(), Audio.class);
        if (null == audioInfo) {
            mAudio.downState = -1;
            LiteOrmHelper.getInstance().insert(mAudio);
        } else {
            // Keep the stored download state and local paths so the update does not overwrite
            // them.
            mAudio.downState = audioInfo.downState;
            mAudio.setAudioLocalPath(audioInfo.getAudioLocalPath());
            mAudio.setFileSavePath(audioInfo.getFileSavePath());
            LogUtil.e("--PlaybackService----23------->onPlayChanging=" + mAudio.getPlayLong() + ",getShowPlayProgress=" + mAudio.getShowPlayProgress());
            LiteOrmHelper.getInstance().update(mAudio);
        }
    }
}
