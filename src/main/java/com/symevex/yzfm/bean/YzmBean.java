package com.symevex.yzfm.bean;

import com.symevex.yzfm.app.YZFMJsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * The answer to an sms-code or password request: SUCCESS "true" when done.
 */
@HttpResponse(parser = YZFMJsonResponseParser.class)
public class YzmBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String SUCCESS;

        public String getSUCCESS() {
            return SUCCESS;
        }
    }
}
