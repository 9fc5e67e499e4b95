/*
 * Runs the app's home screen: three tab pages in a ViewPager, a left navigation drawer, routing of
 * incoming deep-link Uris to list or detail screens, and the home screen's back-key handling.
 * onCreate builds the pager and drawer, starts PlaybackService and routes the launch intent, and
 * onNewIntent routes any later intent the same way. Each onResume refreshes push tags and alias,
 * the cart count, the drawer header and the black-card state, and may check for a gift dialog.
 * Campaign popups come from server responses, and per-campaign show counts are kept in shared
 * preferences. RxBus events switch tabs, re-run the QingTing login or refresh the drawer header.
 */
package com.symevex.yzfm.module.mainmodule.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.internal.NavigationMenuView;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.jpush.android.api.JPluginPlatformInterface;
import cn.jpush.android.api.JPushInterface;

import com.flyco.tablayout.SlidingTabLayout;
import com.framework.adapter.MyFragmentPageAdapter;
import com.framework.base.JpushSet;
import com.framework.base.MyApplication;
import com.framework.base.YZMagicUtils;
import com.framework.event.BlackCardEvent;
import com.framework.event.ShowBuyedListenEvent;
import com.framework.http.GetApiUtil;
import com.framework.http.Http;
import com.framework.http.impl.DefaultHttpCallback;
import com.framework.utils.ActDialogUtils;
import com.framework.utils.MySharedPreferencesMgr;
import com.framework.utils.UmengUtils;
import com.framework.utils.Util;
import com.framework.view.dialog.DialogEventInterface.ActDialogEventInterface;
import com.symevex.yzfm.R;
import com.symevex.yzfm.ServiceLogicUtils;
import com.symevex.yzfm.base.FMApplication;
import com.symevex.yzfm.bean.ActModel;
import com.symevex.yzfm.bean.BlackCardModel;
import com.symevex.yzfm.bean.GoodResModel;
import com.symevex.yzfm.bean.LoginSuccessEvent;
import com.symevex.yzfm.bean.ShareModel;
import com.symevex.yzfm.bean.UpdateUserHead;
import com.symevex.yzfm.http.GetApi;
import com.symevex.yzfm.module.booklistmodule.activity.BookDetailActivity;
import com.symevex.yzfm.module.booklistmodule.activity.BooklistActivity;
import com.symevex.yzfm.module.couponmoudule.activity.MyCouponActivity;
import com.symevex.yzfm.module.excellentcoursesmodule.activity.ExcellentCoursesDetailActivity;
import com.symevex.yzfm.module.excellentcoursesmodule.activity.ExcellentCoursesListActivity;
import com.symevex.yzfm.module.findmodule.fragment.FindNewFragment;
import com.symevex.yzfm.module.listendetailmodule.activity.ListenDetailActivity;
import com.symevex.yzfm.module.listenlistmodule.activity.ListenListActivity;
import com.symevex.yzfm.module.mainchoicemodule.fragment.BannerPage1;
import com.symevex.yzfm.module.mainchoicemodule.fragment.NewChoiceScrollFragment;
import com.symevex.yzfm.module.minenewmodule.fragment.MineNewFragment;
import com.symevex.yzfm.module.qingting.activity.QTDetailActivity;
import com.symevex.yzfm.module.qingting.activity.QTListActivity;
import com.symevex.yzfm.module.sharemodule.dialog.ShareActDialogUtils;
import com.symevex.yzfm.module.voicedetailmodule.activity.AudioContentActivity;
import com.symevex.yzfm.module.voicedetailmodule.activity.VoiceDetail2Activity;
import com.symevex.yzfm.module.voicelistmodule.activity.VoiceListActivity;
import com.symevex.yzfm.resultmodel.ActResultModel;
import com.symevex.yzfm.resultmodel.BlackCardResultModel;
import com.symevex.yzfm.resultmodel.DataIntResultModel;
import com.symevex.yzfm.utils.JumpUtils;
import com.symevex.yzfm.utils.QTLoginUtils;
import com.symevex.yzfm.view.NewGiftDialog;
import com.albenex.fmplayer.RxBus;
import com.albenex.fmplayer.data.model.Audio;
import com.albenex.fmplayer.data.model.GiftResModel;
import com.albenex.fmplayer.data.model.PlayList;
import com.albenex.fmplayer.data.resultmodel.GetViewAudioResultModel;
import com.albenex.fmplayer.event.LoginOutEvent;
import com.albenex.fmplayer.player.PlaybackService;
import com.albenex.fmplayer.ui.main.MinPlayActivity;
import com.albenex.fmplayer.utils.ImageUtils;
import com.albenex.fmplayer.utils.ViewUtils;
import com.torvavex.annoation.MLinkDefaultRouter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.util.LogUtil;
import org.xutils.image.ImageOptions;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Activity registered as the default deep-link router; MinPlayActivity supplies the drawer,
 * navigation view, player and page-view helpers used throughout.
 */
