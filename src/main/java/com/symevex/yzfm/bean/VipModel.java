package com.symevex.yzfm.bean;

import com.framework.viewmodel.ViewModel;

/**
 * A black-card VIP entry (a course or a book): id, catId, title, cover, summary and prices.
 */
public class VipModel extends ViewModel {
    private int id;
    private int catId;
    private String title;
    private String thumb;
    private String summary;
    private String price;
    private String selfPrice;

    public int getId() {
        return id;
    }

    public int getCatId() {
        return catId;
    }

    public String getTitle() {
        return title;
    }

    public String getThumb() {
        return thumb;
    }

    public String getSummary() {
        return summary;
    }

    public String getPrice() {
        return price;
    }

    public String getSelfPrice() {
        return selfPrice;
    }
}
