/*
 * Fragment that shows a curated home page: a list of top audio items, a list of "voice"
 * subscriptions, a three-column grid of "listen" subscriptions and one featured card. The view is
 * inflated once and kept; every resume (until Home has been pressed) resets the layout managers
 * and fetches the page, and bindData fills the lists, builds fresh adapters and wires their
 * clicks. Tapping a top item copies all top items into PlayService.mMusicList in row order, plays
 * one by index, refreshes the highlight and opens the play page. Each successful bind then chains
 * cartCount and getAsset, which store counts through SPUtils.
 */
package com.symevex.yzfm.fragment;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symevex.yzfm.R;
import com.symevex.yzfm.activity.PlayDetailActivity;
import com.symevex.yzfm.activity.jingxuan.CaiJingTouTiaoActivity;
import com.symevex.yzfm.activity.jingxuan.ShengDuActivity;
import com.symevex.yzfm.activity.jingxuan.ShengDuDetailActivity;
import com.symevex.yzfm.activity.jingxuan.YunZhangTingShuActivity;
import com.symevex.yzfm.activity.jingxuan.YunZhangTingShuDetailActivity;
import com.symevex.yzfm.adapter.BaseViewHolder;
import com.symevex.yzfm.adapter.JingXuanAdapter;
import com.symevex.yzfm.adapter.MultiItemTypeAdapter;
import com.symevex.yzfm.adapter.SingleItemTypeAdapter;
import com.symevex.yzfm.base.BaseFragment;
import com.symevex.yzfm.base.MyBaseProgressCallbackImpl;
import com.symevex.yzfm.bean.CartCountBean;
import com.symevex.yzfm.bean.JingXuanBean;
import com.symevex.yzfm.bean.PlayInfo;
import com.symevex.yzfm.bean.WalletBean;
import com.symevex.yzfm.http.YzfmHttpNetWork;
import com.symevex.yzfm.interf.JingXuanPlayValue;
import com.symevex.yzfm.receiver.HomeWatcher;
import com.symevex.yzfm.service.PlayService;
import com.symevex.yzfm.utils.SPUtils;
import com.symevex.yzfm.view.RecyclerViewDivider;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.regex.Pattern;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Host activities must implement JingXuanPlayValue, because lazyLoad casts getActivity() to it and
 * the click handlers call sendPlayNotifi on the result.
 */
public class JingXuanFragment extends BaseFragment{

    /**
     * These views are filled by x.view().inject in onCreateView, so they are null until the first
     * view has been created.
     */
    @ViewInject(R.id.caijingtt_recycle_view)
    RecyclerView caijingtt_recycle_view;
    @ViewInject(R.id.shengdu_recycle_view)
    RecyclerView shengdu_recycle_view;
    @ViewInject(R.id.tingshu_recycle_view)
    RecyclerView tingshu_recycle_view;
    /**
     * Container of the featured card, shown only when the response has a VoiceStockSecret entry;
     * it is also one of the click targets handled in Click.
     */
    @ViewInject(R.id.no_voiceStockSecret)
    LinearLayout no_voiceStockSecret;
    @ViewInject(R.id.voice_stock_icon)
    ImageView voice_stock_icon;
    @ViewInject(R.id.voice_stock_title)
    TextView voice_stock_title;
    @ViewInject(R.id.voice_stock_summary)
    TextView voice_stock_summary;
    @ViewInject(R.id.voice_stock_price)
    TextView voice_stock_price;

    /**
     * The adapters are recreated on every bindData; singleItemTypeAdapter stays null until the
     * first response with tops arrives, and onItemPlay and the play button both rely on it.
     */
    JingXuanAdapter<JingXuanBean.TopsBean> singleItemTypeAdapter;
    SingleItemTypeAdapter<JingXuanBean.DataBean.VoiceBean> shengduAdapter;
    SingleItemTypeAdapter<JingXuanBean.DataBean.ListenBean> tingshuAdapter;

    /**
     * These lists are recreated in initJingXuanData and then cleared and refilled in bindData;
     * each adapter is built over these same list objects.
     */
    ArrayList<JingXuanBean.TopsBean> dataBeanArrayList;
    ArrayList<JingXuanBean.DataBean.VoiceBean> shengduBeanArrayList;
    ArrayList<JingXuanBean.DataBean.ListenBean> tingshuBeanArrayList;

