/*
 * Carries a list of listen-voice entries with a count value, and moves both through Parcel.
 */
package com.symevex.yzfm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.framework.viewmodel.ViewModel;

import java.util.List;

public class FreeListModel extends ViewModel {

    private int count;

    private List<ListenVoiceModel> list;

    public List<ListenVoiceModel> getList() {
        return list;
    }

    public void setList(List<ListenVoiceModel> list) {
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

    /**
     * Writes the list first and the count second, mirroring the Parcel constructor. Each entry is
     * written through its own writeToParcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(list);
        dest.writeInt(this.count);

    }

    public FreeListModel() {
    }

    /**
     * Rebuilds each entry with ListenVoiceModel.CREATOR, and a list written as null comes back
     * null.
     */
    protected FreeListModel(Parcel in) {
        this.list = in.createTypedArrayList(ListenVoiceModel.CREATOR);
        this.count = in.readInt();

    }

    /**
     * Android uses this to rebuild instances from a Parcel and to allocate arrays of them.
     */
    public static final Parcelable.Creator<FreeListModel> CREATOR = new Parcelable.Creator<FreeListModel>() {
        @Override
        public FreeListModel createFromParcel(Parcel source) {
            return new FreeListModel(source);
        }

        @Override
        public FreeListModel[] newArray(int size) {
            return new FreeListModel[size];
        }
    };
}
