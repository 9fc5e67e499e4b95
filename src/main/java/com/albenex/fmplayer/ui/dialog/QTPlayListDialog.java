/*
 * Bottom-anchored dialog that lists a PlayList's audio items through QTAudioListAdapter in a
 * ListView, titled with the item count. It closes when an item, the back view or the listen view
 * is chosen. Data arrives only through the two-argument constructor; the no-argument constructor
 * leaves mPlayList null, so onStart skips sizing and adapter setup. onCreateView binds the views
 * from the cached layout, and onStart then sizes the list and window and attaches a fresh adapter.
 */
package com.albenex.fmplayer.ui.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.framework.view.dialog.BaseDialogFragment;
import com.albenex.fmplayer.R;
import com.albenex.fmplayer.data.model.Audio;
import com.albenex.fmplayer.data.model.PlayList;
import com.albenex.fmplayer.ui.details.QTAudioListAdapter;

public class QTPlayListDialog extends BaseDialogFragment implements View.OnClickListener {

    ListView lvAudioList;
    TextView tevTitle;
    private PlayList mPlayList;
    private Audio mPlayAudio;
    private RelativeLayout rltBookListWindow;
    private LinearLayout rtl_title, rtl_buttom;

    public QTPlayListDialog() {

    }

    @SuppressLint({"NewApi", "ValidFragment"})
    public QTPlayListDialog(PlayList playList, Audio playAudio) {
        this.mPlayList = playList;
        this.mPlayAudio = playAudio;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is inflated once and cached in mMainView, so the outside-touch and gravity
        // settings are applied only on first creation, while the view lookups below repeat on
        // every call.
        if (mMainView == null) {
            mMainView = inflater.inflate(R.layout.popupwindow_list, container, false);
            getDialog().setCanceledOnTouchOutside(true);
            this.getDialog().getWindow().setGravity(Gravity.BOTTOM);
        }
        tevTitle = (TextView) mMainView.findViewById(R.id.tevTitle);
        lvAudioList = (ListView) mMainView.findViewById(R.id.lvAudioList);
        rltBookListWindow = (RelativeLayout) mMainView.findViewById(R.id.rltBookListWindow);
        rtl_title = (LinearLayout) mMainView.findViewById(R.id.rtl_title);
        rtl_buttom = (LinearLayout) mMainView.findViewById(R.id.rtl_buttom);
        mMainView.findViewById(R.id.txtBack).setOnClickListener(this);
        mMainView.findViewById(R.id.lltListenAnyTimePop).setOnClickListener(this);
        return mMainView;
    }

    /**
     * This is given to QTAudioListAdapter, which calls it when an item is clicked, and the dialog
     * then closes.
     */
    public QTAudioListAdapter.ListItemPlay listItemPlay = new QTAudioListAdapter.ListItemPlay() {
        @Override
        public void listItemOnClick(PlayList playList, int playIndex) {
            dismiss();
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        if (mPlayList != null) {
            int size = mPlayList.getItemCount();
            // Below 7 items the list height becomes the item count times the item height. For
            // example, 4 items at 50px give a 200px list, and the window becomes 200 plus the
            // bottom and title bar layout heights. At 7 or more items, the layout's heights are
            // left unchanged.
            if (size < 7) {
                int height = (int) (size * getResources().getDimension(R.dimen.playListView_item_height));
                int bookListWindowHight = height + rtl_buttom.getLayoutParams().height + rtl_title.getLayoutParams().height;
                android.view.ViewGroup.LayoutParams lp = lvAudioList.getLayoutParams();
                lp.height = height;
                lvAudioList.setLayoutParams(lp);
                ViewGroup.LayoutParams layoutParams = rltBookListWindow.getLayoutParams();
                layoutParams.height = bookListWindowHight;
                rltBookListWindow.setLayoutParams(layoutParams);
            }
            tevTitle.setText("播放列表 (" + size + ") ");
            // The adapter is created in onStart, so it is rebuilt every time the dialog becomes
            // visible, with "PlayActivity" as its last argument.
            lvAudioList.setAdapter(new QTAudioListAdapter(getActivity(), mPlayList, mPlayAudio, listItemPlay, "PlayActivity"));
        }
    }

    @Override
    public void onClick(View v) {
        // All three branches only dismiss, so any view wired to this listener closes the dialog.
        if (v.getId() == R.id.txtBack) {
            dismiss();
        } else if (v.getId() == R.id.lltListenAnyTimePop) {
            dismiss();
        } else {
            dismiss();
        }
    }
}
