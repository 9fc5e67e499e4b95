package com.symevex.yzfm.bean;

import com.symevex.yzfm.app.YZFMJsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

import java.util.List;

/**
 * An anchor's page: the anchor and the listen-books they read.
 */
@HttpResponse(parser = YZFMJsonResponseParser.class)
public class AnchorDetailBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String face;
        private String name;
        private String summary;
        private List<ListenVoliceBean> listenVolice;

        public String getFace() {
            return face;
        }

        public String getName() {
            return name;
        }

        public String getSummary() {
            return summary;
        }

        public List<ListenVoliceBean> getListenVolice() {
            return listenVolice;
        }

        public static class ListenVoliceBean extends ListenItemBean {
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
}
