/*
 * Carries a list of DataBean entries decoded through the parser named in the xUtils @HttpResponse
 * annotation. Each entry holds OPEN_ID, THIRD_NICKNAME and THIRD_ICON as Strings and THIRD_TYPE as
 * an int.
 */
package com.symevex.yzfm.bean;

import com.symevex.yzfm.app.YZFMJsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = YZFMJsonResponseParser.class)
public class ThirdInfoBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Non-static inner class; the upper-case field names are mirrored exactly in the accessor
     * names, as in getOPEN_ID().
     */
    public class DataBean {
        private String OPEN_ID;
        private String THIRD_NICKNAME;
        private String THIRD_ICON;
        /**
         * Primitive int, so it reads 0 when never set, while the three String fields read null.
         */
        private int THIRD_TYPE;

        public String getOPEN_ID() {
            return OPEN_ID;
        }

        public void setOPEN_ID(String OPEN_ID) {
            this.OPEN_ID = OPEN_ID;
        }

        public String getTHIRD_NICKNAME() {
            return THIRD_NICKNAME;
        }

        public void setTHIRD_NICKNAME(String THIRD_NICKNAME) {
            this.THIRD_NICKNAME = THIRD_NICKNAME;
        }

        public String getTHIRD_ICON() {
            return THIRD_ICON;
        }

        public void setTHIRD_ICON(String THIRD_ICON) {
            this.THIRD_ICON = THIRD_ICON;
        }

        public int getTHIRD_TYPE() {
            return THIRD_TYPE;
        }

        public void setTHIRD_TYPE(int THIRD_TYPE) {
            this.THIRD_TYPE = THIRD_TYPE;
        }
    }
}
