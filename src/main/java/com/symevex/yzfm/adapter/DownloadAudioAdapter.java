package com.symevex.yzfm.adapter;

import android.content.Context;
import android.os.Handler;

import java.util.List;

/**
 * The downloaded audio, pickable row by row like the cart (see ShopCartAdapter).
 */
public abstract class DownloadAudioAdapter<T> extends ShopCartAdapter<T> {

    public DownloadAudioAdapter(Context context, int layoutId, List<T> datas, Handler handler) {
        super(context, layoutId, datas, handler);
    }
}
