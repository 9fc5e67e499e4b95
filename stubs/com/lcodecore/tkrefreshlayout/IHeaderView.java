// Stands in for TwinklingRefreshLayout's IHeaderView (com.lcodecore.tkrefreshlayout, not served): a
// pull-down header the layout drives through the pull, refresh and finish.
package com.lcodecore.tkrefreshlayout;

import android.view.View;

public interface IHeaderView {
    View getView();

    void onPullingDown(float fraction, float maxHeadHeight, float headHeight);

    void onPullReleasing(float fraction, float maxHeadHeight, float headHeight);

    void startAnim(float maxHeadHeight, float headHeight);

    void onFinish(OnAnimEndListener animEndListener);

    void reset();
}
