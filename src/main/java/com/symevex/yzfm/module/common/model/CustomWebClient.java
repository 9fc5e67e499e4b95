package com.symevex.yzfm.module.common.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The WebViewClient of the app's web pages and html contents. A link to the app's own pages (any
 * scheme but http and https) opens them through the app's link handling. An http link loads in
 * place, or, when openLinksInNewPage (detail contents), opens in the web page screen, which gets
 * preType for what it shares.
 */
public class CustomWebClient extends WebViewClient {
    /**
     * The web page screen (BannerPage1), named so this client does not depend on it.
     */
    private static final String WEB_PAGE = "com.symevex.yzfm.module.mainchoicemodule.fragment.BannerPage1";
    private final Context context;
    private final boolean openLinksInNewPage;
    private final int preType;

    public CustomWebClient(Context context, boolean openLinksInNewPage, int preType) {
        this.context = context;
        this.openLinksInNewPage = openLinksInNewPage;
        this.preType = preType;
    }

    /**
     * Without a preType: the pages it opens get none.
     */
    public CustomWebClient(Context context, boolean openLinksInNewPage, boolean withPreType) {
        this(context, openLinksInNewPage, 0);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return openLink(context, url, openLinksInNewPage, preType);
    }

    /**
     * True when the link was handled here, false when the web view should load it.
     */
    static boolean openLink(Context context, String url, boolean openLinksInNewPage, int preType) {
        if (url == null || context == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            if (!openLinksInNewPage) {
                return false;
            }
            Bundle bundle = new Bundle();
            bundle.putString("title", "");
            bundle.putString("url", url);
            bundle.putString("addrType", "23");
            Intent intent = new Intent().setClassName(context, WEB_PAGE);
            intent.putExtras(bundle);
            intent.putExtra("preType", preType);
            start(context, intent);
            return true;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(context.getPackageName());
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            intent.setPackage(null);
        }
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            start(context, intent);
        }
        return true;
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