@MLinkDefaultRouter()
public class MainActivity extends MinPlayActivity implements View.OnClickListener {
    /**
     * False until the first onResume; showLoginGiftDialog only flips it on that first call, so the
     * server gift check runs from the second resume onward.
     */
    private boolean isFirst = false;

    /**
     * Starts this screen with the given Uri as intent data, which getIntentData later dispatches
     * on; FLAG_ACTIVITY_NEW_TASK lets callers pass a non-Activity context.
     */
    public static void goPage(Context context, Uri uri) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setData(uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    SlidingTabLayout tabs;

    ImageOptions imageOptions = new ImageOptions.Builder()
            .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
            .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
            .setIgnoreGif(true)
            .setFadeIn(true)
            .setCircular(true)
            .setUseMemCache(true)
            .setLoadingDrawableId(R.mipmap.my_default)
            .setFailureDrawableId(R.mipmap.my_default)
            .build();

    /**
     * Assigned in onCreate and used by onResume, onKeyDown and the RxBus handler, all of which the
     * lifecycle runs after onCreate.
     */
    ViewPager show_viewpager;
    ImageView main_center;
    ImageView main_search;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setPageView returns the inflated root, so every view lookup below goes through it.
        View view = setPageView(R.layout.activity_main);
        //禁用滑动返回;
        getSwipeBackLayout().setEnableGesture(false);
        tabs = (SlidingTabLayout) view.findViewById(R.id.tabs);
        show_viewpager = (ViewPager) view.findViewById(R.id.show_viewpager);
        main_center = (ImageView) view.findViewById(R.id.main_center);
        main_search = (ImageView) view.findViewById(R.id.main_search);
        main_center.setOnClickListener(this);
        main_search.setOnClickListener(this);

        ArrayList<String> titlesNew = new ArrayList<>();
        titlesNew.add("我的");
        titlesNew.add("推荐");
        titlesNew.add("发现");
        String[] tabTitlesNew = {"我的","推荐","发现", null};
        ArrayList<Fragment> fragmentsNew = new ArrayList<>();
        fragmentsNew.add(new MineNewFragment());
        // The field instance is used here rather than a new one, so showActButton later configures
        // the fragment that is actually on screen.
        fragmentsNew.add(choiceScrollFragment);
        fragmentsNew.add(new FindNewFragment());
        MyFragmentPageAdapter fragmentPageAdapterNew = new MyFragmentPageAdapter(getSupportFragmentManager(), fragmentsNew);
        fragmentPageAdapterNew.setTitleList(titlesNew);

        show_viewpager.setAdapter(fragmentPageAdapterNew);
        // The limit equals the page count (3), so no page is destroyed when switching tabs and
        // each keeps its state.
        show_viewpager.setOffscreenPageLimit(fragmentsNew.size());
        tabs.setViewPager(show_viewpager, tabTitlesNew, this, fragmentsNew);
        startService(new Intent(this, PlaybackService.class));


        // Each page selection reports a page view with a per-tab label and also sends the matching
        // UmengUtils event.
        show_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (mContext != null){
                    switch (position){
                        case 0:
                            YZMagicUtils.pageBrowse(mContext,mContext.getClass().getSimpleName(),"","","首页-我的");
                            break;
                        case 1:
                            YZMagicUtils.pageBrowse(mContext,mContext.getClass().getSimpleName(),"","","首页-推荐");
                            break;
                        case 2:
                            YZMagicUtils.pageBrowse(mContext,mContext.getClass().getSimpleName(),"","","首页-发现");
                            break;
                    }
                }
                // The pending gift flag is set by showLoginGiftDialog when the dialog was due
                // while another tab was visible; it is cleared right after showing, so the dialog
                // appears once per flag.
                if (position == 2) {
                    tabs.hideMsg(2);
                    UmengUtils.enterFind(MainActivity.this);
                } else if (position == 1) {

                    if (MyApplication.isMainShow) {
                        showGiftDialog();
                        MyApplication.isMainShow = false;
                    }
                    UmengUtils.enterMainHome(MainActivity.this);
                } else {
                    UmengUtils.enterMine(MainActivity.this);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Tab 1 (recommend) is the default when the intent has no "tab" extra; for example an
        // extra of 0 opens the mine page, 2 the discover page.
        int tabIndex = getIntent().getIntExtra("tab", 1);
        show_viewpager.setCurrentItem(tabIndex);


        // Runs after the pager has its adapter because it may call setCurrentItem when the intent
        // carries gift == 1.
        getIntentData(getIntent());
        initSliderMenu();

        // Created here, before onStart, because onStart, onStop and onActivityResult all call into
        // this object without a null check.
        pHuaweiPushInterface = new JPluginPlatformInterface(getApplicationContext());
        qtLogin();

    }

    private void getGoodCourse() {
        new GetApi().getGoodCourse(this, new DefaultHttpCallback<GoodResModel>() {
            @Override
            public void onSuccess(String content, GoodResModel model, String url, boolean isCache) {
                if (model != null) {
                    Log.e("gacmy", "goodCourse" + model.data.size());
                }
            }
        });
    }

    /**
     * Starts the QingTing login only for a logged-in user; also re-run whenever a
     * LoginSuccessEvent arrives on RxBus.
     */
    private void qtLogin() {
        if (ServiceLogicUtils.isLogin()) {
            QTLoginUtils qtLogin = new QTLoginUtils(null);
            qtLogin.login();
        }

    }

    Intent onHomeIntent;

    /**
     * Reroutes a later intent delivered to the running screen and selects its "tab" extra, again
     * defaulting to 1.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        onHomeIntent = intent;
        Log.e("gacmy", "mainActivity onNewIntent " + (intent != null ? intent.getData() : "nullIntent"));
        if (intent.getData() == null) {

        }
        getIntentData(intent);
        if (show_viewpager!=null){
            int tabIndex = intent.getIntExtra("tab", 1);
            show_viewpager.setCurrentItem(tabIndex);
        }
    }

    /**
     * Dispatches on the Uri host: for most hosts an id that is empty or "0" opens the list screen
     * and any other id opens the detail screen. Example: host voice with id=12, taste=a and
     * audioId=5 opens VoiceDetail2Activity with "12", "a", "5"; host voice with id=0 opens
     * VoiceListActivity. Unknown hosts open nothing.
     */
    public void getIntentData(Intent newIntent) {
        Log.e("gacmy", "MainActivity getIntentData " + newIntent);
        if (newIntent != null) {
            // A gift extra of 1 forces the recommend tab before any Uri routing.
            int gift = newIntent.getIntExtra("gift", 0);
            Log.e("gacmy", "gift:" + gift);
            if (gift == 1) {
                show_viewpager.setCurrentItem(1);
            }
            Uri data = newIntent.getData();
            if (data != null) {
                String scheme = data.getScheme();
                String page = data.getHost();//页面
                String type = data.getPath();
                String detail = data.getLastPathSegment();
                String id = data.getQueryParameter("id");
                String comment = data.getQueryParameter("comment");
                String rType = data.getQueryParameter("rType");
                String rId = data.getQueryParameter("rId");
                String taste = data.getQueryParameter("taste");
                String mAudioId = data.getQueryParameter("audioId");

                // Called with the scheme for every Uri, before the host decides where to go.
                YZMagicUtils.magicStart(this, scheme);
                Log.e("gacmy", "mainActiivty scheme222:" + scheme + " host:" + page + " type:" + type + " detail:" + detail + " id " + id+" taste "+taste + " "+mAudioId);
                if ("voice".equals(page)) {
                    // The emptiness check comes first so the equals call is never reached with a
                    // null id.
                    if (Util.isEmpty(id)||id.equals("0")){
                        VoiceListActivity.goPage(mContext);
                    }else{
                        VoiceDetail2Activity.goPage(mContext, id, taste, mAudioId);
                    }
                } else if ("album".equals(page)) {
                    if (Util.isEmpty(id)||id.equals("0")) {
                        QTListActivity.goPage(mContext);
                    } else {
                        // Album ids must parse as int; a non-numeric id such as "abc" throws
                        // NumberFormatException here and falls back to the album list.
                        try {
                            QTDetailActivity.goPage(mContext, Integer.parseInt(id), 0);
                        } catch (NumberFormatException e) {
                            QTListActivity.goPage(mContext);
                        }
                    }
                } else if ("listen".equals(page)) {
                    if (Util.isEmpty(id)||id.equals("0")) {
                        ListenListActivity.goPage(mContext);
                    } else {
                        Log.e("gacmy", "跳转到听书详情页面");
                        ListenDetailActivity.goPage(mContext, id);
                    }

                } else if ("audioContent".equals(page)) {
                    // Query values are passed through unchecked, so any of id, rType, rId or
                    // comment may be null in the started screen.
                    Intent intent = new Intent(mContext, AudioContentActivity.class);
                    intent.putExtra("id", id);
                    intent.putExtra("rType", rType);
                    intent.putExtra("rId", rId);
                    intent.putExtra("useApi", true);
                    intent.putExtra("comment", comment);
                    mContext.startActivity(intent);
                } else if ("top".equals(page)) {
                    // This host plays the audio directly through viewAudio instead of opening a
                    // page.
                    viewAudio(id, rType, rId);
                } else if ("book".equals(page)) {
                    if (Util.isEmpty(id)||id.equals("0")) {
                        BooklistActivity.goPage(mContext, null);
                    } else {
                        BookDetailActivity.goPage(mContext, id);
                    }

                } else if ("linkUrl".equals(page)) {
                    String url = data.getQueryParameter("url");
                    Log.e("gacmy", "url:" + url);
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "");
                    bundle.putString("url", url);
                    // The empty title and the "23" address type are passed to BannerPage1 as they
                    // stand.
                    bundle.putString("addrType", "23");
                    BannerPage1.goPage(mContext, bundle);
                } else if ("course".equals(page)) {
                    if (Util.isEmpty(id)||id.equals("0")) {
                        ExcellentCoursesListActivity.goPage(mContext);
                    } else {
                        ExcellentCoursesDetailActivity.goPage(mContext, id);
                    }
                } else if ("coupons".equals(page)) {
                    // Coupons open only for a stored user id that is non-empty and not "0"; a
                    // logged-out user gets no screen at all.
                    String uid = MySharedPreferencesMgr.getString("sp_userid", "0");
                    if (!TextUtils.isEmpty(uid) && !"0".equals(uid)) {
                        MyCouponActivity.goPage(this);
                    }
                }

            }
        }

    }

