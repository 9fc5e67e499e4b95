package com.symevex.yzfm.bean;

import com.symevex.yzfm.app.YZFMJsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * The answer to registering: the new user's id.
 */
@HttpResponse(parser = YZFMJsonResponseParser.class)
public class RegisterBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String USERID;

        public String getUSERID() {
            return USERID;
        }
    }
}
