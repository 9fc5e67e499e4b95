/*
 * Holds search results split by category and flattens them into one ordered list of row view
 * models for a sectioned results screen. Callers fill the category lists and then call
 * convertItemViewModels, which rebuilds itemViewModels from scratch. Sections always come in a
 * fixed order: headlines, 声度, albums, 精品课, 听书, then 书单. The class is Parcelable, so writeToParcel
 * and the Parcel constructor must handle the same lists in the same order.
 */
package com.symevex.yzfm.module.searchmodule.viewcache;

import android.os.Parcel;
import android.os.Parcelable;

import com.framework.utils.Util;
import com.framework.viewcache.ViewCache;
import com.framework.viewmodel.ListItemTitleViewModel;
import com.symevex.yzfm.bean.AlbumModel;
import com.symevex.yzfm.bean.ExcellentCoursesModel;
import com.symevex.yzfm.bean.ListenVoiceBaseModel;
import com.symevex.yzfm.module.booklistmodule.viewmodel.BooklistViewModel;
import com.symevex.yzfm.module.searchmodule.SearchItemViewmodel;
import com.albenex.fmplayer.data.model.Audio;

import java.util.ArrayList;

import org.xutils.common.util.DensityUtil;

public class SearchViewCache extends ViewCache {
    /**
     * Derived list built by convertItemViewModels from the category lists below; on an instance
     * made with the no-argument constructor it is null until that method runs once.
     */
    public ArrayList<SearchItemViewmodel> itemViewModels;
    public ArrayList<Audio> topModels;
    public ArrayList<ListenVoiceBaseModel> listenModels;
    public ArrayList<ListenVoiceBaseModel> voiceModels;
    public ArrayList<ExcellentCoursesModel> excellentCoursesModels;
    public ArrayList<AlbumModel> channels;
    public ArrayList<BooklistViewModel> bookModels;

    public SearchViewCache() {
    }

