/*
 * Bundles a PlayList, an index into it and an optional activity string in public fields; the
 * two-argument constructor leaves activity null.
 */
package com.albenex.fmplayer.event;

import com.albenex.fmplayer.data.model.PlayList;

public class PlayListNowEvent {

    public PlayList playList;
    public int playIndex;
    public String activity;

    public PlayListNowEvent(PlayList playList, int playIndex) {
        this.playList = playList;
        this.playIndex = playIndex;
    }

    public PlayListNowEvent(PlayList playList, int playIndex, String activity) {
        this.playList = playList;
        this.playIndex = playIndex;
        this.activity = activity;
    }
}
