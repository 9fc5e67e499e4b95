package com.symevex.yzfm.adapter;

import android.content.Context;
import android.os.Handler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A list whose rows can be picked: selectedMap holds each row's pick (false until picked), and
 * the screen's convert reports picks to mHandler.
 */
public abstract class ShopCartAdapter<T> extends SingleItemTypeAdapter<T> {
    protected Handler mHandler;
    public Map<Integer, Boolean> selectedMap = new HashMap<>();

    public ShopCartAdapter(Context context, int layoutId, List<T> datas, Handler handler) {
        super(context, layoutId, datas);
        mHandler = handler;
        for (int i = 0; datas != null && i < datas.size(); i++) {
            selectedMap.put(i, false);
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (!selectedMap.containsKey(position)) {
            selectedMap.put(position, false);
        }
        super.onBindViewHolder(holder, position);
    }
}
