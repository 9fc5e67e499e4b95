/*
 * Shows a web page in an X5 WebView, with a share button, full-screen video, long-press image
 * saving and 404/offline views. onCreate records the login state, subscribes to RxBus for
 * Net404Event, then initPage reads the intent extras, configures the web view through init and
 * loads the page through loadData and getLoadUrl. onResume reloads once if the user logged in
 * after the page opened and the URL contains "is_login". The back key, iv_back and clickToMain all
 * go through goBack, while iv_close finishes directly. onDestroy destroys the web view and
 * releases the RxBus subscription.
 */
package com.symevex.yzfm.module.mainchoicemodule.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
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
import com.framework.utils.TipsDialogUtils;
import com.framework.utils.Util;
import com.framework.view.dialog.DialogEventInterface.CancelOkDialogEventInterface;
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
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.albenex.fmplayer.RxBus;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.UUID;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Banner 网页展示（可分享）
 */
@ContentView(R.layout.activity_banner_page1)
public class BannerPage1 extends BaseActivity {

    @ViewInject(R.id.head_title)
    TextView head_title;

    @ViewInject(R.id.iv_close)
    ImageView iv_close;

    @ViewInject(R.id.wvBannerContent)
    X5WebView wvBannerContent;

    @ViewInject(R.id.pb_web)
    ProgressBar pb_web;

    @ViewInject(R.id.web_container)
    FrameLayout web_container;

    @ViewInject(R.id.layout_net_404)
    LinearLayout layout_net_404;

    @ViewInject(R.id.layout_net_error)
    LinearLayout layout_net_error;

    @ViewInject(R.id.web_video)
    FrameLayout web_video;

    /**
     * Page address from the "url" extra; when it contains "is_login", sharing needs a login, the
     * share link carries the userId, and onResume may reload the page.
     */
    String url = "";

    /**
     * Header title from the "title" extra; if empty, onReceivedTitle fills it from the page, and
     * sharing falls back to it for shareTitle.
     */
    String mTitle = "";

    String shareTitle = "";
    String shareDesc = "";
    String sharePic = "";
    /**
     * A value of "30" selects client mode 30 in init; when non-empty it must parse as an int,
     * because head_rightClick derives preType from it.
     */
    String addrType = "";
    /**
     * Set after initPage so the onResume that directly follows onCreate skips the reload check.
     */
    private boolean isFristLoad = false;
    /**
     * Login state taken at creation; onResume compares it with the live state to detect a new
     * login, then sets it true so the reload happens only once.
     */
    private boolean isLogin = false;//是否已经登录

    //视屏边数据
    private View customView;
    /**
     * Callback X5 gave for the current full-screen video; hideCustomView calls onCustomViewHidden
     * on it when leaving full screen.
     */
    private IX5WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Black holder placed in web_video during full-screen playback; it is non-null exactly while
     * customView is.
     */
    private FrameLayout fullscreenContainer;
    /**
     * Match-parent params shared by the holder and the video view it wraps.
     */
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    //End 视屏边数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Snapshot taken before loading so a later login can be told apart in onResume.
        isLogin = ServiceLogicUtils.isLogin();

        // Registered before the page starts loading, so Net404Event posts from onReceivedTitle
        // reach the 404 layout.
        addSubscription(subscribeEvents());

        initPage(); // 加载网页

