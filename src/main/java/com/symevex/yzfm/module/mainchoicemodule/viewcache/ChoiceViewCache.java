/*
 * Builds and carries the data for the featured list screen. Callers fill the source lists and then
 * call convertItemViewModels. That method flattens them into itemViewModels, an ordered list of
 * ChoiceItemViewModel rows, each tagged with a layout type. Before that, top audios are merged
 * with their stored download state from the local database. The cache is Parcelable: part of its
 * state is written by writeToParcel and rebuilt through CREATOR, and the Parcel constructor reads
 * fields in the same order they are written.
 */
package com.symevex.yzfm.module.mainchoicemodule.viewcache;

import android.os.Parcel;
import android.os.Parcelable;

import com.framework.utils.Util;
import com.framework.viewcache.ViewCache;
import com.framework.viewmodel.ListItemTitleViewModel;
import com.symevex.yzfm.bean.ListenVoiceModel;
import com.symevex.yzfm.module.booklistmodule.viewmodel.BookInGridModel;
import com.symevex.yzfm.module.booklistmodule.viewmodel.BooklistViewModel;
import com.symevex.yzfm.module.mainchoicemodule.viewmodel.ChoiceItemViewModel;
import com.albenex.fmplayer.data.model.Audio;
import com.albenex.fmplayer.data.source.db.LiteOrmHelper;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.DensityUtil;

public class ChoiceViewCache extends ViewCache {
    /**
     * Output of convertItemViewModels; it is rebuilt from scratch on each call, reusing the same
     * list object when one already exists.
     */
    public List<ChoiceItemViewModel> itemViewModels;
    public List<Audio> topModels;
    public List<BooklistViewModel> booklistViewModels;
    /**
     * Derived from booklistViewModels during conversion and cleared at the start of every
     * conversion, so entries set by callers do not survive it.
     */
    public List<BookInGridModel> bookInGridModels;
    public int tops_count;
    public List<ListenVoiceModel> voiceModels;
    public ListenVoiceModel voiceStockSecret;//股票内幕消息
    public List<ListenVoiceModel> listenModels;

