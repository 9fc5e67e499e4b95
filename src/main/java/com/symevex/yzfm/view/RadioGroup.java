package com.symevex.yzfm.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The wallet's group of top-up amounts: a RadioGroup whose buttons carry their amount as tag.
 */
public class RadioGroup extends android.widget.RadioGroup {

    public RadioGroup(Context context) {
        super(context);
    }

    public RadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
