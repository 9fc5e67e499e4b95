/*
 * Shows one course's detail page, opened by an explicit intent or by a routed link, and fetches
 * the course by id. Each audio in the course is merged with its locally stored record. The course
 * data then fills the header, and updatePrice picks the bottom buttons, the price label and an
 * optional countdown, then rebuilds the two pager tabs. For unbought courses, the content stays
 * hidden until the coupon request finishes. Taps go through onClick, which plays audio, opens
 * checkout, shares or toggles the collection, and a PaySuccessEvent on the RxBus reloads the whole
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
import android.support.v4.view.PagerAdapter;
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
import com.symevex.yzfm.FragmentListPageAdapter;
import com.symevex.yzfm.R;
import com.symevex.yzfm.ServiceLogicUtils;
import com.symevex.yzfm.bean.CouponModel;
import com.symevex.yzfm.bean.ExcellentCoursesDetailModel;
import com.symevex.yzfm.http.GetApi;
import com.symevex.yzfm.module.cartbuymodule.activity.SettlementActivity;
import com.symevex.yzfm.module.common.model.GoodMessageModel;
import com.symevex.yzfm.module.couponmoudule.activity.GetCouponActivity;
import com.symevex.yzfm.module.lastversion.fragment.ExcellentDetailFragment;
import com.symevex.yzfm.module.lastversion.fragment.ExcellentDownFragment;
import com.symevex.yzfm.module.lastversion.fragment.ExcellentNotBuyFragment;
import com.symevex.yzfm.module.loginmodule.activity.LoginActivity;
import com.symevex.yzfm.module.voicedetailmodule.activity.BatchDownActivity;
import com.symevex.yzfm.resultmodel.DataStringResultModel;
import com.symevex.yzfm.resultmodel.DetailCouponResultModel;
import com.symevex.yzfm.resultmodel.ExcellentCoursesDetailResultModel;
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
 * 可听的展示页面
 */
@MLinkRouter(keys = {"voice/detail"})
public class NewExcellentDetailActivity extends MinPlayActivity implements View.OnClickListener {
    // Used as the source tag passed to LoginActivity when checkout needs a login.
    private final String TAG = getClass().getSimpleName();

    // Course id taken from the intent; used to reload (retry, payment success), to fetch coupons
    // and to open batch download and the coupon page.
    public String voiceId = "";
    // Read from the intent and set to null in onPause; no other code here reads it.
    private String taste = "";

    // Refreshed from shared preferences on every onResume; an empty value or "0" is treated as not
    // logged in by the click handlers.
    private String userId = "";
    // Header image options: center-crop for both placeholder and image, GIFs ignored, memory cache
    // on, and one drawable for both the loading and the failure state.
    ImageOptions imageOptions = new ImageOptions.Builder()
            .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
            .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
            .setIgnoreGif(true)
            .setFadeIn(true)
            .setUseMemCache(true)
            .setLoadingDrawableId(R.mipmap.placeholder_default5)
            .setFailureDrawableId(R.mipmap.placeholder_default5)
            .build();

    // Null until getData gets a non-null result, so handlers that can run before that check for
    // null first.
    public ExcellentCoursesDetailModel voiceModel;

    public String sort = "jx"; //排序

    //控件定义区
    TextView detail_title, detail_sting, detail_money, detail_origprice, text_hour, text_minute, text_sec, tv_buyed;
    TextView detail_price, detail_hits, detail_summary , tv_coupon;

    TextView net_retry;

    Toolbar toolbar;

    LinearLayout ll_bottom_button;
    ImageView detail_img;

    ImageView img_back, img_share, img_back1, img_share1, img_back2, img_share2;

    ViewPager show_viewpager;

    SlidingTabLayout tabs;

    private AppBarLayout appbar;
    ImageView img_totop, iv_limit;

    LinearLayout lltToolbar;

    RelativeLayout detail_set_layout;

    LinearLayout detail_net_layout, layout_content, layout_limit, detail_layout_price, detail_layout_st, layout_net_error;
    TextView tv_total_program;

    int resultStatus = 0;

    // Created by startCountDown; updatePrice stops any previous one before deciding whether to
    // start a new one, and onDestroy stops it so no tick reaches views after destruction.
    CustomCountDownTimer timeCount;

    // Every non-null course audio from the last load, in server order; replaced with a new list at
    // the start of each getData.
    public ArrayList<Audio> auditionList = new ArrayList<>();//所有列表，用于播放

    // Raw audioId from the intent; only a value that is not empty and not "0" is parsed into
    // updateAudioId and sets fromUpdate.
    private String updateAudioid = "";
    private long updateAudioId = 0;
    private boolean fromUpdate = false;

