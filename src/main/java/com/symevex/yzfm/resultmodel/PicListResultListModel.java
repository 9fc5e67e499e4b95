/*
 * Holds a list of PicListModel items as a ViewModel that can travel through a Parcel.
 * writeToParcel writes the list as a typed list, and the Parcel constructor, reached through
 * CREATOR, reads it back using PicListModel.CREATOR.
 */
package com.symevex.yzfm.resultmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.framework.viewmodel.ViewModel;
import com.symevex.yzfm.bean.PicListModel;

import java.util.List;

public class PicListResultListModel extends ViewModel {
    private List<PicListModel> listModelList;

    public List<PicListModel> getListModelList() {
        return listModelList;
    }

    public void setListModelList(List<PicListModel> listModelList) {
        this.listModelList = listModelList;
    }

    public PicListResultListModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.listModelList);
    }

    protected PicListResultListModel(Parcel in) {
        // Reads exactly what writeToParcel wrote. A null list written as null comes back as null,
        // and an empty list comes back as an empty ArrayList.
        this.listModelList = in.createTypedArrayList(PicListModel.CREATOR);
    }

    public static final Parcelable.Creator<PicListResultListModel> CREATOR = new Parcelable.Creator<PicListResultListModel>() {
        @Override
        public PicListResultListModel createFromParcel(Parcel source) {
            return new PicListResultListModel(source);
        }

        @Override
        public PicListResultListModel[] newArray(int size) {
            return new PicListResultListModel[size];
        }
    };
}
