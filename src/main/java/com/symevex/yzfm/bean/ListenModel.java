package com.symevex.yzfm.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.framework.viewmodel.ViewModel;

/**
 * A listen book offered by a share activity: share one to get it (isBuy then turns true).
 */
public class ListenModel extends ViewModel {
    private int relationId;
    private String listenId;
    private String name;
    private String thumb;
    private String price;
    private boolean isBuy;

    public ListenModel() {
    }

    public int getRelationId() {
        return relationId;
    }

    public String getListenId() {
        return listenId;
    }

    public String getName() {
        return name;
    }

    public String getThumb() {
        return thumb;
    }

    public String getPrice() {
        return price;
    }

    public boolean isBuy() {
        return isBuy;
    }

    public void setBuy(boolean isBuy) {
        this.isBuy = isBuy;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.relationId);
        dest.writeString(this.listenId);
        dest.writeString(this.name);
        dest.writeString(this.thumb);
        dest.writeString(this.price);
        dest.writeByte(this.isBuy ? (byte) 1 : (byte) 0);
    }

    protected ListenModel(Parcel in) {
        this.relationId = in.readInt();
        this.listenId = in.readString();
        this.name = in.readString();
        this.thumb = in.readString();
        this.price = in.readString();
        this.isBuy = in.readByte() != 0;
    }

    public static final Parcelable.Creator<ListenModel> CREATOR = new Parcelable.Creator<ListenModel>() {
        @Override
        public ListenModel createFromParcel(Parcel source) {
            return new ListenModel(source);
        }

        @Override
        public ListenModel[] newArray(int size) {
            return new ListenModel[size];
        }
    };
}
