/*
 * Shows the detail screen of one book list and lets the user buy it, add single items to the cart,
 * claim it through membership, or play its audio. Each onResume reloads the detail through
 * getData, converts the reply into bookDetailModel and hands it to showContent. showContent fills
 * the title, cover, item list and recommendation grid, then calls updatePrice, which sets needBuy
 * and must run first. When buying is needed, getBlackCardGoodStatus picks the buttons from
 * goodStatus, memberStatus and blackAuth, and in most branches asks for coupons; that reply
 * reveals the content. A countdown timer shows the remaining promotion time and reprices the book
 * when it runs out.
 */
package com.symevex.yzfm.module.booklistmodule.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.framework.adapter.BaseRecyclerViewAdapter;
import com.framework.adapter.OnItemClickListener;
import com.framework.base.MyApplication;
import com.framework.base.YZMagicUtils;
import com.framework.bean.BlackCardGoodModel;
import com.framework.event.AddCartEvent;
import com.framework.http.GetApiUtil;
import com.framework.http.Http;
import com.framework.http.impl.DefaultHttpCallback;
import com.framework.utils.DialogUtils;
import com.framework.utils.MySharedPreferencesMgr;
import com.framework.utils.Util;
import com.google.gson.Gson;
import com.symevex.yzfm.R;
import com.symevex.yzfm.ServiceLogicUtils;
import com.symevex.yzfm.bean.BlackGoodNumModel;
import com.symevex.yzfm.bean.CouponModel;
import com.symevex.yzfm.bean.ListenDetailModel;
import com.symevex.yzfm.bean.ListenVoiceBaseModel;
import com.symevex.yzfm.http.GetApi;
import com.symevex.yzfm.module.blackcardmodule.activity.BlackCardActivity;
import com.symevex.yzfm.module.booklistmodule.adapter.BookGridshowAdapter;
import com.symevex.yzfm.module.booklistmodule.adapter.BookListenListAdapter;
import com.symevex.yzfm.module.booklistmodule.convert.ConvertEntityToViewModel;
import com.symevex.yzfm.module.booklistmodule.viewmodel.BookAudioListModel;
import com.symevex.yzfm.module.booklistmodule.viewmodel.BookDetailModel;
import com.symevex.yzfm.module.booklistmodule.viewmodel.BookInGridModel;
import com.symevex.yzfm.module.booklistmodule.viewmodel.BooklistViewModel;
import com.symevex.yzfm.module.cartbuymodule.activity.SettlementActivity;
import com.symevex.yzfm.module.common.model.GoodMessageModel;
import com.symevex.yzfm.module.couponmoudule.activity.GetCouponActivity;
import com.symevex.yzfm.module.listendetailmodule.activity.ListenDetailActivity;
import com.symevex.yzfm.module.loginmodule.activity.LoginActivity;
import com.symevex.yzfm.resultmodel.BlackGoodNumResultModel;
import com.symevex.yzfm.resultmodel.BookAudioListResultModel;
import com.symevex.yzfm.resultmodel.BookDetailResultModel;
import com.symevex.yzfm.resultmodel.DataStringResultModel;
import com.symevex.yzfm.resultmodel.DetailCouponResultModel;
import com.symevex.yzfm.view.CustomCountDownTimer;
import com.symevex.yzfm.view.ShareDialog1;
import com.squareup.picasso.Picasso;
import com.albenex.fmplayer.RxBus;
import com.albenex.fmplayer.data.model.Audio;
import com.albenex.fmplayer.data.model.PlayList;
import com.albenex.fmplayer.data.source.db.LiteOrmHelper;
import com.albenex.fmplayer.ui.main.MinPlayActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.util.DensityUtil;

/**
 * Inherits the player state and helpers used by getBookAudioList and the listen button:
 * playAudioId, playIndex, mPlayer, playListNow and goToPlayPage.
 */
public class BookDetailActivity extends MinPlayActivity implements View.OnClickListener {
    /**
     * Simple name of the runtime class, passed to LoginActivity.goPage as the caller tag whenever
     * a purchase action needs a login first.
     */
    private final String TAG = getClass().getSimpleName();

    RecyclerView view_recycler_book;
    RecyclerView view_recycler_like;
    TextView tv_title;
    TextView tv_content;

    TextView tv_count;
    TextView detail_money;
    TextView detail_origprice;
    TextView text_hour;
    TextView text_minute;
    TextView text_sec;
    ImageView item_thumb;
    LinearLayout layout_limit;
    TextView text_limit;
    TextView tv_onekeybuy;
    TextView detail_blackCard_receive;
    TextView detail_blackCard;
    TextView detail_listen;
    LinearLayout layout_detail_onekeybuy;
    RelativeLayout layout_detail_blackCard_receive;
    LinearLayout layout_detail_blackCard;
    RelativeLayout layout_detail_listen;
    TextView tevBgBlackcard_listen;

    LinearLayout layout_content;
    LinearLayout layout_net_error;
    TextView net_retry;

