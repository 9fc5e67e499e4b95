/*
 * Shows course entries as tiles, each with a thumbnail and a name, sized so three tiles fill the
 * screen width less 10dp. Each holder works out its tile width and square image size from the
 * screen width when it is created. Binding then loads the thumbnail with Picasso and sets the
 * name.
 */
package com.symevex.yzfm.module.lastversion.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.framework.adapter.BaseRecyclerViewAdapter;
import com.framework.base.MyApplication;
import com.symevex.yzfm.R;
import com.symevex.yzfm.bean.BigCourseModel;
import com.squareup.picasso.Picasso;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;

public class FindCourseAdapter extends BaseRecyclerViewAdapter<BigCourseModel> {
    private Context mContext;
    ImageOptions imageOptions = new ImageOptions.Builder()
            .setPlaceholderScaleType(ImageView.ScaleType.FIT_CENTER)
            .setImageScaleType(ImageView.ScaleType.FIT_CENTER)
            .setIgnoreGif(true)
            .setFadeIn(true)
            .setUseMemCache(true)
            .setCrop(true)
            .setRadius(DensityUtil.dip2px(3))
            .setLoadingDrawableId(R.mipmap.placeholder_default1)
            .setFailureDrawableId(R.mipmap.placeholder_default1)
            .build();

    public FindCourseAdapter(Context mContext, String course_typeid) {
        this.mContext = mContext;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_find_course, parent, false);
        return new QTChoiceHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder vh, BigCourseModel viewModel, int position) {
        QTChoiceHolder viewHolder = (QTChoiceHolder) vh;

        String thumb = viewModel.getThumb();
        // Loads through the application context, using the same drawable as both placeholder and
        // error image.
        Picasso.with(MyApplication.getInstance().getApplicationContext()).load(thumb).error(R.mipmap.placeholder_default5).placeholder(R.mipmap.placeholder_default5).into(viewHolder.iv_head);

        viewHolder.item_title.setText(viewModel.getName());
    }

    class QTChoiceHolder extends ViewHolder {
        public ImageView iv_head;
        public TextView item_title;
        /**
         * Resolved in a field initializer, which runs after super(view) and before the constructor
         * body, so ll_root is ready when the body sets its width.
         */
        public LinearLayout ll_root = (LinearLayout) getView(R.id.ll_root);

        public QTChoiceHolder(View view) {
            super(view);
            item_title = (TextView) view.findViewById(R.id.tv_title);
            iv_head = (ImageView) view.findViewById(R.id.iv_head);

            // For example, on a 1080px screen at 3x density: width = 1080 - 30 = 1050, each tile
            // is 350px wide and the image 350 - 60 = 290px square.
            int width = DensityUtil.getScreenWidth() - DensityUtil.dip2px(10);
            int screenwidth = width / 3;
            int imgWidth = screenwidth - DensityUtil.dip2px(20);
            // New ViewGroup.LayoutParams replace the inflated root's params, fixing the tile at
            // one third of the width whatever the XML says.
            ll_root.setLayoutParams(new ViewGroup.LayoutParams(screenwidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            iv_head.setLayoutParams(new LinearLayout.LayoutParams(imgWidth, imgWidth));
        }
    }
}
