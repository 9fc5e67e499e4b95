/*
 * Main screen that hosts a four-page ViewPager of tab fragments, a mini player bar, and
 * offline/online switching. onCreate builds the tabs only when a network is available, hands this
 * activity to a NetWorkStateReceiver as its setNetWorkState callback, and starts
 * NetWorkStateService, which broadcasts a network-state action on each start. onResume refreshes
 * the bar through the handler, chooses between the offline layout and inNetwork(), and registers
 * as the play service's listener, so the playback callbacks update the bar and are forwarded to
 * mPlayFragment when it exists and is initialized. The static flags isShengdu and isNoNet are
 * shared by all instances: isShengdu picks the starting tab and the DingYue dot, and isNoNet makes
 * the next online resume build the tabs.
 */
package com.symevex.yzfm.activity;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.symevex.adapter.FragMentAdapter;
import com.symevex.base.XLibraryLazyFragment;
import com.symevex.yzfm.R;
import com.symevex.yzfm.activity.me.MineActivity;
import com.symevex.yzfm.base.BaseActivity;
import com.symevex.yzfm.base.MyBaseProgressCallbackImpl;
import com.symevex.yzfm.bean.AboutUsBean;
import com.symevex.yzfm.bean.PlayInfo;
import com.symevex.yzfm.bean.UserInfoBean;
import com.symevex.yzfm.fragment.DingYueFragment;
import com.symevex.yzfm.fragment.FindFragment;
import com.symevex.yzfm.fragment.JingXuanFragment;
import com.symevex.yzfm.fragment.PlayListFragment;
import com.symevex.yzfm.fragment.SuiShiTingFragment;
import com.symevex.yzfm.http.YzfmHttpNetWork;
import com.symevex.yzfm.interf.JingXuanPlayValue;
import com.symevex.yzfm.receiver.NetWorkStateReceiver;
import com.symevex.yzfm.service.OnPlayerEventListener;
import com.symevex.yzfm.utils.AESStringUtils;
import com.symevex.yzfm.utils.AppUtils;
import com.symevex.yzfm.utils.DownLoad.DaoImpl;
import com.symevex.yzfm.utils.DownLoad.DownloadManager;
import com.symevex.yzfm.utils.NetworkUtils;
import com.symevex.yzfm.utils.SPUtils;
import com.symevex.yzfm.view.IconDotTextView;
import com.makeramen.roundedimageview.RoundedTransformationBuilder;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 类描述：主界面
 */
