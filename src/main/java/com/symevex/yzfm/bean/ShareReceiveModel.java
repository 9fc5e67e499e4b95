package com.symevex.yzfm.bean;

import com.albenex.fmplayer.data.model.Audio;

/**
 * The listen book received through a share, with its first audio.
 */
public class ShareReceiveModel {
    private int relationId;
    private String name;
    private String thumb;
    private String price;
    private Audio audio;

    public int getRelationId() {
        return relationId;
    }

    public String getName() {
        return name;
    }

    public String getThumb() {
        return thumb;
    }

    public String getPrice() {
        return price;
    }

    public Audio getAudio() {
        return audio;
    }
}
