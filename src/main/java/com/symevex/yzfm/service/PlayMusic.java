package com.symevex.yzfm.service;

import android.app.Activity;

import com.symevex.yzfm.bean.PlayInfo;

/**
 * Turns an item of a list into the PlayInfo the play service plays: execute() calls onPrepare,
 * then the subclass's getPlayInfo, which fills music and calls checkCounter once it is complete;
 * checkCounter hands the track on through onExecuteSuccess. A failure goes to onExecuteFail.
 */
public abstract class PlayMusic implements IExecutor<PlayInfo> {
    protected Activity mActivity;
    protected PlayInfo music;

    public PlayMusic(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void execute() {
        onPrepare();
        try {
            getPlayInfo();
        } catch (Exception e) {
            onExecuteFail(e);
        }
    }

    protected abstract void getPlayInfo();

    /** Hands the finished track on, unless the screen that asked for it is gone. */
    protected void checkCounter() {
        if (mActivity != null && mActivity.isFinishing()) {
            return;
        }
        onExecuteSuccess(music);
    }
}
