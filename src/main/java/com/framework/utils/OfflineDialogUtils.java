/*
 * Shows one shared dialog with an offline message supplied by the caller, and both of its buttons
 * close it and start an activity by action string with an Offline extra. The dialog and its
 * inflated view sit in static fields shared by all callers. showOfflineDialog builds both, and
 * contentView inflates the view, wires the buttons and sets the text. dismiss or a cancel resets
 * both fields to null, so the next call builds a new dialog.
 */
package com.framework.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.framework.R;

/**
 * 类描述：  异地登录提示框
 */
public class OfflineDialogUtils {

    private static Dialog mDialog = null;
    private static View mView = null;

    public static void showOfflineDialog(final Context context, final String offlineTxt) {
        // Only a live Activity can host the dialog window, so other contexts and finishing
        // activities are ignored silently.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        // The dialog is built once and reused until dismiss() or a cancel clears it, so a second call while it
        // exists keeps the first text.
        if (mDialog == null) {
            mDialog = new Dialog(context, R.style.dialog);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mView = contentView(context, offlineTxt);

            mDialog.setContentView(mView);
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface d) {
                    // Clears the fields only if they still hold this dialog, so a cancel from an
                    // older instance cannot drop a newer one.
                    if (mDialog == d) {
                        mView = null;
                        mDialog = null;
                    }
                }
            });
        }

        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    /**
     * 初始化View
     *
     * @return
     */
    private static View contentView(final Context context, String offlineTxt) {
        // Both fields are always cleared together, so mView is null whenever a new dialog is
        // built; in practice the view is inflated once per dialog, while the text is set on every
        // call.
        if (mView == null) {
            mView = LayoutInflater.from(context).inflate(R.layout.dialog_offline, null);
            mView.findViewById(R.id.tevOk).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();

                    // The intent is implicit, so it only resolves if some activity declares this
                    // action in an intent filter.
                    Intent intent = new Intent("com.symevex.yzfm.module.loginmodule.activity.NewLoginActivity");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("Offline", true);
                    context.startActivity(intent);
                }
            });
            // The close icon behaves exactly like the OK button.
            mView.findViewById(R.id.imvClose).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();

                    Intent intent = new Intent("com.symevex.yzfm.module.loginmodule.activity.NewLoginActivity");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("Offline", true);
                    context.startActivity(intent);
                }
            });
        }
        TextView tevTxt = (TextView) mView.findViewById(R.id.tevTxt);
        tevTxt.setText(offlineTxt);

        return mView;
    }

    // 隐藏对话框
    public static void dismiss() {
        // If Dialog.dismiss throws, the exception is printed and both fields stay set, so the next
        // show call reuses that dialog.
        try {
            if (mDialog != null) {
                mDialog.dismiss();
                mView = null;
                mDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
