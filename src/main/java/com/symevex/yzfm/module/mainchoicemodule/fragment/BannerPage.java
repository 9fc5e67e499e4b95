/*
 * Shows a web page passed in through intent extras inside a WebView, with a header title, a load
 * progress bar, offline and 404 placeholders and a share button. Callers start it with either
 * goPage overload. onCreate first subscribes to the RxBus stream, then initPage reads the extras
 * and loads the page. When the chrome client sees a 404 title, it posts an event on the bus, and
 * the subscription turns that event into the 404 layout on the main thread. The subscriptions are
 * held in a composite that onDestroy unsubscribes and drops.
 */
package com.symevex.yzfm.module.mainchoicemodule.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.framework.base.BaseActivity;
import com.framework.event.Net404Event;
import com.framework.utils.DialogUtils;
import com.framework.utils.Util;
import com.symevex.yzfm.R;
import com.symevex.yzfm.module.common.model.CustomWebClient;
import com.symevex.yzfm.view.ShareDialog1;
import com.litesuits.common.assist.Network;
import com.albenex.fmplayer.RxBus;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

@ContentView(R.layout.activity_banner_page)
public class BannerPage extends BaseActivity {
    @ViewInject(R.id.wvBannerContent)
    WebView wvBannerContent;
    @ViewInject(R.id.pb_web)
    ProgressBar pb_web;
    @ViewInject(R.id.layout_net_404)
    LinearLayout layout_net_404;
    @ViewInject(R.id.layout_net_error)
    LinearLayout layout_net_error;
    @ViewInject(R.id.head_title)
    TextView head_title;

    /**
     * Created lazily by addSubscription and set back to null in onDestroy, so it is null before
     * the first subscription and after teardown.
     */
    private CompositeSubscription mSubscriptions;

