/*
 * Shows a centered dialog that asks the server for an audio list for the "time" argument. It then
 * turns each entry into a PlayInfo, one every 500 ms, while a counter and a progress bar track how
 * many are done. onCreateView inflates the view once and calls searchAudio. The search callback
 * builds a Runnable that walks listBeanArrayList by the position field and posts itself again on
 * the handler. When position passes the last entry, that Runnable replaces PlayService.mMusicList,
 * plays the first item and opens PlayDetailActivity. The cancel button instead removes the pending
 * Runnable and nulls both the handler and the Runnable, so no later step can post.
 */
package com.symevex.yzfm.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.symevex.yzfm.R;
import com.symevex.yzfm.activity.PlayDetailActivity;
import com.symevex.yzfm.base.BaseDialogFragment;
import com.symevex.yzfm.base.MyBaseProgressCallbackImpl;
import com.symevex.yzfm.bean.AudioSearchBean;
import com.symevex.yzfm.bean.PlayInfo;
import com.symevex.yzfm.http.YzfmHttpNetWork;
import com.symevex.yzfm.service.PlayService;
import com.symevex.yzfm.utils.AppUtils;
import com.symevex.yzfm.utils.SPUtils;
import com.symevex.yzfm.utils.ToastUtil;
import com.symevex.yzfm.view.MyProgressView;

