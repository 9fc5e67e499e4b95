package com.symevex.yzfm.bean;

import java.util.List;

/**
 * The tags of the master-course menu.
 */
public class BigMenuListModel {
    private List<BigMenuItem> list;

    public List<BigMenuItem> getList() {
        return list;
    }
}
