/*
 * Describes one audio item under a tag: its ids, names, text, media links, length and size, plus
 * two boolean flags. The object is carried through a Parcel. getShowAudioLong turns the length,
 * taken as seconds, into an hours-minutes-seconds label. writeToParcel and the parcel constructor
 * share one field order, which CREATOR relies on to rebuild items.
 */
package com.symevex.yzfm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.framework.viewmodel.ViewModel;

public class TagsAudioModel extends ViewModel {

    /**
     * Set to false by the no-argument constructor; parceling still writes and restores it along
     * with isprase.
     */
    public boolean isPlay;
    public boolean isprase;
    public int audioId;
    public String topId;
    public String tagName;
    public String topName;
    public int audioLong;
    public int audioSize;
    public int anchorId;
    public String anchorName;
    public String anchorFace;
    public int columnId;
    public int addTime;
    public String audioName;
    public String summary;
    public String thumbnail;
    public String audioContent;
    public String audioSource;/*音频链接*/
    public String imgRectangle;/*横版图片*/

/**
 * 转为可以播放时间格式
 */
public String getShowAudioLong(){

        String text="";
        int hour=0;
        int min =0;
        int sec =0;

        sec= audioLong;

        // Worked example: audioLong 3725 gives hour 1, min 62 % 60 = 2 and sec 5, so the text is
        // 01小时02分05秒. A value of 125 gives hour 0 and 02分05秒.
        hour= sec/3600;

        min = sec / 60 % 60;

        sec = sec % 60;

        // Hours appear only when at least one full hour is present. A negative audioLong gives a
        // non-positive hour and takes the minutes-only branch.
        if (hour >0)
        {
        //时，分，秒
        text=String.format("%02d小时%02d分%02d秒",hour,min,sec);

        }else
        {
        //分，秒
        text=String.format("%02d分%02d秒",min,sec);
        }

        return text;
        }
    public TagsAudioModel() {
        isPlay = false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.audioId);
        dest.writeString(this.topId);
        dest.writeString(this.tagName);
        dest.writeString(this.topName);
        dest.writeInt(this.audioLong);
        dest.writeInt(this.audioSize);
        dest.writeInt(this.anchorId);
        dest.writeString(this.anchorName);
        dest.writeString(this.anchorFace);
        dest.writeInt(this.columnId);
        dest.writeInt(this.addTime);
        dest.writeString(this.audioName);
        dest.writeString(this.summary);
        dest.writeString(this.audioContent);
        dest.writeString(this.audioSource);
        dest.writeString(this.thumbnail);
        dest.writeByte(this.isPlay ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isprase ? (byte) 1 : (byte) 0);
        dest.writeString(this.imgRectangle);
    }

    /**
     * Must read in the order writeToParcel writes. isPlay and isprase come back as bytes, where
     * any non-zero byte means true, and imgRectangle comes last.
     */
    protected TagsAudioModel(Parcel in) {
        this.isPlay = false;
        this.audioId = in.readInt();
        this.topId = in.readString();
        this.tagName = in.readString();
        this.topName = in.readString();
        this.audioLong = in.readInt();
        this.audioSize = in.readInt();
        this.anchorId = in.readInt();
        this.anchorName = in.readString();
        this.anchorFace = in.readString();
        this.columnId = in.readInt();
        this.addTime = in.readInt();
        this.audioName = in.readString();
        this.summary = in.readString();
        this.audioContent = in.readString();
        this.audioSource = in.readString();
        this.thumbnail = in.readString();
        this.isPlay = in.readByte() != 0;
        this.isprase = in.readByte() != 0;
        this.imgRectangle = in.readString();
    }

    public static final Parcelable.Creator<TagsAudioModel> CREATOR = new Parcelable.Creator<TagsAudioModel>() {
        @Override
        public TagsAudioModel createFromParcel(Parcel source) {
            return new TagsAudioModel(source);
        }

        @Override
        public TagsAudioModel[] newArray(int size) {
            return new TagsAudioModel[size];
        }
    };
}
