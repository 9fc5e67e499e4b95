/*
 * Shows the detail page for one course and lets the user trial, buy, claim, play, download or
 * share it. The course id comes from a deep-link URI or from intent extras. getData fetches the
 * course record and merges each lesson with its locally stored copy. It then sorts the lessons
 * into a full list, a six-item preview and a free-trial list, which the lesson rows, the trial
 * button, the listen button and the "view all" row all work on. updatePrice sets the price block
 * and needBuy. getBlackCardGoodStatus then picks the action buttons from the goods and membership
 * codes. An event-bus subscription keeps the per-lesson play markers in step with the shared
 * player and reloads the page after a payment.
 */
package com.symevex.yzfm.module.excellentcoursesmodule.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.StrikethroughSpan;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.framework.base.YZMagicUtils;
import com.framework.bean.BlackCardGoodModel;
import com.framework.event.PaySuccessEvent;
import com.framework.http.GetApiUtil;
import com.framework.http.Http;
import com.framework.http.impl.DefaultHttpCallback;
import com.framework.utils.DialogUtils;
import com.framework.utils.MySharedPreferencesMgr;
import com.framework.utils.Util;
import com.framework.view.HeadZoomScrollView;
import com.framework.view.web.CustomActionWebView;
import com.google.gson.Gson;
import com.symevex.yzfm.R;
import com.symevex.yzfm.ServiceLogicUtils;
import com.symevex.yzfm.bean.BlackGoodNumModel;
import com.symevex.yzfm.bean.CouponModel;
import com.symevex.yzfm.bean.ExcellentCoursesDetailModel;
import com.symevex.yzfm.http.GetApi;
import com.symevex.yzfm.module.blackcardmodule.activity.BlackCardActivity;
import com.symevex.yzfm.module.cartbuymodule.activity.SettlementActivity;
import com.symevex.yzfm.module.common.model.CustomWebClient;
import com.symevex.yzfm.module.common.model.GoodMessageModel;
import com.symevex.yzfm.module.couponmoudule.activity.GetCouponActivity;
import com.symevex.yzfm.module.excellentcoursesmodule.adapter.ExcellentCoursesAudioAdapter;
import com.symevex.yzfm.module.lastversion.NewExcellentDetailActivity;
import com.symevex.yzfm.module.loginmodule.activity.LoginActivity;
import com.symevex.yzfm.resultmodel.BlackGoodNumResultModel;
import com.symevex.yzfm.resultmodel.DataStringResultModel;
import com.symevex.yzfm.resultmodel.DetailCouponResultModel;
import com.symevex.yzfm.resultmodel.ExcellentCoursesDetailResultModel;
import com.symevex.yzfm.view.CustomCountDownTimer;
import com.symevex.yzfm.view.ShareDialog1;
import com.symevex.yzfm.view.SubsTipsDialog;
import com.albenex.fmplayer.RxBus;
import com.albenex.fmplayer.data.model.Audio;
import com.albenex.fmplayer.data.model.PlayList;
import com.albenex.fmplayer.data.source.db.LiteOrmHelper;
import com.albenex.fmplayer.event.PlayUpdatedEvent;
import com.albenex.fmplayer.ui.main.MinPlayActivity;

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

public class ExcellentCoursesDetailActivity extends MinPlayActivity implements View.OnClickListener {

    /**
     * setShowPlay runs before super.onCreate so the flag is already set while MinPlayActivity
     * initialises. getIntentData must come before initView and getData, because initWebView builds
     * its URL from voiceId and getData sends voiceId as the request id.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setShowPlay(false);
        super.onCreate(savedInstanceState);
        getIntentData();
        initView();
        getData(voiceId);
    }

    /**
     * Clears taste each time the activity leaves the foreground. taste is only assigned in
     * getIntentData and onResume does not read the intent again, so after the first pause it stays
     * null for this instance.
     */
    @Override
    protected void onPause() {
        super.onPause();
        taste = null;
    }

    /**
     * A URI on the intent takes priority: id, taste and audioId then come only from its query
     * parameters, and any extras with those names are ignored. A missing query parameter gives
     * null, so voiceId can be null here instead of the empty default. banner is read from the
     * extras in both cases.
     */
    private void getIntentData() {
        LogUtil.e("======157===>");
        if(getIntent() != null) {
            banner = getIntent().getBooleanExtra("banner", false);
            LogUtil.i("voicedetail=" + getIntent().getData()+",id="+getIntent().getStringExtra("id"));
            if(getIntent().getData() != null){
                String scheme = getIntent().getScheme();
                LogUtil.i("voicedetail:" + scheme + " " + getIntent().getData().getQueryParameter("id"));
                voiceId = getIntent().getData().getQueryParameter("id");
                taste = getIntent().getData().getQueryParameter("taste");
                updateAudioid = getIntent().getData().getQueryParameter("audioId");
            }else {
                voiceId = getIntent().getStringExtra("id");
                taste = getIntent().getStringExtra("taste");
                updateAudioid = getIntent().getStringExtra("audioId");
            }
        }
    }

    /**
     * The runtime simple class name, passed to LoginActivity as the source tag when an
     * unauthenticated user taps the price button.
     */
    private final String TAG = getClass().getSimpleName();
    TextView tevSummary;
    LinearLayout llt_LoadingList;
    LinearLayout layout_net_error;
    TextView appbar_text_title , net_retry;
    ImageView img_back1 , img_share1, img_totop;
    /**
     * Cover-image options used when binding the course thumbnail in getData: center-crop scaling,
     * GIF animation ignored, fade-in, memory cache, and the same placeholder drawable while
     * loading and on failure.
     */
    ImageOptions imageOptions = new ImageOptions.Builder()
            .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
            .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
            .setIgnoreGif(true)
            .setFadeIn(true)
            .setUseMemCache(true)
            .setLoadingDrawableId(R.mipmap.placeholder_default5)
            .setFailureDrawableId(R.mipmap.placeholder_default5)
            .build();
    TextView tev_LoadingList, tevBgBlackcard_listen, tevMdatabookListCount, tevCourseLong, detail_listen;
    RelativeLayout detail_set_layout, rl_coupon;
    RelativeLayout layout_content, layout_detail_listen;
    RecyclerView detail_update_recycler;
    LinearLayout lltToolbar, detail_layout_price, detail_layout_download, detail_layout_st,
    layout_detail_blackCard;
    RelativeLayout layout_detail_blackCard_receive;
    LinearLayout layout_limit;
    TextView text_limit,text_hour,text_minute,text_sec;
    TextView detail_blackCard;
    TextView detail_subs_num, detail_permoney;
    HeadZoomScrollView headzoomscrollview;
    FrameLayout layout_headbg;
    TextView tevcoursesTitle;
    TextView detail_sting;
    ImageView img_back, img_share;
    CustomActionWebView detail_showcontent;
    ExcellentCoursesAudioAdapter downAdapter;
    Toolbar toolbar;
    TextView tv_devideline_toolbar, tv_coupon;
    View view_line;
    TextView detail_title, detail_money, detail_origprice, detail_summary, detail_price;
    ImageView detail_img;
    /**
     * Course id from the launching intent. It is used for the description URL, the detail request,
     * retries, coupon lookups and the download page.
     */
    public String voiceId = "";
    private String taste = "";
    private String userId = "";
    public String sort = "jx";
    /**
     * Recomputed by updatePrice on every load. It is false for free or limited-free courses, and
     * in that case getData shows the owned-state buttons directly instead of asking
     * getBlackCardGoodStatus.
     */
    boolean needBuy = true;

