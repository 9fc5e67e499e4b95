/*
 * Shows the user's task list web page inside a WebView under a header bar that fades from
 * transparent to opaque white as the page scrolls. onCreate first applies the transparent header,
 * then initWebView builds the page URL from the stored user id, configures the WebView and its
 * clients, and loads the page only if the network is up; otherwise it shows the error layout
 * instead. Script in the page reaches back into the activity through the "JSInterface" bridge to
 * open score and detail dialogs. The header's left button closes the screen and the right one
 * opens the help screen.
 */
package com.symevex.yzfm.module.bonus;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.framework.base.BaseActivity;
import com.framework.base.YZMagicUtils;
import com.framework.http.Http;
import com.framework.utils.DialogUtils;
import com.framework.utils.MySharedPreferencesMgr;
import com.framework.utils.StatusBarGG;
import com.framework.view.dialog.BonusTipsDialog;
import com.framework.view.dialog.CouponTipsDialog;
import com.symevex.yzfm.R;
import com.symevex.yzfm.module.common.model.CustomWebClient;
import com.symevex.yzfm.module.helpmodule.BonusHelpActivity;
import com.symevex.yzfm.view.ObservableWebView;
import com.litesuits.common.assist.Network;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_show_bonus)
public class BonusShowActivity extends BaseActivity {

    @ViewInject(R.id.head_left)
    ImageView head_left;
    @ViewInject(R.id.head_right)
    TextView head_right;
    @ViewInject(R.id.head_title)
    TextView head_title;
    @ViewInject(R.id.wvContent)
    ObservableWebView wvContent;
    @ViewInject(R.id.layout_head)
    LinearLayout ll_head;
    @ViewInject(R.id.layout_net_error)
    LinearLayout layout_net_error;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBlack();
        initWebView();
    }

    /**
     * Status bar setting that goes with the opaque white header from setTitleLight.
     */
    private void setStatusBarLight() {
        StatusBarGG.excludeBackground(this);
        StatusBarGG.setStatusTextColor(true, this);
    }

    /**
     * Status bar setting that goes with the transparent header from setTitleBlack.
     */
    private void setStatusBarBlack() {
        StatusBarGG.excludeBackground(this);
        StatusBarGG.setStatusTextColor(false, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mContext != null) {
            // Reports a page view for this screen each time it returns to the foreground.
            YZMagicUtils.pageBrowse(mContext, mContext.getClass().getSimpleName(), "", "", "我的积分");
        }
    }

    @Event(value = R.id.head_left)
    private void headLeft(View view) {
        finish();
    }

    @Event(value = R.id.head_right)
    private void headRight(View view) {
        Intent intent = new Intent(this, BonusHelpActivity.class);
        startActivity(intent);
    }

    /**
     * Opaque header state: white background with dark title, grey right text and the dark back
     * icon.
     */
    private void setTitleLight() {
        setStatusBarLight();
        ll_head.setBackgroundColor(Color.parseColor("#ffffff"));
        head_left.setImageResource(R.mipmap.listen_back);
        head_title.setTextColor(Color.parseColor("#333333"));
        head_right.setTextColor(Color.parseColor("#666666"));
    }

    /**
     * Transparent header state used near the top of the page: fully clear background with white
     * text and the white back icon.
     */
    private void setTitleBlack() {
        setStatusBarBlack();
        ll_head.setBackgroundColor(Color.parseColor("#00000000"));
        head_left.setImageResource(R.mipmap.returnwhite);
        head_title.setTextColor(Color.parseColor("#ffffff"));
        head_right.setTextColor(Color.parseColor("#ffffff"));
    }

    private void initWebView() {
        wvContent.setOnScrollChangedCallback(new ObservableWebView.OnScrollChangedCallback() {
            @Override
            public void onScroll(int dx, int dy) {
                // Three bands of the reported dy: at 255 or more the header is fully white, below
                // 20 it is transparent, and in between dy is used directly as the alpha. For
                // example, dy = 100 gives white at 100/255 opacity, about 39%; the branches keep
                // the alpha passed to Color.argb within 20 to 254.
                if (dy >= 255) {
                    setTitleLight();
                } else if (dy < 20) {
                    setTitleBlack();
                } else {
                    ll_head.setBackgroundColor(Color.argb(dy, 255, 255, 255));
                }
            }
        });

        // The URL embeds the id saved under "sp_userid", or the empty default if none is saved,
        // and a fixed Android system type.
        url = Http.HTTP_URL + "taskList/userid/" + MySharedPreferencesMgr.getString("sp_userid", "") + "/systemType/Android";

        wvContent.getSettings().setJavaScriptEnabled(true);
        wvContent.setWebViewClient(new WebViewClient());
        // Page script can call the @JavascriptInterface methods of ActionSelectInterface through
        // the global name "JSInterface".
        wvContent.addJavascriptInterface(new ActionSelectInterface(), "JSInterface");
        wvContent.getSettings().setJavaScriptEnabled(true);
        wvContent.getSettings().setDomStorageEnabled(true);
        wvContent.getSettings().setJavaScriptEnabled(true);
        wvContent.getSettings().setBlockNetworkImage(false);//解决图片不显示
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mode 2 is MIXED_CONTENT_COMPATIBILITY_MODE. This API exists only from level 21.
            wvContent.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        wvContent.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // Closes the shared progress dialog once the page reports full load.
                if (progress == 100) {
                    DialogUtils.dismiss();
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
        wvContent.setWebViewClient(new CustomWebClient(mContext, false, 0));
        wvContent.getSettings().setBuiltInZoomControls(true); //缩放
        wvContent.getSettings().setDisplayZoomControls(false); //隐藏webView缩放按钮
        wvContent.getSettings().setJavaScriptEnabled(true); //支持js
        wvContent.getSettings().setDomStorageEnabled(true); //开启本地DOM存储

        // Network is checked once here; without a connection the page is never loaded and only the
        // error layout is visible.
        if (Network.isConnected(mContext)) {
            wvContent.setVisibility(View.VISIBLE);
            layout_net_error.setVisibility(View.GONE);
            wvContent.loadUrl(url);
        } else {
            wvContent.setVisibility(View.GONE);
            layout_net_error.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Methods called from the page script; each opens a dialog fragment on this activity's
     * fragment manager.
     */
    private class ActionSelectInterface {
        @JavascriptInterface
        public void show_score(String addScore) {
            // The score text from the page is handed to the dialog unchanged.
            BonusTipsDialog bonusTipsDialog = BonusTipsDialog.newInstance(addScore);
            bonusTipsDialog.show(getSupportFragmentManager(), "jifen");
        }

        @JavascriptInterface
        public void show_detail(String title, String id) {
            // The detail dialog gets a URL built from the task id passed in by the page, plus its
            // title.
            CouponTipsDialog couponTipsDialog = CouponTipsDialog.newInstance(Http.HTTP_URL + "taskDetail/id/" + id, 0, title);
            couponTipsDialog.show(getSupportFragmentManager(), "jifenguize1");
        }
    }

}
