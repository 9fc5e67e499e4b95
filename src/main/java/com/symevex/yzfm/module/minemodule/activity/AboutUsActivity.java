/*
 * Shows the about screen. The support WeChat id and email are first read from SharedPreferences
 * and the version name from the application. A request to v3/about then refreshes those values in
 * both the preferences and the text views. The click handlers read the same preference keys, so
 * copying the WeChat id or composing an email uses the stored values, not what the views display.
 * The response also stores upgrade details (version code, log, size, download URL, version name)
 * under separate keys.
 */
package com.symevex.yzfm.module.minemodule.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.framework.base.BaseActivity;
import com.framework.base.MyApplication;
import com.framework.base.YZMagicUtils;
import com.framework.http.GetApiUtil;
import com.framework.http.Http;
import com.framework.http.impl.DefaultHttpCallback;
import com.framework.utils.MySharedPreferencesMgr;
import com.framework.utils.ToastUtils;
import com.symevex.yzfm.R;
import com.symevex.yzfm.bean.AboutUsModel;
import com.symevex.yzfm.resultmodel.AboutUsResultModel;

import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_about)
public class AboutUsActivity extends BaseActivity {


    @ViewInject(R.id.head_left)
    ImageView head_left;
    @ViewInject(R.id.text_chat)
    TextView text_chat;
    @ViewInject(R.id.text_email)
    TextView text_email;
    @ViewInject(R.id.text_version)
    TextView text_version;


    ImageOptions imageOptions = new ImageOptions.Builder()
            .setPlaceholderScaleType(ImageView.ScaleType.FIT_CENTER)
            .setImageScaleType(ImageView.ScaleType.FIT_CENTER)
            .setIgnoreGif(true)
            .setFadeIn(true).setUseMemCache(true)
            .setLoadingDrawableId(R.mipmap.placeholder_default2)
            .setFailureDrawableId(R.mipmap.placeholder_default2)
            .build();


    private String privacyContent = "";


    /**
     * Static entry point that starts the screen with no extras from the caller's context.
     */
    public static void goPage(Context context) {
        Intent intent = new Intent(context, AboutUsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page report needs a context, hence the guard; the simple class name and the fixed
        // title identify this screen.
        if (mContext != null) {
            YZMagicUtils.pageBrowse(mContext, mContext.getClass().getSimpleName(),"","","关于我们");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Shows cached contact values, or empty strings if nothing has been stored yet, until
        // getAbout refreshes them from the server.
        String chat = MySharedPreferencesMgr.getString("sp_aboutwechat", "");
        String mail = MySharedPreferencesMgr.getString("sp_aboutmail", "");
        MySharedPreferencesMgr.getString("sp_aboutlogo", "");
        text_chat.setText(chat);
        text_email.setText(mail);
        // The version text comes from the installed app's version name, not from the server
        // response.
        text_version.setText(new StringBuilder().append("版本号 ").append(MyApplication.getInstance().getVerName()).toString());
        // Called last so the cached values are already on screen; a successful response overwrites
        // them.
        getAbout();

    }


    /**
     * xUtils binds clicks on the listed ids to this method, so an id added here needs a matching
     * case below or its click does nothing.
     */
    @Event({R.id.head_left, R.id.layout_share_set, R.id.layout_feedback_email, R.id.layout_use, R.id.ll_yinsi})
    private void Event(View view) {
        switch (view.getId()) {
            case R.id.head_left:
                finish();
                break;
            case R.id.layout_share_set:
                // The stored value is read rather than text_chat's text, so before any successful
                // fetch an empty string is copied.
                String wechat = MySharedPreferencesMgr.getString("sp_aboutwechat", "");
                copyUrl(wechat);
                break;
            case R.id.layout_feedback_email:
                setEmail();
                break;
            case R.id.layout_use:
                // Both rows open PrivacyActivity and differ only in the string argument passed to
                // it.
                PrivacyActivity.goPage(mContext, "-1");
                break;
            case R.id.ll_yinsi:
                PrivacyActivity.goPage(mContext, "3");
                break;
        }
    }

    private void setEmail() {
        String mail = MySharedPreferencesMgr.getString("sp_aboutmail", "");
        // ACTION_SENDTO with a mailto URI addresses mail apps; the subject and body start empty.
        Intent data = new Intent(Intent.ACTION_SENDTO);
        data.setData(Uri.parse("mailto:" + mail));
        data.putExtra(Intent.EXTRA_SUBJECT, "");
        data.putExtra(Intent.EXTRA_TEXT, "");
        startActivity(data);
    }

    protected void copyUrl(String url) {
        // The clipboard is obtained through the xUtils application context rather than this
        // activity.
        ClipboardManager cm = (ClipboardManager) x.app().getSystemService(Context.CLIPBOARD_SERVICE);
        // 将文本内容放到系统剪贴板里。
        ClipData myClip = ClipData.newPlainText("text", url);
        cm.setPrimaryClip(myClip);
        ToastUtils.getInstance().showToast("微信号复制成功");
    }

    //获取关于我们内容，口令等等
    private void getAbout() {
        GetApiUtil getApiUtil = new GetApiUtil();
        // The full URL is Http.HTTP_URL plus v3/about; isCache is passed to super but not checked
        // here, so a cached response updates the screen the same way as a fresh one.
        getApiUtil.get(mContext, Http.HTTP_URL + "v3/about", new DefaultHttpCallback<AboutUsResultModel>() {
            @Override
            public void onSuccess(String content, AboutUsResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                // A null model or result leaves both the preferences and the views unchanged.
                if (model == null || model.getResult() == null) {
                    return;
                }
                AboutUsModel aboutUsModel = model.getResult();//助理微信 邮箱
                MySharedPreferencesMgr.setString("sp_aboutwechat", aboutUsModel.getServiceWeChat());
                MySharedPreferencesMgr.setString("sp_aboutmail", aboutUsModel.getServiceMail());
                MySharedPreferencesMgr.setString("sp_aboutlogo", aboutUsModel.getLogo());
                // parseInt needs the version to be a plain integer string; otherwise it throws
                // here, and the later writes and text updates are skipped.
                MySharedPreferencesMgr.setInt("sp_aboutversion", Integer.parseInt(aboutUsModel.getVersion()));
                MySharedPreferencesMgr.setString("sp_aboutapplog", aboutUsModel.getApplog());
                MySharedPreferencesMgr.setInt("sp_upgrade", aboutUsModel.getUpgrade());
                MySharedPreferencesMgr.setString("sp_appSize", aboutUsModel.getSize());
                MySharedPreferencesMgr.setString("sp_appUrl", aboutUsModel.getAppurl());
                MySharedPreferencesMgr.setString("sp_versionName", aboutUsModel.getVersionName());
                // Views are set from the same response right after the preferences, so the display
                // and the stored values agree.
                text_chat.setText(aboutUsModel.getServiceWeChat());
                text_email.setText(aboutUsModel.getServiceMail());
            }
        });
    }
}
