/*
 * Holds a count and a list of ListenVoiceBaseModel items and parcels them in the order count then
 * list. writeTypedList writes each element through its own writeToParcel. The protected
 * constructor rebuilds the list with ListenVoiceBaseModel.CREATOR, and this class's CREATOR calls
 * that constructor.
 */
package com.symevex.yzfm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.framework.viewmodel.ViewModel;

import java.util.List;

public class ListenBuyedModel extends ViewModel {

    public int count;
    public List<ListenVoiceBaseModel> list;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.count);
        dest.writeTypedList(this.list);
    }

    public ListenBuyedModel() {
    }

    protected ListenBuyedModel(Parcel in) {
        this.count = in.readInt();
        this.list = in.createTypedArrayList(ListenVoiceBaseModel.CREATOR);
    }

    public static final Parcelable.Creator<ListenBuyedModel> CREATOR = new Parcelable.Creator<ListenBuyedModel>() {
        @Override
        public ListenBuyedModel createFromParcel(Parcel source) {
            return new ListenBuyedModel(source);
        }

        @Override
        public ListenBuyedModel[] newArray(int size) {
            return new ListenBuyedModel[size];
        }
    };
}
