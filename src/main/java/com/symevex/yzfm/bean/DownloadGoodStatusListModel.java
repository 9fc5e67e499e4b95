/*
 * Holds a list of DownloadGoodStatusModel entries plus an integer count, both written to and read
 * from a Parcel so the object can move between Android components. The count is stored as given
 * and is not derived from the list's size.
 */
package com.symevex.yzfm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.framework.viewmodel.ViewModel;

import java.util.List;

public class DownloadGoodStatusListModel extends ViewModel {
    private List<DownloadGoodStatusModel> list;
    private int count;

    public List<DownloadGoodStatusModel> getList() {
        return list;
    }

    public void setList(List<DownloadGoodStatusModel> list) {
        this.list = list;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList records a null list so createTypedArrayList can return null; the list
        // goes before count and must be read back in that order.
        dest.writeTypedList(this.list);
        dest.writeInt(this.count);
    }

    public DownloadGoodStatusListModel() {
    }

    protected DownloadGoodStatusListModel(Parcel in) {
        this.list = in.createTypedArrayList(DownloadGoodStatusModel.CREATOR);
        this.count = in.readInt();
    }

    public static final Parcelable.Creator<DownloadGoodStatusListModel> CREATOR = new Parcelable.Creator<DownloadGoodStatusListModel>() {
        @Override
        public DownloadGoodStatusListModel createFromParcel(Parcel source) {
            return new DownloadGoodStatusListModel(source);
        }

        @Override
        public DownloadGoodStatusListModel[] newArray(int size) {
            return new DownloadGoodStatusListModel[size];
        }
    };
}
