/*
 * Holds a long count and a list value that is one String rather than a collection. Both are
 * parcelled in the order count then list, and the protected constructor reads them back in that
 * order for CREATOR.
 */
package com.symevex.yzfm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.framework.viewmodel.ViewModel;

public class MessageListModel extends ViewModel {

    public long count;
    public String list;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.count);
        dest.writeString(this.list);
    }

    public MessageListModel() {
    }

    protected MessageListModel(Parcel in) {
        this.count = in.readLong();
        this.list = in.readString();
    }

    public static final Parcelable.Creator<MessageListModel> CREATOR = new Parcelable.Creator<MessageListModel>() {
        @Override
        public MessageListModel createFromParcel(Parcel source) {
            return new MessageListModel(source);
        }

        @Override
        public MessageListModel[] newArray(int size) {
            return new MessageListModel[size];
        }
    };
}