    // From the boolean extra "banner", false when the extra is absent.
    boolean banner = false;//是否首页大图点过来的

    int audioSize = 0;

    // Holds the audios at course-list indexes 0 to 5, so at most six entries.
    List<Audio> auditionListPart = new ArrayList<>();

    // Only filled when the course is not bought, with audios whose isFree is "1"; the trial-listen
    // button plays exactly this list.
    public ArrayList<Audio> auditionListAudition = new ArrayList<>();

    boolean needBuy = true;

    // Set only in the charge-promotion branch of updatePrice as price minus selfPrice, and sent to
    // checkout as "youhui"; in every other case it keeps its last value, 0 on a fresh page.
    float youhuiPrice;

    RelativeLayout rl_coupon;
    View view_line;
    //延迟处理
    Handler delayShowHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            setDataVisible();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setShowPlay(false);
        super.onCreate(savedInstanceState);
        Log.e("gacmy", "VoiceDetail onCreate");
        // The intent must be read before getData, which needs voiceId, and initView must run
        // before showCoupon, which touches view_line and rl_coupon.
        getIntentData();
        initView();
        showCoupon(false);
        getData(voiceId);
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
    protected void onPause() {
        super.onPause();
        // Intent-derived state is cleared when the page leaves the foreground, so fromUpdate is
        // true only until the first pause.
        taste = null;
        fromUpdate = false;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Stopping the countdown here prevents onTick and onFinish from updating views of a
        // destroyed activity.
        if (timeCount != null) timeCount.stop();
        super.onDestroy();
    }

    /**
     * 获取Intent Data
     */
    private void getIntentData() {
        // A routed link carries id, taste and audioId as URI query parameters, while goPage passes
        // them as string extras under the same keys; for example a URI with query id=12&audioId=34
        // gives voiceId "12" and updateAudioid "34".
        if (getIntent() != null) {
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

            // With audioId "34", fromUpdate becomes true and updateAudioId 34; with "0", empty or
            // missing it stays false. parseLong expects a decimal number and throws
            // NumberFormatException on anything else.
            if (!Util.isEmpty(updateAudioid) && !updateAudioid.equals("0")) {
                fromUpdate = true;
                updateAudioId = Long.parseLong(updateAudioid);
            } else {
                fromUpdate = false;
            }
        }
    }


