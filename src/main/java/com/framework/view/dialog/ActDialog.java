/*
 * Shows a promotional image with a close icon, where both image URLs and the sizing inputs come
 * from the fragment arguments. onCreateView reads the arguments and sizes ivContent from the
 * picture width and aspect ratio against the screen width. onStart loads the images through
 * xUtils. A tap on the image reports to the host activity through ActDialogEventInterface and
 * closes the dialog; the close icon only closes it.
 */
package com.framework.view.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.framework.R;
import com.framework.view.dialog.DialogEventInterface.ActDialogEventInterface;

import org.xutils.common.util.LogUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 活动弹窗（有一个背景图片和关闭的图标）
 */
public class ActDialog extends BaseDialogFragment implements View.OnClickListener {

    private ImageView ivContent;
    private ImageView ivClose;

    ActDialogEventInterface actDialogEventInterface;
    private String thumb;
    private String closeIcon;
    /**
     * Height-to-width ratio of the picture: the height is computed as width times this value, so
     * 1.5 makes the image one and a half times as tall as it is wide.
     */
    private float picSizeRadio;
    private int picWidth;

    ImageOptions imageOptions = new ImageOptions.Builder()
            .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
            .setImageScaleType(ImageView.ScaleType.CENTER_CROP)//设置图片适应控件大小，不拉伸或压缩图片
            .setIgnoreGif(true)  //忽略gif图片
            .setFadeIn(true)  //设置淡入效果
            .setUseMemCache(true)  //使用内存缓存,默认开启，传false关闭
            .build();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mMainView == null) {
            mMainView = inflater.inflate(R.layout.dialog_act, container, false);
            getDialog().setCanceledOnTouchOutside(false);
            // The host activity must implement ActDialogEventInterface, or this cast throws
            // ClassCastException.
            actDialogEventInterface = (ActDialogEventInterface) getActivity();
        }
        // The arguments are read again on every onCreateView. Missing keys leave picWidth and
        // picSizeRadio at 0, which sizes the image to 0 by 0.
        Bundle bundle = getArguments();
        if (bundle != null) {
            thumb = bundle.getString("thumb");
            closeIcon = bundle.getString("closeIcon");
            picSizeRadio = bundle.getFloat("picSizeRadio");
            picWidth = bundle.getInt("picWidth");
        }
        LogUtil.e("====53=======>picSizeRadio=" + picSizeRadio);

        ivContent = (ImageView) mMainView.findViewById(R.id.ivContent);
        ivClose = (ImageView) mMainView.findViewById(R.id.ivClose);

        //屏幕宽度
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        ViewGroup.LayoutParams layoutParams = ivContent.getLayoutParams();

        // Example on a 1080 px wide screen: picWidth 600 with ratio 1.5 gives 600 by 900. picWidth
        // 1200 uses the other branch; if act_margin resolves to 80 px, that gives 1000 by 1500.
        if (picWidth <= dm.widthPixels) {//图片宽小于屏幕宽度就使用图片实际宽度
            layoutParams.width = picWidth;
            layoutParams.height = (int) (picWidth * picSizeRadio);
        } else {//图片原宽度大于屏幕宽度，就按宽屏适配
            // The margin is subtracted before the ratio is applied, so the height keeps the same
            // proportion as the narrowed width.
            int winHeight = (int) ((dm.widthPixels - getResources().getDimension(R.dimen.act_margin)) * picSizeRadio);
            layoutParams.width = dm.widthPixels - (int) getResources().getDimension(R.dimen.act_margin);
            layoutParams.height = winHeight;
        }
        ivContent.setLayoutParams(layoutParams);

        ivClose.setOnClickListener(this);
        ivContent.setOnClickListener(this);

        return mMainView;
    }

    @Override
    public void onStart() {
        // An empty or missing URL skips the load and leaves the view as it was inflated.
        if (!TextUtils.isEmpty(thumb)) {
            x.image().bind(ivContent, thumb, imageOptions);
        }
        if (!TextUtils.isEmpty(closeIcon)) {
            x.image().bind(ivClose, closeIcon, imageOptions);
        }
        super.onStart();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivClose) {
            dismiss();
        } else if (v.getId() == R.id.ivContent) {
            // The host is notified before dismiss, so it handles the tap while the dialog is still
            // attached.
            actDialogEventInterface.actClick();
            dismiss();
        }
    }
}
