/*
 * Describes one list row as an int type code and an untyped payload. It is parcelled as the int
 * followed by the payload, and the Parcel constructor reads them back in that order.
 */
package com.symevex.yzfm.module.cjtopmodule.viewmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.framework.viewmodel.ViewModel;

public class TopItemViewModel extends ViewModel {
    public static final int TYPE_ITEM_TITLE = 0;
    public static final int TYPE_TOP = 1;
    public static final int TYPE_NOMROE = 2;

    public int type;
    /**
     * It is written with Parcel.writeValue, so it must be a type that method supports, such as a
     * Parcelable, String or boxed primitive; other types fail at write time.
     */
    public Object viewModelData;

    public TopItemViewModel(int type, Object viewModelData) {
        this.type = type;
        this.viewModelData = viewModelData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeValue(this.viewModelData);
    }

    protected TopItemViewModel(Parcel in) {
        this.type = in.readInt();
        // This class's loader is what lets a Parcelable payload be rebuilt on read.
        this.viewModelData = in.readValue(TopItemViewModel.class.getClassLoader());
    }

    public static final Parcelable.Creator<TopItemViewModel> CREATOR = new Parcelable.Creator<TopItemViewModel>() {
        @Override
        public TopItemViewModel createFromParcel(Parcel source) {
            return new TopItemViewModel(source);
        }

        @Override
        public TopItemViewModel[] newArray(int size) {
            return new TopItemViewModel[size];
        }
    };
}
