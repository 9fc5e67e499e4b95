/*
 * Holds the fields of one push message and carries them across a Parcel. The parcel constructor
 * reads the fields back in the order writeToParcel writes them. CREATOR rebuilds instances through
 * that constructor, so both orders must change together.
 */
package com.symevex.yzfm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.framework.viewmodel.ViewModel;

/**
 * 推送返回数据模型
 * Push data model
 */
public class ReceiverDataModel extends ViewModel {

    public String scheme;//需要跳转的主要标识
    public int columnId; //栏目id
    public long id;
    /**
     * Starts at -1 when built with the no-argument constructor; the parcel constructor overwrites
     * it with whatever value was written.
     */
    public int receiverType = -1;
    public String rId;
    public String audioName;
    public String audioSource;
    public String thumbnail;
    public String linkUrl; // 链接地址

    public ReceiverDataModel() {
    }

    /**
     * Each read takes the next value in the parcel, so a field added here without a write at the
     * same position in writeToParcel shifts every later field.
     */
    protected ReceiverDataModel(Parcel in) {
        rId = in.readString();
        receiverType = in.readInt();
        id = in.readLong();
        columnId = in.readInt();
        audioName = in.readString();
        audioSource = in.readString();
        thumbnail = in.readString();
        scheme = in.readString();
        linkUrl = in.readString();
    }

    public static final Parcelable.Creator<ReceiverDataModel> CREATOR = new Parcelable.Creator<ReceiverDataModel>() {
        @Override
        public ReceiverDataModel createFromParcel(Parcel in) {
            return new ReceiverDataModel(in);
        }

        @Override
        public ReceiverDataModel[] newArray(int size) {
            return new ReceiverDataModel[size];
        }
    };

    @Override
    public String toString() {
        // Leaves out thumbnail and linkUrl, so a log line shows only the scheme, column, ids and
        // audio fields.
        return "ReceiverDataModel type:" + scheme + " " + columnId + " id:" + id + " receiverType:" + receiverType + " rId:" + rId
                + " audioSource:" + audioSource + " " + audioName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the parcel format read by the constructor above: rId, receiverType,
        // id, columnId, then the three strings, then scheme and linkUrl.
        dest.writeString(rId);
        dest.writeInt(receiverType);
        dest.writeLong(id);
        dest.writeInt(columnId);
        dest.writeString(audioName);
        dest.writeString(audioSource);
        dest.writeString(thumbnail);
        dest.writeString(scheme);
        dest.writeString(linkUrl);
    }
}
