/*
 * Wraps a list of hot search tags plus one extra string and carries both through a Parcel.
 * writeToParcel writes the typed list and then high, and the parcel constructor reads them back in
 * that order, rebuilding tags with HotTagModel.CREATOR.
 */
package com.symevex.yzfm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.framework.viewmodel.ViewModel;

import java.util.List;

public class SearchHotModel extends ViewModel {
    public List<HotTagModel> hot;
    public String high;

    public SearchHotModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(hot);
        dest.writeString(high);
    }

    protected SearchHotModel(Parcel in) {
        // createTypedArrayList returns null when a null list was written, so hot can be null after
        // unparceling.
        hot = in.createTypedArrayList(HotTagModel.CREATOR);
        high = in.readString();
    }

    public static final Parcelable.Creator<SearchHotModel> CREATOR = new Parcelable.Creator<SearchHotModel>() {
        @Override
        public SearchHotModel createFromParcel(Parcel source) {
            return new SearchHotModel(source);
        }

        @Override
        public SearchHotModel[] newArray(int size) {
            return new SearchHotModel[size];
        }
    };
}
