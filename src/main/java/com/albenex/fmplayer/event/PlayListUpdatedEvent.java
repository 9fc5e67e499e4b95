/*
 * Holds a PlayList in a package-private field, so only code in this package can read it.
 */
package com.albenex.fmplayer.event;

import com.albenex.fmplayer.data.model.PlayList;

public class PlayListUpdatedEvent {
    PlayList playList;

    public PlayListUpdatedEvent(PlayList playList) {
        this.playList = playList;
    }
}
