/*
 * Hosts a feedback web page in an X5 web view. onCreate reads the login state, subscribes to the
 * RxBus event stream and calls initPage. initPage reads the url and title extras, configures the
 * view, and POSTs the stored user profile and device details as a form body to that url. Chrome
 * callbacks drive the progress bar, the close icon, the 404 overlay, full-screen video through
 * showCustomView/hideCustomView, and the file choosers, whose pending callbacks wait in fields
 * until onActivityResult answers them. The back key, header back button and close icon all go
 * through goBack. onDestroy destroys the web view and cancels the subscriptions.
 */
package com.symevex.yzfm.module.minemodule.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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
import com.framework.base.YZMagicUtils;
import com.framework.event.Net404Event;
import com.framework.utils.DialogUtils;
import com.framework.utils.MySharedPreferencesMgr;
import com.framework.utils.SystemUtil;
import com.framework.view.web.X5WebView;
import com.symevex.yzfm.R;
import com.symevex.yzfm.ServiceLogicUtils;
import com.symevex.yzfm.module.common.model.CustomX5WebClient;
import com.litesuits.common.assist.Network;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.albenex.fmplayer.RxBus;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

import static com.symevex.yzfm.base.BaseActivity.toURLEncoded;

@ContentView(R.layout.activity_banner_page1)
public class FeedbackActivity extends BaseActivity {
    @ViewInject(R.id.wvBannerContent)
    X5WebView wvBannerContent;

    @ViewInject(R.id.head_title)
    TextView head_title;

    @ViewInject(R.id.iv_close)
    ImageView iv_close;

    @ViewInject(R.id.web_container)
    FrameLayout web_container;

    @ViewInject(R.id.web_video)
    FrameLayout web_video;

    @ViewInject(R.id.pb_web)
    ProgressBar pb_web;

    @ViewInject(R.id.layout_net_404)
    LinearLayout layout_net_404;

    @ViewInject(R.id.layout_net_error)
    LinearLayout layout_net_error;

    /**
     * Replaced in initPage by the "url" extra, and becomes null if the launching intent lacks that
     * extra.
     */
    String url = "";
    String mTitle = "";
    String shareTitle = "";
    String shareDesc = "";
    String sharePic =  "";
    /**
     * Only read in init, where a value of "30" selects the web client's mode number.
     */
    String addrType = "";
    private boolean isLogin = false;
    private boolean banner = false;

