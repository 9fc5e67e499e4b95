/*
 * Fills a scrolling screen with a banner carousel, a continuous-play audio list, and several
 * content sections, each loaded from its own HTTP request. Most requests save the raw JSON body in
 * shared preferences and parse that copy again when a later request fails, so the screen can still
 * show content offline. The init methods create the adapters, and the request callbacks that run
 * afterwards fill them. The latest main response is kept in viewCache, which click handlers and
 * the RxBus subscriber read to start playback or mark the playing row. Pull-to-refresh replaces
 * viewCache and sends every request again.
 */
package com.symevex.yzfm.module.mainchoicemodule.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.framework.adapter.BaseRecyclerViewAdapter;
import com.framework.base.BaseFragment;
import com.framework.base.MyApplication;
import com.framework.event.BlackCardEvent;
import com.framework.event.ShowDialogEvent;
import com.framework.http.GetApiUtil;
import com.framework.http.Http;
import com.framework.http.impl.DefaultHttpCallback;
import com.framework.utils.DialogUtils;
import com.framework.utils.MySharedPreferencesMgr;
import com.framework.utils.UmengUtils;
import com.framework.utils.Util;
import com.framework.view.DragFloatActionButton;
import com.framework.view.ObservableScrollView;
import com.framework.view.dialog.DialogEventInterface.ActDialogEventInterface;
import com.google.gson.Gson;
import com.symevex.yzfm.R;
import com.symevex.yzfm.ServiceLogicUtils;
import com.symevex.yzfm.base.FMApplication;
import com.symevex.yzfm.bean.AlbumModel;
import com.symevex.yzfm.bean.BannerModel;
import com.symevex.yzfm.bean.ExcellentCoursesListModel;
import com.symevex.yzfm.bean.ExcellentCoursesModel;
import com.symevex.yzfm.bean.FreeListenEvent;
import com.symevex.yzfm.bean.GoodRecommendModel;
import com.symevex.yzfm.bean.ImgConfigModel;
import com.symevex.yzfm.bean.ImgInfoJsonModel;
import com.symevex.yzfm.bean.ListenVoiceBaseModel;
import com.symevex.yzfm.bean.ListenVoiceModel;
import com.symevex.yzfm.http.GetApi;
import com.symevex.yzfm.module.booklistmodule.activity.BookDetailActivity;
import com.symevex.yzfm.module.booklistmodule.activity.BooklistActivity;
import com.symevex.yzfm.module.booklistmodule.adapter.BookGridshowAdapter;
import com.symevex.yzfm.module.cjtopmodule.activity.TopActivity;
import com.symevex.yzfm.module.excellentcoursesmodule.activity.ExcellentCoursesDetailActivity;
import com.symevex.yzfm.module.excellentcoursesmodule.activity.ExcellentCoursesListActivity;
import com.symevex.yzfm.module.excellentcoursesmodule.adapter.ExcellentCoursesChoiceListAdapter;
import com.symevex.yzfm.module.lastversion.adapter.ListenHomeAdapter;
import com.symevex.yzfm.module.listenanytimemodule.activity.ListenAnyTimeActivity;
import com.symevex.yzfm.module.listendetailmodule.activity.ListenDetailActivity;
import com.symevex.yzfm.module.listenlistmodule.activity.ListenListActivity;
import com.symevex.yzfm.module.mainchoicemodule.adapter.ChoiceTopAdapter;
import com.symevex.yzfm.module.mainchoicemodule.viewcache.ChoiceViewCache;
import com.symevex.yzfm.module.minenewmodule.adapter.ListenListAdapter;
import com.symevex.yzfm.module.qingting.activity.QTDetailActivity;
import com.symevex.yzfm.module.qingting.activity.QTListActivity;
import com.symevex.yzfm.module.qingting.adapter.QTCoursesChoiceListAdapter;
import com.symevex.yzfm.module.voicedetailmodule.activity.VoiceDetail2Activity;
import com.symevex.yzfm.module.voicedetailmodule.activity.VoiceDetailActivity;
import com.symevex.yzfm.module.voicelistmodule.activity.VoiceListActivity;
import com.symevex.yzfm.module.voicelistmodule.adapter.VoiceListAdapter;
import com.symevex.yzfm.resultmodel.BannerResultModel;
import com.symevex.yzfm.resultmodel.BlackFlagResultMode;
import com.symevex.yzfm.resultmodel.ChoiceResultModel;
import com.symevex.yzfm.resultmodel.ExcellentCoursesResultModel;
import com.symevex.yzfm.resultmodel.GoodRecommendResultModel;
import com.symevex.yzfm.resultmodel.ImgConfigResultModel;
import com.symevex.yzfm.view.BlackCardHeadLayout;
import com.symevex.yzfm.view.BlackCardHeadLayoutUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.litesuits.common.assist.Network;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.albenex.fmplayer.RxBus;
import com.albenex.fmplayer.data.model.Audio;
import com.albenex.fmplayer.data.model.PlayList;
import com.albenex.fmplayer.event.PlayUpdatedEvent;
import com.albenex.fmplayer.player.IPlayback;
import com.albenex.fmplayer.ui.common.CircleTransform;
import com.albenex.fmplayer.ui.main.MinPlayActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.util.DensityUtil;
import org.xutils.common.util.LogUtil;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

@ContentView(R.layout.fragment_choice_scroll)
public class ChoiceScrollFragment extends BaseFragment implements OnItemClickListener {

    /**
     * Passed to the host activity's playListNow as the source of a play request; it is computed
     * for each instance, so it holds this class's simple name.
     */
    private final String TAG = getClass().getSimpleName();
    /**
     * Made visible, given an icon and given a click action only by setDragFloatActionButtonEvent,
     * which callers outside this class use.
     */
    @ViewInject(R.id.floatBtn)
    private DragFloatActionButton dragFloatActionButton;

    /**
     * Each section container includes a header that reuses the ids item_title and item_showall, so
     * those headers must be looked up through their own container and not the fragment root.
     */
    @ViewInject(R.id.layout_choice_top)
    private LinearLayout layout_choice_top;

    @ViewInject(R.id.layout_main_free)
    private LinearLayout layout_main_free;

    @ViewInject(R.id.layout_choice_voice)
    private LinearLayout layout_choice_voice;

    @ViewInject(R.id.layout_choice_excellentcourses)
    private LinearLayout layout_choice_excellentcourses;
    @ViewInject(R.id.layout_choice_listen)
    private LinearLayout layout_choice_listen;

    @ViewInject(R.id.layout_choice_booklist)
    private LinearLayout layout_choice_booklist;

    @ViewInject(R.id.layout_choice_secret)
    private LinearLayout layout_choice_secret;

    @ViewInject(R.id.view_recycler_booklist)
    private RecyclerView view_recycler_booklist;

    @ViewInject(R.id.view_recycler_excellentcourses)
    private RecyclerView view_recycler_excellentcourses;

    @ViewInject(R.id.view_excellentcourses)
    private View view_excellentcourses;

    @ViewInject(R.id.item_recycler_top)
    private RecyclerView item_recycler_top;

    @ViewInject(R.id.view_recycler_free)
    private RecyclerView view_recycler_free;

    @ViewInject(R.id.view_recycler_voice)
    private RecyclerView view_recycler_voice;

    /**
     * Shown together with ll_zhuanji only when the main response carries a non-empty qt_chanel
     * list.
     */
    @ViewInject(R.id.view_rcycler_zhuanji)
    RecyclerView view_rcycler_zhuanji;

