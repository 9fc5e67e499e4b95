package com.symevex.yzfm.bean;

import com.symevex.yzfm.app.YZFMJsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

import java.util.List;

/**
 * The home page: headlines, talks, listen-books and the featured talk.
 */
@HttpResponse(parser = YZFMJsonResponseParser.class)
public class JingXuanBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<TopsBean> tops;
        private List<VoiceBean> voice;
        private List<ListenBean> listen;
        private VoiceBean voiceStockSecret;

        public List<TopsBean> getTops() {
            return tops;
        }

        public List<VoiceBean> getVoice() {
            return voice;
        }

        public List<ListenBean> getListen() {
            return listen;
        }

        public VoiceBean getVoiceStockSecret() {
            return voiceStockSecret;
        }

        public static class ListenBean extends ListenItemBean {
        }

        public static class VoiceBean extends ListenItemBean {
        }
    }

    public static class TopsBean {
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
        private List<PlayInfo.Tags> tags;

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

        public List<PlayInfo.Tags> getTags() {
            return tags;
        }
    }
}
