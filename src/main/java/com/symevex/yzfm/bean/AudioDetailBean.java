/*
 * Response model for an audio detail request, parsed through YZFMJsonResponseParser. data holds
 * one DataBean with numeric ids, counts, time values, two flags, anchor name and face, and a list
 * of TagsBean. Every member is a private field behind a plain getter and setter, with no
 * conversion or validation, so values arrive exactly as the parser writes them.
 */
package com.symevex.yzfm.bean;

import com.symevex.yzfm.app.YZFMJsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = YZFMJsonResponseParser.class)
public class AudioDetailBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * DataBean and its TagsBean are inner, non-static classes, so an instance can exist only with
     * an enclosing instance of its outer class.
     */
    public class DataBean {

        /**
         * Ids here are int, while AudioSearchBean's list items keep them as String, so moving an
         * audio between the two models needs a conversion.
         */
        private int audioId;
        private String onlyCode;
        private int anchorId;
        private int columnId;
        private String audioName;
        private String summary;
        private String audioContent;
        private String audioSource;
        /**
         * audioSize and audioLong are int with no unit stated in code; an unset value reads as 0,
         * which looks the same as a real zero.
         */
        private int audioSize;
        private int audioLong;
        private String thumbnail;
        private int sortNo;
        private int playTime;
        private int downloads;
        private int audioStatus;
        /**
         * addTime, editTime and delTime are int, so a value above 2147483647 cannot be stored in
         * them.
         */
        private int addTime;
        private int editTime;
        private int delTime;
        private int praseNum;
        /**
         * isprase and isbuy are primitive booleans, so an absent key reads as false.
         */
        private boolean isprase;
        private String anchorName;
        private String anchorFace;
        private boolean isbuy;
        /**
         * Null until set; iterating it without a check throws when the response carries no tags.
         */
        private List<TagsBean> tags;

        public int getAudioId() {
            return audioId;
        }

        public void setAudioId(int audioId) {
            this.audioId = audioId;
        }

        public String getOnlyCode() {
            return onlyCode;
        }

        public void setOnlyCode(String onlyCode) {
            this.onlyCode = onlyCode;
        }

        public int getAnchorId() {
            return anchorId;
        }

        public void setAnchorId(int anchorId) {
            this.anchorId = anchorId;
        }

        public int getColumnId() {
            return columnId;
        }

        public void setColumnId(int columnId) {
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

        public int getAudioSize() {
            return audioSize;
        }

        public void setAudioSize(int audioSize) {
            this.audioSize = audioSize;
        }

        public int getAudioLong() {
            return audioLong;
        }

        public void setAudioLong(int audioLong) {
            this.audioLong = audioLong;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public int getSortNo() {
            return sortNo;
        }

        public void setSortNo(int sortNo) {
            this.sortNo = sortNo;
        }

        public int getPlayTime() {
            return playTime;
        }

        public void setPlayTime(int playTime) {
            this.playTime = playTime;
        }

        public int getDownloads() {
            return downloads;
        }

        public void setDownloads(int downloads) {
            this.downloads = downloads;
        }

        public int getAudioStatus() {
            return audioStatus;
        }

        public void setAudioStatus(int audioStatus) {
            this.audioStatus = audioStatus;
        }

        public int getAddTime() {
            return addTime;
        }

        public void setAddTime(int addTime) {
            this.addTime = addTime;
        }

        public int getEditTime() {
            return editTime;
        }

        public void setEditTime(int editTime) {
            this.editTime = editTime;
        }

        public int getDelTime() {
            return delTime;
        }

        public void setDelTime(int delTime) {
            this.delTime = delTime;
        }

        /**
         * Getter name is "is" plus the capitalised field name, giving isIsbuy; reflective tools
         * that derive names from fields expect this form.
         */
        public boolean isIsbuy() {
            return isbuy;
        }

        public void setIsbuy(boolean isbuy) {
            this.isbuy = isbuy;
        }


        public int getPraseNum() {
            return praseNum;
        }

        public void setPraseNum(int praseNum) {
            this.praseNum = praseNum;
        }

        /**
         * Same naming pattern as isIsbuy, derived from the field isprase.
         */
        public boolean isIsprase() {
            return isprase;
        }

        public void setIsprase(boolean isprase) {
            this.isprase = isprase;
        }

        public String getAnchorName() {
            return anchorName;
        }

        public void setAnchorName(String anchorName) {
            this.anchorName = anchorName;
        }

        public String getAnchorFace() {
            return anchorFace;
        }

        public void setAnchorFace(String anchorFace) {
            this.anchorFace = anchorFace;
        }

        /**
         * Returns the stored list itself, so changes a caller makes are seen by this bean.
         */
        public List<TagsBean> getTags() {
            return tags;
        }

        /**
         * Keeps the given list reference rather than a copy.
         */
        public void setTags(List<TagsBean> tags) {
            this.tags = tags;
        }

        /**
         * Each tag carries its own column id and counters; being inner, it needs an enclosing
         * DataBean.
         */
        public class TagsBean {

            private int tagId;
            private String tagName;
            /**
             * columnId appears both here and on DataBean; nothing in this code ties the two values
             * together.
             */
            private int columnId;
            private String initial;
            private String searchColumn;
            /**
             * useCount is an int counter, 0 when unset.
             */
            private int useCount;
            private String manager;
            private int tagStatus;
            /**
             * addTime and hiddenTime are int like the parent's time fields and default to 0 when
             * unset.
             */
            private int addTime;
            private int hiddenTime;

            public int getTagId() {
                return tagId;
            }

            public void setTagId(int tagId) {
                this.tagId = tagId;
            }

            public String getTagName() {
                return tagName;
            }

            public void setTagName(String tagName) {
                this.tagName = tagName;
            }

            public int getColumnId() {
                return columnId;
            }

            public void setColumnId(int columnId) {
                this.columnId = columnId;
            }

            public String getInitial() {
                return initial;
            }

            public void setInitial(String initial) {
                this.initial = initial;
            }

            public String getSearchColumn() {
                return searchColumn;
            }

            public void setSearchColumn(String searchColumn) {
                this.searchColumn = searchColumn;
            }

            public int getUseCount() {
                return useCount;
            }

            public void setUseCount(int useCount) {
                this.useCount = useCount;
            }

            public String getManager() {
                return manager;
            }

            public void setManager(String manager) {
                this.manager = manager;
            }

            public int getTagStatus() {
                return tagStatus;
            }

            public void setTagStatus(int tagStatus) {
                this.tagStatus = tagStatus;
            }

            public int getAddTime() {
                return addTime;
            }

            public void setAddTime(int addTime) {
                this.addTime = addTime;
            }

            public int getHiddenTime() {
                return hiddenTime;
            }

            public void setHiddenTime(int hiddenTime) {
                this.hiddenTime = hiddenTime;
            }
        }
    }
}
