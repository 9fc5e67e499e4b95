/*
 * Shows the detail page of one voice item: the id, an audition flag and an optional track id
 * arrive in the intent, and getData fetches the item and fills the header, price area and a
 * two-page ViewPager. Each episode is merged with any saved local row for playback and download
 * state, and matched against the track the player is on. updatePrice chooses the price text,
 * button labels, countdown and second page from the item's free, cart and promotion state, and
 * runs again when the countdown ends. Clicks and RxBus events then drive playing, buying, batch
 * download, auditions, sharing and favourites, and a payment event reloads the data.
 */
package com.symevex.yzfm.module.voicedetailmodule.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.framework.adapter.MyFragmentStatePageAdapter;
import com.framework.base.YZMagicUtils;
import com.framework.event.PaySuccessEvent;
import com.framework.event.VoiceToTopEvent;
import com.framework.http.GetApiUtil;
import com.framework.http.Http;
import com.framework.http.impl.DefaultHttpCallback;
import com.framework.utils.DialogUtils;
import com.framework.utils.MySharedPreferencesMgr;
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
import com.symevex.yzfm.module.lastversion.NewVoiceDetailActivity;
import com.symevex.yzfm.module.loginmodule.activity.LoginActivity;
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
 * 声度详情页
 */
@MLinkRouter(keys = {"voice/detail"})
public class VoiceDetail2Activity extends MinPlayActivity implements View.OnClickListener {

    // Simple class name, passed to LoginActivity as the source tag when the buy button needs a
    // login.
    private final String TAG = getClass().getSimpleName();
    // Id of the voice item, read in getIntentData; it is used for loading, coupons, retry, reload
    // after payment and batch download.
    public String voiceId = "";
    // A value of "1" makes getData open the audition page after loading, unless the item can be
    // added to the cart for free; onPause clears it to null.
    private String taste = "";// 试听口令
    // Refreshed from shared preferences in every onResume; an empty value or "0" counts as logged
    // out in onClick.
    private String userId = "";
    // img_back and img_back1 are swapped by the AppBar offset listener: the first pair shows while
    // the toolbar is see-through, the second once it is fully opaque.
    ImageView img_back, img_back1, img_back2;
    // The share icons follow the same swap as the back icons, and each one opens the same share
    // dialog in onClick.
    ImageView img_share, img_share1, img_share2;
    // Scroll-to-top button; it is visible only while the AppBar is fully collapsed.
    ImageView img_totop;
    // Made INVISIBLE in initView and shown again only by setDataVisible, so empty content is never
    // drawn before the first load.
    LinearLayout layout_content;
    TextView detail_hits, detail_subs_num;
    TextView detail_sting, detail_permoney, detail_price;
    TextView text_program, text_detail;
    TextView net_retry;
    Toolbar toolbar;
    TextView appbar_text_title;
    RelativeLayout detail_set_layout;

    LinearLayout detail_layout_price;
    LinearLayout detail_net_layout;
    LinearLayout detail_layout_st;
    TextView detail_title;
    ImageView detail_img;
    TextView detail_money;
    TextView detail_origprice;
    LinearLayout layout_limit;
    TextView text_limit;
    // The single running promotion countdown; startCountDown replaces it and onDestroy stops it
    // and drops it.
    CustomCountDownTimer timeCount;
    // Hour, minute and second labels of the promotion countdown, each written as two digits by
    // onTick.
    TextView text_hour, text_minute, text_sec;
    RelativeLayout rl_coupon;
    View view_line;
    TextView tv_coupon;

    private AppBarLayout appbar;
    ViewPager show_viewpager;
    LinearLayout lltToolbar;

    TextView detail_summary;

    LinearLayout layout_net_error;

    // Shared settings for the header image: centre crop for both the placeholder and the image,
    // the same placeholder for loading and failure, GIF animation ignored, fade-in and the memory
    // cache on.
    ImageOptions imageOptions = new ImageOptions.Builder()
            .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
            .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
            .setIgnoreGif(true)
            .setFadeIn(true)
            .setUseMemCache(true)
            .setLoadingDrawableId(R.mipmap.placeholder_default5)
            .setFailureDrawableId(R.mipmap.placeholder_default5)
            .build();

    // Null until the first successful load; share clicks check for null, but most other handlers
    // expect a loaded model.
    public ListenVoiceModel voiceModel = null;

    public String sort = "jx";
    int resultStatus = 0;

