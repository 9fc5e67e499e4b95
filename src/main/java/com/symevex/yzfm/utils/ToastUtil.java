package com.symevex.yzfm.utils;

import android.content.Context;

import com.framework.utils.ToastUtils;

/**
 * The older screens' toast; it hands on to the app's single toast.
 */
public class ToastUtil {

    public static void makeText(Context context, String msg) {
        ToastUtils.getInstance().showToast(msg);
    }
}
