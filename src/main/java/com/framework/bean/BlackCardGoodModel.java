/*
 * Holds a member status, a goods status and a black-auth flag, and moves them between Android
 * components through a Parcel. writeToParcel and the Parcel constructor, which CREATOR calls, must
 * handle the fields in the same order: two ints and then one byte.
 */
package com.framework.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.framework.viewmodel.ViewModel;

public class BlackCardGoodModel extends ViewModel {
    private int memberStatus;
    private int goodStatus;
    private boolean isBlackAuth;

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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.memberStatus);
        dest.writeInt(this.goodStatus);
        // Parcel has no boolean writer here, so the flag goes out as one byte: 1 for true, 0 for
        // false. The reader treats any non-zero byte as true.
        dest.writeByte(this.isBlackAuth ? (byte) 1 : (byte) 0);
    }

    public BlackCardGoodModel() {
    }

    /**
     * The reads must follow writeToParcel's order exactly. Swapping the two readInt calls would
     * silently exchange the member status and the goods status.
     */
    protected BlackCardGoodModel(Parcel in) {
        this.memberStatus = in.readInt();
        this.goodStatus = in.readInt();
        this.isBlackAuth = in.readByte() != 0;
    }

    public static final Parcelable.Creator<BlackCardGoodModel> CREATOR = new Parcelable.Creator<BlackCardGoodModel>() {
        @Override
        public BlackCardGoodModel createFromParcel(Parcel source) {
            return new BlackCardGoodModel(source);
        }

        @Override
        public BlackCardGoodModel[] newArray(int size) {
            return new BlackCardGoodModel[size];
        }
    };
}
