package com.symevex.yzfm.bean;

import com.symevex.yzfm.app.YZFMJsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

import java.util.List;

/**
 * The talks (声度).
 */
@HttpResponse(parser = YZFMJsonResponseParser.class)
public class ShengduBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean extends ListenItemBean {
        private String editTime;

        public String getEditTime() {
            return editTime;
        }
    }
}
