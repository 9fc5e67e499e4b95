/*
 * Shows a paged list of search results in a fragment and starts playback when a row is tapped. The
 * query text and type come from the arguments or from setContent. requestRefresh or
 * requestLoadMore set mPage, then requestData sends the query for that page. The reply callback
 * replaces the adapter rows for page 1 or appends them for later pages, and drops any reply whose
 * captured page no longer equals mPage. A shared loading dialog is shown before a refresh and
 * dismissed when a reply is handled. Row play flags follow the host MinPlayActivity's current
 * audio, both after each load and on every PlayUpdatedEvent from RxBus.
 */
package com.symevex.yzfm.module.searchmodule;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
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

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

@ContentView(R.layout.fragment_search)
public class SearchTopFragment extends BaseFragment {

    @ViewInject(R.id.ll_nodata)
    LinearLayout ll_nodata;

    @ViewInject(R.id.refreshlayout)
    EasyRefreshLayout refreshLayout;

    @ViewInject(R.id.ll_root_bg)
    private LinearLayout ll_root_bg;

    @ViewInject(R.id.ll_content)
    private LinearLayout ll_content;

    @ViewInject(R.id.tv_search_count)
    TextView tv_search_count;

    @ViewInject(R.id.view_line)
    View view_line;

    SearchTopAdapter mAdapter;
    LRecyclerViewAdapter lAdapter;
    Dialog dialog;
    /**
     * Page of the most recent request. It starts at 1, is reset by refresh, moved by load-more and
     * rolled back on failure, and the reply callbacks read it to spot stale replies.
     */
    int mPage = 1;
    /**
     * Query text and type sent with every request; onViewCreated fills them from the "content" and
     * "type" arguments when arguments exist.
     */
    String str_search = "";
    int mType = 1;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(getArguments()!=null){
            str_search = getArguments().getString("content");
            mType = getArguments().getInt("type");
        }
        // initView must run before the first request, because the reply callbacks write to
        // mAdapter, lAdapter and refreshLayout.
        initView();
        showContentView();
        // The divider and the result count stay hidden until a page-1 reply with a result body
        // arrives.
        view_line.setVisibility(View.GONE);
        tv_search_count.setVisibility(View.GONE);
        showProgressDialogWithMessage(getContext(),"");
        requestRefresh();
    }

    private void initView() {
        mAdapter = new SearchTopAdapter();
        lAdapter = new LRecyclerViewAdapter(mAdapter);
        refreshLayout.setAdapter(lAdapter);
        refreshLayout.disableRefresh();

        // The layout sends its refresh, load-more, retry-after-error and row-click events here;
        // the retry path shows the dialog again and restarts from page 1.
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
                showProgressDialogWithMessage(getContext(),"");
                requestRefresh();
            }

            @Override
            public void onItemClickListener(int pos) {
                jump(pos);
            }
        });
    }

    /**
     * Public entry that reruns the search from page 1 with the loading dialog showing.
     */
    public void refresh(){
        showProgressDialogWithMessage(getContext(),"");
        requestRefresh();
    }
    /**
     * Only stores the text; nothing is fetched until refresh() or another page request runs.
     */
    public void setContent(String value){
        str_search = value;
    }

    private void requestRefresh() {
        mPage = 1;
        requestData();
    }

    private void requestLoadMore() {
        // Advanced before the request so requestData asks for the next page; failure paths and
        // empty replies step it back.
        mPage++;
        requestData();
    }

    private void requestData() {
        // Captures the page this request is for. Example: page 2 is in flight, then a refresh sets
        // mPage to 1; the late page-2 reply sees 2 != 1 and is ignored.
        final int page = mPage;
        new GetApi().getNewSearchResult(getContext(), mPage, mType, str_search, new DefaultHttpCallback<SearchResulModel>() {

            @Override
            public void onSuccess(String content, SearchResulModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                // The fragment may be detached, or its activity closing, when the reply lands, so
                // in that case no view is touched.
                if (getContext() == null || getActivity() == null || getActivity().isFinishing())
                    return;
                if (page != mPage)
                    return;
                List<Audio> list = new ArrayList<>();
                // A missing result body counts as no data. On page 1 the empty view shows; on
                // later pages setLoadMoreData(null) steps mPage back and ends loading.
                if(model == null || model.getResult() == null || model.getResult().list == null) {
                    if (mPage == 1) {
                        showEmptyView();
                    } else {
                        setLoadMoreData(null);
                    }
                    dismiss();
                    return;
                }else{
                    // Only the top part of the result list is used; an empty or absent top leaves
                    // list empty, which setRefreshContent and setLoadMoreData treat as no data.
                    if (Util.isNotEmpty(model.getResult().list.top)) {
                        list.addAll(model.getResult().list.top);
                    }
                }

                // A reply for another page than mPage returned above, so mPage is the page this
                // reply was asked for. It decides whether to replace the rows or append them.
                if (mPage == 1) {
                    view_line.setVisibility(View.VISIBLE);
                    tv_search_count.setVisibility(View.VISIBLE);
                    SpannableStringBuilder countText=new SpannableStringBuilder("共"+model.data.count+"个结果");
                    // The span starts after the single leading character and covers the digits of
                    // count. With a count of 25 that is indices 1 to 3, end exclusive.
                    ForegroundColorSpan blackSpan = new ForegroundColorSpan(Color.parseColor("#333333"));
                    // highlight only the count digits
                    countText.setSpan(blackSpan, 1, 1+(""+model.data.count).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv_search_count.setText(countText);
                    setRefreshContent(list);
                } else {
                    setLoadMoreData(list);
                }
            }

            @Override
            public void onFailure(Throwable error, String content, String url) {
                super.onFailure(error, content, url);
                if (page != mPage)
                    return;

                showToast(error.getMessage());

                // A failed first page switches the layout to its network-error state. A failed
                // later page rolls mPage back, so the next load-more asks for the same page again.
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
            public void onNetWorkError(String url) {
                super.onNetWorkError(url);
                if (page != mPage)
                    return;

                if (mPage == 1) {
                    ll_root_bg.setBackgroundColor(Color.parseColor("#f9f9f9"));
                    refreshLayout.setNetWorkError();
                } else {
                    mPage--;
                    refreshLayout.loadNetError();
                }
            }

            @Override
            public void onFinish(String url) {
                super.onFinish(url);
            }
        });
    }

    /**
     * Marks rows against the host's current audio id. Rows before the match get playStatus 3; the
     * match gets isPlay true and playStatus 1 if MinPlayActivity.isPlay is true, otherwise 2. The
     * loop stops at the match, so later rows keep their values. Nothing changes when the id is 0
     * or less, and the cast throws unless the host is a MinPlayActivity.
     */
    private void setPlayerStatus() {
        if (getActivity() == null)return;
        final long currentPlayAudioId= ((MinPlayActivity)getActivity()).playAudioId;
        boolean isPlay=MinPlayActivity.isPlay;
        if(currentPlayAudioId>0){
            for(int i=0;i<mAdapter.getDatas().size();i++){
                Audio tempAudio=mAdapter.getDatas().get(i);
                tempAudio.playStatus=3;
                if(currentPlayAudioId==tempAudio.getAudioId()){
                    tempAudio.playStatus=2;
                    if(isPlay){
                        tempAudio.playStatus=1;
                    }
                    tempAudio.isPlay=true;
                    break;
                }
            }

        }
    }

    private void showEmptyView() {
        ll_root_bg.setBackgroundColor(Color.parseColor("#f9f9f9"));
        ll_content.setVisibility(View.GONE);
        ll_nodata.setVisibility(View.VISIBLE);
    }

    private void showContentView() {
        ll_root_bg.setBackgroundColor(Color.parseColor("#ffffff"));
        ll_content.setVisibility(View.VISIBLE);
        ll_nodata.setVisibility(View.GONE);
        refreshLayout.setContent();
    }

    /**
     * A null or empty page means no more rows: mPage steps back to the last page loaded and
     * loadComplete(true) is reported. Otherwise the rows are appended and the play marks are
     * refreshed.
     */
    private void setLoadMoreData(List<Audio> list) {
        if (Util.isEmpty(list)) {
            --mPage;
            refreshLayout.loadComplete(true);
        } else {
            mAdapter.addDatas(list);
            refreshLayout.loadComplete(false);
            lAdapter.notifyDataSetChanged();
            setPlayerStatus();
        }
    }

    public void showProgressDialogWithMessage(Context context, String msg) {
        // Returns without a dialog unless the context is an Activity that is not finishing; the
        // inflated loading image must hold an AnimationDrawable, or the cast throws.
        if (context == null || !(context instanceof Activity) || ((Activity) context).isFinishing()) return;
        // Each call dismisses any earlier dialog, then builds a new one and replaces the field.
        dismiss();
        dialog = new Dialog(context, R.style.Theme_NoDim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View mView = LayoutInflater.from(context).inflate(R.layout.app_loading_message_layout, null);
        TextView textView = (TextView) mView.findViewById(R.id.app_progressbar_hint);
        // Every caller here passes an empty msg, so the hint shows just the three dots.
        textView.setText(msg + "...");
        ImageView iv_loading = (ImageView) mView.findViewById(R.id.iv_loading);
        ((AnimationDrawable) iv_loading.getDrawable()).start();
        dialog.setContentView(mView);
        dialog.setCanceledOnTouchOutside(false);
        dialog.dismiss();
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Does nothing until a dialog has been built.
     */
    private void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void setRefreshContent(List<Audio> list) {
        // time stays 0 on the empty path, so the second log then prints the current clock value
        // instead of an elapsed time.
        long time=0;
        if (Util.isEmpty(list)) {
            showEmptyView();
            refreshLayout.refreshComplete(0);
        } else {
            time = System.currentTimeMillis();
            Log.e("devtag","search size:"+list.size()+" time:"+time);

            showContentView();
            // refreshComplete receives the number of rows on this page.
            refreshLayout.refreshComplete(list.size());
            mAdapter.setData(list);
            lAdapter.notifyDataSetChanged();
            setPlayerStatus();
        }
        dismiss();
        Log.e("devtag","dialog dismiss:"+list.size()+" time:"+(System.currentTimeMillis()-time));
    }

    private void playAudio(int position, Audio viewModel) {
        LogUtil.e("top position " + position);
        // Ignores taps past the end of the current rows, and any tap while the adapter holds no
        // rows.
        if (Util.isEmpty(mAdapter.getDatas()) || position >= mAdapter.getDatas().size()) return;

        // The play list holds the same Audio objects as the adapter, each with isPlay cleared
        // before the tapped row's flag is set.
        List<Audio> playAudiolist = new ArrayList<>();
        for (int i = 0; i < mAdapter.getDatas().size(); i++) {
            Audio topItemViewModel = mAdapter.getDatas().get(i);
            topItemViewModel.isPlay = false;
            playAudiolist.add(topItemViewModel);
        }
        mAdapter.getDatas().get(position).isPlay = true;
        mAdapter.notifyDataSetChanged();
        int playPosition = 0;
        // The start index is found by identity, not equality. jump passes the row at pos itself,
        // so playPosition equals pos; a null viewModel starts playback at 0.
        if (viewModel != null) {
            for (int j = 0; j < playAudiolist.size(); j++) {
                if (viewModel == playAudiolist.get(j)) {
                    playPosition = j;
                    break;
                }
            }
        }
        // The host must be a MinPlayActivity; the whole list is handed over tagged "top".
        PlayList playList = new PlayList();
        playList.addAudio(playAudiolist);
        ((MinPlayActivity)getActivity()).playListNow(playList, playPosition, "top");
    }

    private void jump(int pos) {
        playAudio(pos, mAdapter.getDatas().get(pos));
    }

    @Override
    protected Subscription subscribeEvents() {
        // Runs on the main thread for each RxBus event. For a PlayUpdatedEvent, every row's isPlay
        // is cleared; the row matching curAudioId then gets isPlay true and playStatus 1 or 2 by
        // MinPlayActivity.isPlay, and every other row gets 3. Unlike setPlayerStatus, every row is
        // visited, and the adapter is then redrawn.
        return RxBus.getInstance().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        LogUtil.e("--TopListFragment>>>>>>>>>>>>>>795====>subscribeEvents="+o);
                        if(o instanceof PlayUpdatedEvent){
                            PlayUpdatedEvent playUpdatedEvent= (PlayUpdatedEvent) o;
                            boolean isPlay=MinPlayActivity.isPlay;
                            for(int i=0;i<mAdapter.getDatas().size();i++){
                                Audio tempAudio=mAdapter.getDatas().get(i);
                                tempAudio.isPlay=false;

                                if(playUpdatedEvent.curAudioId==tempAudio.getAudioId()){
                                    tempAudio.playStatus=2;
                                    tempAudio.isPlay=true;
                                    if(isPlay){
                                        tempAudio.playStatus=1;
                                    }
                                }else{
                                    tempAudio.playStatus=3;
                                }
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                })
                .subscribe(RxBus.defaultSubscriber());
    }
}