    /**
     * Sets the drawer's left edge size to 0.1F, hides the menu list's scrollbar and wires the
     * header view; does nothing when the base class provides no NavigationView.
     */
    private void initSliderMenu() {
        NavigationView navigationView = getNavigationView();
        if (navigationView != null) {
            ViewUtils.setDrawerLeftEdgeSize(this, getDrawerlayout(), 0.1F);

            View menuView = navigationView.getHeaderView(0);
            // Child 0 of the NavigationView is assumed to be the design library's menu list, which
            // is why it can be cast to NavigationMenuView.
            NavigationMenuView navigationMenuView = (NavigationMenuView) navigationView.getChildAt(0);
            if (navigationMenuView != null) {
                navigationMenuView.setVerticalScrollBarEnabled(false);//去掉滚动条
            }
            initSliderMenuView(menuView);

        }
    }

    /**
     * Hands the header to ServiceLogicUtils.mainSliderMenuGo for its click wiring, then adds a
     * drawer listener that keeps both scrollable parts at the top.
     */
    private void initSliderMenuView(View view) {
        ScrollView scrollView = (ScrollView) view.findViewById(R.id.scrollView);
        ServiceLogicUtils.mainSliderMenuGo(view, this, getDrawerlayout());
        if (getDrawerlayout() != null) {
            getDrawerlayout().addDrawerListener(new DrawerLayout.DrawerListener() {
                @Override
                public void onDrawerSlide(View drawerView, float slideOffset) {
                    //抽屉滑动时菜单回到顶部
                    NavigationMenuView navigationMenuView = (NavigationMenuView) getNavigationView().getChildAt(0);
                    // Resetting on every slide step means the drawer always opens showing the top
                    // of the menu list and of the header's scroll view.
                    navigationMenuView.scrollTo(0, 0);
                    navigationMenuView.scrollToPosition(0);
                    scrollView.scrollTo(0, 0);

                }

                @Override
                public void onDrawerOpened(View drawerView) {
                    UmengUtils.openSliderClick(MainActivity.this);

                }

                @Override
                public void onDrawerClosed(View drawerView) {

                }

                @Override
                public void onDrawerStateChanged(int newState) {
                }
            });
        }
    }

