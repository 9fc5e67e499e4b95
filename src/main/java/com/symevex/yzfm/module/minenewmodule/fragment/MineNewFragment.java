/*
 * Drives the user's "mine" page: avatar, nickname, login days, listening stats, the black-card VIP
 * prompt and a 3-column grid of weekly free listens, plus click handlers that open other screens.
 * onActivityCreated sets up the grid once. Each onResume reads the stored user id. With a user it
 * loads the profile from the server, falling back to the sp_userInfo JSON cached in preferences;
 * without one it shows logged-out defaults. It then refills the grid from the cached GoodRecommend
 * JSON. Black-card text always comes from preferences, and RxBus events can refresh the grid or
 * the prompt while the page is alive.
 */
package com.symevex.yzfm.module.minenewmodule.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.framework.adapter.BaseRecyclerViewAdapter;
import com.framework.adapter.OnItemClickListener;
import com.framework.base.BaseFragment;
import com.framework.event.BlackCardEvent;
import com.framework.http.GetApiUtil;
import com.framework.http.Http;
import com.framework.http.impl.DefaultHttpCallback;
import com.framework.utils.MySharedPreferencesMgr;
import com.framework.utils.Util;
import com.google.gson.Gson;
import com.symevex.yzfm.R;
import com.symevex.yzfm.ServiceLogicUtils;
import com.symevex.yzfm.bean.FreeListenEvent;
import com.symevex.yzfm.bean.GoodRecommendModel;
import com.symevex.yzfm.bean.RegisterModel;
import com.symevex.yzfm.bean.UpdateUserHead;
import com.symevex.yzfm.http.GetApi;
import com.symevex.yzfm.module.blackcardmodule.activity.BlackCardAdvActivity;
import com.symevex.yzfm.module.bonus.BonusShowActivity;
import com.symevex.yzfm.module.couponmoudule.activity.MyCouponActivity;
import com.symevex.yzfm.module.downloadedmodule.activity.DownloadedActivity;
import com.symevex.yzfm.module.historymodule.activity.HistoryActivity;
import com.symevex.yzfm.module.likemodule.activity.LikeActivity;
import com.symevex.yzfm.module.listenanytimemodule.activity.ListenAnyTimeActivity;
import com.symevex.yzfm.module.listendetailmodule.activity.ListenDetailActivity;
import com.symevex.yzfm.module.loginmodule.activity.PersonalActivity;
import com.symevex.yzfm.module.minemodule.activity.WalletActivity;
import com.symevex.yzfm.module.minenewmodule.adapter.ListenListAdapter;
import com.symevex.yzfm.module.subscribmodule.activity.MainBuyedActivity;
import com.symevex.yzfm.resultmodel.GoodRecommendResultModel;
import com.symevex.yzfm.resultmodel.RegisterResultModel;
import com.symevex.yzfm.utils.JumpUtils;
import com.symevex.yzfm.view.ShareDialog1;
import com.litesuits.common.assist.Network;
import com.makeramen.roundedimageview.RoundedTransformationBuilder;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;
import com.umeng.socialize.UMShareAPI;
import com.albenex.fmplayer.RxBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

@ContentView(R.layout.fragment_mine_new)
public class MineNewFragment extends BaseFragment {
    @ViewInject(R.id.item_showall)
    private TextView item_showall;
    @ViewInject(R.id.item_title)
    private TextView item_title;
    @ViewInject(R.id.iv_user_icon)
    ImageView ivUserIcon;
    @ViewInject(R.id.tevLoginText)
    TextView tevLoginText;
    @ViewInject(R.id.tevLoginday)
    TextView tevLoginday;
    @ViewInject(R.id.tevlistenLongHour)
    TextView tevlistenLongHour;
    @ViewInject(R.id.tevListenCount)
    TextView tevListenCount;
    @ViewInject(R.id.tevBlackCardPrompt)
    TextView tevBlackCardPrompt;
    @ViewInject(R.id.tevDays)
    private TextView tevDays;
    @ViewInject(R.id.view_recycler_listen)
    private RecyclerView view_recycler_listen;
    ListenListAdapter listenAdapter;

