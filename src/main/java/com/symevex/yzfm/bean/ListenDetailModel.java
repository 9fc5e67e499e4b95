/*
 * Extends ListenVoiceBaseModel with a single Audio. writeToParcel writes all base fields through
 * super.writeToParcel and then the Audio. The protected constructor calls super(in) first, so the
 * base fields are consumed before the Audio is read.
 */
package com.symevex.yzfm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.albenex.fmplayer.data.model.Audio;

public class ListenDetailModel extends ListenVoiceBaseModel {

    public Audio audio;

    public ListenDetailModel() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.audio, flags);
    }

    protected ListenDetailModel(Parcel in) {
        super(in);
        // readParcelable with Audio's class loader returns whatever writeParcelable stored,
        // including null.
        this.audio = in.readParcelable(Audio.class.getClassLoader());
    }

    public static final Parcelable.Creator<ListenDetailModel> CREATOR = new Parcelable.Creator<ListenDetailModel>() {
        @Override
        public ListenDetailModel createFromParcel(Parcel source) {
            return new ListenDetailModel(source);
        }

        @Override
        public ListenDetailModel[] newArray(int size) {
            return new ListenDetailModel[size];
        }
    };
}
