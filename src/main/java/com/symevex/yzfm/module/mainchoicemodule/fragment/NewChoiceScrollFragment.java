/*
 * Builds the home "choice" page as one scrolling fragment. It shows a banner carousel, a playable
 * top-audio list, a weekly free grid, audiobook and book-list sections, master-course menus and a
 * single recommended course, and each part is filled from its own HTTP request. onActivityCreated
 * sets up every section and listener, then starts getData, getImgConfig and goodRecommend;
 * initBanner starts getBannerData, and pull-to-refresh repeats the data requests with a fresh
 * ChoiceViewCache. The choice, banner and good-recommend responses are saved raw in
 * MySharedPreferencesMgr and parsed back from there when a request fails or the network is down.
 * The top list shares its Audio objects with the host MinPlayActivity's player: playTop hands them
 * over as a PlayList, and the activity's update listener marks their playStatus (1 playing, 2
 * current but paused, 3 other) so the adapter can redraw them.
 */
package com.symevex.yzfm.module.mainchoicemodule.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.framework.adapter.BaseRecyclerViewAdapter;
import com.framework.base.BaseFragment;
import com.framework.base.MyApplication;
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
import com.symevex.yzfm.bean.BannerModel;
import com.symevex.yzfm.bean.BigCourseModel;
import com.symevex.yzfm.bean.ExcellentCoursesListModel;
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
import com.symevex.yzfm.module.lastversion.BigMasterListActivity;
import com.symevex.yzfm.module.lastversion.BlackCardNewActivity;
import com.symevex.yzfm.module.lastversion.adapter.FindCourseAdapter;
import com.symevex.yzfm.module.lastversion.adapter.ListenHomeAdapter;
import com.symevex.yzfm.module.lastversion.widget.BigWdigetMenu;
import com.symevex.yzfm.module.listenanytimemodule.activity.ListenAnyTimeActivity;
import com.symevex.yzfm.module.listendetailmodule.activity.ListenDetailActivity;
import com.symevex.yzfm.module.listenlistmodule.activity.ListenListActivity;
import com.symevex.yzfm.module.mainchoicemodule.adapter.ChoiceTopAdapter;
import com.symevex.yzfm.module.mainchoicemodule.viewcache.ChoiceViewCache;
import com.symevex.yzfm.module.minenewmodule.adapter.ListenListAdapter;
import com.symevex.yzfm.module.qingting.activity.QTListActivity;
import com.symevex.yzfm.resultmodel.BannerResultModel;
import com.symevex.yzfm.resultmodel.BlackFlagResultMode;
import com.symevex.yzfm.resultmodel.ChoiceResultModel;
import com.symevex.yzfm.resultmodel.GoodRecommendResultModel;
import com.symevex.yzfm.resultmodel.ImgConfigResultModel;
import com.symevex.yzfm.view.RecommendCourseDialog;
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
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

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

@ContentView(R.layout.fragment_new_choice_scroll)
public class NewChoiceScrollFragment extends BaseFragment implements OnItemClickListener {

    /**
     * Taken from the runtime class, so a subclass would report its own name; playTop passes it to
     * playListNow to mark where the playlist came from.
     */
    private final String TAG=getClass().getSimpleName();

    /**
     * Holds the parsed lists that the click handlers, playTop and the player update listener read.
     * It is replaced with a new instance before getData on start and on each pull-to-refresh, but
     * net_retry reuses the current one.
     */
    ChoiceViewCache viewCache=null;
    ExcellentCoursesListModel excellentCoursesListModel=null;

    @ViewInject(R.id.choice_scrollview)ObservableScrollView choice_scrollview;

    @ViewInject(R.id.tv_show_top_all)TextView tv_show_top_all;
    @ViewInject(R.id.iv_cjttPlay)ImageView iv_cjttPlay;
    @ViewInject(R.id.ll_top_play)LinearLayout ll_top_play;

    ChoiceTopAdapter choiceTopAdapter;
    @ViewInject(R.id.item_recycler_top)private RecyclerView item_recycler_top;//畅聊推荐
    @ViewInject(R.id.layout_choice_top)private LinearLayout layout_choice_top;//头部畅聊推荐

    @ViewInject(R.id.layout_main_free)private LinearLayout layout_main_free;//免费
    @ViewInject(R.id.view_recycler_free)private RecyclerView view_recycler_free;//免费
    ListenListAdapter listenListAdapter;//tag=2
    @ViewInject(R.id.layout_choice_secret)private LinearLayout layout_choice_secret;
    @ViewInject(R.id.item_PauseGone)private ImageView item_PauseGone;//隐藏的暂停播放按钮
    @ViewInject(R.id.item_play)private ImageView item_play;//播放按钮
    private TextView item_title;//标题
    private TextView item_des;//描述
    private TextView item_updatetime;//时间
    private TextView item_price;//价格
    private ImageView item_price_img;//价格
    private RoundedImageView item_thumb;//缩略图

    @ViewInject(R.id.layout_choice_listen)private LinearLayout layout_choice_listen;//头部精品畅听
    @ViewInject(R.id.rv_listen)RecyclerView rv_listen;
    ListenHomeAdapter listenHomeAdapter;//音频听单 tag=2
    @ViewInject(R.id.iv_heika)ImageView iv_heika;
    @ViewInject(R.id.layout_choice_booklist)private LinearLayout layout_choice_booklist;//头部推荐书单
    @ViewInject(R.id.net_retry)TextView net_retry;
    @ViewInject(R.id.view_recycler_booklist)private RecyclerView view_recycler_booklist;//gridview
    BookGridshowAdapter bookListAdapter;
    @ViewInject(R.id.ll_big_menu)LinearLayout ll_big_menu;
    BigWdigetMenu bigMenu;
    @ViewInject(R.id.rv_big)RecyclerView rv_big;//大师推荐
    @ViewInject(R.id.tv_show_all_big)TextView tv_show_all_big;//显示所有大师
    @ViewInject(R.id.rv_find_course)RecyclerView rv_find_course;//发现课程列表
    @ViewInject(R.id.tv_change_find)TextView tv_change_find;
    FindCourseAdapter findCourseAdapter;

    @ViewInject(R.id.refreshlayout)  TwinklingRefreshLayout refreshlayout;
    @ViewInject(R.id.layout_net_error)LinearLayout layout_net_error;
    @ViewInject(R.id.ll_recomend)LinearLayout ll_recommend;
    @ViewInject(R.id.iv_recommend_head)ImageView iv_recommend_head;
    @ViewInject(R.id.tv_recommend_title)TextView tv_recommend_title;
    @ViewInject(R.id.tv_recommend_desc)TextView tv_recommend_desc;

