package com.symevex.yzfm.bean;

import com.symevex.yzfm.app.YZFMJsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

import java.util.List;

/**
 * The hot ranking.
 */
@HttpResponse(parser = YZFMJsonResponseParser.class)
public class HotRankBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean extends ListenItemBean {
        private String description;

        public String getDescription() {
            return description;
        }
    }
}
