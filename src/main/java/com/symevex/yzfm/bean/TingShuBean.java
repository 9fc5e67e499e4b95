package com.symevex.yzfm.bean;

import com.symevex.yzfm.app.YZFMJsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

import java.util.List;

/**
 * The listen-books (听书).
 */
@HttpResponse(parser = YZFMJsonResponseParser.class)
public class TingShuBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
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
        private String isbuy;
        private String iscart;
        private String audioLong;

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

        public String getIsbuy() {
            return isbuy;
        }

        public void setIsbuy(String isbuy) {
            this.isbuy = isbuy;
        }

        public String getIscart() {
            return iscart;
        }

        public void setIscart(String iscart) {
            this.iscart = iscart;
        }

        public String getAudioLong() {
            return audioLong;
        }

        public void setAudioLong(String audioLong) {
            this.audioLong = audioLong;
        }
    }
}
