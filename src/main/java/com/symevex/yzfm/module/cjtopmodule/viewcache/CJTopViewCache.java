/*
 * Keeps a list of fetched Audio entries and turns them into TopItemViewModel rows. Before each row
 * is made, it merges in play and download details stored in the local LiteOrm database.
 * convertItemViewModels must run after topModels has been filled. It appends to itemViewModels
 * without clearing it, so a second call adds every row again. Both lists travel through a Parcel,
 * itemViewModels first and then topModels; tempTime is not written and is "" again after
 * unparcelling.
 */
package com.symevex.yzfm.module.cjtopmodule.viewcache;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.framework.utils.Util;
import com.framework.viewcache.ViewCache;
import com.symevex.yzfm.module.cjtopmodule.viewmodel.TopItemViewModel;
import com.albenex.fmplayer.data.model.Audio;
import com.albenex.fmplayer.data.source.db.LiteOrmHelper;

import java.util.ArrayList;
import java.util.List;

public class CJTopViewCache extends ViewCache {
    public List<TopItemViewModel> itemViewModels;
    public List<Audio> topModels;
    /**
     * Used only to choose between two log messages for each model's getShowTimeInTopTitle(); it
     * does not affect the rows built.
     */
    String tempTime ="";
    /**
     * Both list fields start out null here, so each gets a fresh empty list and the clear()
     * branches do not run in this constructor.
     */
    public CJTopViewCache() {
        if(itemViewModels==null){
            itemViewModels=new ArrayList<TopItemViewModel>();
        }else{
            itemViewModels.clear();
        }
        if(topModels==null){
            topModels=new ArrayList<Audio>();
        }else{
            topModels.clear();
        }
        tempTime ="";
    }

    public void convertItemViewModels() {
            if (itemViewModels == null) {
                itemViewModels = new ArrayList<>();
            }
        if (Util.isNotEmpty(topModels)) {
            for (int i = 0; i < topModels.size(); i++) {
                Audio model = topModels.get(i);
                if (model != null) {
                    // The row's relation id is taken from the model's topId.
                    model.setRelationId(model.topId);
                    // If a stored copy with the same audio id exists, its local fields (play
                    // length, download progress and state, auto flags, paths, tag name) overwrite
                    // the fetched values, so downloads made earlier show up in the list.
                    Audio temp = LiteOrmHelper.getInstance().queryById(model.getAudioId(), Audio.class);
                    if (temp != null) {
                        model.setPlayLong(temp.getPlayLong());
                        model.downProgress = temp.downProgress;
                        model.setAutoRename(temp.isAutoRename());
                        model.setAutoResume(temp.isAutoResume());
                        model.downState = temp.downState;
                        model.setAudioLocalPath(temp.getAudioLocalPath());
                        model.setFileSavePath(temp.getFileSavePath());
                        model.setTagName(temp.getTagName());
                    } else {
                        // With no stored copy, the tag name is built from the fetched tags, each
                        // followed by two spaces; tags "A" and "B" give "A  B  ", trailing spaces
                        // included. An empty or null tag list leaves the tag name unchanged.
                        if (Util.isNotEmpty(model.tags)) {
                            String tagName = "";
                            for (int j =0;j<model.tags.size();j++) {
                                tagName =tagName + model.tags.get(j).tagName+"  ";
                            }
                            model.setTagName(tagName);
                        }
                    }

                    // Each non-null model yields exactly one TYPE_TOP row; null entries are
                    // skipped.
                    itemViewModels.add(new TopItemViewModel(TopItemViewModel.TYPE_TOP, model));
                    if (tempTime.equals(model.getShowTimeInTopTitle())) {
                        Log.e("gacmy", "tempTime:" + tempTime);
                    } else {
                        Log.e("gacmy", "tempTime111:" + model.getShowTimeInTopTitle());
                    }
                }
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor below.
        dest.writeTypedList(itemViewModels);
        dest.writeTypedList(topModels);
    }

    protected CJTopViewCache(Parcel in) {
        this.itemViewModels = in.createTypedArrayList(TopItemViewModel.CREATOR);
        this.topModels =in.createTypedArrayList(Audio.CREATOR);
    }

    public static final Parcelable.Creator<CJTopViewCache> CREATOR = new Parcelable.Creator<CJTopViewCache>() {
        @Override
        public CJTopViewCache createFromParcel(Parcel source) {
            return new CJTopViewCache(source);
        }

        @Override
        public CJTopViewCache[] newArray(int size) {
            return new CJTopViewCache[size];
        }
    };
}
