/*
 * Shows preset confirm/cancel tip dialogs with fixed texts through a TipsDialog fragment. Each
 * public method ignores a null activity and hands its texts to one of two private showDialog
 * overloads. One overload forwards the caller's listener. The other installs a listener whose OK
 * finishes the activity. Every dialog is shown under the same fragment tag.
 */
package com.framework.utils;

import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;

import com.framework.view.dialog.DialogEventInterface.CancelOkDialogEventInterface;
import com.framework.view.dialog.TipsDialog;

public class TipsDialogUtils {
    /**
     * AppCompatActivity extends FragmentActivity, so it passes straight to the private overloads.
     */
    public static void exit(AppCompatActivity activity, CancelOkDialogEventInterface event) {
        if (activity != null) {
            showDialog(activity, "温馨提示", "确定不想买了?", "确定", "再考虑下", event);
        }
    }

    /**
     * Without a caller listener, confirming finishes the activity and cancelling adds no action.
     */
    public static void exit(AppCompatActivity activity) {
        if (activity != null) {
            showDialog(activity, "温馨提示", "确定不想买了?", "确定", "再考虑下");
        }
    }

    /**
     * The caller's onOk decides what the help button does; the OK slot carries the help text here.
     */
    public static void showPhoneNumberHolded(AppCompatActivity activity, CancelOkDialogEventInterface event) {
        if (activity != null) {
            showDialog(activity, "温馨提示", "手机号已被占用，请点击查看帮助", "查看帮助", "取消", event);
        }
    }


    public static void showInvalidShopCartClear(AppCompatActivity activity, CancelOkDialogEventInterface event) {
        if (activity != null) {
            showDialog(activity, "温馨提示", "确定要清空失效商品吗", "确定", "取消", event);
        }
    }

    public static void showShopCartRemove(AppCompatActivity activity, CancelOkDialogEventInterface event) {
        if (activity != null) {
            showDialog(activity, "温馨提示", "确定要删除吗", "确定", "取消", event);
        }
    }

    public static void showBlackCard(FragmentActivity activity, CancelOkDialogEventInterface event) {
        if (activity != null) {
            showDialog(activity, "温馨提示", "黑卡VIP已过期，立即续费，解锁精彩内容", "确定", "取消", event);
        }
    }

    public static void showIsBuyDialog(FragmentActivity activity, CancelOkDialogEventInterface onCancelOkDialogEvent) {
        if (activity != null) {
            showDialog(activity, "温馨提示", "本音频为付费音频，查看详情选择是否购买", "确定", "取消", onCancelOkDialogEvent);
        }
    }

    public static void showSaveBitmapDialog(FragmentActivity activity, CancelOkDialogEventInterface dialogEventInterface) {
        if (activity != null) {
            showDialog(activity, "温馨提示", "是否保存图片", "确定", "取消", dialogEventInterface);
        }
    }


    public static void showShopCartRemoveBlack(FragmentActivity activity, CancelOkDialogEventInterface onCancelOkDialogEvent) {
        if (activity != null) {
            showDialog(activity, "温馨提示", "黑卡VIP可免费领取听书，不需要购买。是否确定删除听书？", "确定", "取消", onCancelOkDialogEvent);
        }
    }

    /**
     * DialogFragment.show commits a fragment transaction, so calling this after the activity has
     * saved its state throws IllegalStateException.
     */
    private static void showDialog(FragmentActivity activity, String title, String msg, String okTxt, String cancelTxt, CancelOkDialogEventInterface event) {
        TipsDialog fragment = new TipsDialog();
        // All these dialogs share the tag exit, so the fragment manager cannot tell them apart by
        // tag.
        fragment.setTitle(title)
                .setMessage(msg)
                .setOkBtnText(okTxt)
                .setCancelBtnText(cancelTxt)
                .setOkCancelListener(event)
                .show(activity.getSupportFragmentManager(), "exit");

    }


    private static void showDialog(FragmentActivity activity, String title, String msg, String okTxt, String cancelTxt) {
        TipsDialog fragment = new TipsDialog();
        fragment.setTitle(title)
                .setMessage(msg)
                .setOkBtnText(okTxt)
                .setCancelBtnText(cancelTxt)
                .setOkCancelListener(new CancelOkDialogEventInterface() {


                    @Override
                    public void onOk() {
                        // OK closes the hosting activity itself, not just the dialog.
                        activity.finish();
                    }

                    // Cancel adds no action of its own.
                    @Override
                    public void onCancel() {
                    }
                })
                .show(activity.getSupportFragmentManager(), "exit");

    }
}
