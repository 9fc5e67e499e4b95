/*
 * Wraps a list of recommendation entries as a Parcelable. Unlike the other list models here, it
 * implements Parcelable directly rather than extending ViewModel, and it has no count field.
 */
package com.symevex.yzfm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GoodRecommendListModel implements Parcelable {
    private List<GoodRecommendModel> list;

    public List<GoodRecommendModel> getList() {
        return list;
    }

    public void setList(List<GoodRecommendModel> list) {
        this.list = list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only the list is written, and the Parcel constructor rebuilds it with
     * GoodRecommendModel.CREATOR.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(list);
    }

    public GoodRecommendListModel() {
    }

    protected GoodRecommendListModel(Parcel in) {
        this.list = in.createTypedArrayList(GoodRecommendModel.CREATOR);
    }

    /**
     * Android uses this to rebuild instances from a Parcel and to allocate arrays of them.
     */
    public static final Creator<GoodRecommendListModel> CREATOR = new Creator<GoodRecommendListModel>() {
        @Override
        public GoodRecommendListModel createFromParcel(Parcel source) {
            return new GoodRecommendListModel(source);
        }

        @Override
        public GoodRecommendListModel[] newArray(int size) {
            return new GoodRecommendListModel[size];
        }
    };
}
