package com.framework.view.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import org.xutils.common.util.DensityUtil;

/**
 * A titled note: the rules page at a url (type 0) or a coupon's usage text (type 1), with a
 * button that closes it.
 */
public class CouponTipsDialog extends BaseDialogFragment {
    public static final int TYPE_URL = 0;
    public static final int TYPE_TEXT = 1;

    public static CouponTipsDialog newInstance(String content, int type, String title) {
        Bundle args = new Bundle();
        args.putString("content", content);
        args.putInt("type", type);
        args.putString("title", title);
        CouponTipsDialog dialog = new CouponTipsDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        String content = args.getString("content", "");
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        int padding = DensityUtil.dip2px(16);
        layout.setPadding(padding, padding, padding, padding);
        layout.setMinimumWidth(DensityUtil.dip2px(280));

        TextView title = new TextView(getContext());
        title.setText(args.getString("title", ""));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        title.setTextColor(Color.BLACK);
        title.setGravity(Gravity.CENTER);
        layout.addView(title);

        LinearLayout.LayoutParams bodyParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(280));
        if (args.getInt("type") == TYPE_URL) {
            WebView web = new WebView(getContext());
            web.loadUrl(content);
            layout.addView(web, bodyParams);
        } else {
            ScrollView scroll = new ScrollView(getContext());
            TextView text = new TextView(getContext());
            text.setText(content);
            text.setTextColor(Color.DKGRAY);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            scroll.addView(text);
            layout.addView(scroll, bodyParams);
        }

        Button ok = new Button(getContext());
        ok.setText("知道了");
        ok.setTextColor(Color.WHITE);
        ok.setBackgroundColor(Color.rgb(0xff, 0xa0, 0x00));
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        layout.addView(ok);
        mMainView = layout;
        return mMainView;
    }
}
