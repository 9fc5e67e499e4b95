package com.symevex.yzfm.bean;

import com.symevex.yzfm.app.YZFMJsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

import java.util.List;

/**
 * The listen-books (听书).
 */
@HttpResponse(parser = YZFMJsonResponseParser.class)
public class TingShuBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean extends ListenItemBean {
        private String isbuy;
        private String iscart;
        private String audioLong;

        public String getIsbuy() {
            return isbuy;
        }

        public String getIscart() {
            return iscart;
        }

        public String getAudioLong() {
            return audioLong;
        }
    }
}
