package com.symevex.yzfm.adapter;

import android.content.Context;
import android.os.Handler;

import java.util.List;

/**
 * The talk detail's list of updates, pickable for download like DownLoadAdapter.
 */
public abstract class ShengDuDownLoadAdapter<T> extends DownLoadAdapter<T> {

    public ShengDuDownLoadAdapter(Context context, int layoutId, List<T> datas, Handler handler, boolean isDownload) {
        super(context, layoutId, datas, handler, isDownload);
    }
}