    /**
     * isHasBuy and days are filled only by getUserBlackCardState; until it runs they stay false
     * and 0, so isListen returns false.
     */
    boolean isHasBuy = false;
    int days = 0;
    String blackCardEndTimeStr = "";
    /**
     * Request parameters for goodRecommend: type "2", page 1, 3 items, one row of the 3-column
     * grid.
     */
    String type = "2";
    String pageIndex = "1";
    String pageSize = "3";
    List<GoodRecommendModel> goodRecommendList = new ArrayList<>();
    /**
     * Picasso transform for the avatar: an oval crop with a 2dp translucent white border.
     */
    Transformation transformation = new RoundedTransformationBuilder()
            .borderColor(Color.parseColor("#33ffffff"))
            .borderWidthDp(2)
            .cornerRadiusDp(3)
            .oval(true)
            .build();

    /**
     * Runs after the activity is created, when the injected views exist, so init can configure
     * them.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume so that a login or logout done on another screen shows up. "0"
        // is the default when no user is stored and counts as logged out.
        userId = MySharedPreferencesMgr.getString("sp_userid", "0");
        Log.e("gacmy", "************userId:" + userId);
        if (!TextUtils.isEmpty(userId) && !"0".equals(userId)) {
            getUser(userId);
        } else {
            // The logged-out branch resets every stat to zero and shows the purchase prompt
            // directly, without reading the black-card preferences.
            Picasso.with(fragmentContext).load(R.mipmap.my_default).placeholder(R.mipmap.my_default)
                    .transform(transformation)
                    .into(ivUserIcon);
            tevLoginText.setText("立即登录");
            tevLoginday.setText("0天");
            tevlistenLongHour.setText("0时");
            tevListenCount.setText("0本");
            tevBlackCardPrompt.setText("一键开通黑卡VIP，好书好课任意听");
            tevDays.setVisibility(View.GONE);
        }
        // Runs on every resume whether or not a user is logged in, so the free-listen grid shows
        // the last cached list even offline.
        loadSharePreferencesContent();
    }

    private void init() {
        item_showall.setVisibility(View.GONE);
        item_title.setText("本周限免");
        initListenView();
    }

    /**
     * Rebuilds the profile from the JSON that a successful getUser stored under sp_userInfo. If
     * that JSON is empty or has no result, the views keep their current text.
     */
    private void initDefautPage() {
        String content = MySharedPreferencesMgr.getString("sp_userInfo", "");
        if (!TextUtils.isEmpty(content)) {
            RegisterResultModel model = new Gson().fromJson(content, RegisterResultModel.class);
            if (model != null && model.getResult() != null) {
                RegisterModel registerModel = model.getResult();
                initPage(registerModel);
            }
        }

    }

    private void initPage(RegisterModel registerModel) {
        tevLoginText.setText(registerModel.getNICKNAME());
        if (Util.isNotEmpty(registerModel.getICON())) {
            Picasso.with(fragmentContext).load(registerModel.getICON()).placeholder(R.mipmap.my_default).fit().transform(transformation)
                    .into(ivUserIcon);
        } else {
            ivUserIcon.setImageResource(R.mipmap.my_default);
        }
        // If getListenCount() is null, the book count and hours views keep whatever they showed
        // before.
        tevLoginday.setText(registerModel.getLoginday() + "天");
        if (registerModel.getListenCount() != null) {
            tevListenCount.setText(registerModel.getListenCount().getListenCount() + "本");
            float listenCount = registerModel.getListenCount().getListenCountSecond();
            if (listenCount > 0) {
                // Converts seconds to hours with one decimal, e.g. 5400 seconds gives 1.5, shown
                // as "1.5时". A value of 0 or below shows "0时".
                float hours = listenCount / 3600;
                String txtStr = String.format("%.1f", hours);
                tevlistenLongHour.setText(txtStr + "时");
            } else {
                tevlistenLongHour.setText("0时");
            }
        }
    }

