package com.symevex.yzfm.bean;

import com.symevex.yzfm.app.YZFMJsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

import java.util.List;

/**
 * The user's top-up or spending records.
 */
@HttpResponse(parser = YZFMJsonResponseParser.class)
public class ConsumptionRecordBean extends BaseBean {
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
            private String goodName;
            private String addTime;
            private double payAmount;

            public String getGoodName() {
                return goodName;
            }

            public String getAddTime() {
                return addTime;
            }

            public double getPayAmount() {
                return payAmount;
            }
        }
    }
}
