/*
 * Shows one of two course lists in a single RecyclerView, chosen by the "type" extra: 1 is the hot
 * ranking and 2 is the limited-free list. The network is checked once in onCreate; without a
 * connection only the no-wifi layout shows and nothing is fetched. The hot ranking loads once,
 * with pull gestures turned off. The free list wires pull-to-refresh and load-more, and both
 * re-request the list from page 1. Each successful response clears the backing list, refills it,
 * and installs a fresh adapter and click listener. A tap records a hit through hits() and opens a
 * detail activity chosen by catId.
 */
package com.symevex.yzfm.activity.discovery;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.symevex.util.XActivityUtils;
import com.symevex.yzfm.R;
import com.symevex.yzfm.activity.jingxuan.ShengDuDetailActivity;
import com.symevex.yzfm.activity.jingxuan.YunZhangTingShuDetailActivity;
import com.symevex.yzfm.adapter.BaseViewHolder;
import com.symevex.yzfm.adapter.MultiItemTypeAdapter;
import com.symevex.yzfm.adapter.SingleItemTypeAdapter;
import com.symevex.yzfm.base.BaseActivity;
import com.symevex.yzfm.base.MyBaseProgressCallbackImpl;
import com.symevex.yzfm.bean.CartCountBean;
import com.symevex.yzfm.bean.FreeBean;
import com.symevex.yzfm.bean.HotRankBean;
import com.symevex.yzfm.http.YzfmHttpNetWork;
import com.symevex.yzfm.utils.NetworkUtils;
import com.symevex.yzfm.view.CustomTitleBar;
import com.symevex.yzfm.view.PDRefreshLayout;
import com.symevex.yzfm.view.PDRefreshListener;
import com.symevex.yzfm.view.RecyclerViewDivider;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 描述 热门排行/限免
 */
@ContentView(R.layout.activity_hot_rank_layout)
public class HotRankActivity extends BaseActivity {

    @ViewInject(R.id.ctb_title)
    CustomTitleBar ctbTitle;

    @ViewInject(R.id.no_wifi_layout)
    RelativeLayout no_wifi_layout;

    @ViewInject(R.id.rv_hotrank)
    RecyclerView rvHotrank;

    @ViewInject(R.id.tips_layout)
    RelativeLayout tips_layout;

    @ViewInject(R.id.tips)
    TextView tips;

    @ViewInject(R.id.refresh)
    PDRefreshLayout refresh;

    /**
     * Backing list for the hot-ranking adapter; it is cleared and refilled on each response.
     */
    ArrayList<HotRankBean.DataBean> voiceBeanArrayList;
    /**
     * Backing list for the free-list adapter, refilled the same way.
     */
    ArrayList<FreeBean.DataBean.ListBean> freeList;

    SingleItemTypeAdapter<HotRankBean.DataBean> voiceBeanSingleItemTypeAdapter;

    SingleItemTypeAdapter<FreeBean.DataBean.ListBean> freeAdapter;

    /**
     * This is 0 when the extra is missing, in which case no title is set and initView fetches
     * nothing.
     */
    int type;// 1热门排行 2限免

    /**
     * Kept as a field so the refresh callbacks can switch stackFromEnd.
     */
    LinearLayoutManager ms;

    /**
     * Never changed in this class; paging is done by growing pageSize, so every request starts at
     * page 1.
     */
    int page = 1;
    /**
     * Grows by 10 on each load-more and is never reset, so a later pull-to-refresh asks for the
     * grown size.
     */
    int pageSize = 10;

