package com.symevex.yzfm.bean;

import com.symevex.yzfm.app.YZFMJsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

import java.util.List;

/**
 * The tags of the headlines, with how often each is used.
 */
@HttpResponse(parser = YZFMJsonResponseParser.class)
public class TouTiaoTagsBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String tagId;
        private String tagName;
        private String useCount;

        public String getTagId() {
            return tagId;
        }

        public String getTagName() {
            return tagName;
        }

        public String getUseCount() {
            return useCount;
        }
    }
}
