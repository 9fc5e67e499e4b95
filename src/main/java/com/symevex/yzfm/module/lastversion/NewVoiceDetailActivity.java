/*
 * Shows the detail page of one audio item and its lessons. It reads the item id from a deep-link
 * URI or intent extras, loads the item over HTTP, and merges each lesson with its locally stored
 * playback and download record. It then fills the header, price block and a two-page pager through
 * updatePrice, which runs after every load and again when a promotion countdown ends. Items that
 * are neither free nor have goodStatus 1 also start a coupon request, and the content only becomes
 * visible when that request finishes. Buttons route to playback, batch download, audition,
 * checkout, login, sharing and collection, and a payment-success event on RxBus reloads the whole
 * page.
 */
package com.symevex.yzfm.module.lastversion;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.framework.base.YZMagicUtils;
import com.framework.event.PaySuccessEvent;
import com.framework.event.VoiceToTopEvent;
import com.framework.http.GetApiUtil;
import com.framework.http.Http;
import com.framework.http.impl.DefaultHttpCallback;
import com.framework.utils.DialogUtils;
import com.framework.utils.MySharedPreferencesMgr;
import com.framework.utils.StatusBarGG;
import com.framework.utils.Util;
import com.google.gson.Gson;
import com.symevex.yzfm.R;
import com.symevex.yzfm.ServiceLogicUtils;
import com.symevex.yzfm.bean.CouponModel;
import com.symevex.yzfm.bean.ListenVoiceBaseModel;
import com.symevex.yzfm.bean.ListenVoiceModel;
import com.symevex.yzfm.http.GetApi;
import com.symevex.yzfm.module.cartbuymodule.activity.SettlementActivity;
import com.symevex.yzfm.module.common.model.GoodMessageModel;
import com.symevex.yzfm.module.couponmoudule.activity.GetCouponActivity;
import com.symevex.yzfm.module.loginmodule.activity.LoginActivity;
import com.symevex.yzfm.module.voicedetailmodule.activity.AuditionActivity;
import com.symevex.yzfm.module.voicedetailmodule.activity.BatchDownActivity;
import com.symevex.yzfm.module.voicedetailmodule.fragment.VoiceDetailFragment;
import com.symevex.yzfm.module.voicedetailmodule.fragment.VoiceDownFragment;
import com.symevex.yzfm.module.voicedetailmodule.fragment.VoiceDownNotBuyFragment;
import com.symevex.yzfm.resultmodel.DataStringResultModel;
import com.symevex.yzfm.resultmodel.DetailCouponResultModel;
import com.symevex.yzfm.resultmodel.VoiceDetailResultModel;
import com.symevex.yzfm.view.CustomCountDownTimer;
import com.symevex.yzfm.view.ShareDialog1;
import com.albenex.fmplayer.RxBus;
import com.albenex.fmplayer.data.model.Audio;
import com.albenex.fmplayer.data.model.PlayList;
import com.albenex.fmplayer.data.source.db.LiteOrmHelper;
import com.albenex.fmplayer.ui.main.MinPlayActivity;
import com.torvavex.annoation.MLinkRouter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.util.DensityUtil;
import org.xutils.common.util.LogUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Description: 声度--详情
 */
@MLinkRouter(keys = "voice/detail")
public class NewVoiceDetailActivity extends MinPlayActivity implements View.OnClickListener {

    /**
     * Log tag built from the runtime class name; it is also passed to LoginActivity.goPage as the
     * caller tag from the buy button, while the other login routes pass the literal "VoiceDetail".
     */
    private final String TAG = getClass().getSimpleName();
    /***声度id***/
    public String voiceId = "";
    private String taste = "";
    /**
     * Logged-in user id, reread from shared preferences on every onResume; an empty value or "0"
     * is treated as signed out by the collect, buy and download handlers.
     */
    private String userId = "";
    ImageView img_back, img_back1, img_back2;
    TextView detail_hits;
    ImageView img_share, img_share1, img_share2, img_totop;
    /**
     * Shared xUtils image options for the header cover: center-crop for both placeholder and
     * image, GIF animation ignored, fade-in, memory cache, and the same default drawable while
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
    /**
     * Detail model from the last successful load; it stays null until getData succeeds and becomes
     * null when the server returns no result, and the share and buy handlers check for that null.
     */
    public ListenVoiceModel voiceModel = null;
    public String sort = "jx";

    LinearLayout detail_net_layout,lltToolbar;
    int resultStatus = 0;

