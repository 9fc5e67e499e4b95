/*
 * Describes one playable audio item, extending PlayInfo with a flat set of String fields that
 * follow the keys in the sample block. Each field is reached through a plain getter and setter
 * with no parsing or checks. Three fields, thumbnail, columnId and isprase, have no key in the
 * sample. An inner Tags class carries the fields of a single tag record. Nothing here converts
 * numbers or times, so callers parse the text themselves.
 */
package com.symevex.yzfm.bean.table;

import com.symevex.yzfm.bean.PlayInfo;

/**
 * Inherits whatever PlayInfo declares, so a TableIco can go anywhere a PlayInfo is expected, while
 * the fields added here are reachable only through this type.
 */
public class TableIco extends PlayInfo {

    /**
     * audioId : CO000012017082417162902422
     * anchorName : 腾讯
     * onlyCode : E00186201708241716126153624036
     * audioName : 援藏
     * summary : 测试
     * audioContent : 测试
     * audioSource :
     * audioLong : 300
     * current:0表示预约的提示音，1表示节目音
     * sortNo : 0
     * playTime : null
     * downloads : 1
     * audioStatus : 1
     * delTime : null
     * topTitle : 本期关注
     * topId : T000012017082417162609814
     */

    private String audioId;
    private String anchorName;
    private String onlyCode;
    private String audioName;
    private String summary;
    private String audioContent;
    private String audioSource;
    /**
     * Length kept as text. The sample shows 300 with no unit stated, so any arithmetic needs
     * parsing plus a null or empty check first.
     */
    private String audioLong;
    private String sortNo;
    /**
     * The sample shows null for this field and for delTime, so code reading either must expect
     * null.
     */
    private String playTime;
    /**
     * A count stored as text, with no numeric default.
     */
    private String downloads;
    private String audioStatus;
    private String delTime;
    private String topTitle;
    private String topId;
    /**
     * Neither thumbnail nor columnId appears in the sample block, and both start as null.
     */
    private String thumbnail;
    private String columnId;
    /**
     * Stored as text rather than an int, so a check against its two documented values must use
     * string equality and handle null separately.
     */
    private String current;  //0表示预约的提示音，1表示节目音
    /**
     * No key for this appears in the sample block, so it stays null until setIsprase is called.
     */
    private String isprase; //播放状态

    public String getIsprase() {
        return isprase;
    }

    public void setIsprase(String isprase) {
        this.isprase = isprase;
    }

    public String getAudioId() {
        return audioId;
    }

    public void setAudioId(String audioId) {
        this.audioId = audioId;
    }

    public String getOnlyCode() {
        return onlyCode;
    }

    public void setOnlyCode(String onlyCode) {
        this.onlyCode = onlyCode;
    }

    public String getColumnId() {
        return columnId;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public String getAudioName() {
        return audioName;
    }

    public void setAudioName(String audioName) {
        this.audioName = audioName;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getAudioContent() {
        return audioContent;
    }

    public void setAudioContent(String audioContent) {
        this.audioContent = audioContent;
    }

    public String getAudioSource() {
        return audioSource;
    }

    public void setAudioSource(String audioSource) {
        this.audioSource = audioSource;
    }

    public String getAudioLong() {
        return audioLong;
    }

    public void setAudioLong(String audioLong) {
        this.audioLong = audioLong;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getSortNo() {
        return sortNo;
    }

    public void setSortNo(String sortNo) {
        this.sortNo = sortNo;
    }

    public String getPlayTime() {
        return playTime;
    }

    public void setPlayTime(String playTime) {
        this.playTime = playTime;
    }

    public String getDownloads() {
        return downloads;
    }

    public void setDownloads(String downloads) {
        this.downloads = downloads;
    }

    public String getAudioStatus() {
        return audioStatus;
    }

    public void setAudioStatus(String audioStatus) {
        this.audioStatus = audioStatus;
    }

    public String getDelTime() {
        return delTime;
    }

    public void setDelTime(String delTime) {
        this.delTime = delTime;
    }

    public String getTopTitle() {
        return topTitle;
    }

    public void setTopTitle(String topTitle) {
        this.topTitle = topTitle;
    }

    public String getTopId() {
        return topId;
    }

    public void setTopId(String topId) {
        this.topId = topId;
    }

    public String getAnchorName() {
        return anchorName;
    }

    public void setAnchorName(String anchorName) {
        this.anchorName = anchorName;
    }


    public String getCurrent() {
        return current;
    }

    public void setCurrent(String current) {
        this.current = current;
    }

    /**
     * Non-static inner class, so an instance needs an enclosing TableIco. Its columnId is separate
     * from the outer class's columnId field. Every accessor works on a package-private field with
     * no checks.
     */
    public class Tags {
        String tagId;
        String tagName;
        String columnId;
        String initial;
        String searchColumn;
        /**
         * A usage count carried as text, like the other numeric-looking values here.
         */
        String useCount;
        String manager;
        String tagStatus;
        /**
         * Both addTime and hiddenTime are plain strings, and nothing here parses them.
         */
        String addTime;
        String hiddenTime;

        public String getTagId() {
            return tagId;
        }

        public String getTagName() {
            return tagName;
        }

        public String getColumnId() {
            return columnId;
        }

        public String getInitial() {
            return initial;
        }

        public String getSearchColumn() {
            return searchColumn;
        }

        public String getUseCount() {
            return useCount;
        }

        public String getManager() {
            return manager;
        }

        public String getTagStatus() {
            return tagStatus;
        }

        public String getAddTime() {
            return addTime;
        }

        public String getHiddenTime() {
            return hiddenTime;
        }

        /**
         * The setters follow all the getters, the reverse of the outer class's paired order. Each
         * one just stores its argument.
         */
        public void setTagId(String tagId) {
            this.tagId = tagId;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }

        public void setColumnId(String columnId) {
            this.columnId = columnId;
        }

        public void setInitial(String initial) {
            this.initial = initial;
        }

        public void setSearchColumn(String searchColumn) {
            this.searchColumn = searchColumn;
        }

        public void setUseCount(String useCount) {
            this.useCount = useCount;
        }

        public void setManager(String manager) {
            this.manager = manager;
        }

        public void setTagStatus(String tagStatus) {
            this.tagStatus = tagStatus;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public void setHiddenTime(String hiddenTime) {
            this.hiddenTime = hiddenTime;
        }
    }

}
