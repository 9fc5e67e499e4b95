package com.symevex.yzfm.bean;

import com.symevex.yzfm.app.YZFMJsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

import java.util.List;

/**
 * The free-for-now list.
 */
@HttpResponse(parser = YZFMJsonResponseParser.class)
public class FreeBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean extends ListenItemBean {
            private String description;

            public String getDescription() {
                return description;
            }
        }
    }
}
