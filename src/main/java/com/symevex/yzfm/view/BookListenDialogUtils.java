/*
 * Shows the same book list layout in a plain Dialog that is built and reused through static
 * fields, so one dialog is shared by all instances. showBookListenDialog stores the list and
 * activity, drops a dialog owned by a different activity, builds a new one through contentView
 * when none exists, and shows it if hidden. An item tap saves its position under "selPosition",
 * passes a non-empty item to ItemClick, then calls dismiss. Both buttons also call dismiss, which
 * clears the static fields so the next show builds a new dialog.
 */
package com.symevex.yzfm.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.framework.adapter.BaseRecyclerViewAdapter;
import com.framework.adapter.OnItemClickListener;
import com.framework.utils.MySharedPreferencesMgr;
import com.framework.utils.Util;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.symevex.yzfm.R;
import com.symevex.yzfm.bean.BookListenModel;
import com.symevex.yzfm.module.subscribmodule.adapter.BookListenAdapter;

import java.util.List;

import org.xutils.common.util.LogUtil;

/**
 * 不带有输入框的dialog
 */

public class BookListenDialogUtils {

    /**
     * mDialog and mView are static, so all instances share one dialog. A later call from the same
     * activity while it exists only re-shows it, and the adapter keeps the list given when it was built.
     */
    private static Dialog mDialog = null;
    private static View mView = null;
    private Activity activity;
    private LRecyclerView lvBookListen;//可以随时听的书列表
    private BookListenAdapter mAdapter;
    private LRecyclerViewAdapter adapterBookListen = null;

    private List<BookListenModel> mList;
    private BookListenDialogEventInterface mBookListenDialogEventInterface;

    public interface BookListenDialogEventInterface {
        void ItemClick(BookListenModel bookListenModel);
    }

    public void setBookListenDialogEventInterface(BookListenDialogEventInterface BookListenDialogEventInterface) {
        mBookListenDialogEventInterface = BookListenDialogEventInterface;
    }

    public void showBookListenDialog(Activity context, List<BookListenModel> list) {
        // A null context fails the instanceof test, and a finishing activity is skipped; in both
        // cases nothing is shown.
        if (context instanceof Activity &&
                !context.isFinishing()) {
            // Both must be set before contentView runs, because it reads mList for the adapter
            // data and activity for the layout manager.
            mList = list;
            activity = context;
            LogUtil.e("==========51========>mDialog=" + mDialog);
            // A dialog built for an earlier activity is never shown on a new one; the old
            // references are only dropped here, not dismissed.
            if (mDialog != null && mDialog.getOwnerActivity() != context) {
                mView = null;
                mDialog = null;
            }
            if (mDialog == null) {
                mDialog = new Dialog(context, R.style.dialog);
                mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                mView = contentView(context);
                mDialog.setContentView(mView);
                // This dialog closes only through the buttons or an item tap, not through a touch
                // outside it.
                mDialog.setCanceledOnTouchOutside(false);
            }

            // Avoids calling show again on a dialog that is still on screen from an earlier call.
            if (!mDialog.isShowing()) {
                mDialog.show();
            }
        }
    }


    private View contentView(Context context) {
        // After any dismiss or change of owner mView is null, so this normally inflates a new
        // view.
        if (mView == null)
            mView = LayoutInflater.from(context).inflate(R.layout.booklistenwindow_list, null);

        lvBookListen = (LRecyclerView) mView.findViewById(R.id.lvBookListen);
        mView.findViewById(R.id.txtBack).setOnClickListener(txtBackOnClick);
        mView.findViewById(R.id.lltListenAnyTimePop).setOnClickListener(lltListenAnyTimePopOnClick);

        mAdapter = new BookListenAdapter();
        // The book adapter is wrapped in an LRecyclerViewAdapter, and the wrapper is what the
        // LRecyclerView receives. setNoMore and the disabled pull refresh below make it a fixed
        // list that loads nothing more.
        adapterBookListen = new LRecyclerViewAdapter(mAdapter);
        lvBookListen.setAdapter(adapterBookListen);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        lvBookListen.setLayoutManager(layoutManager);
        lvBookListen.setNoMore(true);
        lvBookListen.setPullRefreshEnabled(false);
        mAdapter.setData(mList);

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerViewAdapter.ViewHolder vh, int position) {
                // The tapped position is saved under "selPosition" before the callback, so it
                // remains after the dialog is gone.
                MySharedPreferencesMgr.setInt("selPosition", position);
                LogUtil.e("====83====>position=" + position);
                //选中颜色改变
                BookListenAdapter.ItemBookListenViewHolder viewHolder = (BookListenAdapter.ItemBookListenViewHolder) vh;
                mAdapter.setViewHolderPrevious(viewHolder);

                BookListenModel bookListenModel = mAdapter.getItem(position);
                if (Util.isNotEmpty(bookListenModel)) {
                    if (mBookListenDialogEventInterface != null) {
                        mBookListenDialogEventInterface.ItemClick(bookListenModel);
                    }
                }
                // Runs even for an empty item or when no listener is set.
                dismiss();
            }
        });
        LogUtil.e("==========97========>mDialog=" + mDialog);

        return mView;
    }

    /**
     * 返回上一个页面
     */
    View.OnClickListener txtBackOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    View.OnClickListener lltListenAnyTimePopOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    /**
     * 销毁当前窗口
     */
    public void dismiss() {
        // Any exception is printed and swallowed. If mDialog.dismiss throws, the static fields are
        // not cleared, so the next show keeps using that dialog.
        try {
            if (mDialog != null) {
                mDialog.dismiss();
                // Because the fields are shared, a dismiss from any instance closes the one
                // dialog, and the next showBookListenDialog builds a new one with the new list.
                mView = null;
                mDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
