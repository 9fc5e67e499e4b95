package com.framework.view.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Window;

/**
 * Base of the app's dialogs: a dialog without title or frame around the subclass's layout, which
 * the subclass inflates into mMainView in onCreateView.
 */
public class BaseDialogFragment extends DialogFragment {
    protected android.view.View mMainView;
    /** Set false before super.onStart() for a dialog that appears without the fade. */
    protected boolean isSetWindowAnimations = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            if (isSetWindowAnimations) {
                window.setWindowAnimations(android.R.style.Animation_Dialog);
            }
        }
    }
}
