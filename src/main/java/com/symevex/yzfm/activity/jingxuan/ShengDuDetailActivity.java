/*
 * Shows the detail screen of one audio collection, named by the listenId intent extra, and lets
 * the user play, like, share, subscribe to and download its episodes. On each onResume it fetches
 * listening history and posts queryHandler message 1. That message reads the locally stored
 * PlayInfo rows into freeList and only then requests the detail. The detail callback picks the
 * panels from the purchase state and builds both episode lists. The episode adapter reads activity
 * state at bind time: freeList for local copies, listenList for play progress, isShow for the one
 * open row menu, and the playing item from PlayService. Batch selection goes through handler
 * messages 5 and 6 into downloadList, each item is downloaded by DownLoadMusiceService, and
 * finished items are reported in addDown, which leaves batch mode and reloads.
 */
package com.symevex.yzfm.activity.jingxuan;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.symevex.util.XActivityUtils;
import com.symevex.yzfm.R;
import com.symevex.yzfm.activity.DraftActivity;
import com.symevex.yzfm.activity.LoginActivity;
import com.symevex.yzfm.activity.PermissionsActivity;
import com.symevex.yzfm.activity.PlayDetailActivity;
import com.symevex.yzfm.activity.me.SettleMentActivity;
import com.symevex.yzfm.adapter.BaseViewHolder;
import com.symevex.yzfm.adapter.MultiItemTypeAdapter;
import com.symevex.yzfm.adapter.ShengDuDownLoadAdapter;
import com.symevex.yzfm.adapter.SingleItemTypeAdapter;
import com.symevex.yzfm.base.BaseActivity;
import com.symevex.yzfm.base.MyBaseProgressCallbackImpl;
import com.symevex.yzfm.bean.CartCountBean;
import com.symevex.yzfm.bean.GoodBean;
import com.symevex.yzfm.bean.ListenHistory;
import com.symevex.yzfm.bean.PlayInfo;
import com.symevex.yzfm.bean.ShengduDetailBean;
import com.symevex.yzfm.fragment.PlayListFragment;
import com.symevex.yzfm.fragment.ShareFragment;
import com.symevex.yzfm.http.YzfmHttpNetWork;
import com.symevex.yzfm.interf.CallBackValue;
import com.symevex.yzfm.interf.DownLoadMusicCallBackValue;
import com.symevex.yzfm.service.DownLoadMusiceService;
import com.symevex.yzfm.service.OnPlayerEventListener;
import com.symevex.yzfm.service.PlayService;
import com.symevex.yzfm.utils.AppUtils;
import com.symevex.yzfm.utils.PermissionsChecker;
import com.symevex.yzfm.utils.SPUtils;
import com.symevex.yzfm.utils.ToastUtil;
import com.symevex.yzfm.view.RecyclerViewDivider;
import com.makeramen.roundedimageview.RoundedTransformationBuilder;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import org.xutils.ex.DbException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

//声度详情
@ContentView(R.layout.activity_shengdu_detail_layout)
public class ShengDuDetailActivity extends BaseActivity implements OnPlayerEventListener, DownLoadMusicCallBackValue {

    @ViewInject(R.id.album_img)
    ImageView album_img;

    @ViewInject(R.id.album_play_pause)
    ImageView album_play_pause;

    @ViewInject(R.id.album_name)
    TextView album_name;

    /**
     * Mini player progress bar; onPlay sets its max from the item's duration and resets it to 0,
     * onPublish moves it, and next() reads its progress.
     */
    @ViewInject(R.id.pb_play_bar)
    private ProgressBar mProgressBar;


    @ViewInject(R.id.top_layout)
    LinearLayout top_layout;

    @ViewInject(R.id.tips_layout)
    RelativeLayout tips_layout;

    /**
     * A WebView rather than a TextView: getVoiceDetail loads the description into it with
     * CSS_STYLE in front, or a placeholder when the description is null.
     */
    @ViewInject(R.id.jianjie_txt)
    WebView jianjie_txt;

    @ViewInject(R.id.order_num)
    TextView order_num;

    /**
     * Batch-download summary; written when batch mode is entered and after every message 5 or 6,
     * with the selected count and the running megabyte total.
     */
    @ViewInject(R.id.download_count)
    TextView download_count;

    @ViewInject(R.id.tips)
    TextView tips;

    @ViewInject(R.id.update_recycler_view)
    RecyclerView update_recycler_view;

    @ViewInject(R.id.zhuanlan_update)
    LinearLayout zhuanlan_update;

    @ViewInject(R.id.play_layout)
    RelativeLayout play_layout;

    @ViewInject(R.id.downlaod_txt)
    TextView downlaod_txt;

    @ViewInject(R.id.audio_recycler_view)
    RecyclerView audio_recycler_view;

    @ViewInject(R.id.download_layout)
    RelativeLayout download_layout;

    /**
     * Oval rounded transformation built once in onCreate and applied by Picasso to the mini player
     * cover in onPlay.
     */
    Transformation transformation;

    @ViewInject(R.id.my_like)
    ImageView my_like;

    @ViewInject(R.id.listen_pull_down_icon)
    ImageView listen_pull_down_icon;

    @ViewInject(R.id.shengdu_detail_name)
    TextView shengdu_detail_name;

    @ViewInject(R.id.shengdu_detail_hit_num)
    TextView shengdu_detail_hit_num;

    @ViewInject(R.id.shengdu_backgroud_icon)
    ImageView shengdu_backgroud_icon;

    @ViewInject(R.id.finance_download)
    ImageView finance_download;

    @ViewInject(R.id.price_txt)
    TextView price_txt;

    @ViewInject(R.id.shengdu_order_layout)
    RelativeLayout shengdu_order_layout;

    @ViewInject(R.id.zhauanlan_jianjie)
    LinearLayout zhauanlan_jianjie;

    @ViewInject(R.id.scroll_layout)
    LinearLayout scroll_layout;

