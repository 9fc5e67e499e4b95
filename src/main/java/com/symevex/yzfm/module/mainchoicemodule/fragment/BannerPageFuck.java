/*
 * Shows a web page from the launching intent's "url" extra in an X5 web view, with a title bar, a
 * share button, offline and 404 error layouts, and fullscreen video support. initPage reads the
 * intent extras and calls init, which configures the web view and loads the raw URL. onResume then
 * calls loadData, which reloads URLs containing "is_login" with the user id appended. An app-wide
 * RxBus subscription, made in onCreate and released in onDestroy, reveals the 404 layout when a
 * Net404Event arrives. goBack handles back navigation: it first leaves fullscreen video, then
 * walks the web history, then finishes.
 */
package com.symevex.yzfm.module.mainchoicemodule.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.framework.base.BaseActivity;
import com.framework.event.Net404Event;
import com.framework.utils.DialogUtils;
import com.framework.utils.MySharedPreferencesMgr;
import com.framework.utils.Util;
import com.framework.view.web.X5WebView;
import com.symevex.yzfm.R;
import com.symevex.yzfm.ServiceLogicUtils;
import com.symevex.yzfm.module.common.model.CustomX5WebClient;
import com.symevex.yzfm.view.ShareDialog1;
import com.litesuits.common.assist.Network;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tencent.smtt.utils.TbsLog;
import com.albenex.fmplayer.RxBus;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

@ContentView(R.layout.activity_banner_page1)
public class BannerPageFuck extends BaseActivity {
    /**
     * One match-parent params object, reused both for the video view inside its holder and for the
     * holder inside web_video.
     */
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS =
            new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    @ViewInject(R.id.iv_close)
    ImageView iv_close;
    @ViewInject(R.id.layout_net_404)
    LinearLayout layout_net_404;
    @ViewInject(R.id.layout_net_error)
    LinearLayout layout_net_error;
    /**
     * These start empty, but initPage overwrites them with getStringExtra, which yields null for
     * any extra the intent lacks.
     */
    String url = "";
    String mTitle = "";
    String shareTitle = "";
    String shareDesc = "";
    String sharePic = "";
    String addrType = "";
    @ViewInject(R.id.wvBannerContent)
    X5WebView wvBannerContent;
    @ViewInject(R.id.pb_web)
    ProgressBar pb_web;
    @ViewInject(R.id.head_title)
    TextView head_title;
    @ViewInject(R.id.web_container)
    FrameLayout web_container;
    @ViewInject(R.id.web_video)
    FrameLayout web_video;

    /**
     * Created lazily by addSubscription, then unsubscribed and dropped in onDestroy.
     */
    private CompositeSubscription mSubscriptions;

