/*
 * Holds a cart's shopping items and invalid items as ListenVoiceBaseModel lists, plus a list of
 * CartItemViewmodel rows for display; convertItemViewModels resets that row list before any rows
 * are built.
 */
package com.symevex.yzfm.module.minemodule.viewcache;

import android.annotation.SuppressLint;
import android.os.Parcel;

import com.framework.viewcache.ViewCache;
import com.symevex.yzfm.bean.ListenVoiceBaseModel;

import java.util.ArrayList;

import org.xutils.common.util.DensityUtil;

@SuppressLint("ParcelCreator")
public class CartViewCache extends ViewCache {
    public ArrayList<ListenVoiceBaseModel> shoppingCartModels;
    public ArrayList<ListenVoiceBaseModel> invalidModels;
    public ArrayList<CartItemViewmodel> itemViewModels;

    /**
     * The first call creates the row list and later calls clear it, so callers keep the same list
     * instance across calls.
     */
    public void convertItemViewModels() {
        if (itemViewModels == null) {
            itemViewModels = new ArrayList<>();
        } else {
            itemViewModels.clear();
        }
        int titleTextPadding = DensityUtil.dip2px(12);
        int titleTextPaddingWithNoMagrin = DensityUtil.dip2px(5);

    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

}
