/*
 * Collects several content lists (ListenVoiceModel, BooklistViewModel, Audio, AlbumModel,
 * BigCourseModel and BigCourseTagModel) plus single featured items, mostly as public fields. The
 * default constructor leaves every list empty through the field initializers. The Parcel
 * constructor replaces those lists with whatever was written. writeToParcel and that constructor
 * share one order: tops_count, then tops, listen, voice, book, voiceStockSecret and qt_chanel.
 */
package com.symevex.yzfm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.framework.viewmodel.ViewModel;
import com.symevex.yzfm.module.booklistmodule.viewmodel.BooklistViewModel;
import com.albenex.fmplayer.data.model.Audio;

import java.util.ArrayList;
import java.util.List;

/**
 * 包名是:com.symevex.yzfm.bean
 * 描述: 首页精选模块model
 */
public class ChoiceModel extends ViewModel {


    //    listen 听单列表数据
    public ArrayList<ListenVoiceModel> listen = new ArrayList<>();
    //    voice 语音播报列表
    public ArrayList<ListenVoiceModel> voice = new ArrayList<>();
    //    book 有声图书
    public ArrayList<BooklistViewModel> book = new ArrayList<>();

    //    测试题
    public ArrayList<Audio> tops = new ArrayList<>();
    /**
     * Private with accessors, unlike the public lists, and parceled first, ahead of tops.
     */
    private int tops_count;

    public int getTops_count() {
        return tops_count;
    }

    public void setTops_count(int tops_count) {
        this.tops_count = tops_count;
    }

    //    语音锁
    public ListenVoiceModel voiceStockSecret;
    /**
     * Starts as an empty list, whereas the single objects voiceStockSecret and recommend_couruse
     * start as null.
     */
    public ArrayList<AlbumModel> qt_chanel = new ArrayList<>();
    //    推荐课程
    public BigCourseModel recommend_couruse;
    public List<BigCourseModel> good_course = new ArrayList<>();
    public List<BigCourseTagModel> master_course = new ArrayList<>();


    public ChoiceModel() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.tops_count);
        dest.writeTypedList(this.tops);
        dest.writeTypedList(this.listen);
        dest.writeTypedList(this.voice);
        dest.writeTypedList(this.book);
        // Written together with its class name and read back with ListenVoiceModel's class loader.
        // A null value round-trips as null.
        dest.writeParcelable(this.voiceStockSecret, flags);
        dest.writeTypedList(this.qt_chanel);
    }

    /**
     * Field initializers run before this body, and then each list is overwritten. A list that was
     * written as null therefore comes back null here instead of empty.
     */
    protected ChoiceModel(Parcel in) {
        this.tops_count = in.readInt();
        this.tops = in.createTypedArrayList(Audio.CREATOR);
        this.listen = in.createTypedArrayList(ListenVoiceModel.CREATOR);
        this.voice = in.createTypedArrayList(ListenVoiceModel.CREATOR);
        this.book = in.createTypedArrayList(BooklistViewModel.CREATOR);
        this.voiceStockSecret = in.readParcelable(ListenVoiceModel.class.getClassLoader());
        this.qt_chanel = in.createTypedArrayList(AlbumModel.CREATOR);
    }

    public static final Parcelable.Creator<ChoiceModel> CREATOR = new Parcelable.Creator<ChoiceModel>() {
        @Override
        public ChoiceModel createFromParcel(Parcel source) {
            return new ChoiceModel(source);
        }

        @Override
        public ChoiceModel[] newArray(int size) {
            return new ChoiceModel[size];
        }
    };
}