    @ViewInject(R.id.floatBtn)
    private DragFloatActionButton dragFloatActionButton;

    @ViewInject(R.id.listen_root)
    View listen_root;

    @ViewInject(R.id.tv_playall)TextView tv_playall;

    private TextView item_listen_title, item_booklist_title, item_free_title,item_top_title;
    private TextView item_listen_showall, item_showall,item_top_showall;//听单
    private TextView item_booklist_showall;

    /**
     * Both badges are found under the same id, iv_heika_free, each inside its own section
     * container; setHeiKaListenState and setHeikaBookState can only run after the init methods
     * have assigned them.
     */
    View heikaListen,heikaBook;

    /**
     * Copies of the play and pause icon URLs and their expiry; setPlayIcon refreshes them from
     * preferences, with the in-memory values as defaults.
     */
    private long playIconETime;
    private  String playIconS, playIconP;
    /**
     * The course last given to setRecommendView. It is null whenever the recommend row is hidden,
     * and the row's click handler checks it before building an Audio.
     */
    BigCourseModel recommendModel;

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

    private Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The sections are set up before getData runs, because showChoiceContent calls setData on
        // the adapters created here and would fail on null adapters.
        initBanner();
        initTopView(layout_choice_top);//畅聊
        initFreeView(layout_main_free);
        initListenView(layout_choice_listen);//精品畅听 / 听单
        initBookListView(layout_choice_booklist);//推荐书单
        initFindCourse();

        // Created before getData, because getData's success callback calls bigMenu.setData.
        bigMenu=new BigWdigetMenu();
        bigMenu.init(ll_big_menu,getContext(),rv_big);