    /**
     * 设置用户ICON
     */
    private void setSliderMenuHeadImageView() {
        // Loads the user's head image into the drawer header with my_default as placeholder;
        // called on each resume and on UpdateUserHead events.
        NavigationView navigationView = getNavigationView();
        if (navigationView != null) {
            View view = navigationView.getHeaderView(0);
            ImageView iv_head = (ImageView) view.findViewById(R.id.user_icon);
            ImageUtils.loadHead(this, iv_head,
                    R.mipmap.my_default);
        }
    }

    /**
     * 设置黑卡
     */
    private void setSilderBlackVip(boolean flag) {
        // True shows the ct_yvip icon, false the ct_nvip icon; the caller decides from the
        // black-card response.
        NavigationView navigationView = getNavigationView();
        if (navigationView != null) {
            View view = navigationView.getHeaderView(0);
            ImageView iv_black_state = (ImageView) view.findViewById(R.id.iv_black_state);
            //如果已经购买
            iv_black_state.setImageResource(flag ? R.mipmap.ct_yvip : R.mipmap.ct_nvip);
        }
    }

    /**
     * 设置用户昵称
     */
    private void setSliderMenuUserName() {
        // Logged in shows the stored nickname, falling back to the default text, and disables the
        // view; logged out shows the login prompt and enables it.
        NavigationView navigationView = getNavigationView();
        if (navigationView != null) {
            View view = navigationView.getHeaderView(0);
            TextView tv_user_name = (TextView) view.findViewById(R.id.tv_user_name);
            if (ServiceLogicUtils.isLogin()) {
                //已经登录
                String nickname = MySharedPreferencesMgr.getString("sp_nickname", "未知用户");
                tv_user_name.setText(nickname);
                tv_user_name.setEnabled(false);
            } else {
                tv_user_name.setText("立即登录");
                tv_user_name.setEnabled(true);
            }

            // A disabled view does not run its click listener, so this only fires in the
            // logged-out state; it closes the drawer before handing off to
            // ServiceLogicUtils.isLogin. Each call replaces the previous listener.
            tv_user_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getDrawerlayout().closeDrawer(Gravity.START, true);
                    ServiceLogicUtils.isLogin(MainActivity.this);
                }
            });

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_center:
                // Toggles the drawer, using whether the navigation view is currently shown to
                // decide between closing and opening.
                if (getNavigationView().isShown()) {
                    getDrawerlayout().closeDrawer(Gravity.START, true);
                } else {
                    getDrawerlayout().openDrawer(Gravity.START, true);
                }
                break;
            case R.id.main_search:
                UmengUtils.mainSearchClick(this);
                JumpUtils.startNewSearch(mContext);
                break;
        }
    }

    /**
     * Pauses the inherited player, if any, when this screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPlayer != null) {
            mPlayer.pause();
        }
    }

    /**
     * Stores the server's cart count in the static MyApplication.cartNum; a null model or null
     * result leaves the previous value.
     */
    private void getCartCount(){
      new GetApi().cartCount(mContext, new DefaultHttpCallback<DataIntResultModel>() {
            @Override
            public void onSuccess(String content, DataIntResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                if (model != null && model.getResult() != null){
                    MyApplication.cartNum = model.getResult();
                    LogUtil.e("===348====>MyApplication.cartNum="+MyApplication.cartNum);
                }
            }
        });
    }

    String userId;
    @Override
    protected void onResume() {
        super.onResume();
        // The login state flag is set to 1 on every resume of this screen.
        FMApplication.LOGIN_STATE = 1;

        if (mContext != null){
            YZMagicUtils.pageBrowse(mContext,mContext.getClass().getSimpleName(),"","","首页");
        }

        if (getIntent() != null && getIntent().getData() == null) {
        }

        tabs.hideMsg(2);
        Log.e("gacmy", "MainActivity ***** onResume :" + isFirst+"  "+getIntent());
        // A stored user id of "0", the default, means no logged-in user and skips the cart request
        // and the per-user push alias below.
        userId = MySharedPreferencesMgr.getString("sp_userid", "0");

        if (Util.isNotEmpty(userId) && !userId.equals("0")) {
            //初始化购物车数量
            getCartCount();
        }

        boolean isCheck1Auto = MySharedPreferencesMgr.getBoolean("sp_ispush1auto", true);
        boolean isCheck2Auto = MySharedPreferencesMgr.getBoolean("sp_ispush2auto", true);
        // The first push switch, on by default, chooses between the "receive" and "notreceive"
        // tags.
        if (isCheck1Auto) {
            JpushSet.updateTags("receive");
        } else {
            JpushSet.updateTags("notreceive");
        }
        // The alias is the user id only when the second push switch is on and a user is logged in;
        // otherwise "0" is set. The 110 sequence value is passed to JPush as is.
        if (isCheck2Auto && Util.isNotEmpty(userId) && !userId.equals("0")) {
            JPushInterface.setAlias(mContext, 110, userId);
        } else {
            JPushInterface.setAlias(mContext, 110, "0");
        }


        // The drawer header and black-card icon are refreshed on every resume so changes made on
        // other screens show up on return.
        setSliderMenuHeadImageView();
        setSliderMenuUserName();
        getUserBlackCardState();
        showLoginGiftDialog();
    }

    /**
     * The first call only sets isFirst, so the gift check runs from the second resume on. A result
     * of 0 shows the dialog at once if the recommend tab is visible, otherwise it sets
     * MyApplication.isMainShow. Example: resuming on the mine tab with result 0 sets the flag, and
     * swiping to tab 1 later shows the dialog.
     */
    private void showLoginGiftDialog() {

        if (isFirst) {
            Log.e("gacmy", "shyowLoginGiftDialog");
            new GetApi().getNewGift(this, new DefaultHttpCallback<GiftResModel>() {
                @Override
                public void onSuccess(String content, GiftResModel model, String url, boolean isCache) {
                    if (model != null && model.getResult() != null) {
                        int isShow = model.getResult();
                        if (isShow == 0) {
                            // The current tab is read when the response arrives, not when the
                            // request was made.
                            if (show_viewpager.getCurrentItem() == 1) {
                                showGiftDialog();
                            } else {
                                MyApplication.isMainShow = true;
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Throwable error, String content, String url) {
                    super.onFailure(error, content, url);
                }
            });
        } else {
            isFirst = true;
        }
    }

    /**
     * Back closes an open drawer first, then returns to tab 0, and only from tab 0 moves the whole
     * task to the background without finishing. Example: on the discover tab, the first back goes
     * to the mine tab and the second sends the app to the background. Other keys go to the parent.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        boolean handled = true;
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {

            if (getNavigationView().isShown()) {
                getDrawerlayout().closeDrawer(Gravity.START, true);
            } else {
                if (show_viewpager.getCurrentItem() != 0) {
                    show_viewpager.setCurrentItem(0);
                } else {
                    handled = moveTaskToBack(true);
                }
            }
        } else {
            handled = super.onKeyDown(keyCode, keyEvent);
        }
        return handled;
    }

    /**
     * Icon URL of the floating campaign button, taken from the campaign's thumb in showActButton.
     */
    public String actButtonIcon = "";

    /**
     * First campaign from the latest response; the click handler reads it at click time, not at
     * show time.
     */
    ActModel actModel;
    /**
     * Field initializers run before onCreate, so this instance already exists when onCreate puts
     * it in the pager.
     */
    NewChoiceScrollFragment choiceScrollFragment = new NewChoiceScrollFragment();

    /**
     * actType 1 means a share campaign, shown only while its "ShareActDialog-…" preference is
     * true, which is the default. actType 0 takes the first list entry, showing a floating button
     * for showType 1 and a dialog for showType 0. Any other value shows nothing, and a network
     * error only shows a toast.
     */
    private void initActDialog() {

        new GetApiUtil().get(this, Http.HTTP_URL_NET + "CloudActivity/GetList", new DefaultHttpCallback<ActResultModel>() {
            @Override
            public void onSuccess(String content, ActResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                if (model != null && model.getResult() != null) {
                    int actType = model.getResult().getActType();

                    if (actType == 1) {
                        ShareModel shareModel = model.getResult().getShareModel();
                        if (shareModel != null) {
                            // The key joins start time, end time, id and trigger type; for example
                            // 100, 200, 7 and 0 give "ShareActDialog-100-200-7-0".
                            boolean isShowDialog = MySharedPreferencesMgr.getBoolean(String.format("ShareActDialog-%s-%s-%s-%s", shareModel.getStartTime(), shareModel.getEndTime(), shareModel.getId(), shareModel.getTriggerType()), true);
                            LogUtil.e("=======352===>isShowDialog=" + isShowDialog);
                            if (isShowDialog) {
                                showShareActDialog(shareModel);
                            }
                        }
                    } else if (actType == 0) {
                        List<ActModel> list = model.getResult().getList();
                        if (list != null && list.size() > 0) {
                            actModel = list.get(0);
                            if (actModel != null) {
                                if (actModel.getShowType() == 1) {
                                    showActButton(actModel);
                                } else if (actModel.getShowType() == 0) {
                                    showActDialog(actModel);
                                }
                            }
                        }
                    }
                }

            }

            @Override
            public void onFailure(Throwable error, String content, String url) {
                super.onFailure(error, content, url);
                LogUtil.e("--MainActivity----330--------->content=" + content);
            }

            @Override
            public void onNetWorkError(String url) {
                super.onNetWorkError(url);

                showToast("网络连接失败");
            }
        });
    }

    /**
     * The end time is in seconds and is multiplied by 1000 to compare with currentTimeMillis; for
     * example an end time of 5000 becomes 5,000,000 ms. An expired campaign gets no button.
     */
    private void showActButton(ActModel actModel) {
        long current = System.currentTimeMillis();
        if (current < actModel.getEndTime() * 1000) {
            actButtonIcon = actModel.getThumb();
            choiceScrollFragment.setDragFloatActionButtonEvent(actButtonIcon, actDialogEventInterface);
        }
    }

    /**
     * Trigger type 0 caps lifetime shows per campaign key, type 1 caps shows per calendar day, and
     * type 2 shows on every call with no expiry check. Example with a cap of 2 and type 1: the
     * first two calls in a day count 0 to 1 to 2 and show, the third sees 2 and skips, and the
     * next day's key starts again at 0.
     */
    private void showActDialog(ActModel actModel) {
        int type = actModel.getTriggerType();
        LogUtil.e("--MainActivity----385--------->type=" + type);

        switch (type) {
            case 0:
                long current = System.currentTimeMillis();
                if (current < actModel.getEndTime() * 1000) {
                    String actKey = String.format("%s-%s-%s-%s", actModel.getStartTime(), actModel.getEndTime(), actModel.getId(), actModel.getTriggerType());

                    int triggerTimes = MySharedPreferencesMgr.getInt(actKey, 0);
                    if (triggerTimes < actModel.getTriggerTimes()) {
                        // The counter is stored before show is called, so a call still counts when
                        // show draws nothing because the thumb is empty.
                        MySharedPreferencesMgr.setInt(actKey, triggerTimes + 1);
                        show(actModel.getThumb(), actModel.getCloseIcon(), actModel.getPicSizeRadio(), actModel.getPicWidth());
                    }
                    LogUtil.e("--MainActivity----274------->dateStr=" + actKey + ",triggerTimes=" + triggerTimes + ",current=" + System.currentTimeMillis() + ",endTime=" + actModel.getEndTime());
                }
                break;
            case 1:
                long currentInDay = System.currentTimeMillis();
                if (currentInDay < actModel.getEndTime() * 1000) {
                    // Putting today's yyyy-MM-dd date in the key is what resets the count each
                    // day; old keys are never removed.
                    String actKeyOnDay = String.format("%s-%s-%s", Util.getFormatTime(System.currentTimeMillis(), "yyyy-MM-dd"), actModel.getId(), actModel.getTriggerType());

                    int triggerTimesOnDay = MySharedPreferencesMgr.getInt(actKeyOnDay, 0);
                    if (triggerTimesOnDay < actModel.getTriggerTimes()) {
                        MySharedPreferencesMgr.setInt(actKeyOnDay, triggerTimesOnDay + 1);
                        show(actModel.getThumb(), actModel.getCloseIcon(), actModel.getPicSizeRadio(), actModel.getPicWidth());
                    }
                    LogUtil.e("--MainActivity----281------->dateStr=" + actKeyOnDay + ",triggerTimes=" + triggerTimesOnDay);
                }

                break;
            case 2:
                show(actModel.getThumb(), actModel.getCloseIcon(), actModel.getPicSizeRadio(), actModel.getPicWidth());
                break;
        }

    }

    /**
     * Converts the campaign's type and relation id to ints, with 0 when the relation id is empty,
     * and starts the intent that ServiceLogicUtils.getBannerIntent builds with 22 as its first
     * argument. Nothing happens if no campaign has been loaded.
     */
    ActDialogEventInterface actDialogEventInterface = new ActDialogEventInterface() {
        @Override
        public void actClick() {
            if (actModel != null) {
                int type = Integer.valueOf(actModel.getActType());
                int id = 0;
                if (!TextUtils.isEmpty(actModel.getRelationId())) {
                    id = Integer.parseInt(actModel.getRelationId());
                }
                Intent intent = ServiceLogicUtils.getBannerIntent(22, type, MainActivity.this, id, actModel.getJumpUrl(),
                        actModel.getShareTitle(), actModel.getShareDesc(), actModel.getSharePic(), actModel.getTitle());
                startActivity(intent);
            }
        }
    };

    /**
     * Does nothing for an empty thumb; each call makes a new ActDialogUtils wired to the shared
     * click handler.
     */
    private void show(String thumb, String closeIcon, float size, int width) {
        if (!TextUtils.isEmpty(thumb)) {
            ActDialogUtils actDialogUtils = new ActDialogUtils();
            actDialogUtils.setActDialogEventInterface(actDialogEventInterface);
            actDialogUtils.showActDialog(this, thumb, closeIcon, size, width);
        }
    }

    /**
     * Counts shows the same way as showActDialog for trigger types 0 and 1; there is no type 2
     * branch here, so any other type shows nothing.
     */
    private void showShareActDialog(ShareModel actModel) {
        int type = actModel.getTriggerType();
        switch (type) {
            case 0:
                long current = System.currentTimeMillis();
                if (current < actModel.getEndTime() * 1000) {
                    String actKey = String.format("%s-%s-%s-%s", actModel.getStartTime(), actModel.getEndTime(), actModel.getId(), actModel.getTriggerType());
                    int triggerTimes = MySharedPreferencesMgr.getInt(actKey, 0);
                    if (triggerTimes < actModel.getTriggerTimes()) {
                        MySharedPreferencesMgr.setInt(actKey, triggerTimes + 1);
                        show(actModel);
                    }
                }
                break;
            case 1:
                long currentInDay = System.currentTimeMillis();
                if (currentInDay < actModel.getEndTime() * 1000) {
                    String actKeyOnDay = String.format("%s-%s-%s", Util.getFormatTime(System.currentTimeMillis(), "yyyy-MM-dd"), actModel.getId(), actModel.getTriggerType());
                    int triggerTimesOnDay = MySharedPreferencesMgr.getInt(actKeyOnDay, 0);
                    if (triggerTimesOnDay < actModel.getTriggerTimes()) {
                        MySharedPreferencesMgr.setInt(actKeyOnDay, triggerTimesOnDay + 1);
                        show(actModel);
                    }
                }
                break;
        }
    }

    /**
     * The share dialog is shown only when the model has a non-empty listen list.
     */
    private void show(ShareModel actModel) {
        if (actModel != null && actModel.getListenList() != null && actModel.getListenList().size() > 0) {
            ShareActDialogUtils actDialogUtils = new ShareActDialogUtils();
            actDialogUtils.showShareActDialog(this, actModel);
        }

    }

    /**
     * Requests v2/viewAudio with the Uri's audio id, relation type and relation id, any of which
     * may be null. On success the single returned audio is wrapped in a new PlayList and played
     * from index 0 with the "ListenAnyTimeFragment" tag.
     */
    private void viewAudio(String audioId, String rType, String rId) {

        Map<String, String> params = new HashMap<>();
        params.put("audioId", audioId);
        params.put("relationType", rType);
        params.put("relationId", rId);

        new GetApiUtil().get(this, Http.HTTP_URL + "v2/viewAudio", params, new DefaultHttpCallback<GetViewAudioResultModel>() {
            @Override
            public void onSuccess(String content, GetViewAudioResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);

                Audio audioModel = model.getResult();
                if (audioModel != null) {
                    //立即播放
                    List<Audio> playAudiolist = new ArrayList<>();
                    playAudiolist.add(audioModel);
                    PlayList playList = new PlayList();
                    playList.addAudio(playAudiolist);
                    playListNow(playList, 0, "ListenAnyTimeFragment");
                }
            }

            @Override
            public void onFailure(Throwable error, String content, String url) {
                super.onFailure(error, content, url);
            }

            @Override
            public void onNetWorkError(String url) {
                super.onNetWorkError(url);
            }
        });
    }

    /**
     * For a logged-in user the server gift result decides: 0 shows the gift dialog, while any
     * other value, a missing result or a failure falls back to the campaign popup. A logged-out
     * user gets the gift dialog while the "gift" preference is still true.
     */
    @Override
    protected void showAct() {
        Log.e("gacmy", "******************showAct");
        if (isLogin()) {
            new GetApi().getNewGift(this, new DefaultHttpCallback<GiftResModel>() {
                @Override
                public void onSuccess(String content, GiftResModel model, String url, boolean isCache) {

                    if (model != null && model.getResult() != null) {
                        Integer isShow = model.getResult();
                        if (isShow == 0) {
                            showGiftDialog();
                        } else {
                            showOldActionDialog();
                        }
                    } else {
                        showOldActionDialog();
                    }
                }

                @Override
                public void onFailure(Throwable error, String content, String url) {
                    super.onFailure(error, content, url);
                    showOldActionDialog();
                }
            });
        } else {
            boolean isShowGift = MySharedPreferencesMgr.getBoolean("gift", true);
            if (isShowGift) {
                showGiftDialog();
            } else {
                showOldActionDialog();
            }
        }
    }

    /**
     * Writing false to "gift" means the logged-out path in showAct will not show this dialog
     * again.
     */
    private void showGiftDialog() {
        NewGiftDialog.show(getSupportFragmentManager());
        MySharedPreferencesMgr.setBoolean("gift", false);
    }


    /**
     * Requests campaigns only while "showAct" is true and writes false right after issuing the
     * request, whatever the response, so this runs once until the preference is reset.
     */
    private void showOldActionDialog() {
        boolean isShow = MySharedPreferencesMgr.getBoolean("showAct", true);
        if (isShow) {
            initActDialog();
            MySharedPreferencesMgr.setBoolean("showAct", false);
        }
    }

    @Override
    protected Subscription subscribeEvents() {
        return RxBus.getInstance()
                .toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        if (o instanceof ShowBuyedListenEvent) {
                            boolean isJumpToBuyed = ((ShowBuyedListenEvent) o).isJumpToBuyed;
                            if (isJumpToBuyed) {
                                show_viewpager.setCurrentItem(2);
                            }
                        } else if (o instanceof LoginSuccessEvent) {
                            qtLogin();
                        } else if (o instanceof UpdateUserHead) {
                            setSliderMenuUserName();
                            setSliderMenuHeadImageView();
                        } else if (o instanceof LoginOutEvent) {
                            Log.e("gacmy", "loginOutEvent");
                            hideNotification();
                        }
                    }
                })
                .subscribe(RxBus.defaultSubscriber());
    }

    /**
     * 获取用户黑卡状态
     */
    private void getUserBlackCardState() {
        new GetApi().getUserBlackCardState(this, new DefaultHttpCallback<BlackCardResultModel>() {
            @Override
            public void onSuccess(String content, BlackCardResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                if (model != null && model.getResult() != null) {
                    BlackCardModel blackCardModel = model.getResult();
                    if (blackCardModel.iSHasBuy()) {//是否购买过黑卡
                         //不是黑卡用户 黑卡过期
                        if (blackCardModel.getDays()==0){
                            setSilderBlackVip(false);
                        }else {
                            setSilderBlackVip(true);

                        }
                    } else {
                        setSilderBlackVip(false);
                    }
                    // The three values are stored before BlackCardEvent is posted, so listeners of
                    // the event read the fresh values.
                    MySharedPreferencesMgr.setBoolean("sp_hasBuy", blackCardModel.iSHasBuy());
                    MySharedPreferencesMgr.setInt("sp_days", blackCardModel.getDays());
                    MySharedPreferencesMgr.setString("sp_blackCardEndTimeStr", blackCardModel.getBlackCardEndTimeStr());
                    RxBus.getInstance().post(new BlackCardEvent());

                } else {
                    //没有黑卡
                    MySharedPreferencesMgr.setBoolean("sp_hasBuy", false);
                    MySharedPreferencesMgr.setInt("sp_days", 0);
                    MySharedPreferencesMgr.setString("sp_blackCardEndTimeStr", "");
                    setSilderBlackVip(false);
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
     * 华为推送插件接口对象
     */
    private JPluginPlatformInterface pHuaweiPushInterface;

    @Override
    public void onStart() {
        super.onStart();
        pHuaweiPushInterface.onStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        pHuaweiPushInterface.onStop(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 10001 are forwarded to the plugin; all other results stop
        // at the parent.
        if(requestCode == 10001){
            pHuaweiPushInterface.onActivityResult(this,requestCode, resultCode, data);
        }
    }
}
