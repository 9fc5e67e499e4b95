/*
 * Centered confirm dialog with a title, a message and OK/Cancel buttons. Callers chain the public
 * setters to store texts and a listener, then show the dialog. onCreateView runs initView, which
 * binds the buttons and applies the stored texts with their defaults, and onResume sizes the
 * window. Both buttons notify the optional listener and then dismiss.
 */
package com.framework.view.dialog;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.framework.R;
import com.framework.view.dialog.DialogEventInterface.CancelOkDialogEventInterface;

import org.xutils.common.util.DensityUtil;

/**
 * 带标题、提示信息以及确定、取消两个按钮的提示弹框
 */
public class TipsDialog extends BaseDialogFragment {
    CancelOkDialogEventInterface mListener;
    TextView txt_title;
    TextView txt_msg;

    Button btn_neg;
    Button btn_pos;

    String mTitle;
    String mMsg;
    String mOkText;
    String mCancelText;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is cached across calls, but initView runs every time, so the stored texts and
        // listeners are applied again whenever the view is recreated.
        if (mMainView == null) {
            mMainView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_ios, container, false);
        }
        initView();
        return mMainView;
    }

    /**
     * 在想要显示的时候进行处理
     */
    @Override
    public void onResume() {
        super.onResume();
        setDialogStyle();
    }

    /**
     * 设置弹框样式
     */
    private void setDialogStyle() {
        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        dialogWindow.setGravity(Gravity.CENTER);
        Display d = windowManager.getDefaultDisplay();
        Point point = new Point();
        d.getSize(point);
        // The width is the screen width less 60 dp, leaving 30 dp on each side once centered. At
        // density 3 on a 1080 px screen this gives 1080 - 180 = 900 px.
        lp.width = point.x - DensityUtil.dip2px(60);
        // Back presses and outside touches can also close the dialog, and neither listener method
        // is called in that case.
        setCancelable(true);
        dialogWindow.setAttributes(lp);
    }

    /**
     * 初始化标题文字显示、提示信息显示、两个按钮样式以及所拥有的功能
     */
    private void initView() {
        txt_title = (TextView) mMainView.findViewById(R.id.txt_title);
        txt_msg = (TextView) mMainView.findViewById(R.id.txt_msg);
        btn_neg = (Button) mMainView.findViewById(R.id.btn_neg);
        btn_pos = (Button) mMainView.findViewById(R.id.btn_pos);
        // OK calls onOk and Cancel calls onCancel before the dismissal, so the listener runs while
        // the dialog is still attached.
        btn_pos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null)
                    mListener.onOk();
                TipsDialog.this.dismiss();
            }
        });

        btn_neg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null)
                    mListener.onCancel();
                TipsDialog.this.dismiss();
            }
        });
        setDialog();
    }

    /**
     * 对dialog的文字以及按钮进行公共设置
     */
    private void setDialog() {
        // The setters only store values, so texts must be set before the view is created; calling
        // them later does not change a dialog already on screen.
        setMessage();
        setCancelable(true);
        setmOkText();
        setmCancelText();
        setTitle();
    }

    /***
     * 设置标题文字
     */
    public TipsDialog setTitle(String title) {
        mTitle = title;
        return this;
    }

    private void setTitle() {
        // A null or empty title, OK text or Cancel text falls back to a fixed default, and a null
        // message is shown as empty text.
        if (TextUtils.isEmpty(mTitle))
            mTitle = "温馨提示";
        txt_title.setText(mTitle);
    }


    /**
     * 设置提示信息
     */
    public TipsDialog setMessage(String message) {
        mMsg = message;
        return this;
    }

    private void setMessage() {
        txt_msg.setText(mMsg == null ? "" : mMsg);
    }

    public TipsDialog setOkBtnText(String msg) {
        mOkText = msg;
        return this;
    }

    private void setmOkText() {
        if (TextUtils.isEmpty(mOkText))
            mOkText = "确定";
        btn_pos.setText(mOkText);
    }

    public TipsDialog setCancelBtnText(String msg) {
        mCancelText = msg;
        return this;
    }

    private void setmCancelText() {
        if (TextUtils.isEmpty(mCancelText))
            mCancelText = "取消";
        btn_neg.setText(mCancelText);
    }

    /**
     * Without a listener, the buttons only dismiss the dialog.
     */
    public TipsDialog setOkCancelListener(CancelOkDialogEventInterface listener) {
        mListener = listener;
        return this;
    }

}
