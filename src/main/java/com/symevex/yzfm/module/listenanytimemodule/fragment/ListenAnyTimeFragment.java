/*
 * Shows the user's greeting, a welcome line fetched from the server, and four duration buttons
 * (15, 30, 45 and 60 minutes). Pressing a button opens a full-height popup and asks
 * v3/searchAlways for audio matching that length. On success a fresh background HandlerThread
 * steps a progress view once per returned item, 500 ms per step. It then posts back to the
 * main-thread handler, which closes the popup and, 100 ms later, starts playback through the host
 * MinPlayActivity. The volatile isClose flag is shared by the back key, the popup's close callback
 * and the background loop, so closing the popup stops the countdown before anything plays.
 */
package com.symevex.yzfm.module.listenanytimemodule.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.framework.base.BaseFragment;
import com.framework.http.GetApiUtil;
import com.framework.http.Http;
import com.framework.http.impl.DefaultHttpCallback;
import com.framework.utils.MySharedPreferencesMgr;
import com.framework.utils.ToastUtils;
import com.framework.view.RoundImageView;
import com.symevex.yzfm.R;
import com.symevex.yzfm.ServiceLogicUtils;
import com.symevex.yzfm.module.loginmodule.activity.PersonalActivity;
import com.symevex.yzfm.resultmodel.ListenAlwaysResultModel;
import com.symevex.yzfm.utils.SystemUtils;
import com.symevex.yzfm.view.ListenAnyTimePopupWindow;
import com.litesuits.common.assist.Network;
import com.albenex.fmplayer.data.model.AudioListModel;
import com.albenex.fmplayer.data.model.PlayList;
import com.albenex.fmplayer.data.resultmodel.AudioListResultModel;
import com.albenex.fmplayer.ui.main.MinPlayActivity;

import java.util.Map;

import org.xutils.common.util.LogUtil;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * <p/>
 * 随时听
 */
@ContentView(R.layout.fragment_listenanytime)
public class ListenAnyTimeFragment extends BaseFragment {


    /**
     * Also passed as the tag to playListNow when playback starts.
     */
    private final String TAG = this.getClass().getSimpleName();
    @ViewInject(R.id.ivListeningThirty)
    ImageView ivListeningThirty;

    @ViewInject(R.id.ivUserIcon)     //头像图标
    RoundImageView ivUserIcon;
    @ViewInject(R.id.tevUserName)
    TextView tevUserName;
    @ViewInject(R.id.tevWelcome)
    TextView tevWelcome;             //欢迎词

    private ListenAnyTimePopupWindow mMoreWindow;

    private TextView tevAudioCount;

    /**
     * Bound to mHandlerThread's looper; both are replaced on every successful search.
     */
    private Handler mHandlerPlay; // 播放
    private HandlerThread mHandlerThread;//播放线程

    private String userId;//id
    private String nickName;//用户名
    private String icon;//头像

    /**
     * Holds the most recently posted countdown, so the back key and the popup close callback can
     * remove it if it has not started yet.
     */
    private getSearchAlwaysOnSuccess runable;

    /**
     * Looked up again from the popup content each time the popup is shown.
     */
    TasksCompletedView tasksView;

