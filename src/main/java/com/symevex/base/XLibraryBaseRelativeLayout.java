package com.symevex.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Base of the library's compound views that lay their children out in a RelativeLayout.
 */
public class XLibraryBaseRelativeLayout extends RelativeLayout {

    public XLibraryBaseRelativeLayout(Context context) {
        super(context);
    }

    public XLibraryBaseRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
