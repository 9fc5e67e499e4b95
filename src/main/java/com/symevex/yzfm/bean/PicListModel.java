package com.symevex.yzfm.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.framework.viewmodel.ViewModel;

/**
 * A guide page picture: a URL, or one of the names GUID_ONE, GUID_TWO, GUID_THREE of the pictures
 * the app ships.
 */
public class PicListModel extends ViewModel {
    private String img;

    public PicListModel() {
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.img);
    }

    protected PicListModel(Parcel in) {
        this.img = in.readString();
    }

    public static final Parcelable.Creator<PicListModel> CREATOR = new Parcelable.Creator<PicListModel>() {
        @Override
        public PicListModel createFromParcel(Parcel source) {
            return new PicListModel(source);
        }

        @Override
        public PicListModel[] newArray(int size) {
            return new PicListModel[size];
        }
    };
}
