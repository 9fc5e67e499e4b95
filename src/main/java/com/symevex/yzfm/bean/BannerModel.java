package com.symevex.yzfm.bean;

import com.framework.viewmodel.ViewModel;

/**
 * One banner: its image, and what a tap opens (bannerType with relationId, or jumpUrl for a web
 * page, with the share texts that page offers).
 */
public class BannerModel extends ViewModel {
    private String title;
    private String thumb;
    private int bannerType;
    private String relationId;
    private String jumpUrl;
    private String shareTitle;
    private String shareDesc;
    private String sharePic;

    public String getTitle() {
        return title;
    }

    public String getThumb() {
        return thumb;
    }

    public int getBannerType() {
        return bannerType;
    }

    public String getRelationId() {
        return relationId;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public String getSharePic() {
        return sharePic;
    }
}
