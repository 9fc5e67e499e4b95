/*
 * Runs the settings screen: a Wi-Fi download preference, a cache size display with clearing, an
 * update check, sharing a fixed web link, and logout. Login state is kept in SPUtils under
 * "login". The handler copies it into isLogin on create and on every resume, and isLogin then
 * shows or hides the logout button and decides where the account and logout actions lead. Clicks
 * arrive through the xUtils @Event method Click. On Android 6 and above, share first sends missing
 * storage permissions to PermissionsActivity, whose answer returns in onActivityResult. The update
 * check fills versionCode and apkUrl, which sendPlayNotifi later uses with filePath to start
 * UpdateAppService.
 */
package com.symevex.yzfm.activity.me;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.symevex.util.XActivityUtils;
import com.symevex.util.XStringPars;
import com.symevex.yzfm.R;
import com.symevex.yzfm.activity.LoginActivity;
import com.symevex.yzfm.activity.PermissionsActivity;
import com.symevex.yzfm.base.BaseActivity;
import com.symevex.yzfm.base.MyBaseProgressCallbackImpl;
import com.symevex.yzfm.bean.AboutUsBean;
import com.symevex.yzfm.fragment.LogoutFragment;
import com.symevex.yzfm.fragment.ShareFragment;
import com.symevex.yzfm.fragment.VersionUpdateFragment;
import com.symevex.yzfm.http.YzfmHttpNetWork;
import com.symevex.yzfm.interf.CallBackValue;
import com.symevex.yzfm.interf.JingXuanPlayValue;
import com.symevex.yzfm.interf.LogoutCallBackValue;
import com.symevex.yzfm.service.UpdateAppService;
import com.symevex.yzfm.utils.DataCleanManager;
import com.symevex.yzfm.utils.NotificationsUtils;
import com.symevex.yzfm.utils.PermissionsChecker;
import com.symevex.yzfm.utils.SPUtils;
import com.symevex.yzfm.utils.ToastUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_setting_layout)
public class SettingActivity extends BaseActivity implements JingXuanPlayValue {
    @ViewInject(R.id.wifi_check_box)
    CheckBox wifi_check_box;
    @ViewInject(R.id.cache_txt)
    TextView cache_txt;
    /**
     * A single Intent is reused for every Wi-Fi toggle, and each toggle overwrites its action
     * before broadcasting.
     */
    Intent intent;
    ViewGroup viewGroup;
    @ViewInject(R.id.logout_txt)
    ImageView logout_txt;


    /**
     * This caches SPUtils "login" and is refreshed only by message 1 of handler. The logout
     * callback also sets it to false directly, so it stays in step without waiting for a resume.
     */
    boolean isLogin;

