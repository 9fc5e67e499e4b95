/*
 * Runs the launch screen. On create it sets the window full screen, drops a duplicate launcher
 * instance, sets the push alias off the main thread, and starts several requests whose results are
 * cached in shared preferences or static fields on FMApplication. A launch that carries a data Uri
 * is handed to the TorvaVexAPIFactory router, whose listener turns the Uri into a target Intent
 * through getIntentData. A plain launch waits 1500 ms and then fetches the splash ad. The ad
 * result goes to myHandler, which either shows the chosen image with a skip countdown or passes
 * straight to myHandlerAdv, and myHandlerAdv picks the guide, main or login-guide screen and
 * finishes this activity.
 */
package com.symevex.yzfm.module.startmodule;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import cn.jpush.android.api.JPushInterface;

import com.framework.base.BaseActivity;
import com.framework.base.YZMagicUtils;
import com.framework.http.GetApiUtil;
import com.framework.http.Http;
import com.framework.http.impl.DefaultHttpCallback;
import com.framework.utils.LogoutUtils;
import com.framework.utils.MySharedPreferencesMgr;
import com.framework.utils.Util;
import com.google.gson.Gson;
import com.symevex.yzfm.R;
import com.symevex.yzfm.ServiceLogicUtils;
import com.symevex.yzfm.base.FMApplication;
import com.symevex.yzfm.bean.AboutUsModel;
import com.symevex.yzfm.bean.BlackFlagModel;
import com.symevex.yzfm.bean.ImageModel;
import com.symevex.yzfm.bean.PicListModel;
import com.symevex.yzfm.bean.SpashModel;
import com.symevex.yzfm.bean.SplashResModel;
import com.symevex.yzfm.http.GetApi;
import com.symevex.yzfm.module.booklistmodule.activity.BookDetailActivity;
import com.symevex.yzfm.module.booklistmodule.activity.BooklistActivity;
import com.symevex.yzfm.module.couponmoudule.activity.MyCouponActivity;
import com.symevex.yzfm.module.lastversion.BigMasterListActivity;
import com.symevex.yzfm.module.lastversion.NewExcellentDetailActivity;
import com.symevex.yzfm.module.lastversion.NewVoiceDetailActivity;
import com.symevex.yzfm.module.listendetailmodule.activity.ListenDetailActivity;
import com.symevex.yzfm.module.listenlistmodule.activity.ListenListActivity;
import com.symevex.yzfm.module.loginmodule.activity.FirstLoginGuideActivity;
import com.symevex.yzfm.module.mainchoicemodule.fragment.BannerPage1;
import com.symevex.yzfm.module.mainmodule.activity.MainActivity;
import com.symevex.yzfm.module.qingting.activity.QTDetailActivity;
import com.symevex.yzfm.module.voicedetailmodule.activity.AudioContentActivity;
import com.symevex.yzfm.resultmodel.AboutUsResultModel;
import com.symevex.yzfm.resultmodel.BlackFlagResultMode;
import com.symevex.yzfm.resultmodel.DictionaryResultModel;
import com.symevex.yzfm.resultmodel.RechargeResultModel;
import com.symevex.yzfm.view.CustomCountDownTimer;
import com.symevex.yzfm.view.NoDoubleClickListener;
import com.huawei.android.hms.agent.HWUtils;
import com.albenex.fmplayer.utils.ImageUtils;
import com.torvavex.ProcessPathListener;
import com.torvavex.TorvaVexAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.common.util.DensityUtil;
import org.xutils.common.util.LogUtil;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 启动
 */
@ContentView(R.layout.activity_start)
public class SplashActivity extends BaseActivity {
    @ViewInject(R.id.ivSplash)
    ImageView ivSplash;
    /**
     * Ad result from the splash response, set only when a usable image was found. setCountText and
     * the image click handler both read it, so they must run only after message 1.
     */
    SpashModel spashModel;
    private String mPicModel = "";
    /**
     * Center-crop options that ignore GIFs, skip the fade-in, use the memory cache and show
     * bg_splash while loading and on failure.
     */
    ImageOptions imageOptions = new ImageOptions.Builder().setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
            .setImageScaleType(ImageView.ScaleType.CENTER_CROP).setIgnoreGif(true).setFadeIn(false).setUseMemCache(true)
            .setLoadingDrawableId(R.mipmap.bg_splash).setFailureDrawableId(R.mipmap.bg_splash).build();

