/*
 * Holds an audio id set at construction; isPlay stays false until a caller assigns it.
 */
package com.albenex.fmplayer.event;

public class PlayUpdatedEvent {

    public long curAudioId;
    public boolean isPlay;

    public PlayUpdatedEvent(long curAudioId) {
        this.curAudioId = curAudioId;
    }

}
