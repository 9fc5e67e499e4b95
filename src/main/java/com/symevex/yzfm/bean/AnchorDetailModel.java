/*
 * Public-field holder for a summary, face, sex and name plus a list of ListenVoiceModel items,
 * parceled as four strings followed by a typed list.
 */
package com.symevex.yzfm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.framework.viewmodel.ViewModel;

import java.util.List;

public class AnchorDetailModel extends ViewModel {
    public String summary;
    public String face;
    public String sex;
    public String name;

    public List<ListenVoiceModel> listenVolice;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.summary);
        dest.writeString(this.face);
        dest.writeString(this.sex);
        dest.writeString(this.name);
        // writeTypedList writes a length and then each element. A null list is written as a marker
        // that createTypedArrayList turns back into null.
        dest.writeTypedList(this.listenVolice);
    }

    public AnchorDetailModel() {
        super();
    }

    protected AnchorDetailModel(Parcel in) {
        this.summary = in.readString();
        this.face = in.readString();
        this.sex = in.readString();
        this.name = in.readString();
        // Elements are rebuilt with ListenVoiceModel.CREATOR, so the list must hold only
        // ListenVoiceModel instances. This read must also stay after the four string reads.
        this.listenVolice = in.createTypedArrayList(ListenVoiceModel.CREATOR);
    }

    public static final Parcelable.Creator<AnchorDetailModel> CREATOR = new Parcelable.Creator<AnchorDetailModel>() {
        @Override
        public AnchorDetailModel createFromParcel(Parcel source) {
            return new AnchorDetailModel(source);
        }

        @Override
        public AnchorDetailModel[] newArray(int size) {
            return new AnchorDetailModel[size];
        }
    };
}
