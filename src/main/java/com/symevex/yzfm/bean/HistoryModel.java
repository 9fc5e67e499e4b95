/*
 * Holds one play-history entry as public fields, with a few helpers that turn them into display
 * text, and makes it Parcelable so it can be handed between Android components. writeToParcel and
 * the protected Parcel constructor must read and write fields in exactly the same order and with
 * the same types. CREATOR rebuilds instances through that constructor. getTags, getShowAudioLong
 * and getShowPlayProgress only read fields and never change them.
 */
package com.symevex.yzfm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.framework.utils.Util;
import com.framework.viewmodel.ViewModel;
import com.albenex.fmplayer.data.model.TagsModel;

import java.util.List;

public class HistoryModel extends ViewModel {

    public String id;
    public String imgRectangle;
    public long audioId;

    public String audioName;

    public int relationType;

    public String relationId;

    public double playLong;

    public int audioLong;

    public String thumbnail;

    public String tagName;

    public String summary;

    public String audioSource;

    /**
     * A boxed Boolean, so it can be null. getParise turns null into false, and
     * writeValue/readValue carry the null through a Parcel.
     */
    public Boolean isprase;

    public long audioSize;

    public List<TagsModel> tags;

    public long addTime;

    public int isFree;

    public int authSource = 0;

    public int memberStatus;

    public int goodStatus;

    public HistoryModel() {
    }


    /**
     * Joins every tag's tagName with no separator: tags "A" and "B" give "AB". When
     * Util.isNotEmpty rejects the list, the single tagName field is returned instead.
     */
    public String getTags() {
        if (Util.isNotEmpty(tags)) {
            String names = "";
            for (int i = 0; i < tags.size(); i++) {
                names += tags.get(i).tagName;
            }
            return names;
        } else
            return tagName;
    }

    public boolean getParise() {
        return isprase == null ? false : isprase;
    }

    /**
     * Splits audioLong seconds into hours, minutes and seconds, and shows the hour part only when
     * it is nonzero. The parts are not zero-padded: 3725 gives hour 1, min 2, sec 5, so "1:2:5",
     * and 125 gives "2:5".
     */
    public String getShowAudioLong() {
        int second = audioLong;
        int hour = second / 3600;
        int min = second / 60 % 60;
        int sec = second % 60;
        if (hour > 0)
            return hour + ":" + min + ":" + sec;
        else
            return min + ":" + sec;
    }


    /**
     * playLong is a double, so the quotient is a double and prints with a decimal part: playLong
     * 3000 and audioLong 60 give 3000/60/10 = 5.0, shown as "5.0%" after the prefix.
     */
    public String getShowPlayProgress() {
        return "已播放" + playLong / audioLong / 10 + "%";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.imgRectangle);
        dest.writeLong(this.audioId);
        dest.writeString(this.audioName);
        dest.writeInt(this.relationType);
        dest.writeString(this.relationId);
        dest.writeDouble(this.playLong);
        dest.writeInt(this.audioLong);
        dest.writeString(this.thumbnail);
        dest.writeString(this.tagName);
        dest.writeString(this.summary);
        dest.writeString(this.audioSource);
        dest.writeValue(this.isprase);
        dest.writeLong(this.audioSize);
        // Written with writeTypedList and read back with createTypedArrayList(TagsModel.CREATOR),
        // so both sides depend on the elements being TagsModel.
        dest.writeTypedList(this.tags);
        dest.writeLong(this.addTime);
        dest.writeInt(this.authSource);
        dest.writeInt(this.memberStatus);
        dest.writeInt(this.goodStatus);
    }

    /**
     * Reads in the order writeToParcel writes. Adding a field means inserting its write and read
     * at matching positions; otherwise every later value is misread.
     */
    protected HistoryModel(Parcel in) {
        this.id = in.readString();
        this.imgRectangle = in.readString();
        this.audioId = in.readLong();
        this.audioName = in.readString();
        this.relationType = in.readInt();
        this.relationId = in.readString();
        this.playLong = in.readDouble();
        this.audioLong = in.readInt();
        this.thumbnail = in.readString();
        this.tagName = in.readString();
        this.summary = in.readString();
        this.audioSource = in.readString();
        this.isprase = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.audioSize = in.readLong();
        this.tags = in.createTypedArrayList(TagsModel.CREATOR);
        this.addTime = in.readLong();
        this.authSource = in.readInt();
        this.memberStatus = in.readInt();
        this.goodStatus = in.readInt();
    }

    public static final Parcelable.Creator<HistoryModel> CREATOR = new Parcelable.Creator<HistoryModel>() {
        @Override
        public HistoryModel createFromParcel(Parcel source) {
            return new HistoryModel(source);
        }

        @Override
        public HistoryModel[] newArray(int size) {
            return new HistoryModel[size];
        }
    };
}
