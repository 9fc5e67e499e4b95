/*
 * Groups what the book-list home screen shows: one BooklistViewModel header, a list of book
 * entries, the audiobook entries and the grid cells. It is filled through setters, and
 * ConvertEntityToViewModel sets every field except booklist. It moves between Android components
 * as a Parcelable. writeToParcel and the Parcel constructor, reached through CREATOR, must both
 * handle book, booklist, listenVolice and bookInGridModels in that order.
 */
package com.symevex.yzfm.module.booklistmodule.viewmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.framework.viewmodel.ViewModel;
import com.symevex.yzfm.bean.ListenDetailModel;

import java.util.List;

/**
 * @Desc 书单主页视图数据类
 */
public class BookDetailModel extends ViewModel {

    /**
     * 详情结构体
     */
    private BooklistViewModel book;

    private List<BooklistViewModel> booklist;

    /**
     * Grid cells built from the guess-you-like entries, each holding an id and an image URL.
     */
    private List<BookInGridModel> bookInGridModels;

    /**
     * 有声书列表实体类
     */
    private List<ListenDetailModel> listenVolice;

    public List<BookInGridModel> getBookInGridModels() {
        return bookInGridModels;
    }

    public void setBookInGridModels(List<BookInGridModel> bookInGridModels) {
        this.bookInGridModels = bookInGridModels;
    }

    public BooklistViewModel getBook() {
        return book;
    }

    public void setBook(BooklistViewModel book) {
        this.book = book;
    }

    public List<BooklistViewModel> getBooklist() {
        return booklist;
    }

    public void setBooklist(List<BooklistViewModel> booklist) {
        this.booklist = booklist;
    }

    public List<ListenDetailModel> getListenVolice() {
        return listenVolice;
    }

    public void setListenVolice(List<ListenDetailModel> listenVolice) {
        this.listenVolice = listenVolice;
    }

    public BookDetailModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // book goes through writeParcelable, which records its class so that readParcelable can
        // rebuild it with the matching class loader; the lists use writeTypedList, which writes
        // the item count and each item's contents.
        dest.writeParcelable(this.book, flags);
        dest.writeTypedList(this.booklist);
        dest.writeTypedList(this.listenVolice);
        dest.writeTypedList(this.bookInGridModels);
    }

    protected BookDetailModel(Parcel in) {
        // The reads must follow the write order exactly; a list written as null comes back as null
        // from createTypedArrayList.
        this.book = in.readParcelable(BooklistViewModel.class.getClassLoader());
        this.booklist = in.createTypedArrayList(BooklistViewModel.CREATOR);
        this.listenVolice = in.createTypedArrayList(ListenDetailModel.CREATOR);
        this.bookInGridModels = in.createTypedArrayList(BookInGridModel.CREATOR);
    }

    public static final Parcelable.Creator<BookDetailModel> CREATOR = new Parcelable.Creator<BookDetailModel>() {
        @Override
        public BookDetailModel createFromParcel(Parcel source) {
            return new BookDetailModel(source);
        }

        @Override
        public BookDetailModel[] newArray(int size) {
            return new BookDetailModel[size];
        }
    };
}
