/*
 * Carries one detail response decoded through the parser named in the xUtils @HttpResponse
 * annotation, with data holding a single DataBean. DataBean has the same item fields as
 * ShengduDetailBean's DataBean but holds just one AudioBean, not a list, and adds a list of Tags.
 * AudioBean extends PlayInfo and repeats anchorName and anchorFace at the audio level, while Tags
 * is a plain holder of tag fields. All scalar values are Strings, and every nested class is
 * non-static. Hand-built instances therefore need their enclosing object: bean.new DataBean(),
 * then data.new AudioBean() or data.new Tags().
 */
package com.symevex.yzfm.bean;

import com.symevex.yzfm.app.YZFMJsonResponseParser;

import java.util.ArrayList;

import org.xutils.http.annotation.HttpResponse;

/**
 * Same parser as the other response beans here; xUtils reads it when a request is typed to return
 * TingShuDetailBean.
 */
@HttpResponse(parser = YZFMJsonResponseParser.class)
public class TingShuDetailBean extends BaseBean {

        /**
         * This field is package-private, not private, so other classes in com.symevex.yzfm.bean can
         * read and write it directly without going through getData or setData.
         */
        DataBean data;

        /**
         * Returns the stored DataBean itself, so changes made through it are seen by every holder
         * of this bean; null until set.
         */
        public DataBean getData() {
            return data;
        }

        /**
         * Replaces the whole DataBean; this bean no longer holds the previous object.
         */
        public void setData(DataBean data) {
            this.data = data;
        }
        /**
         * Most fields are private with accessors, but anchorName, anchorFace and tags have no
         * modifier, so package code can bypass the accessors for those three.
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
             * price and selfPrice are text; compare or add them only after parsing, and handle
             * null, since nothing here gives them a default.
             */
            private String price;
            private String sortNo;
            private String releaseStatus;
            /**
             * isFree, iscart, isbuy and isprase are String flags, so a test must compare text and
             * treat null as its own case.
             */
            private String isFree;
            private String promotionType;
            private String orderNum;
            /**
             * hitNum, orderNum and praseNum are counts stored as Strings; as text "100" sorts
             * before "99", so numeric ordering needs parsing.
             */
            private String hitNum;
            /**
             * orderTime, addTime and editTime are kept unparsed; their format is whatever the
             * setter received.
             */
            private String orderTime;
            private String addTime;
            private String editTime;
            private String iscart;
            private String isbuy;
            private String selfStatus;
            private String selfPrice;
            /**
             * praseNum stays a String here too; whether it moves together with isprase is up to
             * the code that calls the setters.
             */
            private String praseNum;

            /**
             * anchorName and anchorFace also exist on AudioBean; the item-level and audio-level
             * values are stored independently, and nothing here copies one to the other.
             */
            String anchorName;
            String anchorFace;

            /**
             * Returns the live ArrayList, not a copy, so callers that sort or filter it in place
             * change this bean.
             */
            public ArrayList<Tags> getTags() {
                return tags;
            }

            /**
             * Stores the caller's ArrayList reference as is. Because the parameter type is
             * ArrayList, a List from Arrays.asList or List.of must be wrapped in an ArrayList
             * before it can be passed.
             */
            public void setTags(ArrayList<Tags> tags) {
                this.tags = tags;
            }

            /**
             * Null until setTags is called; readers should check it before iterating.
             */
            ArrayList<Tags>tags;

            public String getIsprase() {
                return isprase;
            }

            public void setIsprase(String isprase) {
                this.isprase = isprase;
            }

            /**
             * This is the only isprase in this bean; unlike ShengduDetailBean's audio entries,
             * this AudioBean has no isprase of its own.
             */
            private String isprase;

            public String getAnchorName() {
                return anchorName;
            }

            public void setAnchorName(String anchorName) {
                this.anchorName = anchorName;
            }

            public void setAnchorFace(String anchorFace) {
                this.anchorFace = anchorFace;
            }

            public String getAnchorFace() {
                return anchorFace;
            }

            public String getPraseNum() {
                return praseNum;
            }

            public void setPraseNum(String praseNum) {
                this.praseNum = praseNum;
            }

            public void setSelfPrice(String selfPrice) {
                this.selfPrice = selfPrice;
            }

            public void setSelfStatus(String selfStatus) {
                this.selfStatus = selfStatus;
            }

            public String getSelfPrice() {
                return selfPrice;
            }

            public String getSelfStatus() {
                return selfStatus;
            }

            public void setIscart(String iscart) {
                this.iscart = iscart;
            }

            public String getIscart() {
                return iscart;
            }

