package com.symevex.yzfm.bean;

import com.symevex.yzfm.app.YZFMJsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

import java.util.List;

/**
 * The audio the user liked.
 */
@HttpResponse(parser = YZFMJsonResponseParser.class)
public class DoGoodBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String audioId;
        private String audioName;
        private String anchorId;
        private String anchorName;
        private String audioContent;
        private String audioLong;
        private String audioSize;
        private String audioSource;
        private String addTime;
        private String editTime;
        private String columnId;
        private String topId;
        private String thumbnail;
        private String sortNo;
        private List<PlayInfo.Tags> tags;
        private String summary;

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

        public String getAnchorId() {
            return anchorId;
        }

        public void setAnchorId(String anchorId) {
            this.anchorId = anchorId;
        }

        public String getAnchorName() {
            return anchorName;
        }

        public void setAnchorName(String anchorName) {
            this.anchorName = anchorName;
        }

        public String getAudioContent() {
            return audioContent;
        }

        public void setAudioContent(String audioContent) {
            this.audioContent = audioContent;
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

        public String getAudioSource() {
            return audioSource;
        }

        public void setAudioSource(String audioSource) {
            this.audioSource = audioSource;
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

        public String getColumnId() {
            return columnId;
        }

        public void setColumnId(String columnId) {
            this.columnId = columnId;
        }

        public String getTopId() {
            return topId;
        }

        public void setTopId(String topId) {
            this.topId = topId;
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

        public List<PlayInfo.Tags> getTags() {
            return tags;
        }

        public void setTags(List<PlayInfo.Tags> tags) {
            this.tags = tags;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }
    }
}
