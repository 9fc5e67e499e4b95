/*
 * Holds one Audio, set by the constructor, in the public curAudio field.
 */
package com.albenex.fmplayer.event;

import com.albenex.fmplayer.data.model.Audio;

public class DownloadSuccessEvent {

    public Audio curAudio;

    public DownloadSuccessEvent(Audio audio) {
        this.curAudio = audio;
    }
}
