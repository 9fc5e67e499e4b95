/*
 * Holds the views of one list row with a rounded thumbnail, a title, a price with its icon and
 * badge images. Each view is looked up once in the constructor, so the adapter can fill the row on
 * every bind without searching the layout again.
 */
package com.symevex.yzfm.module.mainchoicemodule.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.framework.adapter.BaseRecyclerViewAdapter;
import com.symevex.yzfm.R;
import com.makeramen.roundedimageview.RoundedImageView;

import org.xutils.common.util.DensityUtil;

public class ItemListenViewHolder extends BaseRecyclerViewAdapter.ViewHolder {
    public RoundedImageView item_thumb;
    public ImageView item_price_img;
    public TextView item_title;
    public TextView item_price;
    public LinearLayout layout_money;
    public ImageView item_img_favorable, item_update;

    public ItemListenViewHolder(View view) {
        super(view);
        item_thumb = (RoundedImageView) view.findViewById(R.id.item_thumb);
        // The rounding is set in code rather than in the layout. It converts 3 dp to pixels for
        // the device density, so every row built through this holder gets the same corner radius.
        item_thumb.setCornerRadius(DensityUtil.dip2px(3));
        item_price_img = (ImageView) view.findViewById(R.id.item_price_img);
        item_title = (TextView) view.findViewById(R.id.item_title);
        item_price = (TextView) view.findViewById(R.id.item_price);
        layout_money = (LinearLayout) view.findViewById(R.id.layout_money);
        item_img_favorable = (ImageView) view.findViewById(R.id.item_img_favorable);
        // This view is fetched through the base holder's getView instead of findViewById with an
        // explicit cast.
        item_update = getView(R.id.item_update);
    }
}
