/*
 * Settings screen that builds its page from a child layout, sends most row clicks to one onClick
 * switch, and reloads login and Wi-Fi-auto state from shared preferences on each resume. Cache
 * clearing runs on a worker thread and reports back through myHandler. The update check fetches
 * the "about" record, compares its version with the installed version code and, when it is newer,
 * shows VersionUpdateDialog, whose downLoad callback chooses a network path and passes appUrl to
 * UpdateAppService. Logout, called back from LogoutDialog, clears user data, stops playback and
 * opens the first-login guide.
 */
package com.symevex.yzfm.module.minemodule.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.framework.base.MyApplication;
import com.framework.base.YZMagicUtils;
import com.framework.cache.CacheManager;
import com.framework.cache.ClearCacheManager;
import com.framework.event.WifiAutoEvent;
import com.framework.http.GetApiUtil;
import com.framework.http.Http;
import com.framework.http.impl.DefaultHttpCallback;
import com.framework.utils.DialogUtils;
import com.framework.utils.LogoutUtils;
import com.framework.utils.MySharedPreferencesMgr;
import com.framework.utils.SystemUtil;
import com.framework.utils.ToastUtils;
import com.framework.utils.Util;
import com.framework.versionupdate.UpdateAppService;
import com.framework.view.dialog.DialogEventInterface.DownLoadEventInterface;
import com.framework.view.dialog.DialogEventInterface.LogoutDialogEventInterface;
import com.framework.view.dialog.LogoutDialog;
import com.framework.view.dialog.VersionUpdateDialog;
import com.symevex.yzfm.R;
import com.symevex.yzfm.ServiceLogicUtils;
import com.symevex.yzfm.module.helpmodule.HelpActivity;
import com.symevex.yzfm.module.loginmodule.activity.FirstLoginGuideActivity;
import com.symevex.yzfm.resultmodel.AboutUsResultModel;
import com.symevex.yzfm.utils.JumpUtils;
import com.litesuits.common.assist.Network;
import com.litesuits.common.io.FileUtils;
import com.albenex.fmplayer.RxBus;
import com.albenex.fmplayer.data.source.db.LiteOrmHelper;
import com.albenex.fmplayer.player.PlaybackService;
import com.albenex.fmplayer.ui.base.BaseActivity;
import com.albenex.fmplayer.ui.main.MinPlayActivity;

import java.io.File;
import java.io.IOException;

import org.xutils.x;

/**
 *
 * 类 名  ：SetActivity
 * 功种能  ：设置
 * 包  名  ：com.symevex.yzfm.module.minemodule.activity
 */
public class SetActivity extends MinPlayActivity implements LogoutDialogEventInterface , DownLoadEventInterface, View.OnClickListener {

    ImageView img_wifi_check;
    TextView img_exitaccount,text_cache,tv_debug,tv_kefuweixin;
    /**
     * Set in onResume with a default of "0"; an empty value or "0" counts as logged out, which
     * hides the logout button and sends the account row to login.
     */
    String userId = "";
    /**
     * Filled by getAbout's success callback and read by downLoad and update; while it is empty,
     * downLoad only shows a toast.
     */
    String appUrl = "";
    /**
     * Assigned in update to the fixed APK path that is handed to UpdateAppService.
     */
    String filePath = "";
    /**
     * Reloaded from sp_iswifiauto in onResume and flipped in onClick; each flip is written
     * straight back to preferences.
     */
    boolean isWifiAuto = false;
    /**
     * Request code that onRequestPermissionsResult checks before it starts update().
     */
    private final int REQUESTCODE = 100;

    public static void goPage(Context context) {
        Intent intent = new Intent(context, SetActivity.class);
        context.startActivity(intent);
    }

    LinearLayout ll_debug;
    /**
     * Preference value captured once in onCreate, so onBackPressed can tell whether the toggle
     * went from off to on during this visit.
     */
    boolean initWifiAuto = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setShowPlay(false);
        super.onCreate(savedInstanceState);
        showHeadLayout();
        setHead_title("设置");

