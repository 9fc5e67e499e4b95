package com.symevex.yzfm.bean;

import com.symevex.yzfm.app.YZFMJsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

import java.util.List;

/**
 * Search results: listen-books, talks and headlines.
 */
@HttpResponse(parser = YZFMJsonResponseParser.class)
public class SearchResultBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private ListBean list;

        public ListBean getList() {
            return list;
        }

        public static class ListBean {
            private List<ListenBean> listen;
            private List<VoiceBean> voice;
            private List<TopBean> top;

            public List<ListenBean> getListen() {
                return listen;
            }

            public List<VoiceBean> getVoice() {
                return voice;
            }

            public List<TopBean> getTop() {
                return top;
            }
        }
    }

    public static class ListenBean {
        private String listenId;
        private String name;

        public String getListenId() {
            return listenId;
        }

        public String getName() {
            return name;
        }
    }

    public static class TopBean {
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

    public static class VoiceBean {
        private String listenId;
        private String name;

        public String getListenId() {
            return listenId;
        }

        public String getName() {
            return name;
        }
    }
}
