/*
 * Shows a dialog with a validity-period text, an OK button and a close icon, and both buttons only
 * dismiss it. showBlackCardDialog builds the dialog when none is held and shows it if it is
 * hidden; contentView fills the text from the field set just before it. A cancel, such as the back
 * key, clears the shared statics through the cancel listener, just as dismiss() does.
 */
package com.framework.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.framework.R;

/**
 * The dialog and view are static and shared by all instances. Only the first call's data is shown
 * until dismiss() or a cancel clears them.
 */
public class BlackCardDialogUtils {

    private static Dialog mDialog = null;
    private static View mView = null;
    private TextView btnOK;
    private ImageView iv_close;
    private TextView tevTermOfValidity;//有效期

    private String startDateAndEndDate;

    private Context mContext;

    public void showBlackCardDialog(Context context, String data) {
        if (context != null && context instanceof Activity && !((Activity) context).isFinishing()) {
            this.mContext = context;
            // Must be stored before contentView runs, because contentView copies it into the text
            // view.
            this.startDateAndEndDate = data;
            if (mDialog == null) {
                mDialog = new Dialog(context, R.style.dialog);
                mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                mView = contentView(context);
                mDialog.setContentView(mView);
                mDialog.setCanceledOnTouchOutside(false);
                mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface d) {
                        // The identity check stops a cancel from an older, already replaced dialog
                        // from clearing the current one.
                        if (mDialog == d) {
                            mView = null;
                            mDialog = null;
                        }
                    }
                });
            }
            // Shows a reused dialog again if it was hidden without being cleared.
            if (!mDialog.isShowing())
                mDialog.show();
        }
    }

    private View contentView(Context context) {
        if (mView == null)
            mView = LayoutInflater.from(context).inflate(R.layout.dialog_blackcard, null);
        btnOK = (TextView) mView.findViewById(R.id.btnOK);
        // OK and the close icon share one listener, so both just dismiss.
        btnOK.setOnClickListener(ivCloseOnClick);


        iv_close = (ImageView) mView.findViewById(R.id.imvClose);
        iv_close.setOnClickListener(ivCloseOnClick);

        tevTermOfValidity = (TextView) mView.findViewById(R.id.tevTermOfValidity);
        tevTermOfValidity.setText(startDateAndEndDate);

        return mView;
    }

    View.OnClickListener ivCloseOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    /**
     * Clears the statics so the next show rebuilds with new text; exceptions while dismissing are
     * printed and ignored.
     */
    public void dismiss() {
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
