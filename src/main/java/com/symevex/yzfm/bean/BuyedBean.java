package com.symevex.yzfm.bean;

import com.symevex.yzfm.app.YZFMJsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

import java.util.List;

/**
 * The items the user bought.
 */
@HttpResponse(parser = YZFMJsonResponseParser.class)
public class BuyedBean extends BaseBean {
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
        private String thumb;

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

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }
    }
}