    /***试听集合***/
    public ArrayList<Audio> auditionList = new ArrayList<>();
    Toolbar toolbar;
    TextView detail_price, detail_sting;
    LinearLayout detail_layout_price, detail_layout_st, layout_net_error;
    /**
     * Raw audioId from the link or extras; when it is non-empty and not "0", getIntentData parses
     * it into updateAudioId and sets fromUpdate, and getData then plays that one lesson once it
     * appears in the loaded list.
     */
    private String updateAudioid = "";
    private long updateAudioId = 0;
    private boolean fromUpdate = false;
    /**
     * Discount amount passed to checkout as "youhui"; it is only assigned in the charge-promotion
     * branch of updatePrice and otherwise keeps its previous value, 0 on first load.
     */
    float youhuiPrice;
    TextView detail_money, detail_origprice;
    LinearLayout layout_limit;
    ImageView iv_limit;
    TextView text_hour, text_minute, text_sec;
    /**
     * Current promotion countdown; startCountDown stops any previous instance before replacing it,
     * and onDestroy stops it so no tick touches the views after the activity is gone.
     */
    CustomCountDownTimer timeCount;
    TextView tv_buyed;
    TextView tv_total_program;

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared on pause, so any reload after the page has been left, such as one from a payment
        // event or the retry button, no longer auto-plays the linked lesson.
        taste = null;
        fromUpdate = false;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (timeCount != null) {
            timeCount.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onRestoreInstanceState(savedInstanceState, persistentState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setShowPlay(false);
        super.onCreate(savedInstanceState);
        Log.e("devtag", "VoiceDetail onCreate");
        // Order matters: the intent is parsed first so voiceId is set for getData, and initView
        // must run before showCoupon because showCoupon touches the divider and coupon row that
        // initView looks up.
        getIntentData();
        initView();
        showCoupon(false);
        getData(voiceId);
    }

    /**
     * Reads the item id, taste and optional audioId either from the query parameters of a
     * deep-link URI or, when the intent carries no data URI, from the extras written by goPage. An
     * audioId that is empty or "0" leaves fromUpdate off; any other value must be a decimal
     * number, since it is parsed with Long.parseLong.
     */
    private void getIntentData() {
        if (getIntent() == null) {
            return;
        }
        // The banner extra is read before the data-URI check, so it comes from extras in both
        // launch modes and defaults to false.
        banner = getIntent().getBooleanExtra("banner", false);
        if (getIntent().getData() != null) {
            String scheme = getIntent().getScheme();
            LogUtil.i("voicedetail:" + scheme + " " + getIntent().getData().getQueryParameter("id"));
            voiceId = getIntent().getData().getQueryParameter("id");
            taste = getIntent().getData().getQueryParameter("taste");
            updateAudioid = getIntent().getData().getQueryParameter("audioId");
        } else {
            voiceId = getIntent().getStringExtra("id");
            taste = getIntent().getStringExtra("taste");
            updateAudioid = getIntent().getStringExtra("audioId");
        }
        if (Util.isEmpty(updateAudioid) || updateAudioid.equals("0")) {
            fromUpdate = false;
        } else {
            fromUpdate = true;
            updateAudioId = Long.parseLong(updateAudioid);
        }
    }

    LinearLayout layout_content;
    /**
     * Looks up every view in the layout set through setPageView, wires the click listeners to this
     * activity, sizes the cover, and installs the app-bar, share and tab listeners. Content stays
     * INVISIBLE and the bottom buttons GONE until a load result decides what to show.
     */
    private void initView() {
        View childView = setPageView(R.layout.activity_new_voice_detail);

        //需要在加载数据前设置
        iv_limit=(ImageView) childView.findViewById(R.id.iv_limit);

        layout_content = (LinearLayout) childView.findViewById(R.id.layout_content);
        // Hidden until setDataVisible runs, so a half-filled page is not shown while loading.
        layout_content.setVisibility(View.INVISIBLE);

        appbar = (AppBarLayout) childView.findViewById(R.id.appbar);
        show_viewpager = (ViewPager) childView.findViewById(R.id.show_viewpager);
        detail_title = (TextView) childView.findViewById(R.id.detail_title);
        detail_img = (ImageView) childView.findViewById(R.id.detail_img);
        tabs = (SlidingTabLayout) childView.findViewById(R.id.tabs);
        layout_limit = (LinearLayout) childView.findViewById(R.id.layout_limit);
        detail_origprice = (TextView) childView.findViewById(R.id.detail_origprice);
        text_hour = (TextView) childView.findViewById(R.id.text_hour);
        text_minute = (TextView) childView.findViewById(R.id.text_minute);
        text_sec = (TextView) childView.findViewById(R.id.text_sec);
        tv_buyed = (TextView) childView.findViewById(R.id.tv_buyed);
        tv_total_program = (TextView) childView.findViewById(R.id.tv_total_program);
        ll_bottom_button = (LinearLayout) childView.findViewById(R.id.ll_bottom_button);
        detail_money = (TextView) childView.findViewById(R.id.detail_money);
        tv_detail_summary = (TextView) childView.findViewById(R.id.tv_detail_summary);
        net_retry = (TextView) childView.findViewById(R.id.net_retry);
        toolbar = (Toolbar) childView.findViewById(R.id.toolbar);
        lltToolbar=(LinearLayout)childView.findViewById(R.id.lltToolbar);
        detail_set_layout = (RelativeLayout) childView.findViewById(R.id.detail_set_layout);
        img_back = (ImageView) childView.findViewById(R.id.img_back);
        img_share = (ImageView) childView.findViewById(R.id.img_share);
        detail_net_layout = (LinearLayout) childView.findViewById(R.id.detail_net_layout);
        img_back2 = (ImageView) childView.findViewById(R.id.img_back2);
        img_share2 = (ImageView) childView.findViewById(R.id.img_share2);
        detail_hits = (TextView) childView.findViewById(R.id.detail_hits);
        img_back1 = (ImageView) childView.findViewById(R.id.img_back1);
        img_share1 = (ImageView) childView.findViewById(R.id.img_share1);
        // Cover height keeps a 720:468 ratio to the screen width; for a 1080-pixel-wide screen,
        // 1080 * 468 / 720 = 702 pixels. Multiplying before dividing leaves integer truncation to
        // the last step.
        int imgHeight = DensityUtil.getScreenWidth() * 468/720  ;
        detail_img.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, imgHeight));
        detail_price = (TextView) childView.findViewById(R.id.detail_price);
        detail_sting = (TextView) childView.findViewById(R.id.detail_sting);
        detail_layout_price = (LinearLayout) childView.findViewById(R.id.detail_layout_price);
        detail_layout_st = (LinearLayout) childView.findViewById(R.id.detail_layout_st);
        layout_net_error = (LinearLayout) childView.findViewById(R.id.layout_net_error);
        img_totop = (ImageView) childView.findViewById(R.id.img_totop);
        img_totop.setOnClickListener(this);
        detail_layout_price.setOnClickListener(this);
        detail_hits.setOnClickListener(this);
        detail_layout_st.setOnClickListener(this);
        net_retry.setOnClickListener(this);
        img_back.setOnClickListener(this);
        img_share.setOnClickListener(this);
        img_back1.setOnClickListener(this);
        img_share1.setOnClickListener(this);
        img_back2.setOnClickListener(this);
        img_share2.setOnClickListener(this);
        view_line = childView.findViewById(R.id.view_line);
        rl_coupon = (RelativeLayout) childView.findViewById(R.id.rl_coupon);
        // Must run after appbar and show_viewpager are assigned, since it attaches listeners to
        // both.
        solveScrollConflict();