    public static ArrayList<PicListModel> guidPicList = new ArrayList<PicListModel>();
    /**
     * Stored user id, read when the activity is constructed. The background task in onCreate
     * blanks it when no mobile number is stored, before it is used for the push alias.
     */
    String userId = MySharedPreferencesMgr.getString("sp_userid", "");
    /**
     * Push-alias preference, which defaults to true when never set; when it is false the alias is
     * always set to "0".
     */
    boolean isCheck2Auto = MySharedPreferencesMgr.getBoolean("sp_ispush2auto", true);

    /**
     * Fires once, 1500 ms after goHome posts to it on a launch without Uri data, and starts the ad
     * request.
     */
    private Handler delayHander = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            getAdPic();
        }
    };
    @ViewInject(R.id.tv_ad)
    TextView tv_ad;
    /**
     * Countdown shown on tv_ad. It stays null when no ad is shown, which is why stop is guarded by
     * null checks.
     */
    CountTimer mTimer;
    /**
     * Paths handed to the router's process call in goHome for launches that carry a Uri.
     */
    String[] processPath = {"bigMaster", "voice/detail", "listen/detail", "book/detail", "course/detail", "album/detail", "index", "top", "gift", "linkUrl", "audioContent/detail", "coupons"};

    /**
     * Splash images kept by getAdPic, ordered 720x1280 first, then 1080x1920, then 1080x2160;
     * loadIndex points into this list.
     */
    List<ImageModel> listModel;

    /**
     * Posted 500 ms after the ad image is shown. It reveals the skip label at 3 and starts a 4000
     * ms countdown that ticks every 1000 ms.
     */
    private Handler loadAdDelayHander = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            tv_ad.setVisibility(View.VISIBLE);
            setCountText(3);
            mTimer = new CountTimer(4000, 1000);
            mTimer.start();
        }
    };

    /**
     * Set when the user taps skip, so that a later countdown tick at zero does not post a second
     * navigation message.
     */
    private boolean isJumped = false;

    /**
     * Ad-result handler. Message 0 means there is no ad to show and goes straight to navigation;
     * message 1 shows listModel at loadIndex. goHome sets canRun false for Uri launches, so
     * neither branch runs then.
     */
    MyHandler myHandler = new MyHandler(this) {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (canRun) {
                if (msg.what == 0) {
                    myHandlerAdv.sendEmptyMessageDelayed(0, 0);
                } else if (msg.what == 1) {
                    // loadIndex has already been clamped to listModel, and the list is non-empty
                    // on this path, so the get stays in range.
                    ImageUtils.loadSplash(listModel.get(loadIndex).getImgPath(), ivSplash, R.mipmap.bg_splash);

                    // A tap on the ad stops the countdown so it cannot also navigate. It then
                    // passes the ad's relation type, id, jump url and share data to
                    // ServiceLogicUtils.adGo and closes the splash.
                    ivSplash.setOnClickListener(new DebouncingOnClickListener() {
                        @Override
                        public void doClick(View v) {
                            if (mTimer != null) {
                                mTimer.stop();
                            }
                            ServiceLogicUtils.adGo(110, spashModel.getRelationType(), spashModel.getRelationId(),
                                    SplashActivity.this, spashModel.getJumpUrl(), spashModel.getShareTitle(),
                                    spashModel.getShareDesc(), spashModel.getSharePic(), spashModel.getShareTitle());
                            finish();
                        }
                    });
                    // Skip sets isJumped before navigating, so the countdown's zero tick does not
                    // post navigation again.
                    tv_ad.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View v) {
                            isJumped = true;
                            myHandlerAdv.sendEmptyMessageDelayed(0, 0);
                        }
                    });
                    // The skip label and countdown start 500 ms after the image, not together with
                    // it.
                    loadAdDelayHander.sendEmptyMessageDelayed(0, 500);
                }
            }
        }
    };

    /**
     * Final navigation; every branch finishes this activity. sp_startup defaults to true, so the
     * first run (or any run where the flag is missing) goes to GuideActivity and clears the flag.
     * Later runs go to MainActivity with the launch Uri when logged in, and to
     * FirstLoginGuideActivity otherwise.
     */
    MyHandler myHandlerAdv = new MyHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            boolean startup = MySharedPreferencesMgr.getBoolean("sp_startup", true);
            Log.e("SplashActivity", "--->startup=" + startup);

            if (startup) { //第一次启动后跳转到新手指引页
                MySharedPreferencesMgr.setBoolean("sp_startup", false);
                GuideActivity.goPage(SplashActivity.this);
                finish();
            } else {
                if (ServiceLogicUtils.isLogin()) {
                    Log.e("devlog", "跳过广告********************");
                    MainActivity.goPage(mContext, getIntent().getData());
                }
                else {
                    FirstLoginGuideActivity.goPage(SplashActivity.this);
                }
                finish();
            }
        }
    };

    /**
     * true sets FLAG_FULLSCREEN through the window attributes and adds FLAG_LAYOUT_NO_LIMITS so
     * content can draw under the system bars; false clears both flags. This class only calls
     * full(true).
     */
    private void full(boolean enable) {
        if (enable) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(lp);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attr);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window flags are applied before super.onCreate runs.
        full(true);
        super.onCreate(savedInstanceState);
        HWUtils.connect(this);
        HWUtils.checkUpdate(this);
        setSwipeBackEnable(false);
        // 防止出现双实例
        if (!isTaskRoot()) {
            // When this activity is not the task root and was started from the launcher with
            // ACTION_MAIN, the app's task already exists. Finishing here brings that task forward
            // instead of opening a second splash.
            Intent mainIntent = getIntent();
            String action = mainIntent.getAction();
            LogUtil.e("====77===>SplashActivity");
            if (mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER) && action.equals(Intent.ACTION_MAIN)) {
                LogUtil.e("====79===>SplashActivity");
                finish();
                return;
            }
        }
        //是否处于启动页标志
        MySharedPreferencesMgr.setBoolean("showAct", true);
        // Runs off the main thread. It clears stored user info when no mobile number is saved,
        // then sets the push alias to the user id. The alias is "0" instead when push is off, the
        // id is empty, or the id is "0".
        new AsyncTask<String, String, String>() {
            @Override
            protected String doInBackground(String... strings) {
                if (TextUtils.isEmpty(MySharedPreferencesMgr.getString("sp_mobile", ""))) {
                    LogoutUtils.clearUserInfo(SplashActivity.this);
                    userId = "";
                }
                if (isCheck2Auto && Util.isNotEmpty(userId) && !userId.equals("0")) {
                    JPushInterface.setAlias(mContext, 110, userId);
                } else {
                    JPushInterface.setAlias(mContext, 110, "0");
                }
                return "";
            }

        }.execute();
        //torvavex
        TorvaVexAPIFactory.createAPI(this).registerWithAnnotation(this);
        // The skip label stays hidden until loadAdDelayHander reveals it.
        tv_ad.setVisibility(View.GONE);
        // These requests run alongside goHome. Their callbacks only fill caches, so none of them
        // holds up navigation.
        getBlackCardFlag();
        getAbout();
        //保存字典数据
        getDictionary();
        goHome();
        getRechargeList();
    }

    /**
     * 启动页跳转
     */
    private void goHome() {
        //带链接数据启动时由yzlink处理跳转
        if (getIntent() != null && getIntent().getData() != null) {
            Log.e("devlog", "splash getIntentData: " + getIntent().toString() + " " + getIntent().getData());
            // Uri launches skip the ad entirely: the router handles the Uri, and this listener
            // builds the target Intent from the launch Intent.
            TorvaVexAPIFactory.createAPI(this)
                    .process(processPath)
                    .setProcessPathListener(new ProcessPathListener() {
                        @Override
                        public void process(String authority, Map<String, String> parameters, boolean appisStarted) {
                            Log.e("devlog", "手动处理跳转");
                            Intent intentSend = getIntentData(getApplicationContext(), getIntent());
                            // If the app is already running, only the target screen is started.
                            // Otherwise MainActivity is stacked below it in one startActivities
                            // call, so backing out of the target lands on the main screen. Both
                            // paths need FLAG_ACTIVITY_NEW_TASK because they start from the
                            // application context.
                            if (appisStarted) {
                                Log.e("devlog", "app已经启动了");
                                intentSend.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                getApplicationContext().startActivity(intentSend);
                            } else {
                                Intent main = new Intent(SplashActivity.this, MainActivity.class);
                                main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intentSend.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                Intent[] intents = {main, intentSend};
                                getApplicationContext().startActivities(intents);
                            }
                        }

                        @Override
                        public void onFinish() {
                            // The router's finish callback closes the splash once routing is done.
                            finish();
                        }
                    }).router(getIntent().getData());

            // Disables myHandler for Uri launches so the ad flow cannot also navigate.
            myHandler.canRun = false;
        } else {
            // Without Uri data, delayHander starts the ad fetch after 1500 ms.
            delayHander.sendEmptyMessageDelayed(0, 1500);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only logs; a new Intent delivered to a running splash is not routed.
        super.onNewIntent(intent);
        Log.e("devlog", "onNewIntent" + intent.toString());
    }

    /**
     * Maps a launch Uri to an Intent by its host. A null intent gives null, and an intent without
     * a Uri gives an Intent with no target class. For most hosts an empty or "0" id opens a list
     * screen, any other id opens a detail screen with the id as an extra, and unknown hosts open
     * MainActivity. Example: host listen with id=42 gives ListenDetailActivity with extra id "42".
     */
    public Intent getIntentData(Context context, Intent intent) {
        Log.e("devlog", "MainActivity getIntentData " + intent);
        if (null == intent) {
            return null;
        }
        Intent i = new Intent();
        Uri uri = intent.getData();
        if (null == uri) {
            return i;
        }
        String scheme = uri.getScheme();
        String from = uri.getHost();
        String path = uri.getPath();
        String last = uri.getLastPathSegment();
        // taste and audioId are used only by the voice branch; comment, rType and rId only by the
        // audioContent branch.
        String id = uri.getQueryParameter("id");
        final String mark = uri.getQueryParameter("comment");
        final String rType = uri.getQueryParameter("rType");
        final String rId = uri.getQueryParameter("rId");
        String taste = uri.getQueryParameter("taste");
        final String mAudioId = uri.getQueryParameter("audioId");
        YZMagicUtils.magicStart(SplashActivity.this, scheme);

        if ("voice".equals(from)) {
            if (Util.isEmpty(id) || id.equals("0")) {
                i.setClass(context, BigMasterListActivity.class);
            } else {
                i.setClass(context, NewVoiceDetailActivity.class);
                i.putExtra("id", id);
                i.putExtra("taste", taste);
                i.putExtra("audioId", mAudioId);
            }
        } else if ("album".equals(from)) {
            if (Util.isEmpty(id) || id.equals("0")) {
                i.setClass(context, BigMasterListActivity.class);
            } else {
                try {
                    i.putExtra("id", Integer.parseInt(id));
                    i.setClass(context, QTDetailActivity.class);
                    i.putExtra("qtId", 0);
                } catch (NumberFormatException e) {
                    i.setClass(context, BigMasterListActivity.class);
                }
            }
        } else if ("listen".equals(from)) {
            if (Util.isEmpty(id) || id.equals("0")) {
                i.setClass(context, ListenListActivity.class);
            } else {
                Log.e("devlog", "听书详情intent设置");
                i.setClass(context, ListenDetailActivity.class);
                i.putExtra("id", id);
            }
        } else if ("audioContent".equals(from)) {
            // audioContent always opens AudioContentActivity, even without an id, and sets useApi
            // to true.
            i.setClass(mContext, AudioContentActivity.class);
            i.putExtra("id", id);
            i.putExtra("rType", rType);
            i.putExtra("rId", rId);
            i.putExtra("useApi", true);
            i.putExtra("comment", mark);
        } else if ("top".equals(from)) {
            // top keeps the Uri on the Intent so MainActivity receives it.
            i.setClass(context, MainActivity.class);
            i.setData(uri);
        } else if ("book".equals(from)) {
            if (Util.isEmpty(id) || id.equals("0")) {
                i.setClass(mContext, BooklistActivity.class);
            } else {
                i.setClass(context, BookDetailActivity.class);
                if (Util.isNotEmpty(id)) {
                    i.putExtra("id", id);
                }
            }
        } else if ("linkUrl".equals(from)) {
            // The target url comes from the url query parameter. It goes into a Bundle for
            // BannerPage1 with an empty title and a fixed addrType of "23".
            String url = uri.getQueryParameter("url");
            Log.e("devlog", "url:" + url);
            Bundle bundle = new Bundle();
            bundle.putString("title", "");
            bundle.putString("url", url);
            bundle.putString("addrType", "23");
            i.setClass(context, BannerPage1.class);
            i.putExtras(bundle);
        } else if ("course".equals(from)) {
            if (Util.isEmpty(id) || id.equals("0")) {
                i.setClass(context, BigMasterListActivity.class);
            } else {
                i.setClass(context, NewExcellentDetailActivity.class);
                i.putExtra("id", id);
            }
        } else if ("coupons".equals(from)) {//查看优惠券
            // Coupons need a stored user id; a missing or "0" id falls back to MainActivity.
            String uid = MySharedPreferencesMgr.getString("sp_userid", "0");
            if (TextUtils.isEmpty(uid) || "0".equals(uid)) {
                i.setClass(context, MainActivity.class);
            } else {
                i.setClass(context, MyCouponActivity.class);
            }
        } else if ("master".equals(from)) {//大咖堂
            i.setClass(context, BigMasterListActivity.class);
        } else {
            i.setClass(context, MainActivity.class);
        }
        return i;
    }

    private void getAbout() {
        // Caches the about-us fields in shared preferences: service contacts, logo, version,
        // upgrade flag, package size and url, and version name. A null model or result leaves the
        // cache unchanged.
        new GetApiUtil().get(mContext, Http.HTTP_URL + "v3/about", new DefaultHttpCallback<AboutUsResultModel>() {
            @Override
            public void onSuccess(String content, AboutUsResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                if (model != null && model.getResult() != null) {
                    AboutUsModel aboutUsModel = model.getResult();
                    MySharedPreferencesMgr.setString("sp_aboutwechat", aboutUsModel.getServiceWeChat());
                    MySharedPreferencesMgr.setString("sp_aboutmail", aboutUsModel.getServiceMail());
                    MySharedPreferencesMgr.setString("sp_aboutlogo", aboutUsModel.getLogo());
                    // Integer.parseInt throws on non-numeric text, and in that case none of the
                    // keys after this line are saved.
                    MySharedPreferencesMgr.setInt("sp_aboutversion", Integer.parseInt(aboutUsModel.getVersion()));
                    MySharedPreferencesMgr.setString("sp_aboutapplog", aboutUsModel.getApplog());

                    MySharedPreferencesMgr.setInt("sp_upgrade", aboutUsModel.getUpgrade());
                    MySharedPreferencesMgr.setString("sp_appSize", aboutUsModel.getSize());
                    MySharedPreferencesMgr.setString("sp_appUrl", aboutUsModel.getAppurl());
                    MySharedPreferencesMgr.setString("sp_versionName", aboutUsModel.getVersionName());
                }
            }
        });
    }

    /**
     * 获取已办卡用户标识
     */
    private void getBlackCardFlag() {
        GetApi getApi = new GetApi();
        // Stores the flag list in the static FMApplication.BLACKFLAGLIST. The response data must
        // be a BlackFlagModel, or the cast throws.
        getApi.getBlackCardFlag(this, new DefaultHttpCallback<BlackFlagResultMode>() {
            @Override
            public void onSuccess(String content, BlackFlagResultMode model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                if (model != null) {
                    FMApplication.BLACKFLAGLIST = ((BlackFlagModel) model.data).getList();
                }
            }
        });
    }

    private void getDictionary() {
        // On success the raw JSON is cached under sp_dictionary and parsed. On failure the last
        // cached copy is parsed instead, and nothing happens if no copy exists yet.
        new GetApi().getDictionary(mContext, new DefaultHttpCallback() {
            @Override
            public void onSuccessSource(String content, String url) {
                super.onSuccessSource(content, url);
                LogUtil.i("dictionary:" + content);
                MySharedPreferencesMgr.setString("sp_dictionary", content);
                initDictionary(content);
            }

            @Override
            public void onFailure(Throwable error, String content, String url) {
                super.onFailure(error, content, url);
                String result = MySharedPreferencesMgr.getString("sp_dictionary", "");
                if (Util.isNotEmpty(result)) {
                    initDictionary(result);
                }
            }
        });
    }

    /**
     * Loads three lookup maps into FMApplication from the dictionary JSON. Any exception, such as
     * malformed JSON or a null result, is printed and swallowed, and setters that already ran stay
     * applied.
     */
    private void initDictionary(String content) {
        try {
            DictionaryResultModel model = new Gson().fromJson(content, DictionaryResultModel.class);
            FMApplication.setEduMap(model.getResult().edu_id);
            FMApplication.setTypeMap(model.getResult().typ_id);
            FMApplication.setOrderMap(model.getResult().order_cycle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the skip label: the shorter label when getIsAd() is 0, the ad label otherwise,
     * followed by the number coloured across its full length. Example: value 3 appends the label,
     * then "3" with the span covering 0 to 1. spashModel must already be set.
     */
    private void setCountText(int value) {
        tv_ad.setText("");
        if (spashModel.getIsAd() == 0) {
            tv_ad.append("跳过 ");
            SpannableString spanString = new SpannableString("" + value);
            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#ffa000"));
            spanString.setSpan(span, 0, ("" + value).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_ad.append(spanString);
        } else {
            tv_ad.append("跳过广告 ");
            SpannableString spanString = new SpannableString("" + value);
            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#ffa000"));
            spanString.setSpan(span, 0, ("" + value).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_ad.append(spanString);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTimer != null) {
            mTimer.stop();
        }
    }

    /**
     * Index into listModel, chosen from the screen ratio in getAdPic.
     */
    int loadIndex = 0;
    String mPicSplash2 = "";

    /**
     * Countdown behind the skip label. Navigation happens in onTick, not in onFinish.
     */
    class CountTimer extends CustomCountDownTimer {

        public CountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The cast binds before the division, giving whole seconds left: 2999 ms gives 2, and
            // 999 ms gives 0.
            int value = (int) millisUntilFinished / 1000;
            // On a tick with under a second left, it shows 1, navigates unless skip already did,
            // and calls onFinish, which is empty here.
            if (value == 0) {
                setCountText(1);
                if (!isJumped)
                    myHandlerAdv.sendEmptyMessageDelayed(0, 0);
                if (mTimer != null) {
                    mTimer.onFinish();
                }
            } else {
                setCountText(value);
            }
        }

        @Override
        public void onFinish() {

        }
    }

    /**
     * 获取广告图
     */
    private void getAdPic() {
        // Keeps only entries with system type 1 and collects them in three passes by size:
        // 720x1280, then 1080x1920, then 1080x2160. Other sizes are dropped, so with one image per
        // size the list position matches the size.
        new GetApi().getSpashAd(this, new DefaultHttpCallback<SplashResModel>() {
            @Override
            public void onSuccess(String content, SplashResModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                if (model != null && model.getResult() != null && !Util.isEmpty(model.getResult().getRelations())) {//广告
                    listModel = new ArrayList<>();
                    for (int i = 0; i < model.getResult().getRelations().size(); i++) {//720
                        if (model.getResult().getRelations().get(i).getSystemType() == 1) {
                            if ("720x1280".equals(model.getResult().getRelations().get(i).getSize())) {
                                listModel.add(model.getResult().getRelations().get(i));
                            }
                        }
                    }
                    for (int i = 0; i < model.getResult().getRelations().size(); i++) {//1080*1920
                        if (model.getResult().getRelations().get(i).getSystemType() == 1) {
                            if ("1080x1920".equals(model.getResult().getRelations().get(i).getSize())) {
                                listModel.add(model.getResult().getRelations().get(i));
                            }
                        }
                    }
                    for (int i = 0; i < model.getResult().getRelations().size(); i++) {//1080*2160
                        if (model.getResult().getRelations().get(i).getSystemType() == 1) {
                            if ("1080x2160".equals(model.getResult().getRelations().get(i).getSize())) {
                                listModel.add(model.getResult().getRelations().get(i));
                            }
                        }
                    }

                    // Picks the image by height divided by width: above 1.89 gives index 2, above
                    // 1.69 gives 1, otherwise 0. Example: 1080x2340 is about 2.17 and gives 2;
                    // 1080x1920 is about 1.78 and gives 1; 1200x1600 is 1.33 and gives 0.
                    double width = DensityUtil.getScreenWidth();
                    double height = DensityUtil.getScreenHeight();
                    if (height / width > 1.89) {
                        loadIndex = 2;
                    } else if (height / width > 1.69) {
                        loadIndex = 1;
                    } else {
                        loadIndex = 0;
                    }

                    // Clamps to the last entry, so with only two images a tall screen's 2 becomes
                    // 1. An empty list goes to message 0 next, so the clamped value is never used
                    // to read it.
                    loadIndex = loadIndex > listModel.size() - 1 ? listModel.size() - 1 : loadIndex;
                    if (Util.isEmpty(listModel)) {
                        myHandler.sendEmptyMessageDelayed(0, 0);
                    } else {
                        // spashModel is set before message 1 is posted, because the click handler
                        // and the label read it.
                        spashModel = model.getResult();
                        myHandler.sendEmptyMessageDelayed(1, 0);
                    }
                } else {
                    // A null result, empty relations, a network error or a failure all post
                    // message 0, which goes straight to navigation.
                    myHandler.sendEmptyMessageDelayed(0, 0);
                }
            }

            @Override
            public void onNetWorkError(String url) {
                super.onNetWorkError(url);
                myHandler.sendEmptyMessageDelayed(0, 0);
            }

            @Override
            public void onFailure(Throwable error, String content, String url) {
                super.onFailure(error, content, url);
                myHandler.sendEmptyMessageDelayed(0, 0);
            }
        });
    }

    /**
     * 获取充值金额列表
     */
    private void getRechargeList() {
        // Stores the recharge amount list in FMApplication and the raw JSON under
        // sp_rechargemodel, but only when the list is present. The error and finish overrides just
        // call the base callback.
        GetApiUtil getApiUtil = new GetApiUtil();
        getApiUtil.get(this, Http.HTTP_URL_NET + "AppConfig/GetRechargeList", new DefaultHttpCallback<RechargeResultModel>() {
            @Override
            public void onSuccess(String content, RechargeResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                if (model != null && model.getResult() != null && model.getResult().getList() != null) {
                    FMApplication.setaMount(model.getResult().getList());
                    MySharedPreferencesMgr.setString("sp_rechargemodel", content);
                }
            }

            @Override
            public void onNetWorkError(String url) {
                super.onNetWorkError(url);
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
}
