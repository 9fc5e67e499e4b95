package fm.qingting.qtsdk.entity;

import com.google.gson.annotations.SerializedName;

/** A programme of an on-demand channel. */
public class ChannelProgram {

    private int id;
    private String title;
    /** Length in seconds. */
    private int duration;
    /** yyyy-MM-dd HH:mm:ss */
    @SerializedName("update_time")
    private String updateTime;
    @SerializedName("is_free")
    private boolean free;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getDuration() {
        return duration;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public boolean isFree() {
        return free;
    }
}