    private void getUser(String userid) {
        // With no connection the cached profile is shown and the black-card state is read at once,
        // because no callback will follow.
        if (!Network.isConnected(x.app())) {
            initDefautPage();
            getUserBlackCardState();
        } else {
            Map<String, String> params = new ArrayMap<>();
            params.put("userid", userid);
            new GetApi().getUser(fragmentContext, userid, new DefaultHttpCallback<RegisterResultModel>() {
                @Override
                public void onSuccess(String content, RegisterResultModel model, String url, boolean isCache) {
                    super.onSuccess(content, model, url, isCache);
                    // A response without a result shows the server's msg as a toast and leaves the
                    // page as it was.
                    if (model.getResult() != null) {
                        RegisterModel registerModel = model.getResult();
                        initPage(registerModel);
                        // Stores the profile fields and the raw JSON so that initDefautPage can
                        // restore the page offline. UpdateUserHead tells other RxBus subscribers
                        // that the avatar may have changed.
                        setPreMgr(registerModel);
                        MySharedPreferencesMgr.setString("sp_userInfo", content);
                        RxBus.getInstance().post(new UpdateUserHead());
                    } else {
                        showToast(model.msg);
                    }
                }

                @Override
                public void onFailure(Throwable error, String content, String url) {
                    super.onFailure(error, content, url);
                    initDefautPage();
                }

                @Override
                public void onNetWorkError(String url) {
                    super.onNetWorkError(url);
                    initDefautPage();
                    showToast("网络连接失败");
                }

                // Reads the black-card state in the finish callback instead of in each outcome
                // handler, so the prompt is refreshed however the request ends.
                @Override
                public void onFinish(String url) {
                    super.onFinish(url);
                    getUserBlackCardState();
                }
            });
        }
    }

    private void getUserBlackCardState() {
        isHasBuy = MySharedPreferencesMgr.getBoolean("sp_hasBuy", false);
        days = MySharedPreferencesMgr.getInt("sp_days", 0);
        blackCardEndTimeStr = MySharedPreferencesMgr.getString("sp_blackCardEndTimeStr", "");
        // Bought with 0 days left shows the expired or renew text. Otherwise it shows the end date
        // and the remaining count, e.g. days = 5 gives "剩余5天". Never bought hides the days line.
        if (isHasBuy) {
            if (days == 0) {
                tevBlackCardPrompt.setText("你的黑卡VIP已过期，立即续费");
                tevDays.setText("继续享受超值优惠");
                tevDays.setVisibility(View.VISIBLE);
            } else {
                tevBlackCardPrompt.setText("你的黑卡VIP有效期到" + blackCardEndTimeStr);
                tevDays.setText(String.format("剩余%s天", days));
                tevDays.setVisibility(View.VISIBLE);
            }
        } else {
            tevBlackCardPrompt.setText("一键开通黑卡VIP，好书好课任意听");
            tevDays.setVisibility(View.GONE);
        }
    }

    /**
     * True only when a card was bought and days is not 0; the result is passed to HistoryActivity.
     */
    private boolean isListen() {
        boolean isListen = true;
        if (isHasBuy) {
            if (days == 0) {
                isListen = false;
            } else {
                isListen = true;
            }
        } else {
            isListen = false;
        }
        return isListen;
    }

    @Event(R.id.rltBlackCard)
    private void toBackCard(View view) {
        BlackCardAdvActivity.goPage(fragmentContext);
    }

    /**
     * This handler and others on the page open their screen only when userId is set and not "0",
     * and open login otherwise; toWallet relies on ServiceLogicUtils.isLogin for that check.
     */
    @Event(R.id.rltWDGM)
    private void toWDGM(View view) {
        if (!TextUtils.isEmpty(userId) && !"0".equals(userId)) {
            MainBuyedActivity.goPage(fragmentContext);
        } else {
            JumpUtils.startLogin(getActivity());
        }
    }

