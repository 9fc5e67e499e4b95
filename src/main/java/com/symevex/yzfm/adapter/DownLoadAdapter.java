package com.symevex.yzfm.adapter;

import android.content.Context;
import android.os.Handler;

import java.util.List;

/**
 * A list whose rows can be picked for download: the screen's convert shows the pick marks while
 * isDownload is set and posts each pick to mHandler.
 */
public abstract class DownLoadAdapter<T> extends SingleItemTypeAdapter<T> {
    protected Handler mHandler;
    public boolean isDownload;

    public DownLoadAdapter(Context context, int layoutId, List<T> datas, Handler handler, boolean isDownload) {
        super(context, layoutId, datas);
        mHandler = handler;
        this.isDownload = isDownload;
    }
}
