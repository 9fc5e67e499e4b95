package com.symevex.yzfm.bean;

import com.symevex.yzfm.app.YZFMJsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

import java.util.List;

/**
 * The user's cart.
 */
@HttpResponse(parser = YZFMJsonResponseParser.class)
public class ShoppCartBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean extends ListenItemBean {
        private String audioLong;

        public String getAudioLong() {
            return audioLong;
        }
    }
}