    @Event(R.id.rltWallet)
    private void toWallet(View view) {
        if (ServiceLogicUtils.isLogin(getActivity())) {
            WalletActivity.goPage(getActivity(), 0);
        }
    }

    @Event(R.id.rltJFRW)
    private void toJFRW(View view) {
        if (!TextUtils.isEmpty(userId) && !"0".equals(userId)) {
            startActivity(new Intent(getContext(), BonusShowActivity.class));

        } else {
            JumpUtils.startLogin(getActivity());
        }
    }

    @Event(R.id.rltYHQ)
    private void toYHQ(View view) {
        MyCouponActivity.goPage(getActivity());
    }

    @Event(R.id.rltWDXZ)
    private void toWDXZ(View view) {
        DownloadedActivity.goPage(fragmentContext);
    }

    @Event(R.id.rltSST)
    private void toSST(View view) {
        ListenAnyTimeActivity.goPage(fragmentContext);
    }

    @Event(R.id.rltWDSC)
    private void toWDSC(View view) {
        if (!TextUtils.isEmpty(userId) && !"0".equals(userId)) {
            LikeActivity.goPage(fragmentContext);
        } else {
            JumpUtils.startLogin(getActivity());
        }
    }

    @Event(R.id.rltXXLS)
    private void toXXLS(View view) {
        if (!TextUtils.isEmpty(userId) && !"0".equals(userId)) {
            HistoryActivity.goPage(fragmentContext, isListen());
        } else {
            JumpUtils.startLogin(getActivity());
        }
    }

    @Event(R.id.rltYQHY)
    private void toYQHY(View view) {
        String uid = "";
        String text = "";
        String summary = "";
        String uri = "";
        String image = "";
        Bundle args = new Bundle();
        // Reads the id again from preferences instead of the userId field. A logged-out user
        // shares generic text and the base URL. A logged-in user shares a coupon link built from
        // the id, e.g. id "42" gives HTTP_URL + "coupons/42".
        uid = MySharedPreferencesMgr.getString("sp_userid", "0");
        if (TextUtils.isEmpty(uid) || "0".equals(uid)) {
            text = "可听，一款干货满满的学习神器，忍不住推荐给你！";
            summary = "随时随地，高效学习，陪你一起进步";
            uri = Http.HTTP_URL;
            args.putString("shareTitle", text);
            args.putString("shareSummary", summary);
            args.putString("shareImage", image);
            args.putString("shareUrl", uri);
        } else {
            text = "可听专属优惠券免费领取，购物享优惠";
            summary = "可听：随时随地，高效学习";
            uri = Http.HTTP_URL + "coupons/" + MySharedPreferencesMgr.getString("sp_userid", "0");

            args.putString("shareTitle", text);
            args.putString("shareSummary", summary);
            args.putString("shareImage", image);
            args.putString("shareUrl", uri);
        }
        // These arguments are the same for both branches; relationType "20" goes to ShareDialog1
        // with empty relation and audio ids.
        args.putBoolean("showHaibao", true);
        args.putString("relationId", "");
        args.putString("relationType", "20");
        args.putString("audioId", "");

        ShareDialog1.newInstance(args).show(getChildFragmentManager(), "AnchorDetail");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the UMShareAPI instance only while a context is still attached, because
        // getContext() can be null at this point.
        if (getContext() != null) {
            UMShareAPI.get(getContext()).release();
        }
    }

    @Event(value = {R.id.iv_user_icon, R.id.tevLoginText})
    private void rltLoginIcon_onClick(View view) {
        if (!TextUtils.isEmpty(userId) && !"0".equals(userId)) {
            startActivity(new Intent(getActivity(), PersonalActivity.class));
        } else {
            JumpUtils.startLogin(getActivity());
        }

    }

