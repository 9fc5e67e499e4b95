/*
 * Shows a promotion web page whose URL carries the user's black card state: whether it was bought,
 * the days and the end time. onCreate subscribes to RxBus events and sets up the WebView first. A
 * signed-out user gets the page loaded at once with empty values; otherwise the state is fetched
 * first and the page loads from the success callback. The share configuration is fetched alongside
 * and kept for the share button. Payment and reload events fetch the state again, which rebuilds
 * and reloads the page, and onDestroy releases the subscriptions.
 */
package com.symevex.yzfm.module.blackcardmodule.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.framework.base.BaseActivity;
import com.framework.base.YZMagicUtils;
import com.framework.event.LoadBlackCardEvent;
import com.framework.event.PaySuccessEvent;
import com.framework.http.GetApiUtil;
import com.framework.http.Http;
import com.framework.http.impl.DefaultHttpCallback;
import com.framework.utils.DialogUtils;
import com.framework.utils.MySharedPreferencesMgr;
import com.framework.utils.Util;
import com.framework.view.web.CustomActionWebView;
import com.symevex.yzfm.R;
import com.symevex.yzfm.ServiceLogicUtils;
import com.symevex.yzfm.bean.BlackCardModel;
import com.symevex.yzfm.bean.ShareConfigModel;
import com.symevex.yzfm.http.GetApi;
import com.symevex.yzfm.module.common.model.CustomWebClient;
import com.symevex.yzfm.module.lastversion.BlackCardNewActivity;
import com.symevex.yzfm.resultmodel.BlackCardResultModel;
import com.symevex.yzfm.resultmodel.ShareConfigResultModel;
import com.symevex.yzfm.view.ShareDialog1;
import com.litesuits.common.assist.Network;
import com.albenex.fmplayer.RxBus;
import com.torvavex.annoation.MLinkRouter;

import java.util.Map;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

