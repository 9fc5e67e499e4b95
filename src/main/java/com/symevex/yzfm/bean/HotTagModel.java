/*
 * Parcelable holder for a search term and its addTime. writeToParcel and the protected Parcel
 * constructor both use the order searchName then addTime, and CREATOR rebuilds instances by
 * calling that constructor.
 */
package com.symevex.yzfm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.framework.viewmodel.ViewModel;

public class HotTagModel extends ViewModel {

    public String searchName;
    public long addTime;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.searchName);
        dest.writeLong(this.addTime);
    }

    public HotTagModel() {
    }

    /**
     * Must mirror writeToParcel: the string first, then the long. Swapping them would read the
     * wrong data.
     */
    protected HotTagModel(Parcel in) {
        this.searchName = in.readString();
        this.addTime = in.readLong();
    }

    public static final Parcelable.Creator<HotTagModel> CREATOR = new Parcelable.Creator<HotTagModel>() {
        @Override
        public HotTagModel createFromParcel(Parcel source) {
            return new HotTagModel(source);
        }

        @Override
        public HotTagModel[] newArray(int size) {
            return new HotTagModel[size];
        }
    };
}