    @ViewInject(R.id.ll_zhuanji)
    LinearLayout ll_zhuanji;
    /**
     * Made visible by the network-error callbacks and hidden again whenever content is applied,
     * including content parsed from the cached JSON.
     */
    @ViewInject(R.id.layout_net_error)
    LinearLayout layout_net_error;
    @ViewInject(R.id.net_retry)
    TextView net_retry;

    @ViewInject(R.id.listen_root)
    View ListenRootView;

    QTCoursesChoiceListAdapter qtAdapter;

    @ViewInject(R.id.rv_listen)
    RecyclerView rv_listen;

    BookGridshowAdapter bookListAdapter;
    @ViewInject(R.id.choice_scrollview)
    ObservableScrollView choice_scrollview;
    @ViewInject(R.id.layout_blackcard_head)
    private BlackCardHeadLayout layout_blackcard_head;

    /*
    圆点轮播
     */
    @ViewInject(R.id.vpBanner)
    private ConvenientBanner vpBanner;
    /**
     * Show-all view of the free section, hidden in initFreeView because that section has no list
     * page.
     */
    private TextView item_showall;
    /**
     * 限时免费
     **/
    private TextView item_free_title;

    /**
     * 声度 item 更多
     **/
    private TextView item_voice_title;
    private TextView item_voice_showall;
    private TextView item_top_title;
    private ImageView iv_cjttPlay;
    private TextView item_top_showall;

    private TextView item_booklist_title;
    private TextView item_booklist_showall;

    /**
     * 声度秘地 item
     **/
    private RoundedImageView item_thumb;
    private ImageView item_price_img;
    private TextView item_title;
    private TextView item_des;
    private TextView item_updatetime;
    private TextView item_price;

    private TextView item_excellentcourses_title;
    private TextView item_excellentcourses_showall;

    private TextView item_listen_title;
    private TextView item_listen_showall;
    /**
     * URLs of custom play and pause icons from the image-config request; setPlayIcon reloads them
     * from preferences and falls back to the built-in mipmaps when they are empty.
     */
    private String playIconP;
    private String playIconS;
    private long playIconETime;
    /**
     * Holds the lists from the latest main response. onActivityCreated and each refresh replace it
     * with a new, empty instance before calling getData, so click handlers must tolerate empty
     * lists until a response arrives.
     */
    ChoiceViewCache viewCache = null;
    ChoiceTopAdapter choiceTopAdapter;
    ExcellentCoursesChoiceListAdapter excellentCoursesListAdapter;
    /**
     * Stays null until the courses request succeeds or a cached copy is parsed; item_jpk_onClick
     * uses its count to decide between opening the list and showing a toast.
     */
    ExcellentCoursesListModel excellentCoursesListModel = null;
    ListenHomeAdapter listenHomeAdapter;
    ImageOptions secretOptions = new ImageOptions.Builder()
            .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
            .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
            .setIgnoreGif(true)
            .setFadeIn(true)
            .setUseMemCache(true).setLoadingDrawableId(R.mipmap.placeholder_default6).setFailureDrawableId(R.mipmap.placeholder_default6)
            .build();
    /**
     * 免费收听请求参数
     */
    String type = "2";
    String pageIndex = "1";
    String pageSize = "3";
    /**
     * Filled only when loadSharePreferencesContent parses the cached copy; the success path passes
     * its list straight to setListenContent.
     */
    List<GoodRecommendModel> goodRecommendList = new ArrayList<>();
    ImageOptions imageOptionsPlay = new ImageOptions.Builder()
            .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
            .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
            .setIgnoreGif(true)
            .setFadeIn(false)
            .setUseMemCache(true)
            .build();
    ImageOptions imageOptionsPlayPause = new ImageOptions.Builder()
            .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
            .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
            .setIgnoreGif(true)

            .setFadeIn(false)
            .setUseMemCache(true)
            .build();
    VoiceListAdapter voiceListAdapter;
    ListenListAdapter listenListAdapter;
    /**
     * onItemClick indexes this list by the banner position, so it must be the same list that was
     * last given to initViewPage; both places that assign it call initViewPage with it right away.
     */
    List<BannerModel> bannerModelList = new ArrayList<>();
    /**
     * The three badge views are looked up by the id iv_heika_free inside their section containers;
     * they are shown or hidden by whether FMApplication.BLACKFLAGLIST contains 2, 5 or 4.
     */
    View heikaListen;
    View heikaCourse;
    View heikaBook;

    /**
     * The views are set up first because the request callbacks write into the adapters these init
     * methods create. Banner data is requested from inside initBanner, while the black-card flag
     * and the user's black-card state are requested only on refresh.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initBanner();
        initBlackCardHeadLayout();
        initTopView(layout_choice_top);
        initFreeView(layout_main_free);
        initVoiceView(layout_choice_voice);
        initExcellentCourses(layout_choice_excellentcourses);
        initListenView(layout_choice_listen);
        initBookListView(layout_choice_booklist);
        initSecretView(layout_choice_secret);
        initQTChannel();

        // Dismissed by the onFinish of both getData and getChoiceExcellentCourses, so whichever of
        // those requests finishes first closes it.
        DialogUtils.showProgressDialogWithMessage(fragmentContext, "");
        // showChoiceContent writes into viewCache, so it must exist before getData is sent.
        viewCache = new ChoiceViewCache();
        getChoiceExcellentCourses();
        getData();
        // A refresh empties viewCache and sends every request again; only getData's onFinish calls
        // finishRefreshing, so the spinner stops when the main response or its failure arrives,
        // whatever the other requests are doing.
        refreshlayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                viewCache = new ChoiceViewCache();
                getData();
                goodRecommend();
                getBannerData();
                requestBlackCardUserState();
                getChoiceExcellentCourses();
                getBlackCardFlag();
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
            }
        });
        // All content comes in one page per request, so paging by pulling up is switched off and
        // onLoadMore only calls the base class.
        refreshlayout.setEnableLoadmore(false);
        getImgConfig();
        goodRecommend();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Saves the returned flag list in the app-wide FMApplication.BLACKFLAGLIST and then updates
     * the three section badges from it. The setters run even when the model is null, in which case
     * they use the list that was stored before.
     */
    private void getBlackCardFlag() {
        new GetApi().getBlackCardFlag(getContext(), new DefaultHttpCallback<BlackFlagResultMode>() {
            @Override
            public void onSuccess(String content, BlackFlagResultMode model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                if (model != null) {
                    FMApplication.BLACKFLAGLIST = model.data.getList();
                }
                setHeikaBookState();
                setHeiKaListenState();
                setHiekaCourseState();

            }
        });
    }