@MLinkRouter(keys = {"blackCardRightDes"})
@ContentView(R.layout.activity_black_card_adv)
public class BlackCardAdvActivity extends BaseActivity {
    @ViewInject(R.id.wvBannerContent)
    CustomActionWebView wvBannerContent;
    @ViewInject(R.id.layout_net_error)
    LinearLayout layout_net_error;
    @ViewInject(R.id.layout_net_404)
    LinearLayout layout_net_404;
    // Rebuilt from scratch on every loadPageContent call.
    String url = "";
    private boolean banner;
    // hasBuy, days and endTimeStr stay empty for a signed-out user and are overwritten from the
    // server result otherwise; all three go straight into the page query string.
    String hasBuy = "";
    String days = "";
    String endTimeStr = "";
    // Created lazily by addSubscription and nulled again in onDestroy.
    private CompositeSubscription mSubscriptions;
    // Starts non-null and is replaced only by a non-null server result.
    private BlackCardModel blackCardModel = new BlackCardModel();
    // Stays null until getShareConfig succeeds with a result; the share button checks for this.
    ShareConfigModel shareConfigModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addSubscription(subscribeEvents());
        // Must run before any loadPageContent call, since the signed-out branch below loads the
        // URL synchronously into the WebView that initPage configures.
        initPage();
        if (getIntent() != null) {
            banner = getIntent().getBooleanExtra("banner", false);
        }
        String userId = MySharedPreferencesMgr.getString("sp_userid", "");
        // A missing user id or "0" counts as signed out. The page then loads straight away with
        // all three query values empty, and no state request is made.
        if (Util.isEmpty(userId) || userId.equals("0")) {
            hasBuy = "";
            days = "";
            endTimeStr = "";
            loadPageContent();
        } else {
            getUserBlackCardState();
        }
        getShareConfig();
    }

    // Requests the card state and reloads the page on any successful response. A null result keeps
    // the earlier values, yet the page is still loaded with them. On failure or a network error, a
    // toast is shown and the WebView is swapped for the error layout without loading anything.
    private void getUserBlackCardState() {
        GetApi getApi = new GetApi();
        getApi.getUserBlackCardState(this, new DefaultHttpCallback<BlackCardResultModel>() {
            @Override
            public void onSuccess(String content, BlackCardResultModel blackCardResultModel, String url, boolean isNet) {
                super.onSuccess(content, blackCardResultModel, url, isNet);
                if (blackCardResultModel != null && blackCardResultModel.getResult() != null) {
                    blackCardModel = blackCardResultModel.getResult();
                    LogUtil.e("===BlackCardAdvActivity==95===>hasBuy=" + blackCardModel.iSHasBuy() + ",days=" + days + ",endTimeStr=" + endTimeStr);
                    hasBuy = String.valueOf(blackCardModel.getHasBuy());
                    days = String.valueOf(blackCardModel.getDays());
                    endTimeStr = blackCardModel.getBlackCardEndTimeStr();
                    LogUtil.e("===BlackCardAdvActivity==99===>hasBuy=" + hasBuy + ",days=" + days + ",endTimeStr=" + endTimeStr);
                }
                loadPageContent();
            }

            @Override
            public void onFailure(Throwable throwable, String s, String url) {
                super.onFailure(throwable, s, url);
                // The error layout stays visible until a retry or a later successful request calls
                // loadPageContent, which shows the WebView again.
                showToast("网络连接失败");
                wvBannerContent.setVisibility(View.GONE);
                layout_net_error.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNetWorkError(String url) {
                super.onNetWorkError(url);
                showToast("网络连接失败");
                wvBannerContent.setVisibility(View.GONE);
                layout_net_error.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinish(String url) {
                super.onFinish(url);
            }
        });
    }

    private void initPage() {
        wvBannerContent.getSettings().setJavaScriptEnabled(true);
        wvBannerContent.setWebViewClient(new WebViewClient());
        wvBannerContent.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                // Dismisses the shared dialog only when loading reaches 100 percent; lower
                // progress values do nothing.
                if (newProgress == 100) {
                    DialogUtils.dismiss();
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

        });
        // A WebView keeps only one WebViewClient, so this CustomWebClient replaces the plain one
        // set above, while the chrome client stays in place.
        wvBannerContent.setWebViewClient(new CustomWebClient(mContext, false, 100));
        wvBannerContent.getSettings().setBuiltInZoomControls(true);
        wvBannerContent.getSettings().setDisplayZoomControls(false);
        //启用内建数据库
        wvBannerContent.getSettings().setDomStorageEnabled(true);

        wvBannerContent.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // downloads are ignored
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mContext != null) {
            YZMagicUtils.pageBrowse(mContext, mContext.getClass().getSimpleName(), "", "", "黑卡VIP");
        }
    }

    private void loadPageContent() {

        // Starting again from the base URL keeps repeated loads, such as those after payment
        // events, from stacking a second query string.
        url = Http.HTTP_URL + "vipPromote";

        // The values go in exactly as they are. For example, hasBuy "true", days "5" and an empty
        // end time give vipPromote?hasBuy=true&days=5&blackCardEndTimeStr=, and a null value
        // appears as the text null.
        url = url + String.format("?hasBuy=%s&days=%s&blackCardEndTimeStr=%s", hasBuy, days, endTimeStr);

        // Without a connection, the URL is not loaded at all and the error layout is shown
        // instead.
        if (Network.isConnected(mContext)) {
            wvBannerContent.setVisibility(View.VISIBLE);
            layout_net_error.setVisibility(View.GONE);
            wvBannerContent.loadUrl(url);
        } else {
            wvBannerContent.setVisibility(View.GONE);
            layout_net_error.setVisibility(View.VISIBLE);
        }
    }

    // Like BlackCardActivity.goPage, this opens BlackCardNewActivity rather than this class.
    public static void goPage(Context context) {
        Intent intent = new Intent(context, BlackCardNewActivity.class);
        context.startActivity(intent);
    }

    @Event(R.id.img_back)
    private void onFinishClick(View view) {
        finish();
    }

    @Event(R.id.tvRightDes)
    private void head_rightClick(View view) {
        // With no share config a toast is shown. With a config whose jump-out URL is empty, the
        // click does nothing.
        if(shareConfigModel==null){
            showToast("分享失败:无分享内容");
        }else{
            if(!TextUtils.isEmpty(shareConfigModel.getJumpOutUrl())){
                String shareUrl;
                int idx = shareConfigModel.getJumpOutUrl().indexOf("?");
                // A "?" after the first character means a query already exists, so page?x=1
                // becomes page?x=1&state=2 while page becomes page?state=2. A URL starting with
                // "?" has idx 0 and gets ?state=2 appended.
                if (idx > 0) {
                    shareUrl = shareConfigModel.getJumpOutUrl() + "&state=2";
                } else {
                    shareUrl = shareConfigModel.getJumpOutUrl() + "?state=2";
                }

                Bundle args = new Bundle();
                args.putString("shareTitle", shareConfigModel.getTitle());
                args.putString("shareSummary", shareConfigModel.getSummary());
                args.putString("shareImage", shareConfigModel.getImg());
                args.putString("shareUrl", shareUrl);
                args.putString("relationId", shareConfigModel.getRelationId());
                args.putString("relationType", shareConfigModel.getRelationType());
                // Integer.parseInt throws NumberFormatException when relationType is null or not a
                // whole number, and nothing here catches it.
                args.putString("preType", "" + ServiceLogicUtils.getPreType(this, Integer.parseInt(shareConfigModel.getRelationType())));
                args.putString("audioId", "");
                ShareDialog1 shareDialog1 =  ShareDialog1.newInstance(args);
                shareDialog1.show(getSupportFragmentManager(), "BlackCardAdv");
            }
        }
    }

    // Ignores a null subscription and creates the composite on first use.
    protected void addSubscription(Subscription s) {
        if (s != null) {
            if (mSubscriptions == null) {
                mSubscriptions = new CompositeSubscription();
            }
            mSubscriptions.add(s);
        }
    }

    // Events are handled on the main thread, because the refetch callbacks change views. Both
    // PaySuccessEvent and LoadBlackCardEvent fetch the card state again, which reloads the page
    // with new values; any other event type is ignored.
    protected Subscription subscribeEvents() {
        return RxBus.getInstance().toObservable().
                observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object object) {
                        if (object instanceof PaySuccessEvent) {
                            getUserBlackCardState();
                        } else if (object instanceof LoadBlackCardEvent) {
                            getUserBlackCardState();
                        }
                    }
                })
                .subscribe(RxBus.defaultSubscriber());
    }

    // Only a success with a non-null result sets shareConfigModel. A failure leaves any earlier
    // value in place, so the share button keeps working after a failed refresh.
    private void getShareConfig() {
        Map<String, String> params = new ArrayMap<>();
        params.put("relationType", "100");

        new GetApiUtil().get(this, Http.HTTP_URL_NET + "AppCloudFmShareConfig/GetShareConfig", params,
                new DefaultHttpCallback<ShareConfigResultModel>() {
                    @Override
                    public void onSuccess(String content, ShareConfigResultModel shareConfigResultModel, String url, boolean isNet) {
                        super.onSuccess(content, shareConfigResultModel, url, isNet);
                        if (shareConfigResultModel != null && shareConfigResultModel.getResult() != null) {
                            shareConfigModel = shareConfigResultModel.getResult();
                        }
                    }

                    @Override
                    public void onNetWorkError(String url) {
                        super.onNetWorkError(url);
                    }

                    @Override
                    public void onFailure(Throwable throwable, String s, String url) {
                        super.onFailure(throwable, s, url);
                    }

                    @Override
                    public void onFinish(String url) {
                        super.onFinish(url);
                    }
                });

    }

    // Retry always goes through getUserBlackCardState, even for a signed-out user, and also
    // requests the share config again.
    @Event({R.id.net_retry})
    private void onNet_retryClick(View view) {
        getUserBlackCardState();
        getShareConfig();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops RxBus delivery to this destroyed screen. The field is then nulled so
        // that a later addSubscription builds a fresh composite instead of adding to an
        // unsubscribed one, which would unsubscribe new entries at once.
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
            mSubscriptions.clear();
            mSubscriptions = null;
        }
    }
}
