/*
 * Shows the black-card VIP screen. Each resume requests the card detail, then fills the login
 * header, the card-type list with its first card picked, the expiry text, the course list and,
 * once only, a paged book carousel. Picking a card stores it in newModel, which the buy button
 * packs into a settlement bundle. The share button uses shareConfigModel, fetched once in
 * initView. An RxBus subscription registered in onCreate reacts to payment success by loading the
 * card dates and showing a dialog, and onDestroy releases it.
 */
package com.symevex.yzfm.module.lastversion;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.framework.event.LoadBlackCardEvent;
import com.framework.event.PaySuccessEvent;
import com.framework.http.GetApiUtil;
import com.framework.http.Http;
import com.framework.http.impl.DefaultHttpCallback;
import com.framework.utils.BlackCardDialogUtils;
import com.framework.utils.DialogUtils;
import com.framework.utils.MySharedPreferencesMgr;
import com.framework.utils.Util;
import com.google.gson.Gson;
import com.symevex.yzfm.FragmentListPageAdapter;
import com.symevex.yzfm.R;
import com.symevex.yzfm.ServiceLogicUtils;
import com.symevex.yzfm.bean.BigCourseModel;
import com.symevex.yzfm.bean.GoodRecommendModel;
import com.symevex.yzfm.bean.NewBlackCardModel;
import com.symevex.yzfm.bean.ShareConfigModel;
import com.symevex.yzfm.bean.VipModel;
import com.symevex.yzfm.http.GetApi;
import com.symevex.yzfm.module.cartbuymodule.activity.SettlementActivity;
import com.symevex.yzfm.module.common.model.GoodMessageModel;
import com.symevex.yzfm.module.lastversion.adapter.BigCourseBlackAdapter;
import com.symevex.yzfm.module.lastversion.adapter.BlackCardAdapter;
import com.symevex.yzfm.module.lastversion.fragment.FreeBannerFragment;
import com.symevex.yzfm.resultmodel.BlackCardResultModel;
import com.symevex.yzfm.resultmodel.BlackcardViewResultModel;
import com.symevex.yzfm.resultmodel.ShareConfigResultModel;
import com.symevex.yzfm.utils.JumpUtils;
import com.symevex.yzfm.view.ShareDialog1;
import com.squareup.picasso.Picasso;
import com.albenex.fmplayer.RxBus;
import com.albenex.fmplayer.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * 黑卡页面
 */
