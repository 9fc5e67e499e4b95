/*
 * Shows the server's redeem-code usage page in a WebView. onCreate calls initWebView. initWebView
 * enables JavaScript, sets the mixed-content mode on Lollipop and newer, adds a progress listener
 * that dismisses the dialog on a full load, and sets CustomWebClient. It loads the page only if
 * the device is online at that moment, and shows the error layout otherwise. onResume reports the
 * screen to YZMagicUtils, and the back button finishes the activity.
 */
package com.symevex.yzfm.module.helpmodule;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.framework.base.BaseActivity;
import com.framework.base.YZMagicUtils;
import com.framework.http.Http;
import com.framework.utils.DialogUtils;
import com.symevex.yzfm.R;
import com.symevex.yzfm.module.common.model.CustomWebClient;
import com.litesuits.common.assist.Network;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * @Description: 兑换码使用说明
 */
@ContentView(R.layout.activity_ticket)
public class TicketActivity extends BaseActivity {
    /**
     * Bound by xUtils from R.layout.activity_ticket, and hidden while offline.
     */
    @ViewInject(R.id.wvContent)
    WebView wvContent;

    @ViewInject(R.id.layout_net_error)
    LinearLayout layout_net_error;
    private String url;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initWebView uses the injected views, so it must follow super.onCreate.
        initWebView();
    }
    @Override
    protected void onResume() {
        super.onResume();
        if (mContext != null) {
            // Runs on every resume, with the simple class name and the screen title.
            YZMagicUtils.pageBrowse(mContext, mContext.getClass().getSimpleName(), "", "", "兑换码使用说明");
        }
    }

    /**
     * 返回键
     */
    @Event(value = {R.id.hlHeadLeft})
    private void headLeft(View v) {
        finish();
    }
    private void initWebView() {
        // The path is joined with no separator, so the address is the base text followed directly
        // by ticket.
        url =Http.HTTP_URL+ "ticket";
        wvContent.getSettings().setJavaScriptEnabled(true);
        wvContent.setWebViewClient(new WebViewClient());
        // setMixedContentMode exists only from API 21, so older devices skip this call and keep
        // their default mixed-content behaviour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {// 允许混合内容
            wvContent.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        wvContent.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Only exactly 100 dismisses; progress such as 70 keeps the dialog open.
                if (newProgress == 100) {
                    DialogUtils.dismiss();
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
        // Replaces the plain client set above, so CustomWebClient handles the load that follows.
        wvContent.setWebViewClient(new CustomWebClient(mContext, false, 0));
        // Connectivity is read once at creation. If offline, the page is never requested, and the
        // error layout stays visible for this activity's lifetime.
        if (Network.isConnected(mContext)) {//直接显示网页
            wvContent.setVisibility(View.VISIBLE);
            layout_net_error.setVisibility(View.GONE);
            wvContent.loadUrl(url);
        } else {//显示无网页面
            wvContent.setVisibility(View.GONE);
            layout_net_error.setVisibility(View.VISIBLE);
        }
    }
}
