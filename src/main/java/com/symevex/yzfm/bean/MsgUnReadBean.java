package com.symevex.yzfm.bean;

import com.symevex.yzfm.app.YZFMJsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * The number of unread messages and their ids.
 */
@HttpResponse(parser = YZFMJsonResponseParser.class)
public class MsgUnReadBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String count;
        private String list;

        public String getCount() {
            return count;
        }

        public String getList() {
            return list;
        }
    }
}
