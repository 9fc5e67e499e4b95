package com.symevex.yzfm.adapter;

import android.content.Context;
import android.os.Handler;

import java.util.List;

/**
 * A list whose rows report picks and changes to the screen through mHandler.
 */
public abstract class ShopCartAdapter<T> extends SingleItemTypeAdapter<T> {
    protected Handler mHandler;

    public ShopCartAdapter(Context context, int layoutId, List<T> datas, Handler handler) {
        super(context, layoutId, datas);
        mHandler = handler;
    }
}