    /**
     * 初始化
     */
    private void initView() {
        // setPageView places the layout inside the base activity and returns its root, from which
        // every view below is looked up.
        View child = setPageView(R.layout.activity_new_excellent_detail);
        iv_limit = child.findViewById(R.id.iv_limit);

        layout_content = child.findViewById(R.id.layout_content);
        // Content stays invisible, not gone, so layout sizes are kept until setDataVisible shows
        // it.
        layout_content.setVisibility(View.INVISIBLE);
        appbar = child.findViewById(R.id.appbar);

        show_viewpager = child.findViewById(R.id.show_viewpager);

        detail_title = child.findViewById(R.id.detail_title);
        detail_img = child.findViewById(R.id.detail_img);

        tabs = child.findViewById(R.id.tabs);

        layout_limit = child.findViewById(R.id.layout_limit);
        detail_origprice = child.findViewById(R.id.detail_origprice);
        text_hour = child.findViewById(R.id.text_hour);
        text_minute = child.findViewById(R.id.text_minute);
        text_sec = child.findViewById(R.id.text_sec);

        tv_buyed = child.findViewById(R.id.tv_buyed);
        tv_total_program = child.findViewById(R.id.tv_total_program);

        ll_bottom_button = child.findViewById(R.id.ll_bottom_button);
        detail_money = child.findViewById(R.id.detail_money);
        detail_summary = child.findViewById(R.id.detail_summary);

        net_retry = child.findViewById(R.id.net_retry);

        toolbar = child.findViewById(R.id.toolbar);
        lltToolbar = child.findViewById(R.id.lltToolbar);
        detail_set_layout = child.findViewById(R.id.detail_set_layout);

        img_back = child.findViewById(R.id.img_back);
        img_share = child.findViewById(R.id.img_share);
        detail_net_layout = child.findViewById(R.id.detail_net_layout);
        img_back2 = child.findViewById(R.id.img_back2);
        img_share2 = child.findViewById(R.id.img_share2);

        detail_hits = child.findViewById(R.id.detail_hits);
        img_back1 = child.findViewById(R.id.img_back1);
        img_share1 = child.findViewById(R.id.img_share1);

        // Keeps the header image at a 720 by 468 aspect ratio; on a 1080 px wide screen, 1080 *
        // 468 / 720 gives a height of 702 px.
        int h = DensityUtil.getScreenWidth() * 468 / 720;
        detail_img.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, h));

        detail_price = child.findViewById(R.id.detail_price);
        detail_sting = child.findViewById(R.id.detail_sting);
        detail_layout_price = child.findViewById(R.id.detail_layout_price);
        detail_layout_st = child.findViewById(R.id.detail_layout_st);
        layout_net_error = child.findViewById(R.id.layout_net_error);

        img_totop = child.findViewById(R.id.img_totop);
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
        view_line = child.findViewById(R.id.view_line);
        rl_coupon = child.findViewById(R.id.rl_coupon);
        // Needs appbar and show_viewpager already assigned, since it installs listeners on the
        // first and walks the children of the second.
        solveScrollConflict();
        child.findViewById(R.id.rl_coupon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The coupon row is only visible after a non-empty coupon result, and this check
                // keeps it inert if the list is empty; "3" and voiceId are passed to the coupon
                // page.
                if (isNotEmpty(mListCoupon))
                    GetCouponActivity.goPage(NewExcellentDetailActivity.this, "3", voiceId);
            }
        });
        tv_coupon = child.findViewById(R.id.tv_coupon);
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                LogUtil.i("appbar offsetChanged:" + verticalOffset + " " + appBarLayout.getTotalScrollRange());
                // Toolbar opacity reaches full at half the scroll range because of the final *2.
                // With range 400 and offset -100: 100*255/400 = 63, times 2 = 126; at -201:
                // 51255/400 = 128, times 2 = 256, clamped to 255. A range of 0 keeps it opaque.
                int alpha = 255;
                if (appBarLayout.getTotalScrollRange() > 0) {
                    alpha = Math.abs(verticalOffset) * 255 / appBarLayout.getTotalScrollRange() * 2;
                }
                // The status text flag is set to true above 200 and false at 100 or below; between
                // 101 and 200 nothing is called, so the last setting stays and the switch does not
                // flicker near one threshold.
                if (alpha > 255) {
                    alpha = 255;
                    StatusBarGG.setStatusTextColor(true, NewExcellentDetailActivity.this);
                } else if (alpha > 200) {
                    StatusBarGG.setStatusTextColor(true, NewExcellentDetailActivity.this);
                } else if (alpha <= 100) {
                    StatusBarGG.setStatusTextColor(false, NewExcellentDetailActivity.this);
                }
                toolbar.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
                // The back-to-top button appears only once the bar is fully collapsed.
                if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    img_totop.setVisibility(View.VISIBLE);
                } else {
                    img_totop.setVisibility(View.GONE);
                }
            }
        });


        // The bottom button bar stays hidden until setDataVisible shows it after the data loads.
        ll_bottom_button.setVisibility(View.GONE);

        // Builds the share bundle for the base class's right share button from the loaded course,
        // with relation type "5" and a preType derived for the course type; a tap before loading
        // only shows a toast.
        rightShareClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (voiceModel == null) {
                    showToast("分享失败:无分享内容");
                    return;
                }
                Bundle sinaBundle = new Bundle();
                sinaBundle.putString("shareTitle", "可听APP：" + voiceModel.getTitle());
                sinaBundle.putString("shareSummary", voiceModel.getSummary());
                sinaBundle.putString("shareImage", voiceModel.getThumbIcon());
                sinaBundle.putString("shareUrl", Http.HTTP_URL + "shareBigMaster/type/5/id/" + (voiceModel.getId()) + "&state=2");

                sinaBundle.putString("relationId", voiceModel.getId());
                sinaBundle.putString("relationType", "5");
                sinaBundle.putString("preType", ServiceLogicUtils.getPreType(NewExcellentDetailActivity.this, ServiceLogicUtils.TYPE_COURSE)+"");
                sinaBundle.putString("audioId", "");
                ShareDialog1.newInstance(sinaBundle).show(getSupportFragmentManager(), "VoiceDetail");
            }
        });
        tabs.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Picking a tab collapses the header with animation so the tab content gets the
                // screen.
                appbar.setExpanded(false, true);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    // Puts the three values under the extra keys that getIntentData reads when the intent has no
    // data URI.
    public static void goPage(Context context, String id, String taste, String aId) {
        Intent it = new Intent(context, NewExcellentDetailActivity.class);
        it.putExtra("id", id);
        it.putExtra("taste", taste);
        it.putExtra("audioId", aId);
        context.startActivity(it);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume, so a login finished in LoginActivity is seen when the user returns
        // to this page.
        userId = MySharedPreferencesMgr.getString("sp_userid", "");
        if (mContext != null) {
            YZMagicUtils.pageBrowse(mContext, mContext.getClass().getSimpleName(), "", "", "声度详情");
        }
        Log.e("gacmy", "VoiceDetial:onResume");
    }

    // 获取数据
    private void getData(String id) {
        {
            // Fresh lists on every load, so a reload after a retry or payment does not append
            // duplicate audios to the previous ones.
            auditionList = new ArrayList<Audio>();
            auditionListPart = new ArrayList<Audio>();
            auditionListAudition = new ArrayList<Audio>();
            DialogUtils.showProgressDialogWithMessage(mContext, "正在加载");
            HashMap<String, String> map = new HashMap<>();
            map.put("id", id);
            new GetApi().getBigMaster(this, id, new DefaultHttpCallback<ExcellentCoursesDetailResultModel>() {
                @Override
                public void onSuccess(String content, ExcellentCoursesDetailResultModel model, String url, boolean isCache) {
                    super.onSuccess(content, model, url, isCache);
                    // A null result leaves the page as it is and only closes the dialog. Otherwise
                    // the dialog is dismissed by setDataVisible or showCoupon, both of which run
                    // from updatePrice.
                    voiceModel = model.getResult();
                    if (voiceModel == null) DialogUtils.dismiss();
                    else DialogUtils.showProgressDialogWithMessage(mContext, "正在加载");
                    if (voiceModel != null) {
                        // Each course audio is tagged with column 5, the course id as relation id,
                        // and a default playStatus of 3 before the local record and the player
                        // state are applied.
                        if (voiceModel != null && Util.isNotEmpty(voiceModel.getCourseList())) {
                            int size = voiceModel.getCourseList().size();
                            for (int i = 0; i < size; i++) {
                                Audio tempAudio = voiceModel.getCourseList().get(i);
                                if (tempAudio != null) {
                                    tempAudio.setColumnId(5);
                                    tempAudio.setRelationId(voiceModel.getId());
                                    tempAudio.playStatus = 3;
                                    //查询数据库状态，以数据库的为准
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
                                        // With no local row, the tag name joins the tag names,
                                        // each followed by two spaces; tags "A" and "B" give "A  B
                                        // ".
                                        String tagname = "";
                                        for (int j = 0; j < tempAudio.tags.size(); j++) {
                                            tagname = tagname + tempAudio.tags.get(j).tagName + "  ";
                                        }
                                        tempAudio.setTagName(tagname);
                                    }
                                    Log.e("gacmy", "playAudioId:" + playAudioId);
                                    // The audio matching the base class's playAudioId is marked as
                                    // playing, with playStatus 1 if the player is playing and 2 if
                                    // it is paused, and playIndex records its course-list
                                    // position.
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
                                    if (i <= 5) {
                                        auditionListPart.add(tempAudio);
                                    }
                                    // The trial list is only built when the course is not bought.
                                    if (!voiceModel.isBuy()) {
                                        if (Util.isNotEmpty(tempAudio.isFree) && tempAudio.isFree.equals("1")) {
                                            auditionListAudition.add(tempAudio);
                                        }
                                    }
                                }
                            }
                        }


                        tv_buyed.setText(voiceModel.getOrderNum() + "人已购");
                        detail_hits.setCompoundDrawablesWithIntrinsicBounds(voiceModel.getIsCollection() == 1 ? R.mipmap.praise_selected : R.mipmap.praise_default, 0, 0, 0);
                        detail_hits.setText("" + voiceModel.getCollectionCount());
                        detail_title.setText(voiceModel.getTitle());
                        x.image().bind(detail_img, voiceModel.getThumb(), imageOptions);
                        detail_summary.setText(voiceModel.getSummary());
                        tv_total_program.setText("共" + voiceModel.getBookListCount() + "节课");
                        LogUtil.e("======482=====>isBuy=" + model.getResult().isBuy());
                        // Runs after the header is filled; updatePrice either reveals the page
                        // itself or, for unbought courses, leaves that to the coupon request.
                        updatePrice();

                        Log.e("gacmy", "sendEmptyMessage");
                    }
                }

                @Override
                public void onNetWorkError(String url) {
                    super.onNetWorkError(url);
                    // Shows the error layout, whose retry button calls getData again with the same
                    // id.
                    layout_net_error.setVisibility(View.VISIBLE);
                    DialogUtils.dismiss();
                }

                @Override
                public void onFailure(Throwable error, String content, String url) {
                    super.onFailure(error, content, url);
                    // Any other failure shows the error message and closes the page.
                    showToast(error.getMessage());
                    finish();
                }

                @Override
                public void onFinish(String url) {
                    super.onFinish(url);
                }
            });

        }
    }

    // Final reveal step shared by updatePrice and the coupon callbacks: it closes the loading
    // dialog, shows the buttons, hides both error layouts and shows the content.
    private void setDataVisible() {
        DialogUtils.dismiss();
        ll_bottom_button.setVisibility(View.VISIBLE);
        if (layout_net_error != null)
            layout_net_error.setVisibility(View.GONE);
        if (detail_net_layout != null)
            detail_net_layout.setVisibility(View.GONE);
        if (layout_content != null)
            layout_content.setVisibility(View.VISIBLE);
    }

    // Runs on every load and again when a countdown ends. Bought courses (goodStatus 1 or isBuy)
    // and free courses get download and play-all labels and are revealed at once. Any other course
    // gets trial and subscribe labels and starts a coupon request whose onFinish reveals the page.
    // The price label, countdown and pager tabs are then rebuilt from the current model.
    private void updatePrice() {
        Log.e("gacmy", "updatePrice");
        if ((voiceModel.getGoodStatus() == 1 || voiceModel.isBuy())) {//已购买
            detail_sting.setText("批量下载");
            detail_layout_st.setVisibility(View.VISIBLE);
            detail_price.setText("播放全部");
            showCoupon(false);
            setDataVisible();
        } else if (voiceModel.isFree()) {
            detail_sting.setText("批量下载");
            detail_layout_st.setVisibility(View.VISIBLE);
            detail_price.setText("播放全部");
            showCoupon(false);
            setDataVisible();
        } else {//未购买
            getDetailCoupon("5", voiceId);
            detail_sting.setText("免费试听");
            detail_price.setText("立即订阅");
        }
        layout_limit.setVisibility(View.GONE);
        // Any running countdown is stopped first, so at most one timer ticks even when updatePrice
        // is called again from a countdown's onFinish.
        if (timeCount != null) timeCount.stop();
        detail_money.setTextColor(Color.parseColor("#ffa000"));
        detail_origprice.setText("");
        // Free courses show a plain free label and never start a countdown.
        if (voiceModel.isFree()) {
            detail_money.setText("免费");
            detail_money.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else if (voiceModel.getPromotionType() == ExcellentCoursesDetailModel.Promotion.none) {
            detail_money.setText(voiceModel.getShowPrice());
            detail_money.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else if (voiceModel.getPromotionType() == ExcellentCoursesDetailModel.Promotion.charge) {
            detail_money.setText(voiceModel.getShowPrice());
            detail_money.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            // The discount is the parsed price string minus selfPrice; price "19.9" and selfPrice
            // 9.9 give about 10.0 as a float.
            youhuiPrice = Float.parseFloat(voiceModel.getPrice()) - voiceModel.getSelfPrice();
            String origPrice = voiceModel.getOriPrice();
            SpannableString spannableString = new SpannableString(origPrice);
            // The original price is struck through over its full length and shown grey beside the
            // current price.
            spannableString.setSpan(new StrikethroughSpan(), 0, origPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            detail_origprice.setText(spannableString);
            detail_origprice.setTextColor(Color.parseColor("#bbbbbb"));

            layout_limit.setVisibility(View.VISIBLE);
            iv_limit.setImageResource(R.mipmap.icon_limit_tehui);
            startCountDown(voiceModel.countDownTime());
        } else {//限免
            detail_money.setText("限免");
            detail_money.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            String origPrice = voiceModel.getOriPrice();
            SpannableString spannableString = new SpannableString(origPrice);
            spannableString.setSpan(new StrikethroughSpan(), 0, origPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            detail_origprice.setText(spannableString);
            detail_origprice.setTextColor(Color.parseColor("#bbbbbb"));
            layout_limit.setVisibility(View.VISIBLE);
            iv_limit.setImageResource(R.mipmap.icon_limit_free);
            startCountDown(voiceModel.countDownTime());
        }

        // Two titles for the two pages added below; their order must match fragmentsNew.
        String[] titles = {"详情", "课程"};
        // Clearing before adding keeps exactly two pages across repeated updatePrice calls; the
        // adapter's POSITION_NONE makes the pager drop the old page instances.
        fragmentsNew.clear();
        fragmentsNew.add(new ExcellentDetailFragment());

        // freeToAddCart decides the course tab: the downloadable list fragment, or the not-bought
        // fragment created with a null argument.
        if (voiceModel.freeToAddCart()) {
            LogUtil.i("voiceDetail showViewpager 111");
            fragmentsNew.add(ExcellentDownFragment.newInstance());
        } else {
            LogUtil.i("voiceDetail showViewpager 222");
            fragmentsNew.add(ExcellentNotBuyFragment.newInstance(null));
        }
        try {
            show_viewpager.setAdapter(mPagerAdapter);
            // An offscreen limit equal to the page count keeps both pages alive while switching
            // tabs.
            show_viewpager.setOffscreenPageLimit(fragmentsNew.size());
            tabs.setViewPager(show_viewpager, titles);
            // Opens on the course tab when the user can already listen to it (bought, free or
            // limit-free), otherwise on the detail tab.
            if (voiceModel.isBuy() || voiceModel.isFree() || voiceModel.getPromotionType() == ExcellentCoursesDetailModel.Promotion.limitfree) {
                tabs.setCurrentTab(1);
            } else {
                tabs.setCurrentTab(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("voiceDetail showViewpager 333 " + e.getMessage());
        }
    }

    // Counts down from time milliseconds, ticking once per second.
    private void startCountDown(long time) {
        timeCount = new CustomCountDownTimer(time, 1000) {
            @Override
            public void onTick(long millis) {
                // For millis 3,725,000: h = 1, m = 125,000 / 60,000 = 2, s = 5,000 / 1,000 = 5,
                // shown as "01", "02", "05"; %02d only pads, so 100 hours or more shows three
                // digits.
                int h = (int) (millis / (60 * 60 * 1000));
                int m = (int) (millis % (60 * 60 * 1000) / (60 * 1000));
                int s = (int) (millis % (60 * 1000) / 1000);
                text_hour.setText(String.format("%02d", h));
                text_minute.setText(String.format("%02d", m));
                text_sec.setText(String.format("%02d", s));
            }

            @Override
            public void onFinish() {
                // On expiry the promotion type is set from "0", the pager jumps to its first page
                // and updatePrice redraws price, buttons and tabs under the new type.
                voiceModel.setPromotionType("0");
                show_viewpager.setCurrentItem(0);
                updatePrice();
            }
        };
        timeCount.start();
    }

    // Handles taps for every view registered in initView, plus the two sub-title ids, dispatched
    // on view id.
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.detail_hits: {//收藏
                // Collecting needs a login; otherwise the current isCollection decides between
                // removing and adding, with change=true so the header count and icon follow the
                // server response.
                if (Util.isEmpty(userId) || (userId.equals("0"))) {
                    LoginActivity.goPage(mContext, "VoiceDetail");
                } else {
                    if (voiceModel.getIsCollection() == 1) {
                        supportDel(true, voiceModel.getId(), "0", null);
                    } else {
                        supportAdd(true, "0", voiceModel.getId(), "0", null);
                    }
                }
                break;
            }
            case R.id.detail_layout_st: {
                // For a bought course this is batch download, which needs a login and at least one
                // audio not in download state 2. For any other course it is trial listening.
                if (voiceModel.isBuy()) {

                    if (Util.isEmpty(userId) || (userId.equals("0"))) {
                        LoginActivity.goPage(mContext, "VoiceDetail");
                    } else {
                        if (!hasItemToDown()) {
                            showToast("当前无可下载音频");
                            return;
                        }
                        Bundle extra = new Bundle();
                        extra.putString("id", voiceId);
                        BatchDownActivity.goPage(mContext, extra);
                    }
                } else {//试听
                    // If the player's current song belongs to this course, playback resumes if
                    // paused and the play page opens instead of replacing the playlist.
                    boolean isTopsPlay = false;
                    if (mPlayer != null && mPlayer.getPlayingSong() != null) {
                        Audio temp = mPlayer.getPlayingSong();
                        for (Audio audio : voiceModel.getCourseList()) {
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
                        // Otherwise the free-trial audios become a new playlist started from index
                        // 0.
                        playList.addAudio(auditionListAudition);
                        playListNow(playList, 0, "ListenAnyTimeFragment");
                    }
                }
                break;
            }
            // The three share buttons belong to the three toolbar variants and send the same
            // bundle, built from the loaded course.
            case R.id.img_share:
            case R.id.img_share1:
            case R.id.img_share2: {
                if (voiceModel == null) {
                    showToast("分享失败:无分享内容");
                    return;
                }
                Bundle sinaBundle = new Bundle();
                sinaBundle.putString("shareTitle", "可听精品课：" + voiceModel.getTitle());
                sinaBundle.putString("shareSummary", voiceModel.getSummary());
                sinaBundle.putString("shareImage", voiceModel.getThumbIcon());
                sinaBundle.putString("shareUrl", Http.HTTP_URL + "shareCourse?courseId=" + voiceModel.getId() + ("&state=2"));

                sinaBundle.putString("relationId", voiceModel.getId() );
                sinaBundle.putString("relationType", "5");
                sinaBundle.putString("audioId", "");
                ShareDialog1.newInstance(sinaBundle).show(getSupportFragmentManager(), "VoiceDetail");
                break;
            }
            // Both sub-title taps switch the pager page and collapse the header.
            case R.id.text_detail: {//小标题
                show_viewpager.setCurrentItem(0);
                appbar.setExpanded(false, true);
                break;
            }
            case R.id.text_program: {
                show_viewpager.setCurrentItem(1);
                appbar.setExpanded(false, true);
                break;
            }
            // Expands the header, resets its scroll and posts a VoiceToTopEvent so RxBus
            // subscribers can scroll their own content back to the top.
            case R.id.img_totop: {
                appbar.setExpanded(true);
                appbar.scrollTo(0, 0);
                RxBus.getInstance().post(new VoiceToTopEvent());
                break;
            }
            case R.id.img_back:
            case R.id.img_back1: {
                finish();
                break;
            }
            case R.id.img_back2: {
                finish();
                break;
            }
            case R.id.detail_layout_price: {
                if (voiceModel != null) {
                    // The cases updatePrice labels "播放全部": bought, claimed (goodStatus 1) or free.
                    if (voiceModel.getGoodStatus() == 1 || voiceModel.isBuy() || voiceModel.isFree()) {
                        boolean isTopsPlay = false;
                        if (mPlayer != null && mPlayer.getPlayingSong() != null) {
                            Audio temp = mPlayer.getPlayingSong();
                            for (Audio audio : voiceModel.getCourseList()) {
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
                            playList.addAudio(voiceModel.getCourseList());
                            playListNow(playList, 0, "ListenAnyTimeFragment");
                        }
                    } else {
                        // Checkout sends a one-item goods list serialized with Gson, the cart
                        // price, the discount from updatePrice and an icon that prefers the first
                        // course audio's circle image over the course thumb.
                        if (voiceModel != null) {//去结算
                            if (Util.isEmpty(userId) || (userId.equals("0"))) {
                                LoginActivity.goPage(mContext, TAG);
                            } else {
                                Bundle extra = new Bundle();
                                List<GoodMessageModel> modelList = new ArrayList<>();
                                GoodMessageModel goodMessageModel = new GoodMessageModel(voiceModel.getId(), "5");
                                modelList.add(goodMessageModel);
                                String goodlist = new Gson().toJson(modelList);
                                extra.putString("goodlist", goodlist);
                                extra.putFloat("paymoney", voiceModel.getPriceInCart());
                                extra.putString("actFrom", "1");
                                if (voiceModel.getCourseList() != null && voiceModel.getCourseList().size() > 0 && !TextUtils.isEmpty(voiceModel.getCourseList().get(0).getImgCircle())) {
                                    extra.putString("icon", voiceModel.getCourseList().get(0).getImgCircle());
                                } else {
                                    extra.putString("icon", voiceModel.getThumb());
                                }
                                extra.putFloat("youhui", youhuiPrice);
                                extra.putString("fromTag", "voice");
                                extra.putString("bookName", "可听精品课：" + voiceModel.getTitle());
                                SettlementActivity.goPage(mContext, extra);
                            }
                        }
                    }
                }
                break;
            }
            // Reloads the same course after a network error.
            case R.id.net_retry: {
                getData(voiceId);
                break;
            }
        }
    }

    /**
     * 按下AppBar时停止内容列表的嵌套滚动，并允许拖动AppBar
     */
    private void solveScrollConflict() {
        // On ACTION_DOWN on the header, nested scrolling is stopped on any RecyclerView that is a
        // direct child of the pager, so a running list fling does not fight the header drag;
        // returning false lets the touch continue to normal handling.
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
        // Assumes the header sits in a CoordinatorLayout with an AppBarLayout.Behavior; canDrag
        // returning true lets the header be dragged in every state, including when the list below
        // is empty.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appbar.getLayoutParams();
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) layoutParams.getBehavior();
        behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                return true;
            }
        });
    }

    // Public switch of the main button back to the batch-download label and icon.
    public void showDP1() {
        detail_price.setText("批量下载");
        detail_price.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.download_default, 0, 0, 0);
    }

    // Public switch of the main button to the cancel-download label and icon, collapsing the
    // header first.
    public void showDP2() {
        appbar.setExpanded(false, true);
        detail_price.setText("取消下载");
        detail_price.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.finance_close, 0, 0, 0);
    }

    /**
     * 是否有未下载完成的音频
     */
    private boolean hasItemToDown() {
        // Returns true at the first non-null course audio whose downState is not 2; a null model,
        // a null or empty course list, or all audios in state 2 give false.
        boolean hasDownItem = false;
        if (Util.isNotEmpty(voiceModel) && Util.isNotEmpty(voiceModel.getCourseList())) {
            for (int j = 0; j < voiceModel.getCourseList().size(); j++) {
                hasDownItem = Util.isNotEmpty(voiceModel.getCourseList().get(j)) && (voiceModel.getCourseList().get(j).downState != 2);
                if (hasDownItem) {
                    return true;
                }
            }
        }
        return hasDownItem;
    }

    // Posts a collection add. On success it shows a toast and records the event, then either
    // updates the header icon, flag and count (change true, count + 1) or marks the given audio;
    // with change false the audio argument must not be null.
    private void supportAdd(boolean change, String logType, String relationId, String keyId, final Audio audio) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("nickName", MySharedPreferencesMgr.getString("sp_nickname", ""));
        params.put("logType", logType);
        params.put("relationType", "5");
        params.put("relationId", relationId);
        params.put("keyId", keyId);
        new GetApiUtil().post(mContext, "supportAdd", params, new DefaultHttpCallback<DataStringResultModel>() {
            @Override
            public void onSuccess(String content, DataStringResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                showToast("收藏成功");
                YZMagicUtils.collect(NewExcellentDetailActivity.this, "3", relationId);
                if (change) {
                    detail_hits.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.praise_selected, 0, 0, 0);
                    voiceModel.setIsCollection(1);
                    voiceModel.setCollectionCount(voiceModel.getCollectionCount() + 1);
                    detail_hits.setText("" + voiceModel.getCollectionCount());
                } else {
                    audio.isprase = true;
                }
            }

        });
    }

    // Mirror of supportAdd with a fixed logType "0"; on success the header count goes down by one
    // or the given audio is unmarked.
    private void supportDel(boolean change, String relationId, String keyId, final Audio audio) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("nickName", MySharedPreferencesMgr.getString("sp_nickname", ""));
        params.put("logType", "0");
        params.put("relationType", "5");
        params.put("relationId", relationId);
        params.put("keyId", keyId);
        new GetApiUtil().post(mContext, "supportDel", params, new DefaultHttpCallback<DataStringResultModel>() {
            @Override
            public void onSuccess(String content, DataStringResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                showToast("取消收藏成功");
                YZMagicUtils.cancelCollect(NewExcellentDetailActivity.this, "3", relationId);
                if (change) {
                    detail_hits.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.praise_default, 0, 0, 0);
                    voiceModel.setIsCollection(0);
                    voiceModel.setCollectionCount(voiceModel.getCollectionCount() - 1);
                    detail_hits.setText("" + voiceModel.getCollectionCount());
                } else {
                    audio.isprase = false;
                }
            }

        });
    }

    // Any PaySuccessEvent on the RxBus reloads this course so the bought state, buttons and tabs
    // are rebuilt; other events are ignored.
    @Override
    protected Subscription subscribeEvents() {
        return RxBus.getInstance().toObservable().subscribe(new Action1<Object>() {
            @Override
            public void call(Object event) {
                if (event instanceof PaySuccessEvent) {
                    Log.e("gacmy", "paysuccess");
                    getData(voiceId);
                }
            }
        });
    }

    // Coupons from the last successful coupon request; a non-empty list is what lets the coupon
    // row open the coupon page.
    List<CouponModel> mListCoupon = new ArrayList<>();

    // Also closes the loading dialog, since every coupon outcome passes through here before
    // onFinish reveals the page.
    private void showCoupon(boolean show) {
        DialogUtils.dismiss();
        if (show) {
            view_line.setVisibility(View.VISIBLE);
            rl_coupon.setVisibility(View.VISIBLE);
        } else {
            view_line.setVisibility(View.GONE);
            rl_coupon.setVisibility(View.GONE);
        }
    }

    // Fetches coupons for the given type and id behind a progress dialog. A non-empty result shows
    // the row with its count, for example 3 coupons give "当前有3张优惠券". An empty result or a failure
    // hides it, and onFinish reveals the page in every case.
    private void getDetailCoupon(String type, String id) {
        DialogUtils.showProgressDialogWithMessage(this, "");
        new GetApi().getDetailConpoun(this, new DefaultHttpCallback<DetailCouponResultModel>() {
            @Override
            public void onSuccess(String content, DetailCouponResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                if (model != null&&!isEmpty(model.getResult())) {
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

            @Override
            public void onFinish(String url) {
                setDataVisible();
            }
        }, type, id);
    }

    // Backing list for the pager adapter, refilled by updatePrice.
    ArrayList<Fragment> fragmentsNew = new ArrayList<>();
    ArrayList<Fragment> fragmentsOlds = new ArrayList<>();


    // Built while the activity object is constructed, using the activity's support fragment
    // manager.
    MyFragmentPagerAdapter mPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager());

    // Pager adapter that reads its pages from fragmentsNew; returning POSITION_NONE for every page
    // makes the pager recreate all pages when data changes, so rebuilt fragments replace the old
    // ones.
    class MyFragmentPagerAdapter extends FragmentListPageAdapter {

        public MyFragmentPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public Fragment getItem(int i) {
            return fragmentsNew.get(i);
        }

        @Override
        public int getCount() {
            return fragmentsNew.size();
        }

    }

}