        tv_show_top_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), TopActivity.class));
            }
        });
        ll_recommend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds an Audio from the recommended course for the dialog. relationType is
                // parsed as an int for both the relation type and the column id, so a non-numeric
                // value throws NumberFormatException inside the click.
                if(recommendModel!=null){
                    Audio audio = new Audio();
                    audio.setAudioName(recommendModel.getAudioName());
                    audio.setAnchorName(recommendModel.getTitle());
                    audio.setImgRectangle(recommendModel.getThumbnail());
                    audio.setAudioLong(recommendModel.getAudioLong());
                    audio.setRelationId(recommendModel.getRelationId());
                    audio.setRelationType(Integer.parseInt(recommendModel.getRelationType()));
                    audio.setThumbnail(recommendModel.getThumbnail());
                    audio.setColumnId(Integer.parseInt(recommendModel.getRelationType()));
                    audio.setSummary(recommendModel.getSummary());
                    audio.setAudioContent(recommendModel.getAudioContent());

                    // Relation type "300" is sourced by album: the audio source becomes a
                    // shareAlbum URL built from relationId and keyId, keyId goes into qtItemId,
                    // and channelId comes from getQtId. Every other type uses keyId as the audio
                    // id and the course's own audio source.
                    if("300".equals(recommendModel.getRelationType())){
                        audio.qtItemId=Integer.parseInt(recommendModel.getKeyId());
                        audio.setAudioSource(Http.HTTP_URL + "shareAlbum/albumId/" + recommendModel.getRelationId() + "/qtId/" + recommendModel.getKeyId());
                        audio.channelId = recommendModel.getQtId();
                    }else{
                        audio.setAudioId(Integer.parseInt(recommendModel.getKeyId()));
                        audio.setAudioSource(recommendModel.getAudioSource());
                    }
                    // The dialog receives both the raw course fields and the assembled Audio; it
                    // is shown with the tag "recommend".
                    RecommendCourseDialog.newInstance(recommendModel.getRelationType(),recommendModel.getRelationId(),recommendModel.getKeyId(),recommendModel.getTitle(),recommendModel.getDescription(),recommendModel.getImg(),audio).show(getFragmentManager(),"recommend");
                }
            }
        });
        // Registers the black-card click and, when the host is MinPlayActivity, the player update
        // listener that keeps the top list's play states current.
        setListener();
        tv_show_all_big.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), BigMasterListActivity.class));
            }
        });
        // Reshuffles the discover-course row from the already loaded findCourseList without a new
        // request.
        tv_change_find.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFindCourseData();
            }
        });
        // The dialog shown here is dismissed in getData's onFinish, so only the choice request
        // ends it.
        DialogUtils.showProgressDialogWithMessage(fragmentContext, "");
        // A cache must exist before getData, since showChoiceContent writes into viewCache.
        viewCache=new ChoiceViewCache();
        getData();

        // A refresh starts from an empty cache so lists from the previous response are not kept,
        // then fires four requests. Only getData's onFinish calls finishRefreshing; the banner,
        // recommend and black-card requests do not end the refresh animation.
        refreshlayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                viewCache=new ChoiceViewCache();
                getData();
                goodRecommend();
                getBannerData();
                getBlackCardFlag();//请求 网络

            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
            }
        });
        // Only pull-down refresh is used; onLoadMore does nothing beyond the superclass.
        refreshlayout.setEnableLoadmore(false);

        // These two requests run once at start-up, and the banner request was started from
        // initBanner. The black-card flags are requested only on refresh, so until then the badges
        // reflect whatever FMApplication.BLACKFLAGLIST already holds.
        getImgConfig();
        goodRecommend();
    }

    /**
     * Replaces the application-wide flag list when a model arrives and then re-applies both
     * badges. A null model leaves the old list in place, but the badges are still re-applied from
     * it.
     */
    private void getBlackCardFlag(){
        new GetApi().getBlackCardFlag(getContext(), new DefaultHttpCallback<BlackFlagResultMode>() {
            @Override
            public void onSuccess(String content, BlackFlagResultMode model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                if(model!=null){
                    FMApplication.BLACKFLAGLIST=model.data.getList();
                }
                setHeikaBookState();
                setHeiKaListenState();
            }
        });
    }
    /**
     * Fetches the configured play and pause icons with imgType "1", then stores their URLs and
     * expiry for setPlayIcon.
     */
    private void getImgConfig(){
        Map<String, String> params = new ArrayMap<>();
        params.put("imgType", "1");
        new GetApiUtil().get(fragmentContext, Http.HTTP_URL_NET+"CloudImageConfig/GetImgConfig", params, new DefaultHttpCallback<ImgConfigResultModel>() {
            @Override
            public void onSuccess(String content, ImgConfigResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                if(model!=null&&model.getResult()!=null){
                    ImgConfigModel imgConfigResultModel=model.getResult();
                    // eTime arrives in seconds and is scaled to milliseconds before it is compared
                    // with the clock; for example, eTime 2000 becomes 2,000,000 ms. An expired
                    // configuration is ignored and leaves the stored icons untouched.
                    if(imgConfigResultModel!=null&&System.currentTimeMillis()<imgConfigResultModel.geteTime()*1000L){
                        String imgInfoJson=imgConfigResultModel.getImgInfoJson();
                        if(!TextUtils.isEmpty(imgInfoJson)){
                            // The icon URLs are nested as a JSON string inside the response, so
                            // they are parsed in a second Gson pass.
                            ImgInfoJsonModel imgInfoJsonModel=new Gson().fromJson(imgInfoJson,ImgInfoJsonModel.class);
                            if(imgInfoJsonModel.getAndroid()!=null){
                                playIconP=imgInfoJsonModel.getAndroid().getP();
                                playIconS=imgInfoJsonModel.getAndroid().getS();
                                // The URLs and expiry are persisted so setPlayIcon can read them
                                // later; the expiry is stored in seconds, as received.
                                MySharedPreferencesMgr.setString("playIconP",playIconP);
                                MySharedPreferencesMgr.setString("playIconS",playIconS);
                                MySharedPreferencesMgr.setLong("playIconETime",imgConfigResultModel.geteTime());
                                // Both images are loaded into the hidden item_PauseGone view.
                                // Picasso replaces an earlier request for the same target, so the
                                // view ends up showing the pause icon.
                                Picasso.with(fragmentContext).load(playIconS).transform(new CircleTransform()).into(item_PauseGone);
                                Picasso.with(fragmentContext).load(playIconP).transform(new CircleTransform()).into(item_PauseGone);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Throwable error, String content, String url) {
                super.onFailure(error, content, url);
                org.xutils.common.util.LogUtil.e("--MainActivity----330--------->content="+content);
            }

            @Override
            public void onNetWorkError(String url) {
                super.onNetWorkError(url);
                showToast("网络连接失败");
            }
        });
    }

    private void setPlayIcon(boolean isPlay) {
        // Each call rereads the preferences, falling back to the current field values, so icons
        // saved by getImgConfig take effect without a restart.
        playIconP=MySharedPreferencesMgr.getString("playIconP",playIconP);
        playIconS=MySharedPreferencesMgr.getString("playIconS",playIconS);
        playIconETime=MySharedPreferencesMgr.getLong("playIconETime");
        org.xutils.common.util.LogUtil.e("====358=======>isPlay="+isPlay);
        // isPlay selects the S icon, and otherwise the P icon. An empty URL falls back to the
        // bundled home_play or home_pause image instead of starting a Picasso load.
        if(isPlay){
            if(TextUtils.isEmpty(playIconS)){
                item_play.setImageResource(R.mipmap.home_play);
            }else{
                Picasso.with(fragmentContext).load(playIconS).transform(new CircleTransform()).into(item_play);
            }
        }else{

            if(TextUtils.isEmpty(playIconP)){
                item_play.setImageResource(R.mipmap.home_pause);
            }else{
                Picasso.with(fragmentContext).load(playIconP).transform(new CircleTransform()).into(item_play);
            }

        }
    }
    /**
     * 添加桌面icon活动入口
     * @param icon icon的url
     * @param actDialogEventInterface 点击icon后的回调
     */
    public void setDragFloatActionButtonEvent(String icon, ActDialogEventInterface actDialogEventInterface){
        // Does nothing if the floating button view is null. Otherwise it becomes visible, xUtils
        // loads the icon URL into it, and taps are forwarded to the callback.
        if(dragFloatActionButton != null){
            dragFloatActionButton.setVisibility(View.VISIBLE);
            x.image().bind(dragFloatActionButton, icon);
            dragFloatActionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null callback leaves the button visible but makes taps do nothing.
                    if (null != actDialogEventInterface) {
                        actDialogEventInterface.actClick();
                    }
                }
            });
        }
    }
    //畅聊模块
    private void initTopView(View itemView){
        //非播放条目点击 播放
        choiceTopAdapter=new ChoiceTopAdapter();
        // A vertical list with a tap on any row starting the whole top list from that row through
        // playTop.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        item_recycler_top.setLayoutManager(layoutManager);
        item_recycler_top.setAdapter(choiceTopAdapter);
        choiceTopAdapter.setOnItemClickListener(new com.framework.adapter.OnItemClickListener() {
            @Override
            public void onItemClick(final BaseRecyclerViewAdapter.ViewHolder viewHolder, int position) {
                playTop(position);
            }
        });
        //播放按钮点击
        iv_cjttPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host must be a MinPlayActivity; this cast throws ClassCastException
                // otherwise.
                IPlayback player = ((MinPlayActivity) getActivity()).mPlayer;
                Audio playAudio=player.getPlayingSong();
                // When nothing is loaded in the player, the tops play from the first item and the
                // pause icon is shown at once, before any player update arrives.
                if (playAudio == null) {
                    playTop(0);
                    iv_cjttPlay.setImageResource(R.mipmap.ic_new_top_pause);
                    return ;
                }
                List<Audio> tops= viewCache.topModels;

                // With an empty top list the tap does nothing.
                if(!Util.isEmpty(tops)){
                    boolean isTopsPlay=false;
                    // The current song is matched against the tops by audio id. On a match, a
                    // playing player is paused and shows ic_lianxubofang, and a paused one resumes
                    // and shows ic_new_top_pause.
                    for(Audio audio:tops){
                        if(playAudio.getAudioId()==audio.getAudioId()){
                            //播放条目点击，判断是否播放
                            if(player.isPlaying()){
                                iv_cjttPlay.setImageResource(R.mipmap.ic_lianxubofang);
                                player.pause();
                            }else{
                                iv_cjttPlay.setImageResource(R.mipmap.ic_new_top_pause);
                                player.play();
                            }
                            isTopsPlay=true;
                        }
                    }
                    // When the current song is not one of the tops, the tops restart from the
                    // first item.
                    if(!isTopsPlay){
                        playTop(0);
                    }

                }
            }
        });
        // The row container repeats the iv_cjttPlay logic so that tapping either behaves the same;
        // a change to one handler has to be made in the other as well.
        ll_top_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IPlayback player = ((MinPlayActivity) getActivity()).mPlayer;
                Audio playAudio=player.getPlayingSong();
                if (playAudio == null) {
                    playTop(0);
                    iv_cjttPlay.setImageResource(R.mipmap.ic_new_top_pause);
                    return ;
                }
                List<Audio> tops= viewCache.topModels;

                if(!Util.isEmpty(tops)){
                    boolean isTopsPlay=false;
                    for(Audio audio:tops){
                        if(playAudio.getAudioId()==audio.getAudioId()){
                            //播放条目点击，判断是否播放
                            if(player.isPlaying()){
                                iv_cjttPlay.setImageResource(R.mipmap.ic_lianxubofang);
                                player.pause();
                            }else{
                                iv_cjttPlay.setImageResource(R.mipmap.ic_new_top_pause);
                                player.play();
                            }
                            isTopsPlay=true;
                        }
                    }
                    if(!isTopsPlay){
                        playTop(0);
                    }

                }
            }
        });
    }

    /**
     * 播放 畅听推荐
     *
     * @param position 当前播放的ID 位置
     */
    private void playTop(final int position) {
        // Without a connection the tap only shows a toast and the player is left untouched.
        if (!Network.isConnected(fragmentContext)) {
            showToast("请检查网络后重试");
            return;
        }

        // A missing cache or an empty top list makes the call a no-op.
        if (Util.isEmpty(viewCache)
                || Util.isEmpty(viewCache.topModels)) {
            return;
        }
        // position must be a valid index into topModels, or get throws IndexOutOfBoundsException.
        // The hit is recorded with type "1" and the selected audio's id.
        new GetApi().addHits(fragmentContext,"1",""+viewCache.topModels.get(position).getAudioId());
        List<Audio> playAudiolist = new ArrayList<>();
        // The playlist holds the same Audio objects as viewCache, so the playStatus set here is
        // what choiceTopAdapter draws. For position 2 of four items the statuses become 3, 3, 1,
        // 3.
        for (int i=0;i<viewCache.topModels.size();i++){
                Audio audio = viewCache.topModels.get(i);
                playAudiolist.add(audio);
                LogUtil.i("choice audioLong:" + audio.getAudioLong());
                audio.playStatus = 3;
                if(i == position){
                    audio.playStatus = 1;
                }
        }
        if(choiceTopAdapter!=null){
            choiceTopAdapter.notifyDataSetChanged();
        }

        Log.e("fmdebug","mainView add audios in PlayList size is:" + playAudiolist.size());
        PlayList playList = new PlayList();
        playList.setAudios(playAudiolist);
        ((MinPlayActivity)getActivity()).playListNow(playList,position,TAG);
    }

    private void initFreeView(View itemView){
        item_free_title=((TextView) itemView.findViewById(R.id.item_title));
        item_showall= (TextView) itemView.findViewById(R.id.item_showall);
        item_free_title.setText("本周限免");
        item_showall.setVisibility(View.GONE);

        // Three-column grid for the weekly free items. Its data and click listener come later from
        // setListenContent.
        GridLayoutManager gridLayoutManager=new GridLayoutManager(fragmentContext, 3);
        listenListAdapter=new ListenListAdapter(fragmentContext);
        view_recycler_free.setLayoutManager(gridLayoutManager);
        view_recycler_free.setAdapter(listenListAdapter);
    }
    private void initFindCourse(){

        findCourseAdapter=new FindCourseAdapter(fragmentContext,"ChoiceScrollFragment");
        LinearLayoutManager llm = new LinearLayoutManager(fragmentContext);
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_find_course.setLayoutManager(llm);
        rv_find_course.setAdapter(findCourseAdapter);
        findCourseAdapter.setOnItemClickListener(new com.framework.adapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerViewAdapter.ViewHolder holder, int position) {
                // The bounds check guards taps during a data change. relationId and relationType
                // are parsed with Integer.parseInt, which throws NumberFormatException on
                // non-numeric values.
                if (position >= 0 && position < findCourseAdapter.getDatas().size()) {
                    ServiceLogicUtils.go2BigMaster(getContext(), Integer.parseInt(findCourseAdapter.getDatas().get(position).getRelationId()), Integer.parseInt(findCourseAdapter.getDatas().get(position).getRelationType()));
                }
            }
        });
    }

    private void setHeiKaListenState(){
        // Flag value 2 in BLACKFLAGLIST shows the listen-section badge; setHeikaBookState uses 4
        // for the book section.
        if(FMApplication.BLACKFLAGLIST.indexOf(2)!=-1){
            heikaListen.setVisibility(View.VISIBLE);
        }else{
            heikaListen.setVisibility(View.GONE);
        }
    }
    private void initListenView(View itemView){
        GridLayoutManager gridLayoutManager=new GridLayoutManager(itemView.getContext(),3);
        heikaListen=itemView.findViewById(R.id.iv_heika_free);
        if(FMApplication.BLACKFLAGLIST.indexOf(2)!=-1){
            heikaListen.setVisibility(View.VISIBLE);
        }else{
            heikaListen.setVisibility(View.GONE);
        }
        item_listen_title=((TextView) itemView.findViewById(R.id.item_title));
        item_listen_showall= (TextView) itemView.findViewById(R.id.item_showall);
        item_listen_title.setText("听书");
        // The listen section is drawn as a vertical linear list.
        rv_listen.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
        listenHomeAdapter=new ListenHomeAdapter(getActivity());
        rv_listen.setAdapter(listenHomeAdapter);
        listenHomeAdapter.setOnItemClickListener(new com.framework.adapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerViewAdapter.ViewHolder viewHolder, int position) {
                // Guards against a null list and out-of-range positions, because the adapter and
                // viewCache.listenModels are set at different times.
                if (viewCache.listenModels == null || position < 0 || position >= viewCache.listenModels.size()) {
                    return;
                }
                // The same listen-or-audio id both records the hit, as type "2", and opens the
                // detail page.
                new GetApi().addHits(fragmentContext,"2",viewCache.listenModels.get(position).getListenOrAudioId());
                ListenDetailActivity.goPage(getActivity(),viewCache.listenModels.get(position).getListenOrAudioId());
            }
        });

        item_listen_showall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ListenListActivity.goPage(getActivity());
            }
        });


    }
    private void setHeikaBookState(){
        if(FMApplication.BLACKFLAGLIST.indexOf(4)!=-1){
            heikaBook.setVisibility(View.VISIBLE);
        }else{
            heikaBook.setVisibility(View.GONE);
        }
    }

    private void initBookListView(View itemView){
        int mWidth = DensityUtil.getScreenWidth();
        // The two columns share the screen width minus 45dp of spacing, and the height keeps a
        // 157:97 ratio. For a 1080 px screen at density 3, 45dp is 135 px, so imgW = (1080 - 135)
        // / 2 = 472 and imgH = 472 * 97 / 157 = 291 after integer division.
        int imgW=(mWidth- DensityUtil.dip2px(45))/2;
        int imgH=imgW*97/157;
        GridLayoutManager gridLayoutManager=new GridLayoutManager(itemView.getContext(),2);
        bookListAdapter=new BookGridshowAdapter(fragmentContext,imgW,imgH);
        view_recycler_booklist.setLayoutManager(gridLayoutManager);
        view_recycler_booklist.setAdapter(bookListAdapter);
        // findViewById is scoped to this section's container, so it finds the book badge and not
        // the one in the listen section with the same id.
        heikaBook=itemView.findViewById(R.id.iv_heika_free);
        if(FMApplication.BLACKFLAGLIST.indexOf(4)!=-1){
            heikaBook.setVisibility(View.VISIBLE);
        }else{
            heikaBook.setVisibility(View.GONE);
        }
        item_booklist_title=((TextView) itemView.findViewById(R.id.item_title));
        item_booklist_showall= (TextView) itemView.findViewById(R.id.item_showall);
        item_booklist_title.setText("书单");
        item_booklist_showall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BooklistActivity.goPage(fragmentContext,null);
            }
        });

        bookListAdapter.setOnItemClickListener(new com.framework.adapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerViewAdapter.ViewHolder viewHolder, int position) {
                // Guards a null list and out-of-range positions before reading the book id.
                if (viewCache.bookInGridModels == null || position < 0 || position >= viewCache.bookInGridModels.size()) {
                    return;
                }
                String bookId = viewCache.bookInGridModels.get(position).id;
                BookDetailActivity.goPage(fragmentContext, bookId);
            }
        });
    }
    /**
     * Fills the secret-voice row through the fragment's item_* fields, which the viewHolder
     * parameter refers to. An empty model hides the whole row.
     */
    private void onBindItemSecret(NewChoiceScrollFragment viewHolder, ListenVoiceModel viewModel, int position) {

        if(Util.isEmpty(viewModel)){
            layout_choice_secret.setVisibility(View.GONE);
        }else {
            viewHolder.item_title.setText(viewModel.getShowTitle());
            viewHolder.item_des.setText(viewModel.getShowSummary());
            viewHolder.item_updatetime.setText(viewModel.getShowTime());
            viewHolder.item_price.setVisibility(View.VISIBLE);
            // Orange is the default price colour; only the last branch changes it to grey.
            viewHolder.item_price.setTextColor(Color.parseColor("#ffa000"));

            // Free is checked first, so a free item never shows a promotion tag. Promotion none
            // shows the plain price, charge adds the favorable tag, and any other promotion shows
            // the limit-free tag.
            if (viewModel.isFree()) {
                viewHolder.item_price_img.setVisibility(View.GONE);
                viewHolder.item_price.setText("免费");
            } else if (viewModel.getPromotionType() == ListenVoiceBaseModel.Promotion.none) {
                viewHolder.item_price_img.setVisibility(View.GONE);
                viewHolder.item_price.setText(viewModel.getShowPrice());
            } else if (viewModel.getPromotionType() == ListenVoiceBaseModel.Promotion.charge) {
                viewHolder.item_price_img.setVisibility(View.VISIBLE);
                viewHolder.item_price_img.setImageResource(R.mipmap.home_favorable);
                viewHolder.item_price.setText(viewModel.getShowPrice());
            } else {
                viewHolder.item_price_img.setVisibility(View.VISIBLE);
                viewHolder.item_price_img.setImageResource(R.mipmap.home_limitfree);
                // For the remaining promotion types the price is struck through from its first to
                // its last character and greyed out.
                String tempPrice = viewModel.getShowPrice();
                SpannableString spannableString = new SpannableString(tempPrice);
                spannableString.setSpan(new StrikethroughSpan(), 0, tempPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.item_price.setText(spannableString);
                viewHolder.item_price.setTextColor(Color.parseColor("#bbbbbb"));

            }
            String imgUrl = viewModel.getThumb();
            // Picasso's placeholder covers loading and failure; an empty URL cancels a pending
            // load and sets the same placeholder directly.
            if (Util.isNotEmpty(imgUrl)) {
                Picasso.with(fragmentContext).load(imgUrl).placeholder(R.mipmap.placeholder_default6).error(R.mipmap.placeholder_default6).into(viewHolder.item_thumb);
            } else {
                Picasso.with(fragmentContext).cancelRequest(viewHolder.item_thumb);
                viewHolder.item_thumb.setImageResource(R.mipmap.placeholder_default6);
            }
        }
    }
    private void setRecommendView(BigCourseModel model){
        // Stored before any visibility change so the click handler always sees the model that
        // matches what is on screen.
        recommendModel=model;
        if(model==null){

            ll_recommend.setVisibility(View.GONE);
        }else {
            ll_recommend.setVisibility(View.VISIBLE);
            tv_recommend_title.setText(model.getTitle());
            tv_recommend_desc.setText(model.getDescription());
            Picasso.with(fragmentContext).load(model.getImg()).placeholder(R.mipmap.my_default)
                    .error(R.mipmap.my_default).into(iv_recommend_head);

        }
    }

    /**
     * 设置大师课程数据---超过3个时随机选取3个
     */
    private void setFindCourseData() {
        // Shows at most three courses. A list of three or fewer is shown whole, and a larger one
        // is sampled at random on each call, including each tap on tv_change_find.
        if(Util.isNotEmpty(findCourseList)){
            if(findCourseList.size()<=3){
                findCourseAdapter.setData(findCourseList);
            }else {
                int size=findCourseList.size();
                Random random=new Random();
                // The HashSet drops repeated draws, so the loop keeps drawing until three distinct
                // courses are held. For five courses, draws of 4, 1, 4 and 0 give {4, 1, 0}. The
                // display order then follows the set's iteration order, not the draw order.
                Set<BigCourseModel> totals=new HashSet<>();
                List<BigCourseModel>al=new ArrayList<>();
                while(totals.size()<3){
                    totals.add(findCourseList.get(random.nextInt(size)));
                }
                Iterator<BigCourseModel> iterator=totals.iterator();
                while(iterator.hasNext()){
                    BigCourseModel next=iterator.next();
                    al.add(next);
                }
                findCourseAdapter.setData(al);
            }

        }else {
            // An empty or null list clears the list returned by getDatas() in place and redraws,
            // so the row empties.
            findCourseAdapter.getDatas().clear();
            findCourseAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Kept so tv_change_find can reshuffle without a request. It is cleared and refilled on each
     * successful choice response that carries data.
     */
    List<BigCourseModel>findCourseList=new ArrayList<>();
    private void getData(){

        new GetApi().getNewChoice(fragmentContext, new DefaultHttpCallback<ChoiceResultModel>() {

            @Override
            public void onSuccess(String content, ChoiceResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                // The raw response is saved on every success, before the model is checked, and
                // onFailure and onNetWorkError parse it back.
                MySharedPreferencesMgr.setString("choiceContent",content);
                if(model!=null&&model.getResult()!=null){
                    showChoiceContent(model);
                }
                // model.data is handled apart from getResult(). Without data, the master menu and
                // recommend row are cleared, but findCourseList and the discover row keep their
                // earlier contents.
                if(model!=null&&model.data!=null){
                    bigMenu.setData(model.data.master_course);
                    findCourseList.clear();
                    findCourseList.addAll(model.data.good_course);
                    setFindCourseData();
                    setRecommendView(model.data.recommend_couruse);
                    // The "see all" text shows the count from model.data, for example "查看全部12条"
                    // for 12 tops.
                    tv_show_top_all.setText("查看全部"+model.data.getTops_count()+"条");
                }else{
                    bigMenu.setData(null);
                    setRecommendView(null);
                }
                Log.e("MainActivity", "--MainActivity---checkVersion---437-------ShowDialogEvent-->content=" + content);
                // ShowDialogEvent is posted after every successful response, whatever its content.
                RxBus.getInstance().post(new ShowDialogEvent());
            }

            @Override
            public void onFailure(Throwable error, String content, String url) {
                super.onFailure(error, content, url);
                // On failure the last saved response is shown instead; with nothing saved, the
                // error message is shown as a toast.
                String choice=MySharedPreferencesMgr.getString("choiceContent","");
                if(Util.isEmpty(choice)){
                    showToast(error.getMessage());
                    return;
                }
                ChoiceResultModel choiceResultModel=new Gson().fromJson(choice,ChoiceResultModel.class);
                showChoiceContent(choiceResultModel);
            }

            @Override
            public void onNetWorkError(String url) {
                super.onNetWorkError(url);
                // The error layout is shown first, and showChoiceContent hides it again when a
                // saved response exists, so it stays visible only when nothing is saved.
                layout_net_error.setVisibility(View.VISIBLE);
                String choice=MySharedPreferencesMgr.getString("choiceContent","");
                if(Util.isEmpty(choice)){
                    layout_net_error.setVisibility(View.VISIBLE);
                    return;
                }
                ChoiceResultModel choiceResultModel=new Gson().fromJson(choice,ChoiceResultModel.class);
                showChoiceContent(choiceResultModel);
            }

            @Override
            public void onFinish(String url) {
                super.onFinish(url);
                // Runs once the request ends; it stops the pull-to-refresh animation and dismisses
                // the progress dialog shown in onActivityCreated.
                refreshlayout.finishRefreshing();
                DialogUtils.dismiss();
            }
        });
    }

    @Event(R.id.net_retry)
    private void retryNet(View view) {
        // Retries with the current viewCache rather than a new one, unlike pull-to-refresh.
        getData();
    }

    @Event(R.id.layout_big_all)
    private void onClickBigMaster(View view) {
        startActivity(new Intent(getActivity(), BigMasterListActivity.class));
    }

    /**
     * Expects model.getResult() to be non-null. It copies the result lists into viewCache and
     * calls convertItemViewModels before any adapter reads the cache.
     */
    private void showChoiceContent(ChoiceResultModel model){
        viewCache.topModels = model.getResult().tops;//畅听
        viewCache.voiceModels = model.getResult().voice;
        viewCache.listenModels = model.getResult().listen;
        viewCache.booklistViewModels = model.getResult().book;
        viewCache.voiceStockSecret = model.getResult().voiceStockSecret;
        viewCache.tops_count=model.getResult().getTops_count();
        viewCache.convertItemViewModels();

        // Syncs the tops with what the host player holds. An item whose id equals playAudioId gets
        // 2, or 1 when the player is playing, and is marked isPlay; all others get 3. For example,
        // with playAudioId 57 while paused, the item with id 57 gets 2 and the rest get 3.
        if(getActivity()!=null&& Util.isNotEmpty(viewCache.topModels)){
            long tempId=((MinPlayActivity)getActivity()).playAudioId;
            boolean isPlay=false;
            IPlayback mPlayer=((MinPlayActivity)getActivity()).mPlayer;
            if(!Util.isEmpty(mPlayer)){
                isPlay=mPlayer.isPlaying();
            }

            for(int i=0;i<viewCache.topModels.size();i++){
                Audio tagAudio=viewCache.topModels.get(i);
                tagAudio.playStatus = 3;
                if(tagAudio==null){
                    continue;
                }
                if(tagAudio.getAudioId()==tempId){
                    tagAudio.playStatus = 2;
                    if(isPlay){
                        tagAudio.playStatus = 1;
                    }
                    tagAudio.isPlay = true;
                }
            }
        }
        // Any response that reaches this point hides the network error view.
        layout_net_error.setVisibility(View.GONE);
        // The top, listen and book adapters are updated only when the top list is non-empty;
        // otherwise all three keep their previous data.
        if(!Util.isEmpty(viewCache.topModels)){
            choiceTopAdapter.setData(viewCache.topModels);
            listenHomeAdapter.setData(viewCache.listenModels);
            bookListAdapter.setData(viewCache.bookInGridModels);
            choice_scrollview.setVisibility(View.VISIBLE);
            if(viewCache.tops_count!=0){
            }
        }
    }
    private  void setListener(){
        // The black-card image opens BlackCardNewActivity.
        iv_heika.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), BlackCardNewActivity.class));
            }
        });
        // The listener is registered only when the host is a MinPlayActivity, so other hosts get
        // no play-state updates for the tops.
        if(getActivity()!=null&&getActivity() instanceof MinPlayActivity ){
            MinPlayActivity activity = (MinPlayActivity)getActivity();
            //设置update播放频道事件 更新面板
            activity.setUpdateListener(new MinPlayActivity.UpdateListener() {
                @Override
                public void update(PlayUpdatedEvent o) {
                    Log.e("fmdebug","*********************************updateListener******************************");
                    // Ignores events once the activity is gone or finishing, or before the cache
                    // and adapter exist.
                    if(getActivity() == null || getActivity().isFinishing()
                            || !(o instanceof PlayUpdatedEvent) || viewCache == null
                            || choiceTopAdapter == null){
                        return;
                    }
                    // After a logout-triggered stop, every top goes back to 3 and the continue
                    // icon is shown, and the audio panel is not shown.
                    if(MyApplication.isLogoutPlayed){
                        Log.e("fmdebug","ChoiceScrollFragment update Event topList logout");
                        iv_cjttPlay.setImageResource(R.mipmap.ic_lianxubofang);
                        initTopAudioPlayStatus();
                        return;
                    }
                    Log.e("fmdebug","ChoiceScrollFragment update Event topList");
                    ((MinPlayActivity)getActivity()).showAudioPanel(true);

                    PlayUpdatedEvent playUpdatedEvent = o;
                    boolean isPlay=false;
                    IPlayback mPlayer=((MinPlayActivity)getActivity()).mPlayer;
                    if(!Util.isEmpty(mPlayer)){
                        isPlay=mPlayer.isPlaying();
                    }

                    boolean isTopsPlay=false;
                    Log.e("fmdebug","ChoiceScrollFragment isPlay:" + playUpdatedEvent.curAudioId+"topsSize:" + viewCache.topModels.size());
                    // Marks the item whose id equals curAudioId as current: 1 with the pause icon
                    // while playing, 2 with the continue icon otherwise. All other items get 3 and
                    // isPlay false. For a playing second item out of three, the statuses are 3, 1,
                    // 3.
                    for(int i=0; i<viewCache.topModels.size(); i++){
                        Log.e("fmdebug","ChoiceScrollFragment index:" + i + "  topModels.size:" + viewCache.topModels.size());
                        Audio audio = viewCache.topModels.get(i);
                        if(playUpdatedEvent.curAudioId == audio.getAudioId()){
                            audio.playStatus = 2;
                            iv_cjttPlay.setImageResource(R.mipmap.ic_lianxubofang);
                            if(isPlay){
                                audio.playStatus = 1;
                                iv_cjttPlay.setImageResource(R.mipmap.ic_new_top_pause);
                            }else{
                                iv_cjttPlay.setImageResource(R.mipmap.ic_lianxubofang);
                            }
                            Log.e("fmdebug","auido isPlaying:" + audio.playStatus +" isPlay:" + isPlay);
                            audio.isPlay = true;
                            isTopsPlay=true;
                        }else{
                            audio.playStatus = 3;
                            audio.isPlay = false;
                        }
                    }
                    // When the current audio is not one of the tops, the play button shows the
                    // continue icon.
                    if(!isTopsPlay){
                        if(iv_cjttPlay!=null){
                            iv_cjttPlay.setImageResource(R.mipmap.ic_lianxubofang);
                        }
                    }
                    choiceTopAdapter.notifyDataSetChanged();

                }
            });

        }
    }

    @Override
    protected Subscription subscribeEvents(){
        // The returned subscription is handed to BaseFragment. On the main thread it only logs
        // each RxBus event, and any further handling is left to RxBus.defaultSubscriber().
        return RxBus.getInstance().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        Log.e("fmdebug","ChoiceScrollFragment update Event topList");
                    }
                })
                .subscribe(RxBus.defaultSubscriber());
    }

    @Override
    public void onResume() {
        // Only the superclass behaviour runs here; play states are refreshed through the update
        // listener, not on resume.
        super.onResume();
    }

    //banner start

    private List<BannerModel> bannerModelList=new ArrayList<>();
    @ViewInject(R.id.vpBanner)private ConvenientBanner vpBanner ;
    private void initBanner(){
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The banner height is the screen width divided by 2.5; a 1080 px wide screen gives 432
        // px.
        int winHeight = (int) (dm.widthPixels / 2.5f);
        ViewGroup.LayoutParams vpBannerLayoutParams = vpBanner.getLayoutParams();
        vpBannerLayoutParams.height = winHeight;
        vpBanner.setLayoutParams(vpBannerLayoutParams);
        // Loading starts here, so the banner request runs before getData even though both are
        // started from onActivityCreated.
        getBannerData();
    }

    private void getBannerData() {
        // Offline, the saved banner list is shown without a request.
        if (!Network.isConnected(x.app())) {
            getPreferBanner();
        } else {

            new GetApiUtil().get(fragmentContext, Http.HTTP_URL + "v2/banner", new DefaultHttpCallback<BannerResultModel>() {
                @Override
                public void onSuccess(String content, BannerResultModel model, String url, boolean isCache) {
                    super.onSuccess(content, model, url, isCache);
                    if(model!=null&&model.getResult()!=null){
                        // Replaces the list that onItemClick indexes into. The raw JSON is saved
                        // only when a result is present, so an empty response keeps the older
                        // saved copy.
                        bannerModelList=model.getResult().getList();
                        initViewPage(bannerModelList);
                        MySharedPreferencesMgr.setString("sp_banner",content);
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

    private void getPreferBanner() {
        String banner=MySharedPreferencesMgr.getString("sp_banner","");
        // With nothing saved, the banner keeps whatever pages it already had.
        if(!TextUtils.isEmpty(banner)){
            BannerResultModel model=new Gson().fromJson(banner,BannerResultModel.class);
            if(model!=null&&model.getResult()!=null){
                bannerModelList=model.getResult().getList();
                initViewPage(bannerModelList);
            }
        }
    }

    private void initViewPage(List<BannerModel> newsTinyInfoList) {
        // Each page gets a NetworkImageHolderView. Pages turn automatically every 5000 ms and can
        // also be swiped, the two indicator drawables mark the pages, and taps go to this
        // fragment's onItemClick.
        vpBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
            @Override
            public NetworkImageHolderView createHolder() {
                return new NetworkImageHolderView();
            }
        }, newsTinyInfoList)
                .setPointViewVisible(true)
                //开始自动翻页
                .startTurning(5000)
                .setPageIndicator(new int[]{R.drawable.shape_point_gray, R.drawable.shape_point_white})
                //设置指示器的方向
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setOnItemClickListener(this)
                .setManualPageable(true);
    }

    /**
     * One ImageView per page, scaled with FIT_XY so the picture fills the banner's fixed height.
     */
    public class NetworkImageHolderView implements com.bigkoo.convenientbanner.holder.Holder<BannerModel> {
        private ImageView imageView;
        @Override
        public View createView(Context context) {
            //你可以通过layout文件来创建，也可以像我一样用代码创建，不一定是Image，任何控件都可以进行翻页
            imageView = new ImageView(context);

            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, BannerModel data) {
            // An empty thumb shows the default banner image directly, and any other value loads
            // through Picasso with the same image as placeholder.
            if (Util.isEmpty(data.getThumb())) {
                imageView.setImageResource(R.mipmap.banner_default);
            } else {
                Picasso.with(fragmentContext).load(data.getThumb()).placeholder(R.mipmap.banner_default).into(imageView);
            }
        }
    }

    @Override
    public void onItemClick(int position) {
        // position indexes bannerModelList, which is the list last passed to initViewPage.
        if(bannerModelList!=null){
            BannerModel bannerModel=bannerModelList.get(position);
            // Integer.valueOf throws NumberFormatException for a non-numeric banner type, which
            // ends the click there.
            int bannerType= Integer.valueOf(bannerModel.getBannerType());
            int id=0;
            // An empty relation id leaves id at 0.
            if (!TextUtils.isEmpty(bannerModel.getRelationId())) {
                id = Integer.parseInt(bannerModel.getRelationId());
            }
            UmengUtils.mainHomeBannerClick(getActivity(),bannerModel.getTitle());
            // getBannerIntent chooses the target from the banner type string and the link and
            // share fields; a null intent means the banner navigates nowhere, though the click is
            // still reported.
            Intent intent= ServiceLogicUtils.getBannerIntent(21,bannerModel.getBannerType(),getActivity(),id, bannerModel.getJumpUrl(),bannerModel.getShareTitle(),bannerModel.getShareDesc(),bannerModel.getSharePic(), bannerModel.getTitle());
            if(intent!=null){
                startActivity(intent);
            }
        }
    }
    //banner end

    @Event(R.id.item_showall_zhuangji)
    private void item_showall_zhuangji(View view){
        startActivity(new Intent(getContext(), QTListActivity.class));
    }
    @Event(R.id.item_showall_ts)
    private void item_ts_onClick(View view) {
        ListenListActivity.goPage(getActivity());
    }
    @Event(R.id.item_showall_sd)
    private void item_sd_onClick(View view) {
        BooklistActivity.goPage(fragmentContext,null);
    }

    @Event(R.id.item_showall_sst)
    private void item_sst_onClick(View view) {
        ListenAnyTimeActivity.goPage(getActivity());
    }

    //精品畅听
    String type="2";
    /**
     * The request asks for the first page of three items of type "2"; all values are sent as
     * strings.
     */
    String pageIndex="1";
    String pageSize="3";
    private void goodRecommend() {
        Map<String, String> params = new HashMap<>();
        params.put("type",type);
        params.put("pageIndex", pageIndex);
        params.put("pageSize",pageSize);

        new GetApiUtil().get(fragmentContext, Http.HTTP_URL_NET + "AppCloudFmGood/GoodRecommend", params, new DefaultHttpCallback<GoodRecommendResultModel>() {
            @Override
            public void onSuccess(String content, GoodRecommendResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                if (model != null && model.getResult() != null) {
                    // Saved only when a result is present, so loadSharePreferencesContent always
                    // finds a complete response.
                    MySharedPreferencesMgr.setString("GoodRecommend", content);
                    List<GoodRecommendModel> list = model.getResult();

                    // The list and raw content are posted on RxBus for other subscribers; this
                    // fragment's own subscription only logs it.
                    FreeListenEvent event=new FreeListenEvent();
                    event.list=list;
                    event.content=content;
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

            // Overridden without calling super, so the default finish handling of the callback is
            // skipped for this request.
            @Override
            public void onFinish(String url) {
            }
        });
    }
    private void setListenContent(List<GoodRecommendModel> list){
        // Each call installs a new click listener bound to the list passed in, so taps always read
        // the list the adapter was last given.
        listenListAdapter.setData(list);
        listenListAdapter.setOnItemClickListener(new com.framework.adapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerViewAdapter.ViewHolder viewHolder, int position) {

                // Checks that the list and the tapped item are non-empty, then records a type "2"
                // hit and opens the detail page by relation id; position is taken as an index into
                // that list.
                if(Util.isNotEmpty(list)&&Util.isNotEmpty(list.get(position))){
                    GoodRecommendModel viewModel=list.get(position);
                    new GetApi().addHits(fragmentContext,"2",""+viewModel.getRelationId());
                    ListenDetailActivity.goPage(getActivity(),""+viewModel.getRelationId());
                }
            }
        });
    }
    List<GoodRecommendModel> goodRecommendList = new ArrayList<>();
    private  void loadSharePreferencesContent(){
        // Fallback when goodRecommend fails: the saved response is shown only if it holds at least
        // one item, and otherwise the grid keeps its current data.
        String goodRecommend=MySharedPreferencesMgr.getString("GoodRecommend","");
        if(!Util.isEmpty(goodRecommend)){
            GoodRecommendResultModel resultModel=new Gson().fromJson(goodRecommend,GoodRecommendResultModel.class);
            if(resultModel!=null&&resultModel.getResult()!=null){
                goodRecommendList=resultModel.getResult();
                if(goodRecommendList.size()>0){
                    setListenContent(goodRecommendList);
                }
            }
        }
    }

    private void initTopAudioPlayStatus() {
        // Skipped when detached or when there are no tops; otherwise every top is set to 3 so no
        // row shows as playing.
        if (getActivity() == null || !Util.isNotEmpty(viewCache.topModels)){
            return;
        }
        for (Audio audio : viewCache.topModels) {
            audio.playStatus = 3;
        }
        choiceTopAdapter.notifyDataSetChanged();
    }
}
