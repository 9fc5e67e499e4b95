/*
 * Holds the Audio given to the constructor in the public audio field.
 */
package com.albenex.fmplayer.event;

import com.albenex.fmplayer.data.model.Audio;

public class PlayAudioEvent {
    public Audio audio;

    public PlayAudioEvent(Audio audio) {
        this.audio = audio;
    }
}