        childView.findViewById(R.id.rl_coupon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The coupon row only opens the coupon page once getDetailCoupon has filled
                // mListCoupon; with an empty list the tap does nothing.
                if (isNotEmpty(mListCoupon)) {
                    GetCouponActivity.goPage(NewVoiceDetailActivity.this,"3",voiceId);
                }
            }
        });
        tv_coupon = (TextView) childView.findViewById(R.id.tv_coupon);

        //appbar滚动的透明度
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                LogUtil.i("appbar offsetChanged:" + verticalOffset + " " + appBarLayout.getTotalScrollRange());
                // Toolbar background goes from transparent white to opaque white as the app bar
                // collapses. Alpha is |offset| * 255 / range, then doubled, so it saturates
                // halfway: with range 400 and offset -100, 25500 / 400 = 63, times 2 = 126; with
                // offset -300 it is 191 * 2 = 382, clamped to 255. A range of 0 leaves alpha at
                // 255.
                int alpha = 255;
                if (appBarLayout.getTotalScrollRange() > 0) {
                    alpha = (Math.abs(verticalOffset) * 255 / appBarLayout.getTotalScrollRange() * 2);
                }
                // Status-bar text is switched with a gap: above 200 it is set with true, at or
                // below 100 with false, and from 101 to 200 the last setting is kept, so small
                // scrolls around one value do not flip it back and forth.
                if (alpha > 255) {
                    alpha = 255;
                    StatusBarGG.setStatusTextColor(true, NewVoiceDetailActivity.this);
                } else if (alpha > 200) {
                    StatusBarGG.setStatusTextColor(true, NewVoiceDetailActivity.this);
                } else if (alpha <= 100) {
                    StatusBarGG.setStatusTextColor(false, NewVoiceDetailActivity.this);
                }
                toolbar.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
                // The back-to-top button only appears when the bar is fully collapsed, that is
                // when the offset magnitude reaches the total scroll range.
                if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    img_totop.setVisibility(View.VISIBLE);
                } else {
                    img_totop.setVisibility(View.GONE);
                }
            }
        });
        // Bottom buttons stay hidden until setDataVisible shows them after a successful load.
        ll_bottom_button.setVisibility(View.GONE);
        rightShareClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Share handler registered with the base class; without a loaded model there is
                // nothing to share, so it only shows a toast. The share URL is built from the
                // server base URL and voiceId, and relationType 3 is the same type code this page
                // uses for collection and checkout.
                if (voiceModel == null) {
                    showToast("分享失败:无分享内容");
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("shareTitle", "可听APP：" + voiceModel.getShowTitle());
                    bundle.putString("shareSummary", voiceModel.getShowSummary());
                    bundle.putString("shareImage", voiceModel.getThumb());
                    bundle.putString("shareUrl", Http.HTTP_URL + "shareBigMaster/type/3/id/" + voiceId + "?state=2");
                    bundle.putString("relationId", voiceModel.getListenOrAudioId());
                    bundle.putString("relationType", "3");
                    bundle.putString("preType", ServiceLogicUtils.getPreType(NewVoiceDetailActivity.this, ServiceLogicUtils.TYPE_VOICE) + "");
                    bundle.putString("audioId", "");
                    ShareDialog1.newInstance(bundle).show(getSupportFragmentManager(), "VoiceDetail");
                }
            }
        });

        tabs.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Picking a tab collapses the app bar with animation so the selected page gets the
                // screen.
                appbar.setExpanded(false, true);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    /**
     * Starts this page with the id, taste and audioId extras that getIntentData reads when the
     * intent has no data URI; pass an empty string or "0" as audioId to skip auto-play.
     */
    public static void goPage(Context context, String id, String taste, String audioId) {
        Intent intent = new Intent(context, NewVoiceDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("taste", taste);
        intent.putExtra("audioId", audioId);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reread on every resume so that returning from LoginActivity picks up the new user id
        // without reloading.
        userId = MySharedPreferencesMgr.getString("sp_userid", "");
        if (mContext != null) {
            YZMagicUtils.pageBrowse(mContext, mContext.getClass().getSimpleName(), "", "", "声度详情");
        }
        Log.e("devtag", "VoiceDetial:onResume");
    }

    RelativeLayout detail_set_layout;
    private AppBarLayout appbar;
    TextView tv_detail_summary;
    TextView net_retry;
    TextView detail_title;
    ImageView detail_img;
    SlidingTabLayout tabs;
    ViewPager show_viewpager;
    LinearLayout ll_bottom_button;
    TextView tv_coupon;
    View view_line;
    RelativeLayout rl_coupon;

    /**
     * Set in getData to whether totalPeriod equals getBookListCount(); it keeps its old value when
     * a load returns no lessons.
     */
    public boolean isShowAll; //已经加载所有课时

    /**
     * Loads the item with the given id and rebuilds the page from it. Each call resets
     * auditionList and shows a progress dialog; a null result shows the empty layout, a network
     * error shows the network-error layout, and a real result fills the header and then calls
     * updatePrice, which leads to the content being shown. It runs on create, on retry and after
     * each payment success.
     */
    private void getData(String id) {
        auditionList = new ArrayList<>();
        DialogUtils.showProgressDialogWithMessage(mContext, "数据加载中");
        new GetApi().getBigMaster(mContext, id, new DefaultHttpCallback<VoiceDetailResultModel>() {
            @Override
            public void onSuccess(String content, VoiceDetailResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                voiceModel = model.getResult();
                if (voiceModel == null) {
                    setNoData();
                } else {
                    // Lessons are only processed when the course list is not empty; otherwise
                    // audioSize keeps its earlier value and the header is still filled.
                    if (Util.isNotEmpty(voiceModel.courseList)) {
                        audioSize = voiceModel.courseList.size();
                        isShowAll = voiceModel.totalPeriod == voiceModel.getBookListCount();
                        for (int i = 0; i < audioSize; i++) {
                            if (voiceModel.courseList.get(i) != null) {
                                Audio tempAudio = voiceModel.courseList.get(i);
                                // Each lesson gets the anchor face, anchor name and the item id as
                                // relation id, so it carries that context when it is put into a
                                // playlist.
                                tempAudio.setAnchorFace(voiceModel.anchorFace);
                                tempAudio.setAnchorName(voiceModel.anchorName);
                                tempAudio.setRelationId(voiceModel.getId());
                                // If the lesson is already stored in the local database, its saved
                                // play position, download progress and state, rename and resume
                                // flags, tag name and file paths replace the fresh ones, so the
                                // list reflects what is on the device.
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
                                    // Without a stored record, the tag name is built by appending
                                    // each tag followed by two spaces; tags "A" and "B" give "A  B
                                    // ". The tags list must be non-null here.
                                    String tagName = "";
                                    for (int j = 0; j < tempAudio.tags.size(); j++) {
                                        tagName += tempAudio.tags.get(j).tagName + "  ";
                                    }
                                    tempAudio.setTagName(tagName);
                                }

                                //播放器状态
                                if (tempAudio.getAudioId() == playAudioId) {
                                    // The lesson matching the player's current audio id is marked
                                    // as playing, with playStatus 1 when the player exists and is
                                    // playing and 2 otherwise; playIndex records its position, and
                                    // if several lessons share the id the last one wins.
                                    tempAudio.isPlay = true;
                                    if (mPlayer != null && mPlayer.isPlaying()) {
                                        tempAudio.playStatus = 1;
                                    } else {
                                        tempAudio.playStatus = 2;
                                    }
                                    playIndex = i;
                                }
                                //试听集合
                                if (Util.isNotEmpty(tempAudio.isFree) && tempAudio.isFree.equals("1")) {
                                    LogUtil.i("isFree " + tempAudio.isFree + " " + tempAudio.getThumbnail() + " " + tempAudio.freeThumb);
                                    // Lessons whose isFree is exactly "1" are collected as
                                    // audition tracks; the audition button hands this list to
                                    // AuditionActivity.
                                    auditionList.add(tempAudio);
                                }
                                // When the page was opened for a specific audioId, that lesson
                                // alone is wrapped in a one-item playlist and played from index 0;
                                // clearing fromUpdate makes this happen once even if the same id
                                // appears again.
                                if (fromUpdate && updateAudioId == tempAudio.getAudioId()) {
                                    List<Audio> playAudiolist = new ArrayList<>();
                                    playAudiolist.add(tempAudio);
                                    PlayList playList = new PlayList();
                                    playList.addAudio(playAudiolist);
                                    playListNow(playList, 0, "ListenAnyTimeFragment");
                                    fromUpdate = false;
                                }
                            }
                        }
                    }
                    // Header values are set for every non-null result, whether or not it had
                    // lessons; the collect icon is chosen from isCollection, where 1 selects the
                    // selected icon.
                    detail_hits.setText("" + voiceModel.getCollectionCount());
                    tv_buyed.setText(voiceModel.getOrderNum() + "人已购");
                    tv_total_program.setText("共" + voiceModel.totalPeriod + "节课");
                    tv_detail_summary.setText(voiceModel.getShowSummary());
                    detail_hits.setCompoundDrawablesWithIntrinsicBounds(voiceModel.isCollection == 1 ? R.mipmap.praise_selected : R.mipmap.praise_default, 0, 0, 0);
                    detail_title.setText(voiceModel.getShowTitle());
                    x.image().bind(detail_img, voiceModel.getThumb(), imageOptions);
                    // Must come after the lesson loop, since updatePrice builds the pager pages
                    // and chooses the button actions from the now-filled model.
                    updatePrice();
                }
            }

            @Override
            public void onNetWorkError(String url) {
                super.onNetWorkError(url);
                // Shows the network-error layout; the net_retry button reruns getData with the
                // same id.
                layout_net_error.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinish(String url) {
                super.onFinish(url);
            }
        });
    }

    /**
     * Any message posted here just reveals the loaded content through setDataVisible; the message
     * contents are ignored.
     */
    Handler delayShowHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            setDataVisible();
        }
    };

    /**
     * Final step of a successful load: dismisses the progress dialog, shows the bottom buttons and
     * the content, and hides both the network-error and the empty layouts.
     */
    private void setDataVisible() {
        DialogUtils.dismiss();
        ll_bottom_button.setVisibility(View.VISIBLE);
        if (layout_net_error != null) {
            layout_net_error.setVisibility(View.GONE);
        }
        if (detail_net_layout != null) {
            detail_net_layout.setVisibility(View.GONE);
        }
        if (layout_content != null) {
            layout_content.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Counterpart of setDataVisible for a null result: dismisses the dialog and shows only the
     * empty layout, hiding buttons, content and the network-error layout.
     */
    private void setNoData() {
        DialogUtils.dismiss();
        ll_bottom_button.setVisibility(View.GONE);
        if (layout_net_error != null) {
            layout_net_error.setVisibility(View.GONE);
        }
        if (detail_net_layout != null) {
            detail_net_layout.setVisibility(View.VISIBLE);
        }
        if (layout_content != null) {
            layout_content.setVisibility(View.GONE);
        }
    }

    boolean banner = false;
    /**
     * Number of lessons in the last non-empty course list.
     */
    int audioSize = 0;
    /**
     * Pages currently served by mPagerAdapter: index 0 is the detail page and index 1 the lesson
     * page.
     */
    ArrayList<Fragment> fragmentsNew = new ArrayList<>();
    /**
     * Pages from earlier loads, gathered so updatePrice can remove them from the fragment manager
     * before new ones are added.
     */
    ArrayList<Fragment> fragmentsOlds = new ArrayList<>();
    /**
     * Pager adapter that reads fragmentsNew directly, so that list must be changed before
     * notifyDataSetChanged is called.
     */
    MyFragmentPagerAdapter mPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager());

    /***设置更新價格***/
    private void updatePrice() {
        // Configures the bottom buttons, price block, limit badge, countdown and the two pager
        // pages from voiceModel, which must be non-null. It runs after each non-null load and
        // again from the countdown's onFinish.
        Log.e("devtag", "updatePrice");
        // A goodStatus of 1 and a free item are handled the same way: the side button reads "batch
        // download", the main button "play all", the coupon row is hidden, and the content is
        // shown at once. Otherwise the coupon request starts and the content is shown from its
        // onFinish, while the main button reads "subscribe now" and the audition button is hidden.
        if (voiceModel.goodStatus==1){
            detail_sting.setText("批量下载");
            detail_layout_st.setVisibility(View.VISIBLE);
            detail_price.setText("播放全部");
            showCoupon(false);
            setDataVisible();
        }else if (voiceModel.isFree()){
            detail_sting.setText("批量下载");
            detail_layout_st.setVisibility(View.VISIBLE);
            detail_price.setText("播放全部");
            showCoupon(false);
            setDataVisible();
        } else {
            getDetailCoupon("3", voiceId);
            detail_sting.setText("免费试听");
            detail_layout_st.setVisibility(View.GONE);
            detail_price.setText("立即订阅");
        }

        //根据不同状态设置图标和文字
        layout_limit.setVisibility(View.GONE);
        // The price block is reset to its plain state first, so a switch to no promotion after the
        // countdown leaves no badge or struck-out price behind.
        detail_money.setTextColor(Color.parseColor("#ffa000"));
        detail_origprice.setText("");

        // Price display by case: free items show the free label, no promotion shows the normal
        // price, a charge promotion adds the struck-out original price, discount badge and
        // countdown, and every other promotion type is shown as limited-time free.
        if (voiceModel.isFree()) {
            detail_money.setText("免费");
            detail_money.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);//此处无需显示
        } else if (voiceModel.getPromotionType() == ListenVoiceBaseModel.Promotion.none) {
            detail_money.setText(voiceModel.getShowPrice());
            detail_money.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);//此处无需显示
        } else if (voiceModel.getPromotionType() == ListenVoiceBaseModel.Promotion.charge) {
            detail_money.setText(voiceModel.getShowPrice());
            detail_money.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);//此处无需显示

            // Discount passed to checkout, computed as the string price minus selfPrice; price
            // "19.9" with selfPrice 9.9 gives about 10.0. getPrice must hold a parseable number,
            // or Float.parseFloat throws.
            youhuiPrice = Float.parseFloat(voiceModel.getPrice()) - voiceModel.getSelfPrice();
            String oriPrice = voiceModel.getOriPrice();
            SpannableString spannableString = new SpannableString(oriPrice);
            // The strikethrough covers the whole original-price string, from 0 to its length.
            spannableString.setSpan(new StrikethroughSpan(), 0, oriPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            detail_origprice.setText(spannableString);
            detail_origprice.setTextColor(Color.parseColor("#bbbbbb"));
            layout_limit.setVisibility(View.VISIBLE);
            iv_limit.setImageResource(R.mipmap.icon_limit_tehui);
            startCountDown(voiceModel.countDownTime());
        } else {  //按照限免
            layout_limit.setVisibility(View.VISIBLE);
            iv_limit.setImageResource(R.mipmap.icon_limit_free);
            startCountDown(voiceModel.countDownTime());
            detail_money.setText("限免");
            detail_money.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);//此处无需显示
            String oriPrice = voiceModel.getOriPrice();
            SpannableString spannableString = new SpannableString(oriPrice);
            spannableString.setSpan(new StrikethroughSpan(), 0, oriPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            detail_origprice.setText(spannableString);
            detail_origprice.setTextColor(Color.parseColor("#bbbbbb"));
            layout_limit.setVisibility(View.VISIBLE);
            iv_limit.setImageResource(R.mipmap.icon_limit_free);
            // startCountDown is called twice in this branch; because it stops the running timer
            // before creating a new one, only the second timer keeps ticking.
            startCountDown(voiceModel.countDownTime());
        }

        /***更换tab***/
        String[] titles = {"详情", "课程"};
        // On a reload the old pages are still attached. They are moved to fragmentsOlds, removed
        // in one transaction, and executePendingTransactions applies the removal at once so the
        // fragment manager no longer holds them when the new pages are added.
        // commitAllowingStateLoss lets this run even after the activity state has been saved.
        if (Util.isNotEmpty(fragmentsNew)) {
            fragmentsOlds.addAll(fragmentsNew);
            if (show_viewpager.getAdapter() != null) {
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                for (int i = 0; i < fragmentsOlds.size(); i++) {
                    ft.remove(fragmentsOlds.get(i));
                }
                ft.commitAllowingStateLoss();
                fm.executePendingTransactions();
                fragmentsNew.clear();
                if (mPagerAdapter != null) {
                    // notifyDataSetChanged with the list now empty makes the adapter, which
                    // reports POSITION_NONE for every page, drop all existing pages.
                    mPagerAdapter.notifyDataSetChanged();
                }
            }
        }

        // The detail page is always first; the second page is the downloadable lesson list when
        // freeToAddCart is true and the not-bought list otherwise.
        fragmentsNew.add(new VoiceDetailFragment());
        if (voiceModel.freeToAddCart()) {
            LogUtil.i("voiceDetail showViewpager 111");
            fragmentsNew.add(VoiceDownFragment.newInstance());
        } else {
            LogUtil.i("voiceDetail showViewpager 222");
            fragmentsNew.add(VoiceDownNotBuyFragment.newInstance(null));
        }
        try {
            show_viewpager.setAdapter(mPagerAdapter);
            // The offscreen limit equals the page count, 2, so both pages stay alive when
            // switching tabs.
            show_viewpager.setOffscreenPageLimit(fragmentsNew.size());
            tabs.setViewPager(show_viewpager, titles);
            /***若免费下载，则直接选中***/
            if (voiceModel.freeToAddCart() || voiceModel.isFree() || voiceModel.getPromotionType() == ListenVoiceBaseModel.Promotion.limitfree) {
                // The lesson tab opens first when the item can be added free, is free, or is in a
                // limited-free promotion; otherwise the detail tab opens. Any exception from
                // setting up the pager or tabs is logged and the page is left as it is.
                tabs.setCurrentTab(1);
            } else {
                tabs.setCurrentTab(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("voiceDetail showViewpager 333 " + e.getMessage());
        }
    }

    /**
     * Replaces the promotion countdown with one of the given length in milliseconds, ticking every
     * second. Each tick splits the remaining time into hours, minutes and seconds shown with two
     * digits; when it ends, the promotion type is set to "0", the pager returns to its first page
     * and updatePrice rebuilds the price block and pages.
     */
    private void startCountDown(long time) {
        if (timeCount != null) {
            timeCount.stop();
        }
        timeCount = new CustomCountDownTimer(time, 1_000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Example: 3,725,000 ms gives h = 1, the 125,000 ms left over gives m = 2, and the
                // last 5,000 ms give s = 5, shown as 01 02 05. Hours are not capped at 24, so 100
                // hours show as 100.
                int h = (int) (millisUntilFinished / (60 * 60 * 1_000));
                int m = (int) (millisUntilFinished % (60 * 60 * 1_000) / (60 * 1_000));
                int s = (int) (millisUntilFinished % (60 * 1_000) / 1_000);
                text_hour.setText(String.format("%02d", h));
                text_minute.setText(String.format("%02d", m));
                text_sec.setText(String.format("%02d", s));
            }

            @Override
            public void onFinish() {
                // The model itself is changed, so the rebuild in updatePrice sees the new
                // promotion type without another request.
                voiceModel.setPromotionType("0");
                show_viewpager.setCurrentItem(0);
                updatePrice();
            }
        };
        timeCount.start();

    }

    /**
     * Single click handler for the views registered in initView; each case is keyed by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.detail_hits:
                // Collect toggle: a signed-out user (empty id or "0") is sent to login; otherwise
                // isCollection 1 removes the collection and any other value adds it, with change
                // set to true so the header icon and count update on success.
                if (Util.isEmpty(userId) || userId.equals("0")) {
                    LoginActivity.goPage(mContext, "VoiceDetail");
                } else {
                    if (voiceModel.isCollection == 1) {
                        supportDel(true, voiceModel.getId(), "0", null);
                    } else {
                        supportAdd(true, "0", voiceModel.getId(), "0", null);
                    }
                }
                break;
            case R.id.detail_layout_price:
                if (voiceModel == null) {
                    return;
                }
                // When the item can be added free, the main button plays: if the player's current
                // song is one of this item's lessons, it is resumed when paused and the play page
                // is opened; if not, the whole lesson list becomes a new playlist starting at the
                // first lesson.
                if (voiceModel.freeToAddCart()) {
                    boolean isTopsPlay = false;
                    if (mPlayer != null && mPlayer.getPlayingSong() != null) {
                        Audio temp = mPlayer.getPlayingSong();
                        for (Audio audio : voiceModel.courseList) {
                            if (audio.getAudioId() == temp.getAudioId()) {
                                if (mPlayer.isPlaying()) {
                                    goToPlayPage();
                                } else {
                                    mPlayer.play();
                                    goToPlayPage();
                                }
                                isTopsPlay = true;
                            }
                        }
                    }
                    if (!isTopsPlay) {
                        PlayList playList = new PlayList();
                        playList.addAudio(voiceModel.courseList);
                        playListNow(playList, 0, "ListenAnyTimeFragment");
                    }
                } else {
                    // Otherwise the button buys: a signed-in user goes to checkout with a one-item
                    // goods list serialized by Gson, the cart price, the discount from updatePrice
                    // and a title; the icon is the first lesson's circle image when present, else
                    // the cover thumbnail.
                    if (Util.isEmpty(userId) || userId.equals("0")) {
                        LoginActivity.goPage(mContext, TAG);
                    } else {
                        Bundle bundle = new Bundle();
                        List<GoodMessageModel> modelList = new ArrayList<>();
                        GoodMessageModel goodMessageModel = new GoodMessageModel(voiceModel.getId(), "3");
                        modelList.add(goodMessageModel);
                        String goodlist = new Gson().toJson(modelList);
                        bundle.putString("goodlist", goodlist);
                        bundle.putFloat("paymoney", voiceModel.getPriceInCart());
                        bundle.putString("actFrom", "1");
                        if (voiceModel.courseList != null && voiceModel.courseList.size() > 0 && !TextUtils.isEmpty(voiceModel.courseList.get(0).getImgCircle())) {
                            bundle.putString("icon", voiceModel.courseList.get(0).getImgCircle());
                        } else {
                            bundle.putString("icon", voiceModel.getThumb());
                        }

                        bundle.putFloat("youhui", youhuiPrice);
                        bundle.putString("fromTag", "voice");
                        bundle.putString("bookName", "可听声度：" + voiceModel.getShowTitle());

                        SettlementActivity.goPage(mContext, bundle);
                    }
                }
                break;
            case R.id.detail_layout_st:
                // Side button: for items that can be added free it opens batch download after a
                // login check, and only if hasItemToDown finds a lesson to download; otherwise it
                // opens the audition page with the free lessons gathered in getData.
                if (voiceModel.freeToAddCart()) {
                    if (Util.isEmpty(userId) || userId.equals("0")) {
                        LoginActivity.goPage(mContext, "VoiceDetail");
                    } else {
                        if (!hasItemToDown()) {
                            showToast("当前无可下载音频");
                        } else {
                            Bundle extras = new Bundle();
                            extras.putString("id", voiceId);
                            BatchDownActivity.goPage(mContext, extras);
                        }
                    }
                } else {
                    AuditionActivity.goPage(mContext, voiceModel.getShowTitle(), auditionList, voiceModel.getListenOrAudioId(), voiceModel.getPriceInCart());
                }
                break;
            case R.id.img_back:
            case R.id.img_back1:
                finish();
                break;
            case R.id.img_back2:
                finish();
                break;
            case R.id.img_share:
            case R.id.img_share1:
            case R.id.img_share2:
                // Header share buttons build the same bundle as the toolbar share handler, except
                // for the title prefix and without a preType entry.
                if (voiceModel == null) {
                    showToast("分享失败:无分享内容");
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("shareTitle", "可听声度：" + voiceModel.getShowTitle());
                    bundle.putString("shareSummary", voiceModel.getShowSummary());
                    bundle.putString("shareImage", voiceModel.getThumb());
                    bundle.putString("shareUrl", Http.HTTP_URL + "shareBigMaster/type/3/id/" + voiceId + "?state=2");
                    bundle.putString("relationId", voiceModel.getListenOrAudioId());
                    bundle.putString("relationType", "3");
                    bundle.putString("audioId", "");
                    ShareDialog1.newInstance(bundle).show(getSupportFragmentManager(), "VoiceDetail");
                }
                break;
            case R.id.net_retry:
                // Retry reloads with the same id after a network error.
                getData(voiceId);
                break;
            case R.id.text_detail:
                // Tab shortcuts: select the page and collapse the app bar, as picking a tab does.
                show_viewpager.setCurrentItem(0);
                appbar.setExpanded(false, true);
                break;
            case R.id.text_program:
                show_viewpager.setCurrentItem(1);
                appbar.setExpanded(false, true);
                break;
            case R.id.img_totop:
                // Back to top expands the app bar, resets its scroll, and posts VoiceToTopEvent on
                // RxBus for any subscriber to that event.
                appbar.setExpanded(true);
                appbar.scrollTo(0, 0);
                RxBus.getInstance().post(new VoiceToTopEvent());
                break;
        }
    }

    @Override
    protected Subscription subscribeEvents() {
        // Subscription handed to the base class; every PaySuccessEvent on the bus triggers a full
        // reload so the page reflects the purchase, and other events are ignored.
        return RxBus.getInstance().toObservable().subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                if (o instanceof PaySuccessEvent) {
                    Log.e("devtag", "paysuccess");
                    getData(voiceId);
                }
            }
        });
    }

    /***替换fragment***/
    class MyFragmentPagerAdapter extends FragmentStatePagerAdapter {

        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting POSITION_NONE for every page makes notifyDataSetChanged discard and
            // re-request all pages, which lets updatePrice swap the page list in place.
            return POSITION_NONE;
        }

        @Override
        public Fragment getItem(int position) {
            // Pages come straight from fragmentsNew by position, so position must be below its
            // size.
            return fragmentsNew.get(position);
        }

        @Override
        public int getCount() {
            return fragmentsNew.size();
        }
    }

    /**
     * Eases scrolling between the app bar and the lists in the pager. A touch-down on the app bar
     * stops nested scrolling in any direct pager child that is a RecyclerView, and the listener
     * returns false so the app bar still handles the touch. The drag callback always allows
     * dragging the app bar itself. The app bar's layout params must be CoordinatorLayout params
     * holding an AppBarLayout.Behavior, or the cast or setDragCallback fails.
     */
    private void solveScrollConflict() {
        //解决滑动内容冲突
        appbar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    for (int i = 0; i < show_viewpager.getChildCount(); i++) {
                        View view = show_viewpager.getChildAt(i);
                        if (view instanceof RecyclerView) {
                            ViewCompat.stopNestedScroll(view);
                        }
                    }
                }
                return false;
            }
        });

        //允许appbar拖动
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appbar.getLayoutParams();
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) params.getBehavior();
        behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                return true;
            }
        });
    }

    /**
     * Turns the main button into a batch-download button with the download icon.
     */
    public void showDP1() { //批量下载
        detail_price.setText("批量下载");
        detail_price.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.download_default, 0, 0, 0);
    }

    /**
     * Collapses the app bar and turns the main button into a cancel-download button with the close
     * icon.
     */
    public void showDP2() {
        appbar.setExpanded(false, true);
        detail_price.setText("取消下载");
        detail_price.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.finance_close, 0, 0, 0);
    }

    /**
     * Returns true as soon as one non-null lesson has a downState other than 2, and false when the
     * model or its lesson list is empty or every lesson is in state 2.
     */
    private boolean hasItemToDown() {
        if (Util.isNotEmpty(voiceModel) && Util.isNotEmpty(voiceModel.courseList)) {
            for (int j = 0; j < voiceModel.courseList.size(); j++) {
                if (Util.isNotEmpty(voiceModel.courseList.get(j)) && voiceModel.courseList.get(j).downState != 2) {
                    return true;
                }
            }
        }
        return false;
    }

    //收藏
    private void supportAdd(boolean change, final String logType, final String relationId, String keyId, final Audio audio) {
        // Posts a collect request with the user, nickname, log type, relation type 3, relation id
        // and key id. On success it shows a toast and records the collect; with change true it
        // marks the header as collected and adds one to the count, otherwise it marks the given
        // audio, which must then be non-null.
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("nickName", MySharedPreferencesMgr.getString("sp_nickname", ""));
        params.put("logType", logType);
        params.put("relationType", "3");
        params.put("relationId", relationId);
        params.put("keyId", keyId);
        new GetApiUtil().post(mContext, "supportAdd", params, new DefaultHttpCallback<DataStringResultModel>() {
            @Override
            public void onSuccess(String content, DataStringResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                showToast("收藏成功");
                YZMagicUtils.collect(NewVoiceDetailActivity.this, "3", relationId);
                if (change) {
                    detail_hits.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.praise_selected, 0, 0, 0);
                    voiceModel.isCollection = 1;
                    voiceModel.collectionCount++;
                    detail_hits.setText("" + voiceModel.getCollectionCount());
                } else {
                    audio.isprase = true;
                }
            }
        });
    }

    //取消收藏
    private void supportDel(boolean change, final String relationId, String keyId, final Audio audio) {
        // Mirror of supportAdd for removing a collection: the log type is fixed to "0", and on
        // success the header icon goes back and the count drops by one, or the given audio is
        // unmarked.
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("nickName", MySharedPreferencesMgr.getString("sp_nickname", ""));
        params.put("logType", "0");
        params.put("relationType", "3");
        params.put("relationId", relationId);
        params.put("keyId", keyId);

        new GetApiUtil().post(mContext, "supportDel", params, new DefaultHttpCallback<DataStringResultModel>() {
            @Override
            public void onSuccess(String content, DataStringResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                showToast("取消收藏成功");
                YZMagicUtils.cancelCollect(NewVoiceDetailActivity.this, "3", relationId);
                if (change) {
                    detail_hits.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.praise_default, 0, 0, 0);
                    voiceModel.isCollection = 0;
                    voiceModel.collectionCount--;
                    detail_hits.setText("" + voiceModel.getCollectionCount());
                } else {
                    audio.isprase = false;
                }
            }
        });
    }

    private void showCoupon(boolean isShow) {
        // Also dismisses the progress dialog on every call, whichever way the coupon row is set.
        DialogUtils.dismiss();
        if (isShow) {
            view_line.setVisibility(View.VISIBLE);
            rl_coupon.setVisibility(View.VISIBLE);
        } else {
            view_line.setVisibility(View.GONE);
            rl_coupon.setVisibility(View.GONE);
        }
    }

    /**
     * Coupons from the last successful coupon request; the coupon row only opens the coupon page
     * when this list has entries.
     */
    List<CouponModel> mListCoupon = new ArrayList<>();

    //优惠券
    private void getDetailCoupon(String type, String id) {
        // Fetches the coupons for the given type and id, here type "3" and voiceId from
        // updatePrice. A non-empty result shows the coupon row with the count and replaces
        // mListCoupon; an empty result or a failure hides it. onFinish reveals the page content,
        // so for such items the content appears only once this request has ended, whether it
        // succeeded or not.
        DialogUtils.showProgressDialogWithMessage(this, "");
        new GetApi().getDetailConpoun(this, new DefaultHttpCallback<DetailCouponResultModel>() {
            @Override
            public void onSuccess(String content, DetailCouponResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                if (model == null || isEmpty(model.getResult())) {
                    showCoupon(false);
                } else {
                    showCoupon(true);
                    mListCoupon.clear();
                    mListCoupon.addAll(model.getResult());
                    tv_coupon.setText("当前有" + model.getResult().size() + "张优惠券");
                }
            }

            @Override
            public void onFailure(Throwable error, String content, String url) {
                super.onFailure(error, content, url);
                showCoupon(false);
            }

            @Override
            public void onFinish(String url) {
                setDataVisible();
            }
        }, type, id);
    }
}
