/*
 * Response model for a list of promoted items: data is a list of DataBean, each a flat record of
 * ids, status codes, counters, prices and names with plain accessors and no conversion. DataBean
 * is a static nested class, unlike the inner classes of the other models in this package, so it
 * can be created without an enclosing FreePromoteBean.
 */
package com.symevex.yzfm.bean;

import com.symevex.yzfm.app.YZFMJsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = YZFMJsonResponseParser.class)

public class FreePromoteBean extends BaseBean{

    /**
     * Null until the parser sets it; an empty response list and a missing one are told apart only
     * by this null.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * The id fields are int, so an unset id reads as 0.
         */
        private int topId;
        private int catId;
        private int listenId;
        private String title;
        /**
         * summary and description are Object, so their runtime type depends on the parser; callers
         * must check or convert before treating them as text.
         */
        private Object summary;
        private String thumb;
        private Object description;
        /**
         * price is text, so "9.90" keeps its trailing zero and must be parsed before any
         * arithmetic.
         */
        private String price;
        private int sortNo;
        private int releaseStatus;
        /**
         * isFree, releaseStatus and promotionType are int codes rather than booleans; an unset one
         * reads as 0.
         */
        private int isFree;
        private int promotionType;
        private int orderNum;
        private int hitNum;
        /**
         * orderTime, addTime, editTime and hiddenTime are int, so they hold at most 2147483647.
         */
        private int orderTime;
        private int addTime;
        private int editTime;
        private String catname;
        private String name;
        /**
         * selfPrice and selfStatus are strings while topStatus is an int, so the two status kinds
         * are compared in different ways.
         */
        private String selfPrice;
        private String selfStatus;
        private int topStatus;
        private int anchorId;
        private int hiddenTime;

        public int getListenId() {
            return listenId;
        }

        public void setListenId(int listenId) {
            this.listenId = listenId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getAnchorId() {
            return anchorId;
        }

        public void setAnchorId(int anchorId) {
            this.anchorId = anchorId;
        }

        public int getCatId() {
            return catId;
        }

        public void setCatId(int catId) {
            this.catId = catId;
        }

        /**
         * Returns whatever object the parser stored, possibly null.
         */
        public Object getSummary() {
            return summary;
        }

        public void setSummary(Object summary) {
            this.summary = summary;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public Object getDescription() {
            return description;
        }

        /**
         * Accepts any object, so a later getter may hand back a different type than a caller
         * expects.
         */
        public void setDescription(Object description) {
            this.description = description;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public int getSortNo() {
            return sortNo;
        }

        public void setSortNo(int sortNo) {
            this.sortNo = sortNo;
        }

        public int getReleaseStatus() {
            return releaseStatus;
        }

        public void setReleaseStatus(int releaseStatus) {
            this.releaseStatus = releaseStatus;
        }

        /**
         * Returns the raw code; no mapping to a boolean is done here.
         */
        public int getIsFree() {
            return isFree;
        }

        public void setIsFree(int isFree) {
            this.isFree = isFree;
        }

        public int getPromotionType() {
            return promotionType;
        }

        public void setPromotionType(int promotionType) {
            this.promotionType = promotionType;
        }

        public int getOrderNum() {
            return orderNum;
        }

        public void setOrderNum(int orderNum) {
            this.orderNum = orderNum;
        }

        public int getHitNum() {
            return hitNum;
        }

        public void setHitNum(int hitNum) {
            this.hitNum = hitNum;
        }

        public int getOrderTime() {
            return orderTime;
        }

        public void setOrderTime(int orderTime) {
            this.orderTime = orderTime;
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
        public String getCatname() {
            return catname;
        }

        public void setCatname(String catname) {
            this.catname = catname;
        }

        public String getSelfPrice() {
            return selfPrice;
        }

        public void setSelfPrice(String selfPrice) {
            this.selfPrice = selfPrice;
        }

        public String getSelfStatus() {
            return selfStatus;
        }

        public void setSelfStatus(String selfStatus) {
            this.selfStatus = selfStatus;
        }

        public int getTopId() {
            return topId;
        }

        public void setTopId(int topId) {
            this.topId = topId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getTopStatus() {
            return topStatus;
        }

        public void setTopStatus(int topStatus) {
            this.topStatus = topStatus;
        }

        public int getHiddenTime() {
            return hiddenTime;
        }

        public void setHiddenTime(int hiddenTime) {
            this.hiddenTime = hiddenTime;
        }
    }
}