        initView();
        initWifiAuto = MySharedPreferencesMgr.getBoolean("sp_iswifiauto", false);
    }



    private void initView() {
        // setPageView returns the inflated child view, and every lookup below goes through it.
        View childView = setPageView(R.layout.activity_set);
        img_wifi_check = (ImageView) childView.findViewById(R.id.img_wifi_check);
        img_exitaccount = (TextView) childView.findViewById(R.id.img_exitaccount);
        text_cache = (TextView) childView.findViewById(R.id.text_cache);

        ll_debug = (LinearLayout)childView.findViewById(R.id.ll_debug);
        tv_debug=(TextView)childView.findViewById(R.id.tv_debug);
        tv_kefuweixin=(TextView)childView.findViewById(R.id.tv_kefuweixin);
        // Read once here, so the label keeps this value for as long as the screen is open.
        final String chat=MySharedPreferencesMgr.getString("sp_aboutwechat","");

     childView.findViewById(R.id.ll__feedback).setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
             JumpUtils.startFeedBack(SetActivity.this);
         }
     });


        tv_kefuweixin.setText("客服微信: "+chat);
        // Debug-only block: a tap switches between test and production by calling Http.initEnv and
        // persisting the choice through ServiceLogicUtils, and the label follows the new state.
        if (MyApplication.isDebug){
            ll_debug.setVisibility(View.VISIBLE);
            if (ServiceLogicUtils.getISHTTPDEBUG()){
                tv_debug.setText("测试服");
            } else{
                tv_debug.setText("正式服");
            }

            ll_debug.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ServiceLogicUtils.getISHTTPDEBUG()){
                        tv_debug.setText("正式服");
                        Http.initEnv(false);
                        ServiceLogicUtils.setISHTTPDEBUG(false);

                    } else{

                        Http.initEnv(true);
                        ServiceLogicUtils.setISHTTPDEBUG(true);
                        tv_debug.setText("测试服");
                    }


                }
            });
            ll_debug.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    Toast.makeText(SetActivity.this,MySharedPreferencesMgr.getString("sp_userid","0"),Toast.LENGTH_LONG).show();
                    // Returning false leaves the long press unconsumed, so Android also delivers
                    // the ordinary click when the finger lifts.
                    return false;
                }
            });

        }else {
            ll_debug.setVisibility(View.GONE);
        }
        ll_debug.setVisibility(View.GONE);
        // All of these rows share this activity's onClick, which dispatches on the view id.
        childView.findViewById(R.id.img_wifi_check).setOnClickListener(SetActivity.this);
        childView.findViewById(R.id.layout_push_set).setOnClickListener(SetActivity.this);
        childView.findViewById(R.id.layout_upadate_set).setOnClickListener(SetActivity.this);
        childView.findViewById(R.id.layout_help).setOnClickListener(SetActivity.this);
        childView.findViewById(R.id.layout_feekback_set).setOnClickListener(SetActivity.this);
        childView.findViewById(R.id.layout_clearcache_set).setOnClickListener(SetActivity.this);
        childView.findViewById(R.id.layout_account_set).setOnClickListener(SetActivity.this);
        childView.findViewById(R.id.layout_about_set).setOnClickListener(SetActivity.this);
        childView.findViewById(R.id.img_exitaccount).setOnClickListener(SetActivity.this);
    }

    @Override
    public void onResume() {
        super.onResume();
        userId = MySharedPreferencesMgr.getString("sp_userid", "0");
        isWifiAuto = MySharedPreferencesMgr.getBoolean("sp_iswifiauto", false);

        // Counts as logged in only when the id is non-empty and not "0"; the account row in
        // onClick uses the same test.
        if (!Util.isEmpty(userId) && !userId.equals("0")) {
            img_exitaccount.setVisibility(View.VISIBLE);
        } else {
            img_exitaccount.setVisibility(View.GONE);
        }

        if (isWifiAuto) {
            img_wifi_check.setImageResource(R.mipmap.my_open);
        } else {
            img_wifi_check.setImageResource(R.mipmap.my_close);
        }
        // The size lookup can throw; the exception is only logged, so the label keeps its earlier
        // text and the screen still opens.
        try {
            text_cache.setText(ClearCacheManager.getTotalCacheSize(mContext));
        } catch(Exception e) {
            e.printStackTrace();
        }
        if (mContext != null){
            // Page-view tracking keyed by the concrete class name; it is skipped while mContext is
            // null.
            YZMagicUtils.pageBrowse(mContext, mContext.getClass().getSimpleName(), "", "", "设置");
        }
    }

    /**
     * Puts the given text on the clipboard through the application context and shows a fixed toast
     * about a copied WeChat id; in this class it is called only with the stored WeChat id.
     */
    protected void copyUrl(String url) {
        ClipboardManager cm = (ClipboardManager) x.app().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData myClip;
        myClip = ClipData.newPlainText("text", url);
        cm.setPrimaryClip(myClip);
        ToastUtils.getInstance().showToast("微信号复制成功");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_exitaccount:
                LogoutDialog logoutDialog = new LogoutDialog();
                logoutDialog.show(getSupportFragmentManager(), "LogoutDialog");
                break;
            case R.id.img_wifi_check:
                // When the toggle is turned on, the current time is stored under sp_time_swa; when
                // it is turned off, that key is removed, so the key exists only while the toggle
                // is on.
                isWifiAuto = !isWifiAuto;
                if (isWifiAuto) {
                    img_wifi_check.setImageResource(R.mipmap.my_open);
                    MySharedPreferencesMgr.setLong("sp_time_swa",System.currentTimeMillis());
                } else {
                    img_wifi_check.setImageResource(R.mipmap.my_close);
                    MySharedPreferencesMgr.removeKey("sp_time_swa");
                }
                MySharedPreferencesMgr.setBoolean("sp_iswifiauto", isWifiAuto);
                break;
            case R.id.layout_push_set:
                PushSetActivty.goPage(mContext);
                break;
            case R.id.layout_upadate_set:
                getAbout();
                break;
            case R.id.layout_help:
                Intent intent = new Intent(this, HelpActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_feekback_set:

                String wechat=MySharedPreferencesMgr.getString("sp_aboutwechat","");
                copyUrl(wechat);
                break;

            case R.id.layout_clearcache_set:
                // The progress dialog opened here is dismissed by myHandler whether the clearing
                // succeeds or fails.
                DialogUtils.showProgressDialogWithMessage(mContext, "清除缓存");
                new Thread(new clearCache()).start();
                break;
            case R.id.layout_account_set:
                // Uses the userId read in the last onResume, not a fresh read from preferences.
                if (!TextUtils.isEmpty(userId) && !"0".equals(userId)) {
                    AccountSafetyActivity.goPage(mContext);
                } else {
                    JumpUtils.startLogin(this);
                }
                break;
            case R.id.layout_about_set:
                AboutUsActivity.goPage(mContext);
                break;
        }
    }

    /**
     * Fetches the "about" record and decides between an "already latest" toast and the update
     * dialog; failures and network errors each show their own toast.
     */
    private void getAbout() {
        GetApiUtil getApiUtil=new GetApiUtil();
        getApiUtil.get(mContext, "about", new DefaultHttpCallback<AboutUsResultModel>() {
            @Override
            public void onSuccess(String content, AboutUsResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                if (model != null&&model.getResult()!=null) {
                    // The server version is parsed as an int and compared with the installed
                    // version code: server 12 with installed 12 shows the "latest" toast, while
                    // installed 11 opens the dialog with version "12".
                    int version=Integer.parseInt(model.getResult().getVersion());
                    appUrl=model.getResult().getAppurl();
                    int versionCode= SystemUtil.getVersionCode(SetActivity.this);
                    String versionName = model.getResult().getVersionName();
                    int upgrade = model.getResult().getUpgrade();
                    if(versionCode>=version){
                        showToast("已经是最新版本");
                    }else{
                        String size=model.getResult().getSize();
                        String applog=model.getResult().getApplog();
                        Bundle bundle=new Bundle();
                        bundle.putString("version", "" + version);
                        bundle.putString("size", size);
                        bundle.putString("applog", applog);
                        // upgrade and the other fields are passed through unchanged in the Bundle
                        // for VersionUpdateDialog to read.
                        bundle.putInt("upgrade", upgrade);
                        bundle.putString("versionName", versionName);
                        VersionUpdateDialog versionUpdateDialog = new VersionUpdateDialog();
                        versionUpdateDialog.setArguments(bundle);
                        versionUpdateDialog.show(getSupportFragmentManager(), "VersionUpdateDialog");
                    }
                }
            }

            @Override
            public void onFailure(Throwable error, String content, String url) {
                super.onFailure(error, content, url);
                showToast("检查更新失败");
            }

            @Override
            public void onNetWorkError(String url) {
                super.onNetWorkError(url);
                showToast("网络连接失败");
            }
        });

    }

    @Override
    public void logout() {
        img_exitaccount.setVisibility(View.GONE);
        LogoutUtils.clearUserInfo(mContext);
        LiteOrmHelper.exitOrm();
        ClearCacheManager.clearAllCache(mContext);
        // playList and mPlayer come from the parent activity; the player is pausedmand its list
        // emptied only when it exists.
        playList=null;
        if (mPlayer!=null){
            mPlayer.pause();
            mPlayer.setPlayList(null);
        }
        MyApplication.isLogoutPlayed=true;
        MySharedPreferencesMgr.setString("sp_playList","");
        Intent intent =new Intent(this, PlaybackService.class);
        intent.setAction("io.github.ryanhoo.music.ACTION.STOP_SERVICE");
        // The service is started with the stop action, so it receives the request as an intent
        // rather than being stopped from outside.
        startService(intent);
        ServiceLogicUtils.clearQTUser();
        YZMagicUtils.logout(this);
        startActivity(new Intent(this, FirstLoginGuideActivity.class));
        finish();

    }

    /**
     * Runs off the UI thread. After clearing, it sleeps 3000 ms so the progress dialog stays up
     * for at least that long, then posts 0. Any exception, including an interrupted sleep, posts 1
     * instead.
     */
    class clearCache implements Runnable {
        @Override
        public void run() {
            try {
                ClearCacheManager.clearAllCache(mContext);
                Thread.sleep(3000);
                myHandler.sendEmptyMessage(0);
            } catch(Exception e){
                e.printStackTrace();
                myHandler.sendEmptyMessage(1);
            }

        }
    }

    /**
     * Receives the results from clearCache; it acts only while the inherited canRun flag is set,
     * so it does not touch views or dialogs otherwise.
     */
    BaseActivity.MyHandler myHandler=new BaseActivity.MyHandler(this){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(super.canRun){
                switch (msg.what){
                    case 0:
                        DialogUtils.dismiss();
                        showToast("清理完成");
                        try{
                            // Recomputes the size after clearing; a failure here is only logged
                            // and leaves the old text in place.
                            text_cache.setText(ClearCacheManager.getTotalCacheSize(mContext));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 1:
                        DialogUtils.dismiss();
                        showToast("清理失败");
                        break;
                }
            }
        }
    };
    /**
     * Deletes the database before closing the ORM, then removes the cache directory; an
     * IOException from the directory delete is only logged.
     */
    private void deleteDownloadedAudio() {
        LiteOrmHelper.getInstance().deleteDatabase();
        LiteOrmHelper.exitOrm();
        try {
            FileUtils.deleteDirectory(CacheManager.getCacheFilePath());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void downLoad() {
        if(TextUtils.isEmpty(appUrl)){
            showToast("无下载链接");
        }else if (Network.isMobileConnected(this) && !Network.isWifiConnected(this)) {
            DialogUtils.show3Gtips(this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog uses one listener for both buttons, so the clicked view is
                    // compared with each button found from the root view; a click on any other
                    // view does nothing.
                    if (v == v.getRootView().findViewById(R.id.tips_allow)) {
                        DialogUtils.dismiss();
                        ToastUtils.getInstance().showToast("准备更新");
                        startDownload();
                    } else if (v == v.getRootView().findViewById(R.id.tips_dismiss)) {
                        DialogUtils.dismiss();
                        ToastUtils.getInstance().showToast("放弃更新");
                    }
                }
            });

        } else if(Network.isWifiConnected(this)){
            startDownload();
        }else {
            ToastUtils.getInstance().showToast("请检查网络后重试");
        }
    }

    @Override
    public void closeUpdateDialog() {

    }

    private void startDownload() {
        update();
    }



    /**
     * Every download targets the same file name inside the cache page directory, and parent
     * directories are created first so the service can write there.
     */
    private void update(){
        filePath = CacheManager.getCachePagePath()+ "/app-release.apk";
        File file = new File(filePath);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        Intent intent = new Intent(SetActivity.this, UpdateAppService.class);
        intent.putExtra("downUrl", appUrl);
        intent.putExtra("filePath", filePath);
        startService(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUESTCODE) {
            // Only the first permission and result are checked; update runs only when that entry
            // is WRITE_EXTERNAL_STORAGE and it was granted.
            if (permissions[0].equals("android.permission.WRITE_EXTERNAL_STORAGE") && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                update();
            } else {
                ToastUtils.getInstance().showToast("您已禁止访问SD卡,无法更新");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The event is posted only on an off-to-on change: off at creation and on now posts it,
        // while on-to-off or no change posts nothing.
        if(!initWifiAuto && MySharedPreferencesMgr.getBoolean("sp_iswifiauto", false)){
            RxBus.getInstance().post(new WifiAutoEvent());
        }
        super.onBackPressed();
        finish();
    }







}
