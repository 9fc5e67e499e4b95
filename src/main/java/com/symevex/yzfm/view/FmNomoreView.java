package com.symevex.yzfm.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.symevex.yzfm.R;
import com.lcodecore.tkrefreshlayout.IBottomView;

/**
 * Footer for the tkrefreshlayout library once the list has no more pages: a still "没有更多了"
 * line in place of FmLoadMoreView's spinning one.
 */
public class FmNomoreView extends FrameLayout implements IBottomView {

    public FmNomoreView(@NonNull Context context) {
        super(context);
        View rootView = View.inflate(context, R.layout.layout_refresh_bottom, null);
        ((TextView) rootView.findViewById(R.id.bottom_text)).setText("没有更多了");
        rootView.findViewById(R.id.iv_loading).setVisibility(GONE);
        addView(rootView);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPullingUp(float fraction, float maxBottomHeight, float bottomHeight) {
    }

    @Override
    public void startAnim(float maxBottomHeight, float bottomHeight) {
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
