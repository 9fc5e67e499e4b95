/*
 * Holds the Song passed to the constructor in the public song field.
 */
package com.albenex.fmplayer.event;

import com.albenex.fmplayer.data.model.Song;

public class FavoriteChangeEvent {

    public Song song;

    public FavoriteChangeEvent(Song song) {
        this.song = song;
    }
}
