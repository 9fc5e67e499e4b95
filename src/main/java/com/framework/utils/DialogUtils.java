/*
 * Static helpers that each build and show one themed dialog: a loading spinner with text, a
 * mobile-data download prompt, cart removal and clearing confirmations, a validity-period notice,
 * and one- or two-button message dialogs. All of them keep the dialog in one static field. Each
 * first checks that the context is an Activity that is not finishing, then calls dismiss() to
 * close and drop the previous dialog, inflates its layout, wires the buttons and shows it.
 * Listeners passed in by callers are attached as they are and do not close the dialog; only the
 * built-in listeners dismiss.
 */
package com.framework.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.framework.R;

import org.xutils.common.util.DensityUtil;
import org.xutils.common.util.LogUtil;

/**
 * @describe: 说明：通用的Dialog
 */
public class DialogUtils {
    /**
     * The one dialog this class currently owns, or null after dismiss(); each show method replaces
     * it.
     */
    private static Dialog dialog = null;

    /**
     * Description:带文字的加载中
     */
    public static void showProgressDialogWithMessage(Context context, String msg) {
        if (context != null && context instanceof Activity && !((Activity) context).isFinishing()) {
            dismiss();
            // Theme_NoDim is used only for this spinner; the other helpers use dialog or
            // Theme_Light_FullScreenDialogAct.
            dialog = new Dialog(context, R.style.Theme_NoDim);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View mView = LayoutInflater.from(context).inflate(R.layout.app_loading_message_layout, null);
            TextView textView = (TextView) mView.findViewById(R.id.app_progressbar_hint);

            // The message always gets "..." appended, e.g. "Loading" shows as "Loading...".
            textView.setText(msg + "...");
            ImageView iv_loading = (ImageView) mView.findViewById(R.id.iv_loading);
            // The layout's image must hold an AnimationDrawable, or this cast throws; the
            // animation starts before the dialog is shown.
            AnimationDrawable anim = (AnimationDrawable) iv_loading.getDrawable();
            anim.start();
            dialog.setContentView(mView);
            // Touches outside never close it, and every helper here sets this the same way.
            dialog.setCanceledOnTouchOutside(false);
            // The newly built dialog is not showing yet, so the isShowing check passes and show()
            // runs.
            dialog.dismiss();
            if (!dialog.isShowing())
                dialog.show();

        }
    }

    public static void show3Gtips(Context context, View.OnClickListener onClickListener) {
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            dismiss();
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            // Dialog width is the screen width less 60dp, e.g. 1080px at density 3 gives
            // 1080-180=900px; the height wraps content.
            int width = size.x - DensityUtil.dip2px(60);
            ViewGroup.LayoutParams mParams = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);

