/*
 * Drives the full-screen player view for the track that the shared PlayService is playing: it
 * shows the title, tags, cover, like count and position, and sends seek, play/pause, previous and
 * next to the service. The service calls back through OnPlayerEventListener (onChange, onPublish,
 * onPlayerPause, onPlayerResume, onList), and those callbacks keep the spinning-disc and needle
 * animators and the seek bar in step with playback. A Handler is the hub for the refresh steps:
 * message 1 updates the queue label, 2 fetches details over HTTP, 3 checks the local database for
 * a downloaded copy, and 4 restarts the quit timer. Likes, shares and downloads are reported to
 * the server through YzfmHttpNetWork. The position is saved as a percent in the database before
 * track changes and on destroy.
 */
package com.symevex.yzfm.activity;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.symevex.util.XActivityUtils;
import com.symevex.yzfm.R;
import com.symevex.yzfm.base.BaseActivity;
import com.symevex.yzfm.base.MyBaseProgressCallbackImpl;
import com.symevex.yzfm.bean.AudioDetailBean;
import com.symevex.yzfm.bean.CartCountBean;
import com.symevex.yzfm.bean.PlayInfo;
import com.symevex.yzfm.fragment.MoreFragment;
import com.symevex.yzfm.fragment.PlayListFragment;
import com.symevex.yzfm.fragment.ShareFragment;
import com.symevex.yzfm.http.YzfmHttpNetWork;
import com.symevex.yzfm.interf.CallBackValue;
import com.symevex.yzfm.interf.DownLoadMusicCallBackValue;
import com.symevex.yzfm.interf.TimerCallBackValue;
import com.symevex.yzfm.service.DownLoadMusiceService;
import com.symevex.yzfm.service.OnPlayerEventListener;
import com.symevex.yzfm.service.PlayService;
import com.symevex.yzfm.utils.AppUtils;
import com.symevex.yzfm.utils.NetworkUtils;
import com.symevex.yzfm.utils.PermissionsChecker;
import com.symevex.yzfm.utils.SPUtils;
import com.symevex.yzfm.utils.SystemUtils;
import com.symevex.yzfm.utils.ToastUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.text.NumberFormat;
import java.util.List;

import org.xutils.ex.DbException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_play_detail_layout)
public class PlayDetailActivity extends BaseActivity implements CallBackValue, OnPlayerEventListener, TimerCallBackValue, DownLoadMusicCallBackValue {
    @ViewInject(R.id.finance_download)
    ImageView finance_download;
    @ViewInject(R.id.ivDisc)
    RoundedImageView ivDisc;//旋转专辑
    @ViewInject(R.id.ivNeedle)
    ImageView ivNeedle;
    /**
     * Rotation animator for the cover; onPlay rebuilds it for each track and cancels the previous
     * one first.
     */
    ObjectAnimator discAnimator;
    @ViewInject(R.id.listen_pull_down_icon)
    ImageView listen_pull_down_icon;
    @ViewInject(R.id.prase_num_txt)
    TextView prase_num_txt;
    @ViewInject(R.id.play_pause_icon)
    private ImageView play_pause_icon;
    @ViewInject(R.id.count_of_audio_list)
    TextView count_of_audio_list;

    public static final int DURATION_NEEDLE_ANIAMTOR = 500;//指针动画的时间

    @ViewInject(R.id.audio_name_txt)
    TextView audio_name_txt;
    @ViewInject(R.id.tag_txt)
    TextView tag_txt;
    @ViewInject(R.id.total_progress_txt)
    private TextView total_progress_txt;
    @ViewInject(R.id.current_progress_txt)
    private TextView current_progress_txt;
    @ViewInject(R.id.play_like_icon)
    ImageView play_like_icon;
    @ViewInject(R.id.audio_progress_bar)
    private SeekBar audio_progress_bar;
    /**
     * Position in ms at the last time label update or seek; onPublish compares against it, so
     * every seek path must reset it or the label would lag.
     */
    private int mLastProgress;
    private boolean mUpdateProgress = true;
    /**
     * Needle animator, recreated by initObjectAnimator on each onPlay; paused on pause, reversed
     * on play or resume.
     */
    public ObjectAnimator mNeedleAnimator;
    String pluginFolder;
    String audioName;
    String audioContent;
    //请求码
    private static final int REQUEST_PERMISSION = 4;

    //所需的全部权限
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Track last passed to onPlay; duration, ids and download state are read from it, so clicks
     * that use it assume onPlay has already run with a non-null track.
     */
    PlayInfo playInfo;
    boolean isCanDown = false;
    /**
     * Whether a quit timer tied to the current track is active; loaded from the "isTimer"
     * preference in onCreate and, when true, every seek re-sends message 4 so the timer matches
     * the new remaining time.
     */
    boolean isTimer = false;
    private PermissionsChecker mPermissionsChecker;
    /**
     * True once message 3 or a recorded download finds a local copy of the current track; only
     * next and prev set it back to false.
     */
    boolean isLocal = false;
    boolean isBuy = false;
    boolean isAuth = false;

