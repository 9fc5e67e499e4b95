/*
 * Reuses the share sheet layout but shares nothing itself. Each platform button and the save-photo
 * entry are forwarded to an optional ShareClickListener, and then the sheet closes. The caller
 * sets the listener with setShareClickListener before showing the sheet. canDismiss is set on
 * click and cleared on view creation, which lets onResume close the sheet when the user returns to
 * the app.
 */
package com.framework.view.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.framework.R;
import com.framework.utils.DialogUtils;
import com.framework.view.dialog.DialogEventInterface.ShareDialogEventInterface;

public class ShareTextContentDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Stores the bundle as arguments, but onCreateView never reads them.
     */
    public static ShareTextContentDialog newInstance(Bundle bundle) {
        ShareTextContentDialog fragment = new ShareTextContentDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    public ShareClickListener mListener;

    ShareDialogEventInterface shareDialogEventInterface;
    private boolean showHb = false;
    private boolean canDismiss = false;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {

        canDismiss = false;
        // Inflation and gravity happen once per cached view, while listeners and visibility are
        // reapplied on each call.
        if (mMainView == null) {
            mMainView = inflater.inflate(R.layout.dialog_share, container, false);
            getDialog().getWindow().setGravity(Gravity.BOTTOM);
        }
        mMainView.findViewById(R.id.btnWeiXin).setOnClickListener(this);
        mMainView.findViewById(R.id.btnPengYouQuan).setOnClickListener(this);
        mMainView.findViewById(R.id.btnQQ).setOnClickListener(this);
        mMainView.findViewById(R.id.share_QQ).setOnClickListener(this);
        mMainView.findViewById(R.id.btnSina).setOnClickListener(this);
        mMainView.findViewById(R.id.share_copyUrl).setOnClickListener(this);
        mMainView.findViewById(R.id.share_savephoto).setOnClickListener(this);
        mMainView.findViewById(R.id.share_haibao).setOnClickListener(this);
        mMainView.findViewById(R.id.tevCancel).setOnClickListener(this);

        // Hides the copy-link entry, the poster entry and the alternate QQ button, and shows
        // save-photo; btnQQ keeps the visibility set in the layout.
        mMainView.findViewById(R.id.share_copyUrl).setVisibility(View.GONE);
        mMainView.findViewById(R.id.share_haibao).setVisibility(View.GONE);
        mMainView.findViewById(R.id.share_QQ).setVisibility(View.GONE);
        mMainView.findViewById(R.id.share_savephoto).setVisibility(View.VISIBLE);

        return mMainView;
    }

    /**
     * Returns this so the call can be chained after newInstance. A null listener is allowed,
     * because each click checks for one and still dismisses without it.
     */
    public ShareTextContentDialog setShareClickListener(ShareClickListener listener){
        mListener = listener;
        return this;
    }


    @Override
    public void onClick(View v) {
        canDismiss = true;
        if (v.getId() == R.id.btnWeiXin) {
            if (mListener!=null)
                mListener.shareWechat();
            dismiss();
        } else if (v.getId() == R.id.btnPengYouQuan) {
            if (mListener!=null)
                mListener.shareCircle();
            dismiss();
        } else if (v.getId() == R.id.btnQQ || v.getId() == R.id.share_QQ) {
            if (mListener!=null)
                mListener.shareQQ();
            dismiss();
        } else if (v.getId() == R.id.btnSina) {
            if (mListener!=null)
                mListener.shareSina();
            dismiss();
        } else if (v.getId() == R.id.tevCancel) {
            dismiss();
        } else if (v.getId() == R.id.share_savephoto) {
            if (mListener!=null)
                mListener.savePhoto();
            dismiss();
        }
    }


    /**
     * 当再次进入app的时候清除dialog
     */
    @Override
    public void onResume() {
        super.onResume();
        // Hides any progress dialog held by DialogUtils, then closes the sheet if a button was
        // pressed before leaving the app.
        DialogUtils.dismiss();
        if(canDismiss)
            dismiss();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * One callback per button, each called from onClick just before the sheet is dismissed.
     */
    public interface ShareClickListener{
        void shareWechat();
        void shareCircle();
        void shareQQ();
        void shareSina();
        void savePhoto();
    }


}
