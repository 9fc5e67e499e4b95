package com.symevex.yzfm.adapter;

import android.content.Context;

import com.symevex.yzfm.interf.ItemViewDelegate;
import com.symevex.yzfm.service.PlayService;

import java.util.List;

/**
 * A list with one row layout; the subclass binds each item in convert. mPlayingPosition marks the
 * row being played (-1 for none).
 */
public abstract class SingleItemTypeAdapter<T> extends MultiItemTypeAdapter<T> {
    protected int mLayoutId;
    public int mPlayingPosition = -1;

    public SingleItemTypeAdapter(Context context, final int layoutId, List<T> datas) {
        super(context, datas);
        mLayoutId = layoutId;
        addItemViewDelegate(new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return layoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                return true;
            }

            @Override
            public void convert(BaseViewHolder holder, T t, int position) {
                SingleItemTypeAdapter.this.convert(holder, t, position);
            }
        });
    }

    protected abstract void convert(BaseViewHolder holder, T t, int position);

    /** Takes the position of the track the service plays (-1 when it plays none). */
    public void updatePlayingPosition(PlayService playService) {
        if (playService.getPlayingMusic() != null) {
            mPlayingPosition = playService.getPlayingPosition();
        } else {
            mPlayingPosition = -1;
        }
    }
}
