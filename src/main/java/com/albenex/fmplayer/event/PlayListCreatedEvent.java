/*
 * Holds the PlayList passed in at construction in the public playList field.
 */
package com.albenex.fmplayer.event;

import com.albenex.fmplayer.data.model.PlayList;

public class PlayListCreatedEvent {

    public PlayList playList;

    public PlayListCreatedEvent(PlayList playList) {
        this.playList = playList;
    }
}
