/*
 * Shows the detail page for one listen item whose id comes from a deep-link query parameter or an
 * "id" extra, and lets the user buy, claim, play, download or share it. Each onResume calls
 * getData, which fills the header views and merges the downloaded audio's local state from the
 * LiteOrm database. getData then calls updatePrice, which sets needBuy and may start a promotion
 * countdown. If needBuy is true, getBlackCardGood fetches the user's black card status and
 * getBlackCardGoodStatus picks which bottom buttons show, sometimes loading coupons. Otherwise
 * only the listen, download and read buttons appear. The content stays invisible until
 * delayShowHandler fires 800 ms after a successful load, and RxBus events keep the cart label,
 * cart badge and card state in step with other screens.
 */
package com.symevex.yzfm.module.listendetailmodule.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.framework.base.MyApplication;
import com.framework.base.YZMagicUtils;
import com.framework.bean.BlackCardGoodModel;
import com.framework.event.AddCartEvent;
import com.framework.event.BlackCardEvent;
import com.framework.event.BlackCardSuccessEvent;
import com.framework.event.RemoveCartEvent;
import com.framework.event.ShowBuyedListenEvent;
import com.framework.http.GetApiUtil;
import com.framework.http.Http;
import com.framework.http.impl.DefaultHttpCallback;
import com.framework.listener.IScrollViewListener;
import com.framework.resultmodel.BlackCardGoodResultModel;
import com.framework.utils.DialogUtils;
import com.framework.utils.MySharedPreferencesMgr;
import com.framework.utils.Util;
import com.framework.view.ObservableScrollView;
import com.framework.view.web.CustomActionWebView;
import com.google.gson.Gson;
import com.symevex.yzfm.R;
import com.symevex.yzfm.ServiceLogicUtils;
import com.symevex.yzfm.bean.BlackCardModel;
import com.symevex.yzfm.bean.BlackGoodNumModel;
import com.symevex.yzfm.bean.CouponModel;
import com.symevex.yzfm.bean.ListenDetailModel;
import com.symevex.yzfm.bean.ListenVoiceBaseModel;
import com.symevex.yzfm.bean.LoginSuccessEvent;
import com.symevex.yzfm.http.GetApi;
import com.symevex.yzfm.module.blackcardmodule.activity.BlackCardActivity;
import com.symevex.yzfm.module.cartbuymodule.activity.SettlementActivity;
import com.symevex.yzfm.module.common.model.CustomWebClient;
import com.symevex.yzfm.module.common.model.GoodMessageModel;
import com.symevex.yzfm.module.couponmoudule.activity.GetCouponActivity;
import com.symevex.yzfm.module.loginmodule.activity.LoginActivity;
import com.symevex.yzfm.module.minemodule.activity.ShoppingCartActivity;
import com.symevex.yzfm.resultmodel.BlackCardResultModel;
import com.symevex.yzfm.resultmodel.BlackGoodNumResultModel;
import com.symevex.yzfm.resultmodel.DataStringResultModel;
import com.symevex.yzfm.resultmodel.DetailCouponResultModel;
import com.symevex.yzfm.resultmodel.ListenDetailResultModel;
import com.symevex.yzfm.view.CustomCountDownTimer;
import com.symevex.yzfm.view.ShareDialog1;
import com.squareup.picasso.Picasso;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.albenex.fmplayer.RxBus;
import com.albenex.fmplayer.data.model.Audio;
import com.albenex.fmplayer.data.model.PlayList;
import com.albenex.fmplayer.data.source.db.LiteOrmHelper;
import com.albenex.fmplayer.download.DownloadCallback;
import com.albenex.fmplayer.download.DownloadManager;
import com.albenex.fmplayer.http.GetAudioApi;
import com.albenex.fmplayer.ui.common.CircleTransform;
import com.albenex.fmplayer.ui.main.MinPlayActivity;
import com.torvavex.annoation.MLinkRouter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.util.LogUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Extends MinPlayActivity, whose playback helpers getCurrentAudio, playListNow and goToPlayPage
 * drive the listen button, and handles clicks for every bottom button itself through the shared
 * onClick switch.
 */
@MLinkRouter(keys = "listen")//接收外部调起
public class ListenDetailActivity extends MinPlayActivity implements View.OnClickListener {
    LinearLayout layout_showcontent;
    ObservableScrollView scrollView;
    TextView detail_title, detail_summary, detail_money, detail_origprice, detail_time, detail_hits;
    TextView tevBgBlackcard_listen;
    CustomActionWebView detail_showcontent;
    ImageView detail_img, img_totop;

    LinearLayout layout_limit;
    TextView text_limit, text_hour, text_minute, text_sec;

    ImageView detail_head_icon;
    TextView detail_anchorname;
    LinearLayout detail_anchor_layout, detail_subs_layout;

    TextView detail_price, detail_cart, detail_blackCard, detail_blackCard_receive, detail_download, detail_listen, detail_look;
    LinearLayout layout_detail_cart, layout_detail_price, layout_detail_blackCard, layout_detail_download, layout_detail_look;
    RelativeLayout layout_detail_listen, layout_detail_blackCard_receive;

    LinearLayout layout_net_error;
    TextView net_retry;
    CustomCountDownTimer timeCount;
    /**
     * Used both as the page tag and as the return tag handed to LoginActivity, so the login flow
     * can tell it was started from this page.
     */
    private final String TAG = this.getClass().getSimpleName();
    /**
     * Item id from the intent. It builds the web content URL and is the relation id for coupon
     * requests. It can become null if a deep link carries no "id" query parameter.
     */
    private String id = "";
    /**
     * Refreshed from preferences in every onResume. An empty value or "0" means nobody is logged
     * in, and the cart, praise and buy clicks send the user to login in that case.
     */
    String userId = "";
    /**
     * Recomputed by updatePrice on each load and when the countdown ends. True means the item is
     * neither free nor limited-free, so the black card status request decides the buttons.
     */
    private boolean needBuy = true;
    String title;
    /**
     * Set to 1 when no purchase is needed. The anchor click replaces it with the status from
     * blackCardGoodModel, or 0 when none has loaded, before passing it to AnchorDetailActivity.
     */
    int memberStatus = 0;

    /**
     * Null until the first successful load and replaced on each reload. The share handler checks
     * for null before building the share bundle.
     */
    ListenDetailModel voiceModel = null;
    boolean banner = false;


