/*
 * Response model for hot search terms: data is a Search holding a high string and an ArrayList of
 * HotBean entries, each a search name with its add time as text.
 */
package com.symevex.yzfm.bean;

import com.symevex.yzfm.app.YZFMJsonResponseParser;

import java.util.ArrayList;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = YZFMJsonResponseParser.class)
public class HotSearchBean extends BaseBean {

    /**
     * data, high and hot are package-private, so classes in this package can read them without the
     * getters.
     */
    Search data;

    public Search getData() {
        return data;
    }

    public void setData(Search data) {
        this.data = data;
    }

    public class HotBean {
        private String searchName;
        private String addTime;

        public String getSearchName() {
            return searchName;
        }

        public String getAddTime() {
            return addTime;
        }

        public void setSearchName(String searchName) {
            this.searchName = searchName;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }
    }

    public class Search {
        String high;
        /**
         * Typed as ArrayList rather than List, so the setter accepts only an ArrayList.
         */
        ArrayList<HotBean> hot;

        public ArrayList<HotBean> getHot() {
            return hot;
        }

        public void setHot(ArrayList<HotBean> hot) {
            this.hot = hot;
        }

        public void setHigh(String high) {
            this.high = high;
        }

        public String getHigh() {
            return high;
        }
    }
}
