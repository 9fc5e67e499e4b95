/*
 * Response model for an audio search, parsed through YZFMJsonResponseParser: data holds a count
 * and a list of ListBean results, each extending PlayInfo and adding its own fields. Unlike
 * AudioDetailBean, every value here, ids, lengths and counts included, is a String, so numeric use
 * needs parsing by the caller.
 */
package com.symevex.yzfm.bean;

import com.symevex.yzfm.app.YZFMJsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = YZFMJsonResponseParser.class)
public class AudioSearchBean extends BaseBean {

    private AudioDataBean data;

    public AudioDataBean getData() {
        return data;
    }

    public void setData(AudioDataBean data) {
        this.data = data;
    }

    public class AudioDataBean {

        /**
         * count is kept as text and is not derived from list, so the two are not forced to match.
         */
        private String count;
        private List<ListBean> list;

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        /**
         * Returns the stored list reference, null when the response had no list.
         */
        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Extends PlayInfo, so a search result can be passed where a PlayInfo is expected; nested
         * two levels deep as an inner class, it needs an enclosing AudioDataBean.
         */
        public class ListBean extends PlayInfo{

            /**
             * As a String, "0012" and "12" are different ids; parse both sides before matching
             * against int ids.
             */
            private String audioId;
            private String onlyCode;
            private String columnId;
            private String summary;
            private String audioContent;
            private String audioSource;
            /**
             * Integer.parseInt throws NumberFormatException on both null and "", so check before
             * converting this length.
             */
            private String audioLong;
            private String thumbnail;
            private String sortNo;
            private String playTime;
            private String downloads;
            /**
             * audioStatus is text, so comparing it with a number needs equals on a string such as
             * "1" or a parse first.
             */
            private String audioStatus;
            private String delTime;
            private String audioName;

            public String getAudioId() {
                return audioId;
            }

            /**
             * Setters store the value as given; no trimming or format check.
             */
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
