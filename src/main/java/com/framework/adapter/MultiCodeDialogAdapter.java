/*
 * Shows one row per MultiCodeModel in a dialog list. Each row gets an icon, the item name and a
 * fixed tag label, picked by the model's numeric type. Rows are inflated from a single layout, and
 * the holder finds its three views once when it is created, so binding only sets images and text.
 */
package com.framework.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.framework.R;

public class MultiCodeDialogAdapter extends BaseRecyclerViewAdapter<MultiCodeModel> {
    Context mContext;

    public MultiCodeDialogAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same layout.
        return new MultiCodeHolder(LayoutInflater.from(mContext).inflate(R.layout.item_code_multi, null));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, MultiCodeModel data, int position) {

        // The cast holds because onCreateViewHolder here only returns MultiCodeHolder.
        MultiCodeHolder mHolder = (MultiCodeHolder) holder;

        // Types 2, 3, 4, 5 and 100 differ only in the icon resource and the tag text; for example,
        // type 4 sets the shudan icon and its own label. Any other type value matches no case and
        // changes none of the row's views.
        switch (data.type) {
            case 2:
                mHolder.iv_tag.setImageResource(R.mipmap.tanguagn_icon_tingshu);
                // An empty name clears tv_name.
                if (!TextUtils.isEmpty(data.name)) {
                    mHolder.tv_name.setText(data.name);
                } else {
                    mHolder.tv_name.setText("");
                }

                mHolder.tv_tag.setText("听书");
                break;


            case 3:
                mHolder.iv_tag.setImageResource(R.mipmap.tanguang_icon_shengdu);
                if (!TextUtils.isEmpty(data.name)) {
                    mHolder.tv_name.setText(data.name);
                } else {
                    mHolder.tv_name.setText("");
                }

                mHolder.tv_tag.setText("声度");
                break;


            case 4:
                mHolder.iv_tag.setImageResource(R.mipmap.tanguagn_icon_shudan);
                if (!TextUtils.isEmpty(data.name)) {
                    mHolder.tv_name.setText(data.name);
                } else {
                    mHolder.tv_name.setText("");
                }
                mHolder.tv_tag.setText("书单");
                break;


            case 5:
                mHolder.iv_tag.setImageResource(R.mipmap.tanguagn_icon_jingpinke);
                if (!TextUtils.isEmpty(data.name)) {
                    mHolder.tv_name.setText(data.name);
                } else {
                    mHolder.tv_name.setText("");
                }
                mHolder.tv_tag.setText("精品课");
                break;


            case 100:
                mHolder.iv_tag.setImageResource(R.mipmap.tanguang_icon_heika);
                if (!TextUtils.isEmpty(data.name)) {
                    mHolder.tv_name.setText(data.name);
                } else {
                    mHolder.tv_name.setText("");
                }
                mHolder.tv_tag.setText("会员");
                break;

        }

    }

    class MultiCodeHolder extends BaseRecyclerViewAdapter.ViewHolder {
        public ImageView iv_tag;
        public TextView tv_name;
        public TextView tv_tag;

        public MultiCodeHolder(View view) {
            super(view);
            // getView caches each found view in the holder, so later getView calls for these ids
            // reuse the same lookup.
            iv_tag = getView(R.id.iv_tag);
            tv_name = getView(R.id.tv_name);
            tv_tag = getView(R.id.tv_tag);
        }
    }
}
