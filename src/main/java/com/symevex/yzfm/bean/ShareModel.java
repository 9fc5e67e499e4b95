package com.symevex.yzfm.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.framework.viewmodel.ViewModel;
import java.util.List;

/**
 * A share activity: share one of listenList's books (each at most triggerTimes times in all,
 * triggerType 0, or a day, 1) between startTime and endTime (seconds) to get it.
 */
public class ShareModel extends ViewModel {
    private int id;
    private String title;
    private long startTime;
    private long endTime;
    private int triggerType;
    private int triggerTimes;
    private List<ListenModel> listenList;

    public ShareModel() {
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getTriggerType() {
        return triggerType;
    }

    public int getTriggerTimes() {
        return triggerTimes;
    }

    public List<ListenModel> getListenList() {
        return listenList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeLong(this.startTime);
        dest.writeLong(this.endTime);
        dest.writeInt(this.triggerType);
        dest.writeInt(this.triggerTimes);
        dest.writeTypedList(this.listenList);
    }

    protected ShareModel(Parcel in) {
        this.id = in.readInt();
        this.title = in.readString();
        this.startTime = in.readLong();
        this.endTime = in.readLong();
        this.triggerType = in.readInt();
        this.triggerTimes = in.readInt();
        this.listenList = in.createTypedArrayList(ListenModel.CREATOR);
    }

    public static final Parcelable.Creator<ShareModel> CREATOR = new Parcelable.Creator<ShareModel>() {
        @Override
        public ShareModel createFromParcel(Parcel source) {
            return new ShareModel(source);
        }

        @Override
        public ShareModel[] newArray(int size) {
            return new ShareModel[size];
        }
    };
}