    /**
     * Sections are appended in a fixed order: top audios, voice list, listen books, book lists,
     * then the stock-secret card. Each starts with a blank spacer, and all but the secret card
     * also get a title row; one more spacer closes the list. For example, three top audios, two
     * voice models and nothing else give blank, title, top, blank, title, voice, voice, blank:
     * eight rows. With every source empty the result is a single blank row.
     */
    public void convertItemViewModels() {
        //设置完数据源以后，将数据转换成适配器可以识别的对象 itemModels
        if (itemViewModels == null) {
            itemViewModels = new ArrayList<>();
        } else {
            itemViewModels.clear();
        }
        if (bookInGridModels == null) {
            bookInGridModels = new ArrayList<>();
        } else {
            bookInGridModels.clear();
        }
        // The 12dp spacer height is converted to pixels once and shared by every blank row.
        int blankHeight = DensityUtil.dip2px(12);

        if (Util.isNotEmpty(topModels)) {
            //赋值缓存详情
            for (int i = 0; i < topModels.size(); i++) {
                Audio localModel = topModels.get(i);
                if (localModel != null) {
                    // topId is copied into the relation id before the lookup, so each top audio
                    // carries it whether or not a stored record exists.
                    localModel.setRelationId(localModel.topId);
                    Audio audio = null;
                    // A database failure leaves audio null, so the row keeps the download fields
                    // it arrived with and the conversion continues.
                    try {
                        audio = LiteOrmHelper.getInstance().queryById(localModel.getAudioId(), Audio.class);
                    } catch (Exception e) {
                        // 查询失败时保留原数据
                    }
                    if (audio != null) {
                        // Download progress, state, rename and resume flags and local paths come
                        // from the stored record, and the audio objects inside topModels are
                        // updated in place.
                        localModel.downProgress = audio.downProgress;
                        localModel.setAutoRename(audio.isAutoRename());
                        localModel.setAutoResume(audio.isAutoResume());
                        localModel.downState = audio.downState;
                        localModel.setAudioLocalPath(audio.getAudioLocalPath());
                        localModel.setFileSavePath(audio.getFileSavePath());
                    }
                }
            }

            itemViewModels.add(new ChoiceItemViewModel(ChoiceItemViewModel.TYPE_BLANK, blankHeight));
            itemViewModels.add(new ChoiceItemViewModel(ChoiceItemViewModel.TYPE_ITEM_TITLE, new ListItemTitleViewModel(1, "财经头条", true, false)));
            // The whole topModels list goes into a single row, whereas the voice section below
            // adds one row per model.
            itemViewModels.add(new ChoiceItemViewModel(ChoiceItemViewModel.TYPE_TOP, topModels));
        }
        if (Util.isNotEmpty(voiceModels)) {
            itemViewModels.add(new ChoiceItemViewModel(ChoiceItemViewModel.TYPE_BLANK, blankHeight));
            itemViewModels.add(new ChoiceItemViewModel(ChoiceItemViewModel.TYPE_ITEM_TITLE, new ListItemTitleViewModel(3, "声度", false, false)));
            for (int i = 0; i < voiceModels.size(); i++) {
                itemViewModels.add(new ChoiceItemViewModel(ChoiceItemViewModel.TYPE_SHENGDU, voiceModels.get(i)));
            }
        }

        if (Util.isNotEmpty(listenModels)) {
            itemViewModels.add(new ChoiceItemViewModel(ChoiceItemViewModel.TYPE_BLANK, blankHeight));
            itemViewModels.add(new ChoiceItemViewModel(ChoiceItemViewModel.TYPE_ITEM_TITLE, new ListItemTitleViewModel(2, "云掌听书", false, false)));
            itemViewModels.add(new ChoiceItemViewModel(ChoiceItemViewModel.TYPE_LISTEN, listenModels));
        }
        if (Util.isNotEmpty(booklistViewModels)) {
            itemViewModels.add(new ChoiceItemViewModel(ChoiceItemViewModel.TYPE_BLANK, blankHeight));
            itemViewModels.add(new ChoiceItemViewModel(ChoiceItemViewModel.TYPE_ITEM_TITLE, new ListItemTitleViewModel(6, "书单", false, false)));
            for (int i=0;i<booklistViewModels.size();i++) {
                // Each book list is reduced to id, thumbnail URL and new flag, and all of them end
                // up in one TYPE_ZHUANGJI row.
                BookInGridModel bookInGridModel = new BookInGridModel();
                bookInGridModel.id = booklistViewModels.get(i).getId();
                bookInGridModel.imgUrl = booklistViewModels.get(i).getThumbIcon();
                bookInGridModel.isNew = booklistViewModels.get(i).isNew();//控制是否显示‘新’字符
                bookInGridModels.add(bookInGridModel);
            }//转模型
            itemViewModels.add(new ChoiceItemViewModel(ChoiceItemViewModel.TYPE_ZHUANGJI, bookInGridModels));
        }
        if (Util.isNotEmpty(voiceStockSecret)) {
            itemViewModels.add(new ChoiceItemViewModel(ChoiceItemViewModel.TYPE_BLANK, blankHeight));
            itemViewModels.add(new ChoiceItemViewModel(ChoiceItemViewModel.TYPE_SECRET, voiceStockSecret));
        }
        // This closing spacer is added unconditionally, so itemViewModels is never empty after
        // conversion.
        itemViewModels.add(new ChoiceItemViewModel(ChoiceItemViewModel.TYPE_BLANK, blankHeight));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        //储存有序顺便即可
        dest.writeTypedList(this.itemViewModels);
        dest.writeTypedList(this.topModels);
        dest.writeTypedList(this.listenModels);
        dest.writeTypedList(this.voiceModels);
        dest.writeParcelable(this.voiceStockSecret, flags);
    }

    public ChoiceViewCache() {
    }

    /**
     * Each typed list must be read with the CREATOR of the element type written at the same
     * position.
     */
    protected ChoiceViewCache(Parcel in) {
        this.itemViewModels = in.createTypedArrayList(ChoiceItemViewModel.CREATOR);
        this.topModels = in.createTypedArrayList(Audio.CREATOR);
        this.listenModels = in.createTypedArrayList(ListenVoiceModel.CREATOR);
        this.voiceModels = in.createTypedArrayList(ListenVoiceModel.CREATOR);
        // ListenVoiceModel's class loader is used to resolve the class of the parcelled object.
        this.voiceStockSecret = in.readParcelable(ListenVoiceModel.class.getClassLoader());
    }

    public static final Parcelable.Creator<ChoiceViewCache> CREATOR = new Parcelable.Creator<ChoiceViewCache>() {
        @Override
        public ChoiceViewCache createFromParcel(Parcel source) {
            return new ChoiceViewCache(source);
        }

        @Override
        public ChoiceViewCache[] newArray(int size) {
            return new ChoiceViewCache[size];
        }
    };
}