    /**
     * Both fields are filled from the featured entry in bindData and read in Click to choose which
     * detail page the featured card opens.
     */
    String voiceSecretId,catId;
    int page;
    int pageSize;
    JingXuanBean jingXuanBean;

    /**
     * Set once in lazyLoad from the host activity; used to notify the host that playback has
     * started.
     */
    JingXuanPlayValue jingXuanPlayValue;

    /**
     * lazyLoad uses these two flags as a gate: isPrepared becomes true once the views are
     * injected, and mHasLoadedOnce stops the setup from running a second time.
     */
    protected boolean mHasLoadedOnce;
    protected boolean isPrepared;

    /**
     * Set by the Home-press listener; this class never sets it back to false, so after a Home
     * press later resumes keep the data already shown instead of reloading.
     */
    boolean isHome=false;
    boolean isCache=false;
    private HomeWatcher mHomeWatcher;
    /**
     * Kept across calls so that initJingXuanData, which runs on every resume, adds the divider
     * decoration only once; adding it again would stack a second divider on each row.
     */
    private RecyclerViewDivider shengduDivider;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached in mMainView, so injection and the lazyLoad attempt happen
        // only on the first call; later calls return the same view.
        if(mMainView==null){
            mMainView= inflater.inflate(R.layout.fragment_jingxuan,container,false);
            // Binds the @ViewInject fields and registers the @Event handler Click on the listed
            // view ids.
            x.view().inject(JingXuanFragment.this,mMainView);
            isPrepared = true;
            // Covers the case where the fragment is already visible when its view is first
            // created; if it is not, lazyLoad returns at once and must be triggered again later.
            lazyLoad();
        }