    /**
     * Static mode switch: when true, detail, like and unlike requests pass "0" for both relation
     * type and relation id instead of the track's cat and anchor ids.
     */
    public static boolean isSuiShiTing = false;


    String image;
    String audioSource;


    /**
     * Each message code runs on the main thread, so views can be touched directly, and because
     * sends are queued the work runs after the method that sent it returns.
     */
    @SuppressLint("SetTextI18n")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Shows the 1-based queue position, e.g. index 2 in a list of 10 gives "正在播放3/10".
            if (msg.what == 1) {
                count_of_audio_list.setText("正在播放" + (getPlayService().getPlayingPosition() + 1) + "/" + PlayService.mMusicList.size());

            }
            // Re-fetches details for the playing track; the like, unlike and track-change paths
            // send this code to refresh the like state and count.
            if (msg.what == 2) {
                PlayInfo playInfo = getPlayService().getPlayingMusic();
                if (playInfo != null) {
                    if (isSuiShiTing) {
                        getAudioDetail(playInfo.getRelationId(), "0", "0");
                    } else {
                        getAudioDetail(playInfo.getRelationId(), playInfo.getCatId(), playInfo.getAnchorId());

                    }
                }

            }
            // Scans every saved PlayInfo row and marks the track as local when a row of type
            // "local" has the same title, ignoring case; a non-match leaves isLocal as it was.
            if (msg.what == 3) {
                try {
                    List<PlayInfo> allLists = db.selector(PlayInfo.class).findAll();
                    if (allLists != null) {
                        for (PlayInfo tableIco : allLists) {
                            if (getPlayService().getPlayingMusic() != null) {
                                if (tableIco.getType().equalsIgnoreCase("local")
                                        && tableIco.getTitle().equalsIgnoreCase(getPlayService().getPlayingMusic().getTitle())) {
                                    isLocal = true;
                                    finance_download.setImageResource(R.mipmap.download_finish_icon);
                                }
                            }
                        }
                    }
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
            // Keeps playback running, then sets a quit timer for the remaining time of the current
            // track, which is how "stop after this track" is kept after a seek.
            if (msg.what == 4) {
                //定时
                if (getPlayService().isPausing()) {
                    play();
                }
                // The cast applies to getDuration before the division, so both terms are whole
                // seconds, e.g. duration 300000 and progress 120000 give 300 - 120 = 180, then a
                // timer of 180000 ms.
                int dingshiTime = (int) playInfo.getDuration() / 1000 - audio_progress_bar.getProgress() / 1000;
                Log.w("cc", "dingshiTime>>>" + dingshiTime * 1000);
                startTimer(PlayDetailActivity.this, dingshiTime * 1000);
            }

        }
    };
    /**
     * Audio id from the last detail response; like, unlike and share requests use it, so it stays
     * null until message 2 succeeds.
     */
    String mPlayAudioId;
    String keyID;
    /**
     * Liked state from the last detail response; like_layout reads it to decide between like and
     * unlike.
     */
    boolean isprase;


    /**
     * Registers as the service's listener before calling onChange, so the view is filled from the
     * current track, then queues the label, detail (only when online) and local-copy refreshes in
     * that order.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        makeStatusBarTransparent();
        getPlayService().setOnPlayEventListener(this);
        isTimer = SPUtils.getBoolean("isTimer", false);
        mPermissionsChecker = new PermissionsChecker(this);
        current_progress_txt.setText(formatTime(0));
        // A null playing track makes onPlay return at once, leaving the animators unset.
        onChange(getPlayService().getPlayingMusic());
        audio_progress_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mUpdateProgress = false;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // When the drag ends, the slider position in ms is sent to the service only when a
                // track is playing or paused.
                mUpdateProgress = true;
                if (seekBar == audio_progress_bar) {
                    if (getPlayService().isPlaying() || getPlayService().isPausing()) {
                        int progress = seekBar.getProgress();
                        getPlayService().seekTo(progress);
                        current_progress_txt.setText(formatTime(progress));
                        // Resetting mLastProgress here keeps onPublish's 1000 ms threshold
                        // measured from the new position, including after a backward seek.
                        mLastProgress = progress;
                        if (isTimer) {
                            handler.sendEmptyMessage(4);
                        }
                    } else {
                        // With nothing loaded or playing, the slider snaps back to the start so it
                        // never shows a position the service does not have.
                        seekBar.setProgress(0);
                    }

                }


            }
        });

        handler.sendEmptyMessage(1);
        // Detail fetch needs the network, so offline the view keeps what onPlay filled from the
        // stored track, including its saved tags.
        if (NetworkUtils.isNetworkAvailable(this)) {
            handler.sendEmptyMessage(2);
        }
        handler.sendEmptyMessage(3);
    }

    /**
     * Tag text from the last detail response, e.g. "#a#b"; the download click copies it onto the
     * track so an offline copy can still show tags.
     */
    StringBuffer localTag;

