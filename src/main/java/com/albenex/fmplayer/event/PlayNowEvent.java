/*
 * Bundles a PlayList, a play index and an activity string in public fields, all set together by
 * its single constructor.
 */
package com.albenex.fmplayer.event;

import com.albenex.fmplayer.data.model.PlayList;

public class PlayNowEvent {

    public PlayList playList;
    public int playIndex;
    public String activity;

    public PlayNowEvent(PlayList playList, int playIndex, String activity) {
        this.playList = playList;
        this.playIndex = playIndex;
        this.activity = activity;
    }

}
