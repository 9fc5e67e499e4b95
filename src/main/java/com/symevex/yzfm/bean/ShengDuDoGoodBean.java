package com.symevex.yzfm.bean;

import com.symevex.yzfm.app.YZFMJsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

import java.util.List;

/**
 * The talks or listen-books the user liked.
 */
@HttpResponse(parser = YZFMJsonResponseParser.class)
public class ShengDuDoGoodBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean extends ListenItemBean {
        private String audioLong;
        private String editTime;
        private String sortNo;

        public String getAudioLong() {
            return audioLong;
        }

        public String getEditTime() {
            return editTime;
        }

        public String getSortNo() {
            return sortNo;
        }
    }
}
