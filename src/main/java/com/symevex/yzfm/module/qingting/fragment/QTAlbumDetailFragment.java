/*
 * Shows the detail tab for a channel held by the hosting QTDetailActivity: the first podcaster's
 * avatar and name, the channel description, and a three-column grid of recommended albums. It
 * reads that activity's mChannel and zhuanjiId fields, so the host must be a QTDetailActivity with
 * them set before onActivityCreated runs. Recommendations are fetched over HTTP when the view is
 * set up, and an empty result hides the section. Tapping a recommended album opens another detail
 * page. A bus subscription scrolls the page back to the top when a VoiceToTopEvent arrives.
 */
package com.symevex.yzfm.module.qingting.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.framework.adapter.BaseRecyclerViewAdapter;
import com.framework.adapter.OnItemClickListener;
import com.framework.base.BaseFragment;
import com.framework.event.VoiceToTopEvent;
import com.framework.http.impl.DefaultHttpCallback;
import com.framework.utils.Util;
import com.framework.view.ObservableScrollView;
import com.symevex.yzfm.R;
import com.symevex.yzfm.http.GetApi;
import com.symevex.yzfm.module.qingting.activity.QTDetailActivity;
import com.symevex.yzfm.module.qingting.adapter.QTGridshowAdapter;
import com.symevex.yzfm.resultmodel.AlbumListModel;
import com.albenex.fmplayer.RxBus;
import com.albenex.fmplayer.utils.ImageUtils;

import fm.qingting.qtsdk.entity.Channel;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 专辑详情
 */
@ContentView(R.layout.fragment_qt_albumdetail)
public class QTAlbumDetailFragment extends BaseFragment {

    /**
     * Cast from getActivity in onActivityCreated; setData and requestRecomment read the channel
     * data through it.
     */
    QTDetailActivity mActivity;
    @ViewInject(R.id.rootscroll)
    ObservableScrollView rootScroll;
    @ViewInject(R.id.rv_tuijian)
    RecyclerView rv_tuijian;
    @ViewInject(R.id.tv_tuijian_title)
    TextView tv_tuijian_title;
    @ViewInject(R.id.iv_head)
    ImageView iv_head;
    @ViewInject(R.id.tv_author)
    TextView tv_author;
    @ViewInject(R.id.tv_desc)
    TextView tv_desc;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This must be assigned first, because setData and requestRecomment both read the host's
        // fields.
        mActivity = (QTDetailActivity) getActivity();
        setData();
        initView();
        // Runs after initView because the response callback writes into mAdapter.
        requestRecomment();
    }

    QTGridshowAdapter mAdapter;

    private void initView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        rv_tuijian.setLayoutManager(gridLayoutManager);
        mAdapter = new QTGridshowAdapter(getContext());
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerViewAdapter.ViewHolder viewHolder, int position) {
                // Reads id and qtId from the adapter's current list at the tapped position, so the
                // page opened matches the entry shown.
                QTDetailActivity.goPage(getActivity(), mAdapter.getDatas().get(position).getId(), mAdapter.getDatas().get(position).getQtId());
            }
        });
        rv_tuijian.setAdapter(mAdapter);
    }

    private void requestRecomment() {
        if (mActivity == null) return;
        // No request is made when the channel or its id is missing.
        if (mActivity.mChannel == null || mActivity.mChannel.getId() == null) return;
        Log.e("qtdebug", "id:" + mActivity.mChannel.getId());
        // The request key is the host's zhuanjiId turned into text, not the channel id checked
        // above.
        new GetApi().getQTRecomment(getContext(), mActivity.zhuanjiId + "", new DefaultHttpCallback<AlbumListModel>() {
            @Override
            public void onSuccess(String content, AlbumListModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                // A null model, result or list, or an empty list, hides both the title and the
                // grid so no empty section is left.
                if (model == null || model.getResult() == null || model.getResult().getList() == null || model.getResult().getList().size() == 0) {
                    rv_tuijian.setVisibility(View.GONE);
                    tv_tuijian_title.setVisibility(View.GONE);
                    return;
                } else {
                    tv_tuijian_title.setVisibility(View.VISIBLE);
                    rv_tuijian.setVisibility(View.VISIBLE);
                    // The whole list goes to the adapter, and the click handler later indexes into
                    // it by position.
                    mAdapter.setData(model.getResult().getList());
                }
            }
        });

    }

    private void setData() {
        // Without a channel, the header views are left untouched.
        if (mActivity.mChannel == null) return;
        Channel channel = mActivity.mChannel;
        if (Util.isNotEmpty(channel.getPodcasters())) {
            // Only the first podcaster is used; a fixed suffix is appended to the avatar URL, and
            // my_default is passed as the fallback image.
            ImageUtils.loadSplash(channel.getPodcasters().get(0).getAvatar() + "!200", iv_head, R.mipmap.my_default);
            tv_author.setText(channel.getPodcasters().get(0).getNickname());
        } else {
            // An empty podcaster list falls back to the default avatar and a fixed placeholder
            // name.
            iv_head.setImageResource(R.mipmap.my_default);
            tv_author.setText("暂无");
        }
        tv_desc.setText(channel.getDescription());
    }

    @Override
    protected Subscription subscribeEvents() {
        // Events are observed on the main thread because the handler scrolls a view.
        return RxBus.getInstance().toObservable().observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        // Events may arrive after the host is gone, so nothing is touched once the
                        // activity is absent or finishing.
                        if (getActivity() == null || getActivity().isFinishing()) return;
                        // Every other event type on the shared bus is ignored here.
                        if (o instanceof VoiceToTopEvent) {
                            if (rootScroll == null) return;
                            rootScroll.smoothScrollTo(0, 0);
                        }

                    }
                })
                .subscribe(RxBus.defaultSubscriber());
    }
}
