package com.symevex.yzfm.bean;

import com.framework.viewmodel.ViewModel;

/**
 * A black-card plan of the new black-card page: price, price per month, whether it is
 * recommended (recommend 1) or the cheapest (min 1); isCheck marks the chosen one.
 */
public class NewBlackCardModel extends ViewModel {
    private int id;
    private String name;
    private String price;
    private int recommend;
    private String preMonthStr;
    private int min;
    public boolean isCheck;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public int getRecommend() {
        return recommend;
    }

    public String getPreMonthStr() {
        return preMonthStr;
    }

    public int getMin() {
        return min;
    }

    public boolean isCheck() {
        return isCheck;
    }
}
