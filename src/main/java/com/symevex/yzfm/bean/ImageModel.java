package com.symevex.yzfm.bean;

/**
 * One splash image: its URL, the system it is for (systemType 1 is Android) and its size
 * ("720x1280", "1080x1920", "1080x2160").
 */
public class ImageModel {
    private String imgPath;
    private int systemType;
    private String size;

    public String getImgPath() {
        return imgPath;
    }

    public int getSystemType() {
        return systemType;
    }

    public String getSize() {
        return size;
    }
}