        // A cached view can still be attached to the container of an earlier call, and Android
        // refuses to add a child that already has a parent, so it is detached before being
        // returned.
        ViewGroup parent = (ViewGroup) mMainView.getParent();
        if (parent != null) {
            parent.removeView(mMainView);
        }
        return mMainView;
    }

    @Override
    protected void lazyLoad() {
        // Runs the setup at most once, and only after the views exist and the isVisible flag is
        // true; isVisible is not set in this class.
        if(!isPrepared||!isVisible||mHasLoadedOnce){
            return;
        }
        mHasLoadedOnce = true;
        // Throws ClassCastException if the host activity does not implement JingXuanPlayValue.
        jingXuanPlayValue= (JingXuanPlayValue) getActivity();
        //创建一个HomeWatcher的实例
        mHomeWatcher = new HomeWatcher(getActivity());
        //设置监听
        mHomeWatcher.setOnHomePressedListener(new HomeWatcher.OnHomePressedListener() {
            @Override
            public void onHomePressed() {
                Log.w("cc","onHomePressed");
                isHome=true;
            }
            @Override
            public void onHomeLongPressed() {
                Log.w("cc","onHomeLongPressed");
            }
        });
        // The watcher is stopped in onPause and restarted in onResume, so Home presses are only
        // caught while the fragment is resumed.
        mHomeWatcher.startWatch();

    }

    @Override
    public void onResume() {
        super.onResume();
        // mHomeWatcher is null until lazyLoad has run, so the first resume before setup skips this
        // step.
        if (mHomeWatcher != null) {
            mHomeWatcher.startWatch();
        }
        // Every resume reloads the whole page through initJingXuanData until a Home press has set
        // isHome.
        if(!isHome){
            initJingXuanData();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (mHomeWatcher != null) {
            mHomeWatcher.stopWatch();
        }
    }

    /**
     * Highlights the playing row and scrolls to it; the service's playing index maps straight to
     * an adapter row because addToPlayList builds the playlist from dataBeanArrayList in row
     * order. Requires singleItemTypeAdapter to have been built by bindData.
     */
    public void onItemPlay(){
        singleItemTypeAdapter.updatePlayingPosition(getPlayService());
        singleItemTypeAdapter.notifyDataSetChanged();
        caijingtt_recycle_view.smoothScrollToPosition(getPlayService().getPlayingPosition());
    }

    //加载数据
    public void initJingXuanData() {

        // Fresh lists on each reload; the adapters built by the last bindData still hold the old
        // lists until the next response replaces them.
        dataBeanArrayList = new ArrayList<>();
        shengduBeanArrayList = new ArrayList<>();
        tingshuBeanArrayList = new ArrayList<>();

        // Returning false from canScrollVertically stops this list from scrolling on its own, so a
        // vertical drag over it is not consumed by it; the same is done for the other two lists.
        LinearLayoutManager caijingLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        caijingtt_recycle_view.setLayoutManager(caijingLayoutManager);

        LinearLayoutManager shengduLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        shengdu_recycle_view.setLayoutManager(shengduLayoutManager);

        if (shengduDivider == null) {
            shengduDivider = new RecyclerViewDivider(getActivity(),0,1,Color.parseColor("#eeeeee"));
            shengdu_recycle_view.addItemDecoration(shengduDivider);
        }

        // Three items per row for the listen section.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3, LinearLayoutManager.VERTICAL, false){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        tingshu_recycle_view.setLayoutManager(gridLayoutManager);
        // Starts the network fetch; the lists are only filled later, when the request succeeds and
        // bindData runs.
        initData();
    }
    /**
     * Converts every top item into a PlayInfo in the same order, then swaps the list into
     * PlayService, so playlist index i matches row i of the top list.
     */
    public void addToPlayList(){
        ArrayList<PlayInfo> playInfoArrayList=new ArrayList<>();
        for(JingXuanBean.TopsBean topsBean:dataBeanArrayList){
            PlayInfo playInfo=new PlayInfo();
            playInfo.setRelationId(topsBean.getAudioId());//详情id
            playInfo.setCatId(topsBean.getColumnId());
            playInfo.setAnchorId(topsBean.getTopId());

            playInfo.setContent(topsBean.getAudioContent());
            playInfo.setTitle(topsBean.getAudioName());
            playInfo.setCoverPath(topsBean.getThumbnail());
            // A new PlayInfo gets "online" as its type only when no type is set yet.
            if(playInfo.getType()==null){
                playInfo.setType("online");
            }
            playInfo.setArtist(topsBean.getAnchorName());
            playInfo.setAlbum(topsBean.getThumbnail());
            // The audio URL is split at the literal text "f0." (Pattern.quote keeps the dot from
            // matching any character), and only the part after it is URL-encoded. For example,
            // "a/f0.x y.mp3" gives ["a/", "x y.mp3"], which is rebuilt as "a/f0." plus the encoded
            // "x y.mp3". Any text after a second "f0." is dropped, because only strs[0] and
            // strs[1] are used.
            String[] strs = topsBean.getAudioSource().split(Pattern.quote("f0."));
            String downloadPath = strs[0] + "f0." + toURLEncoded(strs[1]);
            playInfo.setPath(downloadPath);
            playInfo.setAddTime(topsBean.getAddTime());
            playInfo.setEditTime(topsBean.getEditTime());
            playInfo.setAudioSize(topsBean.getAudioSize());
            // audioLong is parsed as whole seconds and stored in milliseconds, e.g. "95" becomes
            // 95000; a value that is not a number throws NumberFormatException out of this method.
            playInfo.setDuration(Integer.parseInt(topsBean.getAudioLong())*1000);
            playInfo.setTags(topsBean.getTags());
            playInfoArrayList.add(playInfo);
        }
        // The old list object is emptied before the static reference is pointed at the new one;
        // updateMusicList is then called so the service picks up the replacement.
        if(PlayService.mMusicList!=null){
            PlayService.mMusicList.clear();
        }
        PlayService.mMusicList=playInfoArrayList;
        getPlayService().updateMusicList();
    }

    /**
     * A null response is ignored. Otherwise each of the four sections (tops, voice, listen,
     * featured card) is handled on its own, depending on whether its data is present, and
     * cartCount always runs at the end.
     */
    public void bindData(JingXuanBean jingXuanBean){
        if(jingXuanBean!=null){
            isCache=true;

            if(jingXuanBean.getData().getTops()!=null){
                if(dataBeanArrayList!=null){
                    dataBeanArrayList.clear();
                }
                dataBeanArrayList.addAll(jingXuanBean.getData().getTops());
                // A new adapter is created on every bind, so the click listener below has to be
                // set again each time.
                singleItemTypeAdapter=new JingXuanAdapter<JingXuanBean.TopsBean>(getActivity(), R.layout.item_caijing_list,dataBeanArrayList) {
                    @Override
                    protected void convert(BaseViewHolder holder, JingXuanBean.TopsBean dataBean, int position) {
                        try{
                            TextView caijing_name=holder.getView(R.id.caijing_name);
                            ImageView listen_proceed=holder.getView(R.id.listen_proceed);
                            // The audio id is kept in the title's tag so the click handler can
                            // read it back from the clicked row's view.
                            caijing_name.setTag(dataBean.getAudioId());
                            caijing_name.setText(dataBean.getAudioName());
                            // Rows are highlighted only while isPlaying is set and the service has
                            // a loaded track; the match compares the track's relation id, which
                            // addToPlayList copies from audioId, ignoring case. Otherwise the row
                            // keeps whatever colour and icon it had before.
                            if(isPlaying){
                                PlayInfo playInfo=getPlayService().getPlayingMusic();
                                if(playInfo!=null){
                                    if(playInfo.getRelationId().equalsIgnoreCase(dataBean.getAudioId())){
                                        caijing_name.setTextColor(Color.parseColor("#d8b66c"));
                                        listen_proceed.setImageResource(R.mipmap.listen_proceed);
                                    }
                                    else{
                                        listen_proceed.setImageResource(R.drawable.oval_shape);
                                        caijing_name.setTextColor(Color.parseColor("#777777"));
                                    }
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                };
                caijingtt_recycle_view.setAdapter(singleItemTypeAdapter);
                singleItemTypeAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
                        // Order of steps: mark playing, notify the host, rebuild the playlist,
                        // report the hit with column type "1", store isPlay, play by row position
                        // (valid because the playlist mirrors the rows), flag that entry, refresh
                        // the highlight, then open the play page for this audio id.
                        isPlaying=true;
                        jingXuanPlayValue.sendPlayNotifi(true);
                        TextView caijing_name=(TextView) view.findViewById(R.id.caijing_name);
                        String audioId=caijing_name.getTag().toString();
                        addToPlayList();
                        //上传点击量
                        hits("1",audioId);
                        SPUtils.put("isPlay",true);
                        getPlayService().play(position);
                        // The playing index is read back from the service, not taken from the
                        // click position, so the flag lands on whichever entry the service reports
                        // as playing.
                        PlayService.mMusicList.get(getPlayService().getPlayingPosition()).setPlay(true);
                        onItemPlay();
                        Intent intent=new Intent(getActivity(), PlayDetailActivity.class);
                        intent.putExtra("audioId",audioId);
                        getActivity().startActivity(intent);
                    }

                    @Override
                    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
                        return false;
                    }
                });
            }

            // The voice list is refilled and its adapter rebuilt only when the response has voice
            // data; if it has none, the previous adapter stays in place.
            if(jingXuanBean.getData().getVoice()!=null){
            if(shengduBeanArrayList!=null){
                shengduBeanArrayList.clear();
                shengduBeanArrayList.addAll(jingXuanBean.getData().getVoice());
            }
        shengduAdapter= new SingleItemTypeAdapter<JingXuanBean.DataBean.VoiceBean>(getActivity(), R.layout.item_shengdu_list, shengduBeanArrayList) {
            @Override
            protected void convert(BaseViewHolder holder, JingXuanBean.DataBean.VoiceBean dataBean, int position) {
                try {
                    TextView shengdu_title = holder.getView(R.id.shengdu_title);
                    TextView shengdu_summary = holder.getView(R.id.shengdu_summary);
                    TextView shengdu_price = holder.getView(R.id.shengdu_price);
                    ImageView shengdu_icon = holder.getView(R.id.shengdu_icon);
                    TextView shengdu_edittime = holder.getView(R.id.shengdu_edittime);
                    ImageView promotionType_txt=holder.getView(R.id.promotionType_txt);
                    shengdu_edittime.setVisibility(View.GONE);
                    promotionType_txt.setVisibility(View.GONE);
                    // The text colours from the layout are saved in the tag the first time a view
                    // is bound. Each later bind restores them and clears the strike-through, so a
                    // recycled view from a discounted row does not carry a grey, struck-through
                    // price into another row.
                    if (shengdu_price.getTag() == null) {
                        shengdu_price.setTag(shengdu_price.getTextColors());
                    }
                    shengdu_price.setTextColor((ColorStateList) shengdu_price.getTag());
                    shengdu_price.setPaintFlags(shengdu_price.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                    shengdu_title.setText(dataBean.getName());
                    shengdu_title.setTag(dataBean.getListenId());
                    if (dataBean.getSummary() != null) {
                        shengdu_summary.setText(dataBean.getSummary());
                    } else {
                        shengdu_summary.setText("暂无描述");
                    }
                    // Maps the order-time code to a period label: "1" gives 30天, "2" gives 90天,
                    // "3" gives 半年 and "4" gives 年. Any other code leaves zhouqi null, and the
                    // string join then prints "null", e.g. "¥99/null".
                    String zhouqi = null;
                    if (dataBean.getOrderTime().equalsIgnoreCase("1")) {
                        zhouqi = "30天";
                    } else if (dataBean.getOrderTime().equalsIgnoreCase("2")) {
                        zhouqi = "90天";
                    } else if (dataBean.getOrderTime().equalsIgnoreCase("3")) {
                        zhouqi = "半年";
                    } else if (dataBean.getOrderTime().equalsIgnoreCase("4")) {
                        zhouqi = "年";
                    }
                    //是否打折
                    if (dataBean.getPromotionType().equals("2")) {
                        promotionType_txt.setVisibility(View.VISIBLE);
                        shengdu_price.setText("¥" + dataBean.getPrice() + "/" + zhouqi);
                        shengdu_price.setTextColor(Color.parseColor("#c9c9c9"));
                        promotionType_txt.setImageResource(R.mipmap.home_free);
                        // Only the strike-through flag is added; the other paint flags are
                        // kept.
                        shengdu_price.setPaintFlags(shengdu_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                    } else if (dataBean.getPromotionType().equals("1")) {
                        promotionType_txt.setVisibility(View.VISIBLE);
                        String price = dataBean.getSelfPrice();
                        shengdu_price.setText("¥" + price + "/" + zhouqi);
                        promotionType_txt.setImageResource(R.mipmap.home_favorable);
                    } else {
                        String price = dataBean.getPrice();
                        shengdu_price.setText("¥" + price + "/" + zhouqi);
                    }
                    //是否免费
                    if (dataBean.getIsFree().equals("1")) {
                        promotionType_txt.setVisibility(View.VISIBLE);
                        promotionType_txt.setImageResource(R.mipmap.shengdu_free);
                    }
                    // If the thumbnail fails to load, the default icon is shown instead.
                    Picasso.with(getActivity()).load(dataBean.getThumb()).error(R.mipmap.default_icon).into(shengdu_icon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        shengdu_recycle_view.setAdapter(shengduAdapter);
        shengduAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
                // The listen id comes from the title's tag set in convert; the hit is reported
                // with column type "3" before the voice detail page opens.
                TextView tv = (TextView) view.findViewById(R.id.shengdu_title);
                String listenId = tv.getTag().toString();
                hits("3",listenId);
                Intent intent = new Intent(getActivity(), ShengDuDetailActivity.class);
                intent.putExtra("listenId", listenId);
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
                return false;
            }
        });
        }else{
                Log.w("cc","声度为null");
            }
            //yunzhangtintshu
            if(jingXuanBean.getData().getListen()!=null){
                if(tingshuBeanArrayList!=null){
                    tingshuBeanArrayList.clear();
                    tingshuBeanArrayList.addAll(jingXuanBean.getData().getListen());
                }
                tingshuAdapter= new SingleItemTypeAdapter<JingXuanBean.DataBean.ListenBean>(getActivity(),R.layout.item_tingshu_list,tingshuBeanArrayList) {
                    @Override
                    protected void convert(BaseViewHolder holder, JingXuanBean.DataBean.ListenBean dataBean, int position) {
                        try {
                            TextView tingshu_title = holder.getView(R.id.tingshu_title);
                            TextView tingshu_summary=holder.getView(R.id.tingshu_summary);
                            TextView tingshu_price=holder.getView(R.id.tingshu_price);
                            ImageView tingshu_icon = holder.getView(R.id.tingshu_icon);
                            ImageView promotionType_txt=holder.getView(R.id.promotionType_txt);
                            TextView promotionType_txt_txt=holder.getView(R.id.promotionType_txt_txt);
                            tingshu_title.setText(dataBean.getName());
                            tingshu_summary.setText(dataBean.getSummary());
                            tingshu_title.setTag(dataBean.getListenId());
                            // The summary and both badges are hidden, and the price shown again,
                            // on every bind, so recycled grid cells start from the same state
                            // before the branches below change them.
                            tingshu_summary.setVisibility(View.GONE);
                            promotionType_txt.setVisibility(View.GONE);
                            promotionType_txt_txt.setVisibility(View.GONE);
                            tingshu_price.setVisibility(View.VISIBLE);
                            if (tingshu_price.getTag() == null) {
                                tingshu_price.setTag(tingshu_price.getTextColors());
                            }
                            tingshu_price.setTextColor((ColorStateList) tingshu_price.getTag());
                            tingshu_price.setPaintFlags(tingshu_price.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                            //周期
                            String zhouqi = null;
                            if (dataBean.getOrderTime().equalsIgnoreCase("1")) {
                                zhouqi = "30天";
                            } else if (dataBean.getOrderTime().equalsIgnoreCase("2")) {
                                zhouqi = "90天";
                            } else if (dataBean.getOrderTime().equalsIgnoreCase("3")) {
                                zhouqi = "半年";
                            } else if (dataBean.getOrderTime().equalsIgnoreCase("4")) {
                                zhouqi = "年";
                            }
                            //是否打折
                            if (dataBean.getPromotionType().equals("2")) {
                                promotionType_txt.setVisibility(View.VISIBLE);
                                tingshu_price.setText("¥" + dataBean.getPrice());
                                tingshu_price.setTextColor(Color.parseColor("#c9c9c9"));
                                promotionType_txt.setImageResource(R.mipmap.home_free);
                                tingshu_price.setPaintFlags(tingshu_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                            } else if (dataBean.getPromotionType().equals("1")) {
                                promotionType_txt.setVisibility(View.VISIBLE);
                                String price = dataBean.getSelfPrice();
                                tingshu_price.setText("¥" + price);
                                promotionType_txt.setImageResource(R.mipmap.home_favorable);
                            } else {
                                String price = dataBean.getPrice();
                                tingshu_price.setText("¥" + price);
                            }
                            //是否免费
                            if (dataBean.getIsFree().equals("1")) {
                                tingshu_price.setVisibility(View.GONE);
                                promotionType_txt_txt.setVisibility(View.VISIBLE);
                            }
                            // Unlike the other two image loads, there is no error image here, so a
                            // failed load leaves the icon as it was.
                            Picasso.with(getActivity()).load(dataBean.getThumb()).into(tingshu_icon);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                };
                tingshu_recycle_view.setAdapter(tingshuAdapter);
                tingshuAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
                        // The hit is reported with column type "2"; any exception in the click,
                        // such as a missing tag, is printed and the tap does nothing further.
                        try {
                            TextView tv= (TextView) view.findViewById(R.id.tingshu_title);
                            String listenId=tv.getTag().toString();
                            hits("2",listenId);
                            Intent intent=new Intent(getActivity(),YunZhangTingShuDetailActivity.class);
                            intent.putExtra("listenId",listenId);
                            startActivity(intent);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
                        return false;
                    }
                });
            }
            //noVoiceStock
            if(jingXuanBean.getData().getVoiceStockSecret()!=null){
                no_voiceStockSecret.setVisibility(View.VISIBLE);
                voiceSecretId= jingXuanBean.getData().getVoiceStockSecret().getListenId();
                catId= jingXuanBean.getData().getVoiceStockSecret().getCatId();
                String zhouqi=null;
                if(jingXuanBean.getData().getVoiceStockSecret().getOrderTime().equalsIgnoreCase("1")){
                    zhouqi="30天";
                }else if(jingXuanBean.getData().getVoiceStockSecret().getOrderTime().equalsIgnoreCase("2")){
                    zhouqi="90天";
                }else if(jingXuanBean.getData().getVoiceStockSecret().getOrderTime().equalsIgnoreCase("3")){
                    zhouqi="半年";
                }else if(jingXuanBean.getData().getVoiceStockSecret().getOrderTime().equalsIgnoreCase("4")){
                    zhouqi="年";
                }
                voice_stock_price.setText("¥"+ jingXuanBean.getData().getVoiceStockSecret().getPrice()+"/"+zhouqi);
                if(jingXuanBean.getData().getVoiceStockSecret().getSummary()!=null){
                    voice_stock_summary.setText(jingXuanBean.getData().getVoiceStockSecret().getSummary());
                }else{
                    voice_stock_summary.setText("暂无描述");
                }
                voice_stock_title.setText(jingXuanBean.getData().getVoiceStockSecret().getName());
                Picasso.with(getActivity()).load(jingXuanBean.getData().getVoiceStockSecret().getThumb()).error(R.mipmap.default_icon).placeholder(R.mipmap.default_icon).into(voice_stock_icon);
            }else{
                no_voiceStockSecret.setVisibility(View.GONE);
            }
            // Runs after every non-null bind and chains on to getAsset, so both counts are
            // refreshed on each reload.
            cartCount();
        }
    }

    /**
     * Fetches the whole page with a progress callback labelled with a loading message; only
     * onSuccess is overridden, and it passes the result to bindData.
     */
    public void initData(){
        YzfmHttpNetWork.getChoice(getActivity(), new MyBaseProgressCallbackImpl<JingXuanBean>(getActivity(), "正在加载中...") {
            @Override
            public void onSuccess(JingXuanBean jingXuanBean) {
                super.onSuccess(jingXuanBean);
                bindData(jingXuanBean);
            }
        });
    }

    /**
     * Reports a click on an item; the column type codes used in this class are "1" for top items,
     * "2" for listen items and "3" for voice items. The result is not used.
     */
    public void hits(String colType, String listenId){
        YzfmHttpNetWork.hits(getActivity(), colType,listenId,new MyBaseProgressCallbackImpl<CartCountBean>(){
            @Override
            public void onSuccess(CartCountBean result) {
                super.onSuccess(result);
            }
        });
    }

    /**
     * getAsset is called only from inside this success callback with a non-null result, so the
     * wallet balance is refreshed only after the cart count has been stored.
     */
    public void cartCount(){
        //  获取收藏数量
        YzfmHttpNetWork.cartCount(getActivity(),new MyBaseProgressCallbackImpl<CartCountBean>(){
            @Override
            public void onSuccess(CartCountBean result) {
                super.onSuccess(result);
                if(result!=null){
                    SPUtils.put("cartcount",result.getData());
                    getAsset();
                }
            }
        });
    }

    /**
     * Stores the account balance under "walletCount"; it reads result.getData().getList() with no
     * null checks on the nested objects.
     */
    public void getAsset(){
        //获取用户资产
       YzfmHttpNetWork.getAsset(getActivity(),new MyBaseProgressCallbackImpl<WalletBean>(){
            @Override
            public void onSuccess(WalletBean result) {
                super.onSuccess(result);
                if(result!=null){
                    SPUtils.put("walletCount",result.getData().getList().getAccountBalance());
                }
            }
        });
    }

    /**
     * Registered through xUtils during injection for the five listed view ids; it is private
     * because xUtils reaches it by reflection.
     */
    @Event(type = View.OnClickListener.class,value = {R.id.more_list_txt,R.id.play_caijing_icon,R.id.more_shengdu_list_txt,R.id.more_tingshulist_txt,R.id.no_voiceStockSecret})
    private void Click(View v){
        switch (v.getId()){
            case R.id.more_list_txt:
                getActivity().startActivity(new Intent(getActivity(),CaiJingTouTiaoActivity.class));
                break;
            case R.id.more_shengdu_list_txt:
                getActivity().startActivity(new Intent(getActivity(),ShengDuActivity.class));
                break;
            case R.id.more_tingshulist_txt:
                getActivity().startActivity(new Intent(getActivity(),YunZhangTingShuActivity.class));
                break;
            case R.id.play_caijing_icon:
                // Does nothing until bindData has built the top adapter and at least one top item
                // exists.
                if (singleItemTypeAdapter == null || dataBeanArrayList == null || dataBeanArrayList.isEmpty()) {
                    break;
                }
                addToPlayList();
                jingXuanPlayValue.sendPlayNotifi(true);
                isPlaying=true;
                //默认播放第一条
                SPUtils.put("isPlay",true);
                // Playing "the first item" needs at least one tops entry, which the check above
                // ensures.
                getPlayService().play(PlayService.mMusicList.get(0));
                // Refreshes the highlight in place; unlike a row tap, it neither scrolls nor opens
                // the play page.
                singleItemTypeAdapter.updatePlayingPosition(getPlayService());
                singleItemTypeAdapter.notifyDataSetChanged();
                break;
            case R.id.no_voiceStockSecret:
                // Only catId "2" (listen detail) and "3" (voice detail) open a page; any other
                // value makes the tap do nothing.
                if(catId.equalsIgnoreCase("2")){
                    Intent intent=new Intent(getActivity(),YunZhangTingShuDetailActivity.class);
                    intent.putExtra("listenId",voiceSecretId);
                    startActivity(intent);
                }
               else if(catId.equalsIgnoreCase("3")){
                    Intent intent=new Intent(getActivity(),ShengDuDetailActivity.class);
                    intent.putExtra("listenId",voiceSecretId);
                    startActivity(intent);
                }
                break;
        }
    }
}
