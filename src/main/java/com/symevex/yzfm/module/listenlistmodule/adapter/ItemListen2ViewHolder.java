/*
 * Holds the views of one listen-list row, found once when the holder is built so binding code can
 * set them directly. The cover is a RoundedImageView with 3dp corners, converted to pixels for the
 * screen density. The update badge is fetched through the base holder's getView rather than
 * itemView.findViewById.
 */
package com.symevex.yzfm.module.listenlistmodule.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.framework.adapter.BaseRecyclerViewAdapter;
import com.symevex.yzfm.R;
import com.makeramen.roundedimageview.RoundedImageView;

import org.xutils.common.util.DensityUtil;

/**
 * 描述: 听书
 */
public class ItemListen2ViewHolder extends BaseRecyclerViewAdapter.ViewHolder {
    public ImageView item_cart, item_price_img, item_img_favorable;
    public TextView item_title, item_des, item_price, item_size, item_buy;
    public RoundedImageView item_thumb;
    public ImageView item_update;

    public ItemListen2ViewHolder(View itemView) {
        super(itemView);
        item_thumb = (RoundedImageView) itemView.findViewById(R.id.item_thumb);
        // dip2px scales by screen density, so 3dp becomes about 9px on a screen with density 3.0.
        item_thumb.setCornerRadius(DensityUtil.dip2px(3));
        item_cart = (ImageView) itemView.findViewById(R.id.item_cart);
        item_price_img = (ImageView) itemView.findViewById(R.id.item_price_img);
        item_title = (TextView) itemView.findViewById(R.id.item_title);
        item_des = (TextView) itemView.findViewById(R.id.item_des);
        item_price = (TextView) itemView.findViewById(R.id.item_price);
        item_size = (TextView) itemView.findViewById(R.id.item_size);
        item_buy = (TextView) itemView.findViewById(R.id.item_buy);
        item_update = (ImageView) getView(R.id.item_update);
        item_img_favorable = (ImageView) itemView.findViewById(R.id.item_img_favorable);
    }

}
