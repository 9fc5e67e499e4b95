/*
 * Carries one detail response whose data is a single DataBean rather than a list, decoded through
 * the parser named in the xUtils @HttpResponse annotation. DataBean holds the item's descriptive,
 * pricing, counting and status fields plus a list of AudioBean entries, and each AudioBean extends
 * PlayInfo with per-audio fields. Every scalar value, including prices, counts and times, is a
 * String, so conversion and range checks fall to the caller. Both nested classes are non-static,
 * so each level needs its enclosing instance when built in code.
 */
package com.symevex.yzfm.bean;

import com.symevex.yzfm.app.YZFMJsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * xUtils reads this parser choice when a request is typed to return ShengduDetailBean;
 * ListenHistory, TagListBean, ThirdInfoBean and TingShuDetailBean name the same parser.
 */
@HttpResponse(parser = YZFMJsonResponseParser.class)
public class ShengduDetailBean extends BaseBean {

    /**
     * One object, not a list as in ListenHistory; it stays null until setData is called, so
     * readers should check it before reaching into its fields.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so a hand-built instance needs an outer bean, as in detail.new
     * DataBean().
     */
    public class DataBean {
        private String listenId;
        private String name;
        private String anchorId;
        private String catId;
        private String summary;
        private String thumb;
        private String description;
        /**
         * The price is kept as text; any arithmetic needs an explicit parse by the caller, which
         * must also cope with null or non-numeric values.
         */
        private String price;
        private String sortNo;
        private String releaseStatus;
        /**
         * 是否点赞标识
         */
        private String isprase;
        /**
         * isFree, iscart, isbuy and isprase are all Strings, not booleans, so each must be
         * compared as text; TagListBean holds its isprase as a boolean instead.
         */
        private String isFree;
        private String promotionType;
        /**
         * orderNum, hitNum and praseNum are counts held as Strings; changing one locally means
         * parsing it, changing it and writing a new String back through its setter.
         */
        private String orderNum;
        private String hitNum;
        private String praseNum;
        /**
         * orderTime, addTime and editTime are kept as raw text with no parsing here, so their
         * format is whatever was stored.
         */
        private String orderTime;
        private String addTime;
        private String editTime;
        private String iscart;
        private String isbuy;
        /**
         * selfStatus and selfPrice sit beside releaseStatus and price as separate values; nothing
         * here keeps the two pairs in step.
         */
        private String selfStatus;
        private String selfPrice;
        /**
         * anchorName and anchorFace are stored alongside anchorId; nothing here checks that all
         * three describe the same anchor.
         */
        private String anchorName;
        private String anchorFace;


        public String getAnchorName() {
            return anchorName;
        }

        public void setAnchorName(String anchorName) {
            this.anchorName = anchorName;
        }

        public String getAnchorFace() {
            return anchorFace;
        }

        public void setAnchorFace(String anchorFace) {
            this.anchorFace = anchorFace;
        }

        public String getIsprase() {
            return isprase;
        }

        public void setIsprase(String isprase) {
            this.isprase = isprase;
        }

        public String getPraseNum() {
            return praseNum;
        }

        public void setPraseNum(String praseNum) {
            this.praseNum = praseNum;
        }

        public void setIscart(String iscart) {
            this.iscart = iscart;
        }

        public String getIscart() {
            return iscart;
        }

        public void setSelfStatus(String selfStatus) {
            this.selfStatus = selfStatus;
        }

        public String getSelfStatus() {
            return selfStatus;
        }

        public String getSelfPrice() {
            return selfPrice;
        }

        public void setSelfPrice(String selfPrice) {
            this.selfPrice = selfPrice;
        }

        public void setIsbuy(String isbuy) {
            this.isbuy = isbuy;
        }

        public String getIsbuy() {
            return isbuy;
        }

        public String getListenId() {
            return listenId;
        }

        public void setListenId(String listenId) {
            this.listenId = listenId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAnchorId() {
            return anchorId;
        }

        public void setAnchorId(String anchorId) {
            this.anchorId = anchorId;
        }

        public String getCatId() {
            return catId;
        }

        public void setCatId(String catId) {
            this.catId = catId;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getSortNo() {
            return sortNo;
        }

        public void setSortNo(String sortNo) {
            this.sortNo = sortNo;
        }

        public String getReleaseStatus() {
            return releaseStatus;
        }

        public void setReleaseStatus(String releaseStatus) {
            this.releaseStatus = releaseStatus;
        }

        public String getIsFree() {
            return isFree;
        }

        public void setIsFree(String isFree) {
            this.isFree = isFree;
        }

        public String getPromotionType() {
            return promotionType;
        }

        public void setPromotionType(String promotionType) {
            this.promotionType = promotionType;
        }

        public String getOrderNum() {
            return orderNum;
        }

        public void setOrderNum(String orderNum) {
            this.orderNum = orderNum;
        }

        public String getHitNum() {
            return hitNum;
        }

        public void setHitNum(String hitNum) {
            this.hitNum = hitNum;
        }

        public String getOrderTime() {
            return orderTime;
        }

        public void setOrderTime(String orderTime) {
            this.orderTime = orderTime;
        }

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public String getEditTime() {
            return editTime;
        }

        public void setEditTime(String editTime) {
            this.editTime = editTime;
        }

        /**
         * Declared after the accessors above it; it stays null until setAudio is called, so
         * readers should handle both null and an empty list.
         */
        private List<AudioBean> audio;

        /**
         * Returns the stored list itself, not a copy, so adding or removing entries through the
         * result changes this bean.
         */
        public List<AudioBean> getAudio() {
            return audio;
        }

        /**
         * Keeps the caller's list reference, so later changes the caller makes to that list are
         * seen here too.
         */
        public void setAudio(List<AudioBean> audio) {
            this.audio = audio;
        }

        /**
         * Non-static inner class of DataBean, so a hand-built instance needs a DataBean, as in
         * dataBean.new AudioBean(); it inherits whatever PlayInfo provides.
         */
        public class AudioBean extends PlayInfo {
            private String audioId;
            /**
             * onlyCode and columnId are plain Strings; nothing here enforces uniqueness or checks
             * them against the outer bean's fields.
             */
            private String onlyCode;
            private String columnId;
            private String audioName;
            private String summary;
            /**
             * audioContent is separate from summary; both are free text and neither is trimmed or
             * checked here.
             */
            private String audioContent;
            private String audioSource;
            private String audioLong;
            private String thumbnail;
            private String sortNo;
            /**
             * playTime, downloads and audioLong are Strings, so any sorting or totalling by them
             * needs parsing first; compared as text, "10" comes before "9".
             */
            private String playTime;
            private String downloads;
            private String audioStatus;
            /**
             * audioStatus and delTime are kept as text; nothing here filters out entries by either
             * value.
             */
            private String delTime;
            /**
             * 是否点赞标识
             */
            private String isprase;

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
        }
    }
}