    /**
     * Message 1 re-reads the login flag and shows the logout button only when logged in. It is
     * sent from onCreate, onResume and after logout, so returning from the login screen updates
     * the button.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                isLogin = SPUtils.getBoolean("login", false);
                if (!isLogin) {
                    logout_txt.setVisibility(View.GONE);
                } else {
                    logout_txt.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intent = new Intent();
        viewGroup = (ViewGroup) findViewById(android.R.id.content).getRootView();

        // The checkbox starts from the stored "wifi" value, defaulting to false. The listener is
        // attached after setChecked, so this initial state does not send a broadcast.
        wifi_check_box.setChecked(SPUtils.getBoolean("wifi", false));
        wifi_check_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Both branches save the new state and then broadcast. Checking sends the
                // downloadaudio action and unchecking sends stopdownloadaudio, so other components
                // learn about every change.
                if (isChecked) {
                    SPUtils.put("wifi", isChecked);
                    intent.setAction("com.symevex.yzfm.downloadaudio");
                } else {
                    SPUtils.put("wifi", isChecked);
                    intent.setAction("com.symevex.yzfm.stopdownloadaudio");
                }
                sendBroadcast(intent);
            }
        });
        handler.sendEmptyMessage(1);
        // If reading the cache size throws, the stack trace is printed and cache_txt keeps its
        // layout text.
        try {
            cache_txt.setText(DataCleanManager.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        mPermissionsChecker = new PermissionsChecker(this);
        // This is the folder passed to UpdateAppService as the download target for a new APK.
        filePath = Environment.getExternalStorageDirectory() + "/YZFM/apk/";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This refreshes the login state each time the screen comes back to the foreground, for
        // example after LoginActivity finishes.
        handler.sendEmptyMessage(1);
    }

    /**
     * The share listener posts results here so the toasts are shown through this Handler, which is
     * bound to the looper of the thread that created the activity. Message 1 means success, 2
     * failure and 3 cancel; any other value shows nothing.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SHARE_MEDIA platform = (SHARE_MEDIA) msg.obj;
            if (msg.what == 1) {
                ToastUtil.makeText(SettingActivity.this, "分享成功");
            }
            if (msg.what == 2) {
                ToastUtil.makeText(SettingActivity.this, "分享失败");
            }
            if (msg.what == 3) {
                ToastUtil.makeText(SettingActivity.this, "分享取消");
            }
        }
    };
    private UMShareListener umShareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            mHandler.sendMessage(mHandler.obtainMessage(1, platform));
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // On failure the message is posted first, and the cause is logged only when a
            // Throwable is supplied.
            mHandler.sendMessage(mHandler.obtainMessage(2, platform));
            if (t != null) {
                Log.w("cc", "throw:" + t.getMessage());
            }
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            mHandler.sendMessage(mHandler.obtainMessage(3, platform));
        }
    };


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_PERMISSION:
                // A denied storage permission closes the whole settings screen, not just the share
                // attempt.
                if (resultCode == PermissionsActivity.PERMISSIONS_DENIED) {
                    finish();
                }
                break;
        }
    }

    private void startPermissionsActivity() {
        PermissionsActivity.startActivityForResult(this, REQUEST_PERMISSION, PERMISSIONS);
    }

    /**
     * On Android 6 and above with permissions missing, this only opens the permission request and
     * does not share. The user must choose a platform again after granting. Below Android 6 it
     * shares at once, because storage permissions are granted at install there.
     */
    public void share(SHARE_MEDIA shareMedia) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
                startPermissionsActivity();
            } else {
                UMWeb web = new UMWeb("http://share.example/");
                web.setDescription("你的财经小秘书，帮你轻松了解财经知识。");
                web.setThumb(new UMImage(this, R.mipmap.wechat_icon));
                web.setTitle("说者有心，听着有意，我正在收听“可听”，推荐给你。");
                new ShareAction(this).setPlatform(shareMedia)
                        .withMedia(web)
                        .setCallback(umShareListener).share();
            }
        } else {
            UMWeb web = new UMWeb("http://share.example/");
            web.setDescription("你的财经小秘书，帮你轻松了解财经知识。");
            web.setThumb(new UMImage(this, R.mipmap.wechat_icon));
            web.setTitle("说者有心，听着有意，我正在收听“可听”，推荐给你。");
            new ShareAction(this).setPlatform(shareMedia)
                    .withMedia(web)
                    .setCallback(umShareListener).share();
        }
    }

    /**
     * This request code ties the PermissionsActivity result to the REQUEST_PERMISSION case in
     * onActivityResult.
     */
    private static final int REQUEST_PERMISSION = 0x4;
    /**
     * 所需要的所有权限
     */
    static final String[] PERMISSIONS = new String[]{
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.READ_EXTERNAL_STORAGE
    };
    private PermissionsChecker mPermissionsChecker;

    /**
     * The reply sets versionCode and apkUrl. If the local version is lower, the update dialog
     * opens; if it is equal, an up-to-date toast shows; if the local version is higher, nothing is
     * shown. A null result leaves both fields unchanged.
     */
    public void getAboutUS() {
        YzfmHttpNetWork.about(this, new MyBaseProgressCallbackImpl<AboutUsBean>() {
            @Override
            public void onSuccess(AboutUsBean result) {
                super.onSuccess(result);
                if (result != null) {
                    versionCode = Integer.parseInt(result.getData().getVersion());
                    apkUrl = result.getData().getAppurl();
                    int localVersionCode = XStringPars.getVersionCode(SettingActivity.this);
                    if (localVersionCode < versionCode) {
                        showDialog();
                    } else if (localVersionCode == versionCode) {
                        ToastUtil.makeText(SettingActivity.this, "已经是最新版本");
                    }
                }
            }
        });
    }

    /**
     * This stays 0 and apkUrl stays null until a getAboutUS reply arrives, so sendPlayNotifi
     * before then passes a null download URL.
     */
    int versionCode;
    String apkUrl;

    String filePath;

    @Event(type = View.OnClickListener.class, value = {R.id.top_left_img, R.id.clear_cache, R.id.update_icon, R.id.feed_back_icon,
            R.id.recommend_friend_icon, R.id.push_mgs_icon, R.id.about_us_icon, R.id.logout_txt, R.id.account_safe_icon})
    private void Click(View v) {
        switch (v.getId()) {
            case R.id.top_left_img:
                XActivityUtils.getInstance().popActivity(this);
                break;
            case R.id.push_mgs_icon:
                startActivity(new Intent(this, PushMsgActivity.class));
                break;
            case R.id.recommend_friend_icon:
                ShareFragment fragment = new ShareFragment();
                fragment.setCallBackValue(new CallBackValue() {
                    @Override
                    public void sendShare(int position) {
                        // Positions 1 to 4 choose the share platform, and any other position does
                        // nothing. The other callback methods are left empty because this dialog
                        // only reports a share choice.
                        switch (position) {
                            case 1:
                                share(SHARE_MEDIA.WEIXIN);
                                break;
                            case 2:
                                share(SHARE_MEDIA.WEIXIN_CIRCLE);
                                break;
                            case 3:
                                share(SHARE_MEDIA.QQ);
                                break;
                            case 4:
                                share(SHARE_MEDIA.SINA);
                                break;
                        }
                    }

                    @Override
                    public void SendMessageValue(String str) {

                    }

                    @Override
                    public void sendCapture(int path) {

                    }

                    @Override
                    public void sendIcon(Bitmap icon) {

                    }

                    @Override
                    public void SendBirthdayValue(String year, String month, String day) {

                    }

                    @Override
                    public void SendTouzi(String str) {

                    }
                });
                fragment.show(getSupportFragmentManager(), "MyDialogment");
                break;
            case R.id.update_icon:
                getAboutUS();
                break;
            case R.id.feed_back_icon:
                ToastUtil.makeText(this, "客服微信：" + SPUtils.getString("weixin"));
                break;

            case R.id.clear_cache:
                // The size is read again after clearing so the label shows what is left. An
                // exception here is swallowed, leaving the previous size on screen.
                DataCleanManager.clearAllCache(this);
                try {
                    cache_txt.setText(DataCleanManager.getTotalCacheSize(this));
                } catch (Exception e) {

                }
                break;
            case R.id.account_safe_icon:
                // This uses the cached isLogin. Logged-out users go to LoginActivity and logged-in
                // users go to AccountActivity.
                if (!isLogin) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    startActivity(new Intent(this, AccountActivity.class));
                }
                break;
            case R.id.about_us_icon:
                startActivity(new Intent(this, AboutUsActivity.class));
                break;
            case R.id.logout_txt:
                LogoutFragment logoutFragment = new LogoutFragment();
                logoutFragment.setLogoutCallBackValue(new LogoutCallBackValue() {
                    @Override
                    public void sendLogout() {
                        // The callback checks isLogin again when the dialog confirms, because the
                        // state may have changed while the dialog was open.
                        if (!isLogin) {
                            Toast.makeText(SettingActivity.this, "您还未登录", Toast.LENGTH_SHORT).show();
                        } else {
                            // Logout resets the stored user fields to default values and sends
                            // message 1 to hide the button. It then opens LoginActivity while this
                            // activity stays on the stack underneath.
                            SPUtils.put("login", false);
                            SPUtils.put("USERID", "0");
                            SPUtils.put("icon", "");
                            SPUtils.put("walletCount", "0.00");
                            isLogin = false;
                            handler.sendEmptyMessage(1);
                            SPUtils.put("nickname", "");
                            SPUtils.put("isThirdLogin", false);
                            startActivity(new Intent(SettingActivity.this, LoginActivity.class));
                        }
                    }
                });
                logoutFragment.show(getSupportFragmentManager(), "MyDialogment");
                break;
        }
    }

    private void showDialog() {
        VersionUpdateFragment dialog = new VersionUpdateFragment();
        dialog.show(getSupportFragmentManager(), "MyDialogment");
    }

    /**
     * When isDown is false this does nothing. When it is true and notifications are enabled, it
     * starts UpdateAppService with the stored apkUrl and filePath. When notifications are off, it
     * opens the system Settings screen instead of downloading.
     */
    @Override
    public void sendPlayNotifi(boolean isDown) {
        if (isDown) {
            if (NotificationsUtils.isNotificationEnabled(SettingActivity.this)) {
                Intent mintent = new Intent(SettingActivity.this, UpdateAppService.class);
                mintent.putExtra("downUrl", apkUrl);
                mintent.putExtra("filePath", filePath);
                startService(mintent);
            } else {
                if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.BASE) {
                    Intent localIntent = new Intent(
                            Settings.ACTION_SETTINGS);
                    startActivity(localIntent);
                } else if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    Intent localIntent = new Intent(
                            Settings.ACTION_SETTINGS);
                    startActivity(localIntent);
                }
            }
        }
    }
}
