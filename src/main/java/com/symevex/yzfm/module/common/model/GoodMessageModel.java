/*
 * Parcelable holder for two strings: a relation id and a relation type. They are written and read
 * in that same order, and each Parcel constructor rebuilds one instance from the stream.
 */
package com.symevex.yzfm.module.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.framework.viewmodel.ViewModel;

public class GoodMessageModel extends ViewModel {
    public String relationId;
    public String relationType;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the reads in the Parcel constructor.
        dest.writeString(this.relationId);
        dest.writeString(this.relationType);
    }

    /**
     * Leaves both fields null; writeString accepts null, and readString gives it back.
     */
    public GoodMessageModel() {
    }

    public GoodMessageModel(String relationId, String relationType) {
        this.relationId = relationId;
        this.relationType = relationType;
    }

    protected GoodMessageModel(Parcel in) {
        this.relationId = in.readString();
        this.relationType = in.readString();
    }

    public static final Parcelable.Creator<GoodMessageModel> CREATOR = new Parcelable.Creator<GoodMessageModel>() {
        @Override
        public GoodMessageModel createFromParcel(Parcel source) {
            return new GoodMessageModel(source);
        }

        @Override
        public GoodMessageModel[] newArray(int size) {
            return new GoodMessageModel[size];
        }
    };
}
