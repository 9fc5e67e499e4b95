package com.symevex.yzfm.bean;

/**
 * What the black-card page shares: title, summary, image, the relation it points to, and the
 * page a shared link opens (jumpOutUrl).
 */
public class ShareConfigModel {
    private String jumpOutUrl;
    private String title;
    private String summary;
    private String img;
    private String relationId;
    private String relationType;

    public String getJumpOutUrl() {
        return jumpOutUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getImg() {
        return img;
    }

    public String getRelationId() {
        return relationId;
    }

    public String getRelationType() {
        return relationType;
    }
}
