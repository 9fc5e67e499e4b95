/*
 * Holds an int discount and a float discount value with accessors and a toString for debug text.
 * It declares the Parcelable plumbing, with a CREATOR that builds instances through the Parcel
 * constructor.
 */
package com.symevex.yzfm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.framework.viewmodel.ViewModel;

public class BlackCardDiscount extends ViewModel {
    /**
     * The int and the float are independent fields, and neither setter checks or derives one from
     * the other.
     */
    private int blackCardDiscount;
    private float blackCardDiscountValue;

    public int getBlackCardDiscount() {
        return blackCardDiscount;
    }

    public void setBlackCardDiscount(int blackCardDiscount) {
        this.blackCardDiscount = blackCardDiscount;
    }

    public float getBlackCardDiscountValue() {
        return blackCardDiscountValue;
    }

    public void setBlackCardDiscountValue(float blackCardDiscountValue) {
        this.blackCardDiscountValue = blackCardDiscountValue;
    }

    /**
     * Builds text such as BlackCardDiscount{blackCardDiscount=1, blackCardDiscountValue=0.8}, with
     * the float printed in Java's default form.
     */
    @Override
    public String toString() {
        return "BlackCardDiscount{" +
                "blackCardDiscount=" + blackCardDiscount +
                ", blackCardDiscountValue=" + blackCardDiscountValue +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public BlackCardDiscount() {
    }

    protected BlackCardDiscount(Parcel in) {
    }

    /**
     * createFromParcel delegates to the protected Parcel constructor. newArray allocates a
     * null-filled array of the requested size.
     */
    public static final Parcelable.Creator<BlackCardDiscount> CREATOR = new Parcelable.Creator<BlackCardDiscount>() {
        @Override
        public BlackCardDiscount createFromParcel(Parcel source) {
            return new BlackCardDiscount(source);
        }

        @Override
        public BlackCardDiscount[] newArray(int size) {
            return new BlackCardDiscount[size];
        }
    };
}