            // Unlike the other helpers, this one uses the dialog style and passes explicit layout
            // params with its content view.
            dialog = new Dialog(context, R.style.dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View mView = LayoutInflater.from(context).inflate(R.layout.dialog_3gtips1, null);
            Button bt_pos = (Button) mView.findViewById(R.id.tips_allow);
            Button bt_neg = (Button) mView.findViewById(R.id.tips_dismiss);
            TextView textView = (TextView) mView.findViewById(R.id.txt_msg);
            textView.setText("您正在使用流量，是否确定下载");
            // Both buttons get the same listener, so the caller tells them apart by the view ids
            // tips_allow and tips_dismiss.
            bt_pos.setOnClickListener(onClickListener);
            bt_neg.setOnClickListener(onClickListener);
            // Button texts are set in code and override whatever the layout holds.
            bt_pos.setText("立即下载");
            bt_neg.setText("取消");
            dialog.setContentView(mView, mParams);
            dialog.setCanceledOnTouchOutside(false);
            dialog.dismiss();
            if (!dialog.isShowing())
                dialog.show();

        }
    }

    public static void showShopCartRemove(Context context, View.OnClickListener onClickListener) {
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            dismiss();

            // Keeps the layout's own content text; showInvalidShopCartClear and the two-button
            // showCustomDialog reuse this layout with other text.
            dialog = new Dialog(context, R.style.Theme_Light_FullScreenDialogAct);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View mView = LayoutInflater.from(context).inflate(R.layout.dialog_shopcart_remove, null);
            mView.findViewById(R.id.tips_allow).setOnClickListener(onClickListener);
            mView.findViewById(R.id.tips_dismiss).setOnClickListener(onClickListener);
            dialog.setContentView(mView);
            dialog.setCanceledOnTouchOutside(false);
            dialog.dismiss();
            if (!dialog.isShowing())
                dialog.show();

        }
    }

    public static void showInvalidShopCartClear(Context context, View.OnClickListener onClickListener) {
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            dismiss();

            dialog = new Dialog(context, R.style.Theme_Light_FullScreenDialogAct);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View mView = LayoutInflater.from(context).inflate(R.layout.dialog_shopcart_remove, null);
            TextView tev_Content = (TextView) mView.findViewById(R.id.tev_Content);
            // Only the content text differs from showShopCartRemove; the button texts come from
            // the layout.
            tev_Content.setText("确定要清空失效商品吗");
            mView.findViewById(R.id.tips_allow).setOnClickListener(onClickListener);
            mView.findViewById(R.id.tips_dismiss).setOnClickListener(onClickListener);
            dialog.setContentView(mView);
            dialog.setCanceledOnTouchOutside(false);
            dialog.dismiss();
            if (!dialog.isShowing())
                dialog.show();

        }
    }


    public static void showBlackCardDialog(Context context, String startDateAndEndDate) {
        LogUtil.e("=====131======>fromTag=");
        // Unlike the check in showProgressDialogWithMessage, a null context is rejected here by
        // instanceof alone.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            LogUtil.e("=====138======>fromTag=");
            dismiss();

            dialog = new Dialog(context, R.style.Theme_Light_FullScreenDialogAct);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Uses the same layout as BlackCardDialogUtils, but this dialog lives in this class's
            // static field and only btnOK gets a listener.
            View mView = LayoutInflater.from(context).inflate(R.layout.dialog_blackcard, null);
            TextView tev_Content = (TextView) mView.findViewById(R.id.tevTermOfValidity);
            tev_Content.setText(startDateAndEndDate);
            mView.findViewById(R.id.btnOK).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes through the class-level dismiss(), which also clears the static
                    // field.
                    dismiss();//关闭
                }
            });
            dialog.setContentView(mView);
            dialog.setCanceledOnTouchOutside(false);
            dialog.dismiss();
            if (!dialog.isShowing())
                dialog.show();

        }
    }

    public static void showBlackCardReceiveDialog(Context context, View.OnClickListener onClickListener, String content) {
        // Defaults: no left listener, so the left button only dismisses; right text "确定", left
        // text "取消".
        showBlackCardReceiveDialog(context, onClickListener, null, content, "确定", "取消");
    }

    public static void showBlackCardReceiveDialog(Context context, View.OnClickListener onClickListener, String content, String buttonTxtRight) {
        // Same as above, with a caller-chosen right-button text.
        showBlackCardReceiveDialog(context, onClickListener, null, content, buttonTxtRight, "取消");
    }

    /**
     * Content and both button texts come from the arguments; a null right listener leaves the
     * right button with no action, and a null left listener is replaced by one that only
     * dismisses.
     */
    public static void showBlackCardReceiveDialog(Context context, View.OnClickListener rightListener, View.OnClickListener leftListener,
                                                  String content, String buttonTxtRight, String buttonTxtLeft) {
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            dismiss();

            dialog = new Dialog(context, R.style.Theme_Light_FullScreenDialogAct);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View mView = LayoutInflater.from(context).inflate(R.layout.dialog_blackcardreceive, null);
            TextView tevContent = (TextView) mView.findViewById(R.id.tevContent);
            TextView tevOK = (TextView) mView.findViewById(R.id.tevOK);
            TextView tevDismiss = (TextView) mView.findViewById(R.id.tevDismiss);

            tevContent.setText(content);
            tevDismiss.setText(buttonTxtLeft);
            // Right is the OK view and left the dismiss view; a null text leaves a label empty.
            tevOK.setText(buttonTxtRight);

            mView.findViewById(R.id.tevOK).setOnClickListener(rightListener);
            if (leftListener == null)
                mView.findViewById(R.id.tevDismiss).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
            else
                mView.findViewById(R.id.tevDismiss).setOnClickListener(leftListener);

            dialog.setContentView(mView);
            dialog.setCanceledOnTouchOutside(false);
            dialog.dismiss();
            if (!dialog.isShowing())
                dialog.show();

        }
    }

    /**
     * One-button message dialog whose OK button only dismisses.
     */
    public static void showCustomDialog(Context context, String content) {
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            //没有左侧按钮时走这里
            dismiss();

            dialog = new Dialog(context, R.style.Theme_Light_FullScreenDialogAct);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View mView = LayoutInflater.from(context).inflate(R.layout.dialog_custom, null);
            TextView tevContent = (TextView) mView.findViewById(R.id.tevContent);
            tevContent.setText(content);

            // Dismisses through the class method, which closes whatever dialog the field holds at
            // click time.
            mView.findViewById(R.id.tevOK).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        dismiss();
                }
            });

            dialog.setContentView(mView);
            dialog.setCanceledOnTouchOutside(false);
            dialog.dismiss();
            if (!dialog.isShowing())
                dialog.show();

        }
    }

    /**
     * Description:关闭Dialog
     */
    public static void dismiss() {
        try {
            // If dialog.dismiss() throws, the exception is printed and the field keeps its
            // reference, because the null assignment is skipped.
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Two-button version built on the cart-removal layout, with the same null-left-listener rule
     * as showBlackCardReceiveDialog.
     */
    public static void showCustomDialog(Context context, View.OnClickListener rightListener, View.OnClickListener leftListener,
                                        String content, String buttonTxtRight, String buttonTxtLeft) {
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            dismiss();

            dialog = new Dialog(context, R.style.Theme_Light_FullScreenDialogAct);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View mView = LayoutInflater.from(context).inflate(R.layout.dialog_shopcart_remove, null);
            TextView tevContent = (TextView) mView.findViewById(R.id.tev_Content);
            TextView tevOK = (TextView) mView.findViewById(R.id.tips_allow);
            TextView tevDismiss = (TextView) mView.findViewById(R.id.tips_dismiss);

            tevContent.setText(content);
            tevDismiss.setText(buttonTxtLeft);
            tevOK.setText(buttonTxtRight);

            // tips_allow takes the right listener and text, and tips_dismiss the left ones.
            tevOK.setOnClickListener(rightListener);
            if (leftListener == null)
                tevDismiss.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
            else
                tevDismiss.setOnClickListener(leftListener);

            dialog.setContentView(mView);
            dialog.setCanceledOnTouchOutside(false);
            dialog.dismiss();
            if (!dialog.isShowing())
                dialog.show();

        }
    }
}
