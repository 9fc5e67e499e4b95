/*
 * Holds a tip flag and a count, with a Parcel round trip that writes the flag as one byte followed
 * by the int.
 */
package com.symevex.yzfm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.framework.viewmodel.ViewModel;

public class BlackGoodNumModel extends ViewModel {
    /**
     * Because the field is named isTip, its getter is isTip() and its setter is setTip(). The
     * count's getter reads getGetNum() because that field is named getNum.
     */
    private boolean isTip;
    private int getNum;// 可领取的好书数量

    public boolean isTip() {
        return isTip;
    }

    public void setTip(boolean tip) {
        isTip = tip;
    }

    public int getGetNum() {
        return getNum;
    }

    public void setGetNum(int getNum) {
        this.getNum = getNum;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel has no boolean write here, so true is stored as byte 1 and false as byte 0.
        dest.writeByte(this.isTip ? (byte) 1 : (byte) 0);
        dest.writeInt(this.getNum);
    }

    public BlackGoodNumModel() {
    }

    protected BlackGoodNumModel(Parcel in) {
        // Any nonzero byte reads back as true: 1 gives true and 0 gives false.
        this.isTip = in.readByte() != 0;
        this.getNum = in.readInt();
    }

    public static final Parcelable.Creator<BlackGoodNumModel> CREATOR = new Parcelable.Creator<BlackGoodNumModel>() {
        @Override
        public BlackGoodNumModel createFromParcel(Parcel source) {
            return new BlackGoodNumModel(source);
        }

        @Override
        public BlackGoodNumModel[] newArray(int size) {
            return new BlackGoodNumModel[size];
        }
    };
}