    BookListenListAdapter adapter;
    BookGridshowAdapter recomendAdapter;
    /**
     * Read again from shared preferences on every onResume, defaulting to "0". The buy,
     * add-to-cart and one-key-buy handlers treat an empty value or "0" as not logged in and open
     * the login page instead.
     */
    String userId = "";
    /**
     * Taken from the "id" intent extra in onCreate. goPage(Context, String) skips the extra when
     * the id is empty, so the field then holds whatever getStringExtra returns for a missing key.
     */
    String bookId = "";
    /**
     * Null until the first reply that carries a result. A later empty reply keeps the previous
     * model, so the page goes on showing the last good content.
     */
    BookDetailModel bookDetailModel;
    /**
     * At most one timer is kept: startCountDown stops the current one before replacing it, and
     * onDestroy stops it so no tick touches views after the page is gone.
     */
    CustomCountDownTimer timeCount;
    /**
     * Recomputed by every updatePrice call. It is false for free books and for the limitfree
     * promotion. showContent reads it right after updatePrice to choose between the membership
     * button logic and the plain listen button.
     */
    boolean needBuy = true;

    RelativeLayout rl_coupon;

    TextView tv_coupon;

    View view_line;

    /**
     * Holds the last non-empty cover URL seen by showContent and is sent to settlement as "icon"
     * by the one-key-buy button. An empty URL leaves the previous value in place.
     */
    String icon;

    /**
     * Copies the whole bundle into the intent. onCreate reads only the "id" and "banner" extras
     * from it.
     */
    public static void goPage(Context context, Bundle bd) {
        Intent intent = new Intent(context, BookDetailActivity.class);
        if (bd != null)
            intent.putExtras(bd);
        context.startActivity(intent);
    }

    public static void goPage(Context context, String bookId) {
        Intent intent = new Intent(context, BookDetailActivity.class);
        if (Util.isNotEmpty(bookId))
            intent.putExtra("id", bookId);
        context.startActivity(intent);
    }

    private boolean banner = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setShowPlay(false);
        super.onCreate(savedInstanceState);
        bookId = getIntent().getStringExtra("id");
        banner = getIntent().getBooleanExtra("banner", false);
        showHeadLayout();
        setHead_title("");

