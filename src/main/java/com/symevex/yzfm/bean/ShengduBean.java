package com.symevex.yzfm.bean;

import com.symevex.yzfm.app.YZFMJsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

import java.util.List;

/**
 * The talks (声度).
 */
@HttpResponse(parser = YZFMJsonResponseParser.class)
public class ShengduBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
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
        private String editTime;

        public String getListenId() {
            return listenId;
        }

        public String getCatId() {
            return catId;
        }

        public String getName() {
            return name;
        }

        public String getSummary() {
            return summary;
        }

        public String getThumb() {
            return thumb;
        }

        public String getPrice() {
            return price;
        }

        public String getSelfPrice() {
            return selfPrice;
        }

        public String getIsFree() {
            return isFree;
        }

        public String getOrderTime() {
            return orderTime;
        }

        public String getPromotionType() {
            return promotionType;
        }

        public String getEditTime() {
            return editTime;
        }
    }
}
