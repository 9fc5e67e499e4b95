/*
 * Adds a list of Audio entries and an update count to ListenVoiceBaseModel. writeToParcel writes
 * the base fields through super first, then the course list and updateCount. The Parcel
 * constructor reads them in that same order after super(in), and CREATOR builds this subclass.
 */
package com.symevex.yzfm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.albenex.fmplayer.data.model.Audio;

import java.util.ArrayList;

public class ListenVoiceModel extends ListenVoiceBaseModel {


    public ArrayList<Audio> courseList;

    public int updateCount;

    public ListenVoiceModel() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.courseList);
        dest.writeInt(this.updateCount);
    }

    protected ListenVoiceModel(Parcel in) {
        super(in);
        // createTypedArrayList returns an ArrayList, which matches the field's declared type.
        this.courseList = in.createTypedArrayList(Audio.CREATOR);
        this.updateCount = in.readInt();
    }

    public static final Parcelable.Creator<ListenVoiceModel> CREATOR = new Parcelable.Creator<ListenVoiceModel>() {
        @Override
        public ListenVoiceModel createFromParcel(Parcel source) {
            return new ListenVoiceModel(source);
        }

        @Override
        public ListenVoiceModel[] newArray(int size) {
            return new ListenVoiceModel[size];
        }
    };
}
