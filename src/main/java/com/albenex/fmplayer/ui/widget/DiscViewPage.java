package com.albenex.fmplayer.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The full player's pager of album discs, one page per audio of the play list.
 */
public class DiscViewPage extends ViewPager {

    public DiscViewPage(Context context) {
        super(context);
    }

    public DiscViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
