package com.albenex.fmplayer.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * What the share button at the top right of an audio shares: title, summary, thumb and url.
 * It travels inside Audio's parcel and is stored with Audio in the database, hence Serializable.
 */
public class ShareData implements Parcelable, Serializable {
    public String title;
    public String summary;
    public String thumb;
    public String url;

    public ShareData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.summary);
        dest.writeString(this.thumb);
        dest.writeString(this.url);
    }

    protected ShareData(Parcel in) {
        this.title = in.readString();
        this.summary = in.readString();
        this.thumb = in.readString();
        this.url = in.readString();
    }

    public static final Parcelable.Creator<ShareData> CREATOR = new Parcelable.Creator<ShareData>() {
        @Override
        public ShareData createFromParcel(Parcel source) {
            return new ShareData(source);
        }

        @Override
        public ShareData[] newArray(int size) {
            return new ShareData[size];
        }
    };
}
