/*
 * Wraps the Audio passed to the constructor in the public curAudio field.
 */
package com.albenex.fmplayer.event;

import com.albenex.fmplayer.data.model.Audio;

public class DownloadEvent {

    public Audio curAudio;

    public DownloadEvent(Audio audio) {
        this.curAudio = audio;
    }
}
