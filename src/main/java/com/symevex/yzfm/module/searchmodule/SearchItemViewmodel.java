/*
 * Pairs a row-kind code, one of the TYPE_ constants, with a payload object of any type for one row
 * of a search list.
 */
package com.symevex.yzfm.module.searchmodule;

import android.os.Parcel;
import android.os.Parcelable;

import com.framework.viewmodel.ViewModel;

public class SearchItemViewmodel extends ViewModel {
    public int type;
    public Object viewModelData;

    /**
     * The row kinds are distinct values from 0 to 9, so an adapter can switch on type.
     */
    public static final int TYPE_ITEM_TITLE = 0;
    public static final int TYPE_TOP = 1;
    public static final int TYPE_SHENGDU = 2;
    public static final int TYPE_ZHUANGJI = 3;
    public static final int TYPE_LISTEN = 4;
    public static final int TYPE_MORE = 5;
    public static final int TYPE_BLANK = 6;
    public static final int TYPE_BOOK = 7;
    public static final int TYPE_EXCELLENT = 8;
    public static final int TYPE_CHANNEL = 9;

    public SearchItemViewmodel(int type, Object viewModelData) {
        this.type = type;
        this.viewModelData = viewModelData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only type is written, and the Parcel constructor reads only type back. An instance restored
     * from a parcel therefore has a null viewModelData.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
    }

    protected SearchItemViewmodel(Parcel in) {
        this.type = in.readInt();
    }

    public static final Parcelable.Creator<SearchItemViewmodel> CREATOR = new Parcelable.Creator<SearchItemViewmodel>() {
        @Override
        public SearchItemViewmodel createFromParcel(Parcel source) {
            return new SearchItemViewmodel(source);
        }

        @Override
        public SearchItemViewmodel[] newArray(int size) {
            return new SearchItemViewmodel[size];
        }
    };
}
