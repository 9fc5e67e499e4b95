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

        public String getAudioName() {
            return audioName;
        }

        public String getAnchorId() {
            return anchorId;
        }

        public String getAnchorName() {
            return anchorName;
        }

        public String getAudioContent() {
            return audioContent;
        }

        public String getAudioLong() {
            return audioLong;
        }

        public String getAudioSize() {
            return audioSize;
        }

        public String getAudioSource() {
            return audioSource;
        }

        public String getAddTime() {
            return addTime;
        }

        public String getEditTime() {
            return editTime;
        }

        public String getColumnId() {
            return columnId;
        }

        public String getTopId() {
            return topId;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public String getSortNo() {
            return sortNo;
        }

        public List<PlayInfo.Tags> getTags() {
            return tags;
        }

        public String getSummary() {
            return summary;
        }
    }
}
