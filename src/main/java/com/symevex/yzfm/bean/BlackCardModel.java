/*
 * Describes a user's card membership: an id, a period type, three second-based timestamps, a
 * formatted end date, a purchase flag and a list of CardModel. It carries all of these through a
 * Parcel in one fixed order: string, int, three longs, string, int, typed list. Each read depends
 * on the width of the values before it. Swapping days with one of the longs, for example, would
 * shift every later value.
 */
package com.symevex.yzfm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.framework.viewmodel.ViewModel;

import java.util.List;

public class BlackCardModel extends ViewModel {
    // 用户id（处理接口：userinfo）
    private String userId;
    // 黑卡时间类型：0-无黑卡时间，1-月，2-年
    private int days;
    // 第一次拥有黑卡时间，时间戳，精确到秒
    private long firstBlackCardTime;
    // 黑卡开始时间，时间戳，精确到秒
    private long blackCardBeginTime;
    //    黑卡结束时间  黑卡结束时间，时间戳，精确到秒
    private long blackCardEndTime;
    //    黑卡结束时间，00:00到24:00-yyyy-MM-dd HH:mm
    private String blackCardEndTimeStr;


    // 是否拥有黑卡：0-无，1-有
    private int hasBuy;
    /**
     * Written last as a typed list and rebuilt with CardModel.CREATOR. A null list comes back as
     * null.
     */
    private List<CardModel> cards;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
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

    /**
     * The value is in seconds, so multiply by 1000 before passing it to millisecond APIs such as
     * java.util.Date.
     */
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

    /**
     * Returns the raw code; use iSHasBuy for a yes/no check.
     */
    public int getHasBuy() {
        return hasBuy;
    }

    /**
     * True only for exactly 1. A hasBuy of 1 gives true, while 0 or any other value, such as 2,
     * gives false.
     */
    public boolean iSHasBuy() {
        return hasBuy == 1;
    }

    public void setHasBuy(int hasBuy) {
        this.hasBuy = hasBuy;
    }

    public List<CardModel> getCards() {
        return cards;
    }

    public void setCards(List<CardModel> cards) {
        this.cards = cards;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userId);
        dest.writeInt(this.days);
        // The three timestamps are written as longs in first, begin, end order, and the
        // constructor reads them in that same order.
        dest.writeLong(this.firstBlackCardTime);
        dest.writeLong(this.blackCardBeginTime);
        dest.writeLong(this.blackCardEndTime);
        dest.writeString(this.blackCardEndTimeStr);
        dest.writeInt(this.hasBuy);
        dest.writeTypedList(this.cards);
    }

    public BlackCardModel() {
    }

    /**
     * Mirrors writeToParcel field for field, so the two methods must change together.
     */
    protected BlackCardModel(Parcel in) {
        this.userId = in.readString();
        this.days = in.readInt();
        this.firstBlackCardTime = in.readLong();
        this.blackCardBeginTime = in.readLong();
        this.blackCardEndTime = in.readLong();
        this.blackCardEndTimeStr = in.readString();
        this.hasBuy = in.readInt();
        this.cards = in.createTypedArrayList(CardModel.CREATOR);
    }

    public static final Parcelable.Creator<BlackCardModel> CREATOR = new Parcelable.Creator<BlackCardModel>() {
        @Override
        public BlackCardModel createFromParcel(Parcel source) {
            return new BlackCardModel(source);
        }

        @Override
        public BlackCardModel[] newArray(int size) {
            return new BlackCardModel[size];
        }
    };
}
