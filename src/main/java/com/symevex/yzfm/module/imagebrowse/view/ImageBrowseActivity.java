package com.symevex.yzfm.module.imagebrowse.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.framework.base.BaseActivity;
import com.symevex.yzfm.R;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Shows the images of a page full screen, one per swipe, starting at the one tapped, with
 * "n/total" below; a tap on an image closes it.
 */
@ContentView(R.layout.activity_image_browse)
public class ImageBrowseActivity extends BaseActivity implements ImageBrowseView {
    @ViewInject(R.id.vp_image_browse)
    ViewPager vp_image_browse;
    @ViewInject(R.id.tv_image_index)
    TextView tv_image_index;

    public static void startActivity(Context context, ArrayList<String> images, int position) {
        Intent intent = new Intent(context, ImageBrowseActivity.class);
        intent.putStringArrayListExtra("images", images);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> images = getDataIntent().getStringArrayListExtra("images");
        setImageBrowse(images != null ? images : new ArrayList<String>(), getDataIntent().getIntExtra("position", 0));
    }

    @Override
    public void setImageBrowse(final List<String> list, int startPosition) {
        vp_image_browse.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                x.image().bind(imageView, list.get(position));
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        vp_image_browse.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tv_image_index.setText((position + 1) + "/" + list.size());
            }
        });
        vp_image_browse.setCurrentItem(startPosition);
        tv_image_index.setText(list.isEmpty() ? "" : (vp_image_browse.getCurrentItem() + 1) + "/" + list.size());
    }

    @Override
    public Context getMyContext() {
        return this;
    }

    @Override
    public Intent getDataIntent() {
        return getIntent();
    }
}
