/*
 * Shows a popup made of a remote image and a close icon, sized from the screen width and the
 * image's aspect ratio. showActDialog stores its inputs in fields and builds the dialog;
 * contentView reads those fields to size and bind the images, and the dialog appears only once the
 * main image has loaded. Clicking the image dismisses and then notifies the optional event
 * interface, while the close icon only dismisses. dismiss() clears the shared static dialog and
 * view so the next call rebuilds them.
 */
package com.framework.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.framework.R;
import com.framework.view.dialog.DialogEventInterface.ActDialogEventInterface;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 说明：活动弹框
 */

public class ActDialogUtils {
    /**
     * The dialog and view are static, so every instance shares one dialog. A second showActDialog
     * while it is showing only updates fields and does not rebuild the dialog or reload images.
     */
    private static Dialog mDialog = null;
    private static View mView = null;
    private ImageView ivContent;//活动图片
    private ImageView ivClose;//关闭图标
    private Activity activity;
    private String thumb;
    private String closeIcon;
    private float picSizeRadio;
    private int picWidth;
    private ActDialogEventInterface actDialogEventInterface;

    public void setActDialogEventInterface(ActDialogEventInterface actDialogEventInterface) {
        this.actDialogEventInterface = actDialogEventInterface;
    }

    /**
     * Used by both image binds: center-cropped, GIF animation ignored, faded in and cached in
     * memory.
     */
    ImageOptions imageOptions = new ImageOptions.Builder()
            .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
            .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
            .setIgnoreGif(true)
            .setFadeIn(true)
            .setUseMemCache(true).build();

    /**
     * @param context    上下文
     * @param thumb      活动图片
     * @param closeIcon  关闭图标
     * @param picSizeRadio 图片高／宽
     * @param picWidth 图片实际宽度
     */
    public void showActDialog(Activity context, String thumb, String closeIcon, float picSizeRadio,int picWidth) {
        // A null context fails the instanceof test, so nothing happens for null or for a finishing
        // activity.
        if (context instanceof Activity && !context.isFinishing()) {
            this.thumb=thumb;
            this.closeIcon=closeIcon;
            this.picSizeRadio=picSizeRadio;
            this.picWidth=picWidth;
            activity=context;
            if (mDialog == null || !mDialog.isShowing()) {
                // Cleared so that contentView inflates a fresh layout instead of reusing a view
                // attached to an earlier dialog.
                mView = null;
                mDialog = new Dialog(context, R.style.dialog);
                mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // Must come after the field assignments above, because contentView reads activity,
                // picWidth, picSizeRadio, thumb and closeIcon.
                mView = contentView(context);
                mDialog.setContentView(mView);
                mDialog.setCanceledOnTouchOutside(false);
            }
        }
    }

    private View contentView(Context context) {
        if (mView == null)
            mView = LayoutInflater.from(context).inflate(R.layout.dialog_act, null);
        ivContent= (ImageView) mView.findViewById(R.id.ivContent);
        ivClose = (ImageView) mView.findViewById(R.id.ivClose);
        DisplayMetrics dm=new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        ViewGroup.LayoutParams layoutParams=ivContent.getLayoutParams();
        // E.g. picWidth 600 on a 1080px-wide screen with ratio 1.5 gives 600x900; picWidth 1200 on
        // that screen with a 40px act_margin gives 1040 wide and (int)(1040*1.5)=1560 high.
        if(picWidth<=dm.widthPixels){
            layoutParams.width=picWidth;
            layoutParams.height= (int) (picWidth*picSizeRadio);
        }else {
            int winHeight=(int)((dm.widthPixels-activity.getResources().getDimension(R.dimen.act_margin))*picSizeRadio);
            layoutParams.width=(int)(dm.widthPixels-activity.getResources().getDimension(R.dimen.act_margin));
            layoutParams.height=winHeight;
        }
        LogUtil.e("=====93===>layoutParams.width=" + layoutParams.width + ",layoutParams.height=" + layoutParams.height);
        ivContent.setLayoutParams(layoutParams);
        // With an empty thumb this callback is never registered, so this class never shows the
        // dialog.
        if (!TextUtils.isEmpty(thumb)) {
            // 图片加载成功后才显示弹框
            x.image().bind(ivContent, thumb, imageOptions,new Callback.CommonCallback<Drawable>() {
                @Override
                public void onSuccess(Drawable result) {
                    LogUtil.e("===102==>onSuccess");
                    // The check avoids calling show() again on a dialog that is already visible.
                    if(!mDialog.isShowing())
                        mDialog.show();
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    LogUtil.e("===106==>onSuccess");
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {
                    LogUtil.e("===110==>onSuccess");
                }

                @Override
                public void onFinished() {
                    LogUtil.e("===114==>onSuccess");
                }
            });
        }
        if (!TextUtils.isEmpty(closeIcon)) {
            x.image().bind(ivClose, closeIcon, imageOptions);
        }
        ivClose.setOnClickListener(ivCloseOnClick);
        ivContent.setOnClickListener(ivContentOnClick);
        return mView;
    }
    /**
     * Dismisses before notifying, so the shared static fields are already cleared when actClick
     * runs.
     */
    View.OnClickListener ivContentOnClick=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
            if(actDialogEventInterface!=null)
                actDialogEventInterface.actClick();
        }
    };
    /**
     * The close icon only dismisses; the event interface is not called.
     */
    View.OnClickListener ivCloseOnClick=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };
    /**
     * Nulling both statics makes the next showActDialog build a new dialog; any exception while
     * dismissing is printed and ignored.
     */
    public void dismiss() {
        try {
            if (mDialog != null) {
                mDialog.dismiss();
                mView = null;
                mDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
