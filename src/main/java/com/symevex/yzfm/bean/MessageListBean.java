package com.symevex.yzfm.bean;

import com.symevex.yzfm.app.YZFMJsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

import java.util.List;

/**
 * The user's messages.
 */
@HttpResponse(parser = YZFMJsonResponseParser.class)
public class MessageListBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String messageContent;
            private String sendTime;
            private String sendTo;

            public String getMessageContent() {
                return messageContent;
            }

            public String getSendTime() {
                return sendTime;
            }

            public String getSendTo() {
                return sendTo;
            }
        }
    }
}
