/*
 * A search screen: the user types a keyword and presses the search key, and pages of audio results
 * are fetched and shown in a list that loads more pages on demand. Tapping a result plays the
 * whole shown list from that item in the host activity, which must be a MinPlayActivity because it
 * is cast to one. mPage is shared by every request path: a new search sets it to 1, loading more
 * raises it, and failures or empty pages lower it again. Each request remembers the page it asked
 * for, so late answers for another page are ignored. Play-state flags on the listed Audio items
 * are refreshed after each load and on every PlayUpdatedEvent from the RxBus.
 */
package com.symevex.yzfm.module.searchmodule;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.framework.base.BaseFragment;
import com.framework.http.impl.DefaultHttpCallback;
import com.framework.utils.Util;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.symevex.yzfm.R;
import com.symevex.yzfm.http.GetApi;
import com.symevex.yzfm.resultmodel.SearchResulModel;
import com.symevex.yzfm.view.EasyRefreshLayout;
import com.litesuits.common.assist.Network;
import com.litesuits.common.utils.InputMethodUtils;
import com.albenex.fmplayer.RxBus;
import com.albenex.fmplayer.data.model.Audio;
import com.albenex.fmplayer.data.model.PlayList;
import com.albenex.fmplayer.event.PlayUpdatedEvent;
import com.albenex.fmplayer.ui.main.MinPlayActivity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

@ContentView(R.layout.fragment_top_search)
public class TopSearchFragment extends BaseFragment {

    /**
     * Current 1-based result page; page 1 replaces the list, higher pages are appended to it.
     */
    int mPage = 1;
    /**
     * Holds the Audio items; initView wraps it in lAdapter, and the refresh layout shows that
     * wrapper.
     */
    SearchTopAdapter mAdapter;

    @ViewInject(R.id.view_edit)
    EditText view_edit;
    @ViewInject(R.id.view_delete)
    ImageView view_delete;
    @ViewInject(R.id.text_cancle)
    TextView text_cancel;

    @ViewInject(R.id.refreshlayout)
    EasyRefreshLayout refreshLayout;
    @ViewInject(R.id.ll_content)
    private LinearLayout ll_content;
    @ViewInject(R.id.ll_nodata)
    LinearLayout ll_nodata;

