/*
 * Holds six status values for one audio item and copies them to and from a Parcel, so instances
 * can move between Android components or sit inside DownloadGoodStatusListModel's typed list. The
 * flags are plain ints stored as given, and the class does not check their range.
 */
package com.symevex.yzfm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.framework.viewmodel.ViewModel;

public class DownloadGoodStatusModel extends ViewModel {

    /**
     * Written and read as a long, like audioId, so values beyond int range survive the Parcel
     * round trip.
     */
    private long rId;
    private long audioId;
    private int isListen;
    private int goodStatus;
    private int memberStatus;
    private int isFree;

    public long getrId() {
        return rId;
    }

    public void setrId(long rId) {
        this.rId = rId;
    }

    public long getAudioId() {
        return audioId;
    }

    public void setAudioId(long audioId) {
        this.audioId = audioId;
    }

    public int getIsListen() {
        return isListen;
    }

    public void setIsListen(int isListen) {
        this.isListen = isListen;
    }

    public int getGoodStatus() {
        return goodStatus;
    }

    public void setGoodStatus(int goodStatus) {
        this.goodStatus = goodStatus;
    }

    public int getMemberStatus() {
        return memberStatus;
    }

    public void setMemberStatus(int memberStatus) {
        this.memberStatus = memberStatus;
    }

    public int getIsFree() {
        return isFree;
    }

    public void setIsFree(int isFree) {
        this.isFree = isFree;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.rId);
        dest.writeLong(this.audioId);
        dest.writeInt(this.isListen);
        dest.writeInt(this.goodStatus);
        dest.writeInt(this.memberStatus);
        dest.writeInt(this.isFree);
    }

    public DownloadGoodStatusModel() {
    }

    /**
     * Mirrors writeToParcel field for field; CREATOR calls it, including when a list of these is
     * read through createTypedArrayList.
     */
    protected DownloadGoodStatusModel(Parcel in) {
        this.rId = in.readLong();
        this.audioId = in.readLong();
        this.isListen = in.readInt();
        this.goodStatus = in.readInt();
        this.memberStatus = in.readInt();
        this.isFree = in.readInt();
    }

    /**
     * DownloadGoodStatusListModel passes this to createTypedArrayList, which calls
     * createFromParcel once per element.
     */
    public static final Parcelable.Creator<DownloadGoodStatusModel> CREATOR = new Parcelable.Creator<DownloadGoodStatusModel>() {
        @Override
        public DownloadGoodStatusModel createFromParcel(Parcel source) {
            return new DownloadGoodStatusModel(source);
        }

        @Override
        public DownloadGoodStatusModel[] newArray(int size) {
            return new DownloadGoodStatusModel[size];
        }
    };
}