@ContentView(R.layout.activity_main)
public class MainActivity extends BaseActivity implements OnPlayerEventListener, JingXuanPlayValue, NetWorkStateReceiver.setNetWorkState {
    /**
     * Static, so it survives across instances. When true, initFragments opens page 2 and toDingYue
     * shows the dot on that tab. toJingXuan, toSuiShiTing, toFind and the clicks that open another
     * activity reset it to false; toDingYue leaves it unchanged.
     */
    public static boolean isShengdu = false;
    /**
     * Also acts as a build-once guard: initFragments returns early when this list is non-empty. It
     * is called from onCreate, setNetWorkState and onResume, so the adapter is created at most
     * once per instance. The insertion order fixes the page indices 0 to 3 used by the toX methods
     * and onPageSelected.
     */
    List<XLibraryLazyFragment> fragments = new ArrayList<>();
    /**
     * Kept separately so onPlay can call onItemPlay on it without searching the list.
     */
    private JingXuanFragment jingxuanFragment;
    FragMentAdapter<XLibraryLazyFragment> mAdapter;
    /**
     * Oval crop built in onCreate and shared by the avatar and album-cover Picasso loads; onCreate
     * sets it before onResume first needs it.
     */
    Transformation transformation;
    /**
     * Used as the key for AESStringUtils.encrypt when downloadLogo builds the logo file name.
     */
    private static final String seed = "guess";
    private boolean isPlayFragmentShow = false;
    PlayInfo playInfo;
    private PlayDetailActivity mPlayFragment;
    /**
     * Both are refreshed from SPUtils inside inNetwork on each call, not cached across calls.
     */
    boolean isLogin, isWifi;
    /**
     * Avatar URL. onResume first reads it from the "icon" preference, and a successful getUser
     * call overwrites both the field and the preference.
     */
    String icon;
    /**
     * Encrypted logo file name set in downloadLogo. If encrypt throws, the field keeps its earlier
     * value; on a first run that is null, and Java string concatenation then makes the save path
     * end in "null".
     */
    String path;
    String agreement;
    @ViewInject(R.id.find_txt)
    IconDotTextView find_txt;
    @ViewInject(R.id.dingyue_txt)
    IconDotTextView dingyue_txt;
    @ViewInject(R.id.suishiting_txt)
    IconDotTextView suishiting_txt;
    @ViewInject(R.id.home_mine_icon)
    ImageView home_mine_icon;
    @ViewInject(R.id.album_img)
    ImageView album_img;
    @ViewInject(R.id.pb_play_bar)
    private ProgressBar mProgressBar;
    @ViewInject(R.id.album_name)
    TextView album_name;
    @ViewInject(R.id.album_play_pause)
    ImageView album_play_pause;
    @ViewInject(R.id.play_layout)
    LinearLayout play_layout;
    @ViewInject(R.id.home_view_pager)
    ViewPager home_view_pager;//首页
    @ViewInject(R.id.no_wifi_layout)
    RelativeLayout no_wifi_layout;
    @ViewInject(R.id.image_one)
    View image_one;
    @ViewInject(R.id.image_two)
    View image_two;
    @ViewInject(R.id.image_three)
    View image_three;
    @ViewInject(R.id.image_four)
    View image_four;
    @ViewInject(R.id.jingxuan_txt)
    IconDotTextView jingxuan_txt;
    /**
     * One Intent reused for every downloadaudio broadcast; inNetwork sets its action each time
     * before sending.
     */
    Intent intent = new Intent();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // oval(true) makes the crop a circle, so the 30dp corner radius matters only for non-oval
        // output.
        transformation = new RoundedTransformationBuilder().cornerRadiusDp(30).oval(true).build();
        // With no network the tab list stays empty. setNetWorkState(1), or a later onResume on the
        // isNoNet path, builds it afterwards.
        if (NetworkUtils.isNetworkAvailable(this)) {
            initFragments();
        }
        // The receiver is created locally and given this activity as its callback; setNetWorkState
        // treats state 1 as connected.
        NetWorkStateReceiver mNetWorkStateReceiver = new NetWorkStateReceiver();
        mNetWorkStateReceiver.setSetNetWorkState(this);
        // Each startService call makes NetWorkStateService broadcast the
        // "com.symevex.yzfm.networkstate" action.
        Intent mIntent = new Intent(MainActivity.this, NetWorkStateService.class);
        startService(mIntent);
    }

    @Override
    public void setNetWorkState(int state) {
        // State 1 builds the tabs (a no-op if they already exist) and runs inNetwork. Any other
        // value shows the offline layout with the plain mine icon and hides the pager.
        if (state == 1) {//有网
            initFragments();
            inNetwork();
        } else {
            home_mine_icon.setImageResource(R.mipmap.home_mine);
            no_wifi_layout.setVisibility(View.VISIBLE);
            home_view_pager.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Message 1 makes the handler re-read the stored "isPlay" flag and show or hide the play
        // bar.
        handler.sendEmptyMessage(1);
        icon = SPUtils.getString("icon");
        if (!NetworkUtils.isNetworkAvailable(this)) {//判断网络情况，如果无网络，显示
            home_mine_icon.setImageResource(R.mipmap.home_mine);
            no_wifi_layout.setVisibility(View.VISIBLE);
            home_view_pager.setVisibility(View.GONE);
            // Marks that this resume happened offline, so the next online resume builds the tabs
            // before calling inNetwork.
            isNoNet = true;
            // Even offline, the cached avatar URL is tried first, with my_default as placeholder
            // and error image. A null URL goes straight to my_default.
            if (icon != null) {//获取头像
                Picasso.with(MainActivity.this)
                        .load(icon)
                        .fit()
                        .transform(transformation)
                        .error(R.mipmap.my_default)
                        .placeholder(R.mipmap.my_default)
                        .into(home_mine_icon);
            } else {
                home_mine_icon.setImageResource(R.mipmap.my_default);
            }
        } else {
            // Only a resume that follows an offline resume calls initFragments here. Otherwise the
            // tabs came from onCreate or setNetWorkState.
            if (isNoNet) {
                initFragments();
                isNoNet = false;
            }

            inNetwork();
        }
        // onPlay ignores a null track, so with nothing loaded the bar keeps whatever it last
        // showed.
        onChange(getPlayService().getPlayingMusic());  // 显示控制栏
        // 设置播放器监听
        getPlayService().setOnPlayEventListener(this);
        parseIntent();
    }

    public static boolean isNoNet = false;

    /**
     * 有网络的情况下执行
     */
    public void inNetwork() {
        // db is assigned here and is the store that download() writes completed items into.
        db = DaoImpl.getDaoImpl(this);
        no_wifi_layout.setVisibility(View.GONE);
        home_view_pager.setVisibility(View.VISIBLE);
        // Runs on every online resume and every state-1 callback, so the server settings and logo
        // are fetched again each time.
        getAboutUS();
        isWifi = SPUtils.getBoolean("wifi");//开启时通知后台下载音频
        // When the stored "wifi" preference is true, the downloadaudio action is broadcast on each
        // call.
        if (isWifi) {
            intent.setAction("com.symevex.yzfm.downloadaudio");
            sendBroadcast(intent);
        }
        // Login state is checked only when checkServiceAlive returns true. Otherwise the avatar is
        // left as it was.
        if (checkServiceAlive()) {//判断服务状态
            isLogin = SPUtils.getBoolean("login", false);//判断是否登录
            if (!isLogin) {
                home_mine_icon.setImageResource(R.mipmap.home_mine);
            } else {
                YzfmHttpNetWork.getUser(this, AppUtils.getUserId(), new MyBaseProgressCallbackImpl<UserInfoBean>() {
                    @Override
                    public void onSuccess(UserInfoBean result) {
                        super.onSuccess(result);
                        // The profile fields are copied into SPUtils so other screens, and the
                        // offline branch of onResume through "icon", can use them without a
                        // request.
                        if (result != null) {
                            String nickname = result.getData().getNICKNAME();
                            String sex = result.getData().getSex();
                            icon = result.getData().getICON();
                            SPUtils.put("nickname", nickname);
                            SPUtils.put("sex", sex);
                            SPUtils.put("phone_bind", result.getData().getMOBILE_STATE());
                            SPUtils.put("icon", icon);
                            SPUtils.put("phone", result.getData().getMOBILE());
                            Picasso.with(MainActivity.this)
                                    .load(icon)
                                    .fit()
                                    .transform(transformation)
                                    .error(R.mipmap.home_mine)
                                    .placeholder(R.mipmap.home_mine)
                                    .into(home_mine_icon);
                        }
                    }
                });
            }
        }
    }

    private void parseIntent() {
        Intent intent = getIntent();
        setIntent(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // After this runs, getIntent returns the intent just delivered.
        parseIntent();
        setIntent(intent);
    }

    @Override
    public void onPublish(int progress) {
        // The bar's max is set in onPlay from the track duration, so progress shares that unit.
        // next() divides this value by 1000.
        mProgressBar.setProgress(progress);
        if (mPlayFragment != null && mPlayFragment.isInitialized()) {
            mPlayFragment.onPublish(progress);
        }
    }

    /**
     * Splits seconds into zero-padded minutes and seconds. Example: 125 gives min 2 and sec 5, so
     * "02:05"; 600 gives "10:00". Values of 6000 or more give three-digit minutes.
     */
    private String duration2Time(int duration) {
        int min = duration / 60;
        int sec = duration - min * 60;
        return (min < 10 ? "0" + min : "" + min) + ":" + (sec < 10 ? "0" + sec : "" + sec);
    }

    @Override
    public void onChange(PlayInfo music) {
        // The bar updates first, then the detail screen is told, but only once mPlayFragment
        // exists and is initialized.
        onPlay(music);
        if (mPlayFragment != null && mPlayFragment.isInitialized()) {
            mPlayFragment.onChange(music);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onPlayerPause() {
        // In this class, selected means playing or preparing; onPlay uses the same convention.
        album_play_pause.setSelected(false);
        if (mPlayFragment != null && mPlayFragment.isInitialized()) {
            mPlayFragment.onPlayerPause();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onPlayerResume() {
        album_play_pause.setSelected(true);
        if (mPlayFragment != null && mPlayFragment.isInitialized()) {
            mPlayFragment.onPlayerResume();
        }
    }

    @Override
    public void onTimer(long remain) {

    }

    @Override
    public void onList(boolean isOver) {
        // Only the end-of-list case changes the button; isOver false leaves it as it is.
        if (isOver) {
            album_play_pause.setSelected(false);
        }
    }

    @Override
    public void onPlayFinish(boolean isFinish) {

    }

    private void play() {
        getPlayService().playPause();
    }

    private void next() {
        // Sends the current progress divided by 1000 as a string. Example: progress 125400 sends
        // "125", because integer division drops the remainder.
        getPlayService().next(String.valueOf(mProgressBar.getProgress() / 1000));
    }


    public void initFragments() {//tab页面初始化
        // This early return makes repeat calls harmless. Without it, each reconnect would add four
        // more pages and replace the adapter.
        if (!fragments.isEmpty()) {
            return;
        }
        jingxuanFragment = new JingXuanFragment();
        fragments.add(jingxuanFragment);
        fragments.add(new SuiShiTingFragment());
        fragments.add(new DingYueFragment());
        fragments.add(new FindFragment());
        mAdapter = new FragMentAdapter<>(getSupportFragmentManager(), fragments);
        home_view_pager.setAdapter(mAdapter);

        // Opens the DingYue page when isShengdu is set, otherwise the first page.
        if (!isShengdu) {
            toJingXuan();
        } else {
            toDingYue();
        }
        // Swiping calls the matching toX method so the tab highlight follows the page. That
        // method's setCurrentItem targets the page already shown.
        home_view_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    toJingXuan();
                }

                if (position == 1) {
                    toSuiShiTing();
                }
                if (position == 2) {
                    toDingYue();
                }
                if (position == 3) {
                    toFind();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void onPlay(PlayInfo music) {
        // A null track is ignored, so the previous cover, title and progress stay on screen.
        if (music != null) {
            playInfo = music;
            Picasso.with(this)
                    .load(music.getCoverPath())
                    .fit()
                    .transform(transformation)
                    .error(R.mipmap.default_icon)
                    .placeholder(R.mipmap.default_icon)
                    .into(album_img);
            album_name.setText(music.getTitle());
            // Preparing counts as playing, so the button turns selected before audio starts.
            if (getPlayService().isPlaying() || getPlayService().isPreparing()) {
                album_play_pause.setSelected(true);
            } else {
                album_play_pause.setSelected(false);
            }
            // The duration is narrowed to int for the bar, and progress resets to 0 for each new
            // track.
            mProgressBar.setMax((int) music.getDuration());
            mProgressBar.setProgress(0);

            // The bar's visibility follows the isPlaying field that the handler loads from the
            // "isPlay" preference, not the service state checked just above.
            if (isPlaying) {
                play_layout.setVisibility(View.VISIBLE);
            } else {
                play_layout.setVisibility(View.GONE);
            }
            // Lets the JingXuan page react to a track change, but only after it has been
            // initialized.
            if (jingxuanFragment != null && jingxuanFragment.isInitialized()) {
                jingxuanFragment.onItemPlay();
            }
        }
    }


    /**
     * xUtils binds this method as the click listener for every listed view id. Ids not handled
     * below fall through the switch without effect.
     */
    @Event(value = {R.id.jingxuan_layout, R.id.suishiting_layout, R.id.dingyue_layout, R.id.play_layout, R.id.album_play_pause, R.id.album_next, R.id.album_menu, R.id.home_mine_icon, R.id.home_seek_icon, R.id.find_layout}, type = View.OnClickListener.class)
    private void Click(View v) {
        switch (v.getId()) {
            case R.id.find_layout:
                toFind();
                break;
            case R.id.jingxuan_layout:
                toJingXuan();
                break;
            case R.id.suishiting_layout://随时听
                toSuiShiTing();
                break;
            case R.id.dingyue_layout:
                toDingYue();
                break;
            case R.id.play_layout:
                // isShengdu is cleared before the play, mine and search screens open, so returning
                // here does not reopen the DingYue page with its dot.
                isShengdu = false;
                startActivity(new Intent(this, PlayDetailActivity.class));
                break;
            case R.id.album_play_pause:
                play();
                break;
            case R.id.album_next:
                next();
                break;
            case R.id.album_menu:
                // A new playlist dialog is shown on each tap, with "type" 1 in its arguments.
                PlayListFragment fragment = new PlayListFragment();
                Bundle listBundle = new Bundle();
                listBundle.putInt("type", 1);
                fragment.setArguments(listBundle);
                fragment.show(getSupportFragmentManager(), "MyDialogment");
                break;
            case R.id.home_mine_icon://跳转到个人中心
                isShengdu = false;
                startActivity(new Intent(this, MineActivity.class));
                break;
            case R.id.home_seek_icon://跳转到搜索
                isShengdu = false;
                startActivity(new Intent(this, SearchActivity.class));
                break;
        }
    }

    public void toJingXuan() {
        // Each toX method follows one pattern: highlight its own tab text, show its own indicator
        // view (image_one to image_four), hide the other indicators, clear the dots, and move the
        // pager to its index.
        jingxuan_txt.setTextColor(R.color.select_color);
        suishiting_txt.setTextColor(R.color.normal_color);
        dingyue_txt.setTextColor(R.color.normal_color);
        find_txt.setTextColor(R.color.normal_color);
        image_one.setVisibility(View.VISIBLE);
        find_txt.setDotVisibility(false);
        image_two.setVisibility(View.GONE);
        image_three.setVisibility(View.GONE);
        isShengdu = false;
        dingyue_txt.setDotVisibility(false);
        image_four.setVisibility(View.GONE);
        home_view_pager.setCurrentItem(0);
    }

    public void toSuiShiTing() {
        suishiting_txt.setTextColor(R.color.select_color);
        jingxuan_txt.setTextColor(R.color.normal_color);
        dingyue_txt.setTextColor(R.color.normal_color);
        find_txt.setTextColor(R.color.normal_color);
        image_one.setVisibility(View.GONE);
        image_two.setVisibility(View.VISIBLE);
        dingyue_txt.setDotVisibility(false);
        image_three.setVisibility(View.GONE);
        image_four.setVisibility(View.GONE);
        isShengdu = false;
        find_txt.setDotVisibility(false);
        home_view_pager.setCurrentItem(1);
    }

    public void toDingYue() {
        dingyue_txt.setTextColor(R.color.select_color);
        jingxuan_txt.setTextColor(R.color.normal_color);
        suishiting_txt.setTextColor(R.color.normal_color);
        // toDingYue is the only tab method that reads isShengdu instead of clearing it; when the
        // flag is false, the dot is left as it was.
        if (isShengdu) {
            dingyue_txt.setDotVisibility(true);
        }
        find_txt.setTextColor(R.color.normal_color);
        image_one.setVisibility(View.GONE);
        find_txt.setDotVisibility(false);
        image_two.setVisibility(View.GONE);
        find_txt.setDotVisibility(false);
        image_three.setVisibility(View.VISIBLE);
        image_four.setVisibility(View.GONE);
        home_view_pager.setCurrentItem(2);
    }

    public void toFind() {
        find_txt.setTextColor(R.color.select_color);
        find_txt.setDotVisibility(false);
        dingyue_txt.setDotVisibility(false);
        suishiting_txt.setTextColor(R.color.normal_color);
        dingyue_txt.setTextColor(R.color.normal_color);
        isShengdu = false;
        jingxuan_txt.setTextColor(R.color.normal_color);
        image_one.setVisibility(View.GONE);
        image_two.setVisibility(View.GONE);
        image_three.setVisibility(View.GONE);
        image_four.setVisibility(View.VISIBLE);
        home_view_pager.setCurrentItem(3);
    }

    public void getAboutUS() {
        // On success, the server texts are cached in SPUtils under fixed keys, agreement is also
        // kept in its field, and the logo is then downloaded.
        YzfmHttpNetWork.about(MainActivity.this, new MyBaseProgressCallbackImpl<AboutUsBean>() {
            @Override
            public void onSuccess(AboutUsBean result) {
                super.onSuccess(result);
                if (result != null) {
                    agreement = result.getData().getAgreement();
                    SPUtils.put("privacy", result.getData().getPrivacy());
                    SPUtils.put("weixin", result.getData().getServiceWeChat());
                    SPUtils.put("emmail", result.getData().getServiceMail());
                    SPUtils.put("agreement", agreement);
                    SPUtils.put("balancePayAgreement", result.getData().getBalancePayAgreement());
                    SPUtils.put("webchatPayAgreement", result.getData().getWebchatPayAgreement());
                    downloadLogo(result.getData().getLogo());
                }
            }
        });
    }


    public void downloadLogo(final String url) {
        // Target folder on external storage: YZFM/logo/ under the storage root.
        final String pluginFolder = Environment.getExternalStorageDirectory() + "/" + "YZFM" + "/" + "logo" + "/";// 文件夹名
        try {
            // The saved file name is the encryption of a fixed name with the seed, so the file on
            // disk never carries the plain name.
            path = AESStringUtils.encrypt(seed, "可听.png");
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestParams requestParams = new RequestParams(url);// 通过WEB下载
        requestParams.setAutoRename(true);
        requestParams.setSaveFilePath(pluginFolder + path);
        requestParams.setCharset("UTF-8");
        /*重复下载前删除原有文件*/
        File file = new File(pluginFolder);
        // The delete runs before the request starts, so it removes the earlier logo and not the
        // one about to be written.
        DownloadManager.delete(file);
        x.http().get(requestParams, new Callback.ProgressCallback<File>() {
            @Override
            public void onWaiting() {

            }

            @Override
            public void onStarted() {

            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {

            }

            @Override
            public void onSuccess(File result) {
                // Only a successful download updates "logoPath"; errors and cancellations leave
                // the previous path stored.
                SPUtils.put("logoPath", result.getAbsolutePath());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sends the whole task to the background. The event is still passed to the superclass
        // afterwards.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(true);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void sendPlayNotifi(boolean isPlay) {
        handler.sendEmptyMessage(1);
    }

    /**
     * Created during construction on the main thread with the no-argument constructor, so its
     * messages run on the main looper and can touch views.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // The bar is shown only when the stored flag is true and the service also has a
                // current track; otherwise it is hidden.
                isPlaying = SPUtils.getBoolean("isPlay", false);
                if (isPlaying) {
                    if (getPlayService().getPlayingMusic() != null) {
                        mProgressBar.setProgress(mProgressBar.getProgress());
                        play_layout.setVisibility(View.VISIBLE);
                    } else {
                        play_layout.setVisibility(View.GONE);
                    }
                } else {
                    play_layout.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * Saves the file to the given path. On success the item is marked "local" and written through
     * db, which inNetwork assigns, so a call before the first inNetwork uses whatever db held
     * before.
     */
    public void download(String url, final String path, final PlayInfo info) {
        RequestParams params = new RequestParams(url);// 通过WEB下载
        params.setAutoRename(true);
        params.setSaveFilePath(path);
        params.setCharset("UTF-8");
        x.http().get(params, new Callback.ProgressCallback<File>() {
            @Override
            public void onSuccess(File result) {
                try {
                    info.setType("local");
                    // A DbException is caught and printed, so a failed save leaves the file on
                    // disk with no matching record.
                    db.saveOrUpdate(info);//完成下载，存入数据库
                    Log.w("cc", "onSuccess>>>>");
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onWaiting() {

            }

            @Override
            public void onStarted() {
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {

            }
        });
    }

    /**
     * Adds nothing beyond the base Service defaults; onBind returns null, so clients cannot bind
     * to it.
     */
    public class MyService extends Service {

        @Nullable
        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }

        @Override
        public void onCreate() {
            super.onCreate();
        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            return super.onStartCommand(intent, flags, startId);
        }
    }

    /**
     * Static so the system can create it without an outer activity. onCreate prepares mIntent
     * before any onStartCommand, and each start then broadcasts the network-state action that the
     * app's receiver listens for.
     */
    public static class NetWorkStateService extends Service {
        Intent mIntent;

        @Nullable
        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }

        @Override
        public void onCreate() {
            super.onCreate();
            mIntent = new Intent();
        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            mIntent.setAction("com.symevex.yzfm.networkstate");
            sendBroadcast(mIntent);
            return super.onStartCommand(intent, flags, startId);
        }
    }
}