        isFristLoad = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isFristLoad) {
            isFristLoad = false;
        } else {
            // Closes any loading dialog still open when the activity comes back to the front.
            DialogUtils.dismiss();
            // Reloads only when the page needs a login and the user was logged out at the last
            // check but is logged in now; getLoadUrl then adds the userId. The branch repeats the
            // steps of loadData.
            if (url.contains("is_login") && (!isLogin && ServiceLogicUtils.isLogin())) { // 刚从登陆界面过来的
                isLogin = true;
                if (Network.isConnected(mContext)) {
                    wvBannerContent.setVisibility(View.VISIBLE);
                    layout_net_error.setVisibility(View.GONE);
                    wvBannerContent.loadUrl(getLoadUrl()); // 网页链接地址
                } else {
                    wvBannerContent.setVisibility(View.GONE);
                    layout_net_error.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    /**
     * Adds state=2 with '&' when a '?' occurs after position 0, else with '?'; login-gated URLs
     * also get the stored userId, default "0". Example: "h/p?is_login=1" with userId 42 gives
     * "h/p?is_login=1&state=2&userId=42", and "h/p" gives "h/p?state=2".
     */
    private String getShareUrl() {
        String shareUrl;
        if (url.contains("is_login")) {
            int index = url.indexOf("?");// 得到 ?的索引
            LogUtil.e("===192===>index=" + index);
            if (index > 0) { // url 中存在 ？
                shareUrl = url + "&state=2";
            } else {
                shareUrl = url + "?state=2";
            }

            // 链接添加userId
            shareUrl = shareUrl + "&userId=" + MySharedPreferencesMgr.getString("sp_userid", "0");
            Log.e("webshare", "userId:" + shareUrl);
        } else {
            int index = url.indexOf("?");//得到 ?的索引
            LogUtil.e("===192===>index=" + index);
            if (index > 0) { // url 中存在 ？
                shareUrl = url + "&state=2";
            } else {
                shareUrl = url + "?state=2";
            }
        }
        return shareUrl;
    }

    /**
     * Uses the live login state, not the isLogin field. Example: logged in with userId 42, "h/p"
     * becomes "h/p?userId=42" and "h/p?a=1" becomes "h/p?a=1&userId=42". Logged out, the URL is
     * returned unchanged.
     */
    private String getLoadUrl() {
        String loadUrl;

        if (ServiceLogicUtils.isLogin()) { // 判断用户是否登录
            int index = url.indexOf("?");//得到 ?的索引
            LogUtil.e("===192===>index=" + index);
            // 链接携带用户id
            if (index > 0) { // url 中存在 ？
                loadUrl = url + "&userId=" + MySharedPreferencesMgr.getString("sp_userid", "0");
            } else {
                loadUrl = url + "?userId=" + MySharedPreferencesMgr.getString("sp_userid", "0");
            }

        } else {
            loadUrl = url;
        }
        return loadUrl;
    }

    private void setCanShare() {
        if (url.contains("is_login")) {
            // 判断是否登录,已登陆，才显示分享按钮
            if (ServiceLogicUtils.isLogin()) {
                findViewById(R.id.head_right).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.head_right).setVisibility(View.GONE);
            }
        }
    }

    /**
     * 加载web数据
     */
    private void loadData() {
        // Chooses between the web view and the offline layout by connectivity. When offline
        // nothing is loaded, and net_retry reruns initPage to try again.
        if (Network.isConnected(mContext)) {
            wvBannerContent.setVisibility(View.VISIBLE);
            layout_net_error.setVisibility(View.GONE);
            wvBannerContent.loadUrl(getLoadUrl()); // 网页链接地址
        } else {
            wvBannerContent.setVisibility(View.GONE);
            layout_net_error.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Child views are removed before destroy so the web view is torn down empty.
        if (wvBannerContent != null) {
            wvBannerContent.removeAllViews();
            wvBannerContent.destroy();
        }
        // Unsubscribing stops RxBus events from touching views after destruction. The field is
        // nulled so a later addSubscription would start a new composite.
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
            mSubscriptions.clear();
            mSubscriptions = null;
        }
    }

    /**
     * 初始化界面
     */
    private void initPage() {
        // Extras are read on every call. Because net_retry calls initPage again, the clients,
        // settings and listeners are re-applied and the page reloaded each time.
        mTitle = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");// 区分支持分享的链接url

        shareTitle = getIntent().getStringExtra("shareTitle");
        shareDesc = getIntent().getStringExtra("shareDesc");
        sharePic = getIntent().getStringExtra("sharePic");
        addrType = getIntent().getStringExtra("addrType");

        // Defaults to true, so the share button shows unless the caller passes false. The
        // url/title goPage never passes it.
        boolean isShare = getIntent().getBooleanExtra("isShare", true);
        banner = getIntent().getBooleanExtra("banner", banner); // 是否是banner 来的数据
        // Hidden at first; onProgressChanged shows it once the web history allows going back.
        iv_close.setVisibility(View.GONE);
        if (!isShare) {
            findViewById(R.id.head_right).setVisibility(View.GONE);
        } else {
            findViewById(R.id.head_right).setVisibility(View.VISIBLE);
        }
        head_title.setText(mTitle);


        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Clients and settings are installed before loadData so they apply to the first load.
        init();

        wvBannerContent.getSettings().setJavaScriptEnabled(true);

        loadData();

        // Downloads are handed to an ACTION_VIEW intent so another app handles the file. The
        // parameter url shadows the field.
        wvBannerContent.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

    }

    private boolean banner = false; // banner 过来的点击

    /**
     * 支持错误页面加载
     */
    private void init() {
        //设置WebViewClient类
        wvBannerContent.setWebViewClient(new WebViewClient() {
        });
        //设置WebChromeClient类
        wvBannerContent.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int progress) {
                super.onProgressChanged(webView, progress);
                // The bar is shown on every progress update and hidden at 100. At 100 the loading
                // dialog is also dismissed, and iv_close is shown only when history exists, so one
                // tap can leave from a deeper page.
                pb_web.setVisibility(View.VISIBLE);
                pb_web.setProgress(progress);
                if (progress == 100) {
                    DialogUtils.dismiss();
                    pb_web.setVisibility(View.GONE);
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
                // Fills the header only when the caller gave no title.
                if (Util.isEmpty(mTitle)) {
                    mTitle = title;
                    head_title.setText(mTitle);
                }
                LogUtil.e("webview title:" + title + " VERSION:" + Build.VERSION.SDK_INT);
                // Below API 23 a 404 is detected from the page title. The posted Net404Event
                // reaches subscribeEvents, which shows layout_net_404.
                if (title.contains("404 Not Found") && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) { // 显示 404加载
                    RxBus.getInstance().post(new Net404Event());
                }
            }

            @Override
            public View getVideoLoadingProgressView() {
                // Supplies an empty full-size frame as the video loading view.
                FrameLayout frameLayout = new FrameLayout(BannerPage1.this);
                frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return frameLayout;
            }

            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
                showCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                hideCustomView();
            }
        });

        CustomX5WebClient customX5WebClient = null;
        // "30".equals also copes with a null addrType, which falls to mode 0.
        if ("30".equals(addrType)) {
            customX5WebClient = new CustomX5WebClient(this, false, 30);
        } else {
            customX5WebClient = new CustomX5WebClient(this, false, 0);
        }

        // The custom client is given layout_net_404 to use as its error view.
        customX5WebClient.setErrorView(layout_net_404);

        wvBannerContent.setWebViewClient(customX5WebClient);

        //设置Web视图
        WebSettings webSetting = wvBannerContent.getSettings();
        webSetting.setAllowFileAccess(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setSupportMultipleWindows(false);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setAppCacheEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setGeolocationEnabled(true);
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
        // Cache, database and geolocation data go to private app directories from getDir with mode
        // 0. The app cache size is set to Long.MAX_VALUE, so no limit is set.
        webSetting.setAppCachePath(this.getDir("appcache", 0).getPath());
        webSetting.setDatabasePath(this.getDir("databases", 0).getPath());
        webSetting.setGeolocationDatabasePath(this.getDir("geolocation", 0).getPath());
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);

        // createInstance must come before getInstance; sync then pushes cookies for the web view.
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().sync();

        webview();

    }

    /**
     * 长按图片保存
     */
    private void webview() {

        // The hit test is read at press time and captured for the permission callback. Storage
        // permission is requested on every long press, even over non-image content.
        wvBannerContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                WebView.HitTestResult HitTestResult = wvBannerContent.getHitTestResult();
                AndPermission.with(BannerPage1.this).
                        permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).
                        onGranted(new Action() {
                            @Override
                            public void onAction(List<String> permissions) {
                                // Only plain images and images inside links offer saving; other
                                // hits do nothing after the permission grant.
                                if (HitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE || HitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                                    // 选择是否保存长按的图片并保存
                                    TipsDialogUtils.showSaveBitmapDialog(BannerPage1.this, new CancelOkDialogEventInterface() {
                                        @Override
                                        public void onCancel() {
                                        }

                                        @Override
                                        public void onOk() {
                                            // getExtra holds the image address, either an http(s)
                                            // URL or a data URI, which saveBitmap tells apart.
                                            String picUrl = HitTestResult.getExtra();
                                            saveBitmap(picUrl);
                                        }
                                    });
                                }
                            }
                        }).onDenied(new Action() {

                    @Override

                    public void onAction(List<String> permissions) {

                        showToast("权限获取失败");

                    }

                }).start();
                // Returning true consumes the long press, so the web view's default handling does
                // not run.
                return true;
            }
        });
    }

    /**
     * Runs on a background AsyncTask because it may download. Strings starting with "http" are
     * fetched; anything else is treated as a data URI such as "data:image/png;base64,<payload>".
     */
    private void saveBitmap(final String url) {
        new AsyncTask<String, String, String>() {
            @Override
            protected String doInBackground(String... strings) {
                if (url.startsWith("http")) {
                    url2bitmap(url);
                } else {
                    Bitmap bitmap = webData2bitmap(url);
                    // A null bitmap still reaches save2Album, where compress throws, the exception
                    // is caught and the failure toast shows.
                    save2Album(bitmap, UUID.randomUUID() + ".jpg");
                }
                return null;
            }
        }.execute();
    }

    /**
     * 从 网页的数据转换成Bitmap
     */
    public Bitmap webData2bitmap(String data) {
        // Expects "header,payload" and decodes element 1 as Base64. decodeByteArray returns null
        // when the bytes are not an image.
        String[] sprit = data.split(",");
        byte[] bytes = Base64.decode(sprit[1], Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

    }

    public void url2bitmap(String picUrl) {
        Bitmap bitmap;
        HttpURLConnection conn = null;
        InputStream is = null;
        try {
            URL url = new URL(picUrl);
            conn = (HttpURLConnection) url.openConnection();
            // The content length sizes the buffer when positive; -1 (unknown) uses the default
            // buffer size. getContentLength already opens the connection, so the later connect
            // call adds nothing.
            int length = conn.getContentLength();
            conn.connect();
            is = conn.getInputStream();
            BufferedInputStream bis = length > 0 ? new BufferedInputStream(is, length) : new BufferedInputStream(is);
            bitmap = BitmapFactory.decodeStream(bis);
            bis.close();
            is.close();
            // An undecodable response yields null and ends quietly, with no toast.
            if (bitmap != null) { // 将 Bitmap 转换成图片保存
                save2Album(bitmap, UUID.randomUUID() + ".jpg");
            }
        } catch (Exception e) {
            // The toast is posted to the UI thread because this runs on the AsyncTask thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToast("保存失败");
                }
            });
            e.printStackTrace();
        } finally {
            // The stream may already be closed; a second close is attempted and any error ignored.
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void save2Album(final Bitmap bitmap, String fileName) {
        FileOutputStream fos = null;
        // Files go to the public DCIM folder under a random UUID name, so saves never overwrite
        // each other.
        final File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), fileName);
        try {
            fos = new FileOutputStream(file);
            // JPEG at quality 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The media scan broadcast makes the new file show in gallery apps; it is sent
                    // together with the success toast on the UI thread.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                    showToast("保存图片成功");
                }
            });
        } catch (Exception e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToast("保存失败");
                }
            });
            e.printStackTrace();
        } finally {
            // fos is null when the FileOutputStream constructor threw; the resulting exception is
            // swallowed here, like a double close.
            try {
                fos.close();
            } catch (Exception e) {

            }
        }
    }

    /**
     * The bundle may carry any extra initPage reads: title, url, shareTitle, shareDesc, sharePic,
     * addrType, isShare, banner, and preType for sharing.
     */
    public static void goPage(Context mContext, Bundle bundle) {
        Intent intent = new Intent(mContext, BannerPage1.class);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    /**
     * Passes only url and title, so sharing stays on and the share fields start empty.
     */
    public static void goPage(Context mContext, String url, String title) {
        Intent intent = new Intent(mContext, BannerPage1.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        mContext.startActivity(intent);
    }

    @Event(R.id.iv_back)
    private void onFinishClick(View view) {
        goBack();
    }

    @Event(R.id.net_retry)
    private void onNet_retryClick(View view) { // 重新加载
        // Reruns the whole initPage setup, including the connectivity check.
        initPage();
    }

    @Event(R.id.clickToMain)
    private void clickToMain(View view) {
        goBack();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed; goBack decides between leaving full screen, going back
        // in history or finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Event(R.id.head_right)
    private void head_rightClick(View view) { // 分享界面
        // For login-gated pages, ServiceLogicUtils.isLogin(this) decides; a false result aborts
        // sharing.
        if (url.contains("is_login")) {
            if (!ServiceLogicUtils.isLogin(this)) { // 是否登录
                return;
            }
        }

        // Fallbacks are written into the fields, so they persist for later shares: title from
        // mTitle or "网页分享", description "暂无描述".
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
            Log.e("webshare", "url:" + url);
            Bundle bundle = new Bundle();
            bundle.putString("shareTitle", shareTitle);
            bundle.putString("shareSummary", shareDesc);
            bundle.putString("shareImage", sharePic);
            bundle.putString("shareUrl", getShareUrl());
            bundle.putString("relationType", addrType);
            int preType = getIntent().getIntExtra("preType", 0);
            Log.e("webshare", "preType:" + preType);
            // Stored as a string. With an empty addrType it is the "preType" extra (default 0);
            // otherwise, e.g. addrType "30", it is getPreType(this, 30).
            bundle.putString("preType", "" + (TextUtils.isEmpty(addrType) ? preType : ServiceLogicUtils.getPreType(this, Integer.parseInt(addrType))));
            ShareDialog1.newInstance(bundle).show(getSupportFragmentManager(), "Banner");
        } else {
            showToast("分享失败:无分享内容");
        }

    }

    /**
     * Created lazily by addSubscription and nulled in onDestroy.
     */
    private CompositeSubscription mSubscriptions;

    /**
     * Null subscriptions are ignored; the first non-null one creates the composite.
     */
    protected void addSubscription(Subscription s) {
        if (s == null) {
            return;
        }
        if (this.mSubscriptions == null) {
            this.mSubscriptions = new CompositeSubscription();
        }
        this.mSubscriptions.add(s);
    }

    private void goBack() {
        // Error layouts are hidden and the web view shown first, so going back from an error
        // screen reveals the page.
        layout_net_404.setVisibility(View.GONE);
        layout_net_error.setVisibility(View.GONE);
        web_container.setVisibility(View.VISIBLE);
        wvBannerContent.setVisibility(View.VISIBLE);

        // Order matters: leave full-screen video first, then web history, and finish only when
        // neither applies.
        if (customView != null) {
            hideCustomView();
        } else if (wvBannerContent.canGoBack()) {
            wvBannerContent.goBack();
        } else {
            finish();
        }
    }

    /**
     * Events are observed on the main thread because the handler changes views. Only Net404Event
     * is acted on; other events pass through unused.
     */
    protected Subscription subscribeEvents() {
        LogUtil.e("------54----->subscribeEvents " + mSubscriptions);
        return RxBus.getInstance()
                .toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        if (o instanceof Net404Event) {
                            layout_net_404.setVisibility(View.VISIBLE);
                        }
                    }
                })
                .subscribe(RxBus.defaultSubscriber());
    }

    /**
     * 视屏全屏播放
     */
    private void showCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            // A second full-screen request while one is showing is refused at once by reporting it
            // hidden.
            callback.onCustomViewHidden();
            return;
        }

        // The video is wrapped in a black holder inside web_video, its state stored for
        // hideCustomView, and the status bar hidden.
        fullscreenContainer = new FullscreenHolder(this);
        fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
        web_video.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
        customView = view;
        setStatusBarVisibility(false);
        customViewCallback = callback;
    }

    /**
     * Black full-screen backdrop; onTouchEvent returns true, so touches its children do not handle
     * are consumed instead of reaching the views underneath.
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

    private void hideCustomView() {
        // Does nothing when no video is full screen, so goBack and X5 can call it safely at any
        // time.
        if (customView == null) {
            return;
        }

        setStatusBarVisibility(true);
        web_video.removeView(fullscreenContainer);
        fullscreenContainer = null;
        // State is cleared before the callback is notified, so a re-entrant showCustomView sees no
        // active video.
        customView = null;
        customViewCallback.onCustomViewHidden();
        web_container.setVisibility(View.VISIBLE);
    }

    private void setStatusBarVisibility(boolean visible) {
        // With FLAG_FULLSCREEN as the mask, a value of 0 clears it and FLAG_FULLSCREEN sets it;
        // other window flags stay unchanged.
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }


}
