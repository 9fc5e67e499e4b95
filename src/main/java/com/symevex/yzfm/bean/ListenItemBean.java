package com.symevex.yzfm.bean;

/**
 * The fields every listen-book or talk row of the older screens' lists carries; the list beans' rows
 * extend it.
 */
public class ListenItemBean {
    private String listenId;
    private String catId;
    private String name;
    private String summary;
    private String thumb;
    private String price;
    private String selfPrice;
    private String isFree;
    private String orderTime;
    private String promotionType;

    public String getListenId() {
        return listenId;
    }

    public String getCatId() {
        return catId;
    }

    public String getName() {
        return name;
    }

    public String getSummary() {
        return summary;
    }

    public String getThumb() {
        return thumb;
    }

    public String getPrice() {
        return price;
    }

    public String getSelfPrice() {
        return selfPrice;
    }

    public String getIsFree() {
        return isFree;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getPromotionType() {
        return promotionType;
    }
}
