/*
 * Supplies the bottom view for the tkrefreshlayout library's IBottomView: a label and a loading
 * image that starts an endless rotation as soon as the view is built. Pulling up and starting a
 * load change only the label, and startAnim also makes the image visible. Releasing, finishing and
 * resetting leave the view unchanged.
 */
package com.symevex.yzfm.view;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.symevex.yzfm.R;
import com.lcodecore.tkrefreshlayout.IBottomView;

public class FmLoadMoreView extends FrameLayout implements IBottomView {

    private ImageView iv_loading;
    private TextView bottom_text;
    private String pullUpStr = "加载中...";
    private String releaseRefreshStr = "加载中...";
    private String refreshingStr = "加载中...";

    public FmLoadMoreView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init();
    }

    public FmLoadMoreView(@NonNull Context context)
    {
        this(context, null);
    }

    public FmLoadMoreView(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    private void init()
    {
        View rootView = View.inflate(getContext(), R.layout.layout_refresh_bottom, null);
        bottom_text = (TextView) rootView.findViewById(R.id.bottom_text);
        iv_loading =(ImageView)rootView.findViewById(R.id.iv_loading);
        addView(rootView);

        Animation operatingAnim =null;
        // The image pivots on its own centre (0.5 of its width and height) and makes one full turn
        // per second, repeating indefinitely; the rotation starts once here and this class never
        // stops it.
        operatingAnim = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        operatingAnim.setDuration(1000);
        operatingAnim.setRepeatCount(Animation.INFINITE);
        iv_loading.startAnimation(operatingAnim);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPullingUp(float fraction, float maxBottomHeight, float bottomHeight) {
        // Below 1f the label shows pullUpStr and above 1f releaseRefreshStr; at exactly 1f the
        // label keeps its previous text.
        if (fraction < 1f){
            bottom_text.setText(pullUpStr);
        }
        if (fraction>1)
        {
            bottom_text.setText(releaseRefreshStr);
        }

    }

    @Override
    public void startAnim(float maxBottomHeight, float bottomHeight) {
        bottom_text.setText(refreshingStr);
        iv_loading.setVisibility(VISIBLE);

    }

    @Override
    public void onPullReleasing(float fraction, float maxBottomHeight, float bottomHeight) {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void reset() {

    }
}
