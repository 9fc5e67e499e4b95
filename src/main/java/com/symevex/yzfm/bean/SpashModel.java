/*
 * Holds the data for a launch screen: a relation type and id, a jump URL, an ad flag, a share
 * title, picture and description, and a list of ImageModel relations. Every field is private
 * behind a getter and setter that store and return the value unchanged, with no checks or copies.
 */
package com.symevex.yzfm.bean;

import java.util.List;

/**
 * 启动页实体类
 */
public class SpashModel {

    private int relationType;
    private String jumpUrl;
    private int relationId;
    /**
     * Kept as an int rather than a boolean; the class gives its values no meaning, and it reads 0
     * when unset.
     */
    private int isAd;
    private String shareTitle;
    private String sharePic;
    private String shareDesc;
    private List<ImageModel> relations;

    public List<ImageModel> getRelations() {
        return relations;
    }

    /**
     * Keeps the caller's list reference, so later edits to that list show through getRelations.
     */
    public void setRelations(List<ImageModel> relations) {
        this.relations = relations;
    }

    public int getRelationType() {
        return relationType;
    }

    public void setRelationType(int relationType) {
        this.relationType = relationType;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public int getRelationId() {
        return relationId;
    }

    public void setRelationId(int relationId) {
        this.relationId = relationId;
    }

    public int getIsAd() {
        return isAd;
    }

    public void setIsAd(int isAd) {
        this.isAd = isAd;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getSharePic() {
        return sharePic;
    }

    public void setSharePic(String sharePic) {
        this.sharePic = sharePic;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

}
