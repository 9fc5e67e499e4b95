package com.symevex.yzfm.base;

import com.symevex.yzfm.service.PlayService;
import com.symevex.yzfm.utils.AppUtils;

import java.net.URLEncoder;

/**
 * Base of the older screens: the framework's screen (xUtils injection of @ContentView, @ViewInject
 * and @Event) plus the play service they share.
 */
public class BaseActivity extends com.framework.base.BaseActivity {

    /**
     * The play service bound at start; throws instead of returning null, so callers chain on it.
     */
    public static PlayService getPlayService() {
        PlayService service = AppUtils.getPlayService();
        if (service == null) throw new NullPointerException("play service is null");
        return service;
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