    ImageOptions imageOptions = new ImageOptions.Builder()
            .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
            .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
            .setIgnoreGif(true)
            .setFadeIn(true)
            .setUseMemCache(true)
            .setLoadingDrawableId(R.mipmap.my_default)
            .setFailureDrawableId(R.mipmap.my_default)
            .build();


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getAlways();
    }


    @Override
    public void onResume() {
        super.onResume();

        // Defaults to "0", which the check below treats the same as an empty id, meaning logged
        // out.
        userId = MySharedPreferencesMgr.getString("sp_userid", "0");
        nickName = MySharedPreferencesMgr.getString("sp_nickname", "");
        icon = MySharedPreferencesMgr.getString("sp_icon", "");
        if (!TextUtils.isEmpty(userId) && !"0".equals(userId)) {
            // A nickname "abc" gives "abc，你好"; an empty nickname gives plain "你好".
            tevUserName.setText(TextUtils.isEmpty(nickName) ? "你好" : nickName + "，你好");
        } else {
            tevUserName.setText("立即登录");
        }
        // An empty or failing icon URL falls back to the my_default image set in imageOptions.
        x.image().bind(ivUserIcon, icon, imageOptions);


        // Re-registered on every resume so the root view regains focus and keeps receiving key
        // events.
        KeyBack();
    }

    private void KeyBack() {

        // The root view only gets key events while focusable and focused.
        getView().setFocusableInTouchMode(true);// 使视图能够响应按键事件
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                LogUtil.e("--PlaybackService====94====>keyCode=" + keyCode + ",event.getAction()=" + event.getAction());
                if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                    LogUtil.e("--PlaybackService====96====>");
                    // Back is consumed only while the popup is showing; otherwise returning false
                    // leaves back handling to the activity.
                    if (mMoreWindow != null && mMoreWindow.isShowing()) {
                        // removeCallbacks cannot stop a countdown that is already running, so the
                        // flag is what makes the loop exit.
                        isClose = true;
                        // 线程暂停
                        if (mHandlerPlay != null)
                            mHandlerPlay.removeCallbacks(runable);
                        mMoreWindow.closePos();
                        return true;
                    }
                }
                return false;
            }
        });

    }

    private void getAlways() {
        // Called once per onActivityCreated; a null result leaves the welcome text unchanged.
        new GetApiUtil().get(fragmentContext, "always" , new DefaultHttpCallback<ListenAlwaysResultModel>() {

            @Override
            public void onSuccess(String content, ListenAlwaysResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                if (model.getResult() != null) {
                    tevWelcome.setText(model.getResult().getWelcome());
                }
            }
        });

    }

    /**
     * @desc 按键的监听
     */
    @Event(type = View.OnClickListener.class, value = {R.id.ivListeningOneHour, R.id.ivListeningThirty, R.id.ivListeningFourtyFive, R.id.ivListeningFifteen})
    private void onButtonClick(View view) {
        // Each button passes its duration in minutes to showPup.
        switch (view.getId()) {
            case R.id.ivListeningOneHour:
                showPup(view, 60);
                break;
            case R.id.ivListeningThirty:
                showPup(view, 30);
                break;
            case R.id.ivListeningFourtyFive:
                showPup(view, 45);
                break;
            case R.id.ivListeningFifteen:
                showPup(view, 15);
                break;
        }
    }


    /**
     * Runs on the main-thread handler. It builds a PlayList from the model's list and starts
     * playing at index 0; nothing plays if the fragment is no longer attached to an activity.
     */
    public class playRunnable implements Runnable {

        private AudioListModel audioListModel;

        public void setAudioListModel(AudioListModel audioListModel) {
            this.audioListModel = audioListModel;
        }

        @Override
        public void run() {
            PlayList playList = new PlayList();
            playList.addAudio(audioListModel.getList());
            if (getActivity() != null) {
                ((MinPlayActivity) getActivity()).playListNow(playList, 0, TAG);
                ToastUtils.getInstance().showToast("筛选成功");
            }
        }
    }

    /**
     * desc 更多窗口
     */
    private void showMoreWindiow() {
        // The popup is created once and reused; its height is set to the real screen height only
        // at creation.
        if (mMoreWindow == null) {
            if (getActivity() != null) {
                mMoreWindow = new ListenAnyTimePopupWindow(getActivity(), new ListenAnyTimePopupWindow.CloseEventInterface() {
                    @Override
                    public void closeCallBack() {
                        // The callback clears the pending countdown and raises isClose only once a
                        // handler exists, that is after at least one successful search.
                        if (mHandlerPlay != null){
                            mHandlerPlay.removeCallbacks(runable);
                            isClose = true;
                        }
                    }
                });
            }

            mMoreWindow.setHeight(SystemUtils.getRealHeight(getActivity()));
        }
        mMoreWindow.showMoreWindow(ivListeningThirty, R.layout.pop_listen_anytime, R.id.lltListenAnyTimePop);
        // Re-read after every showMoreWindow call, so the views used by the search callback and
        // the countdown come from the current content view.
        tevAudioCount = (TextView) mMoreWindow.getContentView().findViewById(R.id.tevAudioCount);
        tasksView = (TasksCompletedView) mMoreWindow.getContentView().findViewById(R.id.tasks_view);
    }

    /**
     * @desc 用户信息点击
     */
    @Event(R.id.lltUserInfo)
    private void onUserClick(View view) {
        if (ServiceLogicUtils.isLogin(getActivity())) {
            PersonalActivity.goPage(getActivity());
        }
    }


    /**
     * @desc 返回
     */
    @Event(R.id.pageBack)
    private void onClicBakc(View view) {
        getActivity().finish();
    }


    /**
     * @desc 点击弹出窗口
     */
    private void showPup(View view, int minute) {
        // The popup opens and the search starts only when the device reports a connection.
        if (!Network.isConnected(x.app())) {
            ToastUtils.getInstance().showToast("无可用网络");
        } else {
            showMoreWindiow();
            getSearchAlways(minute);
        }
    }

    /**
     * @desc 随时听接口调用及处理
     */
    private void getSearchAlways(int minute) {
        // userId may be "0" for a logged-out user; longTime carries the chosen minutes, for
        // example "45".
        Map<String, String> params = new ArrayMap<>();
        params.put("userId", userId);
        params.put("longTime", String.valueOf(minute));
        new GetApiUtil().get(fragmentContext, Http.HTTP_URL + "v3/searchAlways", params, new DefaultHttpCallback<AudioListResultModel>() {


            @Override
            public void onSuccess(String content, AudioListResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                AudioListModel audioListModel = model.getResult();
                if (audioListModel != null) {
                    // Clears the count label each time a new result arrives.
                    tevAudioCount.setText("");
                    runable = new getSearchAlwaysOnSuccess();
                    runable.setAudioListModel(audioListModel);
                    // Each success gets a new background thread; the previous thread's looper is
                    // asked to quit first.
                    if (mHandlerThread != null) {
                        mHandlerThread.quit();
                    }
                    mHandlerThread = new HandlerThread("SearchAlwaysThread", Process.THREAD_PRIORITY_BACKGROUND);
                    mHandlerThread.start();
                    mHandlerPlay = new Handler(mHandlerThread.getLooper());
                    mHandlerPlay.removeCallbacks(runable);
                    mHandlerPlay.post(runable);
                } else {
                    // A null result closes the popup after the toast, so no countdown runs.
                    ToastUtils.getInstance().showToast("筛选无数据");
                    closePos();
                }
            }

            @Override
            public void onFailure(Throwable error, String content, String url) {
                super.onFailure(error, content, url);
                ToastUtils.getInstance().showToast("操作失败，请重试");
                closePos();
            }

            @Override
            public void onNetWorkError(String url) {
                super.onNetWorkError(url);
                ToastUtils.getInstance().showToast("无可用网络");
                closePos();
            }
        });
    }

    /**
     * Written from the main thread (back key, close callback) and read by the background loop,
     * hence volatile.
     */
    volatile boolean isClose = false;

    /**
     * Created with no looper argument when the fragment is constructed in
     * ListenAnyTimeActivity.onCreate, so it posts to the main thread.
     */
    Handler handler = new Handler();


    /**
     * Runs on the background HandlerThread and drives the progress view before handing playback to
     * the main thread.
     */
    public class getSearchAlwaysOnSuccess implements Runnable {

        private AudioListModel audioListModel;

        public void setAudioListModel(AudioListModel audioListModel) {
            this.audioListModel = audioListModel;
        }

        @Override
        public void run() {
            if (audioListModel != null) {
                // Reset at the start so a close request from an earlier run does not abort this
                // one.
                isClose = false;
                int i = 0;
                // With count 6, progress goes 1 through 6 at 500 ms per step, about 3 seconds in
                // total before playback is queued.
                int count = audioListModel.getCount();
                tasksView.setTotalProgress(count);
                while (i < count) {
                    // Checked before each step; on a close request it clears the flag and returns
                    // without closing the popup or playing.
                    if (isClose)
                    {
                        LogUtil.e("--PlaybackService====229====>");
                        isClose = false;
                        return;
                    }
                    i = i + 1;
                    tasksView.setProgress(i);
                    try {
                        Thread.sleep(500);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                // The popup belongs to the main thread; closing it from this one would throw.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        closePos();
                    }
                });
                LogUtil.e("--PlaybackService====242====>");
                // Checked again after the loop to catch a close request made during the last
                // sleep.
                if (!isClose) {
                    LogUtil.e("--PlaybackService====244====>");
                    playRunnable runable = new playRunnable();
                    runable.setAudioListModel(audioListModel);
                    // Posted to the same handler after the closePos runnable, so the popup closes
                    // first and playback starts about 100 ms later.
                    handler.postDelayed(runable, 100);
                }
            }
        }
    }

    private void closePos() {
        // Does nothing when the popup was never created or is already hidden, so the error paths
        // can call it unconditionally.
        if (mMoreWindow != null && mMoreWindow.isShowing()) {
            mMoreWindow.closePos();
        }
    }


}