        setHeadRightShareIcon(R.mipmap.draft_share_icon);
        // Only builds the views and listeners. The first data request happens in onResume, which
        // runs after onCreate, so the page loads on its first resume and reloads on every later
        // one.
        initView();
    }

    private void initView() {
        // setPageView inflates the layout into the page body and returns the root view, which is
        // then used for every findViewById below.
        View view = setPageView(R.layout.activity_bookdetail);
        view_recycler_book = (RecyclerView) view.findViewById(R.id.view_recycler_book);
        view_recycler_like = (RecyclerView) view.findViewById(R.id.view_recycler_like);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_content = (TextView) view.findViewById(R.id.tv_content);

        tv_count = (TextView) view.findViewById(R.id.tv_count);
        detail_money = (TextView) view.findViewById(R.id.detail_money);
        detail_origprice = (TextView) view.findViewById(R.id.detail_origprice);
        text_hour = (TextView) view.findViewById(R.id.text_hour);
        text_minute = (TextView) view.findViewById(R.id.text_minute);
        text_sec = (TextView) view.findViewById(R.id.text_sec);
        item_thumb = (ImageView) view.findViewById(R.id.item_thumb);
        layout_limit = (LinearLayout) view.findViewById(R.id.layout_limit);
        text_limit = (TextView) view.findViewById(R.id.text_limit);

        tv_onekeybuy = (TextView) view.findViewById(R.id.tv_onekeybuy);
        detail_blackCard_receive = (TextView) view.findViewById(R.id.detail_blackCard_receive);
        detail_blackCard = (TextView) view.findViewById(R.id.detail_blackCard);
        detail_listen = (TextView) view.findViewById(R.id.detail_listen);
        layout_detail_onekeybuy = (LinearLayout) view.findViewById(R.id.layout_detail_onekeybuy);
        layout_detail_blackCard_receive = (RelativeLayout) view.findViewById(R.id.layout_detail_blackCard_receive);
        layout_detail_blackCard = (LinearLayout) view.findViewById(R.id.layout_detail_blackCard);
        layout_detail_listen = (RelativeLayout) view.findViewById(R.id.layout_detail_listen);
        tevBgBlackcard_listen = (TextView) view.findViewById(R.id.tevBgBlackcard_listen);

        layout_detail_onekeybuy.setOnClickListener(this);
        layout_detail_blackCard_receive.setOnClickListener(this);
        layout_detail_blackCard.setOnClickListener(this);
        layout_detail_listen.setOnClickListener(this);
        // 内容
        layout_content = (LinearLayout) view.findViewById(R.id.layout_content);
        // 异常
        layout_net_error = (LinearLayout) view.findViewById(R.id.layout_net_error);
        net_retry = (TextView) view.findViewById(R.id.net_retry);

        // The content stays hidden but keeps its space until setDataVisible runs, which happens
        // once the button or coupon state for the book is settled.
        layout_content.setVisibility(View.INVISIBLE);
        LinearLayoutManager mgr = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        adapter = new BookListenListAdapter(this);
        view_recycler_book.setAdapter(adapter);
        view_recycler_book.setLayoutManager(mgr);

        view_line = view.findViewById(R.id.view_line);
        rl_coupon = (RelativeLayout) view.findViewById(R.id.rl_coupon);
        view.findViewById(R.id.rl_coupon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mListCoupon is filled only by a getDetailCoupon reply that has entries, so a tap
                // before any coupons arrive does nothing.
                if (isNotEmpty(mListCoupon)) {
                    GetCouponActivity.goPage(BookDetailActivity.this, "4", bookId);
                }
            }
        });
        tv_coupon = (TextView) view.findViewById(R.id.tv_coupon);
        // The coupon row starts hidden and is shown only by a coupon reply that carries at least
        // one coupon.
        showCoupon(false);
        /**
         * adapter重写接口
         */
        adapter.setListener(new BookListenListAdapter.OnListenItemClick() {
            @Override
            public void onBuyClick(int position, ListenDetailModel voiceModel) {

                // An empty userId or "0" means nobody is logged in, so the user is sent to login
                // and the settlement page is not opened.
                if (Util.isEmpty(userId) || userId.equals("0")) {
                    LoginActivity.goPage(mContext, TAG);
                } else {
                    Bundle bundle = new Bundle();
                    List<GoodMessageModel> modelList = new ArrayList<>();
                    // A single item is wrapped as a one-element GoodMessageModel list with type
                    // "2" and serialized with Gson under "goodlist". "paymoney" carries that
                    // item's cart price.
                    GoodMessageModel goodMessageModel = new GoodMessageModel(voiceModel.getListenOrAudioId(), "2");
                    modelList.add(goodMessageModel);
                    String goodlist = new Gson().toJson(modelList);
                    bundle.putString("goodlist", goodlist);
                    bundle.putFloat("paymoney", voiceModel.getPriceInCart());
                    bundle.putString("actFrom", "1");
                    bundle.putString("fromTag", "book");
                    bundle.putString("icon", voiceModel.getThumb());
                    bundle.putString("bookName", "可听听书：" + voiceModel.getShowTitle());
                    SettlementActivity.goPage(mContext, bundle);
                }

            }

            @Override
            public void onAddCart(int position, ListenDetailModel model) {
                if (Util.isEmpty(userId) || userId.equals("0")) {
                    LoginActivity.goPage(mContext, TAG);
                } else {
                    // The item's category id is sent as the relation type of the cart request.
                    addCart(model.getListenOrAudioId(), model.getCatId());
                }
            }

            @Override
            public void onAddedToast(int position, ListenDetailModel model) {
                showToast("已经加入过了哦");
            }

            @Override
            public void onRemoveCart(int position, ListenDetailModel model) {
                // Only lowers the shared MyApplication.cartNum counter and shows a toast. This
                // method sends no request of its own.
                MyApplication.cartNum--;
                showToast("从购物车移除成功");
            }

            @Override
            public void onListenItemClick(int position, ListenDetailModel model) {
                // Records a hit for the item with type "2" before opening its own detail page.
                new GetApi().addHits(mContext, "2", model.getListenOrAudioId());
                ListenDetailActivity.goPage(mContext, model.getListenOrAudioId());
            }
        });

        // Two grid columns share the screen width minus 45dp, and each image keeps a 157:97 ratio.
        // For example, a 1080px screen at density 3 loses 135px, giving imgW = 945/2 = 472 and
        // imgH = 472*97/157 = 291 with integer division.
        int mWidth = DensityUtil.getScreenWidth();
        final int imgW = (mWidth - DensityUtil.dip2px(45)) / 2;
        final int imgH = imgW * 97 / 157;

        GridLayoutManager gridMgr = new GridLayoutManager(mContext, 2);
        recomendAdapter = new BookGridshowAdapter(mContext, imgW, imgH);
        view_recycler_like.setLayoutManager(gridMgr);
        view_recycler_like.setAdapter(recomendAdapter);
        recomendAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerViewAdapter.ViewHolder viewHolder, int position) {
                // The position indexes bookDetailModel's grid list, which is the same list
                // showContent gives to recomendAdapter, so adapter positions and list indexes
                // match.
                if (Util.isNotEmpty(bookDetailModel) && Util.isNotEmpty(bookDetailModel.getBookInGridModels())) {
                    String bookId = bookDetailModel.getBookInGridModels().get(position).id;
                    // Opens a new instance of this screen for the recommended book, stacked on top
                    // of the current one.
                    BookDetailActivity.goPage(mContext, bookId);
                }
            }
        });

        rightShareClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing needs a loaded model. Before the first successful load it only shows a
                // toast.
                if (bookDetailModel == null) {
                    showToast("分享失败:无分享内容");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("shareTitle", "可听APP：" + bookDetailModel.getBook().getmTitle());
                bundle.putString("shareSummary", bookDetailModel.getBook().getmDes());
                bundle.putString("shareImage", bookDetailModel.getBook().getThumbIcon());
                // The share link is Http.HTTP_URL followed by shareBook with this book's id and
                // state=2.
                bundle.putString("shareUrl", Http.HTTP_URL + "shareBook?bookId=" + bookDetailModel.getBook().getId() + "&state=2");

                bundle.putString("relationId", bookDetailModel.getBook().getId());
                bundle.putString("relationType", "4");
                bundle.putString("preType", ServiceLogicUtils.getPreType(BookDetailActivity.this, ServiceLogicUtils.TYPE_BOOK) + "");
                ShareDialog1.newInstance(bundle).show(getSupportFragmentManager(), "BookDetail");
            }
        });
        //再次加载
        net_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry button shows the progress dialog itself, because getData only
                // dismisses it in its callbacks and does not show it.
                DialogUtils.showProgressDialogWithMessage(mContext, "数据加载中");
                getData();
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Re-reading the user id on each resume means a login finished on another screen takes
        // effect here. The reload that follows also refreshes the button state after a purchase or
        // claim done elsewhere.
        userId = MySharedPreferencesMgr.getString("sp_userid", "0");
        DialogUtils.showProgressDialogWithMessage(this, "数据加载中");
        if (mContext != null) {
            // Reports a page view through YZMagicUtils, using the activity's class name and the
            // page label.
            YZMagicUtils.pageBrowse(mContext, mContext.getClass().getSimpleName(), "", "", "书单详情");
        }
        getData();
    }

    /**
     * Shared end point of every loading path: it dismisses the progress dialog, hides the error
     * panel and reveals the content.
     */
    private void setDataVisible() {
        DialogUtils.dismiss();
        layout_net_error.setVisibility(View.GONE);
        layout_content.setVisibility(View.VISIBLE);
    }

    private void getData() {
        new GetApi().getBookDetail(mContext, bookId, new DefaultHttpCallback<BookDetailResultModel>() {
            @Override
            public void onSuccess(String requestUrl, BookDetailResultModel data, String jsonString, boolean
                    isResponseCached) {
                super.onSuccess(requestUrl, data, jsonString, isResponseCached);
                // An empty result keeps the current content. bookDetailModel is only replaced when
                // a result is present.
                if (Util.isNotEmpty(data) && Util.isNotEmpty(data.getResult())) {
                    // ConvertEntityToViewModel turns the server entity into the view model.
                    // showContent then renders it and decides when the content becomes visible.
                    bookDetailModel = new ConvertEntityToViewModel().convert(data.getResult());
                    showContent();
                } else {
                    DialogUtils.dismiss();
                    // The error panel appears only when nothing has loaded yet. This path never
                    // changes the visibility of layout_content.
                    if (bookDetailModel == null) layout_net_error.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Throwable throwable, String msg, String requestUrl) {
                super.onFailure(throwable, msg, requestUrl);
                showToast(msg);
                //异常显示
                layout_net_error.setVisibility(View.VISIBLE);
                DialogUtils.dismiss();
                showCoupon(false);
            }

            @Override
            public void onNetWorkError(String requestUrl) {
                super.onNetWorkError(requestUrl);
                layout_net_error.setVisibility(View.VISIBLE);
                DialogUtils.dismiss();
            }

            @Override
            public void onFinish(String requestUrl) {
                super.onFinish(requestUrl);
            }
        });

    }

    private void showContent() {
        // Falls back to an empty model when none is set. getData only calls this method right
        // after assigning a converted result.
        if (bookDetailModel == null) bookDetailModel = new BookDetailModel();
        BooklistViewModel detailModel = bookDetailModel.getBook();

        tv_title.setText(detailModel.getmTitle());
        tv_content.setText(detailModel.getmDes());
        tv_count.setText(detailModel.getBookCount());

        String imgUrl = detailModel.getThumb();
        // Picasso shows the placeholder while the image loads and if loading fails. An empty URL
        // sets the placeholder directly and leaves icon unchanged.
        if (Util.isNotEmpty(imgUrl)) {
            icon = imgUrl;
            Picasso.with(mContext)
                    .load(imgUrl)
                    .placeholder(R.mipmap.placeholder_st)
                    .error(R.mipmap.placeholder_st)
                    .into(item_thumb);
        } else {
            item_thumb.setImageResource(R.mipmap.placeholder_st);
        }
        adapter.setData(bookDetailModel.getListenVolice());
        // The adapter gets the member status along with the items, so each row can adjust to the
        // user's membership.
        adapter.setMemberStatus(detailModel.getMemberStatus());
        recomendAdapter.setData(bookDetailModel.getBookInGridModels());

        // Must run before the needBuy check below, because updatePrice is what sets needBuy for
        // this book.
        updatePrice(detailModel);

        if (needBuy) {
            // Copies the book's goodStatus, memberStatus and blackAuth into a BlackCardGoodModel,
            // which getBlackCardGoodStatus uses to choose the visible buttons.
            BlackCardGoodModel blackCardGoodModel = new BlackCardGoodModel();

            blackCardGoodModel.setGoodStatus(detailModel.getGoodStatus());
            blackCardGoodModel.setMemberStatus(detailModel.getMemberStatus());
            blackCardGoodModel.setBlackAuth(detailModel.isBlackAuth());
            getBlackCardGoodStatus(blackCardGoodModel);
        } else {
            // Free or limit-free books skip the membership and coupon logic. Only the listen
            // button is shown, with white text and no badge, and the content is revealed at once.
            setDataVisible();
            showCoupon(false);
            layout_detail_onekeybuy.setVisibility(View.GONE);
            layout_detail_blackCard_receive.setVisibility(View.GONE);
            layout_detail_blackCard.setVisibility(View.GONE);
            layout_detail_listen.setVisibility(View.VISIBLE);
            tevBgBlackcard_listen.setVisibility(View.GONE);
            detail_listen.setTextColor(Color.parseColor("#ffffff"));
        }

    }

    private void updatePrice(BooklistViewModel voiceModel) {
        // isFree is checked before the promotion type, so a free book always shows as free with no
        // countdown, whatever its promotion.
        if (voiceModel.isFree() || voiceModel.getPromotionType() == ListenVoiceBaseModel.Promotion.limitfree) {
            needBuy = false;
        } else {
            needBuy = true;
        }

        // Resets the promotion area and the struck-through price first. A repeat call, such as the
        // one from the timer's onFinish, then cannot keep stale promotion text from an earlier
        // render.
        layout_limit.setVisibility(View.GONE);
        detail_origprice.setText("");
        detail_money.setTextColor(Color.parseColor("#ffa000"));
        if (voiceModel.isFree()) {
            detail_money.setText("免费");
            detail_money.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else if (voiceModel.getPromotionType() == ListenVoiceBaseModel.Promotion.none) {
            detail_money.setText(voiceModel.getShowPrice());
            detail_money.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else if (voiceModel.getPromotionType() == ListenVoiceBaseModel.Promotion.charge) {
            //限时折扣
            detail_money.setText(voiceModel.getShowPrice());
            detail_money.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            String oriPrice = voiceModel.getOriPrice();
            SpannableString spannableString = new SpannableString(oriPrice);
            // The strikethrough covers the whole original-price string, from index 0 to its
            // length.
            spannableString.setSpan(new StrikethroughSpan(), 0, oriPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            detail_origprice.setText(spannableString);
            detail_origprice.setTextColor(Color.parseColor("#bbbbbb"));
            layout_limit.setVisibility(View.VISIBLE);
            text_limit.setText("限时特惠");
            // Replaces any running countdown with one for the book's remaining promotion time.
            startCountDown(voiceModel.countDownTime());
        } else {
            //限免
            detail_money.setText("限免");
            detail_money.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            String oriPrice = voiceModel.getOriPrice();
            SpannableString spannableString = new SpannableString(oriPrice);
            spannableString.setSpan(new StrikethroughSpan(), 0, oriPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            detail_origprice.setText(spannableString);
            detail_origprice.setTextColor(Color.parseColor("#bbbbbb"));
            layout_limit.setVisibility(View.VISIBLE);
            text_limit.setText("限时免费");
            startCountDown(voiceModel.countDownTime());
        }
    }

    private void addCart(String relationId, String relationType) {
        // The progress dialog is dismissed in onFinish, not in onSuccess or onFailure.
        DialogUtils.showProgressDialogWithMessage(this, "数据加载中");
        new GetApi().cartAdd(mContext, userId, relationId, relationType, new DefaultHttpCallback<DataStringResultModel>() {
            @Override
            public void onSuccess(String requestUrl, DataStringResultModel data, String jsonString, boolean
                    isResponseCached) {
                super.onSuccess(requestUrl, data, jsonString, isResponseCached);
                showToast("加入购物车成功");
                // On success the shared cart counter goes up, and an AddCartEvent carrying the
                // item id is posted on RxBus so other listeners can react to the new cart item.
                MyApplication.cartNum++;
                RxBus.getInstance().post(new AddCartEvent(relationId));
            }

            @Override
            public void onFailure(Throwable throwable, String msg, String requestUrl) {
                super.onFailure(throwable, msg, requestUrl);
                showToast("加入购物车失败，请重试");
            }

            @Override
            public void onFinish(String requestUrl) {
                super.onFinish(requestUrl);
                DialogUtils.dismiss();
            }
        });
    }

    /**
     * 启动倒计时
     */
    private void startCountDown(long time) {
        // Stops the previous timer so two countdowns never write to the same hour, minute and
        // second fields.
        if (timeCount != null) timeCount.stop();
        timeCount = new CustomCountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Splits the remaining milliseconds into zero-padded parts. For example, 3,723,000
                // ms gives hour 1, minute 123,000/60,000 = 2 and second 3,000/1,000 = 3, shown as
                // 01:02:03. Hours are not wrapped at 24, so 90,000,000 ms shows 25.
                int hour = (int) (millisUntilFinished / (1000 * 60 * 60));
                int minute = (int) (millisUntilFinished % (1000 * 60 * 60) / (60 * 1000));
                int sec = (int) (millisUntilFinished % (60 * 1000) / (1000));
                text_hour.setText(String.format("%02d", hour));
                text_minute.setText(String.format("%02d", minute));
                text_sec.setText(String.format("%02d", sec));
            }

            @Override
            public void onFinish() {
                // When time runs out, the book's promotion type string is set to "0" and
                // updatePrice runs again, which recomputes needBuy and the price area. The button
                // area is not rebuilt by this call.
                bookDetailModel.getBook().setPromotionType("0");
                updatePrice(bookDetailModel.getBook());
            }
        };
        timeCount.start();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown before the activity goes away, so no further ticks update its views.
        if (timeCount != null) timeCount.stop();
        super.onDestroy();
    }


    /**
     * Fetches the book's audio list and merges each entry with the copy stored locally by audio
     * id. It then hands the list to the player, starting at the entry that is already playing or
     * at index 0.
     */
    private void getBookAudioList() {
        new GetApi().getAppBookListAudio(mContext, bookId, new DefaultHttpCallback<BookAudioListResultModel>() {
            @Override
            public void onSuccess(String requestUrl, BookAudioListResultModel data, String jsonString, boolean
                    isResponseCached) {
                super.onSuccess(requestUrl, data, jsonString, isResponseCached);
                if (Util.isNotEmpty(data) && Util.isNotEmpty(data.getResult()) && Util.isNotEmpty(data.getResult().getList())) {
                    int audioSize = data.getResult().getList().size();
                    int startIndex = 0;
                    for (int i = 0; i < audioSize; i++) {
                        if (data.getResult().getList().get(i) != null) {
                            Audio tempAudio = data.getResult().getList().get(i);
                            // A stored copy keeps the local state: play position, download
                            // progress and state, auto-rename and auto-resume flags, tag name and
                            // file paths. That state is copied onto the fresh server entry.
                            Audio temp = (LiteOrmHelper.getInstance().queryById(tempAudio.getAudioId(), Audio.class));
                            if (temp != null) {
                                tempAudio.setPlayLong(temp.getPlayLong());
                                tempAudio.downProgress = temp.downProgress;
                                tempAudio.setAutoRename(temp.isAutoRename());
                                tempAudio.setAutoResume(temp.isAutoResume());
                                tempAudio.setTagName(temp.getTagName());
                                tempAudio.downState = temp.downState;
                                tempAudio.setAudioLocalPath(temp.getAudioLocalPath());
                                tempAudio.setFileSavePath(temp.getFileSavePath());
                            } else {
                                String tagName = "";
                                // Without a stored copy, the tag name is built by joining the tag
                                // names, each followed by two spaces. Tags A and B give "A  B  ".
                                for (int j = 0; j < tempAudio.tags.size(); j++) {
                                    tagName += tempAudio.tags.get(j).tagName + "  ";
                                }
                                tempAudio.setTagName(tagName);
                            }
                            // The entry matching the player's current audio is marked as playing.
                            // playStatus becomes 1 while the player runs and 2 otherwise, and that
                            // index becomes the start index. If no entry matches, playback starts
                            // at 0, and if several match, the last one wins.
                            if (tempAudio.getAudioId() == playAudioId) {
                                tempAudio.isPlay = true;
                                if (mPlayer.isPlaying())
                                    tempAudio.playStatus = 1;
                                else
                                    tempAudio.playStatus = 2;
                                playIndex = i;
                                startIndex = i;
                            }
                        }
                    }
                    PlayList playList = new PlayList();
                    playList.addAudio(data.getResult().getList());
                    playListNow(playList, startIndex, "BookDetail");
                    // Remembers which book list is now loaded in the player. The listen button
                    // compares against this value to decide whether a reload is needed.
                    MySharedPreferencesMgr.setString("sp_bookId", bookId);
                } else {
                    // A reply with no result or an empty list loads nothing into the player and
                    // only asks the user to retry.
                    showToast("请重试");
                }
            }

            @Override
            public void onFailure(Throwable throwable, String msg, String requestUrl) {
                super.onFailure(throwable, msg, requestUrl);
                showToast(msg);
            }

            @Override
            public void onFinish(String requestUrl) {
                super.onFinish(requestUrl);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_detail_onekeybuy:
                if (Util.isEmpty(userId) || userId.equals("0")) {
                    LoginActivity.goPage(mContext, TAG);
                } else {
                    if (bookDetailModel != null) {
                        Bundle bundle = new Bundle();
                        List<GoodMessageModel> modelList = new ArrayList<>();
                        // The whole book is sent as a single GoodMessageModel with type "4",
                        // priced with the book's cart price. It uses the cover URL kept in icon.
                        GoodMessageModel goodMessageModel = new GoodMessageModel(bookId, "4");
                        modelList.add(goodMessageModel);
                        String goodlist = new Gson().toJson(modelList);
                        bundle.putString("goodlist", goodlist);
                        bundle.putFloat("paymoney", bookDetailModel.getBook().getPriceInCart());
                        bundle.putString("actFrom", "1");
                        bundle.putString("icon", icon);
                        bundle.putString("fromTag", "book");
                        bundle.putString("bookName", "可听书单：" + bookDetailModel.getBook().getName());
                        SettlementActivity.goPage(mContext, bundle);
                    }
                }
                break;
            case R.id.layout_detail_blackCard_receive:
                // Claims the book through the membership endpoint with type "4". The reply reloads
                // the page on success.
                gainGoodByMember(bookId, "4");
                break;
            case R.id.layout_detail_blackCard:
                BlackCardActivity.goPage(this);
                break;
            case R.id.layout_detail_listen:
                String currentBookId = MySharedPreferencesMgr.getString("sp_bookId", "");
                // If the player already holds this book's list, it simply opens the play page.
                // Otherwise the list is fetched and playback starts from getBookAudioList.
                if (bookId.equals(currentBookId)) {
                    goToPlayPage();
                } else {
                    getBookAudioList();
                }
                break;
        }
    }

    /**
     * 获取商品权限状态
     */
    private void getBlackCardGoodStatus(BlackCardGoodModel model) {
        // Hides all four action buttons first, so each branch below only has to show the ones it
        // needs.
        layout_detail_onekeybuy.setVisibility(View.GONE);
        layout_detail_blackCard_receive.setVisibility(View.GONE);
        layout_detail_blackCard.setVisibility(View.GONE);
        layout_detail_listen.setVisibility(View.GONE);

        // goodStatus is handled for 0, 1 and 2. Inside the 0 branch, memberStatus 0, 1 and 2 are
        // split further by blackAuth.
        switch (model.getGoodStatus()) {
            case 0:
                switch (model.getMemberStatus()) {
                    case 0:
                        /**
                         *非会员
                         */
                        if (model.isBlackAuth()) {
                            layout_detail_onekeybuy.setVisibility(View.VISIBLE);
                            layout_detail_blackCard.setVisibility(View.VISIBLE);
                            detail_blackCard.setText("开通黑卡免费听");
                            // The coupon request's reply, whether it succeeds or fails, calls
                            // setDataVisible. Every branch that asks for coupons therefore reveals
                            // the content only after that reply arrives.
                            getDetailCoupon("4", bookId);//获取优惠券
                        } else {
                            getDetailCoupon("4", bookId);//获取优惠券
                            layout_detail_onekeybuy.setVisibility(View.VISIBLE);
                            // Without black-card rights, one-key-buy is the only button and is
                            // restyled with a brown background and white text.
                            layout_detail_onekeybuy.setBackgroundResource(R.color.color_brownca5);
                            tv_onekeybuy.setTextColor(Color.parseColor("#ffffff"));
                        }
                        break;
                    case 1:
                        /**
                         *     正式会员
                         */
                        if (model.isBlackAuth()) {
                            // A member whose black card covers this book sees only the free claim
                            // button. Coupons are hidden and the content is revealed at once.
                            showCoupon(false);
                            setDataVisible();
                            //已开通权限的会员，显示免费领取
                            layout_detail_blackCard_receive.setVisibility(View.VISIBLE);
                        } else {
                            getDetailCoupon("4", bookId);//初始化优惠券数据
                            layout_detail_onekeybuy.setVisibility(View.VISIBLE);
                            layout_detail_onekeybuy.setBackgroundResource(R.color.color_brownca5);
                            tv_onekeybuy.setTextColor(Color.parseColor("#ffffff"));
                        }
                        break;
                    case 2:
                        /**
                         *            黑卡过期
                         */
                        if (model.isBlackAuth()) {
                            getDetailCoupon("4", bookId);//获取优惠券
                            layout_detail_onekeybuy.setVisibility(View.VISIBLE);
                            layout_detail_blackCard.setVisibility(View.VISIBLE);
                            // Expired card with rights: the buy button is shown next to a renewal
                            // button that opens BlackCardActivity.
                            detail_blackCard.setText("黑卡过期,去续费");
                        } else {
                            getDetailCoupon("4", bookId);//初始化优惠券数据
                            layout_detail_onekeybuy.setVisibility(View.VISIBLE);
                            layout_detail_onekeybuy.setBackgroundResource(R.color.color_brownca5);
                            tv_onekeybuy.setTextColor(Color.parseColor("#ffffff"));
                        }
                        break;
                }
                break;
            case 1:
                /**
                 *显示听全部
                 */
                showCoupon(false);
                setDataVisible();
                layout_detail_listen.setVisibility(View.VISIBLE);
                tevBgBlackcard_listen.setVisibility(View.GONE);
                detail_listen.setTextColor(Color.parseColor("#ffffff"));
                break;
            case 2:

                // For goodStatus 2, expired members and non-members get the buy button and
                // coupons, while members with status 1 get the listen button.
                if (model.getMemberStatus() == 2) {
                    /**
                     *            黑卡过期
                     */
                    if (model.isBlackAuth()) {
                        getDetailCoupon("4", bookId);//获取优惠券
                        layout_detail_onekeybuy.setVisibility(View.VISIBLE);
                        layout_detail_blackCard.setVisibility(View.VISIBLE);
                        detail_blackCard.setText("黑卡过期,去续费");
                    } else {
                        getDetailCoupon("4", bookId);//初始化优惠券数据
                        layout_detail_onekeybuy.setVisibility(View.VISIBLE);
                        layout_detail_onekeybuy.setBackgroundResource(R.color.color_brownca5);
                        tv_onekeybuy.setTextColor(Color.parseColor("#ffffff"));
                    }
                } else if (model.getMemberStatus() == 1) {
                    /**
                     *     正式会员
                     */
                    showCoupon(false);
                    setDataVisible();

                    layout_detail_listen.setVisibility(View.VISIBLE);
                    // Unlike goodStatus 1, this listen button shows the black-card badge and uses
                    // dark text.
                    tevBgBlackcard_listen.setVisibility(View.VISIBLE);
                    detail_listen.setTextColor(Color.parseColor("#333333"));
                } else {
                    //非会员
                    getDetailCoupon("4", bookId);//初始化优惠券数据
                    layout_detail_onekeybuy.setVisibility(View.VISIBLE);
                    layout_detail_onekeybuy.setBackgroundResource(R.color.color_brownca5);
                    tv_onekeybuy.setTextColor(Color.parseColor("#ffffff"));
                }
                break;
        }
    }

    View.OnClickListener receiveListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            gainGoodByMember(bookId, "4");
        }
    };

    private void blackGetGoodNum(String relationId, String relationType) {
        Map<String, String> params = new HashMap<>();
        params.put("relationId", relationId);
        params.put("relationType", relationType);

        new GetApiUtil().get(this,
                Http.HTTP_URL_NET + "CloudWaterOrder/BlackGetGoodNum"
                , params, new DefaultHttpCallback<BlackGoodNumResultModel>() {
                    @Override
                    public void onSuccess(String requestUrl, BlackGoodNumResultModel data, String jsonString, boolean isResponseCached) {
                        super.onSuccess(requestUrl, data, jsonString, isResponseCached);
                        BlackGoodNumModel blackGoodNumModel = data.getResult();
                        if (blackGoodNumModel != null) {
                            String dialogContent = String.format("你还能免费领取%s个书单", blackGoodNumModel.getGetNum());
                            DialogUtils.showBlackCardReceiveDialog(BookDetailActivity.this, receiveListener, dialogContent);
                        }
                    }

                    @Override
                    public void onNetWorkError(String requestUrl) {
                        super.onNetWorkError(requestUrl);

                        layout_net_error.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFailure(Throwable throwable, String msg, String requestUrl) {
                        super.onFailure(throwable, msg, requestUrl);

                        layout_net_error.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFinish(String requestUrl) {
                        super.onFinish(requestUrl);
                    }
                });
    }

    /**
     * Posts the claim request with the relation id and type. A reply with data reports the result
     * and reloads through getData so the buttons reflect the claim. A null reply only reports
     * failure.
     */
    private void gainGoodByMember(String relationId, String relationType) {
        Map<String, String> params = new HashMap<>();
        params.put("relationId", relationId);
        params.put("relationType", relationType);

        new GetApiUtil().post(this,
                Http.HTTP_URL_NET + "CloudWaterOrder/GainGoodByMember"
                , params, new DefaultHttpCallback<DataStringResultModel>() {
                    @Override
                    public void onSuccess(String requestUrl, DataStringResultModel data, String jsonString, boolean isResponseCached) {
                        super.onSuccess(requestUrl, data, jsonString, isResponseCached);
                        if (data == null) {
                            showToast("领取失败");
                        } else {
                            // The claim counts as successful only when the returned data string
                            // equals "true". Comparing from the literal side also covers a null
                            // value.
                            showToast(("true".equals(data.data)) ? "领取成功" : "领取失败");
                            getData();
                        }
                    }

                    @Override
                    public void onNetWorkError(String requestUrl) {
                        super.onNetWorkError(requestUrl);
                        layout_net_error.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFailure(Throwable throwable, String msg, String requestUrl) {
                        super.onFailure(throwable, msg, requestUrl);
                        // A failed claim shows the error panel. onFinish then dismisses any
                        // progress dialog.
                        layout_net_error.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFinish(String requestUrl) {
                        super.onFinish(requestUrl);
                        DialogUtils.dismiss();

                    }
                });
    }

    /**
     * Replaced only by a coupon reply that carries entries. When a reply has none, the coupon row
     * is hidden instead and the list is left as it was.
     */
    List<CouponModel> mListCoupon = new ArrayList<>();

    /**
     * Showing the row also reveals the page content. Hiding it only hides the row and its divider
     * line.
     */
    private void showCoupon(boolean isShow) {
        if (isShow) {
            view_line.setVisibility(View.VISIBLE);
            rl_coupon.setVisibility(View.VISIBLE);
            setDataVisible();
        } else {
            view_line.setVisibility(View.GONE);
            rl_coupon.setVisibility(View.GONE);
        }
    }

    /**
     * Requests the coupons for the given type and id, which are passed after the callback. Every
     * outcome ends in setDataVisible, so this reply is what reveals the page for the branches that
     * call it.
     */
    private void getDetailCoupon(String type, final String id) {
        new GetApi().getDetailConpoun(this, new DefaultHttpCallback<DetailCouponResultModel>() {
            @Override
            public void onSuccess(String requestUrl, DetailCouponResultModel data, String jsonString, boolean isResponseCached) {
                super.onSuccess(requestUrl, data, jsonString, isResponseCached);
                if (data == null || isEmpty(data.getResult())) {
                    showCoupon(false);
                    setDataVisible();
                } else {
                    showCoupon(true);
                    setDataVisible();
                    mListCoupon.clear();
                    mListCoupon.addAll(data.getResult());
                    // The label shows the number of coupons returned, so a reply with three
                    // coupons reports 3.
                    tv_coupon.setText("当前有" + data.getResult().size() + "张优惠券");
                }
            }

            @Override
            public void onFailure(Throwable throwable, String msg, String requestUrl) {
                super.onFailure(throwable, msg, requestUrl);
                // A failed coupon request still reveals the page, just without the coupon row.
                showCoupon(false);
                setDataVisible();
            }
        }, type, id);
    }
}
