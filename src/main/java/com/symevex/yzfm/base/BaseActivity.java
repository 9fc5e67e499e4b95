package com.symevex.yzfm.base;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.symevex.yzfm.service.PlayService;
import com.symevex.yzfm.utils.AppUtils;
import com.symevex.yzfm.utils.DownLoad.DaoImpl;
import com.symevex.yzfm.utils.SPUtils;

import org.xutils.DbManager;

import java.net.URLEncoder;
import java.text.NumberFormat;

/**
 * Base of the older screens: the framework's screen (xUtils injection of @ContentView, @ViewInject
 * and @Event) plus what they share: the play service, the local store (fm.db) and the stored
 * "isPlay" flag.
 */
public class BaseActivity extends com.framework.base.BaseActivity {
    /** The stored "isPlay" flag as it was when the screen was made. */
    public boolean isPlaying = false;
    protected DbManager db;
    /** The row of the play list being played, -1 for none (see updatePlayingPosition). */
    protected int mPlayingPosition = -1;
    private boolean isInitialized;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        db = DaoImpl.getDaoImpl(this);
        isPlaying = SPUtils.getBoolean("isPlay", false);
        // Initialised in the next main-loop turn, after the messages already queued.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                isInitialized = true;
            }
        });
    }

    /** False until one main-loop turn after onCreate. */
    public boolean isInitialized() {
        return isInitialized;
    }

    /**
     * The play service bound at start; throws instead of returning null, so callers chain on it.
     */
    public static PlayService getPlayService() {
        PlayService service = AppUtils.getPlayService();
        if (service == null) throw new NullPointerException("play service is null");
        return service;
    }

    /** Whether the play service is bound. */
    public boolean checkServiceAlive() {
        return AppUtils.getPlayService() != null;
    }

    /** Takes the position of the track the service plays (-1 when it plays none). */
    public void updatePlayingPosition(PlayService playService) {
        mPlayingPosition = playService.getPlayingMusic() != null ? playService.getPlayingPosition() : -1;
    }

    /** progress out of totalProgress as a percentage with at most two decimals, e.g. "33.33%". */
    public String percent(int progress, int totalProgress) {
        NumberFormat format = NumberFormat.getInstance();
        format.setMaximumFractionDigits(2);
        return format.format((float) progress / totalProgress * 100) + "%";
    }

    /** Lets the content reach under a transparent status bar. */
    protected void makeStatusBarTransparent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * UTF-8 URL encoding (spaces become '+'); "" for null or empty input or on any exception.
     */
    public static String toURLEncoded(String s) {
        String encoded = "";
        if (s != null && !s.equals("")) {
            try {
                encoded = URLEncoder.encode(s, "UTF-8");
            } catch (Exception e) {
            }
        }
        return encoded;
    }
}
