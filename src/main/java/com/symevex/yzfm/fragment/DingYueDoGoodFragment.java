/*
 * Loads one user's subscribed items of relation type "3" from the network, sorts them and shows
 * them in a RecyclerView that cannot scroll vertically. The first onCreateView inflates and
 * injects the views, then marks the fragment prepared and calls lazyLoad. lazyLoad runs its setup
 * at most once, and only when the fragment is prepared and visible. The request's success callback
 * fills the list, binds each row's price, promotion icon, free label and relative update time, and
 * makes a row click report a hit and open the detail screen. The helpers below turn second-based
 * timestamps into labels.
 */
package com.symevex.yzfm.fragment;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symevex.base.XLibraryLazyFragment;
import com.symevex.yzfm.R;
import com.symevex.yzfm.activity.jingxuan.ShengDuDetailActivity;
import com.symevex.yzfm.adapter.BaseViewHolder;
import com.symevex.yzfm.adapter.MultiItemTypeAdapter;
import com.symevex.yzfm.adapter.SingleItemTypeAdapter;
import com.symevex.yzfm.base.MyBaseProgressCallbackImpl;
import com.symevex.yzfm.bean.CartCountBean;
import com.symevex.yzfm.bean.ShengDuDoGoodBean;
import com.symevex.yzfm.http.YzfmHttpNetWork;
import com.symevex.yzfm.utils.SPUtils;
import com.symevex.yzfm.utils.ToastUtil;
import com.symevex.yzfm.view.RecyclerViewDivider;
import com.squareup.picasso.Picasso;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class DingYueDoGoodFragment extends XLibraryLazyFragment {

    /**
     * These fields are null until x.view().inject runs in the first onCreateView.
     */
    @ViewInject(R.id.do_good_recycler_view)
    RecyclerView do_good_recycler_view;
    @ViewInject(R.id.no_result_layout)
    LinearLayout no_result_layout;

    /**
     * Created in lazyLoad, so supportList must not be called before lazyLoad has run. Otherwise
     * addAll in the success callback has no list.
     */
    ArrayList<ShengDuDoGoodBean.DataBean> dataBeanArrayList;
    SingleItemTypeAdapter<ShengDuDoGoodBean.DataBean> singleItemTypeAdapter;
    /**
     * Read from SPUtils under the key "USERID", or "0" if nothing is stored.
     */
    String userID;
    /**
     * Set before the request starts, so a later visible call does not repeat the request even if
     * the first one failed.
     */
    protected boolean mHasLoadedOnce;
    protected boolean isPrepared;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in mMainView and reused when the fragment's view is created
        // again. Inflation and injection happen only once.
        if (mMainView == null) {
            mMainView = inflater.inflate(R.layout.fragment_dingyue_do_good, container, false);
            x.view().inject(this, mMainView);
            isPrepared = true;
            // Covers the case where the fragment is already visible when its view is first
            // created.
            lazyLoad();
        }
        //获取多布局父元素
        ViewGroup parent = (ViewGroup) mMainView.getParent();
        // A reused view that is still attached to its old parent cannot be returned and added
        // again. Android throws IllegalStateException for a child that already has a parent.
        if (parent != null) {
            parent.removeView(mMainView);
        }
        return mMainView;
    }

    @Override
    protected void lazyLoad() {
        // All three guards must pass: views injected, fragment visible, and no load done yet.
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }
        mHasLoadedOnce = true;
        dataBeanArrayList = new ArrayList<ShengDuDoGoodBean.DataBean>();
        // Vertical scrolling is turned off for this RecyclerView through its layout manager.
        LinearLayoutManager layout = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        do_good_recycler_view.setLayoutManager(layout);
        do_good_recycler_view.addItemDecoration(new RecyclerViewDivider(getActivity(), 0, 1, Color.parseColor("#eeeeee")));
        userID = SPUtils.getString("USERID", "0");
        supportList(userID, "3");      //  (userID, relationType)

    }

    public void supportList(String userID, String relationType) {
        // The callback is built with an empty progress message, and "0" is passed as the third
        // argument.
        YzfmHttpNetWork.supportShengAndTingshu(getActivity(), userID, "0", relationType, new MyBaseProgressCallbackImpl<ShengDuDoGoodBean>(getActivity(), "") {
            @Override
            public void onSuccess(ShengDuDoGoodBean result) {
                super.onSuccess(result);
                // A null result, null data or an empty list shows the empty layout and creates no adapter.
                if (result == null || result.getData() == null || result.getData().isEmpty()) {
                    no_result_layout.setVisibility(View.VISIBLE);
                    return;
                }
                // Appends to the list without clearing it, so the mHasLoadedOnce guard in lazyLoad
                // is what stops duplicates.
                dataBeanArrayList.addAll(result.getData());
                // Sorts descending by sortNo, and on a tie descending by editTime. For example,
                // sortNo 5 comes before 3, and with equal sortNo an editTime of 1600 comes before
                // 1500. Both fields are parsed with Integer.parseInt on every comparison, so a
                // non-numeric or oversized value throws NumberFormatException inside onSuccess.
                Collections.sort(dataBeanArrayList, new Comparator<ShengDuDoGoodBean.DataBean>() {
                    @Override
                    public int compare(ShengDuDoGoodBean.DataBean o1, ShengDuDoGoodBean.DataBean o2) {
                        int cluesResult = 0; // 相等为0
                        if (Integer.parseInt(o1.getSortNo()) > Integer.parseInt(o2.getSortNo())) { // 如果本身大于对比值，返回-1,放置前面
                            cluesResult = -1;
                        } else if (Integer.parseInt(o1.getSortNo()) == Integer.parseInt(o2.getSortNo())) {
                            if (Integer.parseInt(o1.getEditTime()) > Integer.parseInt(o2.getEditTime())) {
                                cluesResult = -1;
                            } else if (Integer.parseInt(o1.getEditTime()) == Integer.parseInt(o2.getEditTime())) {
                                cluesResult = 0;
                            } else {
                                cluesResult = 1;
                            }
                        } else {
                            cluesResult = 1;
                        }
                        return cluesResult; // 返回1  本身小于对比值_放置后面
                    }
                });
                // The adapter is built over the same list instance that was just sorted.
                singleItemTypeAdapter = new SingleItemTypeAdapter<ShengDuDoGoodBean.DataBean>(getActivity(), R.layout.item_shengdu_list, dataBeanArrayList) {

                    @Override
                    protected void convert(BaseViewHolder holder, ShengDuDoGoodBean.DataBean dataBean, int position) {
                        TextView shengdu_title = (TextView) holder.getView(R.id.shengdu_title);
                        TextView shengdu_summary = (TextView) holder.getView(R.id.shengdu_summary);
                        TextView shengdu_price = (TextView) holder.getView(R.id.shengdu_price);
                        ImageView shengdu_icon = (ImageView) holder.getView(R.id.shengdu_icon);
                        TextView shengdu_edittime = (TextView) holder.getView(R.id.shengdu_edittime);
                        ImageView promotionType_txt = (ImageView) holder.getView(R.id.promotionType_txt);
                        TextView promotionType_txt_txt = (TextView) holder.getView(R.id.promotionType_txt_txt);
                        shengdu_edittime.setVisibility(View.VISIBLE);
                        shengdu_title.setText(dataBean.getName());
                        // The tag holds listenId, which the click handler reads back.
                        shengdu_title.setTag(dataBean.getListenId());
                        if (dataBean.getSummary() != null) {
                            shengdu_summary.setText(dataBean.getSummary());
                        } else {
                            shengdu_summary.setText("暂无描述");
                        }
                        //声度时间控制(1 30天, 2 90天, 3 半年, 4 年)
                        String zhouqi = null;
                        // When orderTime is none of "1" to "4", zhouqi stays null, and string
                        // concatenation prints it as "null" after the slash.
                        if (dataBean.getOrderTime().equalsIgnoreCase("1")) {
                            zhouqi = "30天";
                        } else if (dataBean.getOrderTime().equalsIgnoreCase("2")) {
                            zhouqi = "90天";
                        } else if (dataBean.getOrderTime().equalsIgnoreCase("3")) {
                            zhouqi = "半年";
                        } else if (dataBean.getOrderTime().equalsIgnoreCase("4")) {
                            zhouqi = "年";
                        }
                        // Always shows two decimals. For example, a price of 9.9 is shown as
                        // "¥9.90/30天".
                        DecimalFormat format = new DecimalFormat("0.00");
                        //判断价格促销
                        if (shengdu_price.getTag() == null) {
                            shengdu_price.setTag(shengdu_price.getTextColors());
                        }
                        shengdu_price.setTextColor((ColorStateList) shengdu_price.getTag());
                        shengdu_price.getPaint().setFlags(shengdu_price.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                        // Promotion "2" shows selfPrice in grey with strike-through and the free
                        // icon. Promotion "1" shows price with the favorable icon. Any other value
                        // shows price only.
                        if (dataBean.getPromotionType().equals("2")) {
                            promotionType_txt.setVisibility(View.VISIBLE);
                            shengdu_price.setText("¥" + format.format(Double.valueOf(dataBean.getSelfPrice()))
                                    + "/" + zhouqi);
                            shengdu_price.setTextColor(Color.parseColor("#c9c9c9"));
                            promotionType_txt.setImageResource(R.mipmap.home_free);
                            shengdu_price.getPaint().setFlags(shengdu_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        } else if (dataBean.getPromotionType().equals("1")) {  // 优惠价
                            promotionType_txt.setVisibility(View.VISIBLE);
                            String price = dataBean.getPrice();
                            shengdu_price.setText("¥" + format.format(Double.valueOf(price))
                                    + "/" + zhouqi);    //优惠价
                            promotionType_txt.setImageResource(R.mipmap.home_favorable);
                        } else {
                            String price = dataBean.getPrice();
                            shengdu_price.setText("¥" + format.format(Double.valueOf(price))
                                    + "/" + zhouqi);
                        }
                        // Runs after the promotion branch, so for free items it overrides the
                        // promotion icon by hiding it and showing the text label instead.
                        if (dataBean.getIsFree().equals("1")) {               //如果是免费声度,隐藏促销标签,显示免费文字
                            promotionType_txt.setVisibility(View.GONE);
                            promotionType_txt_txt.setVisibility(View.VISIBLE);
                            promotionType_txt.setImageResource(R.mipmap.shengdu_free);
                        }

                        // getStrTime throws on a non-numeric editTime. The exception is printed
                        // and the label keeps whatever text it had.
                        try {                          // 更新时间
                            shengdu_edittime.setText(getStrTime(dataBean.getEditTime()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // fit() scales the image to the ImageView's size, and default_icon is
                        // shown while loading and on error.
                        Picasso.with(getActivity())
                                .load(dataBean.getThumb())
                                .fit()
                                .error(R.mipmap.default_icon)
                                .placeholder(R.mipmap.default_icon)
                                .into(shengdu_icon);
                    }
                };
                do_good_recycler_view.setAdapter(singleItemTypeAdapter);
                singleItemTypeAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
                        // The listenId is taken from the clicked row's title tag, set in convert,
                        // rather than looked up by position.
                        String listenId = ((TextView) view.findViewById(R.id.shengdu_title)).getTag().toString();
                        // The hit is reported as type "3" before the detail activity is started
                        // with the same listenId.
                        hits("3", listenId);
                        Intent intent = new Intent(getActivity(), ShengDuDetailActivity.class);
                        intent.putExtra("listenId", listenId);
                        startActivity(intent);
                    }

                    @Override
                    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
                        return false;
                    }
                });
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // The toast is shown after the base callback's own error handling.
                ToastUtil.makeText(getActivity(), "服务器开小差了....");
            }
        });
    }

    /**
     * cc_time is a count of seconds since the epoch. For example, if it is 3 hours 20 minutes old,
     * days is 0 and hours is 3, giving "3小时前更新". If it is 45 minutes old, hours is 0 and the
     * result is "45分钟前更新". Anything more than one day old is shown as a month-day date.
     */
    public String getStrTime(String cc_time) throws Exception {
        String re_StrTime = null;
        // SimpleDateFormat uses the device's default time zone for both format and parse, so the
        // round trip stays consistent.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long lcc_time = Long.valueOf(cc_time);
        // The formatted round trip drops the sub-second part, so updated is whole seconds.
        re_StrTime = df.format(new Date(lcc_time * 1000L));
        Date updated = df.parse(re_StrTime);
        Date now = new Date(System.currentTimeMillis());
        long diff = now.getTime() - updated.getTime();
        // Integer division truncates, so each unit keeps only the whole part after the larger
        // units are subtracted.
        long days = diff / (1000 * 60 * 60 * 24);
        long hours = (diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        long minutes = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60)) / (1000 * 60);
        // With days equal to 1, the label gives the day count.
        if (days > 1) {
            return timet(cc_time) + "更新";
        } else if (days == 1) {
            return days + "天前更新";
        } else if (hours > 0 && hours < 24) {
            return hours + "小时前更新";
        } else if (minutes < 60) {
            return minutes + "分钟前更新";
        } else return days + "天" + hours + "小时" + minutes + "分";
    }

    /**
     * Formats seconds since the epoch as month and day. The value is parsed with Integer.parseInt,
     * so it must fit in an int or NumberFormatException is thrown.
     */
    public String timet(String time) {
        SimpleDateFormat sdr = new SimpleDateFormat("MM月dd日");
        @SuppressWarnings("unused")
        long lcc_time = Long.valueOf(time);
        int i = Integer.parseInt(time);
        // Multiplying by 1000L promotes i to long, so the millisecond value does not overflow an
        // int.
        String times = sdr.format(new Date(i * 1000L));
        return times;
    }

    /**
     * Sends a hit report for the given type and id with a loading message. The success callback
     * does nothing beyond the base handling.
     */
    public void hits(String type, String id) {
        YzfmHttpNetWork.hits(getActivity(), type, id, new MyBaseProgressCallbackImpl<CartCountBean>(getActivity(), "正在加载中...") {
            @Override
            public void onSuccess(CartCountBean result) {
                super.onSuccess(result);
            }
        });
    }

    /**
     * Converts seconds to a zero-padded minutes:seconds string. For example, 125 gives m = 2 and s
     * = 5, which becomes "02:05". Minutes of 100 or more print all their digits.
     */
    private String duration2Time(int duration) {
        int m = duration / 60;
        int s = duration - m * 60;
        return (m < 10 ? ("0" + m) : ("" + m)) + ":" + (s < 10 ? ("0" + s) : ("" + s));
    }
}