public class BlackCardNewActivity extends BaseActivity {
    /**
     * Pages for vp_free. They are filled only in requestData and never cleared here, so the
     * isEmpty check there stops each later resume from adding a second set of pages.
     */
    List<Fragment> fragments=new ArrayList<>();
    RecyclerView rv_choice;
    RecyclerView rv_vip;
    BlackCardAdapter mAdapter;
    /**
     * The card the buy button will purchase. It is null until a detail load or a tap sets it, and
     * the buy click shows a toast instead of proceeding while it is null.
     */
    NewBlackCardModel newModel;
    BigCourseBlackAdapter vipAdapter;
    ImageView iv_heikastate;
    TextView tv_heika_state;
    ViewPager vp_free;
    MyPagerAdapter myPagerAdapter;
    ImageView head_left,head_right;
    View view1,view2,view3;
    LinearLayout ll_indicator;
    /**
     * Stays null until getShareConfig succeeds; until then the share button only shows a toast.
     */
    ShareConfigModel shareConfigModel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered once per activity instance; the subscription goes into mSubscriptions, which
        // onDestroy unsubscribes.
        addSubscription(subscribeEvents());
        setContentView(R.layout.activity_blackcard_new);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so coming back from login or settlement refreshes the header
        // and card state. The carousel is still built only on the first load that returns books.
        requestData();
    }

    ImageView iv_head;
    TextView tv_name;
    LinearLayout ll_no_login,ll_login;
    ImageView iv_buy;
    ImageView iv_login;
    private void initView(){
        rv_choice=(RecyclerView)findViewById(R.id.rv_choice);
        // rv_choice must be found first, because initSelectView attaches the card adapter to it.
        initSelectView();
        iv_head=(ImageView)findViewById(R.id.iv_head);
        head_right=(ImageView)findViewById(R.id.iv_right);
        tv_name=(TextView)findViewById(R.id.tv_name);
        ll_no_login=(LinearLayout)findViewById(R.id.ll_no_login);
        iv_buy=(ImageView)findViewById(R.id.iv_buy);
        ll_login=(LinearLayout)findViewById(R.id.ll_login);
        iv_heikastate=(ImageView)findViewById(R.id.iv_heikastate);
        rv_vip=(RecyclerView)findViewById(R.id.rv_vip);
        iv_login=(ImageView)findViewById(R.id.iv_login);
        tv_heika_state=(TextView)findViewById(R.id.tv_heika_state);
        vp_free=(ViewPager)findViewById(R.id.vp_free);
        head_left=(ImageView)findViewById( R.id.head_left);
        head_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        view1=(View)findViewById(R.id.view1);
        view2=(View)findViewById(R.id.view2);
        view3=(View)findViewById(R.id.view3);
        ll_indicator=(LinearLayout)findViewById(R.id.ll_indicator);
        // This adapter is never attached to vp_free; requestData replaces it with a new one once
        // pages exist.
        myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());

        iv_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.startLogin(BlackCardNewActivity.this);
            }
        });

        iv_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the user is not logged in, the click does nothing: there is no else branch.
                if (ServiceLogicUtils.isLogin(BlackCardNewActivity.this)) {
                    if(newModel==null){
                        showToast("请选择黑卡类型");
                    }else{
                        Bundle bundle = new Bundle();

                        List<GoodMessageModel> modelList = new ArrayList<>();
                        // The card is sent to settlement as a one-item goods list keyed by the
                        // card id, serialized to JSON under "goodlist".
                        GoodMessageModel goodMessageModel = new GoodMessageModel("" + newModel.getId(), "100");
                        modelList.add(goodMessageModel);

                        String goodlist = new Gson().toJson(modelList);
                        bundle.putString("goodlist", goodlist);
                        bundle.putFloat("paymoney", Float.valueOf(newModel.getPrice()));
                        bundle.putString("actFrom", "1");
                        bundle.putString("fromTag", "blackCard");
                        bundle.putString("bookName", "可听黑卡VIP：" + newModel.getName() );
                        bundle.putBoolean("isShowToast", false);
                        SettlementActivity.goPage(BlackCardNewActivity.this, bundle);
                    }

                }
            }
        });

        head_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(shareConfigModel==null){
                    showToast("分享失败:无分享内容");
                    return;
                }
                // An empty jump-out URL makes the click do nothing.
                if(!TextUtils.isEmpty(shareConfigModel.getJumpOutUrl())) {
                    // The share URL gets state=2 with the right separator. For example, "a?x=1"
                    // has a "?" at index 1, giving "a?x=1&state=2", while "a" gives "a?state=2".
                    int index = shareConfigModel.getJumpOutUrl().indexOf("?");
                    String goodUrlTemp = "";
                    if (index > 0)
                        goodUrlTemp = shareConfigModel.getJumpOutUrl() + "&state=" + 2;
                    else {
                        goodUrlTemp = shareConfigModel.getJumpOutUrl() + "?state=" + 2;
                    }

                    Bundle args = new Bundle();
                    args.putString("shareTitle", shareConfigModel.getTitle());
                    args.putString("shareSummary", shareConfigModel.getSummary());
                    args.putString("shareImage", shareConfigModel.getImg());
                    args.putString("shareUrl", goodUrlTemp);
                    args.putString("relationId", shareConfigModel.getRelationId());
                    args.putString("relationType", shareConfigModel.getRelationType());
                    // relationType arrives as a string and is parsed to an int only to look up
                    // preType.
                    args.putString("preType", "" + ServiceLogicUtils.getPreType(BlackCardNewActivity.this, Integer.parseInt(shareConfigModel.getRelationType())));
                    args.putString("audioId", "");
                    ShareDialog1.newInstance(args).show(getSupportFragmentManager(), "BlackCardAdv");
                }
            }
        });
        initRecyclerVip();
        // Fetched once per activity creation and not on resume, so the share content stays as
        // first loaded.
        getShareConfig();

        vp_free.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only pages 0 to 2 recolour the dots, matching setIndicator, which shows at most
                // three. On any later page the dots keep their last colours.
                if(position==0){
                    view1.setBackgroundResource(R.drawable.item_circle_select);
                    view2.setBackgroundResource(R.drawable.item_circle_unselect);
                    view3.setBackgroundResource(R.drawable.item_circle_unselect);
                }
                if(position==1){
                    view1.setBackgroundResource(R.drawable.item_circle_unselect);
                    view2.setBackgroundResource(R.drawable.item_circle_select);
                    view3.setBackgroundResource(R.drawable.item_circle_unselect);
                }
                if(position==2){
                    view1.setBackgroundResource(R.drawable.item_circle_unselect);
                    view2.setBackgroundResource(R.drawable.item_circle_unselect);
                    view3.setBackgroundResource(R.drawable.item_circle_select);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    private void getShareConfig() {
        Map<String, String> params = new ArrayMap<>();
        params.put("relationType", "100");

        // Asks for the share config with relationType "100". Only the success result is kept; the
        // other callbacks just defer to the base callback.
        new GetApiUtil().get(this, Http.HTTP_URL_NET + "AppCloudFmShareConfig/GetShareConfig", params, new DefaultHttpCallback<ShareConfigResultModel>() {
            @Override
            public void onSuccess(String content, ShareConfigResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);

                // A null model or result leaves any earlier shareConfigModel in place.
                if (model != null && model.getResult() != null) {
                    shareConfigModel=model.getResult();
                }
            }

            @Override
            public void onNetWorkError(String url) {
                super.onNetWorkError(url);
            }

            @Override
            public void onFailure(Throwable error, String content, String url) {
                super.onFailure(error, content, url);
            }

            @Override
            public void onFinish(String url) {
                super.onFinish(url);
            }
        });
    }

    /**
     * Switches between the logged-in and logged-out header. The avatar URL and nickname come from
     * shared preferences. An empty URL sets the default image directly, and Picasso also falls
     * back to it while loading or on error.
     */
    private void setUserInfo() {
       if (ServiceLogicUtils.isLogin()) {
            ll_login.setVisibility(View.VISIBLE);
            ll_no_login.setVisibility(View.GONE);
              if (Util.isNotEmpty(MySharedPreferencesMgr.getString("sp_icon", "")))
                  Picasso.with(mContext).load(MySharedPreferencesMgr.getString("sp_icon", "")).placeholder(R.mipmap.my_default).error(R.mipmap.my_default).into(iv_head);
              else
                  iv_head.setImageResource(R.mipmap.my_default);
              tv_name.setText(MySharedPreferencesMgr.getString("sp_nickname", ""));
        } else {
            ll_login.setVisibility(View.GONE);
            ll_no_login.setVisibility(View.VISIBLE);
        }
    }


    private void initSelectView() {
        mAdapter = new BlackCardAdapter(this);
        rv_choice.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv_choice.setAdapter(mAdapter);
        mAdapter.setListener(new BlackCardAdapter.OnListenItemClick() {
            @Override
            public void onListenItemClick(int position, NewBlackCardModel model) {
                // Single selection: every item's isCheck is cleared before the tapped one is set,
                // and a full refresh redraws all rows.
                for(int i=0;i<mAdapter.getDatas().size();i++){
                    mAdapter.getDatas().get(i).isCheck=false;
                }
                mAdapter.getDatas().get(position).isCheck=true;
                newModel=mAdapter.getDatas().get(position);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initRecyclerVip(){
        vipAdapter = new BigCourseBlackAdapter(this);
        rv_vip.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv_vip.setAdapter(vipAdapter);
        vipAdapter.setListener(new BigCourseBlackAdapter.OnListenItemClick() {
            @Override
            public void onListenItemClick(int position, BigCourseModel model) {
                // The id was stored as a string when VipModel was mapped in requestData, so it is
                // parsed back to an int here.
                ServiceLogicUtils.go2BigMaster(BlackCardNewActivity.this,Integer.parseInt(model.getId()),model.getCatId());
            }
        });
    }

    /**
     * Reads the outer fragments list directly. The page count is taken when the adapter is
     * created, which is why requestData attaches a new adapter after filling the list.
     */
    class MyPagerAdapter extends FragmentListPageAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

    }
    /**
     * Number of carousel pages. It stays 0 until the first carousel build in requestData.
     */
    private int mCount=0;
    private void setIndicator(){
        // The dot row shows only for one to three pages; zero pages or more than three hide it.
        // The first dot starts selected because the pager opens on page 0.
        if(mCount>3||mCount==0){
            ll_indicator.setVisibility(View.GONE);
        }else{
            ll_indicator.setVisibility(View.VISIBLE);
        }
        if(mCount==1){
            view1.setVisibility(View.VISIBLE);
            view1.setBackgroundResource(R.drawable.item_circle_select);
            view2.setVisibility(View.GONE);
            view3.setVisibility(View.GONE);
        }
        if(mCount==2){
            view1.setVisibility(View.VISIBLE);
            view1.setBackgroundResource(R.drawable.item_circle_select);
            view2.setVisibility(View.VISIBLE);
            view2.setBackgroundResource(R.drawable.item_circle_unselect);
            view3.setVisibility(View.GONE);
        }
        if(mCount==3){
            view1.setVisibility(View.VISIBLE);
            view1.setBackgroundResource(R.drawable.item_circle_select);
            view2.setVisibility(View.VISIBLE);
            view2.setBackgroundResource(R.drawable.item_circle_unselect);
            view3.setVisibility(View.VISIBLE);
            view3.setBackgroundResource(R.drawable.item_circle_unselect);
        }
    }
    private void requestData(){
        new GetApi().getBlackCardDetail(this, new DefaultHttpCallback<BlackcardViewResultModel>() {
            @Override
            public void onSuccess(String content, BlackcardViewResultModel model, String url, boolean isCache) {
                Log.e("devlog","content:"+content);

                // Runs before the null checks, so the header reflects login state even when the
                // payload is empty.
                setUserInfo();

                if(model==null||model.data==null||model.data.getUser()==null){
                    return;
                }
                // Each successful load preselects the first card and makes it newModel, replacing
                // whatever the user tapped before leaving the screen.
                if(isNotEmpty(model.data.getUser().getCards())) {
                    newModel = model.data.getUser().getCards().get(0);
                    model.data.getUser().getCards().get(0).isCheck = true;
                    mAdapter.setData(model.data.getUser().getCards());
                }
                // Three states. days > 0 means active and shows the end date. hasBuy == 1 with
                // days == 0 means expired. Anything else is treated as never bought and hides the
                // status icon.
                if (model.data.getUser().getDays() > 0) {
                    iv_heikastate.setVisibility(View.VISIBLE);
                    iv_heikastate.setImageResource(R.mipmap.icon_heika_ok);
                    tv_heika_state.setText("你的黑卡VIP有效期至" + model.data.getUser().getBlackCardEndTimeStr());
                } else if (model.data.getUser().getHasBuy() == 1 && model.data.getUser().getDays() == 0) {
                    iv_heikastate.setImageResource(R.mipmap.icon_heika_no);
                    iv_heikastate.setVisibility(View.VISIBLE);
                    tv_heika_state.setText("你的黑卡VIP已到期，立即续费继续享受超值优惠");
                } else {
                    iv_heikastate.setVisibility(View.GONE);
                    iv_heikastate.setImageResource(R.mipmap.icon_heika_ok);
                    tv_heika_state.setText("一键开通黑卡VIP  好书好课任意听");
                }

                // Each VipModel is copied into a BigCourseModel for BigCourseBlackAdapter, with
                // numeric id and prices turned into strings by concatenation. An empty or null
                // list leaves the adapter's earlier rows unchanged.
                if(isNotEmpty(model.data.getVipList())){
                    List<BigCourseModel> mList=new ArrayList<>();
                    for(int i=0;i<model.data.getVipList().size();i++){
                        VipModel temp=model.data.getVipList().get(i);
                        BigCourseModel big=new BigCourseModel();
                        big.setCatId(temp.getCatId());
                        big.setId(""+model.data.getVipList().get(i).getId());
                        big.setPrice(""+temp.getPrice());
                        big.setSelfPrice(""+temp.getSelfPrice());
                        big.setSummary(temp.getSummary());
                        big.setThumb(temp.getThumb());
                        big.setName(temp.getTitle());
                        mList.add(big);
                    }
                    vipAdapter.setData(mList);
                }

                Log.e("devlog","model data size:"+(model.data.getVipBooks()==null?0:model.data.getVipBooks().size()));
                // Pages of six books each, built only once
                if(isEmpty(fragments)&&isNotEmpty(model.getResult().getVipBooks())) {
                    // Page count is the ceiling of books / 6. With 14 books, 14 % 6 = 2, so count
                    // = 14 / 6 + 1 = 3 pages of 6, 6 and 2. With 12 books, count = 2.
                    int count;
                    if (model.getResult().getVipBooks().size() % 6 == 0) {
                        count = model.getResult().getVipBooks().size() / 6;
                    } else {
                        count = model.getResult().getVipBooks().size() / 6 + 1;
                    }
                    mCount=count;
                    Log.e("devlog", "count:" + count);
                    // Called before the pages exist; it only reads mCount.
                    setIndicator();
                    for (int i = 0; i < count; i++) {
                        List<GoodRecommendModel> list = new ArrayList<>();
                        for (int j = 0; j < 6; j++) {
                            // The bounds check lets the last page hold fewer than six. In the
                            // 14-book case, page 2 takes indices 12 and 13 only.
                            if ((i * 6 + j) < model.getResult().getVipBooks().size()) {
                                GoodRecommendModel goodRecommendModel = new GoodRecommendModel();
                                goodRecommendModel.setRelationId(model.getResult().getVipBooks().get(i * 6 + j).getId());
                                goodRecommendModel.setRelationType(model.getResult().getVipBooks().get(i * 6 + j).getCatId());
                                goodRecommendModel.setName(model.getResult().getVipBooks().get(i * 6 + j).getTitle());
                                goodRecommendModel.setThumb(model.getResult().getVipBooks().get(i * 6 + j).getThumb());
                                list.add(goodRecommendModel);
                            }
                        }
                        FreeBannerFragment freeBannerFragment = new FreeBannerFragment();
                        Bundle bundle = new Bundle();
                        // Each page receives its books as a JSON string under the "list" argument.
                        bundle.putString("list", new Gson().toJson(list));
                        freeBannerFragment.setArguments(bundle);
                        fragments.add(freeBannerFragment);
                    }
                    // A fresh adapter is created so the pager sees the filled list; this replaces
                    // the unattached one made in initView.
                    myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
                    vp_free.setAdapter(myPagerAdapter);
                    Log.e("devlog", "addFragment finish");
                }
            }
        });
    }

    private CompositeSubscription mSubscriptions;


    @Override
    protected void addSubscription(Subscription subscription) {
        // Null subscriptions are ignored, and the composite is created on first use. This works
        // even though onCreate calls this before anything else touches the field.
        if (subscription != null) {
            if (mSubscriptions == null) {
                mSubscriptions = new CompositeSubscription();
            }
            mSubscriptions.add(subscription);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mSubscriptions != null) {
            // After unsubscribing and clearing, the field is nulled, so any later addSubscription
            // would start a new composite.
            mSubscriptions.unsubscribe();
            mSubscriptions.clear();
            mSubscriptions = null;
        }
    }

    /**
     * Shows a progress dialog that onFinish dismisses. With a result, it formats the card's begin
     * and end times as "yyyy.MM.dd" and shows the black-card dialog; a null result shows the
     * server message instead.
     */
    private void getData(boolean isCallBack) {
        DialogUtils.showProgressDialogWithMessage(this, "数据加载中");
        new GetApiUtil().get(this, Http.HTTP_URL_NET + "AppBlackCard/GetBlackCardList", new DefaultHttpCallback<BlackCardResultModel>() {
            @Override
            public void onSuccess(String content, BlackCardResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                if (BlackCardNewActivity.this != null) {
                    if (model.getResult() == null) {
                        showToast(model.msg);
                    } else {
                        // The begin and end times are multiplied by 1000 as longs, treating them
                        // as seconds and turning them into the milliseconds getFormatTime is
                        // given. For example, 1500000000 becomes 1500000000000.
                        String startDateAndEndDate = String.format("有效期%s—%s",
                                Util.getFormatTime(model.data.getBlackCardBeginTime()*1000l, "yyyy.MM.dd"),
                                Util.getFormatTime(model.data.getBlackCardEndTime()*1000l, "yyyy.MM.dd"));
                        BlackCardDialogUtils blackCardDialogUtils = new BlackCardDialogUtils();
                        blackCardDialogUtils.showBlackCardDialog(BlackCardNewActivity.this, startDateAndEndDate);
                    }
                }
            }

            @Override
            public void onFailure(Throwable error, String content, String url) {
                super.onFailure(error, content, url);
                showToast("网络连接失败");
            }

            @Override
            public void onNetWorkError(String url) {
                super.onNetWorkError(url);
                showToast("网络连接失败");
            }

            @Override
            public void onFinish(String url) {
                super.onFinish(url);
                DialogUtils.dismiss();
            }
        });
    }


    @Override
    protected Subscription subscribeEvents() {
        // Events are delivered on the main thread, because the handler shows dialogs and toasts.
        // The work runs in doOnNext, and RxBus's default subscriber ends the chain.
        return RxBus.getInstance().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        // A payment success loads the card list and shows the validity dialog.
                        // LoadBlackCardEvent is matched but triggers nothing.
                        if (o instanceof PaySuccessEvent) {
                            getData(true);

                        } else if (o instanceof LoadBlackCardEvent) {
                		}
                    }
                }).subscribe(RxBus.defaultSubscriber());
    }
}