    /**
     * Requests the audio's details and, on success, updates the like count, like icon, buy and
     * liked flags, name, summary, audio id, tags and cover; the like, share and download paths
     * rely on the fields it sets.
     */
    public void getAudioDetail(String audioId, String relationType, String relationId) {
        YzfmHttpNetWork.getViewAudio(this, audioId, relationType, relationId, new MyBaseProgressCallbackImpl<AudioDetailBean>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(AudioDetailBean result) {
                super.onSuccess(result);
                if (result != null) {
                    // A non-null result is assumed to have non-null data here.
                    prase_num_txt.setText("赞(" + result.getData().getPraseNum() + ")");
                    isBuy = result.getData().isIsbuy();
                    isprase = result.getData().isIsprase();
                    audioName = result.getData().getAudioName();
                    audioContent = result.getData().getSummary();
                    mPlayAudioId = "" + result.getData().getAudioId();
                    // Rebuilt on each response so tags from an earlier track do not carry over.
                    localTag = new StringBuffer();
                    if (isprase) {
                        play_like_icon.setImageResource(R.mipmap.play_like_icon);

                    } else {
                        play_like_icon.setImageResource(R.mipmap.un_play_like_icon);

                    }
                    if (result.getData().getTags() != null) {
                        tag_txt.setText("");
                        if (result.getData().getTags() != null) {
                            for (AudioDetailBean.DataBean.TagsBean tags : result.getData().getTags()) {
                                localTag.append("#" + tags.getTagName());
                                tag_txt.append("#" + tags.getTagName());
                            }
                        }
                        tag_txt.setVisibility(View.VISIBLE);
                    }
                    //更新图标
                    Picasso.with(PlayDetailActivity.this).load(result.getData().getThumbnail()).error(R.mipmap.default_icon).placeholder(R.mipmap.default_icon).into(ivDisc);
                    setCoverAndBg(getPlayService().getPlayingMusic());
                    // Local folder path for this audio, built from external storage plus "/YZFM/"
                    // plus the audio name.
                    pluginFolder = Environment.getExternalStorageDirectory() + "/YZFM/" + result.getData().getAudioName();

                }
            }
        });
    }

    /**
     * Builds a linear 0-to-360 degree rotation that takes 20000 ms per turn and repeats forever,
     * so the disc spins at a steady 18 degrees per second until paused or cancelled.
     */
    public ObjectAnimator getDiscObjectAnimator(RoundedImageView disc) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(disc, View.ROTATION, 0, 360);
        objectAnimator.setRepeatCount(Animation.INFINITE);
        objectAnimator.setDuration(20000);
        objectAnimator.setInterpolator(new LinearInterpolator());
        return objectAnimator;
    }

    /**
     * Runs a DownLoadMusiceService task for the track, with this activity as the listener;
     * completion arrives through sendDownLoadFinish.
     */
    private void download(final PlayInfo playInfo) {
        new DownLoadMusiceService(PlayDetailActivity.this, playInfo, PlayDetailActivity.this) {
            @Override
            protected void download() {
                ToastUtil.makeText(PlayDetailActivity.this, "已加入下载队列");
                // Starts the download of the track's path; onExecuteSuccess is then called
                // directly with null and has an empty body.
                download(playInfo.getPath(), playInfo);
                onExecuteSuccess(null);
            }

            @Override
            public void onPrepare() {

            }

            @Override
            public void onExecuteSuccess(Void aVoid) {

            }

            @Override
            public void onExecuteFail(Exception e) {

            }
        }.execute();
    }

    private void setCoverAndBg(PlayInfo music) {
    }

    @Override
    public void onPublish(int progress) {
        //将当前的进度表示在 SeekBar  上
        audio_progress_bar.setProgress(progress);
        // The label changes only after at least 1000 ms of progress, e.g. updates at 1000, 2000
        // and so on, so the text changes about once a second while the bar moves on every publish.
        if (progress - mLastProgress >= 1000) {
            current_progress_txt.setText(formatTime(progress));
            mLastProgress = progress;
        }
    }

    //对当前的进度，转化成百分比值
    @Override
    public String percent(int progress, int totalProgress) {

        // Formats with at most two fraction digits, e.g. 45000 of 180000 gives "25%" and 1 of 3
        // gives "33.33%".
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMaximumFractionDigits(2);
        String result = numberFormat.format((float) progress / (float) totalProgress * 100);

        return result + "%";
    }

    /**
     * Builds a 500 ms accelerating TRANSLATION_X animator whose start and end values are both 0.
     */
    public void initObjectAnimator() {
        mNeedleAnimator = ObjectAnimator.ofFloat(ivNeedle, View.TRANSLATION_X, 0, 0);
        mNeedleAnimator.setDuration(DURATION_NEEDLE_ANIAMTOR);
        mNeedleAnimator.setInterpolator(new AccelerateInterpolator());

    }

    /**
     * Formats milliseconds as minutes and seconds, e.g. 75000 becomes "01:15" when SystemUtils
     * applies the "mm:ss" pattern as usual.
     */
    private String formatTime(long time) {
        return SystemUtils.formatTime("mm:ss", time);
    }

    /**
     * A track change is handled the same way as the first display of a track.
     */
    @Override
    public void onChange(PlayInfo music) {
        onPlay(music);

    }

    /**
     * Targets KITKAT because Animator.pause is API 19.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void onPlay(PlayInfo music) {

        // Null means nothing to show; every view and animator stays as it was.
        if (music == null) {

            return;

        }
        //初始化指针动画
        initObjectAnimator();
        //初始话图片旋转动画
        if (discAnimator != null) {
            // Cancelling first stops the earlier rotation from running alongside the new one.
            discAnimator.cancel();
        }
        discAnimator = getDiscObjectAnimator(ivDisc);

        // Stored before message 3 is queued, and message 4 and the click handlers read duration
        // and ids from it.
        playInfo = music;
        handler.sendEmptyMessage(3);
        audio_name_txt.setText(music.getTitle());
        // The seek bar works in milliseconds, so its max is the duration and both onPublish and
        // seekTo share that scale.
        audio_progress_bar.setMax((int) music.getDuration());
        audio_progress_bar.setProgress(0);
        mLastProgress = 0;
        current_progress_txt.setText("0:00");
        image = music.getCoverPath();
        audioSource = music.getPath();
        setCoverAndBg(music);
        //显示图片
        Picasso.with(PlayDetailActivity.this).load(music.getCoverPath()).placeholder(R.mipmap.default_icon).error(R.mipmap.default_icon).into(ivDisc);
        total_progress_txt.setText(formatTime(music.getDuration()));
        if (music.getLacalTag() != null) {
            tag_txt.setText(music.getLacalTag());
            tag_txt.setVisibility(View.VISIBLE);
        }
        // A freshly built disc animator is started only when the service is playing or preparing;
        // otherwise both animators are paused and the button shows "play".
        if (!getPlayService().isPlaying() && !getPlayService().isPreparing()) {
            discAnimator.pause();
            mNeedleAnimator.pause();
            play_pause_icon.setSelected(false);

        } else {
            discAnimator.start();
            mNeedleAnimator.reverse();
            play_pause_icon.setSelected(true);
        }

        // Sets the same queue label as message 1, but at once, so the label is right even before
        // the queued message runs.
        count_of_audio_list.setText("正在播放" + (getPlayService().getPlayingPosition() + 1) + "/" + PlayService.mMusicList.size());
    }

    /**
     * 针对指针的动画，与上面的专辑图片的动画是两个分开的动画
     */

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onPlayerPause() {
        // Pauses both animators so the disc keeps its angle and can resume from there.
        mNeedleAnimator.pause();
        discAnimator.pause();
        play_pause_icon.setSelected(false);
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onPlayerResume() {
        // resume only works on a started animator, so a disc built while paused (onPlay's paused
        // branch) is started instead.
        if (discAnimator.isStarted()) {
            discAnimator.resume();
        } else {
            discAnimator.start();
        }
        mNeedleAnimator.reverse();
        play_pause_icon.setSelected(true);
    }

    @Override
    public void onTimer(long remain) {
    }


    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onList(boolean isOver) {
        // Only the end of the whole list resets the view; other calls do nothing.
        if (isOver) {
            //设置暂停动画
            onPlayerPause();
            //设置进度为0
            current_progress_txt.setText("0:00");
            audio_progress_bar.setProgress(0);
            total_progress_txt.setText("0:00");

        }

    }

    @Override
    public void onPlayFinish(boolean isFinish) {

    }

    /**
     * Sends a like for the audio and, on code 100, shows the liked icon and queues message 2 so
     * isprase and the count are reloaded.
     */
    public void doGood(String type, String relationId, String keyId) {
        YzfmHttpNetWork.supportAdd(this, AppUtils.getUserId(), SPUtils.getString("nickname"), "0", type, relationId, keyId, new MyBaseProgressCallbackImpl<CartCountBean>() {
            @Override
            public void onSuccess(CartCountBean result) {
                super.onSuccess(result);
                // A response with data but a code other than 100 changes nothing and shows no
                // message; only missing data shows the server's message.
                if (result.getData() != null) {
                    if (result.getCode() == 100) {
                        play_like_icon.setImageResource(R.mipmap.play_like_icon);
                        //刷新页面
                        handler.sendEmptyMessage(2);
                        ToastUtil.makeText(PlayDetailActivity.this, "点赞成功");
                    }

                } else {
                    ToastUtil.makeText(PlayDetailActivity.this, result.getMsg());
                }
            }

        });
    }

    /**
     * Mirror of doGood: removes the like, and on code 100 shows the unliked icon and reloads
     * details.
     */
    public void cancelGood(String type, String relationId, String keyId) {
        YzfmHttpNetWork.supportDel(this, AppUtils.getUserId(), SPUtils.getString("nickname"), "0", type, relationId, keyId, new MyBaseProgressCallbackImpl<CartCountBean>() {
            @Override
            public void onSuccess(CartCountBean result) {
                super.onSuccess(result);
                if (result.getData() != null) {
                    if (result.getCode() == 100) {
                        play_like_icon.setImageResource(R.mipmap.un_play_like_icon);
                        //刷新页面
                        handler.sendEmptyMessage(2);
                        ToastUtil.makeText(PlayDetailActivity.this, "取消成功");
                    }

                } else {
                    ToastUtil.makeText(PlayDetailActivity.this, result.getMsg());
                }
            }

        });
    }

    /**
     * xUtils binds every listed view id to this single click handler.
     */
    @Event(type = View.OnClickListener.class, value = {R.id.more_layout, R.id.listen_pull_down_icon, R.id.draft_layout, R.id.play_time_left, R.id.play_time_right, R.id.play_next_icon, R.id.play_pause_icon, R.id.play_previous_icon, R.id.like_layout, R.id.list_layout, R.id.downlaod_layout})
    private void Click(View v) {
        switch (v.getId()) {
            // Closes this activity through the shared activity stack.
            case R.id.listen_pull_down_icon:
                XActivityUtils.getInstance().popActivity(this);
                break;
            case R.id.play_time_left:

                // At progress 0 a message is shown instead of seeking. Otherwise it seeks 15000 ms
                // back from mLastProgress, clamped at 0.
                if (audio_progress_bar.getProgress() == 0)
                    ToastUtil.makeText(this, "已经到头了");
                else {
                    int target = Math.max(0, mLastProgress - 15000);
                    getPlayService().seekTo(target);
                    current_progress_txt.setText(formatTime(target));
                    mLastProgress = target;
                    if (isTimer) {
                        handler.sendEmptyMessage(4);
                    }
                }
                break;

            // Saves the outgoing track as played with its percent, pauses the disc, then asks the
            // service for the previous track and queues the label and detail refreshes.
            case R.id.play_previous_icon:
                //先记录上一个音频信息
                PlayInfo prePlay = getPlayService().getPlayingMusic();
                prePlay.setPlay(true);
                // Percent of the current position against the stored duration, e.g. 60000 of
                // 240000 ms is "25%".
                prePlay.setPercent(percent(audio_progress_bar.getProgress(), (int) playInfo.getDuration()));
                try {
                    db.saveOrUpdate(prePlay);
                } catch (DbException e) {
                    e.printStackTrace();
                }

                /**
                 * 这句是专辑动画
                 */
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    discAnimator.pause();
                }
                prev();
                // Queued after prev() returns, so both messages read the track that is playing by
                // then.
                handler.sendEmptyMessage(1);
                handler.sendEmptyMessage(2);

                break;

            case R.id.play_pause_icon:
                play();

                break;

            // Same steps as previous, but moves forward in the queue.
            case R.id.play_next_icon:

                //先记录上一个音频信息
                PlayInfo nextPlay = getPlayService().getPlayingMusic();
                nextPlay.setPlay(true);
                nextPlay.setPercent(percent(audio_progress_bar.getProgress(), (int) playInfo.getDuration()));
                try {
                    db.saveOrUpdate(nextPlay);
                } catch (DbException e) {
                    e.printStackTrace();
                }
                /**
                 * 这句是专辑动画
                 */
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    discAnimator.pause();
                }
                next();
                handler.sendEmptyMessage(1);

                handler.sendEmptyMessage(2);
                break;

            case R.id.play_time_right:
                // Jumps 15000 ms ahead of mLastProgress with no upper bound here; the label and
                // mLastProgress then take the seek bar's current value.
                getPlayService().seekTo(mLastProgress + 15000);
                current_progress_txt.setText(formatTime(audio_progress_bar.getProgress()));
                mLastProgress = audio_progress_bar.getProgress();
                if (isTimer) {
                    handler.sendEmptyMessage(4);
                }
                break;
            // Opens the play list dialog with type 0.
            case R.id.list_layout:
                PlayListFragment fragment = new PlayListFragment();
                Bundle listBundle = new Bundle();
                listBundle.putInt("type", 0);
                fragment.setArguments(listBundle);
                fragment.show(getSupportFragmentManager(), "MyDialogment");


                break;

            // Downloads only when online and no local copy is known; the same checks apply
            // whatever the track's cat id.
            case R.id.downlaod_layout:
                if (NetworkUtils.isNetworkAvailable(this)) {
                    //下载点击下载
                    if (playInfo.getCatId().equalsIgnoreCase("1")) {

                        if (isLocal) {

                            ToastUtil.makeText(this, "本地音频，无需下载");
                        } else {
                            // localTag is null until a detail response arrives, and in that case
                            // the track keeps whatever tag it already had.
                            if (localTag != null) {
                                playInfo.setLacalTag(localTag.toString());
                            }
                            download(playInfo);
                        }

                    } else {

                        if (isLocal) {
                            ToastUtil.makeText(this, "本地音频，无需下载");
                        } else {
                            if (localTag != null) {
                                playInfo.setLacalTag(localTag.toString());
                            }
                            download(playInfo);
                        }
                    }

                } else {
                    ToastUtil.makeText(this, "网络不给力");
                }

                break;
            // Opens DraftActivity for the current track's audio id, relation type and relation id.
            case R.id.draft_layout:
                Intent intent = new Intent(this, DraftActivity.class);
                // Offline, the static isNoNet flag is set and the whole track is passed so
                // DraftActivity has data without a request.
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    DraftActivity.isNoNet = true;
                    intent.putExtra("playInfo", playInfo);

                }

                intent.putExtra("audioId", playInfo.getRelationId());
                intent.putExtra("relationType", playInfo.getCatId());
                intent.putExtra("relationId", playInfo.getAnchorId());

                startActivity(intent);
                break;
            // Needs a logged-in user; otherwise the login screen opens and no request is sent.
            case R.id.like_layout: {
                boolean isLogin = SPUtils.getBoolean("login", false);
                if (!isLogin) {
                    startActivity(new Intent(this, LoginActivity.class));

                } else {
                    PlayInfo playInfo = getPlayService().getPlayingMusic();
                    Log.w("cc", "playInfo>>>" + playInfo.getAnchorId());
                    // Chooses unlike or like from the state given by the last detail response,
                    // with zero ids in isSuiShiTing mode.
                    if (isprase) {
                        //取消点赞
                        if (isSuiShiTing) {
                            cancelGood("0", "0", mPlayAudioId);

                        } else {
                            cancelGood(playInfo.getCatId(), playInfo.getAnchorId(), mPlayAudioId);
                        }
                    } else {
                        if (isSuiShiTing) {
                            doGood("0", "0", mPlayAudioId);

                        } else {
                            doGood(playInfo.getCatId(), playInfo.getAnchorId(), mPlayAudioId);

                        }

                    }


                }
                break;
            }
            // Opens the more-options dialog with the track length in whole seconds, e.g. 185000 ms
            // gives 185.
            case R.id.more_layout:
                MoreFragment moreFragment = new MoreFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("time", (int) playInfo.getDuration() / 1000);
                moreFragment.setArguments(bundle);
                moreFragment.setCallBackValue(new CallBackValue() {
                    @Override
                    public void SendMessageValue(String strValue) {

                    }

                    @Override
                    public void SendTouzi(String strValue) {

                    }

                    @Override
                    public void SendBirthdayValue(String year, String month, String day) {

                    }

                    @Override
                    public void sendIcon(Bitmap bitmap) {

                    }

                    @Override
                    public void sendCapture(int type) {

                    }

                    // Only type 1 does something: it opens the share dialog, whose types 1 to 4
                    // each start share on one platform.
                    @Override
                    public void sendShare(int type) {
                        switch (type) {
                            case 1:
                                ShareFragment shareFragment = new ShareFragment();
                                shareFragment.setCallBackValue(new CallBackValue() {
                                    @Override
                                    public void SendMessageValue(String strValue) {

                                    }

                                    @Override
                                    public void SendTouzi(String strValue) {

                                    }

                                    @Override
                                    public void SendBirthdayValue(String year, String month, String day) {

                                    }

                                    @Override
                                    public void sendIcon(Bitmap bitmap) {

                                    }

                                    @Override
                                    public void sendCapture(int type) {

                                    }

                                    @Override
                                    public void sendShare(int type) {
                                        switch (type) {
                                            case 1:
                                                //微信好友
                                                share(SHARE_MEDIA.WEIXIN);


                                                break;
                                            case 2:
                                                //微信朋友圈
                                                share(SHARE_MEDIA.WEIXIN_CIRCLE);

                                                break;
                                            case 3:
                                                //qq
                                                share(SHARE_MEDIA.QQ);

                                                break;
                                            case 4:
                                                share(SHARE_MEDIA.SINA);


                                                break;
                                            case 5:
                                                break;
                                        }


                                    }
                                });
                                shareFragment.show(getSupportFragmentManager(), "MyDialogment");
                                break;
                            case 2:


                                break;
                            case 3:


                                break;

                        }

                    }
                });
                moreFragment.show(getSupportFragmentManager(), "MyDialogment");

                break;

        }
    }

    public void addShare(String relationType, String relationId, String keyId) {
        YzfmHttpNetWork.shareAdd(this, SPUtils.getString("nickname"), relationType, relationId, keyId, new MyBaseProgressCallbackImpl<CartCountBean>() {
            @Override
            public void onSuccess(CartCountBean result) {
                super.onSuccess(result);

            }
        });
    }

    /**
     * Stops the disc rotation and saves the playing track's percent so the position survives
     * leaving the screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (discAnimator != null) {
            discAnimator.cancel();
        }
        //退出保存当前进度
        PlayInfo prePlay = getPlayService().getPlayingMusic();
        // A null playing track skips the save; otherwise duration comes from playInfo, the last
        // track shown.
        if (prePlay != null) {
            prePlay.setPercent(percent(audio_progress_bar.getProgress(), (int) playInfo.getDuration()));
            try {
                db.saveOrUpdate(prePlay);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    //权限检查
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the result of the permissions screen started by share.
        super.onActivityResult(requestCode, resultCode, data);


        switch (requestCode) {


            case REQUEST_PERMISSION: {
                // Denied permissions close the player.
                if (resultCode == PermissionsActivity.PERMISSIONS_DENIED) {

                    finish();

                }
            }


        }
    }

    /**
     * Starts the permissions screen for the storage permissions with request code 4, checked in
     * onActivityResult.
     */
    private void startPermissionsActivity() {
        PermissionsActivity.startActivityForResult(this, REQUEST_PERMISSION, PERMISSIONS);
    }

    /**
     * Reports the share result to the user as a toast for success, error or cancel.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

            ToastUtil.makeText(PlayDetailActivity.this, "分享成功");


        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Log.w("cc", "error>>>" + t.toString());

            ToastUtil.makeText(PlayDetailActivity.this, "分享失败");


        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtil.makeText(PlayDetailActivity.this, "分享取消");


        }
    };


    /**
     * Records the share on the server, then builds a web share card for the current audio and
     * sends it to the chosen platform.
     */
    public void share(SHARE_MEDIA shareMedia) {
        // This report is sent before the permission check, so it is sent even when the share card
        // is not built.
        addShare(playInfo.getCatId(), playInfo.getAnchorId(), playInfo.getRelationId());

        // On Android 6.0 and later the storage permissions are checked at runtime; older versions
        // build the card at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // When any permission is missing, the permissions screen opens and the share must be
            // tapped again after it is granted.
            if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
                startPermissionsActivity();

            } else {
                {


                    // The link is built from the audio id from the last detail response and the
                    // track's cat and anchor ids.
                    UMWeb web = new UMWeb("http://audio-share.example" + "/" + "shareAudio/audioId/" + mPlayAudioId + "/type/" + playInfo.getCatId() + "/rid/" + playInfo.getAnchorId());


                    web.setDescription(audioContent);

                    // Without a cover path the card has no thumbnail.
                    if (image != null) {
                        web.setThumb(new UMImage(this, image));
                    }


                    web.setTitle(audioName);//标题

                    new ShareAction(this).setPlatform(shareMedia).withMedia(web).setCallback(umShareListener).share();

                }

            }
        } else {
            //系统低于6.0直接执行

            {

                // Same card as the Android 6.0 and later branch, built without the permission
                // check.
                UMWeb web = new UMWeb("http://audio-share.example" + "/" + "shareAudio/audioId/" + mPlayAudioId + "/type/" + playInfo.getCatId() + "/rid/" + playInfo.getAnchorId());


                web.setDescription(audioContent);

                if (image != null) {
                    web.setThumb(new UMImage(this, image));
                }


                web.setTitle(audioName);//标题

                new ShareAction(this).setPlatform(shareMedia).withMedia(web).setCallback(umShareListener).share();

            }
        }


    }


    /**
     * Toggles play and pause in the service; the UI then follows the service's pause and resume
     * callbacks.
     */
    private void play() {

        getPlayService().playPause();


    }

    /**
     * Clears the local flag and download icon, queues the local-copy check, then asks the service
     * for the next track with the seconds listened, e.g. progress 95400 passes "95".
     */
    private void next() {
        isLocal = false;
        finance_download.setImageResource(R.mipmap.finance_download);
        // Queued, so the check runs after next() returns and compares against the track playing by
        // then.
        handler.sendEmptyMessage(3);
        getPlayService().next(String.valueOf(audio_progress_bar.getProgress() / 1000));
    }

    /**
     * Mirror of next: resets the download state and asks the service for the previous track with
     * seconds listened.
     */
    private void prev() {
        isLocal = false;
        finance_download.setImageResource(R.mipmap.finance_download);
        handler.sendEmptyMessage(3);
        getPlayService().prev(String.valueOf(audio_progress_bar.getProgress() / 1000));
    }

    @Override
    public void SendMessageValue(String strValue) {

    }

    @Override
    public void SendTouzi(String strValue) {

    }

    @Override
    public void SendBirthdayValue(String year, String month, String day) {

    }

    @Override
    public void sendIcon(Bitmap bitmap) {

    }

    @Override
    public void sendCapture(int type) {

    }

    /**
     * Same share flow as the one inside the more dialog, for when this activity itself gets the
     * callback: type 1 opens the share dialog, other types do nothing.
     */
    @Override
    public void sendShare(int type) {
        switch (type) {
            case 1:
                ShareFragment shareFragment = new ShareFragment();
                shareFragment.setCallBackValue(new CallBackValue() {
                    @Override
                    public void SendMessageValue(String strValue) {

                    }

                    @Override
                    public void SendTouzi(String strValue) {

                    }

                    @Override
                    public void SendBirthdayValue(String year, String month, String day) {

                    }

                    @Override
                    public void sendIcon(Bitmap bitmap) {

                    }

                    @Override
                    public void sendCapture(int type) {

                    }

                    @Override
                    public void sendShare(int type) {
                        switch (type) {
                            case 1:
                                //微信好友
                                share(SHARE_MEDIA.WEIXIN);


                                break;
                            case 2:
                                //微信朋友圈
                                share(SHARE_MEDIA.WEIXIN_CIRCLE);

                                break;
                            case 3:
                                //qq
                                share(SHARE_MEDIA.QQ);

                                break;
                            case 4:
                                share(SHARE_MEDIA.SINA);


                                break;
                            case 5:
                                break;
                        }


                    }
                });
                shareFragment.show(getSupportFragmentManager(), "MyDialogment");
                break;
            case 2:


                break;
            case 3:


                break;

        }

    }

    /**
     * Starts the service's quit timer only when the context is this activity; callers pass
     * milliseconds, e.g. 30 minutes as 30 × 60000 = 1800000.
     */
    private static void startTimer(Context context, int second) {
        if (context instanceof PlayDetailActivity) {
            PlayDetailActivity activity = (PlayDetailActivity) context;

            PlayService service = getPlayService();

            service.startQuitTimer(second);
        }
    }

    /**
     * Only 0, 1, 30, 60 and 90 are handled; other values do nothing. Cases 1 to 90 store the
     * preference but leave the isTimer field, which is read in onCreate, unchanged; case 0 clears
     * both.
     */
    @Override
    public void sendTimeToPlay(int minute) {
        switch (minute) {
            case 0:
                // Stopping happens when the field or the stored preference marks a timer; both
                // are then cleared.
                if (isTimer || SPUtils.getBoolean("isTimer", false)) {
                    PlayService service = getPlayService();

                    service.stopQuitTimer();
                    isTimer = false;
                    SPUtils.put("isTimer", false);
                    ToastUtil.makeText(this, "关闭定时");


                }

                break;
            // Marks a timer in the preference, then message 4 sets it to the time left in the
            // current track.
            case 1:
                SPUtils.put("isTimer", true);
                handler.sendEmptyMessage(4);

                ToastUtil.makeText(this, "设置成功，播完当前音频再关闭");
                break;
            // Sets a fixed quit timer of 30 × 60000 = 1800000 ms.
            case 30:
                SPUtils.put("isTimer", true);


                startTimer(this, minute * 60000);


                ToastUtil.makeText(this, "设置成功，将于" + String.valueOf(minute) + "分钟后关闭");
                break;
            // Sets a fixed quit timer of 60 × 60000 = 3600000 ms.
            case 60:
                SPUtils.put("isTimer", true);


                startTimer(this, minute * 60000);

                ToastUtil.makeText(this, "设置成功，将于" + String.valueOf(minute) + "分钟后关闭");
                break;

            // Sets a fixed quit timer of 90 × 60000 = 5400000 ms.
            case 90:
                SPUtils.put("isTimer", true);


                startTimer(this, minute * 60000);
                ToastUtil.makeText(this, "设置成功，将于" + String.valueOf(minute) + "分钟后关闭");
                break;

        }

    }

    /**
     * Only a successful download is recorded; the server is then told "100%".
     */
    @Override
    public void sendDownLoadFinish(boolean success, PlayInfo playInfo) {
        if (!success) {
            ToastUtil.makeText(this, "下载失败");
            return;
        }

        // The success toast and the local flag come from addDown's response, not from this method.
        addDown(playInfo.getCatId(), playInfo.getAnchorId(), playInfo.getRelationId(), "100%");
    }

    /**
     * Reports a download to the server; on success the track is marked local and the download icon
     * shows done, while an error changes nothing beyond the base callback.
     */
    public void addDown(String type, String relationId, String keyId, String perCent) {
        YzfmHttpNetWork.downAdd(getApplicationContext(), SPUtils.getString("nickname"), type, relationId, keyId, perCent, new MyBaseProgressCallbackImpl<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                isLocal = true;
                finance_download.setImageResource(R.mipmap.download_finish_icon);
                ToastUtil.makeText(PlayDetailActivity.this, "下载成功");


            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);

            }
        });
    }
}
