/*
 * Pairs a list of Audio items with a separate count and carries both through a Parcel, list first
 * and count second.
 */
package com.symevex.yzfm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.framework.viewmodel.ViewModel;
import com.albenex.fmplayer.data.model.Audio;

import java.util.List;

public class AudioListModel extends ViewModel {
    private List<Audio> list;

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

    /**
     * Stored independently of list, so it can differ from list.size(). Nothing here keeps the two
     * in agreement.
     */
    private int count;

    /**
     * This is the only public constructor, so callers must supply both values. The Parcel
     * constructor is protected and is reached only through CREATOR.
     */
    public AudioListModel(List<Audio> list, int count) {
        this.list = list;
        this.count = count;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.list);
        dest.writeInt(this.count);
    }

    protected AudioListModel(Parcel in) {
        // Audio.CREATOR rebuilds each element, and a list that was written as null reads back as
        // null.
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
