package fm.qingting.qtsdk.entity;

import com.google.gson.annotations.SerializedName;

/** Cover image of a channel in three sizes. */
public class Thumbs {

    @SerializedName("small_thumb")
    private String smallThumb;
    @SerializedName("medium_thumb")
    private String mediumThumb;
    @SerializedName("large_thumb")
    private String largeThumb;

    public String getSmallThumb() {
        return smallThumb;
    }

    public String getMediumThumb() {
        return mediumThumb;
    }

    public String getLargeThumb() {
        return largeThumb;
    }
}
