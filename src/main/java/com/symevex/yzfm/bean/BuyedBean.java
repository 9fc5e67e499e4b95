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

    public static class DataBean {
        private String listenId;
        private String catId;
        private String name;
        private String thumb;

        public String getListenId() {
            return listenId;
        }

        public String getCatId() {
            return catId;
        }

        public String getName() {
            return name;
        }

        public String getThumb() {
            return thumb;
        }
    }
}
