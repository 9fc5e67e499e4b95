/*
 * Holds the data for a title row in the voice detail list: a numeric id, title text, a description
 * and two display flags, with Parcelable support through CREATOR.
 */
package com.symevex.yzfm.module.voicedetailmodule;

import android.os.Parcel;
import android.os.Parcelable;

import com.framework.viewmodel.ViewModel;

public class VoiceItemTitleViewModel extends ViewModel {
    public String title;
    public String mDes;
    public boolean isShowMore;
    public boolean isShowAll;
    public int id;
    public static final int ID_Line1 = 1;
    public static final int ID_Line2 = 2;

    public VoiceItemTitleViewModel(int id, String title, String des, boolean isShowMore, boolean isShowAll) {
        this.id = id;
        this.title = title;
        mDes = des;
        this.isShowMore = isShowMore;
        this.isShowAll = isShowAll;
    }

    public static final Parcelable.Creator<VoiceItemTitleViewModel> CREATOR = new Parcelable.Creator<VoiceItemTitleViewModel>() {
        @Override
        public VoiceItemTitleViewModel createFromParcel(Parcel source) {
            return new VoiceItemTitleViewModel(source);
        }

        @Override
        public VoiceItemTitleViewModel[] newArray(int size) {
            return new VoiceItemTitleViewModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order (title, description, isShowMore as one byte 1 or 0, then id) must match the
     * reads in the Parcel constructor. isShowAll is not part of the parcel and reads back as
     * false.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.mDes);
        dest.writeByte(this.isShowMore ? (byte) 1 : (byte) 0);
        dest.writeInt(this.id);
    }

    /**
     * Reads fields in exactly the write order; any byte other than 0 restores isShowMore as true.
     */
    protected VoiceItemTitleViewModel(Parcel in) {
        this.title = in.readString();
        this.mDes = in.readString();
        this.isShowMore = in.readByte() != 0;
        this.id = in.readInt();
    }
}
