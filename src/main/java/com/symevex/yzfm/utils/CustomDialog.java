package com.symevex.yzfm.utils;

import android.app.Dialog;
import android.content.Context;

/**
 * A dialog in the given style whose whole content is the given layout (the waiting dialog).
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int theme, int layout) {
        super(context, theme);
        setContentView(layout);
    }
}
