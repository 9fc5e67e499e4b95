package com.symevex.yzfm.bean;

import com.symevex.yzfm.app.YZFMJsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * The answer to checking an sms code: SUCCESS "true" and a TICKET for the next step.
 */
@HttpResponse(parser = YZFMJsonResponseParser.class)
public class CheckYzmBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String SUCCESS;
        private String TICKET;

        public String getSUCCESS() {
            return SUCCESS;
        }

        public String getTICKET() {
            return TICKET;
        }
    }
}
