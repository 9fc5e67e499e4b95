package com.symevex.yzfm.bean;

import java.util.List;

/**
 * The recharge amounts offered.
 */
public class RechargeModel {
    private List<String> list;

    public List<String> getList() {
        return list;
    }
}