    /**
     * initPage overwrites these empty defaults with getStringExtra results, which are null for any
     * extra the intent lacks; the url-and-title goPage sets no share extras.
     */
    String url = "";
    String mTitle = "";
    // 分享的相关内容
    String shareTitle = "";//分享标题
    String shareDesc = "";//分享描述
    String sharePic = "";//分享图片
    String addrType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribing before initPage starts loading means the activity is already listening when
        // a Net404Event is posted.
        addSubscription(subscribeEvents());
        initPage();
        isFristLoad = true;
    }

    /**
     * True only between onCreate and the first onResume. The first resume leaves any DialogUtils
     * dialog alone, and every later resume dismisses it.
     */
    private boolean isFristLoad = false;

    @Override
    protected void onResume() {
        super.onResume();
        if (isFristLoad) {
            isFristLoad = false;
        } else {
            DialogUtils.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mSubscriptions != null) {
            // Unsubscribing stops bus delivery, so the event handler no longer touches this
            // destroyed activity's views. Nulling lets a later addSubscription build a fresh
            // composite.
            mSubscriptions.unsubscribe();
            mSubscriptions.clear();
            mSubscriptions = null;
        }
    }

    private void initPage() {
        mTitle = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        shareTitle = getIntent().getStringExtra("shareTitle");
        shareDesc = getIntent().getStringExtra("shareDesc");
        sharePic = getIntent().getStringExtra("sharePic");
        addrType = getIntent().getStringExtra("addrType");

        head_title.setText(mTitle);

        wvBannerContent.getSettings().setJavaScriptEnabled(true);
        wvBannerContent.setWebViewClient(new WebViewClient());
        wvBannerContent.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is shown on every progress report and hidden at 100, for example visible
                // at 30 and gone at 100, when any DialogUtils dialog is also dismissed.
                pb_web.setVisibility(View.VISIBLE);
                pb_web.setProgress(newProgress);
                if (newProgress == 100) {
                    DialogUtils.dismiss();
                    pb_web.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The page's own title fills the header only when no title extra was given; an
                // explicit title always wins.
                if (Util.isEmpty(mTitle)) {
                    mTitle = title;
                    head_title.setText(mTitle);
                }
                LogUtil.e("webview title:" + title + " VERSION:" + Build.VERSION.SDK_INT);
                // Below API 23 a 404 is detected from the page title alone. The event goes out on
                // the shared bus and comes back through subscribeEvents.
                if (title.contains("404 Not Found") && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    RxBus.getInstance().post(new Net404Event());
                }
            }
        });
        wvBannerContent.setWebViewClient(new CustomWebClient(mContext, false, 0));

        // With no connection nothing is loaded and the error layout replaces the WebView. The
        // retry button reruns initPage, which rereads the extras and checks the connection again.
        if (Network.isConnected(mContext)) {
            wvBannerContent.setVisibility(View.VISIBLE);
            layout_net_error.setVisibility(View.GONE);
            wvBannerContent.loadUrl(url);
        } else {
            wvBannerContent.setVisibility(View.GONE);
            layout_net_error.setVisibility(View.VISIBLE);
        }

        wvBannerContent.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            }
        });
    }

    /**
     * @param mContext
     * @param bundle   存放url,title
     */
    public static void goPage(Context mContext, Bundle bundle) {
        // The bundle's entries become extras that initPage reads by the keys title, url,
        // shareTitle, shareDesc, sharePic and addrType.
        Intent intent = new Intent(mContext, BannerPage.class);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    /**
     * @param mContext
     * @param url      连接
     * @param title    标题
     */
    public static void goPage(Context mContext, String url, String title) {
        Intent intent = new Intent(mContext, BannerPage.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        mContext.startActivity(intent);
    }

    @Event(R.id.img_left)
    private void onFinishClick(View v) {
        // Closes the page at once, skipping WebView history, unlike the back key, which steps back
        // through goBack.
        finish();
    }

    @Event(R.id.net_retry)
    private void onNet_retryClick(View v) {
        // The whole setup runs again, including the title and WebView clients, not just the
        // reload.
        initPage();
    }

    @Event(R.id.head_back)
    private void clickToMain(View view) {
        finish();
    }

    /**
     * Only the back key is consumed here. Back steps through the WebView history first
     * and closes the page only when no history is left.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Event(R.id.img_right)
    private void head_rightClick(View view) {
        // The share title falls back in order: shareTitle extra, then mTitle (possibly the page's
        // own title), then a fixed label.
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
        // TextUtils.isEmpty treats null as empty, so a page started without a url extra cannot be
        // shared.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(shareTitle)) {
            showToast("分享失败:无分享内容");
            return;
        }
        //处理web页面的url
        String shareUrl = "";
        // A state parameter is appended with the right separator: "a?id=5" becomes
        // "a?id=5&state=2", and "a" becomes "a?state=2". A url whose only '?' is its first
        // character has index 0 and gets "?state=2".
        int index = url.indexOf("?");
        LogUtil.e("===192===>index=" + index);
        if (index > 0) {
            shareUrl = url + "&state=" + 2;
        } else {
            shareUrl = url + "?state=" + 2;
        }
        LogUtil.e("===200===>shareUrl=" + shareUrl);

        Bundle bundle = new Bundle();
        // Keys are renamed for the dialog: the description goes as shareSummary and addrType goes
        // as relationType.
        bundle.putString("shareTitle", shareTitle);
        bundle.putString("shareSummary", shareDesc);
        bundle.putString("shareImage", sharePic);
        bundle.putString("shareUrl", shareUrl);
        bundle.putString("relationType", addrType);
        ShareDialog1 fragment = ShareDialog1.newInstance(bundle);
        fragment.show(getSupportFragmentManager(), "Banner");
    }

    protected void addSubscription(Subscription s) {
        // A null subscription is ignored rather than added.
        if (s != null) {
            if (mSubscriptions == null) {
                mSubscriptions = new CompositeSubscription();
            }
            mSubscriptions.add(s);
        }
    }

    private void goBack() {
        // Each back press pops one history entry; the activity finishes only once the WebView has
        // nothing left to go back to.
        if (wvBannerContent.canGoBack()) {
            wvBannerContent.goBack();
        } else {
            finish();
        }
    }

    protected Subscription subscribeEvents() {
        LogUtil.e("------54----->subscribeEvents " + mSubscriptions);
        // The handler touches views, so it observes on the main thread. Only Net404Event is acted
        // on; every other bus event passes through to the default subscriber unchanged.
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
}