    /**
     * Asks for image config "1". When its end time is still in the future, parses the nested JSON
     * for the Android icon URLs, saves them and their end time in preferences, and applies them to
     * the play button.
     */
    private void getImgConfig() {
        Map<String, String> params = new ArrayMap<>();
        params.put("imgType", "1");
        new GetApiUtil().get(fragmentContext, Http.HTTP_URL_NET + "CloudImageConfig/GetImgConfig", params, new DefaultHttpCallback<ImgConfigResultModel>() {
            @Override
            public void onSuccess(String content, ImgConfigResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                if (model != null && model.getResult() != null) {
                    ImgConfigModel imgConfigResultModel = model.getResult();
                    if (imgConfigResultModel == null) {
                        return;
                    }

                    //判断时间大小
                    if (System.currentTimeMillis() < imgConfigResultModel.geteTime() * 1000L) {
                        String imgInfoJson = imgConfigResultModel.getImgInfoJson();
                        if (!TextUtils.isEmpty(imgInfoJson)) {
                            // The config carries a second JSON document as a string, so Gson
                            // parses it separately into ImgInfoJsonModel.
                            ImgInfoJsonModel imgInfoJsonModel = new Gson().fromJson(imgInfoJson, ImgInfoJsonModel.class);
                            if (imgInfoJsonModel.getAndroid() == null) {
                                return;
                            }

                            playIconP = imgInfoJsonModel.getAndroid().getP();
                            playIconS = imgInfoJsonModel.getAndroid().getS();

                            // Stored so that setPlayIcon, which reads these keys every time, uses
                            // the custom icons from now on and on later starts before this request
                            // returns.
                            MySharedPreferencesMgr.setString("playIconP", playIconP);
                            MySharedPreferencesMgr.setString("playIconS", playIconS);
                            MySharedPreferencesMgr.setLong("playIconETime", imgConfigResultModel.geteTime());

                            setPlayIcon(true);
                            // Both loads target the same view; Picasso replaces an earlier pending
                            // request for a target, so the image this view ends up showing is the
                            // P icon.
                            Picasso.with(fragmentContext).load(playIconS).transform(new CircleTransform()).into(item_PauseGone);
                            Picasso.with(fragmentContext).load(playIconP).transform(new CircleTransform()).into(item_PauseGone);
                        }
                    }


                }
            }

            @Override
            public void onFailure(Throwable error, String content, String url) {
                super.onFailure(error, content, url);
                LogUtil.e("--MainActivity----330--------->content=" + content);
            }

            @Override
            public void onNetWorkError(String url) {
                super.onNetWorkError(url);
                showToast("网络连接失败");
            }
        });
    }

    /**
     * 设置当前播放的icon
     *
     * @param isPlay
     */
    private void setPlayIcon(boolean isPlay) {
        // The current field value is the default, so a missing preference key keeps whatever URL
        // is already in memory.
        playIconP = MySharedPreferencesMgr.getString("playIconP", playIconP);
        playIconS = MySharedPreferencesMgr.getString("playIconS", playIconS);
        playIconETime = MySharedPreferencesMgr.getLong("playIconETime");
        LogUtil.e("====358=======>isPlay=" + isPlay);
        if (isPlay) {
            if (TextUtils.isEmpty(playIconS)) {
                item_play.setImageResource(R.mipmap.home_play);//播放
            } else {
                Picasso.with(fragmentContext).load(playIconS).transform(new CircleTransform()).into(item_play);
            }
        } else {
            if (TextUtils.isEmpty(playIconP)) {
                item_play.setImageResource(R.mipmap.home_pause);//暂停
            } else {


                Picasso.with(fragmentContext).load(playIconP).transform(new CircleTransform()).into(item_play);

            }
        }
    }

