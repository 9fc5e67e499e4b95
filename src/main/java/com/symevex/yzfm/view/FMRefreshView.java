/*
 * Supplies the header view for the tkrefreshlayout library's IHeaderView, built from a label, a
 * loading image and a finish image inflated from one layout. While the user pulls, the label
 * switches between the pull-down and release texts around fraction 1. startAnim swaps in an
 * animation drawable and starts it. onFinish shows the finish image and completion text, then
 * reports the end of the animation to the library 500 ms later. reset restores the pull-down
 * state, and setters can replace the three label texts.
 */
package com.symevex.yzfm.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.symevex.yzfm.R;
import com.lcodecore.tkrefreshlayout.IHeaderView;
import com.lcodecore.tkrefreshlayout.OnAnimEndListener;

public class FMRefreshView extends FrameLayout implements IHeaderView {
    private ImageView iv_loading;
    private ImageView iv_finish;
    private TextView refreshTextView;
    private String pullDownStr = "下拉刷新";
    private String releaseRefreshStr = "松开刷新";
    private String refreshingStr = "刷新中，请稍后...";
    /**
     * Bound to the main looper so the delayed finish callback runs on the UI thread.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());

    public FMRefreshView(Context context)
    {
        this(context, null);
    }

    public FMRefreshView(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    public FMRefreshView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init()
    {
        View rootView = View.inflate(getContext(), R.layout.layout_refresh_header, null);
        refreshTextView = (TextView) rootView.findViewById(R.id.refreshTextView);
        iv_loading =(ImageView)rootView.findViewById(R.id.iv_loading);
        iv_finish =(ImageView)rootView.findViewById(R.id.iv_finish);
        addView(rootView);
    }

    public void setTextColor(@ColorInt int color)
    {
        refreshTextView.setTextColor(color);
    }

    public void setPullDownStr(String pullDownStr)
    {
        this.pullDownStr = pullDownStr;
    }

    public void setReleaseRefreshStr(String releaseRefreshStr)
    {
        this.releaseRefreshStr = releaseRefreshStr;
    }

    public void setRefreshingStr(String refreshingStr)
    {
        this.refreshingStr = refreshingStr;
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Below 1f the finish icon is hidden and the pull-down text shows; above 1f the release text
     * replaces it; at exactly 1f neither branch runs, so the pull-down text set first stays.
     */
    @Override
    public void onPullingDown(float fraction, float maxHeadHeight, float headHeight) {
        refreshTextView.setText(pullDownStr);
        iv_loading.setVisibility(VISIBLE);
        if (fraction < 1f){
            iv_finish.setVisibility(GONE);
            iv_loading.setImageResource(R.mipmap.refresh_head01);
        }
        if (fraction > 1f){
            refreshTextView.setText(releaseRefreshStr);
            iv_loading.setImageResource(R.mipmap.refresh_head01);
        }
    }

    /**
     * While the header springs back, only fractions below 1f restore the pull-down text and the
     * static image.
     */
    @Override
    public void onPullReleasing(float fraction, float maxHeadHeight, float headHeight) {
        if (fraction < 1f){
            refreshTextView.setText(pullDownStr);
            iv_loading.setImageResource(R.mipmap.refresh_head01);
        }
    }

    @Override
    public void startAnim(float maxHeadHeight, float headHeight) {
        refreshTextView.setText(refreshingStr);
        iv_loading.setImageResource(R.drawable.anim_apploading_view);
        // The cast needs anim_apploading_view to be an AnimationDrawable, and setImageResource
        // must run first so that getDrawable returns it.
        AnimationDrawable animationDrawable = (AnimationDrawable)iv_loading.getDrawable();
        animationDrawable.start();
    }

    @Override
    public void onFinish(final OnAnimEndListener listener) {
        iv_loading.setVisibility(GONE);
        refreshTextView.setText("刷新完成");
        iv_finish.setVisibility(VISIBLE);
        // The library is told the animation ended only after 500 ms, so the finish icon and
        // completion text stay visible that long.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onAnimEnd();
            }
        },500);
    }

    /**
     * Brings back the static image, the pull-down text and the loading icon, and hides the finish
     * icon, so the next pull starts from the same state.
     */
    @Override
    public void reset() {
        iv_loading.setImageResource(R.mipmap.refresh_head01);
        refreshTextView.setText(pullDownStr);
        iv_loading.setVisibility(VISIBLE);
        iv_finish.setVisibility(GONE);
    }
}
