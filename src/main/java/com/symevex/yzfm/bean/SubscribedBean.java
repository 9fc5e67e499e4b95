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

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private String listenId;
            private String catId;
            private String name;
            private String summary;
            private String thumb;
            private String price;
            private String selfPrice;
            private String isFree;
            private String orderTime;
            private String promotionType;
            private List<AudioBean> audio;

            public String getListenId() {
                return listenId;
            }

            public void setListenId(String listenId) {
                this.listenId = listenId;
            }

            public String getCatId() {
                return catId;
            }

            public void setCatId(String catId) {
                this.catId = catId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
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

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getSelfPrice() {
                return selfPrice;
            }

            public void setSelfPrice(String selfPrice) {
                this.selfPrice = selfPrice;
            }

            public String getIsFree() {
                return isFree;
            }

            public void setIsFree(String isFree) {
                this.isFree = isFree;
            }

            public String getOrderTime() {
                return orderTime;
            }

            public void setOrderTime(String orderTime) {
                this.orderTime = orderTime;
            }

            public String getPromotionType() {
                return promotionType;
            }

            public void setPromotionType(String promotionType) {
                this.promotionType = promotionType;
            }

            public List<AudioBean> getAudio() {
                return audio;
            }

            public void setAudio(List<AudioBean> audio) {
                this.audio = audio;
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

                public String getTime() {
                    return time;
                }

                public void setTime(String time) {
                    this.time = time;
                }

                public List<PlayInfo.Tags> getTags() {
                    return tags;
                }

                public void setTags(List<PlayInfo.Tags> tags) {
                    this.tags = tags;
                }
            }
        }
    }
}
