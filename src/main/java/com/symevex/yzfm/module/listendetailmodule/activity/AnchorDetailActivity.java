/*
 * Shows one anchor's profile and audio list, fetched from the server each time the screen resumes,
 * and lets the user buy an item, add it to the cart, share the anchor or open an item. The anchor
 * id comes from a link's "id" query parameter or from the "id" intent extra. On the extra path
 * only, memberStatus is derived from the stored "sp_days" value; it hides the cart icon and badge
 * and is handed to the list adapter. Purchases, cart adds and the cart icon require a stored user
 * id other than empty or "0", otherwise login opens. The cart count lives in the shared
 * MyApplication.cartNum, which is changed here and re-read when RxBus cart events arrive.
 */
package com.symevex.yzfm.module.listendetailmodule.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.framework.base.MyApplication;
import com.framework.base.YZMagicUtils;
import com.framework.event.AddCartEvent;
import com.framework.event.RemoveCartEvent;
import com.framework.http.Http;
import com.framework.http.impl.DefaultHttpCallback;
import com.framework.utils.DialogUtils;
import com.framework.utils.MySharedPreferencesMgr;
import com.framework.utils.Util;
import com.google.gson.Gson;
import com.symevex.yzfm.R;
import com.symevex.yzfm.ServiceLogicUtils;
import com.symevex.yzfm.bean.AnchorDetailModel;
import com.symevex.yzfm.bean.ListenVoiceModel;
import com.symevex.yzfm.http.GetApi;
import com.symevex.yzfm.module.cartbuymodule.activity.SettlementActivity;
import com.symevex.yzfm.module.common.model.GoodMessageModel;
import com.symevex.yzfm.module.listenlistmodule.adapter.ListenListAdapter;
import com.symevex.yzfm.module.loginmodule.activity.LoginActivity;
import com.symevex.yzfm.module.minemodule.activity.ShoppingCartActivity;
import com.symevex.yzfm.resultmodel.AnchorDetailResultModel;
import com.symevex.yzfm.resultmodel.DataStringResultModel;
import com.symevex.yzfm.view.ShareDialog1;
import com.makeramen.roundedimageview.RoundedTransformationBuilder;
import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;
import com.albenex.fmplayer.RxBus;
import com.albenex.fmplayer.ui.main.MinPlayActivity;
import com.torvavex.annoation.MLinkRouter;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.image.ImageOptions;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Reachable both through the route key "anchor/detail", with the id in the link's query string,
 * and through the goPage helpers, with the id as an extra.
 */
