package com.symevex.yzfm.bean;

import com.framework.viewmodel.ViewModel;

/**
 * One home-page activity: shown as a floating button (showType 1) or a pop-up (showType 0),
 * at most triggerTimes times in all (triggerType 0), a day (1) or every time (2), until endTime
 * (seconds). A tap opens the target given by actType and relationId like a banner does.
 */
public class ActModel extends ViewModel {
    private int id;
    private String title;
    private String thumb;
    private String closeIcon;
    private float picSizeRadio;
    private int picWidth;
    private int showType;
    private int triggerType;
    private int triggerTimes;
    private long startTime;
    private long endTime;
    private int actType;
    private String relationId;
    private String jumpUrl;
    private String shareTitle;
    private String shareDesc;
    private String sharePic;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getThumb() {
        return thumb;
    }

    public String getCloseIcon() {
        return closeIcon;
    }

    public float getPicSizeRadio() {
        return picSizeRadio;
    }

    public int getPicWidth() {
        return picWidth;
    }

    public int getShowType() {
        return showType;
    }

    public int getTriggerType() {
        return triggerType;
    }

    public int getTriggerTimes() {
        return triggerTimes;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getActType() {
        return actType;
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
