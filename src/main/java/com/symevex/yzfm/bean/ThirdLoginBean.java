package com.symevex.yzfm.bean;

import com.symevex.yzfm.app.YZFMJsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * The answer to logging in with a third-party account: the user's id, icon and nickname.
 */
@HttpResponse(parser = YZFMJsonResponseParser.class)
public class ThirdLoginBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String USERID;
        private String ICON;
        private String NICKNAME;

        public String getUSERID() {
            return USERID;
        }

        public String getICON() {
            return ICON;
        }

        public String getNICKNAME() {
            return NICKNAME;
        }
    }
}
