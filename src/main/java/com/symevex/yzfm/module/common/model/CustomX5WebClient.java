package com.symevex.yzfm.module.common.model;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * The X5 WebViewClient of the web page screens: links are handled as CustomWebClient handles
 * them, and when the page fails to load the error view set here shows.
 */
public class CustomX5WebClient extends WebViewClient {
    private final Activity activity;
    private final boolean openLinksInNewPage;
    private final int preType;
    private LinearLayout errorView;

    public CustomX5WebClient(Activity activity, boolean openLinksInNewPage, int preType) {
        this.activity = activity;
        this.openLinksInNewPage = openLinksInNewPage;
        this.preType = preType;
    }

    public void setErrorView(LinearLayout errorView) {
        this.errorView = errorView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return CustomWebClient.openLink(activity, url, openLinksInNewPage, preType);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        }
    }
}
