package com.symevex.yzfm.bean;

/**
 * The Android part of an image config: the play icon (p) and the pause icon (s) URLs.
 */
public class AndroidModel {
    private String p;
    private String s;

    public String getP() {
        return p;
    }

    public String getS() {
        return s;
    }
}
