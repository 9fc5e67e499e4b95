package com.symevex.yzfm.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.framework.viewmodel.ViewModel;

/**
 * A recommended good: relationId and relationType say what a tap opens; name and thumb show.
 */
public class GoodRecommendModel extends ViewModel {
    private int relationId;
    private int relationType;
    private String name;
    private String thumb;

    public GoodRecommendModel() {
    }

    public int getRelationId() {
        return relationId;
    }

    public void setRelationId(int relationId) {
        this.relationId = relationId;
    }

    public int getRelationType() {
        return relationType;
    }

    public void setRelationType(int relationType) {
        this.relationType = relationType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.relationId);
        dest.writeInt(this.relationType);
        dest.writeString(this.name);
        dest.writeString(this.thumb);
    }

    protected GoodRecommendModel(Parcel in) {
        this.relationId = in.readInt();
        this.relationType = in.readInt();
        this.name = in.readString();
        this.thumb = in.readString();
    }

    public static final Parcelable.Creator<GoodRecommendModel> CREATOR = new Parcelable.Creator<GoodRecommendModel>() {
        @Override
        public GoodRecommendModel createFromParcel(Parcel source) {
            return new GoodRecommendModel(source);
        }

        @Override
        public GoodRecommendModel[] newArray(int size) {
            return new GoodRecommendModel[size];
        }
    };
}
