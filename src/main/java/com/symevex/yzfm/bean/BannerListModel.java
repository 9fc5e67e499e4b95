package com.symevex.yzfm.bean;

import java.util.List;

/**
 * The home page banners.
 */
public class BannerListModel {
    private List<BannerModel> list;

    public List<BannerModel> getList() {
        return list;
    }
}
