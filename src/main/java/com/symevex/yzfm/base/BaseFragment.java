/*
 * Abstract lazy-loading fragment base that injects views with xUtils, starts lazyLoad, reads the
 * saved play flag and marks itself initialized one main-loop turn later. Static helpers URL-encode
 * and decode text as UTF-8, returning an empty string for null, empty or failing input.
 * getPlayService hands out the shared service from AppUtils or throws.
 */
package com.symevex.yzfm.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.view.View;

import com.symevex.base.XLibraryLazyFragment;
import com.symevex.yzfm.service.PlayService;
import com.symevex.yzfm.utils.AppUtils;
import com.symevex.yzfm.utils.SPUtils;

import java.net.URLDecoder;
import java.net.URLEncoder;

import org.xutils.x;

public abstract class BaseFragment extends XLibraryLazyFragment {

    private boolean isInitialized;
    /**
     * Bound to the main looper, so posted tasks run on the UI thread whichever thread created the
     * fragment.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper());
    //是否播放
    public boolean isPlaying = false;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Injection comes first so annotated view fields are bound before lazyLoad runs.
        x.view().inject(this, view);
        lazyLoad();
        // Mirrors the stored "isPlay" flag, false when nothing is stored.
        isPlaying = SPUtils.getBoolean("isPlay", false);
        /**
         * The fragment will complete initialization in the next main looper,
         * which means that it is located after the current messages in the main message queue
         */
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                isInitialized = true;
            }
        });
    }

    public static String toURLDecoded(String s) {
        String decoded = "";
        if (s != null && !s.equals("")) {

            try {
                // getBytes uses the default charset, UTF-8 on Android, so the round trip keeps the
                // text; a malformed escape such as "%zz" throws and leaves the result empty.
                decoded = URLDecoder.decode(new String(s.getBytes(), "UTF-8"), "UTF-8");
            } catch (Exception e) {
            }
        }
        return decoded;
    }

    public static String toURLEncoded(String s) {
        String encoded = "";
        if (s != null && !s.equals("")) {
            try {
                // Form encoding: "a b/c" becomes "a+b%2Fc".
                encoded = URLEncoder.encode(new String(s.getBytes(), "UTF-8"), "UTF-8");
            } catch (Exception e) {
            }
        }
        return encoded;
    }

    public boolean isInitialized() {
        return isInitialized;
    }

    /**
     * 统一获取PlayService
     */
    protected PlayService getPlayService() {
        PlayService service = AppUtils.getPlayService();
        // Callers get either a non-null service or this exception, never a null to dereference
        // later.
        if (service == null) throw new NullPointerException("play service is null");
        return service;
    }
}
