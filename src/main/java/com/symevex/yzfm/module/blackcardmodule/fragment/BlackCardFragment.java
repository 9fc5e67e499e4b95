/*
 * Drives the black card membership screen. Each resume scrolls to the top and requests the card
 * list. The reply either fills the status header and binds the list, or shows the error layout.
 * Tapping a row's action opens settlement with a one-item order, after a login check and a 500 ms
 * debounce. A successful BlackCardEvent from the bus reloads with isCallBack true; that reload
 * then shows a validity-range dialog, but only while mActivie says the view is still alive.
 */
package com.symevex.yzfm.module.blackcardmodule.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.framework.base.BaseFragment;
import com.framework.event.BlackCardEvent;
import com.framework.http.GetApiUtil;
import com.framework.http.Http;
import com.framework.http.impl.DefaultHttpCallback;
import com.framework.utils.BlackCardDialogUtils;
import com.framework.utils.DialogUtils;
import com.framework.utils.Util;
import com.framework.view.ObservableScrollView;
import com.google.gson.Gson;
import com.symevex.yzfm.R;
import com.symevex.yzfm.bean.BlackCardModel;
import com.symevex.yzfm.bean.CardModel;
import com.symevex.yzfm.module.blackcardmodule.activity.BlackCardAdvActivity;
import com.symevex.yzfm.module.blackcardmodule.adapter.BlackCardlistAdapter;
import com.symevex.yzfm.module.cartbuymodule.activity.SettlementActivity;
import com.symevex.yzfm.module.common.model.GoodMessageModel;
import com.symevex.yzfm.resultmodel.BlackCardResultModel;
import com.symevex.yzfm.utils.JumpUtils;
import com.albenex.fmplayer.RxBus;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

@ContentView(R.layout.fragment_black_card)
public class BlackCardFragment extends BaseFragment {


    @ViewInject(R.id.view_recycler)
    private RecyclerView view_recycler;

    @ViewInject(R.id.blackcard_scrollview)
    ObservableScrollView blackcard_scrollview;
    @ViewInject(R.id.tevDays)
    TextView tevDays;
    @ViewInject(R.id.tevBlackCardEndTimeStr)
    TextView tevBlackCardEndTimeStr;
    @ViewInject(R.id.rltEndTimeAndDays)
    RelativeLayout rltEndTimeAndDays;
    @ViewInject(R.id.imvBlackCard)
    ImageView imvBlackCard;
    @ViewInject(R.id.tevts)
    TextView tevts;
    @ViewInject(R.id.tevjs)
    TextView tevjs;
    @ViewInject(R.id.tevsd)
    TextView tevsd;
    @ViewInject(R.id.tevjpk)
    TextView tevjpk;
    @ViewInject(R.id.tevqd)
    TextView tevqd;
    @ViewInject(R.id.tevhy)
    TextView tevhy;
    @ViewInject(R.id.tevzsb)
    TextView tevzsb;
    @ViewInject(R.id.layout_net_error)
    LinearLayout layout_net_error;
    @ViewInject(R.id.tvblackVIPTitle)
    TextView tvblackVIPTitle;

