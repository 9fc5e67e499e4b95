/*
 * Brief reward toast-style dialog that shows "+" followed by the count passed to newInstance. It
 * closes itself 1.5 seconds after each start through a delayed Handler message, or at once when
 * its root view is tapped. onStop removes the pending message, so a stopped dialog is not
 * dismissed later. A restart posts a fresh 1.5 second delay.
 */
package com.framework.view.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.framework.R;

/**
 * 入宝蚌弹窗
 */
public class BonusTipsDialog extends BaseDialogFragment implements View.OnClickListener {
    WebView webView;
    /**
     * Despite its name, this field holds the count string stored under the "count" key.
     */
    String url;
    String title;
    int type;
    /**
     * Any message closes the dialog; the only sender is onStart, with what = 0.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismiss();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            url = bundle.getString("count");
        }
        if (mMainView == null) {
            mMainView = inflater.inflate(R.layout.dialog_bonustips, container, false);
        }
        // The whole root view acts as a dismiss target, so a tap anywhere inside closes the dialog
        // early.
        mMainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        TextView tv_count = (TextView) mMainView.findViewById(R.id.tv_count);
        // With no arguments, url stays null and string concatenation shows "+null".
        tv_count.setText("+" + url);
        return mMainView;
    }

    @Override
    public void onClick(View v) {

    }

    public static BonusTipsDialog newInstance(String count) {
        Bundle args = new Bundle();
        args.putString("count", count);
        BonusTipsDialog fragment = new BonusTipsDialog();
        fragment.setArguments(args);
        return fragment;
    }

    //显示1.5秒后自动关闭
    @Override
    public void onStart() {
        super.onStart();
        handler.sendEmptyMessageDelayed(0, 1500);
    }

    @Override
    public void onStop() {
        // Removing what = 0 cancels the pending auto-dismiss before the fragment stops.
        handler.removeMessages(0);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }
}
