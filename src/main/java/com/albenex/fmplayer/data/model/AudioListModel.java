/*
 * Pairs a list of Audio items with a separately set count and parcels both, so the count need not
 * equal the list's size.
 */
package com.albenex.fmplayer.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.framework.viewmodel.ViewModel;

import java.util.List;

public class AudioListModel extends ViewModel {

    private int count;
    private List<Audio> list;
    public AudioListModel(List<Audio> list, int count) {
        this.list = list;
        this.count = count;
    }

    public void setList(List<Audio> list) {
        this.list = list;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<Audio> getList() {
        return list;
    }

    public int getCount() {
        return count;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the list first and the count second; the Parcel constructor reads in that order,
        // rebuilding elements through Audio.CREATOR.
        dest.writeTypedList(list);
        dest.writeInt(this.count);
    }

    protected AudioListModel(Parcel in) {
        // A null list written by writeTypedList reads back as null here.
        this.list = in.createTypedArrayList(Audio.CREATOR);
        this.count = in.readInt();
    }

    public static final Parcelable.Creator<AudioListModel> CREATOR = new Parcelable.Creator<AudioListModel>() {
        @Override
        public AudioListModel createFromParcel(Parcel source) {
            return new AudioListModel(source);
        }

        @Override
        public AudioListModel[] newArray(int size) {
            return new AudioListModel[size];
        }
    };
}
