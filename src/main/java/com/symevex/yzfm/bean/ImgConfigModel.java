package com.symevex.yzfm.bean;

/**
 * An image config valid until eTime (seconds); imgInfoJson holds an ImgInfoJsonModel as JSON text.
 */
public class ImgConfigModel {
    private long eTime;
    private String imgInfoJson;

    public long geteTime() {
        return eTime;
    }

    public String getImgInfoJson() {
        return imgInfoJson;
    }
}
