package com.symevex.yzfm.bean;

import java.util.List;

/**
 * The user's coupons and how many there are.
 */
public class MyCouponModel {
    private List<CouponModel> list;
    private int count;

    public List<CouponModel> getList() {
        return list;
    }

    public int getCount() {
        return count;
    }
}
