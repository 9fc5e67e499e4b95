/*
 * Shows the user agreement in a WebView. onCreate reads the HTML saved under "agreement" in
 * SPUtils, turns it into text with Html.fromHtml, puts CSS_STYLE in front and loads the result
 * with no base URL; the back image pops the activity.
 */
package com.symevex.yzfm.activity.me;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;

import com.symevex.util.XActivityUtils;
import com.symevex.yzfm.R;
import com.symevex.yzfm.base.BaseActivity;
import com.symevex.yzfm.utils.SPUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 用户协议
 */
@ContentView(R.layout.activity_user_agreement)
public class UserAgreementActivity extends BaseActivity {
    @ViewInject(R.id.web_agreement)
    WebView web_agreement;

    public final static String CSS_STYLE = "<style>* {font-size:14px;line-height:20px;}p {color:#999999;}</style>";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Html.fromHtml(...).toString() keeps only text, so entity-escaped markup in the stored
        // value becomes real tags for the WebView, while plain tags are stripped.
        web_agreement.loadDataWithBaseURL(null, CSS_STYLE + Html.fromHtml(SPUtils.getString("agreement")).toString(), "text/html", "utf-8", null);
    }

    @Event(value = R.id.top_left_img, type = View.OnClickListener.class)
    private void Click(View v) {
        switch (v.getId()) {
            case R.id.top_left_img:
                XActivityUtils.getInstance().popActivity(this);
                break;
        }
    }
}
