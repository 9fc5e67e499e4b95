/*
 * Shows one of four agreement texts in a WebView, chosen by the "from" extra: "1", "2", "3", or
 * anything else. setContent() sets the title and uses text cached in preferences when present,
 * otherwise it calls agreement(). agreement() fetches all four texts, shows the chosen one, and
 * caches all four. The privacy text ("3") is always fetched and never read from the cache.
 * setContent(String) turns escaped entities back into markup and loads the result.
 */
package com.symevex.yzfm.module.minemodule.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.framework.base.BaseActivity;
import com.framework.base.YZMagicUtils;
import com.framework.http.GetApiUtil;
import com.framework.http.Http;
import com.framework.http.impl.DefaultHttpCallback;
import com.framework.utils.MySharedPreferencesMgr;
import com.symevex.yzfm.R;
import com.symevex.yzfm.bean.AboutUsModel;
import com.symevex.yzfm.resultmodel.AboutUsResultModel;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_privacy)
public class PrivacyActivity extends BaseActivity {
    /**
     * Looked up with findViewById in onCreate rather than injected; it stays invisible until
     * content is loaded, so a blank page is not shown.
     */
    WebView web_showcontent;
    @ViewInject(R.id.head_left)
    ImageView head_left;
    @ViewInject(R.id.head_title)
    TextView head_title;
    String from = "";//1：微信付费，2：余额支付，3：隐私条款，其他：使用协议
    private String content;

    public static void goPage(Context mContext, String from) {
        Intent intent = new Intent(mContext, PrivacyActivity.class);
        intent.putExtra("from", from);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        web_showcontent = (WebView) findViewById(R.id.web_showcontent);
        web_showcontent.setVisibility(View.INVISIBLE);
        web_showcontent.setLongClickable(false);
        //禁止长点击（复制、全选）
        web_showcontent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so no selection or copy menu appears.
                return true;
            }
        });
        // 设置WEB编码
        web_showcontent.getSettings().setDefaultTextEncodingName("UTF-8");
        // Must be read before setContent(), which compares it against "1", "2" and "3".
        from = getIntent().getStringExtra("from");
        setContent();
    }

    /**
     * 设置文章代码
     */
    private void setContent(String html) {
        // 处理下字符串，将&lt;和&gt;还原为标签
        html = html.replaceAll("&lt;", "<");
        // For example, "&lt;p&gt;Hi&amp;nbsp;&lt;/p&gt;" becomes "<p>Hi </p>". The "&amp;nbsp;"
        // and "&amp;quot;" patterns handle text that was escaped twice. None of the patterns holds
        // a regex special character, so replaceAll matches them literally.
        html = html.replaceAll("&gt;", ">");
        html = html.replaceAll("&amp;nbsp;", " ");
        html = html.replaceAll("&quot;", "\"");
        html = html.replaceAll("&amp;quot;", "\"");
        // 使用WEB控件将HTML代码转换较为美观的格式
        web_showcontent.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");
        // The view is made visible only once HTML has been loaded.
        web_showcontent.setVisibility(View.VISIBLE);
    }

    /**
     * 页面点击监听
     */
    @Event(R.id.head_left)
    private void onFinishClick(View view) {
        finish();
    }

    private void agreement() {
        // GET to Http.HTTP_URL + "v3/agreement". A null model or result leaves the view hidden,
        // and failures fall through to the default callback handling.
        new GetApiUtil().get(mContext, Http.HTTP_URL + "v3/agreement", new DefaultHttpCallback<AboutUsResultModel>() {
            @Override
            public void onSuccess(String content, AboutUsResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                if (model != null) {
                    if (model.getResult() != null) {
                        AboutUsModel aboutUsModel = model.getResult();
                        String s;

                        if (from.equals("1")) {//微信付费协议
                            s = aboutUsModel.getWebchatPayAgreement();
                        } else if (from.equals("2")) {//余额付费协议
                            s = aboutUsModel.getBalancePayAgreement();
                        } else if (from.equals("3")) {//隐私政策
                            s = aboutUsModel.getPrivacy();
                        } else {//可听使用协议
                            s = aboutUsModel.getAgreement();
                        }
                        // The same div with 15px side margins wraps the cached text, so both paths
                        // look alike.
                        setContent("<div style=\"margin-left:15px;margin-right:15px;\">" + s + "<div/>");

                        //存储使用协议、余额支付协议、微信付费协议、隐私条款
                        MySharedPreferencesMgr.setString("sp_aboutagreement", aboutUsModel.getAgreement());
                        MySharedPreferencesMgr.setString("sp_aboutba", aboutUsModel.getBalancePayAgreement());
                        MySharedPreferencesMgr.setString("sp_aboutwca", aboutUsModel.getWebchatPayAgreement());
                        MySharedPreferencesMgr.setString("sp_aboutprivacy", aboutUsModel.getPrivacy());
                    }
                }
            }
        });
    }

    /**
     * 设置文章代码
     */
    private void setContent() {
        // Nothing is shown unless the base class's mActive flag is set.
        if (mActive) {
            if (from.equals("1")) {
                head_title.setText("付费阅读服务协议");
                content = MySharedPreferencesMgr.getString("sp_aboutwca", "");
                if (!TextUtils.isEmpty(content)) {
                    setContent("<div style=\"margin-left:15px;margin-right:15px;\">" + content + "<div/>");
                } else {
                    agreement();
                }
            } else if (from.equals("2")) {
                head_title.setText("付费阅读服务协议");
                content = MySharedPreferencesMgr.getString("sp_aboutba", "");
                if (!TextUtils.isEmpty(content)) {
                    setContent("<div style=\"margin-left:15px;margin-right:15px;\">" + content + "<div/>");
                } else {
                    agreement();
                }
            } else if (from.equals("3")) {//隐私政策
                head_title.setText("隐私条款");
                // The privacy text skips the cache and is always fetched again.
                agreement();
            } else {
                head_title.setText("可听使用协议");
                content = MySharedPreferencesMgr.getString("sp_aboutagreement", "");
                if (!TextUtils.isEmpty(content)) {
                    setContent("<div style=\"margin-left:15px;margin-right:15px;\">" + content + "<div/>");
                } else {
                    agreement();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // app统计--pageBrowse--mContext、pageCode、pageName、content
        if (mContext != null) {
            YZMagicUtils.pageBrowse(mContext, mContext.getClass().getSimpleName(), "", "", "可听服务使用协议");
        }
    }
}