    /**
     * Copies the fetched profile into preference keys that other code reads; onResume and toYQHY
     * read sp_userid again from here.
     */
    private void setPreMgr(RegisterModel registerModel) {
        MySharedPreferencesMgr.setString("sp_userid", registerModel.getUSERID());
        MySharedPreferencesMgr.setString("sp_uname", registerModel.getUNAME());
        MySharedPreferencesMgr.setString("sp_sex", registerModel.getSex());
        MySharedPreferencesMgr.setString("sp_nickname", registerModel.getNICKNAME());
        MySharedPreferencesMgr.setString("sp_icon", registerModel.getICON());
        MySharedPreferencesMgr.setString("sp_mobile", registerModel.getMOBILE());
        MySharedPreferencesMgr.setString("sp_email", registerModel.getEMAIL());
        MySharedPreferencesMgr.setLong("sp_birthday", registerModel.getBIRTHDAY());
        MySharedPreferencesMgr.setString("sp_college", registerModel.getEDU_ID());
        MySharedPreferencesMgr.setString("sp_touzi", registerModel.getTYP_ID());
        MySharedPreferencesMgr.setString("sp_previous_login_time", registerModel.getPREVIOUS_LOGIN_TIME());
        MySharedPreferencesMgr.setBoolean("sp_isPass", registerModel.isPass());
    }

    /**
     * Fetches the free-listen list from the server. On success it caches the raw JSON under
     * GoodRecommend before showing it; on failure or a network error it falls back to that cache.
     */
    private void goodRecommend() {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        new GetApiUtil().get(fragmentContext, Http.HTTP_URL_NET + "AppCloudFmGood/GoodRecommend", params, new DefaultHttpCallback<GoodRecommendResultModel>() {
            @Override
            public void onSuccess(String content, GoodRecommendResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                if (model.getResult() != null) {
                    MySharedPreferencesMgr.setString("GoodRecommend", content);
                    List<GoodRecommendModel> list = model.getResult();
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
     * 加载本地缓存内容
     */
    private void loadSharePreferencesContent() {
        String goodRecommend = MySharedPreferencesMgr.getString("GoodRecommend", "");
        // An empty or result-less cache, or an empty list, leaves the grid showing its previous
        // data; goodRecommendList is replaced whenever the cache has a result.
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

    private void initListenView() {
        // Three columns, matching the pageSize of 3 used for the recommend request.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(fragmentContext, 3);
        listenAdapter = new ListenListAdapter(fragmentContext);
        view_recycler_listen.setLayoutManager(gridLayoutManager);
        view_recycler_listen.setAdapter(listenAdapter);
    }

    /**
     * Each call sets a new click listener that captures this list, so a click position always
     * indexes the list that is currently shown.
     */
    private void setListenContent(final List<GoodRecommendModel> list) {
        listenAdapter.setData(list);
        listenAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerViewAdapter.ViewHolder viewHolder, int position) {
                if (Util.isNotEmpty(list) && Util.isNotEmpty(list.get(position))) {
                    GoodRecommendModel viewModel = list.get(position);
                    // Records a hit of type "2" for the item's relation id before opening its
                    // detail page; the id is joined with "" to make a String.
                    new GetApi().addHits(fragmentContext, "2", viewModel.getRelationId() + "");
                    ListenDetailActivity.goPage(getActivity(), viewModel.getRelationId() + "");
                }
            }
        });
    }

    @Override
    protected Subscription subscribeEvents() {
        // Handles RxBus events on the main thread. A FreeListenEvent caches its content as the new
        // GoodRecommend JSON and shows its list. A BlackCardEvent re-reads the black-card
        // preferences into the prompt.
        return RxBus.getInstance().toObservable().observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        if (o instanceof FreeListenEvent) {
                            Log.e("gacmy", "freeListEvent");
                            FreeListenEvent event = (FreeListenEvent) o;
                            MySharedPreferencesMgr.setString("GoodRecommend", event.content);
                            List<GoodRecommendModel> list = event.list;
                            setListenContent(list);
                        } else if (o instanceof BlackCardEvent) {
                            LogUtil.e("=====426====>BlackCardEvent=" + o);
                            getUserBlackCardState();
                        }
                    }
                })
                .subscribe(RxBus.defaultSubscriber());
    }
}