    /**
     * Null until the first successful detail response. Click handlers that read it check for null
     * first, except the claim paths, whose buttons only become visible after a load.
     */
    public ExcellentCoursesDetailModel voiceModel = null;
    int resultStatus = 0;
    int resultLltToolbarStatus = 0;
    /**
     * First six lessons of the course, in server order. It is the adapter's data until the user
     * taps "view all".
     */
    public ArrayList<Audio> auditionListPart = new ArrayList<>();
    /**
     * Every non-null lesson of the course. This is the list the listen button, the top-row click
     * and the play-event handler walk to set isPlay and playStatus.
     */
    public ArrayList<Audio> auditionList = new ArrayList<>();
    /**
     * Lessons whose isFree is "1". It is filled only while the course is not bought, and it feeds
     * the trial button.
     */
    public ArrayList<Audio> auditionListAudition = new ArrayList<>();
    /**
     * Lesson id taken from the intent's audioId parameter or extra.
     */
    private String updateAudioid = "";
    private long updateAudioId = 0;
    private boolean banner = false ;

    /**
     * Created while the activity is constructed on the main thread, so messages run on the UI
     * thread. getData posts to it with a 2000 ms delay after a successful load. Until then the
     * progress dialog stays up and layout_content stays invisible; on arrival both change, and any
     * earlier network-error layout is hidden.
     */
    private Handler DelayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.e("gacmy" , "handleMessage");
            DialogUtils.dismiss();
            setDataVisible();
        }
    };

    /**
     * Confirm action for the dialog shown by blackGetGoodNum. It claims this course with relation
     * type "5", the same type code used for checkout, coupons and sharing.
     */
    View.OnClickListener receiveListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            gainGoodByMember(voiceModel.getId(), "5");
        }
    };


    /**
     * Finds every view inside the page layout that setPageView inflates, then wires the scroll
     * behaviour, the click targets, the lesson adapter callbacks, the web description and the
     * header share action.
     */
    private void initView() {
        showHeadLayout();
        setHead_title("");

        setHeadRightShareIcon(R.mipmap.draft_share_icon);
        View childView = setPageView(R.layout.activity_excellentcourses_detail);

        layout_content = (RelativeLayout) childView.findViewById(R.id.layout_content);
        // Kept invisible until DelayHandler calls setDataVisible, so half-filled fields are never
        // shown during loading.
        layout_content.setVisibility(View.INVISIBLE);
        detail_title = (TextView) childView.findViewById(R.id.detail_title);
        detail_img = (ImageView) childView.findViewById(R.id.detail_img);

        layout_limit = (LinearLayout) childView.findViewById(R.id.layout_limit);
        text_limit = (TextView) childView.findViewById(R.id.text_limit);
        text_hour = (TextView) childView.findViewById(R.id.text_hour);
        text_minute = (TextView) childView.findViewById(R.id.text_minute);
        text_sec = (TextView) childView.findViewById(R.id.text_sec);

        detail_summary = (TextView) childView.findViewById(R.id.detail_summary);
        detail_subs_num = (TextView) childView.findViewById(R.id.detail_subs_num);
        detail_money = (TextView) childView.findViewById(R.id.detail_money);
        detail_origprice = (TextView) childView.findViewById(R.id.detail_origprice);
        detail_permoney = (TextView) childView.findViewById(R.id.detail_permoney);

        tevSummary = (TextView) childView.findViewById(R.id.tevSummary);

        tevBgBlackcard_listen = (TextView) childView.findViewById(R.id.tevBgBlackcard_listen);
        tevMdatabookListCount = (TextView) childView.findViewById(R.id.tevMdatabookListCount);
        tevCourseLong = (TextView) childView.findViewById(R.id.tevCourseLong);
        detail_listen = (TextView) childView.findViewById(R.id.detail_listen);
        net_retry = (TextView) childView.findViewById(R.id.net_retry);

        toolbar = (Toolbar) childView.findViewById(R.id.toolbar);
        lltToolbar = (LinearLayout) childView.findViewById(R.id.lltToolbar);
        tv_devideline_toolbar = (TextView) childView.findViewById(R.id.tv_devideline_toolbar);
        detail_set_layout = (RelativeLayout) childView.findViewById(R.id.detail_set_layout);

        img_back = (ImageView) childView.findViewById(R.id.img_back);
        img_share = (ImageView) childView.findViewById(R.id.img_share);

        img_back1 = (ImageView) childView.findViewById(R.id.img_back1);
        img_share1 = (ImageView) childView.findViewById(R.id.img_share1);
        appbar_text_title = (TextView) childView.findViewById(R.id.appbar_text_title);

        llt_LoadingList = (LinearLayout) childView.findViewById(R.id.llt_LoadingList);
        tev_LoadingList = (TextView) childView.findViewById(R.id.tev_LoadingList);
        tev_LoadingList.setOnClickListener(this);

        detail_showcontent = (CustomActionWebView) childView.findViewById(R.id.detail_showcontent);

        tevcoursesTitle = (TextView) childView.findViewById(R.id.tevcoursesTitle);
        // Fake-bold is set on the title's paint so the title draws bold without a bold font
        // resource.
        TextPaint tp = tevcoursesTitle.getPaint();
        tp.setFakeBoldText(true);
        detail_price = (TextView) childView.findViewById(R.id.detail_price);
        detail_sting = (TextView) childView.findViewById(R.id.detail_sting);
        detail_layout_price = (LinearLayout) childView.findViewById(R.id.detail_layout_price);

        layout_detail_blackCard = (LinearLayout) childView.findViewById(R.id.layout_detail_blackCard);
        layout_detail_blackCard_receive = (RelativeLayout) childView.findViewById(R.id.layout_detail_blackCard_receive);
        detail_layout_download = (LinearLayout) childView.findViewById(R.id.detail_layout_download);
        layout_detail_listen = (RelativeLayout) childView.findViewById(R.id.layout_detail_listen);
        detail_layout_st = (LinearLayout) childView.findViewById(R.id.detail_layout_st);
        detail_blackCard = (TextView) childView.findViewById(R.id.detail_blackCard);
        layout_net_error = (LinearLayout) childView.findViewById(R.id.layout_net_error);
        detail_update_recycler = (RecyclerView) childView.findViewById(R.id.detail_update_recycler);
        headzoomscrollview = (HeadZoomScrollView) childView.findViewById(R.id.headzoomscrollview);
        layout_headbg = (FrameLayout) childView.findViewById(R.id.layout_headbg);
        // The header frame is the view HeadZoomScrollView scales while the content is
        // over-scrolled.
        headzoomscrollview.setZoomView(layout_headbg);

        view_line = childView.findViewById(R.id.view_line);
        rl_coupon = (RelativeLayout) childView.findViewById(R.id.rl_coupon);
        // Coupon row tap only opens the coupon page when getDetailCoupon has filled mListCoupon.
        // The course id and type "5" are passed along so that page can query the same coupons.
        childView.findViewById(R.id.rl_coupon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isNotEmpty(mListCoupon)){
                    GetCouponActivity.goPage(ExcellentCoursesDetailActivity.this,"5",voiceId);
                }
            }
        });
        tv_coupon = (TextView) childView.findViewById(R.id.tv_coupon);
        // Hidden by default; getDetailCoupon shows it only when the coupon request returns at
        // least one entry.
        showCoupon(false);
        // The vertical scroll offset becomes the toolbar's alpha, capped at 255. For example, newY
        // 100 gives a semi-transparent orange bar, and newY 400 is clamped to 255 for a fully
        // opaque bar. Only offsets above 255 swap in the second back and share icons. An offset of
        // exactly 255 keeps the first icons but still shows the back-to-top button, because that
        // check uses >=.
        headzoomscrollview.setOnScrollListener(new HeadZoomScrollView.OnScrollListener() {
            @Override
            public void onScroll(int newX, int newY, int oldX, int oldY) {
                LogUtil.w("onScroll " + newY + " " + oldY);
                if(newY > 255) {
                    newY = 255;
                    img_back1.setVisibility(View.VISIBLE);
                    img_share1.setVisibility(View.VISIBLE);
                    img_back.setVisibility(View.GONE);
                    img_share.setVisibility(View.GONE);
                }else{
                    img_back1.setVisibility(View.GONE);
                    img_share1.setVisibility(View.GONE);
                    img_back.setVisibility(View.VISIBLE);
                    img_share.setVisibility(View.VISIBLE);
                }
                toolbar.setBackgroundColor(Color.argb(newY, 254, 176, 48));
                if (newY >= 255) {
                    img_totop.setVisibility(View.VISIBLE);
                } else {
                    img_totop.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScrollY(float slop) {

            }
        });
        // Starts the page at the top so the toolbar begins transparent.
        headzoomscrollview.smoothScrollTo(0, 0);
        img_totop = (ImageView) childView.findViewById(R.id.img_totop);
        img_totop.setOnClickListener(this);
        detail_layout_price.setOnClickListener(this);
        layout_detail_blackCard_receive.setOnClickListener(this);
        layout_detail_listen.setOnClickListener(this);
        detail_layout_download.setOnClickListener(this);
        detail_layout_st.setOnClickListener(this);
        layout_detail_blackCard.setOnClickListener(this);
        net_retry.setOnClickListener(this);
        img_back.setOnClickListener(this);
        img_share.setOnClickListener(this);
        img_back1.setOnClickListener(this);
        img_share1.setOnClickListener(this);
        detail_sting.setOnClickListener(this);

        // The adapter starts with no data; getData later gives it the preview list. The "new" tag
        // display is switched on for its rows.
        downAdapter = new ExcellentCoursesAudioAdapter(this);
        LinearLayoutManager downLayoutManager = new LinearLayoutManager(ExcellentCoursesDetailActivity.this,LinearLayoutManager.VERTICAL,false);
        detail_update_recycler.setLayoutManager(downLayoutManager);
        detail_update_recycler.setAdapter(downAdapter);
        downAdapter.setShowNewTag(true);
        downAdapter.setListener(new ExcellentCoursesAudioAdapter.ListClickListener() {
            @Override
            public void onItemDownClick(int position, View v, Audio audio) {

            }

            @Override
            public void onShiTingClick(int position, View v, Audio audio) {
                // Runs before the player check, so every trial-row tap triggers this call,
                // including taps that only resume the current audio.
                new GetApi().addHits(ExcellentCoursesDetailActivity.this, "3", audio.getAudioId()+"");
                // If the tapped lesson is already loaded in the player, it is resumed when paused
                // and the player page opens, without building a new playlist.
                if (mPlayer != null) {
                    Audio playTemp = mPlayer.getPlayingSong();
                    if (Util.isNotEmpty(playTemp)) {
                        if (audio.getAudioId() == playTemp.getAudioId()) {
                            if (!mPlayer.isPlaying()) {
                                mPlayer.play();
                            }
                            goToPlayPage();
                            return;
                        }
                    }
                }
                // Marks the tapped row as playing (playStatus 1) and every other row as idle (3).
                // The same codes are used in getData and the play-event handler, where 2 means
                // current but paused. position is applied to auditionList. That works for the
                // preview because auditionListPart is built from the first entries of auditionList
                // in the same order.
                for (int i = 0; i < auditionList.size(); i++) {
                    Audio temp = auditionList.get(i);
                    temp.isPlay = false;
                    temp.playStatus = 3;
                    if (i == position) {
                        temp.isPlay = true;
                        temp.playStatus = 1;
                    }
                }
                downAdapter.notifyDataSetChanged();
                // A trial tap plays only that single lesson, not the rest of the course.
                PlayList playList = new PlayList();
                playList.addAudio(audio);
                playListNow(playList, 0, "ListenAnyTimeFragment");
            }

            @Override
            public void onNotFreeClick(int position, View view, Audio audio) {
                // Shows a subscribe prompt with the cart price. Its buy button sends the user to
                // checkout with the same bundle the price button builds, and nothing happens if
                // the course has not loaded.
                if (voiceModel != null) {
                    SubsTipsDialog.showSubsTip(ExcellentCoursesDetailActivity.this, "¥" + voiceModel.getPriceInCart(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (voiceModel != null) {
                                if (v.getId() == R.id.btn_close) {
                                    SubsTipsDialog.dismiss();
                                } else if (v.getId() == R.id.btn_buy) {
                                    Bundle bundle = new Bundle();
                                    List<GoodMessageModel> modelList = new ArrayList<>();
                                    GoodMessageModel goodMessageModel = new GoodMessageModel(voiceModel.getId(), "5");
                                    modelList.add(goodMessageModel);
                                    // goodlist is a JSON array holding one GoodMessageModel for
                                    // this course with type "5". paymoney is the cart price as a
                                    // float.
                                    String goodlist = new Gson().toJson(modelList);
                                    bundle.putString("goodlist", goodlist);
                                    bundle.putFloat("paymoney", voiceModel.getPriceInCart());
                                    bundle.putString("actFrom", "1");
                                    bundle.putString("fromTag", "voice");
                                    bundle.putString("bookName", "可听精品课："+voiceModel.getTitle());
                                    SettlementActivity.goPage(mContext, bundle);
                                }
                            }
                        }
                    });
                }
            }

            @Override
            public void onShowContentClick(int position, View v, Audio viewModel) {

            }

            @Override
            public void onShareClick(int position, View v, Audio audio) {

            }

            @Override
            public void onItemChoose(int position, View v, Audio audio) {

            }

            @Override
            public void onItemUnChoose(int position, View v, Audio audio) {

            }

            @Override
            public void onTopItemClick(int position, Audio viewModel) {
                // Unlike a trial tap, this plays the whole course list starting at the tapped
                // position. position is therefore used as an index into auditionList.
                if (auditionList != null && viewModel != null) {
                    if (mPlayer != null) {
                        Audio playTemp = mPlayer.getPlayingSong();
                        if (Util.isNotEmpty(playTemp)) {
                            if (viewModel.getAudioId() == playTemp.getAudioId()) {
                                goToPlayPage();
                                return;
                            }
                        }
                    }
                    // Each lesson is stamped with column 5 and this course's id before being
                    // queued. The matching lesson is marked playing and its id is stored in
                    // playAudioId, which getData and the event handler compare against.
                    for (int i = 0; i < auditionList.size(); i++) {
                        Audio temp = auditionList.get(i);
                        temp.isPlay = false;
                        temp.playStatus = 3;
                        temp.setColumnId(5);
                        temp.setRelationId(voiceModel.getId());
                        if (temp.getAudioId() == viewModel.getAudioId()) {
                            temp.isPlay = true;
                            temp.playStatus = 1;
                            playAudioId = viewModel.getAudioId();
                        }
                    }
                    downAdapter.notifyDataSetChanged();
                    PlayList playList = new PlayList();
                    playList.addAudio(auditionList);
                    playListNow(playList, position, "ListenAnyTimeFragment");
                }
            }
        });

        initWebView();

        // Header share action. Unlike the img_share and img_share1 handler in onClick, it also
        // sends a preType from ServiceLogicUtils for the course type, and it uses a different
        // title prefix.
        rightShareClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(voiceModel == null){
                    showToast("分享失败:无分享内容");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("shareTitle", "可听APP："+voiceModel.getTitle());
                bundle.putString("shareSummary", voiceModel.getSummary());
                bundle.putString("shareImage", voiceModel.getThumbIcon());
                // Share link for this course, built on Http.HTTP_URL with the course id and
                // state=2.
                bundle.putString("shareUrl", Http.HTTP_URL + "shareCourse?courseId="+voiceModel.getId()+"&state=2");
                bundle.putString("relationId", voiceModel.getId());
                bundle.putString("relationType", "5");
                bundle.putString("preType", ServiceLogicUtils.getPreType(ExcellentCoursesDetailActivity.this,ServiceLogicUtils.TYPE_COURSE)+"");
                bundle.putString("audioId","");
                ShareDialog1.newInstance(bundle).show(getSupportFragmentManager(), "VoiceDetail");
            }
        });
    }

    /**
     * 更新详情的webText
     */
    private void initWebView() {
        // Pinch-zoom is allowed without the on-screen zoom buttons. JavaScript and DOM storage are
        // enabled for the course description page.
        detail_showcontent.setWebViewClient(new CustomWebClient(ExcellentCoursesDetailActivity.this, true, 0));
        detail_showcontent.getSettings().setBuiltInZoomControls(true);//显示放大缩小
        detail_showcontent.getSettings().setDisplayZoomControls(false);
        detail_showcontent.getSettings().setJavaScriptEnabled(true);//支持js
        detail_showcontent.getSettings().setDomStorageEnabled(true);
        // Returning true consumes the long press, so WebView's default long-press handling, such
        // as text selection, never starts.
        detail_showcontent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;//消费长按事件
            }
        });
        detail_showcontent.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });
        // The description page is loaded once, here. Reloads from getData, retry or payment do not
        // reload it.
        String url = Http.HTTP_URL + "viewCourse?courseId="+voiceId;
        detail_showcontent.loadUrl(url);
    }

    /**
     * Starts NewExcellentDetailActivity, not this activity, passing the course id as the "id"
     * extra. Callers of this helper therefore never reach the page defined here.
     */
    public static void goPage(Context context,String id){
        Intent intent = new Intent(context,NewExcellentDetailActivity.class);
        intent.putExtra("id",id);
        context.startActivity(intent);
    }

    /**
     * userId is re-read from shared preferences on every resume, so a login finished in
     * LoginActivity is seen when the user returns. The download and price handlers treat an empty
     * id or "0" as logged out.
     */
    @Override
    protected void onResume() {
        Log.e("gacmy" , "ExcellentCourses Detail onResume:");
        super.onResume();
        userId = MySharedPreferencesMgr.getString("sp_userid", "");
        if(mContext != null){
            // Passes the runtime class name and a fixed page label to YZMagicUtils.pageBrowse
            // whenever the activity resumes.
            YZMagicUtils.pageBrowse(mContext, mContext.getClass().getSimpleName(),"" , "" , "精品课详情");
        }
    }

    /**
     * Each call replaces the three lesson lists with new instances instead of clearing them. The
     * adapter keeps showing the old list until setData is called further down.
     */
    private void getData(String id) {
        auditionList = new ArrayList<>();
        auditionListPart = new ArrayList<>();
        auditionListAudition = new ArrayList<>();
        DialogUtils.showProgressDialogWithMessage(mContext,"正在加载");
        Map<String, String> params = new HashMap<>();
        params.put("id",id);
        // GET of the course detail with the course id as the only parameter. Success, network
        // error and failure each lead to a different screen state.
        new GetApiUtil().get(this, Http.HTTP_URL_NET + "AppOutStandCourse/AppGetDetail", params, new DefaultHttpCallback<ExcellentCoursesDetailResultModel>() {
            @Override
            public void onSuccess(String content, ExcellentCoursesDetailResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                // An empty result shows the error layout and stops. layout_content stays
                // invisible, since no delayed reveal is posted.
                voiceModel = model.getResult();
                if (voiceModel == null) {
                    DialogUtils.dismiss();
                    layout_net_error.setVisibility(View.VISIBLE);
                    return;
                }
                // Shows the loading dialog again for the time it takes to fill the page. The
                // delayed DelayHandler message is what closes it.
                DialogUtils.showProgressDialogWithMessage(mContext,"正在加载");
                if (voiceModel != null) {
                    if (voiceModel != null) {
                        if (Util.isNotEmpty(voiceModel.getCourseList())) {
                            int audioSize = voiceModel.getCourseList().size();
                            // More than six lessons shows the "view all" row with the total. For
                            // example, 9 lessons give a label containing 9, while 6 or fewer hide
                            // the row because the preview already holds them all.
                            if(audioSize > 6) {
                                tev_LoadingList.setText("查看全部"+ audioSize +"节课");
                                llt_LoadingList.setVisibility(View.VISIBLE);
                            }else {
                                llt_LoadingList.setVisibility(View.GONE);
                            }
                            for (int i = 0; i < audioSize; i++) {
                                Audio tempAudio = voiceModel.getCourseList().get(i);
                                if (tempAudio != null) {

                                    // Every lesson is tagged with column 5, this course id and the
                                    // idle status 3 before any stored state is applied.
                                    tempAudio.setColumnId(5);
                                    tempAudio.setRelationId(voiceModel.getId());
                                    tempAudio.playStatus = 3;
                                    // A lesson with a local database row takes its saved position,
                                    // download progress and state, auto flags, tag name and file
                                    // paths from it. These fields come only from the stored copy,
                                    // not from the server.
                                    Audio temp = LiteOrmHelper.getInstance().queryById(tempAudio.getAudioId(), Audio.class);
                                    if (temp != null) {
                                        tempAudio.setPlayLong(temp.getPlayLong());
                                        tempAudio.downProgress = temp.downProgress;
                                        tempAudio.setAutoRename(temp.isAutoRename());
                                        tempAudio.setAutoResume(temp.isAutoResume());
                                        tempAudio.setTagName(temp.getTagName());
                                        tempAudio.downState = temp.downState;
                                        tempAudio.setAudioLocalPath(temp.getAudioLocalPath());
                                        tempAudio.setFileSavePath(temp.getFileSavePath());
                                    } else {
                                        // Without a stored row, the tag name is built from the
                                        // server tags, each followed by two spaces. For example,
                                        // tags "A" and "B" give "A  B  ".
                                        String tagName = "";
                                        for (int j = 0; j < tempAudio.tags.size(); j++) {
                                            tagName += tempAudio.tags.get(j).tagName + "  ";
                                        }
                                        tempAudio.setTagName(tagName);
                                    }

                                    Log.e("gacmy" , "playAudioId:"+playAudioId);
                                    // playAudioId belongs to the player base activity. The
                                    // matching lesson gets isPlay true, with playStatus 1 if the
                                    // player is playing and 2 if it is paused. If mPlayer is null
                                    // it keeps status 3 even though isPlay is set.
                                    if (tempAudio.getAudioId() == playAudioId) {
                                        tempAudio.isPlay = true;
                                        if (mPlayer != null) {
                                            if (mPlayer.isPlaying()) {
                                                tempAudio.playStatus = 1;
                                            } else {
                                                tempAudio.playStatus = 2;
                                            }
                                        }
                                        playIndex = i;
                                    }
                                    auditionList.add(tempAudio);
                                    // Indices 0 to 5 give six preview items, matching the
                                    // greater-than-six threshold for the "view all" row.
                                    if (i <= 5) {
                                        auditionListPart.add(tempAudio);
                                    }
                                    // The trial list is only built while the course is not bought,
                                    // so it is empty for owners and the trial button then does
                                    // nothing.
                                    if (!voiceModel.isBuy()) {
                                        if (Util.isNotEmpty(tempAudio.isFree) && tempAudio.isFree.equals("1")) {
                                            auditionListAudition.add(tempAudio);
                                        }
                                    }
                                }
                            }
                        }
                        detail_title.setText(voiceModel.getTitle());
                        appbar_text_title.setText(voiceModel.getTitle());
                        x.image().bind(detail_img, voiceModel.getThumb(), imageOptions);

                        tevSummary.setText(voiceModel.getSummary());
                        tevMdatabookListCount.setText(voiceModel.getBookListCount() + "节课");
                        tevCourseLong.setText(voiceModel.getCourseLong() + "小时");

                        // Only the preview goes to the adapter; the "view all" tap switches it to
                        // the full list.
                        downAdapter.setData(auditionListPart);
                        LogUtil.e("======482=====>isBuy="+model.getResult().isBuy());
                        // Must run before the needBuy check below, because updatePrice is what
                        // sets needBuy for this load.
                        updatePrice();
                        if(needBuy) {
                            // Copies the goods status, membership status and free-access flag into
                            // a BlackCardGoodModel so getBlackCardGoodStatus can pick the action
                            // buttons.
                            BlackCardGoodModel blackCardGoodModel = new BlackCardGoodModel();
                            blackCardGoodModel.setGoodStatus(voiceModel.getGoodStatus());//商品状态，0-待开通，1-已开通 ，2-已过期
                            blackCardGoodModel.setMemberStatus(voiceModel.getMemberStatus());//0-非黑卡  1-黑卡用户   2-黑卡用户过期
                            blackCardGoodModel.setBlackAuth(voiceModel.isBlackAuth());//是否开通黑卡免费权，true-是，false-否
                            getBlackCardGoodStatus(blackCardGoodModel);
                        }else{
                            // Free or limited-free courses skip the membership logic: the buy,
                            // trial and black-card buttons are hidden, download and listen are
                            // shown, and the adapter treats every lesson as owned.
                            detail_layout_st.setVisibility(View.GONE);
                            detail_layout_price.setVisibility(View.GONE);
                            layout_detail_blackCard.setVisibility(View.GONE);
                            layout_detail_blackCard_receive.setVisibility(View.GONE);
                            detail_layout_download.setVisibility(View.VISIBLE);
                            layout_detail_listen.setVisibility(View.VISIBLE);
                            tevBgBlackcard_listen.setVisibility(View.GONE);
                            detail_listen.setTextColor(Color.parseColor("#ffffff"));
                            downAdapter.isbuyed(true);
                            downAdapter.notifyDataSetChanged();
                        }

                        Log.e("gacmy" , "sendEmptyMessage");
                        // The page is revealed 2000 ms after the data is bound, and the progress
                        // dialog stays up until then.
                        DelayHandler.sendEmptyMessageDelayed(0,2000);
                    }
                }
            }

            @Override
            public void onNetWorkError(String url) {
                super.onNetWorkError(url);
                layout_net_error.setVisibility(View.VISIBLE);
                DialogUtils.dismiss();
            }

            @Override
            public void onFailure(Throwable error, String orignResult, String url) {
                super.onFailure(error, orignResult, url);
                showToast(error.getMessage());
                finish();
            }

            @Override
            public void onFinish(String url) {
                super.onFinish(url);
            }
        });
    }

    /**
     * Called from DelayHandler after a successful load. It hides the error layout left over from
     * an earlier failed attempt and reveals the content.
     */
    private void setDataVisible() {
        if (layout_net_error != null) {
            layout_net_error.setVisibility(View.GONE);
        }
        if (layout_content != null) {
            layout_content.setVisibility(View.VISIBLE);
        }
    }

    /**
     * needBuy is false for free courses and for limited-free promotions. The price text then
     * follows one of four branches: free, no promotion, discounted (charge) or limited-free. The
     * last two strike through the original price and start the countdown. The countdown row is
     * hidden first, so a later call with a plain price clears it.
     */
    private void updatePrice() {
        if(voiceModel.isFree() || voiceModel.getPromotionType() == ExcellentCoursesDetailModel.Promotion.limitfree){
            needBuy = false;
        }else{
            needBuy = true;
        }
        layout_limit.setVisibility(View.GONE);
        detail_money.setTextColor(Color.parseColor("#ffa000"));
        detail_origprice.setText("");
        if(voiceModel.isFree()) {
            detail_money.setText("免费");
            detail_money.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
        }else if(voiceModel.getPromotionType() == ExcellentCoursesDetailModel.Promotion.none){
            detail_money.setText(voiceModel.getShowPrice());
            detail_money.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
        }else if(voiceModel.getPromotionType() == ExcellentCoursesDetailModel.Promotion.charge){
            detail_money.setText(voiceModel.getShowPrice());
            detail_money.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
            // The strikethrough span covers the whole original price string. For example, a
            // 3-character price gets a span from 0 to 3.
            String oriPrice = voiceModel.getOriPrice();
            SpannableString spannableString = new SpannableString(oriPrice);
            spannableString.setSpan(new StrikethroughSpan(), 0, oriPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            detail_origprice.setText(spannableString);
            detail_origprice.setTextColor(Color.parseColor("#bbbbbb"));
            layout_limit.setVisibility(View.VISIBLE);
            text_limit.setText("限时特惠");
            // countDownTime is passed straight to a 1000 ms timer whose ticks are read as
            // milliseconds. The rest of the promotion is therefore expected in milliseconds.
            startCountDown(voiceModel.countDownTime());
        }else{
            detail_money.setText("限免");
            detail_money.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
            String oriPrice = voiceModel.getOriPrice();
            SpannableString spannableString = new SpannableString(oriPrice);
            spannableString.setSpan(new StrikethroughSpan(), 0, oriPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            detail_origprice.setText(spannableString);
            detail_origprice.setTextColor(Color.parseColor("#bbbbbb"));
            layout_limit.setVisibility(View.VISIBLE);
            text_limit.setText("限时免费");
            startCountDown(voiceModel.countDownTime());
        }
    }

    CustomCountDownTimer timeCount;
    /**
     * Stops any earlier timer before creating a new one, so each reload or promotion change has
     * only one timer updating the hour, minute and second fields.
     */
    private void startCountDown(long time) {
        if(timeCount != null){
            timeCount.stop();
        }
        timeCount  = new CustomCountDownTimer(time,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Splits the remaining milliseconds into zero-padded parts. For example, 3,723,000
                // ms gives hour 1, minute 2 (123,000 / 60,000) and second 3, shown as 01, 02, 03.
                // Hours are not wrapped at 24, so 90,000,000 ms shows 25.
                int hour = (int)(millisUntilFinished / (1000 * 60 * 60));
                int minute = (int)(millisUntilFinished % (1000 * 60 * 60) / (1000 * 60));
                int second = (int)(millisUntilFinished % (1000 * 60) / 1000);

                text_hour.setText(String.format("%02d", hour));
                text_minute.setText(String.format("%02d", minute));
                text_sec.setText(String.format("%02d", second));
            }

            @Override
            public void onFinish() {
                // On expiry, the promotion type is set to code "0" and the price block is redrawn,
                // which also recomputes needBuy. The action buttons chosen by
                // getBlackCardGoodStatus are not recomputed here.
                voiceModel.setPromotionType("0");
                updatePrice();
            }
        };
        timeCount.start();
    }

    /**
     * Routes every click registered with this activity in initView. Download and price require a
     * logged-in user id, and the playback buttons reuse the current player item when it belongs to
     * this course.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.detail_layout_download: {
                // An empty user id or "0" counts as not logged in. The download page opens only
                // after login, and only when at least one lesson is not yet downloaded.
                if (Util.isEmpty(userId) || userId.equals("0")) {
                    LoginActivity.goPage(mContext, "VoiceDetail");
                    return;
                }
                if (!hasItemToDown()) {
                    showToast("当前无可下载音频");
                    return;
                }
                LogUtil.e("==========>614===>voiceId="+voiceId);
                Bundle bundle = new Bundle();
                bundle.putString("id", voiceId);
                ExcellentCoursesDownActivity.goPage(mContext, bundle);
                break;
            }
            case R.id.detail_layout_st:
            case R.id.detail_sting: {
                // Does nothing while the trial list is empty, which is always the case for a
                // bought course.
                if (auditionListAudition.size() == 0) {
                    break;
                }
                LogUtil.e("=====734====>auditionList="+auditionList);
                // Checks whether the player's current audio is any lesson of this course. If so,
                // it is resumed and the player page opens. Otherwise the free-trial lessons are
                // queued from the first one.
                boolean isTopsPlay = false;
                if (mPlayer != null && mPlayer.getPlayingSong() != null) {
                    LogUtil.e("=====737====>");
                    Audio playTemp = mPlayer.getPlayingSong();
                    LogUtil.e("=====739====>auditionList.size()="+auditionList.size());
                    for (int i = 0; i < auditionList.size(); i++) {
                        Audio temp = auditionList.get(i);
                        if (playTemp.getAudioId() == temp.getAudioId()) {
                            if (!mPlayer.isPlaying()) {
                                mPlayer.play();
                            }
                            isTopsPlay = true;
                        }
                    }
                }
                LogUtil.e("=====747====>isTopsPlay="+isTopsPlay);
                if (!isTopsPlay) {
                    PlayList playList = new PlayList();
                    playList.addAudio(auditionListAudition);
                    playListNow(playList, 0, "ListenAnyTimeFragment");
                } else {
                    goToPlayPage();
                }
                break;
            }
            case R.id.img_back:
            case R.id.img_back1:
                finish();
                break;
            case R.id.img_share:
            case R.id.img_share1:
            {
                // Same share payload as the header share action, but without preType and with a
                // different title prefix.
                if (voiceModel == null) {
                    showToast("分享失败:无分享内容");
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("shareTitle", "可听精品课："+voiceModel.getTitle());
                    bundle.putString("shareSummary", voiceModel.getSummary());
                    bundle.putString("shareImage", voiceModel.getThumbIcon());
                    bundle.putString("shareUrl", Http.HTTP_URL + "shareCourse?courseId="+voiceModel.getId()+"&state=2");
                    bundle.putString("relationId", voiceModel.getId());
                    bundle.putString("relationType", "5");
                    bundle.putString("audioId","");
                    ShareDialog1.newInstance(bundle).show(getSupportFragmentManager(), "VoiceDetail");
                }
                break;
            }
            case R.id.img_totop:
                headzoomscrollview.smoothScrollTo(0, 0);
                break;
            //订阅精品课
            case R.id.detail_layout_price: {
                // Checkout needs a loaded course. Logged-out users go to login with TAG as the
                // source; otherwise the one-item goods list and cart price are passed to
                // SettlementActivity.
                if (voiceModel == null) {
                    return;
                }
                if (Util.isEmpty(userId) || userId.equals("0")) {
                    LoginActivity.goPage(mContext, TAG);
                } else {
                    Bundle bundle = new Bundle();
                    List<GoodMessageModel> modelList = new ArrayList<>();
                    GoodMessageModel goodMessageModel = new GoodMessageModel(voiceModel.getId(), "5");
                    modelList.add(goodMessageModel);
                    String goodlist = new Gson().toJson(modelList);
                    bundle.putString("goodlist", goodlist);
                    bundle.putFloat("paymoney", voiceModel.getPriceInCart());
                    bundle.putString("actFrom", "1");
                    bundle.putString("fromTag", "voice");
                    bundle.putString("bookName", "可听精品课："+voiceModel.getTitle());
                    SettlementActivity.goPage(mContext, bundle);
                }
                break;
            }
            case R.id.layout_detail_blackCard://开通黑卡
            {
                BlackCardActivity.goPage(this);
                break;
            }
            // When the player's current audio is a lesson of this course, that lesson is marked 1,
            // the others 3, and the player is resumed if needed before opening its page.
            case R.id.layout_detail_listen: {
                if (auditionList != null) {
                    boolean isPlay = false;
                    if (mPlayer != null && mPlayer.getPlayingSong() != null) {
                        Audio playTemp = mPlayer.getPlayingSong();
                        for (int i = 0; i < auditionList.size(); i++) {
                            Audio temp = auditionList.get(i);
                            if (playTemp.getAudioId() == temp.getAudioId()) {
                                temp.playStatus = 1;
                                if (mPlayer.isPlaying()) {
                                    goToPlayPage();
                                } else {
                                    mPlayer.play();
                                    goToPlayPage();
                                }
                                isPlay = true;
                            } else {
                                temp.playStatus = 3;
                            }
                        }
                    }
                    // Otherwise the whole course is queued from the first lesson, which is marked
                    // playing while the rest are marked idle. Nothing starts when the list is
                    // empty.
                    if (!isPlay && !auditionList.isEmpty()) {
                        PlayList playList = new PlayList();
                        auditionList.get(0).playStatus = 1;
                        auditionList.get(0).isPlay = true;
                        for (int i = 1; i < auditionList.size(); i++) {
                            auditionList.get(i).playStatus = 3;
                        }
                        playList.addAudio(auditionList);
                        playListNow(playList, 0, "ListenAnyTimeFragment");
                    }
                    downAdapter.notifyDataSetChanged();
                }
                break;
            }
            case R.id.net_retry:
                // Retry reloads the course data only; the web description loaded in initWebView is
                // not requested again.
                getData(voiceId);
                break;
            case R.id.tev_LoadingList: {
                // Switches the adapter to the full list and hides the row. The full list stays
                // until the next getData replaces the adapter data.
                downAdapter.setData(auditionList);
                downAdapter.notifyDataSetChanged();
                llt_LoadingList.setVisibility(View.GONE);
            }
            break;
            case R.id.layout_detail_blackCard_receive://黑卡用户免费领取
            {
                // This button is only made visible by getBlackCardGoodStatus, which runs after
                // voiceModel has been loaded.
                gainGoodByMember(voiceModel.getId(), "5");
                break;
            }
            default:
                break;
        }
    }

    /**
     * Walks the raw course list, whose entries getData has already merged with stored download
     * state. It returns true at the first non-null lesson not marked downloaded, and false when
     * the course or its list is empty.
     */
    private boolean hasItemToDown() {
        if (Util.isNotEmpty(voiceModel) && Util.isNotEmpty(voiceModel.getCourseList())) {
            for (int j = 0; j < voiceModel.getCourseList().size(); j++) {
                if (Util.isNotEmpty(voiceModel.getCourseList().get(j))) {
                    Audio audio = voiceModel.getCourseList().get(j);
                    // 2 means the audio is already downloaded
                    if (audio.downState != 2) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Results are observed on the main thread because the handler changes adapter data. Play
     * updates remap the per-lesson markers, and a payment success reloads the whole page so the
     * bought state and buttons are redrawn.
     */
    @Override
    protected Subscription subscribeEvents() {
        super.subscribeEvents();
        return RxBus.getInstance().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object event) {
                        LogUtil.e("================739======ExcellentCoursesDeatailAcivity==========>" + "obj=" + event);
                        if (event instanceof PlayUpdatedEvent) {
                            PlayUpdatedEvent playUpdatedEvent = (PlayUpdatedEvent) event;
                            Log.e("gacmy" , "ExcellentDetail updatePlay "+playIndex+" "+playUpdatedEvent.curAudioId);

                            // Reads the static play flag from MinPlayActivity. The current lesson
                            // gets 1 when that flag is set and 2 otherwise, and every other lesson
                            // is cleared to 3 with isPlay false.
                            boolean isPlay = MinPlayActivity.isPlay;
                            for (int i = 0; i < auditionList.size(); i++) {
                                if (auditionList.get(i) instanceof Audio) {
                                    Audio tempAudio = auditionList.get(i);
                                    tempAudio.isPlay = false;
                                    if (playUpdatedEvent.curAudioId == tempAudio.getAudioId()) {
                                        tempAudio.playStatus = 2;
                                        // Keeps playAudioId and playIndex in step with the player,
                                        // so a later getData marks the same lesson.
                                        playAudioId = tempAudio.getAudioId();
                                        tempAudio.isPlay = true;
                                        playIndex = i;
                                        Log.e("gacmy", "i:" + i);
                                        if(isPlay) {
                                            tempAudio.playStatus = 1;
                                        }
                                    } else {
                                        tempAudio.playStatus = 3;
                                    }
                                }
                            }
                            for (int i = 0; i < auditionList.size(); i++) {
                                Log.e("gacmy" , "status:"+auditionList.get(i).playStatus);
                            }
                            // The adapter is refreshed once after all markers change, not once per
                            // row.
                            downAdapter.updates();
                        } else if (event instanceof PaySuccessEvent) {
                            getData(voiceId);
                        }
                    }
                })
                .subscribe(RxBus.defaultSubscriber());
    }

    /**
     * 获取黑卡商品情况
     * @param blackCardGoodModel
     */
    private void getBlackCardGoodStatus(BlackCardGoodModel blackCardGoodModel) {
        // Starts by hiding all six action views, then shows some of them from the goods code, the
        // membership code and the free-access flag, using the codes commented in getData. Where
        // buying is offered, getDetailCoupon also runs to show available coupons. Goods code 0
        // with a membership code other than 0, 1 or 2 matches no inner case, so every action view
        // stays hidden.
        detail_layout_st.setVisibility(View.GONE);
        detail_layout_price.setVisibility(View.GONE);
        layout_detail_blackCard.setVisibility(View.GONE);
        layout_detail_blackCard_receive.setVisibility(View.GONE);
        detail_layout_download.setVisibility(View.GONE);
        layout_detail_listen.setVisibility(View.GONE);
        switch (blackCardGoodModel.getGoodStatus()){
            case 0:
                switch (blackCardGoodModel.getMemberStatus()){
                    case 0:
                        // Goods pending for a non-member: with free access the black-card offer
                        // appears next to trial and buy; without it, the buy button gets the brown
                        // background and white text.
                        if(blackCardGoodModel.isBlackAuth()){
                            detail_layout_st.setVisibility(View.VISIBLE);
                            detail_layout_price.setVisibility(View.VISIBLE);
                            layout_detail_blackCard.setVisibility(View.VISIBLE);
                            detail_blackCard.setText("开通黑卡免费听");
                            getDetailCoupon("5", voiceId);
                        }else{
                            detail_layout_st.setVisibility(View.VISIBLE);
                            detail_layout_price.setVisibility(View.VISIBLE);
                            detail_layout_price.setBackgroundResource(R.color.color_brownca5);
                            detail_price.setTextColor(Color.parseColor("#ffffff"));
                            getDetailCoupon("5", voiceId);
                        }
                        break;
                    case 1:
                        // A member with free access sees only the claim button, with no coupon
                        // row. A member without it gets the plain buy layout.
                        if(blackCardGoodModel.isBlackAuth()){
                            layout_detail_blackCard_receive.setVisibility(View.VISIBLE);
                            showCoupon(false);
                        }else{
                            detail_layout_st.setVisibility(View.VISIBLE);
                            detail_layout_price.setVisibility(View.VISIBLE);
                            detail_layout_price.setBackgroundResource(R.color.color_brownca5);
                            detail_price.setTextColor(Color.parseColor("#ffffff"));
                            getDetailCoupon("5", voiceId);
                        }

                        break;
                    case 2:
                        // Expired membership: with free access the black-card button invites
                        // renewal next to trial and buy; otherwise the plain buy layout appears.
                        if(blackCardGoodModel.isBlackAuth()){
                            getDetailCoupon("5", voiceId);
                            detail_layout_st.setVisibility(View.VISIBLE);
                            detail_layout_price.setVisibility(View.VISIBLE);
                            layout_detail_blackCard.setVisibility(View.VISIBLE);
                            detail_blackCard.setText("黑卡过期,去续费");
                        }else{
                            getDetailCoupon("5", voiceId);
                            detail_layout_st.setVisibility(View.VISIBLE);
                            detail_layout_price.setVisibility(View.VISIBLE);
                            detail_layout_price.setBackgroundResource(R.color.color_brownca5);
                            detail_price.setTextColor(Color.parseColor("#ffffff"));
                        }
                        break;
                }
                break;
            case 1:
                // Goods already opened: download and listen are shown without the black-card
                // listen badge, and the adapter marks every lesson as owned.
                detail_layout_download.setVisibility(View.VISIBLE);
                layout_detail_listen.setVisibility(View.VISIBLE);
                tevBgBlackcard_listen.setVisibility(View.GONE);
                detail_listen.setTextColor(Color.parseColor("#ffffff"));
                downAdapter.isbuyed(true);
                downAdapter.notifyDataSetChanged();
                showCoupon(false);

                break;
            case 2:
                // Expired goods: an expired member sees renewal or buy options, and an active
                // member keeps download and listen with the black-card listen badge shown. Any
                // other membership code gets the plain buy layout.
                if(blackCardGoodModel.getMemberStatus() == 2){
                    if(blackCardGoodModel.isBlackAuth()){
                        detail_layout_st.setVisibility(View.VISIBLE);
                        detail_layout_price.setVisibility(View.VISIBLE);
                        layout_detail_blackCard.setVisibility(View.VISIBLE);
                        getDetailCoupon("5", voiceId);
                        detail_blackCard.setText("黑卡过期,去续费");
                    }else{
                        getDetailCoupon("5", voiceId);
                        detail_layout_st.setVisibility(View.VISIBLE);
                        detail_layout_price.setVisibility(View.VISIBLE);
                        detail_layout_price.setBackgroundResource(R.color.color_brownca5);
                        detail_price.setTextColor(Color.parseColor("#ffffff"));
                    }
                }else if(blackCardGoodModel.getMemberStatus() == 1){
                    detail_layout_download.setVisibility(View.VISIBLE);
                    layout_detail_listen.setVisibility(View.VISIBLE);
                    tevBgBlackcard_listen.setVisibility(View.VISIBLE);
                    detail_listen.setTextColor(Color.parseColor("#333333"));
                    downAdapter.isbuyed(true);
                    downAdapter.notifyDataSetChanged();
                    showCoupon(false);
                }else {
                    getDetailCoupon("5", voiceId);
                    detail_layout_st.setVisibility(View.VISIBLE);
                    detail_layout_price.setVisibility(View.VISIBLE);
                    detail_layout_price.setBackgroundResource(R.color.color_brownca5);
                    detail_price.setTextColor(Color.parseColor("#ffffff"));
                }
                break;
        }
    }

    /**
     * Fetches how many courses the user can still claim. It shows a confirm dialog with that
     * number, whose confirm button calls receiveListener and so gainGoodByMember. A null result
     * shows nothing.
     */
    private void blackGetGoodNum(String relationId,String relationType) {
        Map<String,String> params = new HashMap<>();
        params.put("relationId",relationId);
        params.put("relationType",relationType);
        new GetApiUtil().get(this, Http.HTTP_URL_NET + "CloudWaterOrder/BlackGetGoodNum", params, new DefaultHttpCallback<BlackGoodNumResultModel>() {
            @Override
            public void onSuccess(String content, BlackGoodNumResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                BlackGoodNumModel blackGoodNumModel = model.getResult();
                if(blackGoodNumModel != null) {
                    // The count is inserted with %s, so it appears as its string form. For
                    // example, 3 becomes "3" inside the dialog title.
                    String title = String.format("你还能免费领取%s个精品课", blackGoodNumModel.getGetNum());
                    DialogUtils.showBlackCardReceiveDialog(ExcellentCoursesDetailActivity.this, receiveListener, title);
                }
            }

            @Override
            public void onNetWorkError(String url) {
                super.onNetWorkError(url);
                // Errors here only show the error layout; the page data already loaded is left in
                // place.
                layout_net_error.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(Throwable error, String orignResult, String url) {
                super.onFailure(error, orignResult, url);
                layout_net_error.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinish(String url) {
                super.onFinish(url);
            }
        });
    }


    /**
     * POSTs the claim for this course. The toast reports success only when the response data is
     * the string "true", and the page is reloaded after any non-null response so the buttons
     * reflect the new ownership.
     */
    private void gainGoodByMember(String relationId,String relationType) {
        Map<String,String> params = new HashMap<>();
        params.put("relationId",relationId);
        params.put("relationType",relationType);
        new GetApiUtil().post(this, Http.HTTP_URL_NET + "CloudWaterOrder/GainGoodByMember", params, new DefaultHttpCallback<DataStringResultModel>() {
            @Override
            public void onSuccess(String content, DataStringResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                // A null response model shows the failure toast and skips the reload.
                if(model==null){
                    showToast("领取失败");
                    return;
                }
                showToast("true".equals(model.data) ? "领取成功" : "领取失败");
                getData(voiceId);
            }

            @Override
            public void onNetWorkError(String url) {
                super.onNetWorkError(url);
                layout_net_error.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(Throwable error, String orignResult, String url) {
                super.onFailure(error, orignResult, url);
                layout_net_error.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinish(String url) {
                super.onFinish(url);
            }
        });
    }

    /**
     * Coupons from the last non-empty coupon response. The coupon row's click handler reads it to
     * decide whether to open the coupon page.
     */
    List<CouponModel> mListCoupon = new ArrayList<>();
    /**
     * Shows or hides the divider and the coupon row together. It returns early when either view
     * has not been looked up yet.
     */
    private void showCoupon(boolean show) {
        if(view_line == null || rl_coupon==null){
            return;
        }
        if(show){
            view_line.setVisibility(View.VISIBLE);
            rl_coupon.setVisibility(View.VISIBLE);
        }else{
            view_line.setVisibility(View.GONE);
            rl_coupon.setVisibility(View.GONE);
        }

    }

    /**
     * Asks for coupons usable on this course, type "5". An empty or null result hides the row.
     * Otherwise the list is replaced and the label shows the count; for example, 3 coupons give a
     * label with 3.
     */
    private void getDetailCoupon(String type,String id) {
        new GetApi().getDetailConpoun(this, new DefaultHttpCallback<DetailCouponResultModel>() {
            @Override
            public void onSuccess(String content, DetailCouponResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                // On an empty response, mListCoupon keeps its earlier contents, but the row is
                // hidden so it cannot be tapped.
                if(model == null || isEmpty(model.getResult())){
                    showCoupon(false);
                    return;
                }
                showCoupon(true);
                mListCoupon.clear();
                mListCoupon.addAll(model.getResult());
                tv_coupon.setText("当前有" + model.getResult().size()+"张优惠券");
            }

            @Override
            public void onFailure(Throwable error, String orignResult, String url) {
                super.onFailure(error, orignResult, url);
                // A failed coupon request hides the row, so the page never offers stale coupons
                // after an error.
                showCoupon(false);
            }

            @Override
            public void onFinish(String url) {
                super.onFinish(url);
            }
        },type,id);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the static subscribe dialog and stops the countdown, so its ticks do not keep
        // updating this destroyed activity's views.
        SubsTipsDialog.dismiss();
        if(timeCount != null){
            timeCount.stop();
        }
    }
}
