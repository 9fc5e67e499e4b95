/*
 * Shows a bottom-anchored dialog listing the BookListenModel entries passed to the list
 * constructor, and reports the picked entry to a registered listener. onCreateView inflates the
 * layout and looks up the views. onStart, which runs after it, shrinks the containers for short
 * lists, builds the adapter and wires item taps. Every item or button tap closes the dialog, first
 * calling DialogDismiss on the listener when one is set; a tap on a non-empty item calls ItemClick
 * before that. The chosen position is shared with the rest of the app through
 * MyApplication.bookListenSelPosition.
 */
package com.symevex.yzfm.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.framework.adapter.BaseRecyclerViewAdapter;
import com.framework.adapter.OnItemClickListener;
import com.framework.base.MyApplication;
import com.framework.utils.Util;
import com.framework.view.dialog.BaseDialogFragment;
import com.symevex.yzfm.R;
import com.symevex.yzfm.bean.BookListenModel;
import com.symevex.yzfm.module.subscribmodule.adapter.BookListenAdapter;

import java.util.List;

public class BookListDialog extends BaseDialogFragment implements View.OnClickListener {
    private Context mContext;
    private RecyclerView lvBookListen;//可以随时听的书列表
    private BookListenAdapter mAdapter;
    private RelativeLayout rltBookListWindow;
    private RelativeLayout rltLRecyclerView;

    private List<BookListenModel> mList;
    /**
     * Optional; when it is null, taps still close the dialog but no callback runs.
     */
    private BookListenDialogEventInterface mBookListenDialogEventInterface;

    public interface BookListenDialogEventInterface {
        void ItemClick(BookListenModel bookListenModel);

        void DialogDismiss();
    }

    public void setBookListenDialogEventInterface(BookListenDialogEventInterface BookListenDialogEventInterface) {
        mBookListenDialogEventInterface = BookListenDialogEventInterface;
    }

    /**
     * With this constructor mList stays null, so onStart sets no adapter and leaves the heights as
     * laid out.
     */
    public BookListDialog() {
        super();
    }

    @SuppressLint({"NewApi", "ValidFragment"})
    public BookListDialog(List<BookListenModel> list, Context context) {
        mList = list;
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // mMainView is kept by the base class and reused, so gravity and outside-touch cancel are
        // set only on the first inflation; the view lookups below run on every call.
        if (mMainView == null) {
            mMainView = inflater.inflate(R.layout.booklistenwindow_list, container, false);
            getDialog().setCanceledOnTouchOutside(true);
            getDialog().getWindow().setGravity(Gravity.BOTTOM);
        }

        lvBookListen = (RecyclerView) mMainView.findViewById(R.id.lvBookListen);
        mMainView.findViewById(R.id.txtBack).setOnClickListener(this);
        mMainView.findViewById(R.id.lltListenAnyTimePop).setOnClickListener(this);

        rltBookListWindow = (RelativeLayout) mMainView.findViewById(R.id.rltBookListWindow);
        rltLRecyclerView = (RelativeLayout) mMainView.findViewById(R.id.rltLRecyclerView);
        return mMainView;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mList != null) {
            int size = mList.size();
            // Lists of five or more keep the heights from the layout and scroll; shorter lists get
            // boxes sized to fit. Example: with an item height of 50px and a button height of
            // 48px, three items give the list 150px and the window 198px. Each value is cast to
            // int, so fractions are dropped.
            if (size < 5) {
                int height = (int) (size * getResources().getDimension(R.dimen.recyclerView_item_height));
                int bookListWindowHight = height+(int)getResources().getDimension(R.dimen.button_height);

                ViewGroup.LayoutParams layoutParams = rltLRecyclerView.getLayoutParams();
                layoutParams.height = height;
                rltLRecyclerView.setLayoutParams(layoutParams);

                ViewGroup.LayoutParams layoutParamsBookListWindow = rltBookListWindow.getLayoutParams();
                layoutParamsBookListWindow.height = bookListWindowHight;
                rltBookListWindow.setLayoutParams(layoutParamsBookListWindow);
            }

            // A new adapter is made on every onStart, so returning to the dialog rebuilds the list
            // from mList.
            mAdapter = new BookListenAdapter();
            lvBookListen.setAdapter(mAdapter);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            lvBookListen.setLayoutManager(layoutManager);
            mAdapter.setData(mList);

            mAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseRecyclerViewAdapter.ViewHolder vh, int position) {
                    // Stored before the callbacks run, so ItemClick already sees the new position
                    // in MyApplication.bookListenSelPosition.
                    MyApplication.bookListenSelPosition = position;
                    //选中颜色改变
                    BookListenAdapter.ItemBookListenViewHolder viewHolder = (BookListenAdapter.ItemBookListenViewHolder) vh;
                    mAdapter.setViewHolderPrevious(viewHolder);

                    BookListenModel bookListenModel = mAdapter.getItem(position);
                    // An empty item skips both callbacks but still closes the dialog.
                    if (Util.isNotEmpty(bookListenModel)) {
                        if (mBookListenDialogEventInterface != null) {
                            mBookListenDialogEventInterface.ItemClick(bookListenModel);
                            // DialogDismiss follows ItemClick, so the listener gets the choice
                            // before it is told the dialog closed.
                            mBookListenDialogEventInterface.DialogDismiss();
                        }
                    }
                    dismiss();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txtBack) {
            if (mBookListenDialogEventInterface != null) {
                mBookListenDialogEventInterface.DialogDismiss();
            }
            dismiss();
        } else if (v.getId() == R.id.lltListenAnyTimePop) {
            if (mBookListenDialogEventInterface != null) {
                mBookListenDialogEventInterface.DialogDismiss();
            }
            dismiss();
        } else {
            if (mBookListenDialogEventInterface != null) {
                mBookListenDialogEventInterface.DialogDismiss();
            }
            dismiss();
        }
    }

}
