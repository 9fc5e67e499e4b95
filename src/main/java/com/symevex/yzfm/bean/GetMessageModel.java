package com.symevex.yzfm.bean;

import com.framework.utils.Util;
import java.util.List;

/**
 * The user's messages and how many there are.
 */
public class GetMessageModel {
    public List<ListBean> list;
    public int count;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String messageContent;
        /**
         * Seconds.
         */
        private long addTime;

        public String getMessageContent() {
            return messageContent;
        }

        public String getShowTime() {
            return Util.getFormatTime(addTime * 1000, "yyyy-MM-dd HH:mm");
        }
    }
}