    /**
     * Rebuilds the flat list of search result rows: for each non-empty section a title row,
     * the content row, a "total results" row when there are more than 3 entries, and a spacer.
     */
    public void convertItemViewModels() {
        // The existing list is cleared and reused rather than replaced, so any code holding this
        // reference sees the new rows; the list is only created on the first call.
        if (itemViewModels == null) {
            itemViewModels = new ArrayList<>();
        } else {
            itemViewModels.clear();
        }
        // Gives a 12dp spacer at the top of the list and a 5dp gap after each section, both
        // converted to pixels for the screen's density.
        int blank = DensityUtil.dip2px(12);
        int blankItem = DensityUtil.dip2px(5);

        // The top spacer is added only when headlines, 听书 or 声度 have entries, so a search with
        // only albums, courses or book lists starts straight with a title row.
        if (Util.isNotEmpty(topModels)||Util.isNotEmpty(listenModels)||Util.isNotEmpty(voiceModels)) {
            itemViewModels.add(new SearchItemViewmodel(SearchItemViewmodel.TYPE_BLANK, blank));
        }
        // Every section follows this pattern: with 5 headlines the rows are the title, one content
        // row holding the whole list, a "共计5个结果" row and a 5dp spacer, while with exactly 3
        // headlines the total row is left out.
        if (Util.isNotEmpty(topModels)) {
            ListItemTitleViewModel sectionTitle = new ListItemTitleViewModel(1,"财经头条",false,false);
            itemViewModels.add(new SearchItemViewmodel(SearchItemViewmodel.TYPE_ITEM_TITLE,sectionTitle));
            itemViewModels.add(new SearchItemViewmodel(SearchItemViewmodel.TYPE_TOP, topModels));

            if (topModels.size() > 3) {
                // The total row gets the same first argument as its section's title row, so the
                // two carry the same value.
                ListItemTitleViewModel totalTitle = new ListItemTitleViewModel(1,"共计"+topModels.size()+"个结果",false,false);
                itemViewModels.add(new SearchItemViewmodel(SearchItemViewmodel.TYPE_MORE, totalTitle));
            }
            itemViewModels.add(new SearchItemViewmodel(SearchItemViewmodel.TYPE_BLANK, blankItem));
        }

        // 声度 is placed second, after headlines, whatever the result counts are; moving a block
        // changes the on-screen section order.
        if (Util.isNotEmpty(voiceModels)) {
            ListItemTitleViewModel sectionTitle = new ListItemTitleViewModel(3,"声度",false,false);
            itemViewModels.add(new SearchItemViewmodel(SearchItemViewmodel.TYPE_ITEM_TITLE,sectionTitle ));
            itemViewModels.add(new SearchItemViewmodel(SearchItemViewmodel.TYPE_SHENGDU, voiceModels));

            if (voiceModels.size() > 3) {
                ListItemTitleViewModel totalTitle = new ListItemTitleViewModel(3,"共计"+voiceModels.size()+"个结果",false,false);
                itemViewModels.add(new SearchItemViewmodel(SearchItemViewmodel.TYPE_MORE, totalTitle));
            }
            itemViewModels.add(new SearchItemViewmodel(SearchItemViewmodel.TYPE_BLANK, blankItem));
        }

        if (Util.isNotEmpty(channels)) {
            ListItemTitleViewModel sectionTitle = new ListItemTitleViewModel(9,"专辑",false,false);
            itemViewModels.add(new SearchItemViewmodel(SearchItemViewmodel.TYPE_ITEM_TITLE,sectionTitle));
            itemViewModels.add(new SearchItemViewmodel(SearchItemViewmodel.TYPE_CHANNEL, channels));

            if (channels.size() > 3) {
                ListItemTitleViewModel totalTitle = new ListItemTitleViewModel(9,"共计"+channels.size()+"个结果",false,false);
                itemViewModels.add(new SearchItemViewmodel(SearchItemViewmodel.TYPE_MORE, totalTitle));
            }
            itemViewModels.add(new SearchItemViewmodel(SearchItemViewmodel.TYPE_BLANK, blankItem));
        }
        if (Util.isNotEmpty(excellentCoursesModels)) {
            ListItemTitleViewModel sectionTitle = new ListItemTitleViewModel(8,"精品课",false,false);
            itemViewModels.add(new SearchItemViewmodel(SearchItemViewmodel.TYPE_ITEM_TITLE,sectionTitle));
            itemViewModels.add(new SearchItemViewmodel(SearchItemViewmodel.TYPE_EXCELLENT, excellentCoursesModels));

            if (excellentCoursesModels.size() > 3) {
                ListItemTitleViewModel totalTitle = new ListItemTitleViewModel(8,"共计"+excellentCoursesModels.size()+"个结果",false,false);
                itemViewModels.add(new SearchItemViewmodel(SearchItemViewmodel.TYPE_MORE, totalTitle));
            }
            itemViewModels.add(new SearchItemViewmodel(SearchItemViewmodel.TYPE_BLANK, blankItem));
        }
        if (Util.isNotEmpty(listenModels)) {
            ListItemTitleViewModel sectionTitle = new ListItemTitleViewModel(2,"听书",false,false);
            itemViewModels.add(new SearchItemViewmodel(SearchItemViewmodel.TYPE_ITEM_TITLE,sectionTitle));
            itemViewModels.add(new SearchItemViewmodel(SearchItemViewmodel.TYPE_LISTEN, listenModels));

            if (listenModels.size() > 3) {
                ListItemTitleViewModel totalTitle = new ListItemTitleViewModel(2,"共计"+listenModels.size()+"个结果",false,false);
                itemViewModels.add(new SearchItemViewmodel(SearchItemViewmodel.TYPE_MORE, totalTitle));
            }
            itemViewModels.add(new SearchItemViewmodel(SearchItemViewmodel.TYPE_BLANK, blankItem));
        }
        if (Util.isNotEmpty(bookModels)) {
            ListItemTitleViewModel sectionTitle = new ListItemTitleViewModel(4,"书单",false,false);
            itemViewModels.add(new SearchItemViewmodel(SearchItemViewmodel.TYPE_ITEM_TITLE,sectionTitle));
            itemViewModels.add(new SearchItemViewmodel(SearchItemViewmodel.TYPE_BOOK, bookModels));

            if (bookModels.size() > 3) {
                ListItemTitleViewModel totalTitle = new ListItemTitleViewModel(4,"共计"+bookModels.size()+"个结果",false,false);
                itemViewModels.add(new SearchItemViewmodel(SearchItemViewmodel.TYPE_MORE, totalTitle));
            }
            itemViewModels.add(new SearchItemViewmodel(SearchItemViewmodel.TYPE_BLANK, blankItem));
        }
    }


    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the reads in the Parcel constructor. listenModels and
        // voiceModels share one element type, so swapping their order would not fail but would
        // silently swap their contents.
        dest.writeTypedList(itemViewModels);
        dest.writeTypedList(topModels);
        dest.writeTypedList(listenModels);
        dest.writeTypedList(voiceModels);
    }

    protected SearchViewCache(Parcel in) {
        this.itemViewModels = in.createTypedArrayList(SearchItemViewmodel.CREATOR);
        this.topModels = in.createTypedArrayList(Audio.CREATOR);
        this.listenModels = in.createTypedArrayList(ListenVoiceBaseModel.CREATOR);
        this.voiceModels = in.createTypedArrayList(ListenVoiceBaseModel.CREATOR);
    }

    /**
     * Android uses this to rebuild instances from a Parcel through the protected constructor.
     */
    public static final Parcelable.Creator<SearchViewCache> CREATOR = new Parcelable.Creator<SearchViewCache>() {
        @Override
        public SearchViewCache createFromParcel(Parcel source) {
            return new SearchViewCache(source);
        }

        @Override
        public SearchViewCache[] newArray(int size) {
            return new SearchViewCache[size];
        }
    };
}