    @ViewInject(R.id.ll_root_bg)
    private LinearLayout ll_root_bg;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first so the adapter exists. showContentView sets the white content
        // state, and checkNetwork runs after it so an offline error state can replace it.
        initView();
        showContentView();
        initSearch();
        checkNetwork();
    }

    private void initSearch() {
        // Sets the clear button for text already present, since the watcher below only reacts to
        // later changes.
        if (view_edit.getText().toString().length() > 0) {
            view_delete.setVisibility(View.VISIBLE);
        } else {
            view_delete.setVisibility(View.GONE);
        }

        view_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button shows only while the field has at least one character.
                if (s.length() > 0) {
                    view_delete.setVisibility(View.VISIBLE);
                } else {
                    view_delete.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        view_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//删除文字
                // Clearing the text fires onTextChanged above, which hides the clear button again.
                view_edit.setText("");
            }
        });

        text_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });

        view_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the search action is consumed; other editor actions return false and keep
                // their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodUtils.hideSoftInput(view_edit);
                    String keyword = view_edit.getText().toString();
                    // With an empty keyword the keyboard still closes and the action is consumed,
                    // but nothing is requested.
                    if (!Util.isEmpty(keyword)) {
                        showProgressDialogWithMessage(getContext(), "");
                        requestRefresh();
                    }
                    handled = true;
                }
                return handled;
            }
        });
    }


    /**
     * 检测网络连接
     */
    boolean checkNetwork() {
        // Returns true when offline, after switching the refresh layout to its network error state
        // on a grey background; its onError callback below can then retry.
        boolean isCheckNetError;
        if (Network.isConnected(x.app())) {
            isCheckNetError = false;
        } else {
            ll_root_bg.setBackgroundColor(Color.parseColor("#f9f9f9"));
            refreshLayout.setNetWorkError();
            isCheckNetError = true;
        }
        return isCheckNetError;
    }

    private void initView() {
        mAdapter = new SearchTopAdapter();
        lAdapter = new LRecyclerViewAdapter(mAdapter);
        refreshLayout.setAdapter(lAdapter);
        refreshLayout.disableRefresh();
        refreshLayout.setRefreshLoadListener(new EasyRefreshLayout.RefreshLoadListener() {
            @Override
            public void onRefresh() {
                requestRefresh();
            }

            @Override
            public void onLoad() {
                requestLoadMore();
            }

            @Override
            public void onError() {
                // Retrying from the error state sends a request only when a keyword is present, so
                // an empty field stays in the error state.
                String keyword = view_edit.getText().toString();
                if (!Util.isEmpty(keyword)) {
                    showProgressDialogWithMessage(getContext(), "");
                    requestRefresh();
                }
            }

            @Override
            public void onItemClickListener(int pos) {
                jump(pos);
            }

        });

    }

    public void refresh() {
        // Unlike the search key, this public entry point does not check the keyword, so an empty
        // field is sent as it is.
        showProgressDialogWithMessage(getContext(), "");
        requestRefresh();
    }

    private void requestRefresh() {
        mPage = 1;
        requestData();
    }

    private void requestLoadMore() {
        // The page is raised before the request and lowered again on failure or on an empty page,
        // so the next load asks for the same page.
        mPage = mPage + 1;
        requestData();
    }

    private void requestData() {
        // Remembers which page this request is for. Example: the user has loaded page 3 and starts
        // a new search, so mPage becomes 1; when the page-3 answer arrives, 3 != 1 and it is
        // dropped.
        final int page = mPage;
        // The keyword is read from the field when the request is sent, not when the search
        // started.
        new GetApi().getNewSearchResult(getContext(), mPage, 1, view_edit.getText().toString(), new DefaultHttpCallback<SearchResulModel>() {
            @Override
            public void onSuccess(String content, SearchResulModel info, String url, boolean isSave2Cache) {//全局搜索接口
                super.onSuccess(content, info, url, isSave2Cache);
                // Answers that arrive after the fragment is detached or while the activity is
                // finishing are ignored.
                if (getContext() == null || getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (page != mPage) {
                    return;
                }
                List<Audio> list = new ArrayList<>();
                // Only the entries under list.top are shown. A missing result is handled here, and
                // for a refresh the empty list below still goes through the usual refresh path.
                if (info != null && info.getResult() != null && info.getResult().list != null) {
                    if (Util.isNotEmpty(info.getResult().list.top)) {
                        list.addAll(info.getResult().list.top);
                    }
                } else {
                    if (mPage == 1) {
                        showEmptyView();
                    } else {
                        // A null list counts as empty in setLoadMoreData, which lowers mPage and
                        // reports load-more as finished.
                        setLoadMoreData(null);
                        return;
                    }
                }
                if (mPage == 1) {
                    setRefreshContent(list);
                } else {
                    setLoadMoreData(list);
                }
            }

            @Override
            public void onFailure(Throwable error, String content, String url) {
                super.onFailure(error, content, url);
                if (page != mPage) {
                    return;
                }
                showToast(error.getMessage());
                if (mPage == 1) {
                    ll_root_bg.setBackgroundColor(Color.parseColor("#f9f9f9"));
                    refreshLayout.setNetWorkError();
                } else {
                    // Undoes the increment from requestLoadMore, so a retry requests the same page
                    // again.
                    mPage--;
                    refreshLayout.loadNetError();
                }
                dismiss();
            }

            @Override
            public void onNetWorkError(String url) {
                super.onNetWorkError(url);//网络错误的时候
                if (page != mPage) {
                    return;
                }
                if (mPage == 1) {
                    ll_root_bg.setBackgroundColor(Color.parseColor("#f9f9f9"));
                    refreshLayout.setNetWorkError();
                } else {
                    mPage--;
                    refreshLayout.loadNetError();
                }
                dismiss();
            }

            @Override
            public void onFinish(String url) {
                super.onFinish(url);
                // Runs after the success and failure paths as well; dismissing a dialog that is
                // already gone has no effect.
                dismiss();
            }
        });
    }

    /**
     * Matches the activity's playing audio id against the list. Items before the match get
     * playStatus 3, and the match gets 1 if playing or 2 if paused, plus isPlay. The loop stops at
     * the match, so later items keep their flags. Example: with 4 items and a match at index 1,
     * index 0 becomes 3, index 1 becomes 1 or 2, and indices 2 and 3 are untouched. Nothing
     * changes when the id is 0 or less.
     */
    private void setPlayerStatus() {
        if (getActivity() != null) {
            final long playAudioId = ((MinPlayActivity) getActivity()).playAudioId;
            boolean isPlay = MinPlayActivity.isPlay;
            if (playAudioId > 0) {
                for (int i = 0; i < mAdapter.getDatas().size(); i++) {
                    Audio audio = mAdapter.getDatas().get(i);
                    audio.playStatus = 3;
                    if (playAudioId == audio.getAudioId()) {//播放过
                        audio.playStatus = 2;
                        if (isPlay) {
                            audio.playStatus = 1;
                        }
                        audio.isPlay = true;
                        break;
                    }
                }
            }
        }
    }

    private void showEmptyView() {
        // Grey background with the no-data panel replaces the result list.
        ll_root_bg.setBackgroundColor(Color.parseColor("#f9f9f9"));
        ll_content.setVisibility(View.GONE);
        ll_nodata.setVisibility(View.VISIBLE);
    }

    private void showContentView() {
        // White background with the result list; setContent also takes the refresh layout out of
        // any error state.
        ll_root_bg.setBackgroundColor(Color.parseColor("#ffffff"));
        ll_content.setVisibility(View.VISIBLE);
        ll_nodata.setVisibility(View.GONE);
        refreshLayout.setContent();
    }

    private void setLoadMoreData(List<Audio> result) {
        // An empty or null page ends loading with the no-more flag and undoes the page increment.
        // Otherwise the items are appended and play flags are recomputed over the whole list.
        if (Util.isEmpty(result)) {
            mPage--;
            refreshLayout.loadComplete(true);
        } else {
            mAdapter.addDatas(result);
            refreshLayout.loadComplete(false);
            lAdapter.notifyDataSetChanged();
            setPlayerStatus();
        }
    }

    Dialog dialog;
    LRecyclerViewAdapter lAdapter;

    public void showProgressDialogWithMessage(Context context, String message) {
        // Does nothing unless the context is an Activity that is not finishing, and in that case
        // the dialog field keeps its previous value.
        if (context == null || !(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        dialog = new Dialog(context, R.style.Theme_NoDim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View mView = LayoutInflater.from(context).inflate(R.layout.app_loading_message_layout, null);
        TextView textView = (TextView) mView.findViewById(R.id.app_progressbar_hint);
        // An empty message therefore shows just "...".
        textView.setText(message + "...");
        ImageView iv_loading = (ImageView) mView.findViewById(R.id.iv_loading);
        // The image in the loading layout must be an AnimationDrawable, or this cast throws.
        AnimationDrawable animationDrawable = (AnimationDrawable) iv_loading.getDrawable();
        animationDrawable.start();
        dialog.setContentView(mView);
        dialog.setCanceledOnTouchOutside(false);
        dialog.dismiss();
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    private void dismiss() {
        // Safe to call before any dialog was created.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void setRefreshContent(List<Audio> result) {
        long time = 0;
        // An empty first page shows the no-data view and reports 0 items. Otherwise the list is
        // replaced and play flags are recomputed. The loading dialog is dismissed in both cases.
        if (Util.isEmpty(result)) {
            showEmptyView();
            refreshLayout.refreshComplete(0);
        } else {
            time = System.currentTimeMillis();
            Log.e("gacmy", "search size:" + result.size() + " time:" + time);
            showContentView();
            refreshLayout.refreshComplete(result.size());
            mAdapter.setData(result);
            lAdapter.notifyDataSetChanged();
            setPlayerStatus();
        }
        dismiss();
        Log.e("gacmy", "dialog dismiss:" + result.size() + " time:" + (System.currentTimeMillis() - time));
    }

    private void playAudio(int position, Audio item) {

        LogUtil.e("top position " + position);
        // Out-of-range positions do nothing. Otherwise every listed item goes into a new playlist,
        // only the tapped one has isPlay set, and playback starts there with source "top".
        if (!Util.isEmpty(mAdapter.getDatas()) && (position < mAdapter.getDatas().size())) {
            int playIndex = 0;
            List<Audio> playAudiolist = new ArrayList<>();
            for (int i = 0; i < mAdapter.getDatas().size(); i++) {
                Audio audio = mAdapter.getDatas().get(i);
                audio.isPlay = false;
                playAudiolist.add(audio);
            }
            playAudiolist.get(position).isPlay = true;

            mAdapter.notifyDataSetChanged();
            if (item != null) {
                for (int i = 0; i < playAudiolist.size(); i++) {
                    // The start index is found by object identity. Example: with 5 items and
                    // position 2, jump passes the item at index 2, so playIndex becomes 2. A null
                    // or unmatched item starts playback at 0.
                    if (item == playAudiolist.get(i)) {
                        playIndex = i;
                        break;
                    }
                }
            } else {
                playIndex = 0;
            }
            PlayList playList = new PlayList();
            playList.addAudio(playAudiolist);
            ((MinPlayActivity) getActivity()).playListNow(playList, playIndex, "top");
        }
    }

    private void jump(final int pos) {

        // A position past the end passes null, and playAudio's bounds check then stops any
        // playback.
        playAudio(pos, pos < mAdapter.getDatas().size() ? mAdapter.getDatas().get(pos) : null);
    }

    @Override
    protected Subscription subscribeEvents() {
        // Events are handled on the main thread, so the adapter is changed and redrawn on the UI
        // thread.
        return RxBus.getInstance().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(final Object event) {
                        LogUtil.e("--TopListFragment>>>>>>>>>>>>>>795====>subscribeEvents=" + event);

                        if (event instanceof PlayUpdatedEvent) {
                            PlayUpdatedEvent playEvent = (PlayUpdatedEvent) event;
                            boolean isPlay = MinPlayActivity.isPlay;
                            // Unlike setPlayerStatus, this updates every item. It clears isPlay on
                            // all items, gives the current audio playStatus 1 when playing or 2
                            // when paused, and gives every other item 3.
                            for (int i = 0; i < mAdapter.getDatas().size(); i++) {
                                Audio audio = mAdapter.getDatas().get(i);
                                audio.isPlay = false;
                                if (playEvent.curAudioId == audio.getAudioId()) {
                                    audio.playStatus = 2;
                                    audio.isPlay = true;
                                    if (isPlay) {
                                        audio.playStatus = 1;
                                    }
                                } else {
                                    audio.playStatus = 3;
                                }
                            }

                            mAdapter.notifyDataSetChanged();

                        }
                    }
                })
                .subscribe(RxBus.defaultSubscriber());
    }
}
