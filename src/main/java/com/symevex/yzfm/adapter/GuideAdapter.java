package com.symevex.yzfm.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.symevex.yzfm.R;
import com.symevex.yzfm.bean.PictureListBean;

import java.util.List;

/**
 * The guide's pages: one full-screen picture each.
 */
public class GuideAdapter extends PagerAdapter {
    private final Context mContext;
    private final List<PictureListBean.DataBean> mPictures;

    public GuideAdapter(Context context, List<PictureListBean.DataBean> pictures) {
        mContext = context;
        mPictures = pictures;
    }

    @Override
    public int getCount() {
        return mPictures == null ? 0 : mPictures.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image = new ImageView(mContext);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Picasso.with(mContext).load(mPictures.get(position).getImg())
                .placeholder(R.mipmap.default_icon).error(R.mipmap.default_icon).into(image);
        container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
