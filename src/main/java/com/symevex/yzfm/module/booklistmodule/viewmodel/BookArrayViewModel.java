/*
 * Holds a page of BooklistViewModel entries plus a separate count, and carries both across Android
 * Parcels. writeToParcel writes the list and then the count. The Parcel constructor, reached
 * through CREATOR, reads them back in that same order.
 */
package com.symevex.yzfm.module.booklistmodule.viewmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.framework.viewmodel.ViewModel;

import java.util.List;

public class BookArrayViewModel extends ViewModel {
    private List<BooklistViewModel> list;
    /**
     * Set on its own, so it need not equal list.size().
     */
    private int count;

    public List<BooklistViewModel> getList() {
        return list;
    }

    public void setList(List<BooklistViewModel> list) {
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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.list);
        dest.writeInt(this.count);
    }

    public BookArrayViewModel() {
    }

    /**
     * The reads must mirror the order in writeToParcel; swapping these two lines would misread the
     * parcel.
     */
    protected BookArrayViewModel(Parcel in) {
        this.list = in.createTypedArrayList(BooklistViewModel.CREATOR);
        this.count = in.readInt();
    }

    public static final Parcelable.Creator<BookArrayViewModel> CREATOR = new Parcelable.Creator<BookArrayViewModel>() {
        @Override
        public BookArrayViewModel createFromParcel(Parcel source) {
            return new BookArrayViewModel(source);
        }

        @Override
        public BookArrayViewModel[] newArray(int size) {
            return new BookArrayViewModel[size];
        }
    };
}
