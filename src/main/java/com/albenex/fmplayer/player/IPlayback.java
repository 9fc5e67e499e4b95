/*
 * Declares the playback contract: playing a single item or a playlist, stepping backward and
 * forward, querying and seeking progress, pausing, setting speed, managing the playlist and mode,
 * and releasing the player. Listeners register a Callback to hear about track switches,
 * completion, play-state changes and buffering. Every callback method except onPlayStatusChanged
 * also carries an isQTPlay flag.
 */
package com.albenex.fmplayer.player;

import android.support.annotation.Nullable;

import com.albenex.fmplayer.data.model.Audio;
import com.albenex.fmplayer.data.model.PlayList;

public interface IPlayback {

    public interface Callback {

        /**
         * The audio argument may be null, so listeners must handle a switch that has no track.
         */
        void onSwitchLast(PlayList playList, @Nullable Audio audio,boolean isQTPlay);

        void onSwitchNext(PlayList playList, @Nullable Audio audio,boolean isQTPlay);

        void onComplete(PlayList playList, @Nullable Audio audio,boolean isQTPlay);

        /**
         * Player passes the playing state in both arguments.
         */
        void onPlayStatusChanged(boolean isPlayValid,boolean isPlaying);

        void onPlayChanging(Audio audio,boolean isQTPlay);

        void onBufferStart(boolean isQTPlay);

        void onBufferEnd(boolean isQTPlay);

        void onBufferPer(int per,boolean isQTPlay);

    }


    public void registerCallback(Callback callback);
    public void removeCallbacks();
    public void unregisterCallback(Callback callback);

    //播放资源
    public boolean play();
    public boolean play(Audio item);
    public boolean play(PlayList list);
    /**
     * startIndex selects the position in the list where playback begins.
     */
    public boolean play(PlayList list,int startIndex);
    public boolean playPrevious();
    public boolean playNext();

    //播放状态
    public boolean isPlaying();
    public Audio getPlayingSong();
    public int getBufferPercentage();
    public long getProgress();
    public void seekTo(long msec);

    void pause();

    void setSpeed(float speed);

    //播放列表
    void setPlayList(PlayList updated);
    PlayList getPlayList();

    //播放模式
    public void setPlayMode(PlayMode playmode);

    void releasePlayer();

}