    @ViewInject(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;

    @ViewInject(R.id.audio_count)
    TextView  audio_count;

    /**
     * Taken from the detail reply's listenId in getVoiceDetail; album likes, subscription and the
     * album share use it, so those actions need a detail reply to have arrived.
     */
    String relationId;
    /**
     * Read once from the intent in onCreate; every detail request, the message 4 reload, row
     * shares and drafts use it, and toPlayInfo stores it as each item's anchorId.
     */
    String listenId;
    String desc;

    private PermissionsChecker mPermissionsChecker;
    /**
     * Filled from each detail reply; adapter for the three-item recent-update list.
     */
    SingleItemTypeAdapter<ShengduDetailBean.DataBean.AudioBean> singleItemTypeAdapter;
    /**
     * Sorted copy of the reply's audio list, from which the first three go to the recent-update
     * list.
     */
    ArrayList<ShengduDetailBean.DataBean.AudioBean> dataBeanArrayList;
    /**
     * Keeps the server's order and backs both the full episode list and the play queue built by
     * addPlayList.
     */
    ArrayList<ShengduDetailBean.DataBean.AudioBean> updateList;
    /**
     * Each tap on a row's more icon appends that row's menu layout here and nothing removes
     * entries, so closing menus walks every layout ever added, duplicates included.
     */
    ArrayList<LinearLayout>moreList=new ArrayList<>();
    private ShengDuDetailActivity mPlayFragment;
    /**
     * Items picked in batch mode: message 5 adds, message 6 removes, to_download downloads each
     * one, and a successful addDown reply empties it.
     */
    ArrayList<PlayInfo> downloadList;
    /**
     * Listening history entries, read while binding rows to show a played percentage.
     */
    ArrayList<ListenHistory.DataBean>listenList;
    List<PlayInfo> list;
    /**
     * Request code passed to PermissionsActivity and checked in onActivityResult.
     */
    private static final int REQUEST_PERMISSION = 4;
    /**
     * Storage permissions checked before any share on Android M and later.
     */
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getStringExtra returns null when the extra is absent, and that null is then sent with
        // every detail request.
        listenId = getIntent().getStringExtra("listenId");

        isLogin = SPUtils.getBoolean("login", false);
        dataBeanArrayList = new ArrayList<>();
        updateList = new ArrayList<>();
        freeList=new ArrayList<>();
        // Each list gets its own vertical manager because a LayoutManager can be attached to only
        // one RecyclerView at a time.
        LinearLayoutManager ms = new LinearLayoutManager(ShengDuDetailActivity.this);
        ms.setOrientation(LinearLayoutManager.VERTICAL);
        audio_recycler_view.setLayoutManager(ms);
        audio_recycler_view.addItemDecoration(new RecyclerViewDivider(ShengDuDetailActivity.this, LinearLayoutManager.HORIZONTAL, 1, Color.parseColor("#eeeeee")));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ShengDuDetailActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        update_recycler_view.setLayoutManager(linearLayoutManager);
        update_recycler_view.addItemDecoration(new RecyclerViewDivider(ShengDuDetailActivity.this, LinearLayoutManager.HORIZONTAL, 1, Color.parseColor("#eeeeee")));
        mPermissionsChecker = new PermissionsChecker(ShengDuDetailActivity.this);
        transformation = new RoundedTransformationBuilder().
                cornerRadiusDp(30).oval(true).build();

        downloadList = new ArrayList<>();

        // The mini player bar is made visible here only when isPlaying is set and the service
        // still has a current item; otherwise it waits for an episode tap to show it.
        if (isPlaying) {
            if (getPlayService().getPlayingMusic() != null) {
                play_layout.setVisibility(View.VISIBLE);
            }

        }

        // Runs only for touches that no child consumed. Returning true for ACTION_DOWN is what
        // lets the ACTION_UP of the same gesture reach this listener, and on that release any open
        // row menu is closed.
        coordinatorLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction()!=MotionEvent.ACTION_DOWN){
                    if (event.getAction()==MotionEvent.ACTION_UP){
                        if (isShow) {
                            isShow = false;
                            if (moreList.size()>0){
                                for (LinearLayout layout: moreList){
                                    layout.setVisibility(View.GONE);
                                }
                            }
                            // updateAdapter is non-null here, because isShow can only become true
                            // from a row's more icon, which exists only after the adapter is
                            // built.
                            updateAdapter.notifyDataSetChanged();
                        }
                    }
                    if (event.getAction()==MotionEvent.ACTION_MOVE){

                    }
                }
                return true;
            }
        });

        // Same release-to-close-menus handling for touches on the scrolling content that no child
        // consumed.
        scroll_layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction()!=MotionEvent.ACTION_DOWN){
                    if (event.getAction()==MotionEvent.ACTION_UP){
                        if (isShow) {
                            isShow = false;
                            if (moreList.size()>0){
                                for (LinearLayout layout: moreList){
                                    layout.setVisibility(View.GONE);
                                }
                            }
                            updateAdapter.notifyDataSetChanged();
                        }
                    }
                    if (event.getAction()==MotionEvent.ACTION_MOVE){

                    }
                }
                return true;
            }
        });


    }

    /**
     * An exception thrown anywhere in the dispatch is caught and the event reported as unhandled
     * (false) instead of propagating.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean dispatchShade = false;
        try {
            dispatchShade = super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            return false;
        }
        return dispatchShade;
    }

    /**
     * Message 1 reloads the stored items and then requests the detail; posting it defers the work
     * to a later pass of the main looper instead of running it inside the caller.
     */
    Handler queryHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what==1){
                try {
                    // Reads every PlayInfo row; only rows whose type is local, compared ignoring
                    // case, are appended to freeList, which is not emptied first.
                    list= db.selector(PlayInfo.class).findAll();
                    if (list!=null){
                        for (PlayInfo tableIco : list) {
                            if (tableIco.getType().equalsIgnoreCase("local")){
                                freeList.add(tableIco);
                            }
                        }
                    }

                    // The detail is requested only after the local rows are read, so rows bound
                    // from that reply can mark downloaded episodes; a DbException skips the
                    // request altogether.
                    getVoiceDetail(listenId);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume so that a login finished in LoginActivity, which several taps
        // here open, is seen by the like and subscribe paths.
        isLogin = SPUtils.getBoolean("login", false);
        // History loads asynchronously alongside the detail; only rows bound after its reply has
        // filled listenList show a played percentage.
        getTingShuList();

        queryHandler.sendEmptyMessage(1);
        // Syncs the mini player with the service's current item, then registers this screen for
        // later player events.
        onChange(getPlayService().getPlayingMusic());
        getPlayService().setOnPlayEventListener(this);
    }





    boolean isLogin ;
    /**
     * Whether the user has liked the album, from the detail reply; the dogood_layout tap picks
     * like or unlike from it.
     */
    boolean isprase;
    /**
     * True while the episode panel, not the description panel, is shown; set by the purchase
     * branches in getVoiceDetail and flipped by listen_pull_down_icon.
     */
    boolean isShowUpdate;
    /**
     * History paging values; nothing shown here changes them, so only the first page of 10 entries
     * is fetched.
     */
    int page = 1;
    int pageSize = 10;
    /**
     * Starts as "3" and is replaced by the detail's catId; sent with album likes and in the
     * GoodBean used for subscription.
     */
    String relationType = "3";
    /**
     * GoodBeans handed to SettleMentActivity; kept across taps on price_txt.
     */
    ArrayList<GoodBean> goodBeanArrayList = new ArrayList<>();

    /**
     * Sends a like for the given relation. On code 100 it posts message 4 so mHandler refetches
     * the detail, which redraws the like icon and counts, and toasts; other codes toast the
     * server's message and a null result does nothing.
     */
    public void doGood(String relationType, String relationId, String anchorId) {

        YzfmHttpNetWork.supportAdd(ShengDuDetailActivity.this, AppUtils.getUserId(), SPUtils.getString("nickname"),
                "0", relationType, relationId, anchorId, new MyBaseProgressCallbackImpl<CartCountBean>() {
                    @Override
                    public void onSuccess(CartCountBean result) {
                        super.onSuccess(result);
                        if (result != null) {

                            if (result.getCode() == 100) {
                                mHandler.sendEmptyMessage(4);
                                ToastUtil.makeText(ShengDuDetailActivity.this, "点赞成功");
                            } else {
                                ToastUtil.makeText(ShengDuDetailActivity.this, result.getMsg());
                            }

                        }
                    }
                });
    }

    /**
     * Removes a like with the same reply handling as doGood, including the message 4 reload on
     * code 100.
     */
    public void cancelGood(String relationType, String relationId, String anchorId) {

        YzfmHttpNetWork.supportDel(ShengDuDetailActivity.this, AppUtils.getUserId(), SPUtils.getString("nickname"),
                "0", relationType, relationId, anchorId, new MyBaseProgressCallbackImpl<CartCountBean>() {
                    @Override
                    public void onSuccess(CartCountBean result) {
                        super.onSuccess(result);
                        if (result != null) {

                            if (result.getCode() == 100) {
                                mHandler.sendEmptyMessage(4);
                                ToastUtil.makeText(ShengDuDetailActivity.this, "取消成功");
                            } else {
                                ToastUtil.makeText(ShengDuDetailActivity.this, result.getMsg());
                            }

                        }

                    }
                });
    }

    /**
     * listenList is replaced by a new empty list before the request, so rows bound before the
     * reply find no history; the reply then clears and fills that same list.
     */
    public void getTingShuList() {
        listenList = new ArrayList<>();
        YzfmHttpNetWork.history(ShengDuDetailActivity.this, page + "", pageSize + "", new MyBaseProgressCallbackImpl<ListenHistory>() {
            @Override
            public void onSuccess(ListenHistory result) {
                super.onSuccess(result);


                if (result != null && result.getData() != null) {

                    if (listenList!= null) {
                        listenList.clear();
                    }
                    listenList.addAll(result.getData());

                }

            }
        });
    }

    /**
     * Put in front of the description text: 14px type, 20px line height and grey paragraphs.
     */
    public static final String CSS_STYLE = "<style>* {font-size:14px;line-height:20px;}p {color:#999999;}</style>";

    /**
     * Fetches the detail for listenId and, on success, redraws the whole screen: like icon, panels
     * chosen from purchase state, title and counts, subscription price, cover, description, the
     * three newest episodes and the full list. It runs from queryHandler and again after each like
     * change through message 4, so every call rebuilds both adapters from scratch.
     */
    public void getVoiceDetail(final String listenId) {
        YzfmHttpNetWork.getsVoiceDetail(ShengDuDetailActivity.this, listenId, new MyBaseProgressCallbackImpl<ShengduDetailBean>(ShengDuDetailActivity.this, "") {

            @Override
            public void onSuccess(ShengduDetailBean tingShuDetailBean) {
                super.onSuccess(tingShuDetailBean);

                if (tingShuDetailBean != null) {
                    // parseBoolean is true only for "true" in any case; any other value, null
                    // included, shows the unliked icon.
                    isprase = Boolean.parseBoolean(tingShuDetailBean.getData().getIsprase());
                    if (isprase) {
                        my_like.setImageResource(R.mipmap.play_like_icon);
                    } else {
                        my_like.setImageResource(R.mipmap.un_play_like_icon);
                    }

                    // catId replaces the default relationType. In the branches below, bought
                    // ("true"), free (isFree "1") or limited-free (promotionType "2") show the
                    // episode panel and download button; any other case shows the description and
                    // subscription bar.
                    relationType = tingShuDetailBean.getData().getCatId();

                    //收费或免费
                    if (tingShuDetailBean.getData().getIsbuy().equalsIgnoreCase("true")) {
                        //已经购 买
                        listen_pull_down_icon.setVisibility(View.VISIBLE);
                        zhauanlan_jianjie.setVisibility(View.GONE);
                        zhuanlan_update.setVisibility(View.VISIBLE);

                        download_layout.setVisibility(View.VISIBLE);

                        shengdu_order_layout.setVisibility(View.GONE);

                        isShowUpdate = true;

                    } else {//未购买加两种情况
                        // Cleared first so that only the paid case leaves it false.
                        isShowUpdate = false;
                        if (tingShuDetailBean.getData().getIsFree().equalsIgnoreCase("1")) {
                            //这是免费
                            listen_pull_down_icon.setVisibility(View.VISIBLE);
                            zhauanlan_jianjie.setVisibility(View.GONE);
                            zhuanlan_update.setVisibility(View.VISIBLE);
                            download_layout.setVisibility(View.VISIBLE);
                            shengdu_order_layout.setVisibility(View.GONE);
                            isShowUpdate = true;

                        }else {
                            if (tingShuDetailBean.getData().getPromotionType().equalsIgnoreCase("2")){
                                //限定免费
                                listen_pull_down_icon.setVisibility(View.VISIBLE);
                                zhauanlan_jianjie.setVisibility(View.GONE);
                                zhuanlan_update.setVisibility(View.VISIBLE);
                                download_layout.setVisibility(View.VISIBLE);
                                shengdu_order_layout.setVisibility(View.GONE);
                                isShowUpdate = true;

                            }else {
                                //这是收费
                                zhuanlan_update.setVisibility(View.GONE);
                                listen_pull_down_icon.setVisibility(View.GONE);
                                zhauanlan_jianjie.setVisibility(View.VISIBLE);
                                shengdu_order_layout.setVisibility(View.VISIBLE);
                                download_layout.setVisibility(View.GONE);

                            }

                        }
                    }


                    // title, iconUrl and summary are kept for the album-level share.
                    title = tingShuDetailBean.getData().getName();
                    shengdu_detail_name.setText(title);
                    shengdu_detail_hit_num.setText(tingShuDetailBean.getData().getPraseNum());
                    iconUrl = tingShuDetailBean.getData().getThumb();
                    // relationId comes from the reply, not from the intent, so likes, subscription
                    // and sharing use the server's id.
                    relationId = tingShuDetailBean.getData().getListenId();
                    keyId = tingShuDetailBean.getData().getAnchorId();

                    // promotionType "2" and "0" take price and "1" takes selfPrice; any other
                    // value leaves price as it was, which before any reply is null and makes
                    // Float.parseFloat below throw.
                    if (tingShuDetailBean.getData().getPromotionType().equals("2")) {
                        price = tingShuDetailBean.getData().getPrice();

                    } else if (tingShuDetailBean.getData().getPromotionType().equals("1")) {
                        price = tingShuDetailBean.getData().getSelfPrice();

                    } else if (tingShuDetailBean.getData().getPromotionType().equals("0")) {
                        price = tingShuDetailBean.getData().getPrice();

                    }

                    DecimalFormat decimalFormat = new DecimalFormat("0.00");
                    String zhouqi = null;
                    // orderTime "1" to "4" picks the period label; any other value leaves zhouqi
                    // null, which the concatenation prints as "null".
                    if (tingShuDetailBean.getData().getOrderTime().equalsIgnoreCase("1")) {
                        zhouqi = "30天";
                    } else if (tingShuDetailBean.getData().getOrderTime().equalsIgnoreCase("2")) {
                        zhouqi = "90天";
                    } else if (tingShuDetailBean.getData().getOrderTime().equalsIgnoreCase("3")) {
                        zhouqi = "半年";
                    } else if (tingShuDetailBean.getData().getOrderTime().equalsIgnoreCase("4")) {
                        zhouqi = "年";
                    }
                    // Example: price "9.9" with orderTime "1" gives 订阅：¥9.90/30天, because the
                    // pattern "0.00" always prints two decimals.
                    price_txt.setText("订阅：" + "¥" + decimalFormat.format(Float.parseFloat(price)) + "/" + zhouqi + "");

                    Picasso.with(ShengDuDetailActivity.this).load(iconUrl)
                            .error(R.mipmap.default_icon).placeholder(R.mipmap.default_icon).into(shengdu_backgroud_icon);

                    desc = tingShuDetailBean.getData().getDescription();
                    // Plain text of the HTML summary, used as the album share description.
                    summary = Html.fromHtml(tingShuDetailBean.getData().getSummary()).toString();

                    // Shows orderNum plus 99, so "5" gives 104人订阅; a non-numeric orderNum throws
                    // NumberFormatException.
                    order_num.setText((Integer.parseInt(tingShuDetailBean.getData().getOrderNum()) + 99) + "人订阅");

                    // With no audio list in the reply, the recent-update list keeps its previous
                    // adapter and the tips view is shown.
                    if (tingShuDetailBean.getData().getAudio() != null) {
                        if (dataBeanArrayList != null) {
                            dataBeanArrayList.clear();
                        }
                        dataBeanArrayList.addAll(tingShuDetailBean.getData().getAudio());

                        // Sorts by numeric audioId, largest first: ids "3", "12", "7" come out as
                        // 12, 7, 3, an order a string comparison would not give.
                        Collections.sort(dataBeanArrayList, new Comparator<ShengduDetailBean.DataBean.AudioBean>() {
                            @Override
                            public int compare(ShengduDetailBean.DataBean.AudioBean o1, ShengduDetailBean.DataBean.AudioBean o2) {
                                return Integer.parseInt(o1.getAudioId()) < Integer.parseInt(o2.getAudioId()) ? 1 : ((Integer.parseInt(o1.getAudioId()) == Integer.parseInt(o2.getAudioId())) ? 0 : -1);
                            }
                        });

                        // Takes the first three after sorting, so the list shows the three highest
                        // audioIds, or all of them when there are fewer.
                        ArrayList<ShengduDetailBean.DataBean.AudioBean> audioBeen = new ArrayList<>();
                        for (ShengduDetailBean.DataBean.AudioBean audioBean : dataBeanArrayList) {
                            if (audioBeen.size() < 3) {
                                audioBeen.add(audioBean);
                            }
                        }

                        singleItemTypeAdapter = new
                                SingleItemTypeAdapter<ShengduDetailBean.DataBean.AudioBean>(ShengDuDetailActivity.this, R.layout.item_recent_update, audioBeen) {
                                    @Override
                                    protected void convert(BaseViewHolder holder, ShengduDetailBean.DataBean.AudioBean dataBean, int position) {

                                        TextView update_title = holder.getView(R.id.update_title);
                                        TextView update_time = holder.getView(R.id.update_time);
                                        TextView update_content = holder.getView(R.id.update_content);
                                        update_title.setText(dataBean.getAudioName());
                                        if (dataBean.getSummary()!=null){
                                            update_content.setText(dataBean.getSummary());
                                        }else {
                                            update_content.setText("暂无更新内容");
                                        }

                                        // editTime holds seconds since the epoch; timet turns it
                                        // into month and day.
                                        update_time.setText(timet(dataBean.getEditTime()));
                                    }
                                };
                        singleItemTypeAdapter.getItemCount();

                        update_recycler_view.setAdapter(singleItemTypeAdapter);

                    } else {
                        tips.setVisibility(View.VISIBLE);
                    }


                    if (desc == null) {
                        jianjie_txt.loadDataWithBaseURL(null, "暂无简介", "text/html", "utf-8", null);

                    } else {
                        // Html.fromHtml(...).toString() reduces the description to plain text, so
                        // the WebView renders that text under the style block's size and
                        // line-height rule.
                        jianjie_txt.loadDataWithBaseURL(null, CSS_STYLE + Html.fromHtml("<html><body>" + desc + "</body></html>").toString(), "text/html", "utf-8", null);

                    }

                    // Cleared in every case, so a reply without audio leaves updateList empty,
                    // which the download_layout tap reports instead of entering batch mode.
                    updateList.clear();

                    if (tingShuDetailBean.getData().getAudio() != null) {
                        if (updateList != null) {
                            updateList.clear();
                        }
                        // Server order again, unlike dataBeanArrayList, so adapter positions match
                        // the indexes addPlayList gives the play queue.
                        updateList.addAll(tingShuDetailBean.getData().getAudio());

                        audio_count.setText("已更新"+updateList.size()+"条音频");

                        // Inside this anonymous subclass the bare name isDownload means the
                        // adapter's own inherited field, not the activity's, which is why the
                        // download_layout tap and addDown set updateAdapter.isDownload along with
                        // the activity flag.
                        updateAdapter = new ShengDuDownLoadAdapter<ShengduDetailBean.DataBean.AudioBean>(ShengDuDetailActivity.this, R.layout.item_shengdu_update_list, updateList, handler, isDownload) {
                            @Override
                            protected void convert(BaseViewHolder holder, final ShengduDetailBean.DataBean.AudioBean dataBean, final int position) {

                                final LinearLayout more_layout = holder.getView(R.id.more_layout);
                                final TextView audio_name = holder.getView(R.id.audio_name);
                                final TextView audio_long = holder.getView(R.id.audio_long);
                                TextView audio_size = holder.getView(R.id.audio_size);
                                TextView edit_time = holder.getView(R.id.edit_time);
                                ImageView list_item_more = holder.getView(R.id.list_item_more);
                                final    ImageView downloaed_icon  = holder.getView(R.id.downloaed_icon);
                                ImageView voice_playing_icon=holder.getView(R.id.voice_playing_icon);
                                CheckBox checkbox=holder.getView(R.id.checkbox);
                                TextView percent_txt = holder.getView(R.id.percent_txt);
                                String type="online";
                                downloaed_icon.setVisibility(View.GONE);
                                // type starts as online and becomes local once any local row in
                                // freeList has this audioId. The else branch writes the current
                                // type, so a later non-matching row never turns it back, and the
                                // tag on audio_long carries the result to the batch check below.
                                if (freeList !=null ){
                                    for (final PlayInfo tableIco : freeList) {
                                        if (tableIco.getType().equalsIgnoreCase("local")
                                                && tableIco.getRelationId().equalsIgnoreCase(dataBean.getAudioId())){
                                            downloaed_icon.setVisibility(View.VISIBLE);
                                            type="local";
                                            audio_long.setTag(type);
                                        }else {
                                            audio_long.setTag(type);

                                        }
                                    }
                                }

                                // Batch mode shows checkboxes in place of the row menu icon, and
                                // rows already stored locally get no checkbox.
                                if (isDownload){

                                    if (freeList.size()>0){
                                        for (final PlayInfo tableIco : freeList) {
                                            try {
                                                // The like pattern matches substrings, so "%12%"
                                                // also finds relationId 112, but the checkbox is
                                                // hidden only when the exact-match tag from the loop
                                                // above is local as well.
                                                PlayInfo playInfo = db.selector(PlayInfo.class).where("relationId","like","%"+dataBean.getAudioId()+"%").findFirst();
                                                if (playInfo!=null && audio_long.getTag().equals("local")){
                                                    checkbox.setVisibility(View.GONE);
                                                }else {
                                                    checkbox.setVisibility(View.VISIBLE);
                                                }
                                            } catch (DbException e) {
                                                e.printStackTrace();
                                            }

                                        }
                                    }else {
                                        // With no local rows there is nothing to exclude, so every
                                        // row can be picked.
                                        checkbox.setVisibility(View.VISIBLE);
                                    }



                                    list_item_more.setVisibility(View.GONE);
                                }else {

                                    checkbox.setVisibility(View.GONE);
                                    list_item_more.setVisibility(View.VISIBLE);

                                }

                                // Each toggle converts this row's item, leaving the play queue as
                                // it is. It copies the tags, joined as "#a#b", onto that entry and
                                // then posts message 5 or 6 to the selection handler.
                                checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                        PlayInfo playInfo = toPlayInfo(dataBean);

                                        StringBuffer localTag = new StringBuffer();
                                        if (dataBean.getTags()!=null){
                                            for (int i = 0; i < dataBean.getTags().size(); i++) {
                                                localTag.append("#" + dataBean.getTags().get(i).getTagName());
                                                playInfo.setLacalTag(localTag.toString());
                                            }
                                        }
                                        playInfo.setTags(dataBean.getTags());
                                        if (isChecked){
                                            handler.sendMessage(handler.obtainMessage(5,playInfo));
                                        }else {
                                            handler.sendMessage(handler.obtainMessage(6,playInfo));
                                        }
                                    }
                                });

                                // A single isShow flag serves every row: the first tap opens this
                                // row's menu, and a tap on any row's icon while a menu is open
                                // closes all recorded menus and rebinds. The layout is recorded on
                                // every tap, before the check.
                                list_item_more.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        moreList.add(more_layout);
                                        if (!isShow) {
                                            isShow = true;
                                            more_layout.setVisibility(View.VISIBLE);
                                        } else {
                                            if (moreList.size()>0){
                                                for (LinearLayout linearLayout:moreList){
                                                    linearLayout.setVisibility(View.GONE);
                                                }
                                            }
                                            isShow = false;
                                            more_layout.setVisibility(View.GONE);
                                            updateAdapter.notifyDataSetChanged();
                                        }
                                    }
                                });
                                // Row colours change only while isPlaying is set and the service
                                // has a current item. The row whose audioId equals the playing
                                // relationId gets the accent colour and playing icon, and the rest
                                // are reset.
                                if (isPlaying) {
                                    PlayInfo playInfo = getPlayService().getPlayingMusic();
                                    if (playInfo!=null){
                                        if (playInfo.getRelationId().equalsIgnoreCase(dataBean.getAudioId())) {
                                            audio_name.setTextColor(Color.parseColor("#d8b66c"));
                                            voice_playing_icon.setVisibility(View.VISIBLE);
                                        } else {
                                            voice_playing_icon.setVisibility(View.GONE);
                                            audio_name.setTextColor(Color.parseColor("#777777"));
                                        }

                                    }

                                }
                                // Hidden first because rows are recycled; shown again only when
                                // listenList holds an entry with this audioId, and the last such
                                // entry sets the text.
                                percent_txt.setVisibility(View.GONE);
                                for (ListenHistory.DataBean history:listenList){
                                    if (history.getAudioId().equalsIgnoreCase(dataBean.getAudioId())){
                                        // Both values go through Integer.parseInt, so a
                                        // non-numeric playLong or audioLong throws while the row
                                        // is being bound.
                                        String percent = percent(Integer.parseInt(history.getPlayLong()),Integer.parseInt(history.getAudioLong()));
                                        percent_txt.setText("已播"+percent);
                                        percent_txt.setVisibility(View.VISIBLE);
                                    }
                                }
                                // Copied into a final local so the download click, which runs
                                // after binding, can read it.
                                final String finalType = type;
                                final ImageView voice_download=holder.getView(R.id.voice_download);
                                final ImageView voice_draft=holder.getView(R.id.voice_draft);
                                ImageView voice_like=holder.getView(R.id.voice_like);
                                ImageView voice_share=holder.getView(R.id.voice_share);
                                voice_download.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        more_layout.setVisibility(View.GONE);

                                        // Rows already stored locally only show a toast. Others
                                        // download this row's item; the play queue is left as it
                                        // is.
                                        if (finalType.equalsIgnoreCase("local")){
                                            ToastUtil.makeText(ShengDuDetailActivity.this,"本地音频，无需下载");

                                        }else {
                                            ToastUtil.makeText(ShengDuDetailActivity.this,"已加入下载队列");
                                            PlayInfo playInfo = toPlayInfo(dataBean);
                                            StringBuffer localTag = new StringBuffer();
                                            if (dataBean.getTags()!=null){
                                                for (int i = 0; i < dataBean.getTags().size(); i++) {
                                                    localTag.append("#" + dataBean.getTags().get(i).getTagName());
                                                    playInfo.setLacalTag(localTag.toString());
                                                }
                                            }
                                            download(playInfo);
                                            more_layout.setVisibility(View.GONE);
                                        }

                                    }
                                });
                                voice_draft.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Opens DraftActivity for this episode, with its columnId
                                        // as relationType and the album's listenId as relationId.
                                        Intent intent = new Intent(ShengDuDetailActivity.this, DraftActivity.class);
                                        intent.putExtra("audioId",dataBean.getAudioId());
                                        intent.putExtra("relationType",dataBean.getColumnId());
                                        intent.putExtra("relationId",listenId);
                                        startActivity(intent);
                                    }
                                });
                                voice_like.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Without login, LoginActivity opens. Otherwise the row's
                                        // own isprase chooses unlike or like, sending columnId as
                                        // relationType and the audioId in the anchorId slot.
                                        if (isLogin) {
                                            if (Boolean.parseBoolean(dataBean.getIsprase())){
                                                cancelGood(dataBean.getColumnId(),relationId,dataBean.getAudioId());
                                                more_layout.setVisibility(View.GONE);
                                            }else {
                                                doGood(dataBean.getColumnId(),relationId,dataBean.getAudioId());
                                                more_layout.setVisibility(View.GONE);
                                            }


                                        } else {
                                            Intent intent = new Intent(ShengDuDetailActivity.this, LoginActivity.class);
                                            startActivity(intent);
                                        }
                                    }
                                });
                                voice_share.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        more_layout.setVisibility(View.GONE);
                                        // Message 1 makes handler open the share sheet for this
                                        // episode.
                                        handler.sendMessage(handler.obtainMessage(1,dataBean));
                                    }
                                });

                                audio_name.setText(dataBean.getAudioName());
                                // The item click reads this audioId tag to tell PlayDetailActivity
                                // which episode was opened.
                                audio_name.setTag(dataBean.getAudioId());
                                // audioLong is in seconds, so "125" shows as 02:05.
                                audio_long.setText(duration2Time(Integer.parseInt(dataBean.getAudioLong())));
                                // audioSize is in bytes: 1572864 / 1024 / 1024 = 1.5, shown as
                                // 1.50M.
                                audio_size.setText(ShengDuDetailActivity.this.decimalFormat.format(Long.parseLong(dataBean.getAudioSize()) / 1024d / 1024d)+"M");
                                edit_time.setText(timet(dataBean.getEditTime()));

                            }
                        };

                        audio_recycler_view.setAdapter(updateAdapter);
                        updateAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
                                // In batch mode a tap does nothing here; picking happens through
                                // the checkboxes.
                                if (!isDownload) {
                                    if (!isShow) {
                                        try {
                                            // The queue must be rebuilt before play(position):
                                            // position indexes updateList, and addPlayList copies
                                            // it into PlayService.mMusicList in the same order.
                                            addPlayList();
                                            play_layout.setVisibility(View.VISIBLE);
                                            isPlaying = true;
                                            SPUtils.put("isPlay", true);
                                            getPlayService().play(position);
                                            // Marks the queue entry at the service's playing
                                            // position as playing.
                                            PlayService.mMusicList.get(getPlayService().getPlayingPosition()).setPlay(true);
                                            onItemPlay();
                                            String audioId = ((TextView) view.findViewById(R.id.audio_name)).getTag().toString();

                                            Intent intent = new Intent(ShengDuDetailActivity.this, PlayDetailActivity.class);
                                            intent.putExtra("audioId", audioId);
                                            startActivity(intent);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    } else {

                                        // With a menu open the tap only closes menus, so the first
                                        // tap after opening a menu never starts playback.
                                        isShow = false;
                                        if (moreList.size()>0){
                                            for (LinearLayout layout: moreList){
                                                layout.setVisibility(View.GONE);
                                            }
                                        }
                                        updateAdapter.notifyDataSetChanged();

                                    }
                                }

                            }

                            @Override
                            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
                                // Returning false leaves long presses unhandled.
                                return false;
                            }
                        });
                    } else {

                        audio_count.setText("暂无更新音频");
                    }
                }
            }
        });

    }

    /**
     * True while some row's more menu is open; shared by all rows and both touch listeners.
     */
    boolean isShow = false;

    /**
     * Replaces the service's static queue with every updateList item passed through toPlayInfo.
     * The old list is cleared before the field is reassigned, which empties it for any code still
     * holding that list object.
     */
    public void addPlayList(){

        final ArrayList<PlayInfo> playInfos = new ArrayList<>();

        for (ShengduDetailBean.DataBean.AudioBean topsBean : updateList) {
            playInfos.add(toPlayInfo(topsBean));
        }

        if (PlayService.mMusicList!=null){
            PlayService.mMusicList.clear();
        }
        PlayService.mMusicList = playInfos;

    }

    /**
     * Converts one episode into the PlayInfo used by the queue, downloads and selection. anchorId
     * is set to the album's listenId, and both the cover and album fields carry the thumbnail.
     */
    private PlayInfo toPlayInfo(ShengduDetailBean.DataBean.AudioBean topsBean) {
        PlayInfo playInfo = new PlayInfo();
        playInfo.setRelationId(topsBean.getAudioId());
        playInfo.setCatId(topsBean.getColumnId());
        playInfo.setAnchorId(listenId);
        playInfo.setContent(topsBean.getAudioContent());
        playInfo.setTitle(topsBean.getAudioName());
        playInfo.setCoverPath(topsBean.getThumbnail());
        playInfo.setArtist("");
        playInfo.setAlbum(topsBean.getThumbnail());
        // Splits on the literal text "f0." and passes only the part after it through toURLEncoded,
        // so a source ending in "/f0.a b.mp3" keeps everything up to "f0." as it is. A source
        // without "f0." makes strs[1] throw, and anything after a second "f0." is dropped.
        String[] strs = topsBean.getAudioSource().split(Pattern.quote("f0."));
        String downloadPath = strs[0] + "f0." + toURLEncoded(strs[1]);
        playInfo.setPath(downloadPath);
        playInfo.setAddTime(topsBean.getAddTime());
        playInfo.setEditTime(topsBean.getEditTime());
        playInfo.setAudioSize(topsBean.getAudioSize());
        playInfo.setTags(topsBean.getTags());
        // Seconds to milliseconds: "125" gives 125000, the value onPlay uses as the progress bar's
        // max.
        playInfo.setDuration(Integer.parseInt(topsBean.getAudioLong())*1000);
        return playInfo;
    }

    /**
     * Gives the adapter the service's playing position before rebinding, then scrolls the full
     * list to it; updateAdapter must already exist.
     */
    public void onItemPlay() {
        updateAdapter.updatePlayingPosition(getPlayService());
        updateAdapter.notifyDataSetChanged();
        audio_recycler_view.smoothScrollToPosition(getPlayService().getPlayingPosition());
    }

    /**
     * Turns a seconds-since-epoch string into month and day in the device's default time zone.
     * Integer.parseInt limits the input to the int range, and multiplying by 1000L keeps the
     * milliseconds in long so they don't overflow.
     */
    public String timet(String time) {
        SimpleDateFormat sdr = new SimpleDateFormat("MM月dd日");
        Long.valueOf(time);
        int i = Integer.parseInt(time);
        String times = sdr.format(new Date(i * 1000L));
        return times;
    }

    /**
     * size is the running total, in megabytes, of the items selected for batch
     * download.
     */
    DecimalFormat decimalFormat = new DecimalFormat("0.00");

    /**
     * Set back to 0 when batch mode is entered; message 5 adds an item's megabytes and message 6
     * subtracts them, so two 1.5M picks show 3.00M.
     */
    double size = 0.00;

    /**
     * Row events from the episode adapter: 5 adds a checked item to downloadList and its size to
     * the total, 6 removes it and subtracts, and 1 opens the share sheet for one episode. Messages
     * 5 and 6 both rewrite the count label.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what==5){
                PlayInfo tableIco = (PlayInfo) msg.obj;
                tableIco.setTags(tableIco.getTags());
                tableIco.setAnchorId(listenId);

                // anchorId was just set to listenId, the value addDown later sends as the album
                // id.
                downloadList.add(tableIco);
                // audioSize is in bytes and is added to the total in megabytes.
                size+=Long.parseLong(tableIco.getAudioSize()) / 1024d / 1024d;
                download_count.setText("已选择" + downloadList.size() + "条，共" +decimalFormat.format(size)+"M");

            } else if(msg.what == 6){
                PlayInfo tableIco = (PlayInfo) msg.obj;
                downloadList.remove(tableIco);
                size-=Long.parseLong(tableIco.getAudioSize()) / 1024d / 1024d;
                download_count.setText("已选择" + downloadList.size() + "条，共" +decimalFormat.format(size)+"M");

            }

            if (msg.what == 1) {
                final ShengduDetailBean.DataBean.AudioBean dataBean = (ShengduDetailBean.DataBean.AudioBean) msg.obj;
                // Only sendShare acts: types 1 to 4 map to the four SHARE_MEDIA platforms, and
                // other types and the other callbacks do nothing.
                ShareFragment fragment = new ShareFragment();
                fragment.setCallBackValue(new CallBackValue() {
                    @Override
                    public void SendMessageValue(String strValue) {

                    }

                    @Override
                    public void SendTouzi(String strValue) {

                    }

                    @Override
                    public void SendBirthdayValue(String year, String month, String day) {

                    }

                    @Override
                    public void sendIcon(Bitmap bitmap) {

                    }

                    @Override
                    public void sendCapture(int type) {

                    }

                    @Override
                    public void sendShare(int type) {
                        switch (type) {
                            case 1:
                                //微信
                                share(SHARE_MEDIA.WEIXIN, dataBean);
                                break;
                            case 2:
                                //微信朋友圈
                                share(SHARE_MEDIA.WEIXIN_CIRCLE, dataBean);
                                break;
                            case 3:
                                share(SHARE_MEDIA.QQ, dataBean);
                                //qq
                                break;
                            case 4:
                                //微博
                                share(SHARE_MEDIA.SINA, dataBean);
                                break;
                        }

                    }
                });
                fragment.show(getSupportFragmentManager(), "MyDialogment");

            }
        }
    };

    /**
     * Null until a detail reply with audio arrives; onItemPlay, the menu-closing paths and addDown
     * use it directly.
     */
    ShengDuDownLoadAdapter<ShengduDetailBean.DataBean.AudioBean> updateAdapter;

    @Event(type = View.OnClickListener.class,
            value = {R.id.to_download,
                    R.id.download_layout,
                    R.id.play_layout,
                    R.id.listen_return,
                    R.id.listenning_share_icon,
                    R.id.listen_pull_down_icon,
                    R.id.dogood_layout,
                    R.id.album_play_pause,
                    R.id.album_next,
                    R.id.price_txt,
                    R.id.album_menu})
    private void Click(View v) {
        switch (v.getId()) {
            case R.id.album_menu:
                PlayListFragment  playListFragment = new PlayListFragment();
                Bundle listBundle = new Bundle();
                listBundle.putInt("type",1);
                playListFragment.setArguments(listBundle);
                playListFragment.show(getSupportFragmentManager(), "MyDialogment");
                break;
            case R.id.album_next:
                // next() hands over the current progress in seconds; onItemPlay then moves the
                // highlight and scrolls to the new position.
                next();
                onItemPlay();
                break;
            case R.id.album_play_pause:
                play();
                break;
            case R.id.price_txt:
                // Subscribing needs a login. Otherwise a GoodBean for this album is added to
                // goodBeanArrayList, which is kept across taps, and the whole list goes to
                // SettleMentActivity with the price and catId "3".
                if (!isLogin) {
                    Intent intent = new Intent(ShengDuDetailActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    GoodBean goodBean = new GoodBean();
                    goodBean.setRelationType(relationType);
                    goodBean.setRelationId(relationId);
                    goodBeanArrayList.add(goodBean);
                    Intent intent = new Intent(ShengDuDetailActivity.this, SettleMentActivity.class);
                    intent.putExtra("catId", "3");
                    intent.putExtra("payMoney", price);
                    intent.putExtra("relationId", relationId);
                    intent.putExtra("actFrom", "1");
                    intent.putExtra("goodBeanArrayList", goodBeanArrayList);
                    startActivity(intent);
                }
                break;

            case R.id.download_layout:
                if (updateList.size()==0){
                    ToastUtil.makeText(ShengDuDetailActivity.this,"当前无音频");
                }else {
                    // Leaving batch mode keeps downloadList and size as they are; entering clears
                    // both and resets the label, so a new selection starts from zero. Both the
                    // activity flag and the adapter's field change, since rows read the adapter's
                    // copy.
                    if (isDownload) {
                        tips_layout.setVisibility(View.GONE);
                        downlaod_txt.setText("批量下载");
                        finance_download.setVisibility(View.VISIBLE);
                        finance_download.setImageResource(R.mipmap.finance_download);
                        isDownload = false;
                        if (updateAdapter != null) {
                            updateAdapter.isDownload = false;
                        }
                        updateAdapter.notifyDataSetChanged();
                    } else {
                        downlaod_txt.setText("取消下载");
                        finance_download.setVisibility(View.GONE);
                        isDownload = true;
                        if (updateAdapter != null) {
                            updateAdapter.isDownload = true;
                        }
                        download_count.setText("已选择" + 0 + "条，共" + 0 + "M");

                        updateAdapter.notifyDataSetChanged();
                        tips_layout.setVisibility(View.VISIBLE);
                        downloadList.clear();
                        size = 0;

                    }
                }

                break;
            case R.id.play_layout:
                startActivity(new Intent(ShengDuDetailActivity.this, PlayDetailActivity.class));
                break;
            case R.id.to_download:
                if (downloadList.size() > 0) {
                    // Each selected item starts its own download and reports back separately
                    // through sendDownLoadFinish.
                    downLoadCount = downloadList.size();
                    ToastUtil.makeText(this, "已加入下载队列");
                    for (PlayInfo tableIco:downloadList){
                        download(tableIco);
                    }
                } else {
                    ToastUtil.makeText(this, "请选择你要下载的文件");
                }
                break;
            case R.id.listen_pull_down_icon:
                // Switches between the episode panel and the description panel and flips the arrow
                // icon to match.
                if (isShowUpdate) {
                    isShowUpdate = false;
                    top_layout.setVisibility(View.GONE);
                    listen_pull_down_icon.setImageResource(R.mipmap.listen_pull_up_icon);
                    zhuanlan_update.setVisibility(View.GONE);
                    zhauanlan_jianjie.setVisibility(View.VISIBLE);
                } else {
                    isShowUpdate = true;
                    zhuanlan_update.setVisibility(View.VISIBLE);
                    top_layout.setVisibility(View.VISIBLE);
                    zhauanlan_jianjie.setVisibility(View.GONE);
                    listen_pull_down_icon.setImageResource(R.mipmap.listen_pull_down_icon);

                }

                break;

            case R.id.listen_return:
                XActivityUtils.getInstance().popActivity(this);
                break;
            case R.id.listenning_share_icon:
                // Album share sheet; only sendShare acts, mapping types 1 to 4 to the four
                // SHARE_MEDIA platforms.
                ShareFragment fragment = new ShareFragment();
                fragment.setCallBackValue(new CallBackValue() {
                    @Override
                    public void SendMessageValue(String strValue) {

                    }

                    @Override
                    public void SendTouzi(String strValue) {

                    }

                    @Override
                    public void SendBirthdayValue(String year, String month, String day) {

                    }

                    @Override
                    public void sendIcon(Bitmap bitmap) {

                    }

                    @Override
                    public void sendCapture(int type) {

                    }

                    @Override
                    public void sendShare(int type) {
                        switch (type) {
                            case 1:
                                //微信
                                share(SHARE_MEDIA.WEIXIN);
                                break;
                            case 2:
                                //微信朋友圈
                                share(SHARE_MEDIA.WEIXIN_CIRCLE);
                                break;
                            case 3:
                                share(SHARE_MEDIA.QQ);
                                //qq
                                break;
                            case 4:
                                //微博
                                share(SHARE_MEDIA.SINA);
                                break;
                        }

                    }
                });
                fragment.show(getSupportFragmentManager(), "MyDialogment");

                break;
            case R.id.dogood_layout:
                if (!isLogin) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    // An album-level like uses the activity's relationType and relationId with "0"
                    // as anchorId, and unlikes when isprase is already true.
                    if (isprase) {
                        cancelGood(relationType, relationId, "0");

                    } else {
                        doGood(relationType, relationId, "0");
                    }

                }
                break;
        }
    }

    /**
     * Turns share outcomes into mHandler messages 1 (done), 2 (error) and 3 (cancelled), so the
     * toasts are shown through mHandler's looper.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            mHandler.sendMessage(mHandler.obtainMessage(1, platform));


        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            mHandler.sendMessage(mHandler.obtainMessage(2, platform));
            if (t != null) {
                Log.w("cc", "throw:" + t.getMessage());
            }

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            mHandler.sendMessage(mHandler.obtainMessage(3, platform));

        }
    };

    /**
     * Messages 1 to 3 show share result toasts; message 4, posted after a like change, refetches
     * the detail. The SHARE_MEDIA cast runs for every message, and for message 4 the object is
     * null.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SHARE_MEDIA media = (SHARE_MEDIA) msg.obj;
            if (msg.what == 1) {
                ToastUtil.makeText(ShengDuDetailActivity.this, "分享成功");
            }
            if (msg.what == 2) {
                ToastUtil.makeText(ShengDuDetailActivity.this, "分享失败");
            }
            if (msg.what == 3) {
                ToastUtil.makeText(ShengDuDetailActivity.this, "分享取消");
            }
            if (msg.what==4){
                getVoiceDetail(listenId);
            }

        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_PERMISSION:
                // If PermissionsActivity reports the storage permissions denied, this screen
                // closes.
                if (resultCode == PermissionsActivity.PERMISSIONS_DENIED) {
                    finish();
                }
                break;
        }
    }


    private void startPermissionsActivity() {
        PermissionsActivity.startActivityForResult(this, REQUEST_PERMISSION, PERMISSIONS);
    }

    /**
     * Below Android M it shares at once. From M on, missing storage permissions start
     * PermissionsActivity and this tap shares nothing, so the user has to tap share again after
     * granting. The link carries the audioId, columnId and listenId, with the episode's summary,
     * thumbnail and name.
     */
    public void share(SHARE_MEDIA shareMedia, final ShengduDetailBean.DataBean.AudioBean dataBean) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
                startPermissionsActivity();
            } else {

                UMWeb web = new UMWeb("http://fm.app.example/shareAudio/audioId/" + dataBean.getAudioId() + "/type/" + dataBean.getColumnId() + "/rid/" + listenId);
                web.setDescription(dataBean.getSummary());
                web.setThumb(new UMImage(this, dataBean.getThumbnail()));
                web.setTitle("可听声度：" + dataBean.getAudioName());
                new ShareAction(ShengDuDetailActivity.this).setPlatform(shareMedia).withMedia(web).setCallback(umShareListener).share();
            }
        } else {

            UMWeb web = new UMWeb("http://fm.app.example/shareAudio/audioId/" + dataBean.getAudioId() + "/type/" + dataBean.getColumnId() + "/rid/" + listenId);
            web.setDescription(dataBean.getSummary());
            web.setThumb(new UMImage(this, dataBean.getThumbnail()));
            web.setTitle("可听声度：" + dataBean.getAudioName());
            new ShareAction(ShengDuDetailActivity.this).setPlatform(shareMedia).withMedia(web).setCallback(umShareListener).share();
        }


    }

    String title, iconUrl, summary,price,keyId;

    /**
     * Same permission flow as the episode share, but the link uses relationId and the title,
     * iconUrl and summary stored by getVoiceDetail, which are all null until a detail reply has
     * arrived.
     */
    public void share(SHARE_MEDIA shareMedia) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
                startPermissionsActivity();
            } else {

                UMWeb web = new UMWeb("http://fm.app.example/shareVoice/voiceId/" + relationId);
                web.setDescription(summary);
                web.setThumb(new UMImage(this, iconUrl));
                web.setTitle("可听声度：" + title);
                new ShareAction(ShengDuDetailActivity.this).setPlatform(shareMedia).withMedia(web).setCallback(umShareListener).share();
            }
        } else {

            UMWeb web = new UMWeb("http://fm.app.example/shareVoice/voiceId/" + relationId);
            web.setDescription(summary);
            web.setThumb(new UMImage(this, iconUrl));
            web.setTitle("可听声度：" + title);
            new ShareAction(ShengDuDetailActivity.this).setPlatform(shareMedia).withMedia(web).setCallback(umShareListener).share();
        }
    }

    /**
     * Player progress callback; moves the mini player bar in the units onPlay set as its max.
     */
    @Override
    public void onPublish(int progress) {
        mProgressBar.setProgress(progress);
        if (mPlayFragment != null && mPlayFragment.isInitialized()) {
            mPlayFragment.onPublish(progress);
        }
    }

    /**
     * Draws the mini player for an item: oval cover, title, a play button selected while the
     * service is playing or preparing, and a bar reset to 0 with the duration as its max. A null
     * item changes nothing.
     */
    public void onPlay(PlayInfo music) {
        if (music != null) {
            Picasso.with(this).load(music.getCoverPath()).fit().
                    transform(transformation).error(R.mipmap.default_icon)
                    .placeholder(R.mipmap.default_icon).into(album_img);
            album_name.setText(music.getTitle());
            if (getPlayService().isPlaying() || getPlayService().isPreparing()) {
                album_play_pause.setSelected(true);
            } else {
                album_play_pause.setSelected(false);
            }
            mProgressBar.setMax((int) music.getDuration());
            mProgressBar.setProgress(0);
        }


    }

    /**
     * Also called from onResume, so returning to the screen syncs the mini player with the current
     * item.
     */
    @Override
    public void onChange(PlayInfo music) {
        onPlay(music);
        if (mPlayFragment != null && mPlayFragment.isInitialized()) {
            mPlayFragment.onChange(music);
        }

    }

    @Override
    public void onPlayerPause() {
        album_play_pause.setSelected(false);
        if (mPlayFragment != null && mPlayFragment.isInitialized()) {
            mPlayFragment.onPlayerPause();

        }
    }

    @Override
    public void onPlayerResume() {
        album_play_pause.setSelected(true);
        if (mPlayFragment != null && mPlayFragment.isInitialized()) {
            mPlayFragment.onPlayerResume();
        }
    }

    @Override
    public void onTimer(long remain) {

    }

    @Override
    public void onList(boolean isOver) {
        if (isOver) {
            // When the service reports the end of the list, the play button shows the paused
            // state.
            album_play_pause.setSelected(false);
        }
    }

    @Override
    public void onPlayFinish(boolean isFinish) {

    }

    private void play() {
        // Toggles play and pause on the service; the button's selected state is set by
        // onPlayerPause and onPlayerResume.
        getPlayService().playPause();
    }

    private void next() {

        // Passes the bar's progress divided by 1000 as a string; for items built by toPlayInfo the
        // bar counts milliseconds, so 83500 gives "83".
        getPlayService().next(String.valueOf(mProgressBar.getProgress() / 1000));
    }

   /**
    * Formats a byte count without a unit: the raw number below 1024, KiB below 1 MiB and MiB below
    * 1 GiB, both with pattern "####.00", and "size: error" from 1 GiB up. Negative sizes count as
    * 0; 1536 gives "1.50" and 512 gives "512".
    */
   public static String getDataSize(long size) {
        if (size < 0) {
            size = 0;
        }
        DecimalFormat formater = new DecimalFormat("####.00");
        if (size < 1024) {
            return size + "";
        } else if (size < 1024 * 1024) {
            float kbsize = size / 1024f;
            return formater.format(kbsize);
        } else if (size < 1024 * 1024 * 1024) {
            float mbsize = size / 1024f / 1024f;
            return formater.format(mbsize);
        } else if (size < 0) {
            float gbsize = size / 1024f / 1024f / 1024f;
            return formater.format(gbsize);
        } else {
            return "size: error";
        }
    }


    /**
     * Seconds to mm:ss with two-digit padding; minutes never roll over into hours, so 3725 gives
     * 62:05.
     */
    private String duration2Time(int duration) {
        int min = duration / 60;
        int sec = (duration - min * 60);

        return (min < 10 ? "0" + min : "" + min) + ":"
                + (sec < 10 ? "0" + sec : "" + sec);
    }

    /**
     * Set to the selection size when a batch download starts.
     */
    int downLoadCount;
    /**
     * Local PlayInfo rows from the database, filled by queryHandler and read during row binding to
     * mark downloaded episodes.
     */
    ArrayList<PlayInfo> freeList;
    /**
     * Runs one item through DownLoadMusiceService with this activity as its completion callback.
     * The overridden download() calls the service's download(path, item), and the outcome arrives
     * through sendDownLoadFinish, since the execute hooks here are empty.
     */
    private void download(final PlayInfo playInfo){
        new DownLoadMusiceService(this, playInfo,this) {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onExecuteSuccess(Void aVoid) {

            }

            @Override
            public void onExecuteFail(Exception e) {


            }

            @Override
            protected void download() {
                download(playInfo.getPath(),playInfo);
                onExecuteSuccess(null);




            }
        }.execute();

    }

    @Override
    public void sendDownLoadFinish(boolean success,final PlayInfo playInfo) {
        // Moves to the UI thread before acting, because addDown's success path updates views. A
        // successful item is reported with its catId, its anchorId (the album's listenId) and its
        // relationId (the audioId) plus "100"; failures are ignored.
        runOnUiThread(new Runnable() {
                          @Override
                          public void run() {
                              if (success) {
                                  addDown(playInfo.getCatId(),playInfo.getAnchorId(),playInfo.getRelationId(),"100");
                              }
                          }
                      });

    }


    /**
     * Batch-download mode flag; kept in step with updateAdapter.isDownload, which the rows read.
     */
    boolean isDownload = false;

    /**
     * Reports one finished download to the server. By position, the album id arrives as relationId
     * and the audioId as keyId.
     */
    public void addDown(String type, String relationId, String keyId, String perCent){
        Log.w("cc","relationId>>>"+relationId);
        Log.w("cc","keyId>>>"+keyId);
        Log.w("cc","perCent>>>"+perCent);
        Log.w("cc","type>>>"+type);

        YzfmHttpNetWork.downAdd(getApplicationContext(), SPUtils.getString("nickname"),type,
                relationId,keyId,perCent,new MyBaseProgressCallbackImpl<String>(){
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);

                        Log.w("cc","onSuccess");


                        // Any successful reply empties downloadList, so the block below runs after
                        // the first report: it leaves batch mode, shows a toast and posts
                        // queryHandler message 1 to reload the local rows and the detail.
                        Iterator<PlayInfo> sListIterator= downloadList.iterator();
                        while(sListIterator.hasNext()){
                            PlayInfo e = sListIterator.next();
                            sListIterator.remove();
                        }


                        if (downloadList.size() == 0) {
                            isDownload = false;
                            ToastUtil.makeText(ShengDuDetailActivity.this, "下载成功");
                            tips_layout.setVisibility(View.GONE);
                            downlaod_txt.setText("批量下载");
                            finance_download.setVisibility(View.VISIBLE);
                            finance_download.setImageResource(R.mipmap.finance_download);
                            isDownload = false;
                            updateAdapter.isDownload = isDownload;

                            updateAdapter.notifyDataSetChanged();

                            queryHandler.sendEmptyMessage(1);

                        }

                    }
                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);

                    }


                });
    }

}