    /**
     * Set only after the first setup in onCreate, so onResume can tell the first resume from later
     * returns to the page.
     */
    private boolean isFristLoad = false;
    private boolean banner = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subscription is live before any page load starts, so a 404 title from the first load
        // reaches the handler built in subscribeEvents.
        addSubscription(subscribeEvents());
        initPage();
        isFristLoad = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume follows directly from onCreate. On later resumes any progress dialog
        // still showing is dismissed before the page is reloaded.
        if (isFristLoad) {
            isFristLoad = false;
        } else {
            DialogUtils.dismiss();
        }
        // Runs on every resume, so a change in login state made on another screen changes the URL
        // and the share button visibility here.
        loadData();
    }

    private String getShareUrl() {
        String shareUrl;
        if (url.contains("is_login")) {
            int index = url.indexOf("?");
            LogUtil.e("===192===>index=" + index);
            if (index > 0) {
                shareUrl = url + "&state=2";
            } else {
                shareUrl = url + "?state=2";
            }
            shareUrl = shareUrl + "&userId=" + MySharedPreferencesMgr.getString("sp_userid", "0");
        } else {
            int index = url.indexOf("?");
            LogUtil.e("===192===>index=" + index);
            if (index > 0) {
                shareUrl = url + "&state=2";
            } else {
                shareUrl = url + "?state=2";
            }
        }
        return shareUrl;
    }

    private String getLoadUrl() {
        String loadUrl;
        if (ServiceLogicUtils.isLogin()) {
            int index = url.indexOf("?");
            LogUtil.e("===192===>index=" + index);
            if (index > 0) {
                loadUrl = url + "&userId=" + MySharedPreferencesMgr.getString("sp_userid", "0");
            } else {
                loadUrl = url + "?userId=" + MySharedPreferencesMgr.getString("sp_userid", "0");
            }
        } else {
            loadUrl = url;
        }
        return loadUrl;
    }

    /**
     * Acts only on URLs containing "is_login"; other pages keep what init loaded. Showing
     * head_right here when logged in also overrides a hide done by initPage for isShare false.
     * When offline, the web view is swapped for the retry layout instead of loading.
     */
    private void loadData() {
        if (url.contains("is_login")) {
            if (ServiceLogicUtils.isLogin()) {
                findViewById(R.id.head_right).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.head_right).setVisibility(View.GONE);
            }

            if (Network.isConnected(mContext)) {
                wvBannerContent.setVisibility(View.VISIBLE);
                layout_net_error.setVisibility(View.GONE);
                wvBannerContent.loadUrl(getLoadUrl());
            } else {
                wvBannerContent.setVisibility(View.GONE);
                layout_net_error.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Child views are removed from the web view before destroy releases it.
        if (wvBannerContent != null) {
            wvBannerContent.removeAllViews();
            wvBannerContent.destroy();
        }

        // Unsubscribing stops the RxBus stream, so later events no longer reach this destroyed
        // activity's views.
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
            mSubscriptions.clear();
            mSubscriptions = null;
        }
    }

    /**
     * Also runs again from the retry button. That re-reads the extras, reattaches the listeners
     * and reloads the raw URL through init.
     */
    private void initPage() {
        mTitle = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        shareTitle = getIntent().getStringExtra("shareTitle");
        shareDesc = getIntent().getStringExtra("shareDesc");
        sharePic = getIntent().getStringExtra("sharePic");
        addrType = getIntent().getStringExtra("addrType");
        // isShare defaults to true, so the share button stays visible unless the caller passes
        // false.
        boolean isShare = getIntent().getBooleanExtra("isShare", true);
        banner = getIntent().getBooleanExtra("banner", banner);
        iv_close.setVisibility(View.GONE);
        String canshare = getIntent().getStringExtra("canshare");
        if (!isShare) {
            findViewById(R.id.head_right).setVisibility(View.GONE);
        }

        head_title.setText(mTitle);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        init();
        wvBannerContent.getSettings().setJavaScriptEnabled(true);
        layout_net_error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
        // Any download the page starts is handed to the system as an ACTION_VIEW intent for its
        // URL, so another app handles it instead of the web view.
        wvBannerContent.setDownloadListener(new DownloadListener() {
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
    }

    /**
     * Wires the chrome client for progress, title and fullscreen video. It installs a
     * CustomX5WebClient that owns the 404 view, applies the settings and starts loading the
     * unmodified url.
     */
    private void init() {
        wvBannerContent.setWebViewClient(new WebViewClient() {
        });

        wvBannerContent.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int progress) {
                super.onProgressChanged(webView, progress);
                // The bar is shown on every progress callback and hidden only at 100, so it
                // reappears for each new navigation.
                pb_web.setVisibility(View.VISIBLE);
                pb_web.setProgress(progress);
                if (progress == 100) {
                    DialogUtils.dismiss();
                    pb_web.setVisibility(View.GONE);
                    // iv_close appears only once the page has history to go back through; on the
                    // first page it stays hidden.
                    if (wvBannerContent.canGoBack()) {
                        iv_close.setVisibility(View.VISIBLE);
                    } else {
                        iv_close.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
                // The page's own title fills the header only when the caller gave none.
                if (Util.isEmpty(mTitle)) {
                    mTitle = title;
                    head_title.setText(mTitle);
                }
                LogUtil.e("webview title:" + title + " VERSION:" + Build.VERSION.SDK_INT);
                // On API levels below 23, a "404 Not Found" title is broadcast as a Net404Event,
                // and subscribeEvents then shows layout_net_404. On 23 and above this title check
                // is skipped.
                if (title.contains("404 Not Found") && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    RxBus.getInstance().post(new Net404Event());
                }
            }

            @Override
            public View getVideoLoadingProgressView() {
                // An empty full-size frame is what shows while a video loads.
                FrameLayout frameLayout = new FrameLayout(BannerPageFuck.this);
                frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
                return frameLayout;
            }

            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
                showCustomView(view, customViewCallback);
            }

            @Override
            public void onHideCustomView() {
                hideCustomView();
            }
        });

        CustomX5WebClient webClient;
        // An addrType of "30" is passed to the client as 30; any other value, including null,
        // gives 0.
        if ("30".equals(addrType)) {
            webClient = new CustomX5WebClient(this, false, 30);
        } else {
            webClient = new CustomX5WebClient(this, false, 0);
        }

        webClient.setErrorView(layout_net_404);
        // This replaces the empty WebViewClient set at the top of init, so only this client
        // receives page events.
        wvBannerContent.setWebViewClient(webClient);

        WebSettings webSetting = wvBannerContent.getSettings();
        webSetting.setAllowFileAccess(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setSupportMultipleWindows(false);
        webSetting.setAppCacheEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setGeolocationEnabled(true);
        // Long.MAX_VALUE leaves the app cache size uncapped.
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
        // getDir with mode 0 (private) creates the folder when needed and returns it. Cache,
        // databases and geolocation data each get their own app-private folder.
        webSetting.setAppCachePath(this.getDir("appcache", 0).getPath());
        webSetting.setDatabasePath(this.getDir("databases", 0).getPath());
        webSetting.setGeolocationDatabasePath(this.getDir("geolocation", 0)
                .getPath());
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // The timer covers only the loadUrl call, not the page load, which continues
        // asynchronously.
        long time = System.currentTimeMillis();
        wvBannerContent.loadUrl(url);

        TbsLog.d("time-cost", "cost time: "
                + (System.currentTimeMillis() - time));
        // createInstance must come before getInstance; sync then pushes the cookies to storage.
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().sync();
    }

    /**
     * The bundle should carry the keys read by initPage and head_rightClick: url, title, the share
     * fields, addrType, isShare, banner and preType.
     */
    public static void goPage(Context context, Bundle bundle) {
        Intent intent = new Intent(context, BannerPageFuck.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Sets only url and title, so the share fields and addrType arrive as null and isShare
     * defaults to true.
     */
    public static void goPage(Context context, String courseUrl, String title) {
        Intent intent = new Intent(context, BannerPageFuck.class);
        intent.putExtra("url", courseUrl);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Event(R.id.iv_close)
    private void onFinishClick(View view) {
        goBack();
    }

    @Event(R.id.layout_net_retry)
    private void onNet_retryClick(View view) {
        initPage();
    }

    @Event(R.id.layout_To_Main)
    private void clickToMain(View view) {
        goBack();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key always goes through goBack and is consumed, so fullscreen video and page
        // history are unwound before the activity finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Event(R.id.head_right)
    private void head_rightClick(View view) {
        // Missing share fields are filled in order: shareTitle falls back to the page title, then
        // to a fixed text, and shareDesc gets a fixed placeholder.
        if (Util.isEmpty(shareTitle)) {
            if (Util.isNotEmpty(mTitle)) {
                shareTitle = mTitle;
            } else {
                shareTitle = "网页分享";
            }
        }
        if (Util.isEmpty(shareDesc)) {
            shareDesc = "暂无描述";
        }
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(shareTitle)) {
            int index = url.indexOf("?");
            LogUtil.e("===192===>index=" + index);
            String shareUrl;
            if (index > 0) {
                shareUrl = url + "&state=2";
            } else {
                shareUrl = url + "?state=2";
            }
            shareUrl = shareUrl + "&userId=" + MySharedPreferencesMgr.getString("sp_userid", "0");
            LogUtil.e("===200===>shareUrl=" + shareUrl);

            Bundle shareBundle = new Bundle();
            shareBundle.putString("shareTitle", shareTitle);
            shareBundle.putString("shareSummary", shareDesc);
            shareBundle.putString("shareImage", sharePic);
            shareBundle.putString("shareUrl", shareUrl);
            shareBundle.putString("relationType", addrType);
            int preType = getIntent().getIntExtra("preType", 0);
            Log.e("gacmy", "preType:" + preType);
            // preType starts from the intent's int extra. When addrType parses as an integer,
            // ServiceLogicUtils.getPreType derives it instead. A null or non-numeric addrType
            // makes Integer.parseInt throw NumberFormatException, which keeps the intent value.
            String preTypeValue = "" + preType;
            try {
                preTypeValue = "" + ServiceLogicUtils.getPreType(this, Integer.parseInt(addrType));
            } catch (NumberFormatException e) {
                LogUtil.e("addrType:" + addrType);
            }
            shareBundle.putString("preType", preTypeValue);
            ShareDialog1.newInstance(shareBundle).show(getSupportFragmentManager(), "Banner");
        } else {
            showToast("分享失败:无分享内容");
        }
    }

    /**
     * Null subscriptions are ignored. The composite is created on first use, so every added
     * subscription is released together in onDestroy.
     */
    protected void addSubscription(Subscription subscription) {
        if (subscription == null) {
            return;
        }
        if (mSubscriptions == null) {
            mSubscriptions = new CompositeSubscription();
        }
        mSubscriptions.add(subscription);
    }

    /**
     * Shared by the back key, iv_close and layout_To_Main. The error layouts are cleared first, so
     * the web view is visible again whichever step follows.
     */
    private void goBack() {
        layout_net_404.setVisibility(View.GONE);
        layout_net_error.setVisibility(View.GONE);
        web_container.setVisibility(View.VISIBLE);
        wvBannerContent.setVisibility(View.VISIBLE);
        if (customView != null) {//先退出全屏视频
            hideCustomView();
        } else if (wvBannerContent.canGoBack()) {
            wvBannerContent.goBack();
        } else {
            finish();
        }
    }

    /**
     * RxBus is app-wide, so this activity reacts to any Net404Event, not only those from its own
     * web view. Events are moved to the main thread because the handler changes view visibility.
     * The log line runs before addSubscription, so it prints a null mSubscriptions on the first
     * call.
     */
    protected Subscription subscribeEvents() {
        LogUtil.e("------54----->subscribeEvents " + mSubscriptions);
        return RxBus.getInstance().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object event) {
                        if (event instanceof Net404Event) {
                            layout_net_404.setVisibility(View.VISIBLE);
                        }
                    }
                })
                .subscribe(RxBus.defaultSubscriber());
    }

    /**
     * Non-null exactly while a fullscreen video view is shown; goBack and showCustomView both test
     * it.
     */
    private View customView;
    private FrameLayout fullscreenContainer;
    private IX5WebChromeClient.CustomViewCallback customViewCallback;

    /**
     * The video goes into a black holder that eats touches. The holder is placed in web_video, the
     * status bar is hidden, and the callback is kept so hideCustomView can report the exit.
     */
    private void showCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        fullscreenContainer = new FullscreenHolder(this);
        fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);

        web_video.addView(fullscreenContainer, COVER_SCREEN_PARAMS);

        customView = view;
        setStatusBarVisibility(false);
        customViewCallback = callback;
    }

    /**
     * Does nothing when no video is shown, so calling it twice is harmless. Otherwise it restores
     * the status bar, removes the holder, clears the state and tells the web view through the
     * saved callback that fullscreen has ended.
     */
    private void hideCustomView() {
        if (customView == null)
            return;

        setStatusBarVisibility(true);
        web_video.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        customViewCallback.onCustomViewHidden();
        web_container.setVisibility(View.VISIBLE);
    }

    private void setStatusBarVisibility(boolean visible) {
        // FLAG_FULLSCREEN is the mask. Passing 0 clears the flag and shows the status bar; passing
        // the flag sets it and hides the bar.
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    // 自定义的全屏容器组件
    static class FullscreenHolder extends FrameLayout {
        /**
         * The black background covers the page behind the video.
         */
        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            //表里消费事件,不参与任何点击事件了
            return true;
        }
    }

}