    /**
     * Time of the last action tap, used for the debounce. It starts at 0 so the first tap always
     * passes.
     */
    private long lastTimeClick=0;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set once views are ready and cleared in onDestroyView; it gates the post-payment dialog
        // so it is not shown on a dead view.
        mActivie=true;
        initView();
    }

    private void initView() {
        // Each label is bolded while keeping its current typeface family.
        if (tevjs!=null){
            tevjs.setTypeface(tevjs.getTypeface(), Typeface.BOLD);
            tevts.setTypeface(tevts.getTypeface(), Typeface.BOLD);
        }
        if (tevsd!=null){
            tevsd.setTypeface(tevsd.getTypeface(), Typeface.BOLD);
        }

        if (tevjpk!=null){
            tevjpk.setTypeface(tevjpk.getTypeface(), Typeface.BOLD);
        }
        if (tevqd!=null){
            tevqd.setTypeface(tevqd.getTypeface(), Typeface.BOLD);
        }
        if (tevhy!=null){
            tevhy.setTypeface(tevhy.getTypeface(), Typeface.BOLD);
        }
        if (tevzsb!=null){
            tevzsb.setTypeface(tevzsb.getTypeface(), Typeface.BOLD);
        }

        if (tvblackVIPTitle!=null){
            tvblackVIPTitle.setTypeface(tvblackVIPTitle.getTypeface(), Typeface.BOLD);
        }

        // Both content and error views start hidden; the first response decides which one appears.
        blackcard_scrollview.setVisibility(View.GONE);
        layout_net_error.setVisibility(View.GONE);

        // A span count of 1 lays the cards out as a single column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(fragmentContext,1);
        view_recycler.setLayoutManager(gridLayoutManager);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Resetting the scroll before reloading means each return to the screen starts at the top.
        blackcard_scrollview.scrollTo(0,0);
        // false means ordinary resumes never show the purchase dialog.
        getData(false);

    }

    private boolean mActivie;
    @Event(R.id.tevVIP)
    private void tevVIPClick(View view){
        BlackCardAdvActivity.goPage(getActivity());
    }

    @Event(R.id.tevDiscount)
    private void tevDiscountClick(View view){
        BlackCardAdvActivity.goPage(getActivity());
    }

    @Event(R.id.btnRteryNet)
    private void retryNet(View view){
        // Retry reuses onResume's scroll-reset and reload steps.
        onResume();
    }

    private void getData(final boolean isCallBack) {
        // The progress dialog opened here is closed in onFinish.
        DialogUtils.showProgressDialogWithMessage(fragmentContext, "数据加载中");
        new GetApiUtil().get(fragmentContext, Http.HTTP_URL_NET + "AppBlackCard/GetBlackCardList", new DefaultHttpCallback<BlackCardResultModel>() {

            @Override
            public void onSuccess(String content, BlackCardResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                // Skips all UI work if the fragment has lost its activity by the time the response
                // arrives. A null result shows the server message and leaves the views as they
                // were.
                if (getActivity()!=null){
                    if (model.getResult()!=null){
                        initBlackCard(model.getResult(),isCallBack);
                    }else {
                        showToast(model.msg);
                    }
                }
            }

            @Override
            public void onFailure(Throwable error, String content, String url) {
                super.onFailure(error, content, url);
                // Failure and network error are handled the same way: a toast, content hidden,
                // error layout shown with its retry button.
                showToast("网络连接失败");
                blackcard_scrollview.setVisibility(View.GONE);
                layout_net_error.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNetWorkError(String url) {
                super.onNetWorkError(url);
                showToast("网络连接失败");
                blackcard_scrollview.setVisibility(View.GONE);
                layout_net_error.setVisibility(View.VISIBLE);
            }
            @Override
            public void onFinish(String url) {
                super.onFinish(url);
                DialogUtils.dismiss();
            }

        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mActivie=false;
    }

    private void initBlackCard(BlackCardModel blackCardModel,boolean isCallBack) {
        blackcard_scrollview.setVisibility(View.VISIBLE);
        layout_net_error.setVisibility(View.GONE);
        // For a buyer, 0 days shows the expired text. Any other count shows the end date and, for
        // example, 12 days becomes "剩余12天". Non-buyers have the whole date row hidden.
        if (blackCardModel.iSHasBuy()){
            imvBlackCard.setImageResource(R.mipmap.bg_blackcard_vip_empty);
            rltEndTimeAndDays.setVisibility(View.VISIBLE);
            int days=blackCardModel.getDays();
            if (days==0){
                tevBlackCardEndTimeStr.setText("您的黑卡VIP已到期，立即续费");
                tevDays.setText("继续享受超值优惠");
            }else {
                tevBlackCardEndTimeStr.setText("您的黑卡VIP有效期到"+blackCardModel.getBlackCardEndTimeStr());
                tevDays.setText(String.format("剩余%s天",days));
            }

        }else {
            imvBlackCard.setImageResource(R.mipmap.bg_blackcard_vip);
            rltEndTimeAndDays.setVisibility(View.GONE);
        }


        // The list is rebuilt on every load, so the renew/activate label follows the latest
        // purchase state.
        bindBlackCardList(blackCardModel);

        // The 1000L factor scales the times into milliseconds as a long. A begin time of
        // 1,700,000,000 multiplied by an int 1000 would overflow int, but the long literal keeps
        // the product exact.
        if (isCallBack&&mActivie){//如果支付成功并且目前页面任存活
            String startDateAndEndDate=String.format("有效期%s—%s",
                    Util.getFormatTime(blackCardModel.getBlackCardBeginTime()*1000L,"yyyy.MM.dd"),
                    Util.getFormatTime(blackCardModel.getBlackCardEndTime()*1000L,"yyyy.MM.dd"));
            BlackCardDialogUtils blackCardDialogUtils = new BlackCardDialogUtils();
            blackCardDialogUtils.showBlackCardDialog(fragmentContext,startDateAndEndDate);
        }
    }

    private void bindBlackCardList(final BlackCardModel blackCardModel) {
        // A new adapter is created each time, carrying the purchase flag from this response.
        BlackCardlistAdapter blackCardlistAdapter = new BlackCardlistAdapter(fragmentContext,blackCardModel.iSHasBuy());
        blackCardlistAdapter.setData(blackCardModel.getCards());
        view_recycler.setAdapter(blackCardlistAdapter);
        blackCardlistAdapter.setListener(new BlackCardlistAdapter.OnListenItemClick() {
            @Override
            public void onTevRenewClick(int position, final CardModel model) {
                // lastTimeClick is updated even on ignored taps, so a burst keeps blocking. For
                // taps at 0, 300 and 600 ms, only the first passes, because each later tap comes
                // 300 ms after the previous one.
                if (System.currentTimeMillis()-lastTimeClick>500){
                    // An empty userId or "0" counts as not logged in; the login page opens and no
                    // order is built.
                    if (TextUtils.isEmpty(userId)||"0".equals(userId)){
                        JumpUtils.startLogin(getContext());
                        return;
                    }
                    if (model==null)return;
                    Bundle bundle = new Bundle();

                    // The chosen card goes into a one-element list, serialized to JSON for the
                    // goodlist key.
                    List<GoodMessageModel> modelList = new ArrayList<>();
                    GoodMessageModel goodMessageModel = new GoodMessageModel(model.getId(), "100");
                    modelList.add(goodMessageModel);
                    String goodlist=new Gson().toJson(modelList);

                    bundle.putString("goodlist",goodlist);
                    // The bundle carries the order list, amount, source tags and display name to
                    // SettlementActivity.
                    bundle.putFloat("paymoney",Float.valueOf(model.getPrice()));
                    bundle.putString("actFrom","1");
                    bundle.putString("fromTag","blackCard");
                    bundle.putString("bookName","可听黑卡VIP："+model.getName());
                    bundle.putBoolean("isShowToast",false);
                    SettlementActivity.goPage(fragmentContext,bundle);
                }
                lastTimeClick=System.currentTimeMillis();
            }

        });
    }

    @Override
    protected Subscription subscribeEvents() {
        // Events are observed on the main thread because getData touches views. Anything that is
        // not a BlackCardEvent, or one without isSuccess, is ignored.
        return RxBus.getInstance().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        if (o instanceof BlackCardEvent) {
                            BlackCardEvent blackEvent = (BlackCardEvent) o;
                            if (blackEvent.isSuccess){
                                // Passing true makes the reload show the validity dialog after the
                                // header refreshes.
                                getData(true);
                            }
                        }
                    }
                }).subscribe(RxBus.defaultSubscriber());
    }
}
