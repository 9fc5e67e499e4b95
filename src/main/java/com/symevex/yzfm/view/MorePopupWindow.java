/*
 * Shows one popup of operation buttons (download, delete, like, share) anchored to a view, with
 * the current window held in a static field. The caller's flags choose the like icon and whether
 * download and delete show. One caller-supplied listener receives every button click. Tapping the
 * popup's own background dismisses it. The static position is set when the popup shows and reset
 * to -1 by dismissPop and by the window's dismiss listener.
 */
package com.symevex.yzfm.view;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.symevex.yzfm.R;

import org.xutils.common.util.DensityUtil;
import org.xutils.common.util.LogUtil;

public class MorePopupWindow extends PopupWindow {
    /**
     * The state is static, so it is shared by every caller. Null means no popup is tracked.
     */
    private static PopupWindow popupWindow = null;
    /**
     * -1 means no row currently owns the popup. Both dismissal paths reset it.
     */
    private static int temp_position = -1;

    //============================操作按钮================================================

    public static void showAsDropDown(final int position, final View anchorView, boolean isPrase, boolean isHideDown, boolean isHistory, View.OnClickListener clickListener) {

        LogUtil.w("showAsDropDown " + position + " tp:" + temp_position);


        View popView = View.inflate(anchorView.getContext(), R.layout.pop_voice_operate, null);

        ImageView pop_download = (ImageView) popView.findViewById(R.id.pop_download);
        ImageView pop_delete = (ImageView) popView.findViewById(R.id.pop_delete);
        ImageView pop_like = (ImageView) popView.findViewById(R.id.pop_like);
        ImageView pop_share = (ImageView) popView.findViewById(R.id.pop_share);

        pop_like.setImageResource(isPrase ? R.mipmap.play_like : R.mipmap.pop_more_praise);

        if (isHideDown) {
            pop_download.setVisibility(View.GONE);
        } else {
            pop_download.setVisibility(View.VISIBLE);
        }
        if (isHistory) {
            pop_delete.setVisibility(View.VISIBLE);
        } else {
            pop_delete.setVisibility(View.GONE);
        }
        pop_download.setOnClickListener(clickListener);
        pop_delete.setOnClickListener(clickListener);
        pop_like.setOnClickListener(clickListener);
        pop_share.setOnClickListener(clickListener);

        popView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPop();
            }
        });

        // Closes any popup that is still showing before the field is overwritten. This also resets
        // temp_position, which is why the position is assigned only after the new window is shown.
        dismissPop();
        // The height is fixed at 55dp converted to pixels, and the width wraps the content. The
        // window is created non-focusable.
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(55), false);
        popupWindow.setOutsideTouchable(true);   //触摸popupwindow外部，popupwindow消失。
        // A transparent background (color 0) is set together with outside-touchable, so a touch
        // outside the window dismisses it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        int width = anchorView.getWidth();
        int height = anchorView.getHeight();
        int w = popupWindow.getContentView().getWidth();
        int disX = (-w) - width;
        // showAsDropDown places the popup below the anchor's bottom edge, so subtracting the
        // anchor height moves it up to the anchor's top, plus 10dp. For example, with a 60px
        // anchor and 10dp = 30px, disY is -30 and the popup starts 30px below the anchor's top.
        int disY = -height + DensityUtil.dip2px(10);
        popupWindow.showAsDropDown(anchorView, 0, disY);//设置popupwindow显示位置
        temp_position = position;

        // A dismissal by outside touch also clears the remembered position and the stored window.
        popupWindow.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                LogUtil.e("showAsDropDown dismiss " + temp_position + " " + anchorView.getWidth());
                temp_position = -1;
                popupWindow = null;
            }
        });
    }

    /**
     * The position is cleared even when nothing is showing. Any exception from dismiss is caught
     * and printed, so it never reaches the caller. In that case the field keeps the old window.
     */
    public static void dismissPop() {
        temp_position = -1;
        try {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
                popupWindow = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
