/*
 * Saves an audio's playback record through the shared LiteOrm helper, inserting it when no row has
 * its audioId and otherwise updating that row.
 */
package com.albenex.fmplayer.data.model;

import com.albenex.fmplayer.data.source.db.LiteOrmHelper;

import org.xutils.common.util.LogUtil;

public class ListenCache {
    /**
     * 音频播放过程
     */
    public void listenAdd(Audio audio) {
        Audio audioInfo = LiteOrmHelper.getInstance().queryById(audio.getAudioId(), Audio.class);
        if (null == audioInfo) {
            audio.downState = -1;
            LiteOrmHelper.getInstance().insert(audio);
        } else {
            // Copies the stored download state and paths onto the incoming object, so the update
            // keeps them instead of overwriting them with the caller's values.
            audio.downState = audioInfo.downState;
            audio.setAudioLocalPath(audioInfo.getAudioLocalPath());
            audio.setFileSavePath(audioInfo.getFileSavePath());
            LogUtil.e("--PlaybackService----23------->onPlayChanging=" + audio.getPlayLong() + ",getShowPlayProgress=" + audio.getShowPlayProgress());
            LiteOrmHelper.getInstance().update(audio);
        }
    }
}
