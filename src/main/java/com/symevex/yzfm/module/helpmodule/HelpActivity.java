/*
 * Acts as the help hub. It fills in a support WeChat line from stored preferences and sends taps
 * on its rows to the feedback, FAQ, points-help and redeem-code-help screens. The private handlers
 * are bound to view ids by xUtils @Event annotations, so no Java code calls them directly. goPage
 * lets other screens open this one without building the Intent themselves.
 */
package com.symevex.yzfm.module.helpmodule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.framework.base.BaseActivity;
import com.framework.base.YZMagicUtils;
import com.framework.utils.MySharedPreferencesMgr;
import com.symevex.yzfm.R;
import com.symevex.yzfm.utils.JumpUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * @Description: 帮助中心
 */
@ContentView(R.layout.activity_help)
public class HelpActivity extends BaseActivity {

    @ViewInject(R.id.tevServiceWeChat)
    TextView tevServiceWeChat;

    /**
     * Static entry point: the caller's Context starts the activity, and no extras are needed.
     */
    public static void goPage(Context mContext) {
        Intent intent = new Intent(mContext, HelpActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The WeChat ID stored under sp_aboutwechat fills the single %s. It is read once per
        // creation, so a later change to the preference shows only after the screen is reopened.
        String serviceWeChat = String.format("添加「可听小助理」微信号：%s，备注「可听粉丝」，加群第一时间获得帮助。", MySharedPreferencesMgr.getString("sp_aboutwechat", ""));
        tevServiceWeChat.setText(serviceWeChat);
    }

    /**
     * 返回键
     */
    @Event(value = {R.id.hlHeadLeft})
    private void headLeft(View view) {
        finish();
    }

    /**
     * 意见反馈
     */
    @Event(value = {R.id.rerFeedBack})
    private void feedback(View view) {
        // Hands off to JumpUtils instead of naming a target activity here.
        JumpUtils.startFeedBack(this);
    }

    /**
     * 常见问题汇总
     */
    @Event(value = {R.id.rerProblemSummary})
    private void problemSummary(View view) {
        // The FAQ, points and redeem-code screens are each started with a plain Intent and no
        // extras, so each loads its own fixed page.
        Intent intent = new Intent(this, ProblemSummaryActivity.class);
        startActivity(intent);
    }

    /**
     * 积分使用说明
     */
    @Event(value = {R.id.rerHelpJIfen})
    private void onClickHelpJIfen(View v) {
        Intent intent = new Intent(this, BonusHelpActivity.class);
        startActivity(intent);
    }

    /**
     * 兑换码使用说明
     */
    @Event(value = {R.id.rerTicket})
    private void ticket(View v) {
        Intent intent = new Intent(this, TicketActivity.class);
        startActivity(intent);
    }



    @Override
    protected void onResume() {
        super.onResume();
        if (mContext != null) {
            // Runs on every resume, including the return from any sub-screen opened here.
            YZMagicUtils.pageBrowse(mContext, mContext.getClass().getSimpleName(), "", "", "帮助中心");
        }
    }
}
