/*
 * A tag record of eleven strings and a selection flag that is passed between Android components as
 * a Parcelable. The fields go into a Parcel through writeToParcel and come back through the
 * protected constructor, which CREATOR calls. Both methods must handle the fields in the same
 * order.
 */
package com.albenex.fmplayer.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.framework.viewmodel.ViewModel;

public class TagsModel extends ViewModel {
    public String tagId;
    public String tagName;
    public String columnId;
    public String initial;
    public String searchColumn;
    public String firstLetter;
    public String useCount;
    public String manager;
    public String tagStatus;
    public String addTime;
    public String hiddenTime;
    public boolean isSelected;

    /**
     * Leaves every string null and isSelected false.
     */
    public TagsModel(){

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tagId);
        dest.writeString(tagName);
        dest.writeString(columnId);
        dest.writeString(initial);
        dest.writeString(searchColumn);
        dest.writeString(firstLetter);
        dest.writeString(useCount);
        dest.writeString(manager);
        dest.writeString(tagStatus);
        dest.writeString(addTime);
        dest.writeString(hiddenTime);
        // isSelected is written as a single byte, 1 for true and 0 for false. On reading, any
        // nonzero byte counts as true.
        dest.writeByte(isSelected ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads the eleven strings and then the byte in exactly the order writeToParcel writes them. A
     * new field must go at the same position in both methods, or later fields will get the wrong
     * values.
     */
    protected TagsModel(Parcel in) {
        tagId = in.readString();
        tagName = in.readString();
        columnId = in.readString();
        initial = in.readString();
        searchColumn = in.readString();
        firstLetter = in.readString();
        useCount = in.readString();
        manager = in.readString();
        tagStatus = in.readString();
        addTime = in.readString();
        hiddenTime = in.readString();
        isSelected = in.readByte() != 0;
    }

    /**
     * createFromParcel passes the Parcel to the protected constructor, and newArray gives an array
     * of nulls with the requested length.
     */
    public static final Parcelable.Creator<TagsModel> CREATOR = new Parcelable.Creator<TagsModel>() {
        @Override
        public TagsModel createFromParcel(Parcel source) {
            return new TagsModel(source);
        }

        @Override
        public TagsModel[] newArray(int size) {
            return new TagsModel[size];
        }
    };
}
