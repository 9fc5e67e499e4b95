/*
 * Wraps one row of a voice-download list as an int row type plus an untyped payload; the four
 * TYPE_ constants name the row kinds a list can branch on.
 */
package com.symevex.yzfm.module.voicedetailmodule;

import android.os.Parcel;
import android.os.Parcelable;

import com.framework.viewmodel.ViewModel;

public class VoiceDownItemViewModel extends ViewModel {
    public static final int TYPE_ITEM_TITLE = 0;
    public static final int TYPE_ST = 1;
    public static final int TYPE_AUDIO = 2;
    public static final int TYPE_BLANK = 3;

    public int type;
    /**
     * Concrete class depends on type; nothing here checks that the two match.
     */
    public Object viewModelData;

    public VoiceDownItemViewModel(int type, Object viewModelData) {
        this.type = type;
        this.viewModelData = viewModelData;
    }

    public static final Parcelable.Creator<VoiceDownItemViewModel> CREATOR = new Parcelable.Creator<VoiceDownItemViewModel>() {
        @Override
        public VoiceDownItemViewModel createFromParcel(Parcel source) {
            return new VoiceDownItemViewModel(source);
        }

        @Override
        public VoiceDownItemViewModel[] newArray(int size) {
            return new VoiceDownItemViewModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only type goes into the parcel, so an instance rebuilt through CREATOR has viewModelData
     * null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
    }

    protected VoiceDownItemViewModel(Parcel in) {
        this.type = in.readInt();
    }
}
