/*
 * Shows a splash screen, then after two seconds opens GuideActivity on first launch or
 * MainActivity on later launches. The splash image comes first from a URL cached in SPUtils, and
 * then from a fresh server picture list. In that list, the entry of type "1" becomes the new
 * splash image and is cached. Every other entry is sorted by id into a static list that outlives
 * the activity. Meanwhile the activity binds PlayService and publishes the service through
 * AppUtils, and onDestroy cancels the pending redirect and unbinds.
 */
package com.symevex.yzfm.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.ImageView;

import com.symevex.util.XActivityUtils;
import com.symevex.yzfm.R;
import com.symevex.yzfm.base.BaseActivity;
import com.symevex.yzfm.base.MyBaseProgressCallbackImpl;
import com.symevex.yzfm.bean.PictureListBean;
import com.symevex.yzfm.bean.PictureListBean.DataBean;
import com.symevex.yzfm.http.YzfmHttpNetWork;
import com.symevex.yzfm.service.PlayService;
import com.symevex.yzfm.service.PlayService.PlayBinder;
import com.symevex.yzfm.utils.AppUtils;
import com.symevex.yzfm.utils.SPUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_splash_layout)
public class SplashActivity extends BaseActivity {

    @ViewInject(R.id.splash_icon)
    ImageView splash_icon;
    /**
     * The `what` code the handler matches; it is posted once from onCreate and removed in
     * onDestroy.
     */
    public static final int HANDLER_SPLASH = 0x3E9;
    /**
     * URL of the splash image: first the cached value, then replaced by any type "1" entry in the
     * server response.
     */
    String splashImg;

    /**
     * Static, so it outlives this activity. Every successful response refills it, and it is
     * sorted by numeric id afterwards.
     */
    public static ArrayList<DataBean> dataBeanArrayList = new ArrayList<DataBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the URL saved by an earlier successful response, so a known image can show before
        // the network answers; when the key yields null nothing is loaded and the layout's default
        // is kept.
        splashImg =SPUtils.getString("splashImg");
        if (splashImg != null){
            Picasso.with(SplashActivity.this)
                    .load(splashImg)
                    .into(splash_icon);
        }
        // Runs at the same time as the two-second timer; if the response arrives after the
        // redirect, only the static list and the cached URL still matter.
        YzfmHttpNetWork.picList(this, new MyBaseProgressCallbackImpl<PictureListBean>() {
            @Override
            public void onSuccess(PictureListBean result) {
                super.onSuccess(result);
                if (result!=null){
                    // The list is cleared only once a non-null result arrives, so a failed request
                    // leaves the previous contents in place.
                    dataBeanArrayList.clear();
                    for (DataBean dataBean : result.getData()){
                        // Each type "1" entry overwrites the splash URL and cache, so if there are
                        // several, the last one wins; these entries are kept out of the shared
                        // list.
                        if(dataBean.getType().equalsIgnoreCase("1")){
                            splashImg = dataBean.getImg();
                            SPUtils.put("splashImg",splashImg);
                            Picasso.with(SplashActivity.this)
                                    .load(splashImg)
                                    .into(splash_icon);
                        }else{
                            dataBeanArrayList.add(dataBean);
                        }
                    }
                    Collections.sort(dataBeanArrayList, new Comparator<DataBean>() {
                        @Override
                        public int compare(DataBean o1, DataBean o2) {
                            // Ascending by id parsed as an int, so ids "10", "2" and "7" end up as
                            // 2, 7, 10 instead of the string order 10, 2, 7; every id must be an
                            // integer string for parseInt to succeed.
                            return Integer.parseInt(o1.getId())>Integer.parseInt(o2.getId())?1:Integer.parseInt(o1.getId())<Integer.parseInt(o2.getId())?-1:0;
                        }
                    });
                }
            }
        });
        // The redirect fires after 2000 ms whether or not the picture request has finished.
        handler.sendEmptyMessageDelayed(SplashActivity.HANDLER_SPLASH, 2000);
        bindService();
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HANDLER_SPLASH:
                    // The flag defaults to false, so the first launch goes to the guide; it is set
                    // before leaving, so every later launch takes the MainActivity branch.
                    if (!SPUtils.getBoolean("is_first", false)) {
                        SPUtils.put("is_first", true);
                        startActivity(new Intent(SplashActivity.this, GuideActivity.class));
                        XActivityUtils.getInstance().popActivity(SplashActivity.this);
                    } else {
                        Intent i = new Intent();
                        i.setClass(SplashActivity.this, MainActivity.class);
                        // Forwards the extras this activity was started with to MainActivity.
                        i.putExtras(getIntent());
                        // Together with SINGLE_TOP, an existing MainActivity in the task has the
                        // activities above it cleared and gets the intent through onNewIntent
                        // instead of being recreated.
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(i);
                        XActivityUtils.getInstance().popActivity(SplashActivity.this);
                    }
                    break;
            }
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a redirect that is still pending, so the handler cannot start a new screen after
        // this activity is gone.
        handler.removeMessages(HANDLER_SPLASH);
        // Pairs with the bind made in onCreate; mPlayServiceConnection is set there before this
        // point.
        unbindService(mPlayServiceConnection);
    }

    private void bindService() {
        Intent serviceStarter = new Intent();
        serviceStarter.setClass(this, PlayService.class);// 绑定播放service
        mPlayServiceConnection = new PlayServiceConnection();
        // BIND_AUTO_CREATE creates PlayService if it is not already running.
        bindService(serviceStarter, mPlayServiceConnection,
                Context.BIND_AUTO_CREATE);// 绑定播放service
    }

    private class PlayServiceConnection implements ServiceConnection {
        // 获得service
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // The cast relies on PlayService handing out a PlayBinder from its onBind.
            PlayBinder playBinder = (PlayBinder) binder;
            PlayService service = playBinder.getService();

            // Stores the service through AppUtils so that code outside this activity can reach it
            // after the splash closes.
            AppUtils.setPlayService(service);
        }

        public void onServiceDisconnected(ComponentName name) {
        }
    }

    private ServiceConnection mPlayServiceConnection;

}
