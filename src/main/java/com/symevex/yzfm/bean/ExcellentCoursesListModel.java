/*
 * Carries one page of course summaries together with a count value, and moves both through Parcel.
 */
package com.symevex.yzfm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.framework.viewmodel.ViewModel;

import java.util.ArrayList;

public class ExcellentCoursesListModel extends ViewModel {

    /**
     * Both fields are public as well as reachable through accessors, so callers can change them
     * directly.
     */
    public ArrayList<ExcellentCoursesModel> list;
    public int count;

    public ArrayList<ExcellentCoursesModel> getList() {
        return list;
    }

    public void setList(ArrayList<ExcellentCoursesModel> list) {
        this.list = list;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the list first and the count second. The Parcel constructor reads them in that order
     * and rebuilds each item with ExcellentCoursesModel.CREATOR.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(list);
        dest.writeInt(count);
    }
    public ExcellentCoursesListModel() {
    }

    protected ExcellentCoursesListModel(Parcel in) {
        this.list = in.createTypedArrayList(ExcellentCoursesModel.CREATOR);
        this.count = in.readInt();
    }

    /**
     * Android uses this to rebuild instances from a Parcel and to allocate arrays of them.
     */
    public static final Parcelable.Creator<ExcellentCoursesListModel> CREATOR = new Parcelable.Creator<ExcellentCoursesListModel>() {
        @Override
        public ExcellentCoursesListModel createFromParcel(Parcel source) {
            return new ExcellentCoursesListModel(source);
        }

        @Override
        public ExcellentCoursesListModel[] newArray(int size) {
            return new ExcellentCoursesListModel[size];
        }
    };
}
