/*
 * Plain bean for a book list's detail: the viewer's status flags, promotion pricing and timing,
 * display text, counts, the contained ListenDetailModel entries and a guessFav list of
 * BooklistViewModel items. It has no Parcel support and no logic. Every member is a getter or
 * setter over one field.
 */
package com.symevex.yzfm.bean;

import com.symevex.yzfm.module.booklistmodule.viewmodel.BooklistViewModel;

import java.util.List;

public class BookDetailEntity {

    /**
     * Both status fields are raw int codes with no boolean helper here, so callers compare the
     * numbers themselves, for example goodStatus == 1.
     */
    private int memberStatus;// 是否是会员（1表示，未购买1表示否，普通用户）
    private int goodStatus;//是否点赞（1表示点赞了，0,表示未点赞）
    /**
     * Boolean fields with an is prefix get accessors isBlackAuth()/setBlackAuth() and
     * isBuyed()/setBuyed(). The setter names drop the prefix.
     */
    private boolean isBlackAuth;// 是否拥有黑卡权限
    private List<BooklistViewModel> guessFav;
    private String id;
    private String name;
    private boolean isBuyed;//true,已购买；false,未购买
    /**
     * This is a String code, so a check must compare text, for example
     * "1".equals(getPromotionType()), rather than an int. It is null until set.
     */
    private String promotionType;//默认为0，0：非秒杀，1：秒杀
    /**
     * Both prices are text, so any arithmetic or comparison between the original and the
     * promotional price needs parsing first.
     */
    private String price;//原价
    private String selfPrice;//秒杀价
    /**
     * These three long time values have no unit fixed by this class. The setters store whatever
     * they are given without checking that startTime comes before endTime.
     */
    private long startTime;
    private long endTime;
    private long longSec;

    private String listDesc;
    private String thumb;
    private String thumbIcon;
    /**
     * bookCount and hitNum are text while orderNum is an int, so only orderNum can be used
     * directly as a number.
     */
    private String bookCount;
    private String hitNum;
    private int orderNum;
    /**
     * Not initialized, so it stays null until setBookList is called.
     */
    private List<ListenDetailModel> bookList;


    public int getMemberStatus() {
        return memberStatus;
    }

    public void setMemberStatus(int memberStatus) {
        this.memberStatus = memberStatus;
    }

    public int getGoodStatus() {
        return goodStatus;
    }

    public void setGoodStatus(int goodStatus) {
        this.goodStatus = goodStatus;
    }

    public boolean isBlackAuth() {
        return isBlackAuth;
    }

    public void setBlackAuth(boolean blackAuth) {
        isBlackAuth = blackAuth;
    }

    public List<BooklistViewModel> getGuessFav() {
        return guessFav;
    }

    public void setGuessFav(List<BooklistViewModel> guessFav) {
        this.guessFav = guessFav;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isBuyed() {
        return isBuyed;
    }

    public void setBuyed(boolean buyed) {
        isBuyed = buyed;
    }

    public String getPromotionType() {
        return promotionType;
    }

    public void setPromotionType(String promotionType) {
        this.promotionType = promotionType;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSelfPrice() {
        return selfPrice;
    }

    public void setSelfPrice(String selfPrice) {
        this.selfPrice = selfPrice;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getLongSec() {
        return longSec;
    }

    public void setLongSec(long longSec) {
        this.longSec = longSec;
    }

    public String getListDesc() {
        return listDesc;
    }

    public void setListDesc(String listDesc) {
        this.listDesc = listDesc;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getThumbIcon() {
        return thumbIcon;
    }

    public void setThumbIcon(String thumbIcon) {
        this.thumbIcon = thumbIcon;
    }

    public String getBookCount() {
        return bookCount;
    }

    public void setBookCount(String bookCount) {
        this.bookCount = bookCount;
    }

    public String getHitNum() {
        return hitNum;
    }

    public void setHitNum(String hitNum) {
        this.hitNum = hitNum;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public List<ListenDetailModel> getBookList() {
        return bookList;
    }

    public void setBookList(List<ListenDetailModel> bookList) {
        this.bookList = bookList;
    }

}
