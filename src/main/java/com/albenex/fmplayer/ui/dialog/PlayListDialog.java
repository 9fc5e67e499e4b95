/*
 * Bottom-anchored dialog that lists the audio items of a PlayList in a ListView through
 * AudioListAdapter, with a title that shows the item count. The list and the current audio come
 * only through the two-argument constructor; with the no-argument one, mPlayList stays null and
 * onStart leaves the list empty. onCreateView binds the views, then onStart sizes them and
 * attaches the adapter. Choosing an item, the back view or the listen view closes the dialog.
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
import com.albenex.fmplayer.ui.details.AudioListAdapter;

public class PlayListDialog extends BaseDialogFragment implements View.OnClickListener {

    ListView lvAudioList;
    TextView tevTitle;
    private PlayList mPlayList;
    private Audio mPlayAudio;
    private RelativeLayout rltBookListWindow;
    private LinearLayout rtl_title, rtl_buttom;

    public PlayListDialog() {

    }

    @SuppressLint({"NewApi", "ValidFragment"})
    public PlayListDialog(PlayList playList, Audio playAudio) {
        this.mPlayList = playList;
        this.mPlayAudio = playAudio;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is inflated once and cached in mMainView, so the outside-touch and gravity
        // settings are applied only on first creation. The view lookups below run on every call.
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
     * This is handed to the adapter, which calls back here when a list item is clicked, and the
     * dialog then closes.
     */
    public AudioListAdapter.ListItemPlay listItemPlay = new AudioListAdapter.ListItemPlay() {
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
            // With fewer than 7 items the list shrinks to fit them exactly; from 7 up, the
            // layout's own heights are kept. Example: 3 items with a 60px item height give a 180px
            // list, and the window becomes 180 plus the layout heights of the bottom and title
            // bars.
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
            // The adapter is created in onStart, so it is rebuilt each time the dialog becomes
            // visible, with "PlayActivity" as its last argument.
            lvAudioList.setAdapter(new AudioListAdapter(getActivity(), mPlayList, mPlayAudio, listItemPlay, "PlayActivity"));
        }
    }

    @Override
    public void onClick(View v) {
        // Every branch simply dismisses; the separate ids only name the views that are wired to
        // this listener.
        if (v.getId() == R.id.txtBack) {
            dismiss();
        } else if (v.getId() == R.id.lltListenAnyTimePop) {
            dismiss();
        } else {
            dismiss();
        }
    }
}