import java.util.ArrayList;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class LoadingSuiShiTingFragment extends BaseDialogFragment {

    /**
     * Holds the converted items in entry order. At the end this same list object becomes
     * PlayService.mMusicList.
     */
    ArrayList<PlayInfo> playInfoArrayList = new ArrayList<>();

    @ViewInject(R.id.audio_count_txt)
    TextView audio_count_txt;

    @ViewInject(R.id.progress_view)
    MyProgressView progress_view;

    String userId;

    /**
     * Taken from the "time" argument and sent to searchAlways as a string. It stays 0 when the
     * dialog has no arguments.
     */
    int time;

    /**
     * Bound to the Looper of the thread that creates the fragment. Cancel sets it to null, which
     * is why every post checks it first.
     */
    Handler handler = new Handler();

    ArrayList<AudioSearchBean.AudioDataBean.ListBean> listBeanArrayList;

    Runnable runnable;

    /**
     * Never returns null: a missing service becomes a NullPointerException. The finish step calls
     * this inside a try, so that exception is caught and printed there.
     */
    protected PlayService getPlayService() {
        PlayService playService = AppUtils.getPlayService();
        if (playService == null) {
            throw new NullPointerException("play service is null");
        }
        return playService;
    }

    /**
     * Index of the next entry to convert. It only grows and is never reset, so it carries over if
     * searchAudio runs a second time.
     */
    int position = 0;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated, injected and searched only once. A cached view is detached from
        // its old parent before it is returned, because a View can have only one parent.
        if (mMainView == null) {
            mMainView = inflater.inflate(R.layout.layout_suishiting_dialog, container, false);
            getDialog().getWindow().setGravity(Gravity.CENTER);
            x.view().inject(this, mMainView);
            progress_view.setBackgroundResource(R.mipmap.dialog_backgroud);
            Bundle bundle = getArguments();
            if (bundle != null){
                time = bundle.getInt("time");
            }
            searchAudio(time);
        }
        ViewGroup parent = (ViewGroup) mMainView.getParent();
        if (parent != null) {
            parent.removeView(mMainView);
        }
        return mMainView;
    }

    /**
     * A fresh listBeanArrayList is made on each call, but playInfoArrayList and position are kept.
     */
    public void searchAudio(int time){
        userId = AppUtils.getUserId();
        listBeanArrayList = new ArrayList<>();
        YzfmHttpNetWork.searchAlways(getActivity(), userId,time+"", new MyBaseProgressCallbackImpl<AudioSearchBean>() {
            @Override
            public void onSuccess(AudioSearchBean result) {
                super.onSuccess(result);
                // At least one entry starts the timed conversion. A null or empty list goes to the
                // else branch, which shows a toast and closes the dialog.
                if (result != null && result.getData().getList() != null && !result.getData().getList().isEmpty()){
                    // The shared playlist is kept until the new list is installed after the last
                    // item has been converted.
                    progress_view.setMax(100);
                    listBeanArrayList.addAll(result.getData().getList());

                    runnable = new Runnable() {
                        @Override
                        public void run() {
                            // With 3 entries, the runs at positions 0, 1 and 2 each convert one
                            // item. The run at position 3 finishes the job, about 2000 ms after
                            // the result arrives (4 runs × 500 ms).
                            if (position <= listBeanArrayList.size()-1) {
                                AudioSearchBean.AudioDataBean.ListBean topsBean = listBeanArrayList.get(position);
                                PlayInfo playInfo = new PlayInfo();
                                playInfo.setRelationId(topsBean.getAudioId());
                                playInfo.setCatId(topsBean.getColumnId());
                                playInfo.setAnchorId(topsBean.getAnchorId());
                                playInfo.setContent(topsBean.getAudioContent());
                                playInfo.setTitle(topsBean.getAudioName());
                                playInfo.setCoverPath(topsBean.getThumbnail());
                                playInfo.setAlbum(topsBean.getThumbnail());
                                playInfo.setPath(topsBean.getAudioSource());
                                playInfo.setAddTime(topsBean.getAddTime());
                                playInfo.setEditTime(topsBean.getEditTime());
                                playInfo.setAudioSize(topsBean.getAudioSize());
                                // The length string is cut at its last dot, parsed as whole
                                // seconds and stored in milliseconds: "215.6" -> "215" -> 215000.
                                // A missing or non-numeric value leaves the duration unset.
                                String time = topsBean.getAudioLong();
                                if (time != null && time.contains(".")) {
                                    time = time.substring(0, time.lastIndexOf("."));
                                }
                                try {
                                    playInfo.setDuration(Integer.parseInt(time) * 1000);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                                playInfoArrayList.add(playInfo);
                                // Sets the bar's max to the entry count and its progress to the
                                // number converted, e.g. progress 2 of max 3 after the second run.
                                audio_count_txt.setText(playInfoArrayList.size() + "");
                                progress_view.setOrientation(1);
                                progress_view.setMax(listBeanArrayList.size());
                                progress_view.setProgress(playInfoArrayList.size());

                                position++;
                                try {
                                    // The null check covers a cancel that happened while this run
                                    // was in progress. In that case nothing is reposted and the
                                    // chain stops.
                                    if (handler != null) {
                                        handler.postDelayed(this, 500);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // 移除Runnable对象
                                try{
                                    ToastUtil.makeText(getActivity(), "筛选成功");
                                    // The shared playlist is emptied and the first item is played
                                    // before mMusicList is reassigned, and the playing row in the
                                    // new list is then flagged. An empty result list never gets
                                    // here: it takes the "nothing found" branch below.
                                    if (PlayService.mMusicList != null){
                                        PlayService.mMusicList.clear();
                                    }
                                    getPlayService().play(playInfoArrayList.get(0));
                                    PlayService.mMusicList = playInfoArrayList;
                                    // The playing position is read from the service after play(),
                                    // and the row at that position in the new list gets the
                                    // playing flag.
                                    PlayService.mMusicList.get(getPlayService().getPlayingPosition()).setPlay(true);
                                    getPlayService().updateMusicList();
                                    // Clears any copy of this Runnable that is still queued. This
                                    // branch itself never reposts.
                                    handler.removeCallbacks(runnable);
                                    dismiss();
                                    SPUtils.put("isPlay", true);
                                    PlayDetailActivity.isSuiShiTing = true;
                                    startActivity(new Intent(getActivity(), PlayDetailActivity.class));
                                }  catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    };
                    // The first conversion step also waits 500 ms after the result arrives.
                    if (handler != null) {
                        handler.postDelayed(runnable, 500);
                    }

                } else {
                    try{
                        ToastUtil.makeText(getActivity(), "没有为您筛选到音频，请试试");
                        dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }

    @Event(type = View.OnClickListener.class, value = {R.id.dialog_cancel})
    private void Click(View v) {
        switch (v.getId()) {
            case R.id.dialog_cancel:
                // Removes the queued Runnable before the handler is nulled. Once handler is null,
                // a run already in progress cannot post again.
                handler.removeCallbacks(runnable);
                runnable = null;
                handler = null;
                dismiss();
                break;
        }
    }

}