            public void setIsbuy(String isbuy) {
                this.isbuy = isbuy;
            }

            public String getIsbuy() {
                return isbuy;
            }

            public String getHitNum() {
                return hitNum;
            }

            public void setHitNum(String hitNum) {
                this.hitNum = hitNum;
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
             * Returns one AudioBean rather than a list, so code shared with ShengduDetailBean,
             * whose getAudio returns List<AudioBean>, cannot treat the two alike.
             */
            public AudioBean getAudio() {
                return audio;
            }

            /**
             * Stores the given AudioBean reference; passing null leaves the item with no audio.
             */
            public void setAudio(AudioBean audio) {
                this.audio = audio;
            }
            /**
             * Declared after its accessors; null until setAudio is called.
             */
            private AudioBean audio;

            /**
             * Extends PlayInfo like the audio entries in ListenHistory and ShengduDetailBean, so
             * code that accepts a PlayInfo can take it; its own fields are all Strings.
             */
            public class AudioBean extends PlayInfo {
               private String audioId;
                private String onlyCode;
                private String columnId;
                private String audioName;
                private String summary;
                /**
                 * audioContent is kept apart from summary; both are free text, with no length
                 * limit or trimming here.
                 */
                private String audioContent;
                private String audioSource;
                private String audioLong;
                private String thumbnail;
                /**
                 * sortNo, playTime and downloads are Strings, so sorting by them as text puts "10"
                 * before "9"; parse them before comparing.
                 */
                private String sortNo;
                private String playTime;
                private String downloads;
                /**
                 * audioStatus and delTime are stored as given; nothing here hides or skips an
                 * entry based on them.
                 */
                private String audioStatus;
                private String delTime;

                /**
                 * Audio-level anchor fields, set independently of the DataBean's anchorName and
                 * anchorFace.
                 */
                private String anchorName;
                private String anchorFace;

                public String getAnchorFace() {
                    return anchorFace;
                }

                public void setAnchorFace(String anchorFace) {
                    this.anchorFace = anchorFace;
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

                public String getAnchorName() {
                    return anchorName;
                }

                public void setAnchorName(String anchorName) {
                    this.anchorName = anchorName;
                }
            }
            /**
             * Non-static inner class of DataBean and not a PlayInfo. Its fields have no modifier,
             * so package code can read them without the getters, and a hand-built one needs
             * data.new Tags().
             */
            public class Tags{
                String tagId;        //标签id
                String tagName;      //标签名称
                String columnId;     //栏目id
                String initial;      //首字符
                String searchColumn; //搜索字段
                /**
                 * useCount is text like the other fields, so ranking tags by it needs parsing; as
                 * text "100" sorts before "20".
                 */
                String useCount;     //使用次数
                String manager;      //管理员
                String tagStatus;    //状态
                /**
                 * addTime and hiddenTime are kept unparsed; nothing here compares them or derives
                 * a visible state from them.
                 */
                String addTime;      //入库时间
                String hiddenTime;   //隐藏时间

                /**
                 * All ten getters come first and all ten setters follow, so a new field needs one
                 * entry in each group.
                 */
                public String getTagId() {
                    return tagId;
                }

                public String getTagName() {
                    return tagName;
                }

                public String getColumnId() {
                    return columnId;
                }

                public String getInitial() {
                    return initial;
                }

                public String getSearchColumn() {
                    return searchColumn;
                }

                public String getUseCount() {
                    return useCount;
                }

                public String getManager() {
                    return manager;
                }

                public String getTagStatus() {
                    return tagStatus;
                }

                public String getAddTime() {
                    return addTime;
                }

                public String getHiddenTime() {
                    return hiddenTime;
                }

                /**
                 * Each setter stores its argument without checks; null is kept as null.
                 */
                public void setTagId(String tagId) {
                    this.tagId = tagId;
                }

                public void setTagName(String tagName) {
                    this.tagName = tagName;
                }

                public void setColumnId(String columnId) {
                    this.columnId = columnId;
                }

                public void setInitial(String initial) {
                    this.initial = initial;
                }

                public void setSearchColumn(String searchColumn) {
                    this.searchColumn = searchColumn;
                }

                public void setUseCount(String useCount) {
                    this.useCount = useCount;
                }

                public void setManager(String manager) {
                    this.manager = manager;
                }

                public void setTagStatus(String tagStatus) {
                    this.tagStatus = tagStatus;
                }

                public void setAddTime(String addTime) {
                    this.addTime = addTime;
                }

                public void setHiddenTime(String hiddenTime) {
                    this.hiddenTime = hiddenTime;
                }
            }
        }

}