    /**
     * Public entry for callers outside this class; the null check covers calls made before view
     * injection, and the click only forwards to the given interface when one was supplied.
     */
    public void setDragFloatActionButtonEvent(String icon, final ActDialogEventInterface actDialogEventInterface) {
        if (dragFloatActionButton != null) {
            dragFloatActionButton.setVisibility(View.VISIBLE);
            x.image().bind(dragFloatActionButton, icon);
            dragFloatActionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actDialogEventInterface != null)
                        actDialogEventInterface.actClick();
                }
            });
        }
    }

    /**
     * 初始化连续播放数据
     *
     * @param itemView
     */
    private void initTopView(View itemView) {
        choiceTopAdapter = new ChoiceTopAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.VERTICAL, false);
        item_recycler_top.setLayoutManager(layoutManager);
        item_recycler_top.setAdapter(choiceTopAdapter);

        choiceTopAdapter.setOnItemClickListener(new com.framework.adapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerViewAdapter.ViewHolder viewHolder, int position) {
                playTop(position);
            }
        });
        item_top_title = ((TextView) itemView.findViewById(R.id.item_title));
        iv_cjttPlay = ((ImageView) itemView.findViewById(R.id.iv_cjttPlay));
        item_top_showall = ((TextView) itemView.findViewById(R.id.item_showall));

        item_top_title.setText("连续播放");
        iv_cjttPlay.setVisibility(View.VISIBLE);

        item_top_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_cjttPlay.callOnClick();
            }
        });
        item_top_showall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TopActivity.goPage(getActivity());
            }
        });

        iv_cjttPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The host activity must be a MinPlayActivity, because this cast reads its player.
                IPlayback player = ((MinPlayActivity) getActivity()).mPlayer;
                Audio playAudio = player.getPlayingSong();
                // With nothing loaded in the player, the whole list starts from its first item and
                // the button shows the pause glyph right away.
                if (playAudio == null) {
                    //当前播放为空,直接播放第一个
                    playTop(0);
                    iv_cjttPlay.setImageResource(R.mipmap.btn_cjtt_pause);
                } else {
                    //不为空,看当前data中是否有匹配的
                    List<Audio> tops = viewCache.topModels;
                    if (!Util.isEmpty(tops)) {
                        boolean isTopsPlay = false;
                        for (Audio audio : tops) {
                            if (playAudio.getAudioId() == audio.getAudioId()) {
                                //有的播放吗,直接切换状态
                                if (player.isPlaying()) {
                                    iv_cjttPlay.setImageResource(R.mipmap.btn_cjtt_play);
                                    player.pause();
                                } else {
                                    iv_cjttPlay.setImageResource(R.mipmap.btn_cjtt_pause);
                                    player.play();
                                }
                                isTopsPlay = true;
                            }
                        }
                        // The player is busy with audio outside this list, so playback restarts
                        // from the first entry here; the button image is then updated by the
                        // PlayUpdatedEvent handler.
                        if (!isTopsPlay) {
                            //当前list中没有匹配的 数据,从第一个开始
                            playTop(0);
                        }
                    }
                }
            }
        });
        // Same decision as iv_cjttPlay, drawn through setPlayIcon: true after a pause so the play
        // glyph shows, false when playback starts.
        item_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IPlayback player = ((MinPlayActivity) getActivity()).mPlayer;
                Audio playAudio = player.getPlayingSong();
                if (playAudio == null) {
                    //当前播放为空,直接播放第一个
                    playTop(0);
                    setPlayIcon(false);
                } else {
                    //不为空,看当前data中是否有匹配的
                    List<Audio> tops = viewCache.topModels;
                    if (!Util.isEmpty(tops)) {
                        boolean isTopsPlay = false;
                        for (Audio audio : tops) {
                            if (playAudio.getAudioId() == audio.getAudioId()) {
                                //有的播放吗,直接切换状态
                                if (player.isPlaying()) {
                                    setPlayIcon(true);
                                    player.pause();
                                } else {
                                    setPlayIcon(false);
                                    player.play();
                                }
                                isTopsPlay = true;
                            }
                        }
                        if (!isTopsPlay) {
                            //当前list中没有匹配的 数据,从第一个开始
                            playTop(0);
                        }
                    }
                }
            }
        });
        // Starts with the play glyph, using the custom icon when one is saved.
        setPlayIcon(true);

    }

    /**
     * Needs a connection and a loaded list, and otherwise returns early. It records a hit for the
     * chosen audio, copies all list audios into a new PlayList, and asks the host activity to
     * start at position. For example, five audios and position 2 give a PlayList of five that
     * starts at the third.
     */
    private void playTop(int position) {
        if (!Network.isConnected(fragmentContext)) {
            showToast("请检查网络后重试");
            return;
        }
        if (Util.isEmpty(viewCache) || Util.isEmpty(viewCache.topModels)) {
            return;
        }
        // Each section passes its own first argument to addHits: "1" here, "2" for the free grid,
        // "3" for voice and "4" for courses.
        new GetApi().addHits(fragmentContext, "1", viewCache.topModels.get(position).getAudioId() + "");
        List<Audio> playAudiolist = new ArrayList<>();
        for (int i = 0; i < viewCache.topModels.size(); i++) {
            Audio audio = viewCache.topModels.get(i);

            playAudiolist.add(audio);
            LogUtil.i("choice audioLong:" + audio.getAudioLong());
        }

        Log.e("gacmy", "mainView add audios in PlayList size is:" + playAudiolist.size());
        PlayList playList = new PlayList();

        playList.addAudio(playAudiolist);

        ((MinPlayActivity) getActivity()).playListNow(playList, position, TAG);
    }

    /**
     * 限时免费数据
     *
     * @param itemView
     */
    private void initFreeView(View itemView) {
        item_free_title = ((TextView) itemView.findViewById(R.id.item_title));
        item_showall = ((TextView) itemView.findViewById(R.id.item_showall));
        item_free_title.setText("本周限免");
        item_showall.setVisibility(View.GONE);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(fragmentContext, 3);
        listenListAdapter = new ListenListAdapter(fragmentContext);
        view_recycler_free.setLayoutManager(gridLayoutManager);
        view_recycler_free.setAdapter(listenListAdapter);

    }

    /**
     * 声度数据
     *
     * @param itemView
     */
    private void initVoiceView(View itemView) {
        item_voice_title = ((TextView) itemView.findViewById(R.id.item_title));
        item_voice_showall = ((TextView) itemView.findViewById(R.id.item_showall));

        item_voice_title.setText("声度");
        item_voice_showall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VoiceListActivity.goPage(getActivity());
            }
        });
        voiceListAdapter = new VoiceListAdapter(fragmentContext, "ChoiceScrollFragment");
        LinearLayoutManager layoutManager = new LinearLayoutManager(fragmentContext, LinearLayoutManager.VERTICAL, false);
        view_recycler_voice.setLayoutManager(layoutManager);
        view_recycler_voice.setAdapter(voiceListAdapter);
        voiceListAdapter.setShowUpdateTime(false);
        voiceListAdapter.setOnItemClickListener(new com.framework.adapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerViewAdapter.ViewHolder viewHolder, int position) {

                if (Util.isNotEmpty(viewCache) && Util.isNotEmpty(viewCache.voiceModels) && position < viewCache.voiceModels.size() && Util.isNotEmpty(viewCache.voiceModels.get(position))) {
                    ListenVoiceModel viewModel = viewCache.voiceModels.get(position);
                    new GetApi().addHits(fragmentContext, "3", viewModel.getListenOrAudioId());
                    VoiceDetail2Activity.goPage(getActivity(), viewModel.getListenOrAudioId(), null, null);
                }
            }
        });
    }

    /**
     * A horizontal album list filled from the qt_chanel part of the main response. Row clicks read
     * the adapter's own data, not viewCache, and pass both the album id and its qtId to the detail
     * page.
     */
    private void initQTChannel() {
        qtAdapter = new QTCoursesChoiceListAdapter(fragmentContext, "ChoiceScrollFragment");
        LinearLayoutManager layoutManager = new LinearLayoutManager(fragmentContext, LinearLayoutManager.HORIZONTAL, false);
        view_rcycler_zhuanji.setLayoutManager(layoutManager);
        view_rcycler_zhuanji.setAdapter(qtAdapter);
        qtAdapter.setShowUpdateTime(false);
        qtAdapter.setOnItemClickListener(new com.framework.adapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerViewAdapter.ViewHolder viewHolder, int position) {

                if (Util.isNotEmpty(qtAdapter.getDatas()) && position < qtAdapter.getDatas().size() && Util.isNotEmpty(qtAdapter.getDatas().get(position))) {
                    QTDetailActivity.goPage(getActivity(), qtAdapter.getDatas().get(position).getId(), qtAdapter.getDatas().get(position).getQtId());
                }
            }
        });
        // The courses list is kept hidden here as well; setExcellentCoursesContent is the only
        // place that shows it again.
        view_recycler_excellentcourses.setVisibility(View.GONE);
    }

    /**
     * View.findViewById returns the view itself when its own id matches, and heikaCourse was found
     * by iv_heika_free, so the else branch hides heikaCourse like the other two badge setters do.
     */
    private void setHiekaCourseState() {

        if (FMApplication.BLACKFLAGLIST.indexOf(5) != -1) {
            heikaCourse.setVisibility(View.VISIBLE);
        } else {
            heikaCourse.findViewById(R.id.iv_heika_free).setVisibility(View.GONE);
        }
    }

    /**
     * 精品课程
     *
     * @param itemView
     */
    private void initExcellentCourses(View itemView) {
        item_excellentcourses_title = ((TextView) itemView.findViewById(R.id.item_title));
        item_excellentcourses_showall = ((TextView) itemView.findViewById(R.id.item_showall));
        heikaCourse = itemView.findViewById(R.id.iv_heika_free);
        setHiekaCourseState();

        item_excellentcourses_title.setText("精品课");
        item_excellentcourses_showall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExcellentCoursesListActivity.goPage(getActivity());
            }
        });
        excellentCoursesListAdapter = new ExcellentCoursesChoiceListAdapter(fragmentContext, "ChoiceScrollFragment");
        LinearLayoutManager layoutManager = new LinearLayoutManager(fragmentContext, LinearLayoutManager.HORIZONTAL, false);
        view_recycler_excellentcourses.setLayoutManager(layoutManager);
        view_recycler_excellentcourses.setAdapter(excellentCoursesListAdapter);
        excellentCoursesListAdapter.setShowUpdateTime(false);
        excellentCoursesListAdapter.setOnItemClickListener(new com.framework.adapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerViewAdapter.ViewHolder viewHolder, int position) {

                // Clicks read excellentCoursesListModel, the model of the last applied courses
                // response, record a hit and open the course by id.
                if (Util.isNotEmpty(excellentCoursesListModel) && Util.isNotEmpty(excellentCoursesListModel.getList()) && Util.isNotEmpty(excellentCoursesListModel.getList().get(position))) {
                    ExcellentCoursesModel viewModel = excellentCoursesListModel.getList().get(position);
                    new GetApi().addHits(fragmentContext, "4", viewModel.getId());
                    ExcellentCoursesDetailActivity.goPage(getActivity(), viewModel.getId());
                }
            }
        });

        view_excellentcourses.setVisibility(View.GONE);
        layout_choice_excellentcourses.setVisibility(View.GONE);
        view_recycler_excellentcourses.setVisibility(View.GONE);
    }

    /**
     * Applies the same rule as initListenView, run again after getBlackCardFlag replaces the list.
     */
    private void setHeiKaListenState() {

        if (FMApplication.BLACKFLAGLIST.indexOf(2) != -1) {
            heikaListen.setVisibility(View.VISIBLE);
        } else {
            heikaListen.setVisibility(View.GONE);
        }
    }

    /**
     * 听书
     *
     * @param itemView
     */
    private void initListenView(View itemView) {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(itemView.getContext(), 3);
        heikaListen=itemView.findViewById(R.id.iv_heika_free);
        if (FMApplication.BLACKFLAGLIST.indexOf(2) != -1) {
            heikaListen.setVisibility(View.VISIBLE);
        } else {
            heikaListen.setVisibility(View.GONE);
        }

        item_listen_title = (TextView) itemView.findViewById(R.id.item_title);
        item_listen_showall = (TextView) itemView.findViewById(R.id.item_showall);
        item_listen_title.setText("听书");
        rv_listen.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false));
        listenHomeAdapter = new ListenHomeAdapter(getActivity());
        rv_listen.setAdapter(listenHomeAdapter);
        item_listen_showall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ListenListActivity.goPage(getActivity());
            }
        });
    }

    /**
     * Applies the same rule as initBookListView, run again after getBlackCardFlag replaces the
     * list.
     */
    private void setHeikaBookState() {
        if (FMApplication.BLACKFLAGLIST.indexOf(4) != -1) {
            heikaBook.setVisibility(View.VISIBLE);
        } else {
            heikaBook.setVisibility(View.GONE);
        }
    }

    /**
     * 书单
     *
     * @param itemView
     */
    private void initBookListView(View itemView) {
        int mWidth = DensityUtil.getScreenWidth();
        // For example, 1080 px wide at density 3: (1080 − 135) / 2 = 472 in integer division, and
        // 472 × 97 / 157 = 291 px high.
        int imgW = (mWidth - DensityUtil.dip2px((15 * 3))) / 2;
        int imgH = imgW * 97 / 157;
        GridLayoutManager gridLayoutManager = new GridLayoutManager(itemView.getContext(), 2);
        bookListAdapter = new BookGridshowAdapter(fragmentContext, imgW, imgH);
        view_recycler_booklist.setLayoutManager(gridLayoutManager);
        view_recycler_booklist.setAdapter(bookListAdapter);

        heikaBook=itemView.findViewById(R.id.iv_heika_free);

        if (FMApplication.BLACKFLAGLIST.indexOf(4) != -1) {
            heikaBook.setVisibility(View.VISIBLE);
        } else {
            heikaBook.setVisibility(View.GONE);
        }

        item_booklist_title = ((TextView) itemView.findViewById(R.id.item_title));
        item_booklist_showall = ((TextView) itemView.findViewById(R.id.item_showall));
        item_booklist_title.setText("书单");
        item_booklist_showall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BooklistActivity.goPage(fragmentContext, null);
            }
        });
        bookListAdapter.setOnItemClickListener(new com.framework.adapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerViewAdapter.ViewHolder viewHolder, int position) {
                // bookInGridModels is built by viewCache.convertItemViewModels from the book list;
                // the size check protects clicks that arrive after a refresh has emptied the
                // cache.
                if (Util.isNotEmpty(viewCache) && Util.isNotEmpty(viewCache.bookInGridModels) && position < viewCache.bookInGridModels.size()) {
                    String bookId = viewCache.bookInGridModels.get(position).id;
                    BookDetailActivity.goPage(fragmentContext, bookId);
                }
            }
        });
    }

    /**
     * 声度秘地
     *
     * @param itemView
     */
    private void initSecretView(View itemView) {
        item_thumb = (RoundedImageView) itemView.findViewById(R.id.item_thumb);
        item_thumb.setCornerRadius(DensityUtil.dip2px(3));
        item_price_img = (ImageView) itemView.findViewById(R.id.item_price_img);
        item_title = (TextView) itemView.findViewById(R.id.item_title);
        item_des = (TextView) itemView.findViewById(R.id.item_des);
        item_updatetime = (TextView) itemView.findViewById(R.id.item_updatetime);
        item_price = (TextView) itemView.findViewById(R.id.item_price);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Util.isNotEmpty(viewCache) && Util.isNotEmpty(viewCache.voiceStockSecret)) {
                    VoiceDetailActivity.goPage(getActivity(), viewCache.voiceStockSecret.getListenOrAudioId());
                }
            }
        });
    }

    /**
     * The fragment itself is passed as the holder whose fields are bound. A null model hides the
     * section. Otherwise the price is chosen as: free gives the free text with no badge; promotion
     * none gives the price with no badge; charge gives the price with the favorable badge; any
     * other promotion gives a struck-through grey price with the limit-free badge.
     */
    private void onBindItemSecret(ChoiceScrollFragment viewHolder, ListenVoiceModel viewModel, int position) {
        if (Util.isEmpty(viewModel)) {
            layout_choice_secret.setVisibility(View.GONE);
        } else {
            viewHolder.item_title.setText(viewModel.getShowTitle());
            viewHolder.item_des.setText(viewModel.getShowSummary());
            viewHolder.item_updatetime.setText(viewModel.getShowTime());
            viewHolder.item_price.setVisibility(View.VISIBLE);
            // The orange color is set first on every bind so that the grey from an earlier
            // limit-free bind does not stay.
            viewHolder.item_price.setTextColor(Color.parseColor("#ffa000"));
            if (viewModel.isFree()) {//免费
                viewHolder.item_price_img.setVisibility(View.GONE);
                viewHolder.item_price.setText("免费");
            } else {
                if (viewModel.getPromotionType() == ListenVoiceBaseModel.Promotion.none) {//无优惠
                    viewHolder.item_price_img.setVisibility(View.GONE);
                    viewHolder.item_price.setText(viewModel.getShowPrice());
                } else if (viewModel.getPromotionType() == ListenVoiceBaseModel.Promotion.charge) {//限时特惠

                    viewHolder.item_price_img.setVisibility(View.VISIBLE);
                    viewHolder.item_price_img.setImageResource(R.mipmap.home_favorable);
                    viewHolder.item_price.setText(viewModel.getShowPrice());
                } else {//限时免费
                    viewHolder.item_price_img.setVisibility(View.VISIBLE);
                    viewHolder.item_price_img.setImageResource(R.mipmap.home_limitfree);
                    String tempPrice = viewModel.getShowPrice();
                    SpannableString spannableString = new SpannableString(tempPrice);
                    // The span covers the whole price string; EXCLUSIVE_EXCLUSIVE keeps text added
                    // at either edge later from being struck through.
                    spannableString.setSpan(new StrikethroughSpan(), 0, tempPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    viewHolder.item_price.setText(spannableString);
                    viewHolder.item_price.setTextColor(Color.parseColor("#bbbbbb"));
                }
            }

            String imgUrl = viewModel.getThumb();
            if (Util.isNotEmpty(imgUrl)) {
                Picasso.with(fragmentContext).load(imgUrl).placeholder(R.mipmap.placeholder_default6).error(R.mipmap.placeholder_default6).into(viewHolder.item_thumb);
            } else {
                // Any pending load for this view is cancelled so that it cannot replace the
                // placeholder set next.
                Picasso.with(fragmentContext).cancelRequest(viewHolder.item_thumb);
                viewHolder.item_thumb.setImageResource(R.mipmap.placeholder_default6);
            }
        }
    }


    @ViewInject(R.id.refreshlayout)
    TwinklingRefreshLayout refreshlayout;

    /**
     * Loads the main content. On success the raw body is saved as the offline copy, applied, and
     * followed by a ShowDialogEvent. On failure or a network error, the saved copy is parsed and
     * applied if one exists; otherwise a toast or the error layout is shown. onFinish always stops
     * the refresh spinner and closes the dialog.
     */
    private void getData() {
        new GetApi().getChoiceData(fragmentContext, new DefaultHttpCallback<ChoiceResultModel>() {
            @Override
            public void onSuccess(String content, ChoiceResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                // The body is saved before the model is checked, and the failure paths later parse
                // whatever was saved here.
                MySharedPreferencesMgr.setString("choiceContent", content);
                if (model != null && model.getResult() != null) {
                    showChoiceContent(model);
                }

                Log.e("MainActivity","--MainActivity---checkVersion---437-------ShowDialogEvent-->content="+content);
                // Posted after every successful response, whatever the model holds; other RxBus
                // subscribers receive it.
                RxBus.getInstance().post(new ShowDialogEvent());


            }

            @Override
            public void onFailure(Throwable error, String content, String url) {
                super.onFailure(error, content, url);
                String choice = MySharedPreferencesMgr.getString("choiceContent", "");
                if (Util.isEmpty(choice)) {
                    showToast(error.getMessage());
                } else {
                    ChoiceResultModel resultModel = new Gson().fromJson(choice, ChoiceResultModel.class);
                    showChoiceContent(resultModel);
                }
            }

            @Override
            public void onNetWorkError(String url) {
                super.onNetWorkError(url);
                // The error layout is shown first; when a cached copy exists, showChoiceContent
                // hides it again while applying that copy.
                layout_net_error.setVisibility(View.VISIBLE);
                String choice = MySharedPreferencesMgr.getString("choiceContent", "");
                if (Util.isEmpty(choice)) {
                    layout_net_error.setVisibility(View.VISIBLE);
                } else {
                    ChoiceResultModel resultModel = new Gson().fromJson(choice, ChoiceResultModel.class);
                    showChoiceContent(resultModel);
                }

            }

            @Override
            public void onFinish(String url) {
                super.onFinish(url);
                refreshlayout.finishRefreshing();
                DialogUtils.dismiss();
            }
        });
    }

    /**
     * Bound by xUtils to the retry button; only the main content is requested again, not the
     * banner, courses or free sections.
     */
    @Event(value = {R.id.net_retry})
    private void retryNet(View view) {
        getData();
    }

    /**
     * Copies the response lists into viewCache, builds the book grid models, then marks each list
     * audio: 1 for the audio the host activity is playing while the player plays, 2 for that audio
     * while paused, 3 for the others. For example, ids [7, 9, 12], playAudioId 9 and a paused
     * player give 3, 2, 3, with isPlay set on audio 9.
     */
    private void showChoiceContent(ChoiceResultModel model) {
        viewCache.topModels = model.getResult().tops;
        viewCache.voiceModels = model.getResult().voice;
        viewCache.listenModels = model.getResult().listen;
        viewCache.booklistViewModels = model.getResult().book;
        viewCache.voiceStockSecret = model.getResult().voiceStockSecret;
        viewCache.tops_count = model.getResult().getTops_count();
        viewCache.convertItemViewModels();//转化BookList
        // The callback can arrive after the fragment is detached, so the host activity is checked
        // before it is cast and read.
        if (getActivity() != null && Util.isNotEmpty(viewCache.topModels)) {

            //获取当前播放的music ID 和 播放状态
            long tempId = ((MinPlayActivity) getActivity()).playAudioId;

            boolean isPlay;
            IPlayback mPlayer = ((MinPlayActivity) getActivity()).mPlayer;

            if (Util.isEmpty(mPlayer)) {
                isPlay = false;
            } else {
                isPlay = mPlayer.isPlaying();
            }
            for (int i = 0; i < viewCache.topModels.size(); i++) {
                Audio tagAudio = viewCache.topModels.get(i);

                tagAudio.playStatus = 3;
                if (tagAudio != null && tagAudio.getAudioId() == tempId) {
                    tagAudio.playStatus = 2;
                    if (isPlay) {
                        tagAudio.playStatus = 1;
                    }
                    tagAudio.isPlay = true;
                }

            }

            layout_choice_toplist.setVisibility(View.VISIBLE);
        } else
            layout_choice_toplist.setVisibility(View.GONE);

        layout_net_error.setVisibility(View.GONE);
        // Adapters and the scroll view are updated only when the list has entries; with an empty
        // list, the previous adapter data and scroll view visibility remain.
        if (!Util.isEmpty(viewCache.topModels)) {
            choiceTopAdapter.setData(viewCache.topModels);
            voiceListAdapter.setData(viewCache.voiceModels);
            listenHomeAdapter.setData(viewCache.listenModels);
            bookListAdapter.setData(viewCache.bookInGridModels);

            // The album row and its header are shown only when the response carries at least one
            // album.
            if (model.getResult().qt_chanel != null && model.getResult().qt_chanel.size() > 0) {
                qtAdapter.setData(model.getResult().qt_chanel);
                view_rcycler_zhuanji.setVisibility(View.VISIBLE);
                ll_zhuanji.setVisibility(View.VISIBLE);
            } else {
                view_rcycler_zhuanji.setVisibility(View.GONE);
                ll_zhuanji.setVisibility(View.GONE);
            }

            onBindItemSecret(this, viewCache.voiceStockSecret, 0);
            choice_scrollview.setVisibility(View.VISIBLE);//显示ScrollView
            // A count of zero keeps the show-all text from the layout; otherwise the count is
            // written into it.
            if (0 != viewCache.tops_count) {
                item_top_showall.setText("查看全部" + viewCache.tops_count + "条");
            }
        }


    }

    /**
     * Listens on RxBus on the main thread. A PlayUpdatedEvent updates the status of every list
     * audio and the button image, and a BlackCardEvent refreshes the black-card head button from
     * preferences.
     */
    @Override
    protected Subscription subscribeEvents() {
        return RxBus.getInstance().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {

                    @Override
                    public void call(Object o) {
                        // Events that arrive while the fragment is detached or its activity is
                        // finishing are dropped before anything touches the views.
                        if (getActivity() == null || getActivity().isFinishing()) return;

                        if (o instanceof PlayUpdatedEvent && viewCache != null && choiceTopAdapter != null) {

                            //如果是退出登录了，只需要把当前 播放按钮设置为初始状态
                            if (MyApplication.isLogoutPlayed) {
                                Log.e("gacmy", "ChoiceScrollFragment update Event topList logout");
                                iv_cjttPlay.setImageResource(R.mipmap.btn_cjtt_play);
                                initTopAudioPlayStatus();
                            } else {
                                Log.e("gacmy", "ChoiceScrollFragment update Event topList");
                                ((MinPlayActivity) getActivity()).showAudioPanel(true);


                                PlayUpdatedEvent playUpdatedEvent = (PlayUpdatedEvent) o;
                                List<Audio> tops = viewCache.topModels;
                                if (!Util.isEmpty(tops)) {
                                    boolean isPlay = false;
                                    IPlayback mPlayer = ((MinPlayActivity) getActivity()).mPlayer;
                                    if (!Util.isEmpty(mPlayer)) {
                                        isPlay = mPlayer.isPlaying();
                                    }
                                    Log.e("gacmy", "ChoiceScrollFragment isPlay:" + isPlay);
                                    boolean isTopsPlay = false;
                                    for (Audio audio : tops) {
                                        // Uses the same status values as showChoiceContent; for
                                        // example, with curAudioId 9 and the player paused, audio
                                        // 9 gets 2 and the play glyph, and the others get 3 with
                                        // isPlay false.
                                        if (playUpdatedEvent.curAudioId == audio.getAudioId()) {
                                            audio.playStatus = 2;
                                            iv_cjttPlay.setImageResource(R.mipmap.btn_cjtt_play);
                                            if (isPlay) {
                                                audio.playStatus = 1;
                                                iv_cjttPlay.setImageResource(R.mipmap.btn_cjtt_pause);
                                            } else
                                                iv_cjttPlay.setImageResource(R.mipmap.btn_cjtt_play);
                                            audio.isPlay = true;
                                            isTopsPlay = true;
                                        } else {
                                            audio.playStatus = 3;
                                            audio.isPlay = false;
                                        }
                                    }
                                    // No list audio matches the event, so the button returns to
                                    // the play glyph.
                                    if (!isTopsPlay) {
                                        //没有播放的, 设置播放按钮初始状态
                                        iv_cjttPlay.setImageResource(R.mipmap.btn_cjtt_play);
                                    }
                                    // The rows read playStatus when they bind, so the list is
                                    // redrawn after the loop changes it.
                                    choiceTopAdapter.notifyDataSetChanged();
                                }
                            }
                        } else if (o instanceof BlackCardEvent) {
                            Log.e("gacmy", "receive ChoiceScrollFragment event");
                            getUserBlackCardState();
                        }
                    }
                }).subscribe(RxBus.defaultSubscriber());


    }

    /**
     * The banner height is set to the screen width divided by 2.5 before data is loaded; for
     * example, a 1080 px wide screen gives 432 px.
     */
    private void initBanner() {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int winHeight = (int) (dm.widthPixels / 2.5f);
        ViewGroup.LayoutParams vpBannerLayoutParams = vpBanner.getLayoutParams();
        vpBannerLayoutParams.height = winHeight;
        vpBanner.setLayoutParams(vpBannerLayoutParams);
        getBannerData();
    }

    /**
     * Offline, the saved banner JSON is used directly. Online, a valid response replaces the pages
     * and is saved, and a failure or network error falls back to the saved copy.
     */
    private void getBannerData() {
        if (!Network.isConnected(x.app())) {
            getPreferBanner();
        } else {
            new GetApiUtil().get(fragmentContext, Http.HTTP_URL + "v2/banner", new DefaultHttpCallback<BannerResultModel>() {
                @Override
                public void onSuccess(String content, BannerResultModel model, String url, boolean isCache) {
                    super.onSuccess(content, model, url, isCache);
                    if (model != null && model.getResult() != null) {
                        bannerModelList = model.getResult().getList();
                        initViewPage(bannerModelList);
                        MySharedPreferencesMgr.setString("sp_banner", content);
                    }
                }

                @Override
                public void onNetWorkError(String url) {
                    super.onNetWorkError(url);
                    getPreferBanner();
                }

                @Override
                public void onFailure(Throwable error, String content, String url) {
                    super.onFailure(error, content, url);
                    getPreferBanner();
                }

            });
        }
    }

    /**
     * An empty saved string changes nothing, so the banner keeps whatever pages it already has.
     */
    private void getPreferBanner() {
        String banner = MySharedPreferencesMgr.getString("sp_banner", "");

        if (!TextUtils.isEmpty(banner)) {
            BannerResultModel model = new Gson().fromJson(banner, BannerResultModel.class);
            if (model != null && model.getResult() != null) {
                bannerModelList =model.getResult().getList();
                initViewPage(bannerModelList);
            }
        }
    }

    /**
     * Replaces the pages with one NetworkImageHolderView for each model, turns pages every 5000
     * ms, shows centered dot indicators, routes clicks to this fragment and allows manual swiping.
     */
    private void initViewPage(List<BannerModel> newsTinyInfoList) {
        vpBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
            @Override
            public NetworkImageHolderView createHolder() {
                return new NetworkImageHolderView();
            }
        }, newsTinyInfoList)
                //设置指示器是否可见
                .setPointViewVisible(true)
                //设置自动切换（同时设置了切换时间间隔）
                .startTurning(5000)
                //设置指示器的图片
                .setPageIndicator(new int[]{R.drawable.shape_point_gray, R.drawable.shape_point_white})
                //设置指示器的位置（左、中、右）
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setOnItemClickListener(this)
        .setManualPageable(true);//允许手动翻页
    }

    /**
     * Resolves the tapped page through bannerModelList, logs the click with the banner title, and
     * asks ServiceLogicUtils for an Intent built from the banner fields; a null Intent means
     * nothing is started.
     */
    @Override
    public void onItemClick(int position) {
        if (bannerModelList != null) {
            BannerModel bannerModel = bannerModelList.get(position);
            int bannerType = Integer.valueOf(bannerModel.getBannerType());

            int id = 0;
            // An empty relation id leaves id at 0; any other value must be an integer string, or
            // parseInt throws.
            if (!TextUtils.isEmpty(bannerModel.getRelationId())) {
                id = Integer.parseInt(bannerModel.getRelationId());
            }
            UmengUtils.mainHomeBannerClick(getActivity(), bannerModel.getTitle());
            Intent intent = ServiceLogicUtils.getBannerIntent(21, bannerModel.getBannerType(), getActivity(), id, bannerModel.getJumpUrl(), bannerModel.getShareTitle(), bannerModel.getShareDesc(), bannerModel.getSharePic(), bannerModel.getTitle());
            if (intent != null) {
                startActivity(intent);
            }
        }

    }

    /**
     * One holder for each banner page: createView makes a stretched ImageView, and UpdateUI loads
     * the model's thumbnail into it, using banner_default while it loads or when there is no
     * thumbnail.
     */
    public class NetworkImageHolderView implements Holder<BannerModel> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            //用代码创建翻页的ImageView
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);

            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, BannerModel data) {
            if (Util.isEmpty(data.getThumb())) {
                imageView.setImageResource(R.mipmap.banner_default);
            } else {
                Picasso.with(fragmentContext).load(data.getThumb()).placeholder(R.mipmap.banner_default).into(imageView);

            }
        }
    }


    /**
     * These fields are declared here but are used from initTopView on, so injection must fill them
     * before onActivityCreated runs.
     */
    @ViewInject(R.id.layout_choice_toplist)
    private LinearLayout layout_choice_toplist;
    @ViewInject(R.id.item_PauseGone)
    private ImageView item_PauseGone;
    @ViewInject(R.id.item_play)
    private ImageView item_play;


    /**
     * Sets the head layout type and applies its state without making a request;
     * requestBlackCardUserState, called on refresh, is the variant that updates it through the
     * utility class.
     */
    private void initBlackCardHeadLayout() {
        layout_blackcard_head.setType(5);
        BlackCardHeadLayoutUtils.initBlackCardHeadLayoutNoRequest(getContext(), layout_blackcard_head);
    }

    private void requestBlackCardUserState() {
        BlackCardHeadLayoutUtils.setBlackCardLayoutState(layout_blackcard_head, getContext());
    }

    /**
     * Button state 1 when the saved sp_hasBuy flag is true, and 0 otherwise, including when
     * nothing is saved.
     */
    private void getUserBlackCardState() {
        if (layout_blackcard_head != null) {
            boolean isHasBuy = MySharedPreferencesMgr.getBoolean("sp_hasBuy", false);
            int days = MySharedPreferencesMgr.getInt("sp_days", 0);
            if (isHasBuy) {//已购
                layout_blackcard_head.setBttonState(1);
            } else {
                layout_blackcard_head.setBttonState(0);
            }
        }
    }

    @Event(value = {R.id.item_showall_zhuangji})
    private void item_showall_zhuangji(View view) {
        startActivity(new Intent(getContext(), QTListActivity.class));
    }

    @Event(value = {R.id.rl_listen_showall})
    private void item_ts_onClick(View view) {
        ListenListActivity.goPage(getActivity());
    }

    @Event(value = {R.id.item_showall_book})
    private void item_sd_onClick(View view) {
        BooklistActivity.goPage(fragmentContext, null);
    }

    @Event(value = {R.id.item_showall})
    private void item_shd_onClick(View view) {
        VoiceListActivity.goPage(getActivity());
    }

    /**
     * Opens the course list only when the last applied courses result has a count above zero;
     * otherwise it shows a coming-soon toast.
     */
    @Event(value = {R.id.item_excellentcourses_showall})
    private void item_jpk_onClick(View view) {
        if (excellentCoursesListModel != null && excellentCoursesListModel.getCount() > 0) {
            ExcellentCoursesListActivity.goPage(getActivity());
        } else {
            showToast("即将上线，敬请期待!");
        }

    }


    @Event(value = {R.id.item_showall_top})
    private void item_sst_onClick(View view) {
        ListenAnyTimeActivity.goPage(getActivity());
    }

    /**
     * Requests the first three courses. A valid result is stored and saved, and the section is
     * shown only when its count is above zero; the other success branch hides the section. On
     * failure or a network error the saved copy is parsed and applied in the same way.
     */
    private void getChoiceExcellentCourses() {
        Map<String, String> params = new ArrayMap<>();
        params.put("pageIndex", "1");
        params.put("pageSize", "3");
        new GetApiUtil().get(fragmentContext, Http.HTTP_URL_NET + "AppOutStandCourse/AppGetList", params, new DefaultHttpCallback<ExcellentCoursesResultModel>() {
            @Override
            public void onSuccess(String content, ExcellentCoursesResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                if (model != null && model.getResult() != null) {
                    excellentCoursesListModel = model.getResult();
                    if (excellentCoursesListModel.count > 0) {
                        setExcellentCoursesContent(excellentCoursesListModel.getList());
                    }
                    //缓存一下吧
                    MySharedPreferencesMgr.setString("choiceExcellentCourses", content);
                } else {
                    view_excellentcourses.setVisibility(View.GONE);
                    layout_choice_excellentcourses.setVisibility(View.GONE);
                    view_recycler_excellentcourses.setVisibility(View.GONE);
                    showToast(model.msg);
                }
            }

            @Override
            public void onFailure(Throwable error, String content, String url) {
                super.onFailure(error, content, url);
                String choiceExcellentCourses = MySharedPreferencesMgr.getString("choiceExcellentCourses", "");
                if (Util.isEmpty(choiceExcellentCourses)) {
                    showToast(error.getMessage());
                } else {
                    ExcellentCoursesResultModel resultModel = new Gson().fromJson(choiceExcellentCourses, ExcellentCoursesResultModel.class);
                    if (resultModel != null && resultModel.getResult() != null) {
                        excellentCoursesListModel = resultModel.getResult();
                        if (resultModel.getResult().count > 0) {
                            setExcellentCoursesContent(resultModel.getResult().getList());
                        }
                    }
                }
            }

            @Override
            public void onNetWorkError(String url) {
                super.onNetWorkError(url);
                layout_net_error.setVisibility(View.VISIBLE);
                String choiceExcellentCourses = MySharedPreferencesMgr.getString("choiceExcellentCourses", "");
                if (Util.isEmpty(choiceExcellentCourses)) {
                    layout_net_error.setVisibility(View.VISIBLE);
                } else {
                    ExcellentCoursesResultModel resultModel = new Gson().fromJson(choiceExcellentCourses, ExcellentCoursesResultModel.class);
                    if (resultModel != null && resultModel.getResult() != null) {
                        excellentCoursesListModel = resultModel.getResult();
                        if (resultModel.getResult().count > 0) {
                            setExcellentCoursesContent(resultModel.getResult().getList());
                        }
                    }
                }
            }

            // Also closes the shared progress dialog, so the dialog can close before the main
            // content arrives.
            @Override
            public void onFinish(String url) {
                super.onFinish(url);
                DialogUtils.dismiss();
            }
        });
    }

    /**
     * Feeds album data to the album row and shows its list; ll_zhuanji is left unchanged here.
     */
    private void setChannelData(List<AlbumModel> list) {
        qtAdapter.setData(list);
        layout_net_error.setVisibility(View.GONE);
        view_rcycler_zhuanji.setVisibility(View.VISIBLE);
    }


    /**
     * The only place where the three course views become visible; it also hides the error layout,
     * since course content now exists.
     */
    private void setExcellentCoursesContent(List<ExcellentCoursesModel> list) {
        excellentCoursesListAdapter.setData(list);
        layout_net_error.setVisibility(View.GONE);
        view_excellentcourses.setVisibility(View.VISIBLE);
        layout_choice_excellentcourses.setVisibility(View.VISIBLE);
        view_recycler_excellentcourses.setVisibility(View.VISIBLE);
    }


    /**
     * 查询限时免费推荐
     **/
    private void goodRecommend() {

        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        new GetApiUtil().get(fragmentContext, Http.HTTP_URL_NET + "AppCloudFmGood/GoodRecommend", params, new DefaultHttpCallback<GoodRecommendResultModel>() {
            @Override
            public void onSuccess(String content, GoodRecommendResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                if (model != null && model.getResult() != null) {
                    MySharedPreferencesMgr.setString("GoodRecommend", content);
                    List<GoodRecommendModel> list = model.getResult();
                    FreeListenEvent event = new FreeListenEvent();
                    event.list = list;
                    event.content = content;
                    RxBus.getInstance().post(event);
                    setListenContent(list);
                }
            }

            @Override
            public void onFailure(Throwable error, String content, String url) {
                super.onFailure(error, content, url);
                loadSharePreferencesContent();
            }

            @Override
            public void onNetWorkError(String url) {
                super.onNetWorkError(url);
                loadSharePreferencesContent();
            }

            @Override
            public void onFinish(String url) {
            }
        });
    }


    /**
     * The click listener is replaced on every call and captures this list, so each click is looked
     * up in the data set by the latest call.
     */
    private void setListenContent(final List<GoodRecommendModel> list) {
        listenListAdapter.setData(list);
        listenListAdapter.setOnItemClickListener(new com.framework.adapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerViewAdapter.ViewHolder viewHolder, int position) {

                if (Util.isNotEmpty(list) && Util.isNotEmpty(list.get(position))) {
                    GoodRecommendModel viewModel = list.get(position);
                    new GetApi().addHits(fragmentContext, "2", "" + viewModel.getRelationId());
                    ListenDetailActivity.goPage(getActivity(), viewModel.getRelationId() + "");
                }
            }
        });
    }

    /**
     * Applies the saved free items only when the saved JSON parses to a non-empty list; otherwise
     * the grid keeps its current data.
     */
    private void loadSharePreferencesContent() {
        String goodRecommend = MySharedPreferencesMgr.getString("GoodRecommend", "");
        if (!Util.isEmpty(goodRecommend)) {
            GoodRecommendResultModel resultModel = new Gson().fromJson(goodRecommend, GoodRecommendResultModel.class);
            if (resultModel != null && resultModel.getResult() != null) {
                goodRecommendList = resultModel.getResult();
                if (goodRecommendList.size() > 0) {
                    setListenContent(goodRecommendList);
                }
            }
        }

    }

    /**
     * Marks every list audio with status 3 and redraws the list; with no list, or when the
     * fragment is detached, the section is hidden instead.
     */
    private void initTopAudioPlayStatus() {
        if (getActivity() != null && Util.isNotEmpty(viewCache.topModels)) {

            for (Audio audio : viewCache.topModels) {
                //全部重置为未播放状态
                audio.playStatus = 3;
            }
            choiceTopAdapter.notifyDataSetChanged();
            layout_choice_toplist.setVisibility(View.VISIBLE);
        } else
            layout_choice_toplist.setVisibility(View.GONE);


    }
}