@MLinkRouter(keys = "anchor/detail")
public class AnchorDetailActivity extends MinPlayActivity implements View.OnClickListener {
    /**
     * The simple class name, used as the page tag and passed to LoginActivity as the caller.
     */
    private final String TAG = getClass().getSimpleName();
    /**
     * Refreshed in every onResume from "sp_userid", defaulting to "0"; an empty value or "0"
     * counts as not logged in everywhere below.
     */
    String userId = "";
    private String anchorId = "";
    /**
     * page is never changed in this class, so each request asks for page 1 with up to 100 items.
     */
    private int page = 1;
    private String pagesize = "100";
    /**
     * 1 hides the cart controls, 0 shows them; it stays 0 on the link path.
     */
    int memberStatus = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initView, which reads memberStatus to set cart visibility and configure
        // the adapter.
        getIntentData();
        initView();
        setTag(TAG);
    }

    /**
     * 获取传递过来的数据
     */
    private void getIntentData() {
        if (getIntent() != null) {
            Log.e("debuglog", "listenDetail " + getIntent().getData() + " id:" + getIntent().getStringExtra("id"));
            Log.e("debuglog", "memberStatus " + getIntent().getIntExtra("memberStatus", 0));
            if (getIntent().getData() != null) {
                String scheme = getIntent().getScheme();
                LogUtil.i("listenDetail scheme:" + scheme + " " + "id:" + getIntent().getData().getQueryParameter("id"));
                anchorId = getIntent().getData().getQueryParameter("id");
            } else {
                anchorId = getIntent().getStringExtra("id");
                // Any positive stored day count, for example 30, makes memberStatus 1; 0 or no
                // stored value makes it 0.
                if (MySharedPreferencesMgr.getInt("sp_days", 0) > 0) {
                    memberStatus = 1;
                } else {
                    memberStatus = 0;
                }
                LogUtil.e("========112==========>memberStatus=" + memberStatus);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on each resume so a login finished in LoginActivity takes effect when the user
        // comes back.
        userId = MySharedPreferencesMgr.getString("sp_userid", "0");
        // getData's onFinish callback dismisses this dialog.
        DialogUtils.showProgressDialogWithMessage(this, "数据加载中");
        getData();
        // Runs before the request returns, so the badge reflects the current shared count at once.
        showCartNumInTitle();
        if (mContext != null) {
            YZMagicUtils.pageBrowse(mContext, mContext.getClass().getSimpleName(), "", "", "主播详情");
        }
    }


    public static void goPage(Context context, String id) {
        Intent intent = new Intent(context, AnchorDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    /**
     * The memberStatus extra set here is only logged by getIntentData; memberStatus itself comes
     * from "sp_days".
     */
    public static void goPage(Context context, String id, int memberStatus) {
        Intent intent = new Intent(context, AnchorDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("memberStatus", memberStatus);
        context.startActivity(intent);
    }

    ExpandableTextView expTv1;
    ImageView img_head_icon;
    TextView detail_name;
    TextView detail_des;
    TextView txt_num;
    ImageView detail_share;
    RecyclerView view_recycler;
    AnchorDetailModel detailModel;

    ImageView detail_back;
    ImageView detail_cart_img;
    TextView detail_cartnum;

    /**
     * 初始化布局
     */
    private void initView() {
        // Inflates the layout through the base class, so views are looked up in the returned child
        // view.
        View childView = setPageView(R.layout.activity_anchor_detail);
        expTv1 = (ExpandableTextView) childView.findViewById(R.id.expand_text_view);
        img_head_icon = (ImageView) childView.findViewById(R.id.img_head_icon);
        detail_name = (TextView) childView.findViewById(R.id.detail_name);
        detail_des = (TextView) childView.findViewById(R.id.detail_des);
        txt_num = (TextView) childView.findViewById(R.id.txt_num);
        detail_share = (ImageView) childView.findViewById(R.id.detail_share);
        view_recycler = (RecyclerView) childView.findViewById(R.id.view_recycler);
        detail_back = (ImageView) childView.findViewById(R.id.detail_back);
        detail_cart_img = (ImageView) childView.findViewById(R.id.detail_cart_img);
        detail_cartnum = (TextView) childView.findViewById(R.id.detail_cartnum);
        // INVISIBLE keeps the icons' space in the layout; showCartNumInTitle later sets the badge
        // to GONE instead.
        if (memberStatus == 1) {
            detail_cart_img.setVisibility(View.INVISIBLE);
            detail_cartnum.setVisibility(View.INVISIBLE);
        } else {
            detail_cart_img.setVisibility(View.VISIBLE);
            detail_cartnum.setVisibility(View.VISIBLE);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        // The adapter must exist before getData's callback and the event subscriber use it.
        adapter = new ListenListAdapter(this);
        adapter.setMemberStatus(memberStatus);
        view_recycler.setAdapter(adapter);
        view_recycler.setLayoutManager(linearLayoutManager);

        adapter.setListener(new ListenListAdapter.OnListenItemClick() {
            @Override
            public void onBuyClick(int position, ListenVoiceModel voiceModel) {
                if (!Util.isEmpty(userId) && !userId.equals("0")) {
                    Bundle bundle = new Bundle();
                    List<GoodMessageModel> modelList = new ArrayList<>();
                    // Builds a one-item goods list with type "2" and serializes it to JSON for
                    // SettlementActivity; the amount is the item's cart price.
                    GoodMessageModel goodMessageModel = new GoodMessageModel(voiceModel.getListenOrAudioId(), "2");
                    modelList.add(goodMessageModel);
                    Gson gson = new Gson();
                    String goodlist = gson.toJson(modelList);
                    bundle.putString("goodlist", goodlist);
                    bundle.putFloat("paymoney", voiceModel.getPriceInCart());
                    bundle.putString("actFrom", "1");
                    bundle.putString("fromTag", "listen"); //订单来源：listen
                    bundle.putString("bookName", "可听听书：" + voiceModel.getShowTitle());
                    SettlementActivity.goPage(mContext, bundle);
                } else {
                    LoginActivity.goPage(mContext, TAG);
                }
            }

            @Override
            public void onAddCart(int position, ListenVoiceModel model) {
                if (!Util.isEmpty(userId) && !userId.equals("0")) {
                    // The item's category id is sent as the cart relation type.
                    addCart(model.getListenOrAudioId(), model.getCatId());
                } else {
                    LoginActivity.goPage(mContext, TAG);
                }
            }

            @Override
            public void onAddedToast(int position, ListenVoiceModel model) {
                showToast("已经加入过了哦");
            }

            @Override
            public void onRemoveCart(int position, ListenVoiceModel model) {
                // Only lowers the shared count locally; the badge updates the next time
                // showCartNumInTitle runs, such as on resume or a RemoveCartEvent.
                MyApplication.cartNum--;
                showToast("从购物车移除成功");
            }

            @Override
            public void onListenItemClick(int position, ListenVoiceModel model) {
                //请求接口 记录点击次数
                new GetApi().addHits(mContext, "2", model.getListenOrAudioId());
                ListenDetailActivity.goPage(mContext, model.getListenOrAudioId());
            }
        });
        detail_back.setOnClickListener(this);
        detail_share.setOnClickListener(this);
        detail_cart_img.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.detail_back:
                finish();
                break;
            case R.id.detail_share:
                // detailModel stays null until the first successful load, so sharing before that
                // only shows a toast.
                if (detailModel != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("shareTitle", "可听APP：我正在听" + detailModel.name + "解读的音频，推荐给你。");//分享标题
                    bundle.putString("shareSummary", detailModel.summary);//分享介绍
                    bundle.putString("shareImage", detailModel.face);//分享Image
                    // The share link is the server base URL plus the anchor id, e.g. base +
                    // "shareAnchor/anchorId/42" for id 42.
                    bundle.putString("shareUrl", Http.HTTP_URL + "shareAnchor/anchorId/" + anchorId);//分享链接
                    bundle.putString("relationId", "");
                    bundle.putString("relationType", "-1");
                    // Both the relation type and the preType lookup use -1, since the share refers
                    // to an anchor, not one audio.
                    bundle.putString("preType", ServiceLogicUtils.getPreType(AnchorDetailActivity.this, -1) + "");
                    bundle.putString("audioId", "");
                    ShareDialog1.newInstance(bundle).show(getSupportFragmentManager(), "AnchorDetail");
                } else {
                    showToast("分享失败:无分享内容");
                }
                break;
            case R.id.detail_cart_img:
                if (!Util.isEmpty(userId) && !userId.equals("0")) {
                    ShoppingCartActivity.goPage(mContext);
                } else {
                    LoginActivity.goPage(mContext, TAG);
                }
                break;
        }
    }

    ListenListAdapter adapter;

    /**
     * 主播详情
     */
    private void getData() {
        // Called on every resume, so returning from another screen reloads the profile and
        // replaces the list.
        new GetApi().getViewAnchorDetail(mContext, anchorId, page + "", pagesize, new DefaultHttpCallback<AnchorDetailResultModel>() {
            @Override
            public void onFinish(String url) {
                super.onFinish(url);
                // Dismisses the progress dialog from onResume when the request ends.
                DialogUtils.dismiss();
            }

            @Override
            public void onSuccess(String content, AnchorDetailResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                // Replacing detailModel also changes which items the cart event handler can mark.
                detailModel = model.getResult();
                if (!Util.isEmpty(detailModel)) {
                    adapter.setData(detailModel.listenVolice);
                    detail_des.setText(detailModel.summary);
                    detail_name.setText(detailModel.name);
                    int likeNum = 0;
                    // The count shown is the number of returned items, 0 when the list is null or
                    // empty.
                    if (detailModel.listenVolice != null && detailModel.listenVolice.size() > 0) {
                        likeNum = detailModel.listenVolice.size();
                    }
                    // Sex "1" picks the female heading; e.g. 3 items give "她的音频(3)", any other
                    // value gives "他的音频(3)".
                    if (detailModel.sex.equals("1")) {
                        txt_num.setText("她的音频(" + likeNum + ")");
                    } else {
                        txt_num.setText("他的音频(" + likeNum + ")");
                    }
                    // An empty face URL falls back to the bundled default avatar instead of
                    // loading.
                    if (Util.isNotEmpty(detailModel.face)) {
                        Picasso.with(mContext)
                                .load(detailModel.face)
                                .fit()
                                .transform(transformation)
                                .into(img_head_icon);
                    } else {
                        img_head_icon.setImageResource(R.mipmap.my_default);
                    }

                }

            }
        });
    }


    ImageOptions imageOptions = new ImageOptions.Builder()
            .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
            .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
            .setIgnoreGif(true)
            .setCircular(true)
            .setFadeIn(true)
            .setUseMemCache(true)
            .build();

    /**
     * Gives the avatar 32dp rounded corners and a 2dp semi-transparent white border, without
     * cropping it to an oval.
     */
    Transformation transformation = new RoundedTransformationBuilder()
            .borderColor(Color.parseColor("#33ffffff"))
            .borderWidthDp(2)
            .cornerRadiusDp(32)
            .oval(false)
            .build();


    /**
     * 添加到购物车
     */
    private void addCart(final String relationId, final String relationType) {
        // Dismissed in onFinish whether the add succeeds or fails.
        DialogUtils.showProgressDialogWithMessage(this, "数据加载中");
        new GetApi().cartAdd(mContext, userId, relationId, relationType, new DefaultHttpCallback<DataStringResultModel>() {
            @Override
            public void onSuccess(String content, DataStringResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                showToast("加入购物车成功");
                // The count is raised before the event is posted, so the subscriber's badge
                // refresh already sees the new value.
                MyApplication.cartNum++;
                RxBus.getInstance().post(new AddCartEvent(relationId));
            }

            @Override
            public void onFailure(Throwable error, String content, String url) {
                super.onFailure(error, content, url);
                showToast("加入购物车失败，请重试");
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
        // The base subscription's return value is dropped; only the subscription built here is
        // returned.
        super.subscribeEvents();
        return RxBus.getInstance().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        if (o instanceof AddCartEvent) {
                            showCartNumInTitle();
                            if (detailModel != null && detailModel.listenVolice != null) {
                                for (int i = 0; i < detailModel.listenVolice.size(); i++) {
                                    // Each item whose id equals the event's fromTag is marked as
                                    // in the cart, so the list can show it as added.
                                    String addId = ((AddCartEvent) o).fromTag;
                                    if (addId.equals(detailModel.listenVolice.get(i).getListenOrAudioId())) {
                                        detailModel.listenVolice.get(i).setCart(true);
                                    }
                                }
                            }
                            // Refreshes the list even when no item matched or no data has loaded
                            // yet.
                            adapter.notifyDataSetChanged();
                        } else if (o instanceof RemoveCartEvent) {
                            showCartNumInTitle();
                        }
                    }
                })
                .subscribe(RxBus.defaultSubscriber());
    }

    /**
     * 购物车角标数量更改
     */
    private void showCartNumInTitle() {
        // memberStatus 1 always hides the badge; otherwise it shows the shared count when
        // positive, e.g. 3 shows "3", and hides at 0 or below.
        boolean hideCartView = memberStatus == 1 ? true : false;
        if (hideCartView) {
            detail_cartnum.setVisibility(View.GONE);
        } else {
            if (MyApplication.cartNum > 0) {
                detail_cartnum.setVisibility(View.VISIBLE);
                detail_cartnum.setText(MyApplication.cartNum + "");
            } else {
                detail_cartnum.setVisibility(View.GONE);
            }
        }
    }
}
