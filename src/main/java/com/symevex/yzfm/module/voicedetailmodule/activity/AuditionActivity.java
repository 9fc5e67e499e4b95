/*
 * Shows the sample audios passed in the launching intent, with a buy button and a network-error
 * panel. onCreate reads the extras, builds the list and picks one of three states: the error panel
 * when offline, the empty panel when the list is empty, or the filled list. The retry click
 * repeats that choice. Tapping a row plays it alone as a one-item playlist, and tapping the same
 * row again opens the play page. The buy button sends a user with no stored id to login and
 * everyone else to checkout. A PaySuccessEvent on the bus closes the screen.
 */
package com.symevex.yzfm.module.voicedetailmodule.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.framework.adapter.BaseRecyclerViewAdapter;
import com.framework.adapter.OnItemClickListener;
import com.framework.base.YZMagicUtils;
import com.framework.event.PaySuccessEvent;
import com.framework.utils.MySharedPreferencesMgr;
import com.framework.utils.Util;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.Gson;
import com.symevex.yzfm.R;
import com.symevex.yzfm.module.cartbuymodule.activity.SettlementActivity;
import com.symevex.yzfm.module.common.model.GoodMessageModel;
import com.symevex.yzfm.module.loginmodule.activity.LoginActivity;
import com.symevex.yzfm.module.voicedetailmodule.adapter.AuditionAdapter;
import com.litesuits.common.assist.Network;
import com.albenex.fmplayer.RxBus;
import com.albenex.fmplayer.data.model.Audio;
import com.albenex.fmplayer.data.model.PlayList;
import com.albenex.fmplayer.ui.main.MinPlayActivity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 试听页
 */
public class AuditionActivity extends MinPlayActivity implements View.OnClickListener {
    LRecyclerView view_recycler;
    LinearLayout layout_net_error, layout_nodata;
    TextView net_retry, text_nodata, text_buy;
    String title = "";
    /**
     * Replaced in onCreate by the list read from the intent, so the empty list set here is only a
     * placeholder until then.
     */
    ArrayList<Audio> auditionList = new ArrayList<>();
    AuditionAdapter adapter;
    private LRecyclerViewAdapter mLAdapter = null;
    /**
     * Position of the row now playing. It is -1 before any tap, so the first tap always starts
     * playback instead of opening the play page.
     */
    int index = -1;
    /**
     * Refreshed in every onResume, so a login finished on another screen is seen when the user
     * comes back here.
     */
    private String userId = "";//用户id
    private float payMoney;
    /**
     * Sent to checkout as the id of the single item bought.
     */
    private String listenId = ""; //收听id

