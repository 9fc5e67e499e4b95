/*
 * Carries one listen-history response as an object: the xUtils @HttpResponse annotation ties the
 * type to YZFMJsonResponseParser, and the data list holds one DataBean per history entry. Each
 * DataBean extends PlayInfo and adds its own audio fields, all kept as Strings, so whoever reads
 * them converts any number, duration or flag. Nothing here validates or fills the values; the
 * class only stores what it is given.
 */
package com.symevex.yzfm.bean;

import com.symevex.yzfm.app.YZFMJsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * When an xUtils request is declared to return ListenHistory, this annotation tells xUtils which
 * parser to use for the response.
 */
@HttpResponse(parser = YZFMJsonResponseParser.class)
public class ListenHistory extends BaseBean {

    /**
     * Starts as null; code reading it should handle both null and an empty list.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * DataBean is a non-static inner class, so a hand-built DataBean needs an outer instance, for
     * example history.new DataBean().
     */
    public class DataBean extends PlayInfo {

        private String audioId;
        /**
         * 音频名称
         */
        private String audioName;
        /**
         * 简介
         */
        private String summary;
        private String audioSource;
        /**
         * Kept apart from audioLong; no code here relates the two values or checks their format.
         */
        private String playLong;
        private String audioLong;
        /**
         * 缩略图
         */
        private String thumbnail;
        /**
         * 是否点赞标识
         */
        private String isprase;
        private String relationType;

        public String getTagName() {
            return tagName;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }

        private String tagName;

        public String getIsprase() {
            return isprase;
        }

        public void setIsprase(String isprase) {
            this.isprase = isprase;
        }

        public String getAudioSource() {
            return audioSource;
        }

        public String getSummary() {
            return summary;
        }

        public void setAudioSource(String audioSource) {
            this.audioSource = audioSource;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getAudioId() {
            return audioId;
        }

        public void setAudioId(String audioId) {
            this.audioId = audioId;
        }

        public String getAudioName() {
            return audioName;
        }

        public void setAudioName(String audioName) {
            this.audioName = audioName;
        }


        public String getRelationType() {
            return relationType;
        }

        public void setRelationType(String relationType) {
            this.relationType = relationType;
        }

        public String getPlayLong() {
            return playLong;
        }

        public void setPlayLong(String playLong) {
            this.playLong = playLong;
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

    }
}
