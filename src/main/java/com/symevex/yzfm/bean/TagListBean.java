/*
 * Carries a tag-list response as a list of DataBean entries, with the xUtils @HttpResponse
 * annotation naming YZFMJsonResponseParser for decoding. Each DataBean holds audio, column, anchor
 * and tag fields as Strings, except isprase, which here is a primitive boolean. This DataBean does
 * not extend PlayInfo, unlike the audio entry types in ListenHistory and the detail beans.
 */
package com.symevex.yzfm.bean;

import com.symevex.yzfm.app.YZFMJsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = YZFMJsonResponseParser.class)
public class TagListBean extends BaseBean {

    /**
     * Null until setData is called; callers should handle both null and an empty list.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Non-static inner class; a hand-built entry needs a TagListBean instance, as in tags.new
     * DataBean().
     */
    public class DataBean {
        private String audioId;
        private String topId;
        private String audioLong;
        /**
         * audioSize is a String, so any size arithmetic or formatting needs parsing by the caller.
         */
        private String audioSize;
        private String anchorId;
        private String columnId;
        private String audioName;
        private String summary;
        private String topName;
        private String audioSource;
        private String thumbnail;

        /**
         * The boolean getter is named isprase() rather than getIsprase(). Callers used to the
         * String getIsprase() of the other beans must change both the method name and the type
         * they expect.
         */
        public boolean isprase() {
            return isprase;
        }

        public void setIsprase(boolean isprase) {
            this.isprase = isprase;
        }

        /**
         * Primitive boolean, so it reads false until setIsprase(true) is called; unlike the String
         * flags in the other beans it cannot be null.
         */
        private boolean isprase;

        /**
         * tagName is stored as one String per entry; nothing here ties it to topName or topId.
         */
        private String tagName;

        public String getAudioId() {
            return audioId;
        }

        public void setAudioId(String audioId) {
            this.audioId = audioId;
        }

        public String getTopId() {
            return topId;
        }

        public void setTopId(String topId) {
            this.topId = topId;
        }

        public String getTagName() {
            return tagName;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }

        public String getTopName() {
            return topName;
        }

        public void setTopName(String topName) {
            this.topName = topName;
        }

        public String getAudioLong() {
            return audioLong;
        }

        public void setAudioLong(String audioLong) {
            this.audioLong = audioLong;
        }

        public String getAudioSize() {
            return audioSize;
        }

        public void setAudioSize(String audioSize) {
            this.audioSize = audioSize;
        }

        public String getAnchorId() {
            return anchorId;
        }

        public void setAnchorId(String anchorId) {
            this.anchorId = anchorId;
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

        public String getAudioSource() {
            return audioSource;
        }

        public void setAudioSource(String audioSource) {
            this.audioSource = audioSource;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

    }
}
