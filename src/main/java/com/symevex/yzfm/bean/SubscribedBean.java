package com.symevex.yzfm.bean;

import com.symevex.yzfm.app.YZFMJsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

import java.util.List;

/**
 * The user's subscriptions with their newest audio.
 */
@HttpResponse(parser = YZFMJsonResponseParser.class)
public class SubscribedBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean extends ListenItemBean {
            private List<AudioBean> audio;

            public List<AudioBean> getAudio() {
                return audio;
            }

            public static class AudioBean {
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
                private String time;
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

                public String getTime() {
                    return time;
                }

                public List<PlayInfo.Tags> getTags() {
                    return tags;
                }
            }
        }
    }
}
