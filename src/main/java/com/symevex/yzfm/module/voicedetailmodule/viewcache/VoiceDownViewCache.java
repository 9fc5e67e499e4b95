/*
 * Builds the flat row list for a voice detail screen from two audio lists, and carries those lists
 * across a Parcel. Either convert method first creates or clears itemViewModels. It then appends a
 * title row, one row per trial audio and a 12dp blank spacer, and does the same for the course
 * audio, whose title also carries updateCount and isShowAll. The two converters differ only in the
 * order of the course audio rows. stModels, audioModels, updateCount and isShowAll must be set
 * before converting, because the converters read them directly.
 */
package com.symevex.yzfm.module.voicedetailmodule.viewcache;

import android.os.Parcel;
import android.os.Parcelable;

import com.framework.utils.Util;
import com.framework.viewcache.ViewCache;
import com.symevex.yzfm.module.voicedetailmodule.VoiceDownItemViewModel;
import com.symevex.yzfm.module.voicedetailmodule.VoiceItemTitleViewModel;
import com.albenex.fmplayer.data.model.Audio;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.DensityUtil;

public class VoiceDownViewCache extends ViewCache {
    /**
     * Rows for the list, rebuilt in place by each convert call; a row's payload is a title model,
     * an Audio or an Integer pixel margin, chosen by its type constant.
     */
    public ArrayList<VoiceDownItemViewModel> itemViewModels;

    public List<Audio> stModels;
    public List<Audio> audioModels;
    public boolean isShowAll;
    public String updateCount = "";

    public VoiceDownViewCache() {
    }

    /**
     * Reads the three lists in the same order writeToParcel writes them; isShowAll and updateCount
     * are not in the parcel, so they come back as false and the empty string.
     */
    protected VoiceDownViewCache(Parcel in) {
        this.itemViewModels = in.createTypedArrayList(VoiceDownItemViewModel.CREATOR);
        this.stModels = in.createTypedArrayList(Audio.CREATOR);
        this.audioModels = in.createTypedArrayList(Audio.CREATOR);
    }

    /**
     * Emits the course rows from last to first, yet each Audio's voiceIndex still gets its
     * position in audioModels: with three audios the rows go 2, 1, 0, so the first course row
     * carries voiceIndex 2.
     */
    public void convertItemReverseViewModels() {
        if (itemViewModels == null) {
            itemViewModels = new ArrayList<>();
        } else {
            itemViewModels.clear();
        }

        // Converted once per call; the same pixel height goes into both spacer rows.
        int dinMargin = DensityUtil.dip2px(12);
        // A null or empty trial list adds no title or spacer, so the course section then starts
        // the list.
        if (Util.isNotEmpty(this.stModels)) {
            itemViewModels.add(new VoiceDownItemViewModel(VoiceDownItemViewModel.TYPE_ITEM_TITLE, new VoiceItemTitleViewModel(1, "免费试听", "", false, false)));
            for (int i = 0; i < stModels.size(); i++) {
                itemViewModels.add(new VoiceDownItemViewModel(VoiceDownItemViewModel.TYPE_ST, stModels.get(i)));
            }

            itemViewModels.add(new VoiceDownItemViewModel(VoiceDownItemViewModel.TYPE_BLANK, Integer.valueOf(dinMargin)));
        }
        if (Util.isNotEmpty(this.audioModels)) {
            itemViewModels.add(new VoiceDownItemViewModel(VoiceDownItemViewModel.TYPE_ITEM_TITLE, new VoiceItemTitleViewModel(1, "课程内容", updateCount, true, isShowAll)));
            for (int i = audioModels.size() - 1; i >= 0; i--) {
                // Writes onto the Audio objects held in audioModels themselves, not onto copies.
                audioModels.get(i).voiceIndex = i;
                itemViewModels.add(new VoiceDownItemViewModel(VoiceDownItemViewModel.TYPE_AUDIO, audioModels.get(i)));
            }

            itemViewModels.add(new VoiceDownItemViewModel(VoiceDownItemViewModel.TYPE_BLANK, Integer.valueOf(dinMargin)));
        }
    }

    /**
     * Same layout as convertItemReverseViewModels, but the course rows follow audioModels order,
     * so the k-th course row has voiceIndex k.
     */
    public void convertItemViewModels() {
        if (itemViewModels == null) {
            itemViewModels = new ArrayList<>();
        } else {
            itemViewModels.clear();
        }

        int dinMargin = DensityUtil.dip2px(12);
        if (Util.isNotEmpty(this.stModels)) {
            itemViewModels.add(new VoiceDownItemViewModel(VoiceDownItemViewModel.TYPE_ITEM_TITLE, new VoiceItemTitleViewModel(1, "免费试听", "", false, false)));
            for (int i = 0; i < stModels.size(); i++) {
                itemViewModels.add(new VoiceDownItemViewModel(VoiceDownItemViewModel.TYPE_ST, stModels.get(i)));
            }

            itemViewModels.add(new VoiceDownItemViewModel(VoiceDownItemViewModel.TYPE_BLANK, Integer.valueOf(dinMargin)));
        }
        if (Util.isNotEmpty(this.audioModels)) {
            itemViewModels.add(new VoiceDownItemViewModel(VoiceDownItemViewModel.TYPE_ITEM_TITLE, new VoiceItemTitleViewModel(1, "课程内容", updateCount, true, isShowAll)));
            for (int i = 0; i < audioModels.size(); i++) {
                audioModels.get(i).voiceIndex = i;
                itemViewModels.add(new VoiceDownItemViewModel(VoiceDownItemViewModel.TYPE_AUDIO, audioModels.get(i)));
            }
            itemViewModels.add(new VoiceDownItemViewModel(VoiceDownItemViewModel.TYPE_BLANK, Integer.valueOf(dinMargin)));
        }
    }


    public static final Parcelable.Creator<VoiceDownViewCache> CREATOR = new Parcelable.Creator<VoiceDownViewCache>() {
        @Override
        public VoiceDownViewCache createFromParcel(Parcel source) {
            return new VoiceDownViewCache(source);
        }

        @Override
        public VoiceDownViewCache[] newArray(int size) {
            return new VoiceDownViewCache[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the reads in the Parcel constructor, or the lists are
        // restored into the wrong fields.
        dest.writeTypedList(this.itemViewModels);
        dest.writeTypedList(this.stModels);
        dest.writeTypedList(this.audioModels);
    }
}
