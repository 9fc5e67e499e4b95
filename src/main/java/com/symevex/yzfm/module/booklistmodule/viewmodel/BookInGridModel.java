package com.symevex.yzfm.module.booklistmodule.viewmodel;

import android.os.Parcel;
import android.os.Parcelable;
import com.framework.viewmodel.ViewModel;

/**
 * A book in a grid: its id, cover and whether it is new.
 */
public class BookInGridModel extends ViewModel {
    public String id;
    public String imgUrl;
    public boolean isNew;

    public BookInGridModel() {
    }

    public boolean isNew() {
        return isNew;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.imgUrl);
        dest.writeByte(this.isNew ? (byte) 1 : (byte) 0);
    }

    protected BookInGridModel(Parcel in) {
        this.id = in.readString();
        this.imgUrl = in.readString();
        this.isNew = in.readByte() != 0;
    }

    public static final Parcelable.Creator<BookInGridModel> CREATOR = new Parcelable.Creator<BookInGridModel>() {
        @Override
        public BookInGridModel createFromParcel(Parcel source) {
            return new BookInGridModel(source);
        }

        @Override
        public BookInGridModel[] newArray(int size) {
            return new BookInGridModel[size];
        }
    };
}
