package com.framework.utils;

import android.text.TextUtils;
import android.widget.Toast;

import org.xutils.x;

/**
 * One toast for the whole app: a new message replaces the one showing.
 */
public class ToastUtils {
    private static ToastUtils instance;
    private Toast toast;

    public static synchronized ToastUtils getInstance() {
        if (instance == null) {
            instance = new ToastUtils();
        }
        return instance;
    }

    public void showToast(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(x.app(), msg, Toast.LENGTH_SHORT);
        toast.show();
    }
}
