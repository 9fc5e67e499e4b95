package com.symevex.yzfm.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.symevex.yzfm.R;

/**
 * The "subscribe to listen" tip shown when a locked item is tapped: one dialog at a time, with the
 * price on its buy button; the caller's listener gets the taps on btn_close and btn_buy.
 */
public class SubsTipsDialog {
    private static Dialog dialog;

    public static void showSubsTip(Context context, String price, View.OnClickListener listener) {
        dismiss();
        View view = View.inflate(context, R.layout.dialog_subs_tips, null);
        ((TextView) view.findViewById(R.id.btn_buy)).setText("立即订阅 " + price);
        view.findViewById(R.id.btn_close).setOnClickListener(listener);
        view.findViewById(R.id.btn_buy).setOnClickListener(listener);
        dialog = new Dialog(context);
        dialog.setContentView(view);
        dialog.show();
    }

    public static void dismiss() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            dialog = null;
        }
    }
}
