/*
 * Shows one modal share-activity dialog at a time, kept in static fields so that every instance of
 * this helper shares and reuses the same Dialog and inflated view. showShareActDialog stores the
 * model and activity, drops the cached dialog when its owner activity is not the one passed in,
 * builds the dialog once through contentView and shows it. The three click listeners do different
 * things. One opens the receive page with the model in a Bundle, one stores false in shared
 * preferences under a key tied to this activity, and one only closes. Each listener ends in
 * dismiss, which clears the static cache so the next call builds a fresh dialog.
 */
package com.symevex.yzfm.module.sharemodule.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.framework.utils.MySharedPreferencesMgr;
import com.symevex.yzfm.R;
import com.symevex.yzfm.bean.ShareModel;
import com.symevex.yzfm.module.sharemodule.activity.ShareReceiveActivity;
import com.symevex.yzfm.module.sharemodule.adapter.ShareAdapter;

public class ShareActDialogUtils {
    private ImageView ivClose;
    private TextView tevTitle;
    /**
     * Static, so it is shared across all instances; dismiss and the cancel listener reset it and
     * mView to null together.
     */
    private static Dialog mDialog = null;
    private static View mView = null;//弹窗内容父视图
    ShareAdapter shareAdapter;
    RecyclerView view_recycler;
    private int picWidth;
    private ShareModel actModel;
    private Activity activity;
    public interface ShareActDialogEventInterface{
        public void actClick();
    }
    private ShareActDialogEventInterface actDialogEventInterface;
    public void setShareActDialogEventInterface(ShareActDialogEventInterface actDialogEventInterface) {
        this.actDialogEventInterface = actDialogEventInterface;
    }

    //立即获取
    View.OnClickListener tevGetOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // With no model the button does nothing and the dialog stays open.
            if (actModel!=null){
                Bundle bundle = new Bundle();
                // Stored under "actModel", the same key ShareReceiveFragment.newInstance and init
                // use for their arguments.
                bundle.putParcelable("actModel",actModel);
                ShareReceiveActivity.goPage(activity,bundle);
                dismiss();
            }
        }
    };
    //不再提醒
    View.OnClickListener tevRemindOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The key joins start time, end time, id and trigger type, so the stored false applies
            // only to this exact activity; for example, times S and E, id 7 and trigger 1 give
            // "ShareActDialog-S-E-7-1".
            String actKey = String.format("ShareActDialog-%s-%s-%s-%s",actModel.getStartTime(),actModel.getEndTime(),actModel.getId(),actModel.getTriggerType());
            MySharedPreferencesMgr.setBoolean(actKey,false);
            dismiss();
        }
    };
    //关闭
    View.OnClickListener ivCloseOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    public void showShareActDialog(Activity context,ShareModel actModel) {
        // The instanceof test is false only for a null activity; isFinishing keeps the dialog from
        // being shown over an activity that is closing.
        if (context instanceof Activity && !context.isFinishing()) {
            this.actModel = actModel;
            this.activity = context;
            // Nothing is shown without a model and its listen list, since contentView reads both.
            if (actModel != null && actModel.getListenList() != null) {
                // A later call from the same activity while the dialog exists only re-shows it. The
                // new actModel's title and list are not applied to the existing view.
                if (mDialog != null && mDialog.getOwnerActivity() != context) {
                    mView = null;
                    mDialog = null;
                }
                if (mDialog == null) {
                    mDialog = new Dialog(context, R.style.dialog);
                    mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    mView = contentView(context);
                    mDialog.setContentView(mView);
                    // Touching outside does not close it, but the back key still cancels, which
                    // the listener below handles.
                    mDialog.setCanceledOnTouchOutside(false);
                    mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface d) {
                            // Compares with the stored dialog, so cancelling an older dialog
                            // cannot clear a newer one that has since replaced it in the static
                            // fields.
                            if (mDialog == d) {
                                mView = null;
                                mDialog = null;
                            }
                        }
                    });
                }
                // Skips show when the cached dialog is already visible.
                if (!mDialog.isShowing()) {
                    mDialog.show();
                }
            }

        }
    }

    /**
     * Inflates the layout only while mView is null, then on every call looks the views up again,
     * builds a fresh three-column grid adapter and wires the listeners. It reads actModel, so
     * showShareActDialog must set that field first.
     */
    private View contentView(Context context) {
        if (mView == null) {
            mView = LayoutInflater.from(context).inflate(R.layout.dialog_share_act, null);
        }

        ivClose = (ImageView) mView.findViewById(R.id.ivClose);
        view_recycler = (RecyclerView) mView.findViewById(R.id.view_recycler);
        tevTitle = (TextView) mView.findViewById(R.id.tevTitle);
        shareAdapter = new ShareAdapter();
        // Uses the stored activity rather than the context argument; showShareActDialog sets both
        // to the same activity.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 3);
        view_recycler.setLayoutManager(gridLayoutManager);
        view_recycler.setAdapter(shareAdapter);
        shareAdapter.setData(actModel.getListenList());

        tevTitle.setText(actModel.getTitle());

        ivClose.setOnClickListener(ivCloseOnClick);


        mView.findViewById(R.id.tevRemind).setOnClickListener(tevRemindOnClick);
        mView.findViewById(R.id.tevGet).setOnClickListener(tevGetOnClick);

        return mView;
    }

    /**
     * Clears both static fields after dismissing, so the next show builds a new dialog; if dismiss
     * throws, the trace is printed and the fields keep their old values.
     */
    public void dismiss() {
        try {
            if (mDialog != null) {
                mDialog.dismiss();
                mView = null;
                mDialog = null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