    ImageOptions imageOptions = new ImageOptions.Builder().setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
            .setImageScaleType(ImageView.ScaleType.CENTER_CROP).setIgnoreGif(true).setCircular(true)
            .setFadeIn(true).setUseMemCache(true).setLoadingDrawableId(R.mipmap.my_default)
            .setFailureDrawableId(R.mipmap.my_default).build();
    /**
     * Cover image options: center-crop, memory cache on, with the same default drawable while
     * loading and on failure. getData uses them to bind detail_img through xUtils.
     */
    ImageOptions coverImageOptions = new ImageOptions.Builder().setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
            .setImageScaleType(ImageView.ScaleType.CENTER_CROP).setUseMemCache(true)
            .setLoadingDrawableId(R.mipmap.default_listen).setFailureDrawableId(R.mipmap.default_listen).build();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Turns off the base class's play bar for this page before the base onCreate runs.
        setShowPlay(false);
        super.onCreate(savedInstanceState);
        showHeadLayout();
        setHead_title("");
        setHeadRightShareIcon(R.mipmap.draft_share_icon);//让分享按钮显示
        setHeadRightIcon(R.mipmap.yzts_gwc);
        // Reads the id before initView and long before onResume, because getData in onResume needs
        // it for the request and the content URL.
        getIntentData();
        setTag(TAG);
        initView();
        // Runs after initView because showCoupon touches view_line and rl_coupon, which initView
        // assigns. The coupon row stays hidden until a coupon request returns results.
        showCoupon(false);
    }

    /**
     * A data URI takes precedence over extras. Its "id" query parameter is used even when absent,
     * which gives null, and the "id" extra is read only when the intent has no URI, as with
     * goPage.
     */
    private void getIntentData() {
        if (getIntent() != null) {
            banner = getIntent().getBooleanExtra("banner", false);
            LogUtil.i("listenDetail " + getIntent().getData() + " id:" + getIntent().getStringExtra("id"));

            if (getIntent().getData() != null) {
                String scheme = getIntent().getScheme();
                LogUtil.i("listenDetail scheme:" + scheme + " id:" + getIntent().getData().getQueryParameter("id"));
                id = getIntent().getData().getQueryParameter("id");

            } else {
                id = getIntent().getStringExtra("id");
            }

        }
    }

    /**
     * Inflates the page into the base layout and wires every view. The whole content block starts
     * INVISIBLE so half-filled data is never shown, and setDataVisible reveals it after a load.
     */
    private void initView() {
        View childView = setPageView(R.layout.activity_listen_detail);

        layout_showcontent = (LinearLayout) childView.findViewById(R.id.layout_showcontent);
        scrollView = (ObservableScrollView) childView.findViewById(R.id.detail_scrollview);
        layout_showcontent.setVisibility(View.INVISIBLE);

        detail_title = (TextView) childView.findViewById(R.id.detail_title);
        detail_summary = (TextView) childView.findViewById(R.id.detail_summary);
        detail_money = (TextView) childView.findViewById(R.id.detail_money);
        detail_origprice = (TextView) childView.findViewById(R.id.detail_origprice);
        detail_time = (TextView) childView.findViewById(R.id.detail_time);
        tevBgBlackcard_listen = (TextView) childView.findViewById(R.id.tevBgBlackcard_listen);

        detail_showcontent = (CustomActionWebView) childView.findViewById(R.id.detail_showcontent);
        // Web content is rendered by the shared CustomWebClient, with built-in zoom gestures
        // enabled but the on-screen zoom buttons hidden.
        detail_showcontent.setWebViewClient(new CustomWebClient(mContext, true, false));
        detail_showcontent.getSettings().setBuiltInZoomControls(true);
        detail_showcontent.getSettings().setDisplayZoomControls(false);
        detail_showcontent.getSettings().setJavaScriptEnabled(true);
        detail_showcontent.getSettings().setDomStorageEnabled(true);//设置适应Html5 重点是这个设置
        detail_showcontent.getSettings().setJavaScriptEnabled(true);
        detail_showcontent.getSettings().setDomStorageEnabled(true);
        detail_showcontent.getSettings().setJavaScriptEnabled(true);
        detail_showcontent.getSettings().setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            detail_showcontent.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // Returning true consumes the long press, so the WebView's default long-press handling,
        // such as text selection, does not start.
        detail_showcontent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        detail_img = (ImageView) childView.findViewById(R.id.detail_img);

        layout_limit = (LinearLayout) childView.findViewById(R.id.layout_limit);
        text_limit = (TextView) childView.findViewById(R.id.text_limit);
        text_hour = (TextView) childView.findViewById(R.id.text_hour);
        text_minute = (TextView) childView.findViewById(R.id.text_minute);
        text_sec = (TextView) childView.findViewById(R.id.text_sec);

        detail_head_icon = (ImageView) childView.findViewById(R.id.detail_head_icon);
        detail_anchorname = (TextView) childView.findViewById(R.id.detail_anchorname);
        detail_anchor_layout = (LinearLayout) childView.findViewById(R.id.detail_anchor_layout);

        detail_subs_layout = (LinearLayout) childView.findViewById(R.id.detail_subs_layout);
        detail_price = (TextView) detail_subs_layout.findViewById(R.id.detail_price);
        detail_hits = (TextView) childView.findViewById(R.id.detail_hits);
        detail_cart = (TextView) detail_subs_layout.findViewById(R.id.detail_cart);
        layout_detail_cart = (LinearLayout) detail_subs_layout.findViewById(R.id.layout_detail_cart);
        layout_detail_price = (LinearLayout) detail_subs_layout.findViewById(R.id.layout_detail_price);
        layout_detail_blackCard_receive = (RelativeLayout) detail_subs_layout.findViewById(R.id.layout_detail_blackCard_receive);
        layout_detail_blackCard = (LinearLayout) detail_subs_layout.findViewById(R.id.layout_detail_blackCard);
        layout_detail_download = (LinearLayout) detail_subs_layout.findViewById(R.id.layout_detail_download);
        layout_detail_listen = (RelativeLayout) detail_subs_layout.findViewById(R.id.layout_detail_listen);
        layout_detail_look = (LinearLayout) detail_subs_layout.findViewById(R.id.layout_detail_look);
        detail_blackCard_receive = (TextView) detail_subs_layout.findViewById(R.id.detail_blackCard_receive);
        detail_blackCard = (TextView) detail_subs_layout.findViewById(R.id.detail_blackCard);
        detail_download = (TextView) detail_subs_layout.findViewById(R.id.detail_download);
        detail_listen = (TextView) detail_subs_layout.findViewById(R.id.detail_listen);
        detail_look = (TextView) detail_subs_layout.findViewById(R.id.detail_look);

        layout_net_error = (LinearLayout) childView.findViewById(R.id.layout_net_error);
        net_retry = (TextView) childView.findViewById(R.id.net_retry);

        img_totop = (ImageView) childView.findViewById(R.id.img_totop);
        img_totop.setOnClickListener(this);
        img_totop.setVisibility(View.GONE);

        layout_detail_price.setOnClickListener(this);
        detail_hits.setOnClickListener(this);
        layout_detail_cart.setOnClickListener(this);
        layout_detail_blackCard_receive.setOnClickListener(this);
        layout_detail_blackCard.setOnClickListener(this);
        layout_detail_download.setOnClickListener(this);
        layout_detail_listen.setOnClickListener(this);
        layout_detail_look.setOnClickListener(this);
        detail_anchor_layout.setOnClickListener(this);

        view_line = (View) childView.findViewById(R.id.view_line);
        rl_coupon = (RelativeLayout) childView.findViewById(R.id.rl_coupon);
        // The coupon row opens the coupon list only when the last coupon request filled
        // mListCoupon. Type "2" is the relation type this page uses for listen items in every
        // request.
        childView.findViewById(R.id.rl_coupon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNotEmpty(mListCoupon)) {
                    GetCouponActivity.goPage(ListenDetailActivity.this, "2", "" + id);
                }
            }
        });
        tv_coupon = (TextView) childView.findViewById(R.id.tv_coupon);

        net_retry.setOnClickListener(this);
        // The title-bar right icon opens the shopping cart. The user id is read fresh from
        // preferences rather than from the field, so it reflects a login that happened since
        // onResume.
        rightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userId = MySharedPreferencesMgr.getString("sp_userid", "0");
                if (Util.isEmpty(userId) || userId.equals("0")) {
                    LoginActivity.goPage(mContext, "ListenList");
                    return;
                }
                ShoppingCartActivity.goPage(mContext);
            }
        });

        // Shares only once voiceModel has loaded. The share URL is built from the item's id with
        // state=2, and relation type "2" and preType tell the share dialog what kind of item it
        // is.
        rightShareClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (voiceModel == null) {
                    showToast("分享失败:无分享内容");
                } else {

                    Bundle bundle = new Bundle();
                    bundle.putString("shareTitle", "可听APP：" + voiceModel.getShowTitle());
                    bundle.putString("shareSummary", voiceModel.getShowSummary());
                    bundle.putString("shareImage", voiceModel.getThumb());
                    bundle.putString("shareUrl", Http.HTTP_URL + "shareListen/listenId/" + voiceModel.getListenOrAudioId() + "?state=2");
                    bundle.putString("relationId", voiceModel.getListenOrAudioId());
                    bundle.putString("relationType", "2");
                    bundle.putString("audioId", "");
                    bundle.putString("preType", "" + ServiceLogicUtils.getPreType(ListenDetailActivity.this, ServiceLogicUtils.TYPE_LISTEN));
                    ShareDialog1.newInstance(bundle).show(getSupportFragmentManager(), "ListenDetail");
                }
            }
        });

        // Shows the back-to-top button once the scroll offset passes the top of the web content.
        // For example, with the WebView at y=600, an offset of 601 shows the button and 600 hides
        // it again.
        scrollView.setScrollViewListener(new IScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                if (Math.abs(y) > detail_showcontent.getY()) {
                    img_totop.setVisibility(View.VISIBLE);
                } else {
                    img_totop.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Loads the item and rebuilds the page from it. Each call replaces voiceModel, reapplies local
     * download state, recomputes price and needBuy, and then either requests the black card status
     * or shows the owned-item buttons directly.
     */
    private void getData() {

        DialogUtils.showProgressDialogWithMessage(mContext, "数据加载中");
        new GetApi().getViewListen(mContext, id, new DefaultHttpCallback<ListenDetailResultModel>() {
            @Override
            public void onSuccess(String content, ListenDetailResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                // The progress dialog is shown again and stays up until delayShowHandler fires 800
                // ms later. setDataVisible then dismisses it and reveals the content.
                DialogUtils.showProgressDialogWithMessage(mContext, "数据加载中");
                delayShowHandler.sendEmptyMessageDelayed(0, 800);

                voiceModel = model.getResult();

                // The anchor avatar is loaded through Picasso with a circular transform; an empty
                // face URL falls back to the default drawable.
                if (!TextUtils.isEmpty(voiceModel.anchorFace)) {
                    Picasso.with(mContext).load(voiceModel.anchorFace).placeholder(R.mipmap.my_default).transform(new CircleTransform()).into(detail_head_icon);
                } else {
                    detail_head_icon.setImageResource(R.mipmap.my_default);
                }
                detail_anchorname.setText(voiceModel.anchorName);

                detail_hits.setText(voiceModel.getShowPraseNum());
                // The praise icon reflects isprase. supportAdd and supportDel later flip both the
                // icon and the count locally without reloading.
                detail_hits.setCompoundDrawablesWithIntrinsicBounds(voiceModel.isprase ? R.mipmap.praise_selected : R.mipmap.praise_default, 0, 0, 0);
                // The anchor name and face are copied onto the audio so that playback and download
                // records carry them.
                if (voiceModel.audio != null) {
                    voiceModel.audio.setAnchorName(voiceModel.anchorName);
                    voiceModel.audio.setAnchorFace(voiceModel.anchorFace);
                    detail_time.setText("时长：" + voiceModel.audio.getAudioLongShowInListen());
                    // A locally stored Audio with the same id keeps its play position, download
                    // progress and state, file paths and tag name. Without this merge, the freshly
                    // fetched audio would show "download" again for a file already on disk.
                    Audio temp = LiteOrmHelper.getInstance().queryById(voiceModel.audio.getAudioId(), Audio.class);
                    if (temp != null) {
                        voiceModel.audio.setPlayLong(temp.getPlayLong());
                        voiceModel.audio.downProgress = temp.downProgress;
                        voiceModel.audio.setAutoRename(temp.isAutoRename());
                        voiceModel.audio.setAutoResume(temp.isAutoResume());
                        voiceModel.audio.downState = temp.downState;
                        voiceModel.audio.setAudioLocalPath(temp.getAudioLocalPath());
                        voiceModel.audio.setFileSavePath(temp.getFileSavePath());
                        voiceModel.audio.setTagName(temp.getTagName());
                    } else {
                        // With no local record, the tag name is built by joining every tag name,
                        // each followed by two spaces. For example, tags A and B give "A  B  ".
                        if (Util.isNotEmpty(voiceModel.tags)) {
                            String tagName = "";
                            for (int j = 0; j < voiceModel.tags.size(); j++) {
                                tagName = tagName + voiceModel.tags.get(j).tagName + "  ";
                            }
                            voiceModel.audio.setTagName(tagName);
                        }
                    }
                    // The relation and column ids are needed by the player and the download
                    // records. The category id must parse as an integer here.
                    voiceModel.audio.setRelationId(voiceModel.getListenOrAudioId());
                    voiceModel.audio.setColumnId(Integer.valueOf(voiceModel.getCatId()));
                }
                // Must run before the needBuy test below, because updatePrice is what sets needBuy
                // for this load.
                updatePrice();

                detail_title.setText(voiceModel.getShowTitle());
                detail_summary.setText(voiceModel.getShowSummary());

                x.image().bind(detail_img, voiceModel.getThumb(), coverImageOptions);
                // The body is a server-rendered page addressed by the intent id, not by the id in
                // the response.
                String contentUrl = Http.HTTP_URL + "viewListen/listenId/" + id;
                detail_showcontent.loadUrl(contentUrl);

                if (needBuy) {//需要购买，请求黑卡可以免费的金额正常显示，不需需要购买，返回值为0不走
                    getBlackCardGood(voiceModel.getListenOrAudioId(), "2");
                } else {
                    // A free or limited-free item needs no purchase. The page hides coupon, cart,
                    // price and card buttons, shows listen, download and read, and records
                    // memberStatus as 1.
                    showCoupon(false);
                    layout_detail_cart.setVisibility(View.GONE);
                    layout_detail_price.setVisibility(View.GONE);
                    layout_detail_blackCard_receive.setVisibility(View.GONE);
                    layout_detail_blackCard.setVisibility(View.GONE);
                    layout_detail_download.setVisibility(View.VISIBLE);
                    layout_detail_look.setVisibility(View.VISIBLE);
                    layout_detail_listen.setVisibility(View.VISIBLE);
                    tevBgBlackcard_listen.setVisibility(View.GONE);
                    detail_listen.setTextColor(Color.parseColor("#ffffff"));
                    memberStatus = 1;
                }
            }

            @Override
            public void onFailure(Throwable error, String content, String url) {
                super.onFailure(error, content, url);
                DialogUtils.dismiss();
                showToast(error.getMessage());
                finish();
            }

            @Override
            public void onNetWorkError(String url) {
                super.onNetWorkError(url);
                DialogUtils.dismiss();
                layout_net_error.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinish(String url) {
                super.onFinish(url);
            }
        });


    }

    /**
     * Dismisses the loading dialog, hides the network error layout and reveals the content; it
     * runs only from delayShowHandler.
     */
    private void setDataVisible() {
        DialogUtils.dismiss();
        layout_net_error.setVisibility(View.GONE);
        layout_showcontent.setVisibility(View.VISIBLE);
    }

    /**
     * Sets needBuy and fills the price area from voiceModel. There are four cases: free, a plain
     * price with promotion "none", a discounted "charge" price with the struck-through original
     * and a countdown, and any other promotion, shown as limited-free with a countdown. It also
     * sets the cart and download labels.
     */
    private void updatePrice() {
        if (!voiceModel.isFree() && voiceModel.getPromotionType() != ListenVoiceBaseModel.Promotion.limitfree) {
            needBuy = true;
        } else {
            needBuy = false;
        }
        // The countdown row and original price are reset first, because a reload or the
        // countdown's end can move the item from a promotion to no promotion.
        layout_limit.setVisibility(View.GONE);
        detail_origprice.setText("");
        detail_money.setTextColor(Color.parseColor("#ffa000"));
        if (voiceModel.isFree()) {
            detail_money.setText("免费");
            detail_money.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else if (voiceModel.getPromotionType() == ListenVoiceBaseModel.Promotion.none) {
            detail_money.setText(voiceModel.getShowPrice());
            detail_money.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

        } else if (voiceModel.getPromotionType() == ListenVoiceBaseModel.Promotion.charge) {
            detail_money.setText(voiceModel.getShowPrice());
            detail_money.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            String oriPrice = voiceModel.getOriPrice();
            // The strikethrough covers the whole original price string, from index 0 to its
            // length.
            SpannableString spannableString = new SpannableString(oriPrice);
            StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
            spannableString.setSpan(strikethroughSpan, 0, oriPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            detail_origprice.setText(spannableString);
            detail_origprice.setTextColor(Color.parseColor("#bbbbbb"));
            layout_limit.setVisibility(View.VISIBLE);
            text_limit.setText("限时特惠");
            // Restarts the timer on every load, since onResume calls getData each time.
            // startCountDown stops any earlier timer first.
            startCountDown(voiceModel.countDownTime());
        } else {//promotion
            detail_money.setText("限免");
            detail_money.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            String oriPrice = voiceModel.getOriPrice();
            SpannableString spannableString = new SpannableString(oriPrice);
            StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
            spannableString.setSpan(strikethroughSpan, 0, oriPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            detail_origprice.setText(spannableString);
            detail_origprice.setTextColor(Color.parseColor("#bbbbbb"));
            layout_limit.setVisibility(View.VISIBLE);
            text_limit.setText("限时免费");
            startCountDown(voiceModel.countDownTime());

        }
        // Only sets the label here. The cart click checks isAddCart before adding, and
        // subscribeEvents updates the label when cart events arrive.
        if (voiceModel.isAddCart()) {
            detail_cart.setText("已加入购物车");
            detail_cart.setTextColor(Color.parseColor("#bcbcbc"));
        } else {
            detail_cart.setText("加入购物车");
        }
        if (voiceModel.audio != null) {
            // A downState of 2 means finished, matching the check in the download click. Otherwise
            // a zero progress shows the plain download label.
            if (voiceModel.audio.downState == 2) {
                detail_download.setText("已下载");
                detail_download.setTextColor(Color.parseColor("#cccccc"));

            } else if (voiceModel.audio.downProgress == 0) {
                detail_download.setText("下载");
            } else {
                // Shows partial progress as a percentage of the audio size. For example, 250
                // downloaded of 1000 gives 250*100/1000 = 25%.
                detail_download.setText((voiceModel.audio.downProgress * 100 / voiceModel.audio.getAudioSize()) + "%");
            }
        }
    }


    /**
     * Counts down from time milliseconds, ticking each second. Any earlier timer is stopped first
     * so two timers never write to the same labels.
     */
    private void startCountDown(long time) {

        if (timeCount != null) {
            timeCount.stop();
        }
        timeCount = new CustomCountDownTimer(time, 1000) {
            @Override
            public void onTick(long ms) {
                // Splits the remaining ms into hours, minutes and seconds. For example, 3,725,000
                // ms gives h=1, m=2, s=5, shown as "01", "02", "05". Hours are not capped at 24,
                // so 90,000,000 ms shows "25".
                int h = (int) (ms / (1000 * 60 * 60));
                int m = (int) (ms % (1000 * 60 * 60) / (1000 * 60));
                int s = (int) (ms % (1000 * 60) / 1000);
                text_hour.setText(String.format("%02d", h));
                text_minute.setText(String.format("%02d", m));
                text_sec.setText(String.format("%02d", s));
            }

            @Override
            public void onFinish() {
                // When the promotion ends, the type is set to "0" and updatePrice recomputes the
                // price area and needBuy. If a purchase is now needed, the black card status is
                // fetched so the buy buttons can appear.
                voiceModel.setPromotionType("0");
                updatePrice();
                if (needBuy) {
                    getBlackCardGood(voiceModel.getListenOrAudioId(), "2");
                }
            }
        };
        timeCount.start();
    }

    /**
     * Reloading on every resume means a return from login, settlement, the cart or the card page
     * shows the current purchase state. The user id is reread first because getData's branches and
     * the click handlers depend on it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        userId = MySharedPreferencesMgr.getString("sp_userid", "0");
        getData();

        showCartNumInTitle();
        if (mContext != null) {
            YZMagicUtils.pageBrowse(mContext, mContext.getClass().getSimpleName(), "", "", "听书详情");
        }
    }


    /**
     * Starts the page with only the "id" extra, so banner stays false and getIntentData takes the
     * extra path.
     */
    public static void goPage(Context context, String id) {
        Intent intent = new Intent(context, ListenDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * One handler serves every clickable view registered in initView. Several branches go to login
     * first when userId is empty or "0".
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.detail_anchor_layout:
                if (voiceModel != null) {
                    // Records a hit for the anchor with key "-1" before opening the anchor page.
                    new GetApi().addHits(mContext, "-1", voiceModel.anchorId);
                    // A loaded black card status takes precedence over the memberStatus that
                    // getData may have set to 1 for free items.
                    if (blackCardGoodModel != null) {
                        memberStatus = blackCardGoodModel.getMemberStatus();
                    } else {
                        memberStatus = 0; //无状态默认为未开通
                    }
                    AnchorDetailActivity.goPage(mContext, voiceModel.anchorId, memberStatus);
                }

                break;
            case R.id.detail_cart_img: {//购物车
                String userId = MySharedPreferencesMgr.getString("sp_userid", "0");
                if (Util.isEmpty(userId) || userId.equals("0")) {
                    LoginActivity.goPage(mContext, "ListenList");
                    return;
                }
                ShoppingCartActivity.goPage(mContext);
                break;
            }
            case R.id.detail_hits:
                if (Util.isEmpty(userId) || userId.equals("0")) {
                    LoginActivity.goPage(mContext, TAG);
                } else {
                    // Disables the praise button until the add or delete request finishes, so a
                    // second tap cannot send a conflicting request; both requests re-enable it in
                    // onFinish.
                    detail_hits.setEnabled(false);
                    if (voiceModel.isprase) {
                        supportDel();
                    } else {
                        supportAdd("0");
                    }
                }
                break;
            // Builds the same share bundle as the title-bar share action, but without the title
            // prefix and without preType.
            case R.id.detail_share:
                if (voiceModel == null) {
                    showToast("分享失败:无分享内容");
                } else {

                    Bundle bundle = new Bundle();
                    bundle.putString("shareTitle", voiceModel.getShowTitle());
                    bundle.putString("shareSummary", voiceModel.getShowSummary());
                    bundle.putString("shareImage", voiceModel.getThumb());
                    bundle.putString("shareUrl", Http.HTTP_URL + "shareListen/listenId/" + voiceModel.getListenOrAudioId() + "?state=2");
                    bundle.putString("relationId", voiceModel.getListenOrAudioId());
                    bundle.putString("relationType", "2");
                    bundle.putString("audioId", "");
                    ShareDialog1.newInstance(bundle).show(getSupportFragmentManager(), "ListenDetail");
                }
                break;
            case R.id.img_totop:
                scrollView.smoothScrollTo(0, 0);
                break;
            case R.id.layout_detail_blackCard://黑卡按钮
                BlackCardActivity.goPage(this);
                break;
            case R.id.layout_detail_blackCard_receive://黑卡领取
                if (voiceModel != null) {
                    // Claims the item with the user's black card benefit; success reloads the
                    // page.
                    gainGoodByMember(voiceModel.getListenOrAudioId(), "2");
                }
                break;
            case R.id.layout_detail_cart:
                if (Util.isEmpty(userId) || userId.equals("0")) {
                    LoginActivity.goPage(mContext, TAG);
                } else {
                    // Skips items already in the cart. A successful add updates the label through
                    // the AddCartEvent handled in subscribeEvents.
                    if (!voiceModel.isAddCart()) {
                        addCart(voiceModel.getListenOrAudioId(), voiceModel.getCatId());
                    }
                }
                break;
            case R.id.layout_detail_download:
                if (voiceModel.audio != null) {
                    final Audio viewModel = voiceModel.audio;
                    // The relation and column ids are set again here so the download record
                    // matches the current item even if the load path did not set them.
                    viewModel.setRelationId(voiceModel.getListenOrAudioId());
                    viewModel.setColumnId(Integer.valueOf(voiceModel.getCatId()));
                    LogUtil.e("====614===>getRelationId=" + viewModel.getRelationId() + ",getAudioName=" + viewModel.getAudioName() + ",getListenOrAudioId"
                            + voiceModel.getListenOrAudioId() + ",getColumnId=" + viewModel.getColumnId());
                    // Finished downloads and downloads already running are left alone. Otherwise
                    // the write-storage permission is requested, and the download starts only once
                    // it is granted.
                    if (viewModel.downState != 2) {
                        LogUtil.i("listenDetail downstate " + viewModel.downState);
                        if (!viewModel.isDownload()) {
                            AndPermission.with(this).permission(Manifest.permission.WRITE_EXTERNAL_STORAGE).onGranted(new Action() {
                                @Override
                                public void onAction(List<String> permissions) {
                                    DownloadManager.getInstance().startDownloadWithActivity(mContext, viewModel, new DownloadCallback(viewModel) {
                                        @Override
                                        public void onLoading(long total, long current, boolean isDownloading) {
                                            super.onLoading(total, current, isDownloading);
                                            LogUtil.i("down onLoading " + isDownloading + " " + current + " " + total);
                                            // Progress is shown as whole percent. For example,
                                            // current 3 MB of total 12 MB shows 25%.
                                            detail_download.setText((100 * current / total) + "%");
                                        }

                                        @Override
                                        public void onSuccess(File result) {
                                            super.onSuccess(result);
                                            showToast("下载成功");
                                            detail_download.setText("已下载");
                                            detail_download.setTextColor(Color.parseColor("#cccccc"));
                                        }

                                        @Override
                                        public void onFinished() {
                                            super.onFinished();
                                            // The download record is saved both when the download
                                            // starts and when it finishes, so the local database
                                            // reflects the download even if it is interrupted.
                                            new GetAudioApi().saveDownMsg(mContext, viewModel);
                                            LogUtil.e("down onFinished " + viewModel.downProgress);
                                        }

                                        @Override
                                        public void onStarted() {
                                            super.onStarted();
                                            new GetAudioApi().saveDownMsg(mContext, viewModel);
                                            LogUtil.w("down onStart");
                                        }
                                    });
                                }
                            })
                                    .onDenied(new Action() {
                                        @Override
                                        public void onAction(List<String> permissions) {
                                            showToast("请打开存储权限");
                                        }
                                    }).start();


                        }
                    }
                }
                break;
            case R.id.layout_detail_listen:
                if (voiceModel.audio == null) {
                    break;
                }
                // Plays the item only when the player holds a different audio, or none. It builds
                // a one-item playlist, starts at index 0 and records the listen; tapping while
                // this audio is already loaded just opens the player page.
                if ((getCurrentAudio() == null || voiceModel.audio == null
                        || getCurrentAudio().getAudioId() != voiceModel.audio.getAudioId())) {
                    List<Audio> playAudiolist = new ArrayList<>();
                    playAudiolist.add(voiceModel.audio);
                    PlayList playList = new PlayList();
                    playList.addAudio(playAudiolist);
                    playListNow(playList, 0, "ListenAnyTimeFragment");
                    new GetAudioApi().listenAdd(mContext, voiceModel.audio);
                } else {
                    goToPlayPage();
                }
                break;
            case R.id.layout_detail_look:
                Audio audio = voiceModel.audio;
                if (!Util.isEmpty(audio)) {
                    // A missing relation id is replaced with "0" so the "rId" extra is never null.
                    if (audio.getRelationId() == null) {
                        audio.setRelationId("0");
                    }
                    LogUtil.e("=======541==>audio.getAudioContent()=" + audio.getAudioContent());
                    LogUtil.e("=======542==>audio.getRelationId()=" + audio.getRelationId());

                    // The content page is opened through an intent action string rather than a
                    // class reference; "useApi" true is passed along with the audio's id, column
                    // and relation.
                    Intent intent = new Intent("com.symevex.yzfm.module.voicedetailmodule.activity.AudioContentActivity");
                    intent.putExtra("title", audio.getAudioName());
                    intent.putExtra("content", audio.getAudioContent());
                    intent.putExtra("id", audio.getAudioId() + "");
                    intent.putExtra("rType", audio.getColumnId() + "");
                    intent.putExtra("rId", audio.getRelationId());
                    intent.putExtra("useApi", true);
                    startActivity(intent);
                }
                break;
            case R.id.layout_detail_price:
                if (voiceModel != null) {
                    if (Util.isEmpty(userId) || userId.equals("0")) {
                        LoginActivity.goPage(mContext, TAG);
                    } else {
                        // Sends this single item to settlement as a JSON list with one
                        // GoodMessageModel of type "2". The pay amount comes from getPriceInCart,
                        // and the icon, title and source tag are passed for display.
                        Bundle bundle = new Bundle();
                        List<GoodMessageModel> modelList = new ArrayList<>();
                        GoodMessageModel goodMessageModel = new GoodMessageModel(voiceModel.getListenOrAudioId(), "2");
                        modelList.add(goodMessageModel);
                        Gson gson = new Gson();
                        String goodlist = gson.toJson(modelList);
                        bundle.putString("goodlist", goodlist);
                        float paymoney = voiceModel.getPriceInCart();
                        bundle.putFloat("paymoney", paymoney);
                        bundle.putString("actFrom", "1");
                        bundle.putString("icon",voiceModel.getThumb());
                        bundle.putString("fromTag","listen");
                        bundle.putString("bookName","可听听书：" + voiceModel.getShowTitle());

                        SettlementActivity.goPage(mContext, bundle);
                    }
                }
                break;
            case R.id.net_retry:
                getData();
                break;
        }
    }

    /**
     * Asks the server how many more listen items the black card still lets the user claim for
     * free. It shows that count in a dialog whose confirm button runs receiveListener, which
     * claims this item.
     */
    private void blackGetGoodNum(String relationId, final String relationType) {
        Map<String, String> params = new HashMap<>();
        params.put("relationId", relationId);
        params.put("relationType", relationType);
        new GetApiUtil().get(this, Http.HTTP_URL_NET + "CloudWaterOrder/" + "BlackGetGoodNum", params, new DefaultHttpCallback<BlackGoodNumResultModel>() {
            @Override
            public void onSuccess(String content, BlackGoodNumResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);

                BlackGoodNumModel blackGoodNumModel = model.getResult();
                if (blackGoodNumModel != null) {
                    String dialogContent = String.format("你还能免费领取%s本听书", blackGoodNumModel.getGetNum());
                    DialogUtils.showBlackCardReceiveDialog(ListenDetailActivity.this,receiveListener, dialogContent);
                }
            }

            @Override
            public void onNetWorkError(String url) {
                super.onNetWorkError(url);
                layout_net_error.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(Throwable error, String content, String url) {
                super.onFailure(error, content, url);
                layout_net_error.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinish(String url) {
                super.onFinish(url);
            }
        });
    }

    //黑卡领取按钮监听
    View.OnClickListener receiveListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            gainGoodByMember(voiceModel.getListenOrAudioId(), "2");
        }
    };


    /**
     * Posts the free-claim request. Any non-null response shows success or failure depending on
     * whether data equals "true", reloads the page, and posts BlackCardSuccessEvent with the
     * relation id for other screens. onFinish dismisses any open progress dialog.
     */
    private void gainGoodByMember(final String relationId, String relationType) {
        Map<String, String> params = new HashMap<>();
        params.put("relationId", relationId);
        params.put("relationType", relationType);
        new GetApiUtil().post(this, Http.HTTP_URL_NET + "CloudWaterOrder/" + "GainGoodByMember", params, new DefaultHttpCallback<DataStringResultModel>() {
            @Override
            public void onSuccess(String content, DataStringResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                if (model == null) {
                    showToast("领取失败");
                } else {
                    String success = "true".equals(model.data) ? "领取成功" : "领取失败";
                    showToast(success);
                    getData();
                    RxBus.getInstance().post(new BlackCardSuccessEvent(relationId));
                }
            }

            @Override
            public void onNetWorkError(String url) {
                super.onNetWorkError(url);
                layout_net_error.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(Throwable error, String content, String url) {
                super.onFailure(error, content, url);
                showToast(error.getMessage());
            }

            @Override
            public void onFinish(String url) {
                super.onFinish(url);
                DialogUtils.dismiss();
            }
        });
    }

    /**
     * Adds the item to the user's favourites with relation type "2" and key id "0". On success it
     * reports the collect to YZMagicUtils and updates isprase, the count and the icon locally, so
     * no reload is needed.
     */
    private void supportAdd(String logType) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", MySharedPreferencesMgr.getString("sp_userid", "0"));
        params.put("nickName", MySharedPreferencesMgr.getString("sp_nickname", ""));
        params.put("logType", logType);
        params.put("relationType", "2");
        params.put("relationId", voiceModel.getListenOrAudioId());
        params.put("keyId", "0");
        new GetApiUtil().post(mContext, "supportAdd", params, new DefaultHttpCallback<DataStringResultModel>() {
            @Override
            public void onSuccess(String content, DataStringResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                showToast("收藏成功");
                YZMagicUtils.collect(ListenDetailActivity.this, "2", voiceModel.getListenOrAudioId());

                detail_hits.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.praise_selected, 0, 0, 0);
                voiceModel.isprase = true;
                voiceModel.praseNum++;

                detail_hits.setText(voiceModel.getShowPraseNum());

            }

            @Override
            public void onFinish(String url) {
                super.onFinish(url);
                detail_hits.setEnabled(true);
            }
        });
    }


    /**
     * Reverses supportAdd with the same parameters. On success it clears isprase and decrements
     * the shown count by one.
     */
    private void supportDel() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", MySharedPreferencesMgr.getString("sp_userid", "0"));
        params.put("nickName", MySharedPreferencesMgr.getString("sp_nickname", ""));
        params.put("logType", "0");
        params.put("relationType", "2");
        params.put("relationId", voiceModel.getListenOrAudioId());
        params.put("keyId", "0");
        new GetApiUtil().post(mContext, "supportDel", params, new DefaultHttpCallback<DataStringResultModel>() {
            @Override
            public void onSuccess(String content, DataStringResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                showToast("取消收藏成功");
                YZMagicUtils.cancelCollect(ListenDetailActivity.this, "2", voiceModel.getListenOrAudioId());

                detail_hits.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.praise_default, 0, 0, 0);
                voiceModel.isprase = false;
                voiceModel.praseNum--;

                detail_hits.setText(voiceModel.getShowPraseNum());

            }

            @Override
            public void onFinish(String url) {
                super.onFinish(url);
                detail_hits.setEnabled(true);
            }
        });

    }

    /**
     * Adds the item to the cart. On success it increments the app-wide cart count and posts
     * AddCartEvent; that event, handled in subscribeEvents here and on other screens, updates the
     * cart label and badge.
     */
    private void addCart(final String relationId, String type) {
        DialogUtils.showProgressDialogWithMessage(this, "数据加载中");
        new GetApi().cartAdd(mContext, userId, relationId, type, new DefaultHttpCallback<DataStringResultModel>() {
            @Override
            public void onSuccess(String content, DataStringResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                showToast("加入购物车成功");
                MyApplication.cartNum++;
                RxBus.getInstance().post(new AddCartEvent(relationId));
            }

            @Override
            public void onFailure(Throwable error, String content, String url) {
                super.onFailure(error, content, url);
                showToast("加入购物车失败，请重试");
            }

            @Override
            public void onFinish(String url) {
                super.onFinish(url);
                DialogUtils.dismiss();
            }
        });
    }

    /**
     * Listens on the RxBus on the main thread for the lifetime the base class manages. Cart events
     * refresh the badge and, when their fromTag matches this item's id, the cart label.
     */
    @Override
    protected Subscription subscribeEvents() {
        super.subscribeEvents();
        return RxBus.getInstance().toObservable().observeOn(AndroidSchedulers.mainThread()).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                if (o instanceof AddCartEvent) {
                    showCartNumInTitle();

                    String listenId = ((AddCartEvent) o).fromTag;
                    if (voiceModel.getListenOrAudioId().equals(listenId)) {
                        voiceModel.setCart(true);
                        detail_cart.setText("已加入购物车");
                        detail_cart.setTextColor(Color.parseColor("#bcbcbc"));
                        detail_cart.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }
                } else if (o instanceof RemoveCartEvent) {
                    showCartNumInTitle();

                    String listenId = ((RemoveCartEvent) o).fromTag;
                    if (voiceModel.getListenOrAudioId().equals(listenId)) {
                        detail_cart.setText("加入购物车");
                        detail_cart.setTextColor(Color.parseColor("#cfaa5b"));
                        detail_cart.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }
                } else if (o instanceof ShowBuyedListenEvent) {
                    // A purchase elsewhere either closes this page, when the event asks to jump to
                    // bought items, or reloads it so the owned-item buttons appear.
                    if (((ShowBuyedListenEvent) o).isJumpToBuyed) {
                        finish();
                    } else {
                        getData();
                        showCartNumInTitle();
                    }
                } else if (o instanceof LoginSuccessEvent) {
                    Log.e("devlog", "ListenDetail LoginSuccessEvent");
                    // After a login, the black card state is refreshed into preferences; the next
                    // resume reloads the item itself.
                    getUserBlackCardState();
                }
            }
        }).subscribe(RxBus.defaultSubscriber());
    }

    /**
     * 获取用户是否购买黑卡
     */
    private void getUserBlackCardState() {
        new GetApi().getUserBlackCardState(this, new DefaultHttpCallback<BlackCardResultModel>() {
            @Override
            public void onSuccess(String content, BlackCardResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                if (model != null && model.getResult() != null) {
                    BlackCardModel blackCardModel = model.getResult();
                    MySharedPreferencesMgr.setBoolean("sp_hasBuy", blackCardModel.iSHasBuy());
                    MySharedPreferencesMgr.setInt("sp_days", blackCardModel.getDays());
                    MySharedPreferencesMgr.setString("sp_blackCardEndTimeStr", blackCardModel.getBlackCardEndTimeStr());
                    RxBus.getInstance().post(new BlackCardEvent());
                    showCartNumInTitle();
                } else {
                    MySharedPreferencesMgr.setBoolean("sp_hasBuy", false);
                    MySharedPreferencesMgr.setInt("sp_days", 0);
                    MySharedPreferencesMgr.setString("sp_blackCardEndTimeStr", "");
                    RxBus.getInstance().post(new BlackCardEvent());
                }
            }

            @Override
            public void onFailure(Throwable error, String content, String url) {
                super.onFailure(error, content, url);
            }

            @Override
            public void onFinish(String url) {
                super.onFinish(url);
            }
        });
    }

    /**
     * A user with card days left, that is sp_days > 0, gets no cart icon in the title. Everyone
     * else sees the cart icon with the app-wide cart count.
     */
    private void showCartNumInTitle() {
        Log.e("devlog", "showCartNumInTitle:" + MySharedPreferencesMgr.getInt("sp_days", 0));
        if (MySharedPreferencesMgr.getInt("sp_days", 0) > 0) {
            setHeadRightIconVisibility(false);
        } else {
            showCartNum(MyApplication.cartNum);
        }
    }

    /**
     * The last black card status received for this item. It stays null until a request succeeds
     * and is kept across reloads of free items.
     */
    private BlackCardGoodModel blackCardGoodModel;

    //请求专区数据
    private void getBlackCardGood(String relationId, String relationType) {
        Map<String, String> params = new HashMap<>();
        params.put("relationId", relationId);
        params.put("relationType", relationType);
        new GetApiUtil().get(this, Http.HTTP_URL_NET + "AppCloudUser/" + "GetBlackCardGood", params, new DefaultHttpCallback<BlackCardGoodResultModel>() {
            @Override
            public void onSuccess(String content, BlackCardGoodResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                blackCardGoodModel = model.getResult();
                if (blackCardGoodModel != null) {
                    getBlackCardGoodStatus(blackCardGoodModel);
                }
            }

            @Override
            public void onNetWorkError(String url) {
                super.onNetWorkError(url);
                layout_net_error.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(Throwable error, String content, String url) {
                super.onFailure(error, content, url);
                layout_net_error.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinish(String url) {
                super.onFinish(url);
            }
        });
    }

    /**
     * Hides all seven bottom buttons, then shows a set chosen by goodStatus, then memberStatus,
     * then isBlackAuth. For example, goodStatus 0, memberStatus 1 and isBlackAuth true shows only
     * the claim button, with coupons hidden. A memberStatus outside 0 to 2 under goodStatus 0
     * leaves every button hidden.
     */
    private void getBlackCardGoodStatus(BlackCardGoodModel blackCardGoodModel) {
        layout_detail_cart.setVisibility(View.GONE);
        layout_detail_price.setVisibility(View.GONE);
        layout_detail_blackCard_receive.setVisibility(View.GONE);
        layout_detail_blackCard.setVisibility(View.GONE);
        layout_detail_download.setVisibility(View.GONE);
        layout_detail_listen.setVisibility(View.GONE);
        layout_detail_look.setVisibility(View.GONE);

        switch (blackCardGoodModel.getGoodStatus()) {
            case 0://未购买
                switch (blackCardGoodModel.getMemberStatus()) {
                    case 0://从来未购买----状态2
                        // When the card covers this item, the card button is shown next to cart
                        // and price with an open-card label. Otherwise the price button is
                        // recoloured brown with white text, and both paths load coupons.
                        if (blackCardGoodModel.isBlackAuth()) {//可观黑卡
                            layout_detail_cart.setVisibility(View.VISIBLE);
                            layout_detail_price.setVisibility(View.VISIBLE);
                            layout_detail_blackCard.setVisibility(View.VISIBLE);
                            detail_blackCard.setText("开通黑卡免费听");
                            getDetailCoupon("2", "" + id);
                        } else {
                            getDetailCoupon("2", "" + id);
                            layout_detail_cart.setVisibility(View.VISIBLE);
                            layout_detail_price.setVisibility(View.VISIBLE);
                            layout_detail_price.setBackgroundResource(R.color.color_brownca5);
                            detail_price.setTextColor(Color.parseColor("#ffffff"));
                        }
                        break;
                    case 1://曾经购买黑卡有免费领取权益----状态1
                        if (blackCardGoodModel.isBlackAuth()) {//可观黑卡
                            showCoupon(false);
                            layout_detail_blackCard_receive.setVisibility(View.VISIBLE);
                        } else {
                            getDetailCoupon("2", "" + id);
                            layout_detail_cart.setVisibility(View.VISIBLE);
                            layout_detail_price.setVisibility(View.VISIBLE);
                            layout_detail_price.setBackgroundResource(R.color.color_brownca5);
                            detail_price.setTextColor(Color.parseColor("#ffffff"));
                        }
                        break;
                    case 2://曾经购买过但过期----状态2
                        if (blackCardGoodModel.isBlackAuth()) {//可观黑卡
                            getDetailCoupon("2", "" + id);
                            layout_detail_cart.setVisibility(View.VISIBLE);
                            layout_detail_price.setVisibility(View.VISIBLE);
                            layout_detail_blackCard.setVisibility(View.VISIBLE);
                            detail_blackCard.setText("黑卡过期,去续费");
                        } else {
                            getDetailCoupon("2", "" + id);
                            layout_detail_cart.setVisibility(View.VISIBLE);
                            layout_detail_price.setVisibility(View.VISIBLE);
                            layout_detail_price.setBackgroundResource(R.color.color_brownca5);
                            detail_price.setTextColor(Color.parseColor("#ffffff"));
                        }
                        break;
                }
                break;
            // Owned items show listen, download and read, and hide the card badge on the listen
            // button.
            case 1://已购买
                showCoupon(false);
                layout_detail_download.setVisibility(View.VISIBLE);
                layout_detail_look.setVisibility(View.VISIBLE);
                layout_detail_listen.setVisibility(View.VISIBLE);
                tevBgBlackcard_listen.setVisibility(View.GONE);
                detail_listen.setTextColor(Color.parseColor("#ffffff"));
                break;
            case 2://状态为2过期，分两种情况
                if (blackCardGoodModel.getMemberStatus() == 2) {//用户购买过但过期---状态2
                    if (blackCardGoodModel.isBlackAuth()) {
                        layout_detail_cart.setVisibility(View.VISIBLE);
                        layout_detail_price.setVisibility(View.VISIBLE);
                        layout_detail_blackCard.setVisibility(View.VISIBLE);
                        detail_blackCard.setText("黑卡过期,去续费");
                        getDetailCoupon("2", "" + id);
                    } else {
                        getDetailCoupon("2", "" + id);
                        layout_detail_cart.setVisibility(View.VISIBLE);
                        layout_detail_price.setVisibility(View.VISIBLE);
                        layout_detail_price.setBackgroundResource(R.color.color_brownca5);
                        detail_price.setTextColor(Color.parseColor("#ffffff"));
                    }
                } else if (blackCardGoodModel.getMemberStatus() == 1) {
                    showCoupon(false);
                    layout_detail_download.setVisibility(View.VISIBLE);
                    layout_detail_look.setVisibility(View.VISIBLE);
                    layout_detail_listen.setVisibility(View.VISIBLE);
                    // Unlike the owned case, this path keeps the card badge on the listen button
                    // visible and uses dark listen text.
                    tevBgBlackcard_listen.setVisibility(View.VISIBLE);
                    detail_listen.setTextColor(Color.parseColor("#333333"));
                } else {
                    getDetailCoupon("2", "" + id);
                    layout_detail_cart.setVisibility(View.VISIBLE);
                    layout_detail_price.setVisibility(View.VISIBLE);
                    layout_detail_price.setBackgroundResource(R.color.color_brownca5);
                    detail_price.setTextColor(Color.parseColor("#ffffff"));
                }
                break;
        }
    }

    private void setBtnView(int btnStatus) {
        switch (btnStatus) {
            case 1:
                break;
            case 2:

                break;
            case 3:

                break;
            case 4:

                break;
        }
    }

    /**
     * 优惠券
     */
    RelativeLayout rl_coupon;
    /**
     * The coupon row, its text and divider are assigned in initView; showCoupon and
     * getDetailCoupon must not run before initView.
     */
    TextView tv_coupon;
    View view_line;

    /**
     * Shows or hides the divider and the coupon row together, so one never appears without the
     * other.
     */
    private void showCoupon(boolean isShow) {
        if (isShow) {
            view_line.setVisibility(View.VISIBLE);
            rl_coupon.setVisibility(View.VISIBLE);
        } else {
            view_line.setVisibility(View.GONE);
            rl_coupon.setVisibility(View.GONE);
        }
    }

    /**
     * Filled only by a non-empty coupon result, replacing earlier entries; the coupon row click
     * opens the coupon page only when this list has entries.
     */
    List<CouponModel> mListCoupon = new ArrayList<>();

    /**
     * The id parameter shadows the field; callers pass the field as a string. A non-empty result
     * shows the row with the coupon count, for example "当前有3张优惠券" for three coupons, while an
     * empty result or failure hides it.
     */
    private void getDetailCoupon(final String type, final String id) {

        new GetApi().getDetailConpoun(this, new DefaultHttpCallback<DetailCouponResultModel>() {
            @Override
            public void onSuccess(String content, DetailCouponResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                if (model != null && !isEmpty(model.getResult())) {
                    showCoupon(true);
                    mListCoupon.clear();
                    mListCoupon.addAll(model.getResult());
                    tv_coupon.setText("当前有" + model.getResult().size() + "张优惠券");
                } else {
                    showCoupon(false);
                }
            }

            @Override
            public void onFailure(Throwable error, String content, String url) {
                super.onFailure(error, content, url);
                showCoupon(false);
            }
        }, type, id);
    }


    /**
     * Stops the countdown so its ticks cannot keep updating this page's views after it is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timeCount != null) {
            timeCount.stop();
        }
    }

    /**
     * Any message reveals the content; getData sends what=0 with an 800 ms delay after each
     * successful load.
     */
    private Handler delayShowHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            setDataVisible();
        }
    };


    int index = -1;

}
