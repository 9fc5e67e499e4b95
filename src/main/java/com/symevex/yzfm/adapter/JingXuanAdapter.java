package com.symevex.yzfm.adapter;

import android.content.Context;

import java.util.List;

/**
 * The home page's list of headlines.
 */
public abstract class JingXuanAdapter<T> extends SingleItemTypeAdapter<T> {

    public JingXuanAdapter(Context context, int layoutId, List<T> datas) {
        super(context, layoutId, datas);
    }
}