    /**
     * Created lazily by addSubscription, then unsubscribed, cleared and nulled in onDestroy.
     */
    private CompositeSubscription mSubscriptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isLogin = ServiceLogicUtils.isLogin();
        // Subscribing before initPage lets a Net404Event posted during the first load reach the
        // handler that shows the 404 overlay.
        addSubscription(subscribeEvents());
        initPage();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page-view analytics call is skipped when the base class has not set mContext.
        if(mContext!=null)
            YZMagicUtils.pageBrowse(mContext,mContext.getClass().getSimpleName(),"","","反馈");
    }

    /**
     * With no connectivity, shows the network-error layout in place of the web view; otherwise
     * builds a form body from stored preferences and device info and POSTs it to url.
     */
    private void loadData() {
        if (Network.isConnected(mContext)) {
            wvBannerContent.setVisibility(View.VISIBLE);
            layout_net_error.setVisibility(View.GONE);

            // A missing user id falls back to "0", and a missing nickname to empty text.
            String openid = MySharedPreferencesMgr.getString("sp_userid", "0");
            String nickname = MySharedPreferencesMgr.getString("sp_nickname", "");
            String headimgurl = "https://cdn.example/static/default/default_face.png";
            // The stored icon replaces the default avatar only when it is non-empty.
            if (!MySharedPreferencesMgr.getString("sp_icon", "").equals("")) {
                headimgurl = MySharedPreferencesMgr.getString("sp_icon", "");
            }
            String appVersion = SystemUtil.getVersionName(FeedbackActivity.this);
            String os = SystemUtil.getDeviceBrand();
            String os_version = SystemUtil.getSystemVersion();

            // Fields are joined as key=value pairs separated by &, in the order nickname, avatar,
            // openid, clientVersion, os, osVersion, and each value passes through toURLEncoded
            // first.
            String postData = "nickname=" + toURLEncoded(nickname) + "&avatar=" + toURLEncoded(headimgurl) + "&openid=" +
                    toURLEncoded(openid) + "&clientVersion=" + toURLEncoded(appVersion) + "&os=" + toURLEncoded(os) + "&osVersion=" + toURLEncoded(os_version);
            Log.e("webdebug", "loadUrl:" + url + " postData:" + postData);
            // String.getBytes uses the platform default charset, which is UTF-8 on Android, to
            // produce the POST payload.
            wvBannerContent.postUrl(url, postData.getBytes());

        } else {
            wvBannerContent.setVisibility(View.GONE);
            layout_net_error.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Child views are removed before destroy, so the web view holds none when it is torn down.
        if(wvBannerContent!=null) {
            wvBannerContent.removeAllViews();
            wvBannerContent.destroy();
        }
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
            mSubscriptions.clear();
            mSubscriptions = null;
        }

    }

    /**
     * The retry button also calls this method, so each retry re-reads the extras, re-registers
     * every client and listener, and posts the form again.
     */
    private void initPage() {
        Log.e("webdebug","initPage");
        mTitle = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");



        // The close icon starts hidden; onProgressChanged shows it once a finished page has
        // history to go back to.
        iv_close.setVisibility(View.GONE);
        findViewById(R.id.iv_text).setVisibility(View.GONE);
        head_title.setText(mTitle);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        wvBannerContent.getSettings().setDomStorageEnabled(true);
        wvBannerContent.getSettings().setJavaScriptEnabled(true);
        // init must run before loadData so that the clients and settings are in place when the
        // POST starts.
        init();
        loadData();

        // Downloads go to whatever app handles ACTION_VIEW for the link; startActivity throws
        // ActivityNotFoundException if no app does.
        wvBannerContent.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

    }

    /**
     * Installs the chrome client for progress, titles, video and file picking, then a
     * CustomX5WebClient tied to the 404 overlay, then applies the web settings.
     */
    private void init() {
        wvBannerContent.setWebViewClient(new WebViewClient() {
        });

        wvBannerContent.setWebChromeClient(new WebChromeClient() {
            // The single-Uri chooser path; its callback is answered in onActivityResult under
            // FILE_CHOOSER_RESULT_CODE.
            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                openFileChooserImpl(uploadMsg);
            }


            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                openFileChooserImplForAndroid5(filePathCallback);
                return true;
            }

            @Override
            public void onProgressChanged(WebView webView, int progress) {
                super.onProgressChanged(webView, progress);
                // The bar shows on every update and hides at 100. At 100 any progress dialog is
                // dismissed, and the close icon follows canGoBack, so it appears only after
                // navigation inside the page.
                pb_web.setVisibility(View.VISIBLE);
                pb_web.setProgress(progress);
                if(progress==100){
                    DialogUtils.dismiss();
                    pb_web.setVisibility(View.GONE);
                    if( wvBannerContent.canGoBack()){
                        iv_close.setVisibility(View.VISIBLE);
                    }else{
                        iv_close.setVisibility(View.GONE);
                    }
                }

            }

                @Override
                public void onReceivedTitle(WebView webView, String title) {
                    super.onReceivedTitle(webView, title);
                    LogUtil.e("webview title:"+title+" VERSION:"+android.os.Build.VERSION.SDK_INT);
                    // A title containing "404 Not Found" is posted as a Net404Event only below API
                    // 23 (M); subscribeEvents then shows layout_net_404.
                    if(title.contains("404 Not Found")){
                        if(android.os.Build.VERSION.SDK_INT<android.os.Build.VERSION_CODES.M)
                        RxBus.getInstance().post(new Net404Event());
                    }

                }

                @Override
                public View getVideoLoadingProgressView() {
                    // Supplies an empty full-size frame as the placeholder shown while a video
                    // loads.
                    FrameLayout frameLayout = new FrameLayout(FeedbackActivity.this);
                    frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    return frameLayout;
                }

                @Override
                public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
                    // Full-screen requests go to showCustomView and hideCustomView, which share
                    // the customView state with goBack.
                    showCustomView(view, customViewCallback);
                }

                @Override
                public void onHideCustomView() {
                    hideCustomView();
                }

            });
            CustomX5WebClient wc;
        // The mode number is 30 only when addrType equals "30", otherwise 0; putting the literal
        // first keeps a null addrType from throwing.
        if("30".equals(addrType)){
            wc = new CustomX5WebClient(FeedbackActivity.this, false, 30);
        }else{
            wc = new CustomX5WebClient(FeedbackActivity.this, false, 0);
        }
        // The client gets layout_net_404, the same overlay that the Net404Event subscriber shows
        // and goBack hides.
        wc.setErrorView(layout_net_404);
        // This replaces the plain WebViewClient set at the top of init, so wc is the client in
        // effect.
        wvBannerContent.setWebViewClient(wc);
        WebSettings ws = wvBannerContent.getSettings();
        //允许访问文件
        ws.setAllowFileAccess(true);
        //设置布局算法
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        //支持缩放
        ws.setSupportZoom(true);
        //设置出现缩放工具
        ws.setBuiltInZoomControls(true);
        //支持viewport
        ws.setUseWideViewPort(true);
        ws.setSupportMultipleWindows(false);
        //设置js可用
        ws.setJavaScriptEnabled(true);
       //设置是否开启应用缓存
        ws.setAppCacheEnabled(true);
     //domStorage是H5的一种技术，如果你想使用HTML5的对dom的存储功能，那么你需要设置这个功能是否可用。
        ws.setDomStorageEnabled(true);
     //打开JavaScript
        ws.setJavaScriptEnabled(true);
     //用户也可以选择是否启用地理定位服务，默认的是不启用。
        ws.setGeolocationEnabled(true);
       //设置应用缓存大小上限
        ws.setAppCacheMaxSize(Long.MAX_VALUE);
        webview();

    }


    private void openFileChooserImpl(ValueCallback<Uri> uploadMsg) {
        mUploadMessage = uploadMsg;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "File Chooser"), FILE_CHOOSER_RESULT_CODE);
    }



    private void webview() {
    }

    /**
     * Copies every entry of mBundle into the intent, so the caller must supply the "url" and
     * "title" keys that initPage reads.
     */
    public static void goPage(Context mContext, Bundle mBundle) {
        Intent intent = new Intent(mContext, FeedbackActivity.class);
        intent.putExtras(mBundle);
        mContext.startActivity(intent);
    }

    /**
     * Launcher that sets exactly the two extras initPage reads.
     */
    public static void goPage(Context mContext, String url, String title) {
        Intent intent = new Intent(mContext, FeedbackActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        mContext.startActivity(intent);
    }

    @Event(R.id.iv_text)
    private void head_rightClick(View v) {
    }


    /**
     * Goes through goBack like the back key, so it steps back through web history before closing.
     */
    @Event(R.id.iv_close)
    private void onFinishClick(View v) {
        goBack();
    }

    /**
     * Retry reruns all of initPage: extras, web view setup and the form POST.
     */
    @Event(R.id.tv_net_retry)
    private void onNet_retryClick(View v) {
        initPage();
    }


    @Event(R.id.head_left)
    private void clickToMain(View v) {
        goBack();
    }

    /**
     * The back key is always consumed, and goBack decides whether to leave full screen, go back a
     * page or finish.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //Press the back button
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }



    /**
     * Null subscriptions are ignored; the CompositeSubscription is created on first use.
     */
    protected void addSubscription(Subscription s) {
        if (s == null)
            return;
        if (this.mSubscriptions == null) {
            this.mSubscriptions = new CompositeSubscription();
        }
        this.mSubscriptions.add(s);
    }

    /**
     * Hides both error overlays and shows the web views, then unwinds in order: an open
     * full-screen video first, then web history, and the activity finishes only when neither
     * applies.
     */
    private void goBack(){
        layout_net_404.setVisibility(View.GONE);
        layout_net_error.setVisibility(View.GONE);
        web_container.setVisibility(View.VISIBLE);
        wvBannerContent.setVisibility(View.VISIBLE);

        if (customView != null) {
            hideCustomView();
        } else if(wvBannerContent.canGoBack()){
            wvBannerContent.goBack();
        }else {
            finish();
        }
    }

    /**
     * Observes every RxBus event on the main thread but reacts only to Net404Event, by showing the
     * 404 overlay; onCreate stores the returned Subscription so onDestroy can cancel it.
     */
    protected Subscription subscribeEvents() {
        LogUtil.e("------54----->subscribeEvents " + mSubscriptions);
        return RxBus.getInstance().toObservable()
                .observeOn(AndroidSchedulers.mainThread()).doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object event) {
                        if (event instanceof Net404Event) {
                            layout_net_404.setVisibility(View.VISIBLE);
                        }
                    }
                }).subscribe(RxBus.<Object>defaultSubscriber())

        ;
    }



    /**
     * Non-null exactly while a full-screen video view is shown; showCustomView, hideCustomView and
     * goBack all test it.
     */
    private View customView;
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
    private FrameLayout fullscreenContainer;
    private IX5WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Only one full-screen view is kept at a time: a second request is ended at once through its
     * own callback. Otherwise the video is wrapped in a FullscreenHolder, added to web_video, and
     * the status bar is hidden.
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

    // 退出视频全屏
    private void hideCustomView() {
        if (customView == null) {
            return;
        }

        // Restores the status bar, removes the holder and clears the state, then tells the web
        // view through the stored callback that the custom view is gone.
        setStatusBarVisibility(true);
        web_video.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        customViewCallback.onCustomViewHidden();
        web_container.setVisibility(View.VISIBLE);
    }

    private void setStatusBarVisibility(boolean visible) {
        // setFlags with the FLAG_FULLSCREEN mask sets that flag when hiding (value
        // FLAG_FULLSCREEN) and clears it when showing (value 0), leaving other window flags
        // untouched.
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }


    /**
     * Black full-size holder for full-screen video; onTouchEvent returns true, so touches reaching
     * it are consumed rather than passed on.
     */
    static class FullscreenHolder extends FrameLayout {

        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }

    }

    /**
     * Pending chooser callbacks, each held only until onActivityResult answers it once and nulls
     * it.
     */
    public ValueCallback<Uri> mUploadMessage;
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;

    /**
     * Request codes that tell onActivityResult which pending callback a chooser result belongs to.
     */
    private final static int FILE_CHOOSER_RESULT_CODE = 1;
    public final static int FILE_CHOOSER_RESULT_CODE_FOR_ANDROID_5 = 2;

    private void openFileChooserImplForAndroid5(ValueCallback<Uri[]> filePathCallback) {
        mUploadMessageForAndroid5 = filePathCallback;
        Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentSelectionIntent.setType("image/*");

        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
        startActivityForResult(chooserIntent, FILE_CHOOSER_RESULT_CODE_FOR_ANDROID_5);
    }

    private Uri imageUri;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results for any other request code are ignored.
        if (requestCode != FILE_CHOOSER_RESULT_CODE && requestCode!=FILE_CHOOSER_RESULT_CODE_FOR_ANDROID_5) {
            return;
        }
        // A missing intent or any result code other than RESULT_OK gives null; for example,
        // backing out of the chooser returns RESULT_CANCELED.
        Uri result= intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();

        switch (requestCode) {
            case FILE_CHOOSER_RESULT_CODE:
                if(null != mUploadMessage){
                    mUploadMessage.onReceiveValue(result);
                    mUploadMessage = null;
                }
                break;
            case FILE_CHOOSER_RESULT_CODE_FOR_ANDROID_5:
                if (null != mUploadMessageForAndroid5) {


                    // The page gets a one-element array on success and an empty array on cancel,
                    // so the file input receives a value in either case.
                    if (result != null) {
                        mUploadMessageForAndroid5.onReceiveValue(new Uri[]{result});
                    } else {
                        mUploadMessageForAndroid5.onReceiveValue(new Uri[]{});
                    }
                    mUploadMessageForAndroid5 = null;
                }
                break;
            default:
                break;
        }
    }



}
