package com.symevex.yzfm.bean;

import com.framework.utils.Util;
import java.util.List;

/**
 * A page of the wallet record (recharges or purchases) and its total count.
 */
public class InpourModel {
    private List<ListBean> list;
    private int count;

    public List<ListBean> getList() {
        return list;
    }

    public int getCount() {
        return count;
    }

    /**
     * One record: what was bought (goodType 2 listen book, 3 voice, 4 book list, 5 course, 100
     * black card, 300 album), how (tradeType 1 code, 3 black card, 4 activity), the amount and
     * when (addTime, seconds).
     */
    public static class ListBean {
        private String goodName;
        private int goodType;
        private int tradeType;
        private String payAmount;
        private long addTime;

        public String getGoodName() {
            return goodName;
        }

        public int getGoodType() {
            return goodType;
        }

        public int getTradeType() {
            return tradeType;
        }

        /**
         * The amount with two decimals ("12" shows "12.00"); text that is no number shows as it is.
         */
        public String getShowPayAmount() {
            try {
                return String.format("%.2f", Double.parseDouble(payAmount));
            } catch (Exception e) {
                return payAmount;
            }
        }

        public String showAddTime() {
            return Util.getFormatTime(addTime * 1000, "yyyy-MM-dd HH:mm");
        }
    }
}
