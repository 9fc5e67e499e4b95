/*
 * Holds one user's card status: the user id, a day count, a first card time, start and end times
 * each as a long and as a display string, a purchase flag and a list of NewBlackCardModel cards.
 * Each field sits behind a getter and setter that store and return the value unchanged. The long
 * times and their String forms are set separately, so nothing here keeps them in step.
 */
package com.symevex.yzfm.bean;

import android.annotation.SuppressLint;
import android.os.Parcel;

import com.framework.viewmodel.ViewModel;

import java.util.List;

/**
 * 列表数据bean
 */
@SuppressLint("ParcelCreator")
public class UserBlackModel extends ViewModel {

    private int userId;
    private int days;//天数
    private long firstBlackCardTime;// 首次黑卡时间
    private long blackCardBeginTime;//生效时间
    private String blackCardBeginTimeStr;
    private long blackCardEndTime;//结束时间
    private String blackCardEndTimeStr;
    /**
     * An int rather than a boolean; no method here maps its values, and it reads 0 when unset.
     */
    private int hasBuy;// 是否购买
    private List<NewBlackCardModel> cards;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public long getFirstBlackCardTime() {
        return firstBlackCardTime;
    }

    public void setFirstBlackCardTime(long firstBlackCardTime) {
        this.firstBlackCardTime = firstBlackCardTime;
    }

    public long getBlackCardBeginTime() {
        return blackCardBeginTime;
    }

    public void setBlackCardBeginTime(long blackCardBeginTime) {
        this.blackCardBeginTime = blackCardBeginTime;
    }

    public String getBlackCardBeginTimeStr() {
        return blackCardBeginTimeStr;
    }

    public void setBlackCardBeginTimeStr(String blackCardBeginTimeStr) {
        this.blackCardBeginTimeStr = blackCardBeginTimeStr;
    }

    public long getBlackCardEndTime() {
        return blackCardEndTime;
    }

    public void setBlackCardEndTime(long blackCardEndTime) {
        this.blackCardEndTime = blackCardEndTime;
    }

    public String getBlackCardEndTimeStr() {
        return blackCardEndTimeStr;
    }

    public void setBlackCardEndTimeStr(String blackCardEndTimeStr) {
        this.blackCardEndTimeStr = blackCardEndTimeStr;
    }

    public int getHasBuy() {
        return hasBuy;
    }

    public void setHasBuy(int hasBuy) {
        this.hasBuy = hasBuy;
    }

    public List<NewBlackCardModel> getCards() {
        return cards;
    }

    /**
     * Keeps the given list reference rather than a copy, so the caller and this model share the
     * same list.
     */
    public void setCards(List<NewBlackCardModel> cards) {
        this.cards = cards;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
