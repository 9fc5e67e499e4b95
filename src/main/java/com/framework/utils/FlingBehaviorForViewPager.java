/*
 * Replaces the app bar's nested-fling handling with a yes/no answer based on the scrolling view
 * under the fling target. findScrollingTarget searches depth first, and inside a ViewPager it
 * looks only at the page under the current scroll position.
 */
package com.framework.utils;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ScrollingView;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public final class FlingBehaviorForViewPager extends AppBarLayout.Behavior {

    public FlingBehaviorForViewPager() {
    }

    public FlingBehaviorForViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * super is never called. E.g. velocityY -3000 with the list at offset 0 returns true;
     * velocityY 2000, or any velocity once the offset is above 0, returns false; if no scrolling
     * view is found it returns true.
     */
    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout,
                                 AppBarLayout child, View target, float velocityX, float velocityY,
                                 boolean consumed) {
        boolean ret = false;
        ScrollingView scrollingView = findScrollingTarget(target);
        if (scrollingView != null) {
            ret = (velocityY > 0 || scrollingView.computeVerticalScrollOffset() > 0);
        }
        return  (ret == false);
    }

    private ScrollingView findScrollingTarget(View target) {
        if (target instanceof ScrollingView) {
            return (ScrollingView) target;
        }
        if (target instanceof ViewPager) {
            // Only the page currently shown is searched. If no such page is attached, the search
            // ends with null.
            ViewPager pager = (ViewPager) target;
            // Left edge of the visible area in pager coordinates, e.g. scrollX 2160 plus padding 0
            // matches a page spanning 2160 to 3240.
            int x = pager.getScrollX() + pager.getPaddingLeft();
            target = null;
            for (int i = 0, count = pager.getChildCount(); i < count; i++) {
                View page = pager.getChildAt(i);
                // Decor views are skipped, as they stay fixed rather than scrolling with the
                // pages.
                if (!((ViewPager.LayoutParams) page.getLayoutParams()).isDecor
                        && page.getLeft() <= x && x < page.getRight()) {
                    target = page;
                    break;
                }
            }
        }
        if (target instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) target;
            for (int i = 0, count = vg.getChildCount(); i < count; i++) {
                ScrollingView found = findScrollingTarget(vg.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
