package com.symevex.yzfm.bean;

import com.framework.utils.Util;
import com.framework.viewmodel.ViewModel;

/**
 * A master course (or an item shown as one): what it is (catId, 300 for a QingTing album), its
 * texts and covers, its price, and for the recommended course the audio a tap plays (relationType
 * with relationId and keyId). promotionType 0 is the plain price, 1 a promotion price (selfPrice
 * shown beside the struck-through price), anything else limited-time free.
 */
public class BigCourseModel extends ViewModel {
    private String id;
    private int catId;
    private String name;
    private String title;
    private String summary;
    private String description;
    private String thumb;
    private String thumbnail;
    private String img;
    private String imgRectangle;
    private String audioName;
    private int audioLong;
    private String audioContent;
    private String audioSource;
    private String relationId;
    private String relationType;
    private String keyId;
    private int qtId;
    private int bookListCount;
    private boolean isNew;
    /**
     * "1" when the course is free.
     */
    private String isFree;
    private int promotionType;
    private String price;
    private String selfPrice;
    private boolean isBlackCardAuth;
    private int isFinish;
    private int updateCount;
    /**
     * Time of the last update, in seconds.
     */
    private long editTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getCatId() {
        return catId;
    }

    public void setCatId(int catId) {
        this.catId = catId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getDescription() {
        return description;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getImg() {
        return img;
    }

    public String getImgRectangle() {
        return imgRectangle;
    }

    public String getAudioName() {
        return audioName;
    }

    public int getAudioLong() {
        return audioLong;
    }

    public String getAudioContent() {
        return audioContent;
    }

    public String getAudioSource() {
        return audioSource;
    }

    public String getRelationId() {
        return relationId;
    }

    public String getRelationType() {
        return relationType;
    }

    public String getKeyId() {
        return keyId;
    }

    public int getQtId() {
        return qtId;
    }

    public int getBookListCount() {
        return bookListCount;
    }

    public boolean isNew() {
        return isNew;
    }

    public int getPromotionType() {
        return promotionType;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSelfPrice() {
        return selfPrice;
    }

    public void setSelfPrice(String selfPrice) {
        this.selfPrice = selfPrice;
    }

    public boolean isBlackCardAuth() {
        return isBlackCardAuth;
    }

    public int getIsFinish() {
        return isFinish;
    }

    public int getUpdateCount() {
        return updateCount;
    }

    public boolean isFree() {
        return "1".equals(isFree);
    }

    /**
     * The price shown: the promotion price (selfPrice) under promotionType 1, else price.
     */
    public String getShowPrice() {
        return promotionType == 1 ? selfPrice : price;
    }

    /**
     * The original price, shown struck through beside a promotion.
     */
    public String getOriPrice() {
        return price;
    }

    /**
     * How long ago the course was last updated: "刚刚" under a minute, then minutes, hours, and
     * the date after a day.
     */
    public String getShowTime() {
        long time = editTime * 1000;
        long passed = System.currentTimeMillis() - time;
        if (passed < 60 * 1000L) {
            return "刚刚";
        } else if (passed < 60 * 60 * 1000L) {
            return passed / (60 * 1000L) + "分钟前更新";
        } else if (passed < 24 * 60 * 60 * 1000L) {
            return passed / (60 * 60 * 1000L) + "小时前更新";
        }
        return Util.getFormatTime(time, "MM月dd日更新");
    }
}
