package com.symevex.yzfm.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * The "随时听" filtering popup: a full-width window over the screen's bottom with the content
 * layout it is shown with. Tapping that layout's close view dismisses it and tells the owner
 * (closeCallBack) so it can stop its countdown; closePos only dismisses.
 */
public class ListenAnyTimePopupWindow extends PopupWindow {

    public interface CloseEventInterface {
        void closeCallBack();
    }

    private final Activity activity;
    private final CloseEventInterface closeEventInterface;

    public ListenAnyTimePopupWindow(Activity activity, CloseEventInterface closeEventInterface) {
        super(activity);
        this.activity = activity;
        this.closeEventInterface = closeEventInterface;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(0x99000000));
    }

    public void showMoreWindow(View anchor, int layoutId, int closeViewId) {
        View content = View.inflate(activity, layoutId, null);
        View close = content.findViewById(closeViewId);
        if (close != null) {
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closePos();
                    if (closeEventInterface != null) {
                        closeEventInterface.closeCallBack();
                    }
                }
            });
        }
        setContentView(content);
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    public void closePos() {
        if (isShowing()) {
            dismiss();
        }
    }
}