    // Episodes flagged isFree "1", gathered again on each load and passed to AuditionActivity.
    public ArrayList<Audio> auditionList = new ArrayList<>();
    // Raw audioId from the intent; an empty value or "0" means no track should start on its own.
    private String updateAudioid = "";
    // Parsed form of updateAudioid, compared with each episode's id in getData.
    private long updateAudioId = 0;
    // True while a track requested through the intent still waits to be started; it is cleared
    // once that track plays, and also in onPause.
    private boolean fromUpdate = false;


    boolean banner = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate, ahead of the parent class's own creation work.
        setShowPlay(false);
        super.onCreate(savedInstanceState);
        Log.e("gacmy", "VoiceDetail onCreate");
        // Intent data is read before anything else because getData below needs voiceId.
        getIntentData();
        initView();
        // Must come after initView: showCoupon touches view_line and rl_coupon, which are only
        // found there.
        showCoupon(false);
        initPage();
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
        // Clearing these means a later reload from retry or a payment event does not start the
        // update track again, and the audition check in getData finds no taste value.
        taste = null;
        Log.e("gacmy", "VoiceDetail:onPause");
        fromUpdate = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.e("gacmy", "VoiceDetail:onStop");
    }

    @Override
    protected void onDestroy() {
        // The countdown is stopped and dropped before teardown, so it no longer holds on to this
        // activity.
        if (timeCount != null) {
            timeCount.stop();
            timeCount = null;
        }
        super.onDestroy();
    }

    //获取传递过来的数据
    private void getIntentData() {
        // A data URI, as from a link route, takes priority over extras; each path reads the same
        // three keys: id, taste and audioId.
        if (getIntent() != null) {
            banner = getIntent().getBooleanExtra("banner", false);
            LogUtil.i("voicedetail " + getIntent().getData() + " " + getIntent().getStringExtra("id"));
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

            // Example: audioId "1234" sets fromUpdate to true and updateAudioId to 1234. Any other
            // non-empty value must be a decimal number, because Long.parseLong throws
            // NumberFormatException otherwise.
            if (Util.isEmpty(updateAudioid) || updateAudioid.equals("0")) {
                fromUpdate = false;
            } else {
                fromUpdate = true;
                updateAudioId = Long.parseLong(updateAudioid);
            }
        }
    }

    private void initView() {
        showHeadLayout();
        setHead_title("");
        setHeadRightShareIcon(R.mipmap.draft_share_icon);
        View childView = setPageView(R.layout.activity_voice_detail);

        layout_content = (LinearLayout) childView.findViewById(R.id.layout_content);
        // Hidden until data arrives; setDataVisible reveals it.
        layout_content.setVisibility(View.INVISIBLE);

        appbar = (AppBarLayout) childView.findViewById(R.id.appbar);
        show_viewpager = (ViewPager) childView.findViewById(R.id.show_viewpager);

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

        text_program = (TextView) childView.findViewById(R.id.text_program);
        text_detail = (TextView) childView.findViewById(R.id.text_detail);

        net_retry = (TextView) childView.findViewById(R.id.net_retry);

        toolbar = (Toolbar) childView.findViewById(R.id.toolbar);
        lltToolbar = (LinearLayout) childView.findViewById(R.id.lltToolbar);
        detail_set_layout = (RelativeLayout) childView.findViewById(R.id.detail_set_layout);

        img_back = (ImageView) childView.findViewById(R.id.img_back);
        img_share = (ImageView) childView.findViewById(R.id.img_share);
        appbar_text_title = (TextView) childView.findViewById(R.id.appbar_text_title);

        detail_net_layout = (LinearLayout) childView.findViewById(R.id.detail_net_layout);
        img_back2 = (ImageView) childView.findViewById(R.id.img_back2);
        img_share2 = (ImageView) childView.findViewById(R.id.img_share2);

        detail_hits = (TextView) childView.findViewById(R.id.detail_hits);

        img_back1 = (ImageView) childView.findViewById(R.id.img_back1);
        img_share1 = (ImageView) childView.findViewById(R.id.img_share1);
        // Keeps the header image at a 720:468 ratio of the screen width. Multiplying before
        // dividing limits integer rounding; for example, a width of 1080 gives 1080 * 468 / 720 =
        // 702 px.
        int imgHeight = DensityUtil.getScreenWidth() * 468 / 720;
        detail_img.setLayoutParams(new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                imgHeight));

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

        text_detail.setOnClickListener(this);
        text_program.setOnClickListener(this);

        img_back.setOnClickListener(this);
        img_share.setOnClickListener(this);

        img_back1.setOnClickListener(this);
        img_share1.setOnClickListener(this);

        img_back2.setOnClickListener(this);
        img_share2.setOnClickListener(this);

        //优惠券
        view_line = childView.findViewById(R.id.view_line);
        rl_coupon = (RelativeLayout) childView.findViewById(R.id.rl_coupon);
        // The coupon page opens only once getDetailCoupon has filled mListCoupon; before that, or
        // after an empty result, a tap does nothing.
        childView.findViewById(R.id.rl_coupon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNotEmpty(mListCoupon)) {
                    GetCouponActivity.goPage(VoiceDetail2Activity.this, "3", voiceId);
                }

            }
        });
        tv_coupon = (TextView) childView.findViewById(R.id.tv_coupon);

        // Fades the toolbar in as the header collapses and swaps which back and share icons are
        // shown.
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                LogUtil.i("appbar offsetChanged:" + verticalOffset + " " + appBarLayout.getTotalScrollRange());
                // When the total scroll range is 0, alpha stays 255, which is not above 255, so
                // the see-through icon set stays visible.
                int alpha = 255;
                if (appBarLayout.getTotalScrollRange() > 0) {
                    // Evaluated left to right as (|offset| * 255 / range) * 2 in integer maths, so
                    // full opacity is reached at about half the range. Example with range 400:
                    // offset -100 gives 25500 / 400 = 63, times 2 = 126; offset -201 gives 128 * 2
                    // = 256, which is clamped to 255 and switches the icons.
                    alpha = Math.abs(verticalOffset) * 255 / appBarLayout.getTotalScrollRange() * 2;
                }
                if (alpha > 255) {
                    alpha = 255;
                    img_back1.setVisibility(View.VISIBLE);
                    img_share1.setVisibility(View.VISIBLE);
                    img_back.setVisibility(View.GONE);
                    img_share.setVisibility(View.GONE);
                } else {
                    img_back1.setVisibility(View.GONE);
                    img_share1.setVisibility(View.GONE);
                    img_back.setVisibility(View.VISIBLE);
                    img_share.setVisibility(View.VISIBLE);
                }
                // Only the alpha changes; the RGB part of the toolbar colour is fixed.
                toolbar.setBackgroundColor(Color.argb(alpha, 0xfe, 0xb0, 0x30));

                // When the range is 0 this test is always true, so the scroll-to-top button shows
                // at once.
                if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    img_totop.setVisibility(View.VISIBLE);
                } else {
                    img_totop.setVisibility(View.GONE);
                }
            }
        });

        show_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only pages 0 (details) and 1 (episodes) exist, so other positions are ignored.
                // The colours and underline drawables match those set by the tab clicks in
                // onClick.
                switch (position) {
                    case 0:
                        text_detail.setTextColor(Color.parseColor("#ffa000"));
                        text_program.setTextColor(Color.parseColor("#333333"));
                        text_detail.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.shape_voice_line);
                        text_program.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.shape_voiceline_trans);
                        break;
                    case 1:
                        text_detail.setTextColor(Color.parseColor("#333333"));
                        text_program.setTextColor(Color.parseColor("#ffa000"));
                        text_detail.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.shape_voiceline_trans);
                        text_program.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.shape_voice_line);
                        break;


                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Share action for the head bar icon. It builds the same bundle as the share icons in
        // onClick, except for the title prefix and the extra preType entry.
        rightShareClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (voiceModel == null) {
                    showToast("分享失败:无分享内容");
                } else {
                    Bundle args = new Bundle();
                    args.putString("shareTitle", "可听APP：" + voiceModel.getShowTitle());
                    args.putString("shareSummary", voiceModel.getShowSummary());
                    args.putString("shareImage", voiceModel.getThumb());
                    // The share link is built from Http.HTTP_URL, the item's listen-or-audio id
                    // and a fixed state query.
                    args.putString("shareUrl", Http.HTTP_URL + "shareVoice/voiceId/" + voiceModel.getListenOrAudioId() + "?state=2");
                    args.putString("relationId", voiceModel.getListenOrAudioId());
                    args.putString("relationType", "3");
                    args.putString("preType", ServiceLogicUtils.getPreType(VoiceDetail2Activity.this, ServiceLogicUtils.TYPE_VOICE) + "");
                    args.putString("audioId", "");
                    ShareDialog1.newInstance(args).show(getSupportFragmentManager(), "VoiceDetail");
                }
            }
        });

    }

    private void initPage() {
    }

    // Starts NewVoiceDetailActivity, not this class, with the extras id, taste and audioId;
    // getIntentData here reads the same three keys when there is no data URI.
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
        // Read on every resume, so a login completed on LoginActivity is picked up when the user
        // comes back here.
        userId = MySharedPreferencesMgr.getString("sp_userid", "");
        if (mContext != null) {
            YZMagicUtils.pageBrowse(mContext, mContext.getClass().getSimpleName(), "", "", "声度详情");
        }
        Log.e("gacmy", "VoiceDetial:onResume");
    }

    private void getData(String id) {
        // Replaced with a new list on each load, so a reload does not keep the audition tracks of
        // the previous one.
        auditionList = new ArrayList<>();
        DialogUtils.showProgressDialogWithMessage(mContext, "数据加载中");
        new GetApi().getViewVoice(mContext, id, new DefaultHttpCallback<VoiceDetailResultModel>() {
            @Override
            public void onSuccess(String content, VoiceDetailResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                // The rest of this callback uses voiceModel without a null check, so a result is
                // expected whenever onSuccess runs.
                voiceModel = model.getResult();
                int audioSize = 0;
                if (Util.isNotEmpty(voiceModel.courseList)) {
                    audioSize = voiceModel.courseList.size();

                    // Null entries in courseList are skipped. Each remaining episode gets the
                    // anchor face, anchor name and relation id of the parent item.
                    for (int i = 0; i < audioSize; i++) {
                        if (voiceModel.courseList.get(i) != null) {
                            Audio tempAudio = voiceModel.courseList.get(i);
                            tempAudio.setAnchorFace(voiceModel.anchorFace);
                            tempAudio.setAnchorName(voiceModel.anchorName);
                            tempAudio.setRelationId(voiceModel.getListenOrAudioId());
                            /*判断当前声度节目是否已存在*/
                            Audio temp = LiteOrmHelper.getInstance().queryById(tempAudio.getAudioId(),Audio.class);
                            // A saved row for this audio id wins for play progress, download state
                            // and progress, local and save paths, auto flags and tag name, so
                            // progress made on this device is kept over the server copy.
                            if (temp != null){
                                /*播放进度*/
                                tempAudio.setPlayLong(temp.getPlayLong());
                                /*下载进度*/
                                tempAudio.downProgress=temp.downProgress;
                                /*是否自动重命名*/
                                tempAudio.setAutoRename(temp.isAutoRename());
                                tempAudio.setAutoResume(temp.isAutoResume());
                                /*标签*/
                                tempAudio.setTagName(temp.getTagName());
                                /*下载状态*/
                                tempAudio.downState=temp.downState;
                                /*本地路径*/
                                tempAudio.setAudioLocalPath(temp.getAudioLocalPath());
                                /*文件保存路径*/
                                tempAudio.setFileSavePath(temp.getFileSavePath());
                            }else{
                                // With no saved row, the tag name is every tag followed by two
                                // spaces; for example, tags "A" and "B" give "A  B  ", trailing
                                // spaces included.
                                String tagName = "";
                                for (int j = 0; j < tempAudio.tags.size(); j++) {
                                    tagName += tempAudio.tags.get(j).tagName + "  ";
                                }
                                tempAudio.setTagName(tagName);

                            }

                            // playAudioId and playIndex come from the parent class. The episode
                            // the player is on is marked, with playStatus 1 while the player is
                            // playing and 2 otherwise.
                            if (tempAudio.getAudioId()==playAudioId){
                                tempAudio.isPlay=true;
                                if (mPlayer != null && mPlayer.isPlaying()){
                                    tempAudio.playStatus=1;
                                }else{
                                    tempAudio.playStatus=2;
                                }
                                playIndex=i;
                            }
                            if (Util.isNotEmpty(tempAudio.isFree) && tempAudio.isFree.equals("1")) {
                                LogUtil.i("isFree " + tempAudio.isFree + " " + tempAudio.getThumbnail() + " " + tempAudio.freeThumb);
                                auditionList.add(tempAudio);
                            }
                            // Starts the requested episode as a one-item playlist at index 0.
                            // Clearing fromUpdate means later episodes with the same id are not
                            // played again during this pass.
                            if (fromUpdate) {
                                if (updateAudioId == tempAudio.getAudioId()) {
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
                }
                detail_hits.setText(voiceModel.getShowPraseNum());
                detail_summary.setText(voiceModel.getShowSummary());
                detail_subs_num.setText(voiceModel.getShowSubNum());
                // The praise icon reflects isprase; supportAdd and supportDel change it only after
                // the server confirms.
                detail_hits.setCompoundDrawablesWithIntrinsicBounds(voiceModel.isprase ? R.mipmap.praise_selected : R.mipmap.praise_default, 0, 0, 0);
                detail_title.setText(voiceModel.getShowTitle());
                appbar_text_title.setText(voiceModel.getShowTitle());
                x.image().bind(detail_img, voiceModel.getThumb(), imageOptions);
                // The episode tab shows the count of courseList, null entries included; for
                // example, 12 episodes give "节目(12)".
                text_program.setText("节目" + "(" + audioSize + ")");
                // Must run after voiceModel is set, because it reads the item's price, free state
                // and promotion and rebuilds the ViewPager.
                updatePrice();

                // The dialog is shown again with the application context, and delayShowHandler
                // hides it after 800 ms, when setDataVisible reveals the content.
                DialogUtils.showProgressDialogWithMessage(getApplicationContext(), "数据加载中");
                delayShowHandler.sendEmptyMessageDelayed(0, 800);
                // The audition page opens on its own only when the intent asked for it with taste
                // "1" and the item is not free to add to the cart.
                if (Util.isNotEmpty(taste) && taste.equals("1")) {
                    if (!voiceModel.freeToAddCart()) {
                        AuditionActivity.goPage(mContext, voiceModel.getShowTitle(), auditionList, voiceModel.getListenOrAudioId(), voiceModel.getPriceInCart());
                    }
                }
            }

            @Override
            public void onNetWorkError(String url) {
                super.onNetWorkError(url);
                // Shows the error panel, whose net_retry button calls getData again.
                layout_net_error.setVisibility(View.VISIBLE);
            }


            @Override
            public void onFinish(String url) {
                super.onFinish(url);
            }
        });
    }

    // Created on the thread that builds the activity and bound to its looper; any message it
    // receives reveals the content.
    Handler delayShowHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            setDataVisible();
        }
    };

    // Each view is null-checked before use, so a delayed message still does no harm.
    private void setDataVisible() {
        DialogUtils.dismiss();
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

    // Runs after each load and again when the countdown ends, so every branch resets the limit row
    // and the original price before setting them again.
    private void updatePrice() {
        detail_permoney.setText(voiceModel.getShowTotalPeriod());//一共几期
        // Items that can go into the cart for free get play and batch-download labels and no
        // coupon row. Other items fetch coupons and get audition and subscribe labels.
        if (voiceModel.freeToAddCart()) {
            detail_sting.setText("批量下载");
            detail_price.setText("播放全部");
            showCoupon(false);
        } else {
            getDetailCoupon("3", voiceId);
            detail_sting.setText("免费试听");
            detail_price.setText("立即订阅");
        }

        layout_limit.setVisibility(View.GONE);
        detail_money.setTextColor(Color.parseColor("#ffa000"));
        detail_origprice.setText("");
        // Price text: free items show "免费". Promotion none shows the price only. Promotion charge
        // shows the price, the struck-through original price and "限时特惠". Any other promotion shows
        // "限免", the struck-through original price and "限时免费". Both promotion cases start the
        // countdown.
        if (voiceModel.isFree()) {
            detail_money.setText("免费");
            detail_money.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            if (voiceModel.getPromotionType() == ListenVoiceBaseModel.Promotion.none) {
                detail_money.setText(voiceModel.getShowPrice());
                detail_money.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            } else if(voiceModel.getPromotionType() == ListenVoiceBaseModel.Promotion.charge){
                detail_money.setText(voiceModel.getShowPrice());
                detail_money.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                String oriPrice = voiceModel.getOriPrice();
                SpannableString spannableString = new SpannableString(oriPrice);
                spannableString.setSpan(new StrikethroughSpan(), 0, oriPrice.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                detail_origprice.setText(spannableString);
                detail_origprice.setTextColor(Color.parseColor("#bbbbbb"));
                layout_limit.setVisibility(View.VISIBLE);
                text_limit.setText("限时特惠");
                startCountDown(voiceModel.countDownTime());
            }else{
                detail_money.setText("限免");
                detail_money.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                String oriPrice = voiceModel.getOriPrice();
                SpannableString spannableString = new SpannableString(oriPrice);
                spannableString.setSpan(new StrikethroughSpan(), 0, oriPrice.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                detail_origprice.setText(spannableString);
                detail_origprice.setTextColor(Color.parseColor("#bbbbbb"));
                layout_limit.setVisibility(View.VISIBLE);
                text_limit.setText("限时免费");
                startCountDown(voiceModel.countDownTime());
            }
        }
        // The pager is rebuilt with a new adapter on each call: details first, then either the
        // downloadable episode list or the not-bought list, chosen by freeToAddCart.
        show_viewpager.removeAllViews();
        ArrayList<String> titles = new ArrayList<>();
        ArrayList<Fragment> fragments = new ArrayList<>();
        titles.add("详情");
        titles.add("节目");
        fragments.add(new VoiceDetailFragment());
        if (voiceModel.freeToAddCart()) {
            LogUtil.i("voiceDetail showViewpager 111");
            fragments.add(VoiceDownFragment.newInstance());
        } else {
            LogUtil.i("voiceDetail showViewpager 222");
            fragments.add(VoiceDownNotBuyFragment.newInstance(null));
        }

        try {
            MyFragmentStatePageAdapter fragmentPageAdapter = new MyFragmentStatePageAdapter(
                    getSupportFragmentManager(), fragments);
            fragmentPageAdapter.setTitleList(titles);
            show_viewpager.setAdapter(fragmentPageAdapter);
            // An offscreen limit equal to the page count keeps both fragments alive when the user
            // switches tabs.
            show_viewpager.setOffscreenPageLimit(fragments.size());
            // Items the user can already play (free to add to the cart, free, or in a limited free
            // promotion) open on the episode tab; all others open on details.
            if (voiceModel.freeToAddCart() || voiceModel.isFree() || voiceModel.getPromotionType() == ListenVoiceBaseModel.Promotion.limitfree) {
                show_viewpager.setCurrentItem(1);
                text_detail.setTextColor(Color.parseColor("#333333"));
                text_program.setTextColor(Color.parseColor("#ffa000"));
            } else {
                show_viewpager.setCurrentItem(0);
                text_program.setTextColor(Color.parseColor("#333333"));
                text_detail.setTextColor(Color.parseColor("#ffa000"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("voiceDetail showViewpager 333 " + e.getMessage());
        }

    }


    // Stops any earlier timer first, so only one countdown updates the labels; ticks come every
    // 1000 ms.
    private void startCountDown(long time) {
        if (timeCount != null) {
            timeCount.stop();
        }
        timeCount = new CustomCountDownTimer(time, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Example: 3,725,000 ms gives 3,725,000 / 3,600,000 = 1 hour, 125,000 / 60,000 = 2
                // minutes and 5,000 / 1,000 = 5 seconds, shown as 01:02:05. Hours are not wrapped,
                // so 25 hours shows as 25.
                int hours = (int) (millisUntilFinished / (1000 * 60 * 60));
                int minutes = (int) (millisUntilFinished % (1000 * 60 * 60) / (1000 * 60));
                int second = (int) (millisUntilFinished % (1000 * 60) / 1000);
                text_hour.setText(String.format("%02d", hours));
                text_minute.setText(String.format("%02d", minutes));
                text_sec.setText(String.format("%02d", second));
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the promotion type is set to "0", the pager returns to
                // details and updatePrice redraws the price area.
                voiceModel.setPromotionType("0");
                show_viewpager.setCurrentItem(0);
                updatePrice();
            }
        };
        timeCount.start();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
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
                if (voiceModel == null) {
                    showToast("分享失败:无分享内容");
                } else {
                    Bundle args = new Bundle();
                    // Same bundle as the head bar share action, but with a different title prefix
                    // and no preType.
                    args.putString("shareTitle", "可听声度：" + voiceModel.getShowTitle());
                    args.putString("shareSummary", voiceModel.getShowSummary());
                    args.putString("shareImage", voiceModel.getThumb());
                    args.putString("shareUrl", Http.HTTP_URL + "shareVoice/voiceId/" + voiceModel.getListenOrAudioId() + "?state=2");
                    args.putString("relationId", voiceModel.getListenOrAudioId());
                    args.putString("relationType", "3");
                    args.putString("audioId", "");
                    ShareDialog1.newInstance(args).show(getSupportFragmentManager(), "VoiceDetail");
                }
                break;

            // Reloads with the current voiceId after a network error.
            case R.id.net_retry:
                getData(voiceId);
                break;

            // The tab clicks collapse the AppBar with animation, so the chosen page gets the full
            // height.
            case R.id.text_detail:
                show_viewpager.setCurrentItem(0);
                appbar.setExpanded(false, true);
                text_detail.setTextColor(Color.parseColor("#ffa000"));
                text_program.setTextColor(Color.parseColor("#333333"));
                text_detail.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.shape_voice_line);
                text_program.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.shape_voiceline_trans);

                break;
            case R.id.text_program:
                show_viewpager.setCurrentItem(1);
                appbar.setExpanded(false, true);
                text_detail.setTextColor(Color.parseColor("#333333"));
                text_program.setTextColor(Color.parseColor("#ffa000"));
                text_program.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.shape_voice_line);
                text_detail.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.shape_voiceline_trans);

                break;
            // Expands the header and posts VoiceToTopEvent on RxBus, so any subscriber can scroll
            // its own list back to the top.
            case R.id.img_totop:
                appbar.setExpanded(true);
                appbar.scrollTo(0, 0);
                RxBus.getInstance().post(new VoiceToTopEvent());

                break;
            case R.id.detail_layout_price:
                if (voiceModel != null) {
                    // When the player's current track is one of this item's episodes, it resumes
                    // if paused and the play page opens. Otherwise the whole episode list plays
                    // from index 0.
                    if (voiceModel.freeToAddCart()) {
                        boolean isTopsPlay = false;
                        if (mPlayer!=null && mPlayer.getPlayingSong()!=null){
                            Audio temp = mPlayer.getPlayingSong();
                            for (Audio audio:voiceModel.courseList){
                                if (audio.getAudioId()==temp.getAudioId()){
                                    //正在播放本声度的节目，打开播放页面
                                    if (mPlayer.isPlaying()){
                                        goToPlayPage();
                                    }else{
                                        mPlayer.play();
                                        goToPlayPage();
                                    }
                                    isTopsPlay = true;
                                }
                            }
                        }
                        if (!isTopsPlay){
                            PlayList playList = new PlayList();
                            playList.addAudio(voiceModel.courseList);
                            playListNow(playList, 0, "ListenAnyTimeFragment");
                        }

                    } else {
                        // Buying needs a login. The goods are sent to settlement as a JSON list
                        // holding one GoodMessageModel with the item id and relation type "3",
                        // along with the cart price.
                        if (Util.isEmpty(userId) || userId.equals("0")) {
                            LoginActivity.goPage(mContext, TAG);
                        } else {
                            Bundle bundle = new Bundle();
                            List<GoodMessageModel> modelList = new ArrayList<>();
                            GoodMessageModel goodMessageModel = new GoodMessageModel(voiceModel.getListenOrAudioId(), "3");
                            modelList.add(goodMessageModel);
                            String goodlist = new Gson().toJson(modelList);
                            bundle.putString("goodlist", goodlist);
                            bundle.putFloat("paymoney", voiceModel.getPriceInCart());
                            bundle.putString("actFrom", "1");
                            bundle.putString("fromTag", "voice");
                            bundle.putString("bookName", "可听声度：" + voiceModel.getShowTitle());
                            SettlementActivity.goPage(mContext, bundle);
                        }
                    }
                }
                break;
            case R.id.detail_hits:
                // Favouriting needs a login; the current isprase value decides between removing
                // and adding, both with change true so the header is updated.
                if (Util.isEmpty(userId) || userId.equals("0")) {
                    LoginActivity.goPage(mContext, "VoiceDetail");
                } else {
                    if (voiceModel.isprase) {
                        supportDel(true, voiceModel.getListenOrAudioId(), "0", null);
                    } else {
                        supportAdd(true, "0", voiceModel.getListenOrAudioId(), "0", null);
                    }
                }
                break;
            case R.id.detail_layout_st:
                // Batch download needs a login and at least one episode not yet downloaded; the
                // early break skips opening BatchDownActivity. Items that are not free to add to
                // the cart open the audition page instead.
                if (voiceModel.freeToAddCart()) {
                    if (Util.isEmpty(userId) || userId.equals("0")) {
                        LoginActivity.goPage(mContext, "VoiceDetail");
                    } else {
                        if (!hasItemToDown()) {
                            showToast("当前无可下载音频");
                            break;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("id", voiceId);
                        BatchDownActivity.goPage(mContext, bundle);
                    }
                } else {
                    AuditionActivity.goPage(mContext, voiceModel.getShowTitle(), auditionList, voiceModel.getListenOrAudioId(), voiceModel.getPriceInCart());
                }
                break;

        }
    }

    // Public, so other code can set the buy button back to the batch-download label and icon.
    public void showDP1() {
        detail_price.setText("批量下载");
        detail_price.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.download_default, 0, 0, 0);
    }

    // Collapses the header as well and switches the buy button to the cancel-download label and
    // icon.
    public void showDP2() {
        appbar.setExpanded(false, true);
        detail_price.setText("取消下载");
        detail_price.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.finance_close, 0, 0, 0);
    }

    // 是否还有未下载完成（downState != 2）的节目
    private boolean hasItemToDown() {
        boolean hasDownItem = false;
        // Returns true at the first non-null episode whose downState is not 2. It returns false
        // for a missing model, an empty list, or when every episode has downState 2.
        if (Util.isNotEmpty(voiceModel) && Util.isNotEmpty(voiceModel.courseList)) {
            for (int j = 0; j < voiceModel.courseList.size(); j++) {
                if (Util.isNotEmpty(voiceModel.courseList.get(j))) {
                    if (voiceModel.courseList.get(j).downState != 2) {
                        return true;
                    }
                }
            }
            return hasDownItem;
        } else {
            return hasDownItem;
        }
    }


    // Posts a favourite for relation type "3". The UI changes only in onSuccess: with change true
    // the header icon, isprase and praseNum are updated, otherwise only tempAudio is marked, so
    // tempAudio must not be null when change is false.
    private void supportAdd(final boolean change, final String logType, final String relationId, String keyId, final Audio tempAudio) {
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
                YZMagicUtils.collect(VoiceDetail2Activity.this, "3", relationId);
                if (change) {
                    detail_hits.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.praise_selected, 0, 0, 0);
                    voiceModel.isprase = true;
                    // The count changes on this side after success, so the shown number moves by
                    // one without a reload; for example, 10 becomes 11.
                    voiceModel.praseNum++;
                    detail_hits.setText(voiceModel.getShowPraseNum());
                } else {
                    tempAudio.isprase = true;
                }
            }
        });
    }

    // Mirror of supportAdd with logType fixed to "0". With change true the header is reverted and
    // the count drops by one; otherwise data must not be null, since it is marked instead.
    private void supportDel(final boolean change, final String relationId, String keyId, final Audio data) {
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
                YZMagicUtils.cancelCollect(VoiceDetail2Activity.this, "3", relationId);
                if (change) {
                    detail_hits.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.praise_default, 0, 0, 0);
                    voiceModel.isprase = false;
                    voiceModel.praseNum--;
                    detail_hits.setText(voiceModel.getShowPraseNum());
                } else {
                    data.isprase = false;
                }
            }
        });
    }

    @Override
    protected Subscription subscribeEvents() {
        return RxBus.getInstance().toObservable().subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                if (o instanceof PaySuccessEvent) {
                    Log.e("gacmy", "paysuccess");
                    getData(voiceId);
                }

            }
        });
    }

    // Filled only by a successful getDetailCoupon. The coupon row's click handler checks it and
    // does nothing while it is empty.
    List<CouponModel> mListCoupon = new ArrayList<>();

    // The divider and the coupon row are always shown or hidden together.
    private void showCoupon(boolean isShow) {
        if (isShow) {
            view_line.setVisibility(View.VISIBLE);
            rl_coupon.setVisibility(View.VISIBLE);
        } else {
            view_line.setVisibility(View.GONE);
            rl_coupon.setVisibility(View.GONE);
        }

    }

    // Asks for coupons of the given type and id; this page passes "3" and voiceId. A non-empty
    // result replaces the list and shows its count, for example "当前有2张优惠券" for two coupons. A null
    // or empty result, or a failure, hides the row.
    private void getDetailCoupon(String type, String id) {
        GetApi getApi = new GetApi();
        getApi.getDetailConpoun(this, new DefaultHttpCallback<DetailCouponResultModel>() {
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

}
