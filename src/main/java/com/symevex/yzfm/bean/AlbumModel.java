package com.symevex.yzfm.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.framework.viewmodel.ViewModel;

/**
 * A QingTing album (channel) as the app lists it: its own id and the QingTing id (qtId),
 * title, cover, episode count, price text ("0" is free), whether it has finished (isFinish 1) and
 * the time of its last release (seconds).
 */
public class AlbumModel extends ViewModel {
    private int id;
    private int qtId;
    private String title;
    private String name;
    private String thumb;
    private String summary;
    private int bookListCount;
    private String priceStr;
    private int isFinish;
    private long releaseTime;
    private int catId;

    public AlbumModel() {
    }

    public int getId() {
        return id;
    }

    public int getQtId() {
        return qtId;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public String getThumb() {
        return thumb;
    }

    public String getSummary() {
        return summary;
    }

    public int getBookListCount() {
        return bookListCount;
    }

    public String getPriceStr() {
        return priceStr;
    }

    public int getIsFinish() {
        return isFinish;
    }

    public long getReleaseTime() {
        return releaseTime;
    }

    public int getCatId() {
        return catId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.qtId);
        dest.writeString(this.title);
        dest.writeString(this.name);
        dest.writeString(this.thumb);
        dest.writeString(this.summary);
        dest.writeInt(this.bookListCount);
        dest.writeString(this.priceStr);
        dest.writeInt(this.isFinish);
        dest.writeLong(this.releaseTime);
        dest.writeInt(this.catId);
    }

    protected AlbumModel(Parcel in) {
        this.id = in.readInt();
        this.qtId = in.readInt();
        this.title = in.readString();
        this.name = in.readString();
        this.thumb = in.readString();
        this.summary = in.readString();
        this.bookListCount = in.readInt();
        this.priceStr = in.readString();
        this.isFinish = in.readInt();
        this.releaseTime = in.readLong();
        this.catId = in.readInt();
    }

    public static final Parcelable.Creator<AlbumModel> CREATOR = new Parcelable.Creator<AlbumModel>() {
        @Override
        public AlbumModel createFromParcel(Parcel source) {
            return new AlbumModel(source);
        }

        @Override
        public AlbumModel[] newArray(int size) {
            return new AlbumModel[size];
        }
    };
}