    /**
     * The keys written here must match the ones onCreate reads, and the list is read back with
     * getParcelableArrayListExtra, so its items must be Parcelable.
     */
    public static void goPage(Context mContext, String title, ArrayList<Audio> audiolist, String listenId, float payMoney) {
        Intent intent = new Intent(mContext, AuditionActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("audiolist", audiolist);
        intent.putExtra("listenId", listenId);
        intent.putExtra("payMoney", payMoney);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already in place when the base class runs its
        // own setup.
        setShowPlay(false);
        super.onCreate(savedInstanceState);
        title = getIntent().getStringExtra("title");
        auditionList = getIntent().getParcelableArrayListExtra("audiolist");
        // Falls back to 0 when the extra is missing, and that amount is then passed on to
        // checkout.
        payMoney = getIntent().getFloatExtra("payMoney", 0);
        listenId = getIntent().getStringExtra("listenId");
        showHeadLayout();
        setHead_title("试听《" + title + "》");
        initView();
        adapter = new AuditionAdapter();
        mLAdapter = new LRecyclerViewAdapter(adapter);
        view_recycler.setAdapter(mLAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        view_recycler.setLayoutManager(layoutManager);
        view_recycler.setPullRefreshEnabled(false);
        view_recycler.setHeaderViewColor(R.color.colorAccent, R.color.black, android.R.color.white);
        view_recycler.setFooterViewColor(R.color.colorAccent, R.color.color_graybbb, android.R.color.white);
        view_recycler.setFooterViewHint("加载中...", "没有更多内容了", "网络不给力啊，点击再试一次吧");
        // Connectivity is checked only once here. Coming back online later needs the retry button,
        // which runs the same branch again.
        if (Network.isConnected(mContext)) {
            text_buy.setVisibility(View.VISIBLE);
            layout_net_error.setVisibility(View.GONE);
            if (Util.isEmpty(auditionList)) {
                layout_nodata.setVisibility(View.VISIBLE);
                text_nodata.setText("暂无试听内容");
                text_nodata.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.default_audition, 0, 0);
                text_buy.setVisibility(View.GONE); //无数据的时候不显示购买按钮
            } else {
                adapter.setData(auditionList);
                // The whole list arrives at once from the intent, so there is never a next page.
                // The "no more" footer appears only past three items, e.g. with 4 items it shows
                // and with 3 it does not.
                view_recycler.setNoMore(true);
                if (auditionList.size() > 3)
                    view_recycler.showFooter(true);
            }
        } else {
            text_buy.setVisibility(View.GONE); //网络出错的时候不显示购买按钮
            layout_net_error.setVisibility(View.VISIBLE);
        }
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerViewAdapter.ViewHolder viewHolder, int position) {
                LogUtil.e("--PlaybackService====107====>index=" + index + ",position=" + position);
                // A second tap on the row already playing opens the play page and does not restart
                // playback.
                if (index == position) {
                    goToPlayPage();
                } else {
                    // Clears every row's flag first, so only the tapped row is marked as playing
                    // after notifyDataSetChanged.
                    for (int i = 0; i < auditionList.size(); i++) {
                        auditionList.get(i).isPlay = false;
                    }
                    index = position;
                    auditionList.get(position).isPlay = true;
                    adapter.notifyDataSetChanged();
                    // Only the tapped audio goes into the playlist, so playback starts at index 0
                    // and stops after that one item.
                    List<Audio> playAudiolist = new ArrayList<>();
                    playAudiolist.add(auditionList.get(position));
                    PlayList playList = new PlayList();
                    playList.addAudio(playAudiolist);
                    playListNow(playList, 0, "ListenAnyTimeFragment");
                }
            }
        });
    }

    private void initView() {
        View childView = setPageView(R.layout.activity_audition);
        view_recycler = (LRecyclerView) childView.findViewById(R.id.view_recycler);
        layout_net_error = (LinearLayout) childView.findViewById(R.id.layout_net_error);
        layout_nodata = (LinearLayout) childView.findViewById(R.id.layout_nodata);
        net_retry = (TextView) childView.findViewById(R.id.net_retry);
        text_nodata = (TextView) childView.findViewById(R.id.text_nodata);
        text_buy = (TextView) childView.findViewById(R.id.text_buy);
        net_retry.setOnClickListener(this);
        text_buy.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.net_retry:
                // Repeats the online branch of onCreate. When still offline it does nothing, and
                // the error panel stays visible.
                if (Network.isConnected(mContext)) {
                    text_buy.setVisibility(View.VISIBLE);
                    layout_net_error.setVisibility(View.GONE);
                    if (Util.isEmpty(auditionList)) {
                        layout_nodata.setVisibility(View.VISIBLE);
                        text_nodata.setText("暂无试听内容");
                        text_nodata.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.default_audition, 0, 0);
                        text_buy.setVisibility(View.GONE); //无数据的时候不显示购买按钮
                    } else {
                        adapter.setData(auditionList);
                        view_recycler.setNoMore(true);
                        if (auditionList.size() > 3)
                            view_recycler.showFooter(true);
                    }
                }
                break;
            case R.id.text_buy:
                // An empty id or "0" both count as logged out and lead to the login page instead
                // of checkout.
                if (Util.isEmpty(userId) || userId.equals("0")) {
                    LoginActivity.goPage(mContext,"VoiceDetail");
                } else {
                    Bundle bundle = new Bundle();
                    List<GoodMessageModel> modelList = new ArrayList<>();
                    // Builds a one-entry goods list from listenId with type "3" and serializes it
                    // with Gson into the "goodlist" string that checkout receives with the amount
                    // and source tags.
                    GoodMessageModel goodMessageModel = new GoodMessageModel(listenId, "3");
                    modelList.add(goodMessageModel);
                    String goodlist = new Gson().toJson(modelList);
                    bundle.putString("goodlist", goodlist);
                    bundle.putFloat("paymoney", payMoney);
                    bundle.putString("actFrom", "1");
                    bundle.putString("fromTag", "voice");
                    bundle.putString("bookName", "可听声度：" + title);
                    SettlementActivity.goPage(mContext, bundle);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on each resume instead of once in onCreate, so a login made after this screen
        // opened is picked up.
        userId = MySharedPreferencesMgr.getString("sp_userid", "");
        if (mContext != null) {
            YZMagicUtils.pageBrowse(mContext, mContext.getClass().getSimpleName(), "", "", "试听");
        }
    }

    @Override
    protected Subscription subscribeEvents() {
        // Listens on the shared bus on the main thread and closes this screen when a
        // PaySuccessEvent arrives, so the user does not return to the sample list after paying.
        return RxBus.getInstance().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        if (o instanceof PaySuccessEvent) {
                            finish();
                        }
                    }
                }).subscribe(RxBus.defaultSubscriber());
    }
}
