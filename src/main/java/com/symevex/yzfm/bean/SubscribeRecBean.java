package com.symevex.yzfm.bean;

import com.symevex.yzfm.app.YZFMJsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

import java.util.List;

/**
 * The recommended subscriptions.
 */
@HttpResponse(parser = YZFMJsonResponseParser.class)
public class SubscribeRecBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean extends ListenItemBean {
    }
}
