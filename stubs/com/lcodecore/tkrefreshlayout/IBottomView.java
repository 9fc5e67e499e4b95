// Stands in for TwinklingRefreshLayout's IBottomView (com.lcodecore.tkrefreshlayout, not served): a
// load-more footer the layout drives through the pull, load and finish.
package com.lcodecore.tkrefreshlayout;

import android.view.View;

public interface IBottomView {
    View getView();

    void onPullingUp(float fraction, float maxBottomHeight, float bottomHeight);

    void startAnim(float maxBottomHeight, float bottomHeight);

    void onPullReleasing(float fraction, float maxBottomHeight, float bottomHeight);

    void onFinish();

    void reset();
}