    boolean isMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Titles and empty-state texts are picked here; any type other than 1 or 2 keeps the
        // layout's defaults.
        type = getIntent().getIntExtra("type", 0);
        if (type == 1) {
            ctbTitle.setTitle_text("热门排行");
            tips.setText("暂无数据，快去看看其它内容吧 ");
        } else if (type == 2) {
            ctbTitle.setTitle_text("限免");
            tips.setText("暂无限免，快去看看其它内容吧 ");
        }
        // The only connectivity check; the no-wifi screen does not retry by itself.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            no_wifi_layout.setVisibility(View.VISIBLE);
            tips.setVisibility(View.GONE);
        } else {
            no_wifi_layout.setVisibility(View.GONE);
            tips.setVisibility(View.VISIBLE);
            initView();
        }
    }

    private void initView() {
        voiceBeanArrayList = new ArrayList<>();
        freeList = new ArrayList<>();
        ms = new LinearLayoutManager(this);
        ms.setOrientation(LinearLayoutManager.VERTICAL);
        rvHotrank.setLayoutManager(ms);
        rvHotrank.addItemDecoration(new RecyclerViewDivider(HotRankActivity.this, 0, 1, Color.parseColor("#eeeeee")));
        if (1 == type) {// 热门排行
            // The hot ranking is a single fetch, so both pull gestures are turned off.
            refresh.setLoadMoreState(false);
            refresh.setRefreshState(false);
            getHotRankData();
        } else if (2 == type) {// 限免
            refresh.setHeadHeight(300);
            refresh.setFootHeight(150);
            refresh.setRefreshListener(new PDRefreshListener() {
                @Override
                public void onRefresh() {
                    super.onRefresh();
                    // Makes the refreshed list lay out from its first item again.
                    ms.setStackFromEnd(false);
                    getFreeData();
                }

                @Override
                public void onLoadMore() {
                    super.onLoadMore();
                    isMore = true;
                    // Load-more re-fetches the whole list, 10 items longer: pageSize goes 10 → 20
                    // → 30 while page stays 1, so the second load-more asks for items 1–30.
                    pageSize += 10;
                    getFreeData();
                }

                @Override
                public void onFinishRefresh() {
                    super.onFinishRefresh();
                    // After a refresh the list is anchored at the top.
                    ms.setStackFromEnd(false);
                }

                @Override
                public void onFinishLoadMore() {
                    super.onFinishLoadMore();
                    // The adapter is replaced on every response, so the list is laid out from its
                    // end, where the newly fetched items are, instead of jumping back to the first
                    // row.
                    ms.setStackFromEnd(true);
                }
            });
            getFreeData();
        }
    }

    private void getHotRankData() {
        // This callback is built with a context and a loading message, unlike the free-list
        // request.
        YzfmHttpNetWork.getHots(this, pageSize, page, new MyBaseProgressCallbackImpl<HotRankBean>(this, "正在加载中...") {
            @Override
            public void onStarted() {
                super.onStarted();
            }

            @Override
            public void onSuccess(HotRankBean hotRankBean) {
                super.onSuccess(hotRankBean);
                // Stops any refresh indicator once the response arrives.
                refresh.setRefreshing(false);
                if (hotRankBean != null) {
                    // If getData() is null, the branch below hides the list and shows the empty
                    // tips; a null bean leaves the screen unchanged.
                    if (hotRankBean.getData() != null) {
                        if (voiceBeanArrayList != null) {
                            voiceBeanArrayList.clear();
                        }
                        if (hotRankBean.getData() != null) {
                            voiceBeanArrayList.addAll(hotRankBean.getData());
                        }
                        // A new adapter is built on every response and bound to the refilled list.
                        voiceBeanSingleItemTypeAdapter = new SingleItemTypeAdapter<HotRankBean.DataBean>(HotRankActivity.this, R.layout.item_hot_rank, voiceBeanArrayList) {
                            @Override
                            protected void convert(BaseViewHolder holder, HotRankBean.DataBean dataBean, int position) {
                                // Any exception while binding, for example from a null field, is
                                // swallowed, so the row stays as far as it was bound.
                                try {
                                    TextView tvName = holder.getView(R.id.tv_name);
                                    // The listenId is stored on the name view so the click
                                    // listener can read it back from the tapped row.
                                    tvName.setTag(dataBean.getListenId());
                                    if (dataBean.getName() != null) {
                                        tvName.setText(dataBean.getName());
                                    } else {
                                        tvName.setText("暂无标题");
                                    }
                                    TextView tvDescription = holder.getView(R.id.tv_description);
                                    if (dataBean.getSummary() != null) {
                                        tvDescription.setText(Html.fromHtml(dataBean.getSummary()));
                                    } else {
                                        tvDescription.setText("暂无描述");
                                    }
                                    ImageView iv_rank = holder.getView(R.id.iv_rank);
                                    // Medal images appear only when there are more than three
                                    // items. With five items, positions 0, 1 and 2 show the medals
                                    // and positions 3 and 4 are hidden. With three or fewer items,
                                    // the image's visibility is left unchanged.
                                    if (voiceBeanArrayList.size() > 3) {
                                        iv_rank.setVisibility(View.GONE);
                                        if (position == 0) {
                                            iv_rank.setImageResource(R.mipmap.rank_one);
                                            iv_rank.setVisibility(View.VISIBLE);
                                        }
                                        if (position == 1) {
                                            iv_rank.setImageResource(R.mipmap.rank_two);
                                            iv_rank.setVisibility(View.VISIBLE);
                                        }
                                        if (position == 2) {
                                            iv_rank.setImageResource(R.mipmap.rank_three);
                                            iv_rank.setVisibility(View.VISIBLE);
                                        }
                                        if (position == voiceBeanArrayList.size() - 1) {
                                            iv_rank.setVisibility(View.GONE);
                                        }
                                    }
                                    ImageView ivFree = holder.getView(R.id.iv_free);
                                    // Hidden first on every bind, because holders are reused; only
                                    // the promotion branches show it again.
                                    ivFree.setVisibility(View.GONE);
                                    TextView tvPrice = holder.getView(R.id.tv_price);
                                    String zhouqi = "";
                                    // orderTime maps to the period suffix: "1" is 30 days, "2" is
                                    // 90 days, "3" is half a year and "4" is a year. Any other
                                    // value leaves the suffix empty, and "0" means no "/" suffix
                                    // is added below.
                                    if (dataBean.getOrderTime().equalsIgnoreCase("1")) {
                                        zhouqi = "30天";
                                    } else if (dataBean.getOrderTime().equalsIgnoreCase("2")) {
                                        zhouqi = "90天";
                                    } else if (dataBean.getOrderTime().equalsIgnoreCase("3")) {
                                        zhouqi = "半年";
                                    } else if (dataBean.getOrderTime().equalsIgnoreCase("4")) {
                                        zhouqi = "年";
                                    }
                                    // On the first bind of a view, its original text colors are
                                    // saved in the tag. Each later bind restores them and clears
                                    // the strikethrough before the promotion styling is applied,
                                    // so a reused row does not keep a grey, struck-through price.
                                    if (tvPrice.getTag() == null) {
                                        tvPrice.setTag(tvPrice.getTextColors());
                                    }
                                    tvPrice.setTextColor((ColorStateList) tvPrice.getTag());
                                    tvPrice.setPaintFlags(tvPrice.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                                    // Promotion "2" shows selfPrice in grey with a strikethrough
                                    // and the free badge. For example, selfPrice "9.9" with
                                    // orderTime "2" gives "¥9.9/90天".
                                    if (dataBean.getPromotionType().equals("2")) {
                                        ivFree.setVisibility(View.VISIBLE);
                                        if (dataBean.getOrderTime().equalsIgnoreCase("0")) {
                                            tvPrice.setText("¥" + dataBean.getSelfPrice());
                                        } else {
                                            tvPrice.setText("¥" + dataBean.getSelfPrice() + "/" + zhouqi);
                                        }
                                        tvPrice.setTextColor(Color.parseColor("#c9c9c9"));
                                        ivFree.setImageResource(R.mipmap.home_free);
                                        tvPrice.setPaintFlags(tvPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                    } else if (dataBean.getPromotionType().equals("1")) {
                                        ivFree.setVisibility(View.VISIBLE);
                                        String price = dataBean.getSelfPrice();
                                        if (dataBean.getOrderTime().equalsIgnoreCase("0")) {
                                            tvPrice.setText("¥" + price);
                                        } else {
                                            tvPrice.setText("¥" + price + "/" + zhouqi);
                                        }
                                        ivFree.setImageResource(R.mipmap.home_favorable);
                                    } else {
                                        // Without a promotion, the list price is shown as-is, with
                                        // no badge.
                                        String price = dataBean.getPrice();
                                        if (dataBean.getOrderTime().equalsIgnoreCase("0")) {
                                            tvPrice.setText("¥" + price);
                                        } else {
                                            tvPrice.setText("¥" + price + "/" + zhouqi);
                                        }
                                    }
                                    TextView promotionType_txt_txt = holder.getView(R.id.promotionType_txt_txt);
                                    // When isFree is "1", the free label replaces the price;
                                    // neither view is switched back for other values here.
                                    if (dataBean.getIsFree().equals("1")) {
                                        promotionType_txt_txt.setVisibility(View.VISIBLE);
                                        tvPrice.setVisibility(View.GONE);
                                    }
                                    ImageView ivPhoto = holder.getView(R.id.iv_photo);
                                    // Picasso shows the default icon while loading and if the
                                    // thumbnail fails.
                                    Picasso.with(HotRankActivity.this).load(dataBean.getThumb()).error(R.mipmap.default_icon).placeholder(R.mipmap.default_icon).into(ivPhoto);
                                } catch (Exception e) {

                                }
                            }
                        };
                        // Setting a new adapter discards the previous one together with its click
                        // listener.
                        rvHotrank.setAdapter(voiceBeanSingleItemTypeAdapter);
                        voiceBeanSingleItemTypeAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
                                // Reads the listenId back from the tag set in convert.
                                String listenId = ((TextView) view.findViewById(R.id.tv_name)).getTag().toString();
                                // Every hot-ranking tap records a hit of type "2", whatever the
                                // item's catId.
                                hits("2", listenId);
                                // catId "2" opens YunZhangTingShuDetailActivity and "3" opens
                                // ShengDuDetailActivity; any other catId only records the hit.
                                if (voiceBeanArrayList.get(position).getCatId().equalsIgnoreCase("2")) {
                                    Intent intent = new Intent(HotRankActivity.this, YunZhangTingShuDetailActivity.class);
                                    intent.putExtra("listenId", listenId);
                                    startActivity(intent);
                                } else if (voiceBeanArrayList.get(position).getCatId().equalsIgnoreCase("3")) {
                                    Intent intent = new Intent(HotRankActivity.this, ShengDuDetailActivity.class);
                                    intent.putExtra("listenId", listenId);
                                    startActivity(intent);
                                }
                            }

                            @Override
                            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
                                return false;
                            }
                        });
                    } else {
                        refresh.setVisibility(View.GONE);
                        tips_layout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Reports a view of item `id` under category `type` to the server; the empty callback ignores
     * the response.
     */
    public void hits(String type, String id) {
        YzfmHttpNetWork.hits(this, type, id, new MyBaseProgressCallbackImpl<CartCountBean>() {
        });
    }

    private void getFreeData() {
        // Uses the shared page and pageSize, so load-more and refresh both re-request the full
        // grown list.
        YzfmHttpNetWork.getFree(this, pageSize, page, new MyBaseProgressCallbackImpl<FreeBean>() {
            @Override
            public void onSuccess(FreeBean hotRankBean) {
                super.onSuccess(hotRankBean);
                refresh.setRefreshing(false);
                if (hotRankBean != null) {
                    // A non-null list, even an empty one, takes the list branch; only a null list
                    // shows the empty tips.
                    if (hotRankBean.getData().getList() != null) {
                        if (freeList != null) {
                            // The list is cleared and refilled, never appended to; load-more works
                            // only because pageSize has grown.
                            freeList.clear();
                        }
                        freeList.addAll(hotRankBean.getData().getList());
                        freeAdapter = new SingleItemTypeAdapter<FreeBean.DataBean.ListBean>(HotRankActivity.this, R.layout.item_hot_rank, freeList) {
                            @Override
                            protected void convert(BaseViewHolder holder, FreeBean.DataBean.ListBean dataBean, int position) {
                                try {
                                    TextView tvName = holder.getView(R.id.tv_name);
                                    if (dataBean.getName() != null) {
                                        tvName.setText(dataBean.getName());
                                    } else {
                                        tvName.setText("暂无标题");
                                    }
                                    // The catId goes on the name view and the listenId on the
                                    // description view; the click listener reads both back.
                                    tvName.setTag(dataBean.getCatId());
                                    TextView tvDescription = holder.getView(R.id.tv_description);
                                    tvDescription.setTag(dataBean.getListenId());
                                    TextView tvPrice = holder.getView(R.id.tv_price);
                                    ImageView ivFree = holder.getView(R.id.iv_free);
                                    String zhouqi = "";
                                    if (dataBean.getOrderTime().equalsIgnoreCase("1")) {
                                        zhouqi = "30天";
                                    } else if (dataBean.getOrderTime().equalsIgnoreCase("2")) {
                                        zhouqi = "90天";
                                    } else if (dataBean.getOrderTime().equalsIgnoreCase("3")) {
                                        zhouqi = "半年";
                                    } else if (dataBean.getOrderTime().equalsIgnoreCase("4")) {
                                        zhouqi = "年";
                                    }
                                    // Prices are formatted to two decimals, so "9.9" becomes
                                    // "¥9.90"; a non-numeric price makes Double.valueOf throw,
                                    // which the catch below handles.
                                    DecimalFormat decimalFormat = new DecimalFormat("0.00");
                                    if (tvPrice.getTag() == null) {
                                        tvPrice.setTag(tvPrice.getTextColors());
                                    }
                                    tvPrice.setTextColor((ColorStateList) tvPrice.getTag());
                                    tvPrice.setPaintFlags(tvPrice.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                                    // Unlike the hot ranking, every branch here formats getPrice,
                                    // not selfPrice.
                                    if (dataBean.getPromotionType().equals("2")) {
                                        ivFree.setVisibility(View.VISIBLE);
                                        if (dataBean.getOrderTime().equalsIgnoreCase("0")) {
                                            tvPrice.setText("¥" + decimalFormat.format(Double.valueOf(dataBean.getPrice())));
                                        } else {
                                            tvPrice.setText("¥" + decimalFormat.format(Double.valueOf(dataBean.getPrice())) + "/" + zhouqi);
                                        }
                                        tvPrice.setTextColor(Color.parseColor("#c9c9c9"));
                                        tvPrice.setPaintFlags(tvPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                        ivFree.setImageResource(R.mipmap.home_free);
                                    } else if (dataBean.getPromotionType().equals("1")) {
                                        ivFree.setVisibility(View.VISIBLE);
                                        // Promotion "1" uses the normal text color with the
                                        // favorable badge.
                                        String price = dataBean.getPrice();
                                        // Promotion type "1" appends "/" and the period unless
                                        // orderTime is "0".
                                        if (dataBean.getOrderTime().equalsIgnoreCase("0")) {
                                            tvPrice.setText("¥" + decimalFormat.format(Double.valueOf(price)));
                                        } else {
                                            tvPrice.setText("¥" + decimalFormat.format(Double.valueOf(price)) + "/" + zhouqi);
                                        }
                                        ivFree.setImageResource(R.mipmap.home_favorable);
                                    } else {
                                        // Without a promotion, the price is shown with no period
                                        // suffix, whatever orderTime is.
                                        String price = dataBean.getPrice();
                                        tvPrice.setText("¥" + decimalFormat.format(Double.valueOf(price)));
                                    }
                                    TextView promotionType_txt_txt = holder.getView(R.id.promotionType_txt_txt);
                                    // The free label is shown, but the price stays visible, unlike
                                    // in the hot-ranking rows.
                                    if (dataBean.getIsFree().equals("1")) {
                                        promotionType_txt_txt.setVisibility(View.VISIBLE);
                                    }
                                    if (dataBean.getSummary() != null) {
                                        tvDescription.setText(Html.fromHtml(dataBean.getSummary()));
                                    } else {
                                        tvDescription.setText("暂无描述");
                                    }
                                    ImageView ivPhoto = holder.getView(R.id.iv_photo);
                                    Picasso.with(HotRankActivity.this).load(dataBean.getThumb()).error(R.mipmap.default_icon).placeholder(R.mipmap.default_icon).into(ivPhoto);
                                } catch (Exception e) {
                                    // Binding errors are logged and the row is left partly bound.
                                    e.printStackTrace();
                                }
                            }
                        };
                        rvHotrank.setAdapter(freeAdapter);
                        freeAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
                                // The catId and listenId come back from the tags set in convert.
                                String catId = ((TextView) view.findViewById(R.id.tv_name)).getTag().toString();
                                String listenId = ((TextView) view.findViewById(R.id.tv_description)).getTag().toString();
                                // Here the hit type follows catId ("2" or "3"), and other catIds
                                // neither record a hit nor navigate.
                                if (catId.equalsIgnoreCase("2")) {
                                    hits("2", listenId);
                                    Intent intent = new Intent(HotRankActivity.this, YunZhangTingShuDetailActivity.class);
                                    intent.putExtra("listenId", listenId);
                                    startActivity(intent);
                                } else if (catId.equalsIgnoreCase("3")) {
                                    hits("3", listenId);
                                    Intent intent = new Intent(HotRankActivity.this, ShengDuDetailActivity.class);
                                    intent.putExtra("listenId", listenId);
                                    startActivity(intent);
                                }
                            }

                            @Override
                            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
                                return false;
                            }
                        });
                    } else {
                        refresh.setVisibility(View.GONE);
                        tips_layout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * xUtils binds this method as the click handler of the title bar's left image.
     */
    @Event(value = {R.id.top_left_img}, type = View.OnClickListener.class)
    private void Click(View v) {
        switch (v.getId()) {
            case R.id.top_left_img:
                // Closes this screen through XActivityUtils.
                XActivityUtils.getInstance().popActivity(this);
                break;
        }
    }
}
