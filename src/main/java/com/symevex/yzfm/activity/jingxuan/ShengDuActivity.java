/*
 * Shows a list of voice items from YzfmHttpNetWork.getVoiceList in a RecyclerView inside a
 * pull-to-refresh layout, and opens ShengDuDetailActivity for a tapped row. onCreate wires the
 * refresh listener and layout manager, then calls getShengdu for the first batch. Pull-down and
 * load-more both call getShengdu again; load-more first widens pageSize by 10 while page stays 1.
 * Each successful non-empty response refills the shared list and installs a new adapter whose
 * convert binds price, promotion badge, free label, summary and a relative update time from
 * getStrTime and timet. A row click reads the listen id stored in the title's tag, reports it
 * through hits and starts the detail screen.
 */
package com.symevex.yzfm.activity.jingxuan;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.symevex.util.XActivityUtils;
import com.symevex.yzfm.R;
import com.symevex.yzfm.adapter.BaseViewHolder;
import com.symevex.yzfm.adapter.MultiItemTypeAdapter;
import com.symevex.yzfm.adapter.SingleItemTypeAdapter;
import com.symevex.yzfm.base.BaseActivity;
import com.symevex.yzfm.base.MyBaseProgressCallbackImpl;
import com.symevex.yzfm.bean.CartCountBean;
import com.symevex.yzfm.bean.ShengduBean;
import com.symevex.yzfm.http.YzfmHttpNetWork;
import com.symevex.yzfm.view.PDRefreshLayout;
import com.symevex.yzfm.view.PDRefreshListener;
import com.symevex.yzfm.view.RecyclerViewDivider;
import com.squareup.picasso.Picasso;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_shengdu_layout)
public class ShengDuActivity extends BaseActivity {
    @ViewInject(R.id.refresh)
    PDRefreshLayout refresh;
    @ViewInject(R.id.shengdu_recycle_view)
    RecyclerView shengdu_recycle_view;
    /**
     * Backing list handed to each new adapter; getShengdu replaces its contents on every non-empty
     * response.
     */
    ArrayList<ShengduBean.DataBean> dataBeanArrayList;
    LinearLayoutManager ms;
    SingleItemTypeAdapter<ShengduBean.DataBean> singleItemTypeAdapter;
    /**
     * Set by the refresh listener to choose between clearing and appending when a response
     * arrives.
     */
    private boolean isRefresh;
    /**
     * page never changes from 1; load-more grows pageSize instead, e.g. 10, then 20, then 30, so
     * each request asks for every row loaded so far.
     */
    int page = 1;
    int pageSize = 10;
    boolean isMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        refresh.setHeadHeight(300);
        refresh.setFootHeight(150);
        refresh.setRefreshListener(new PDRefreshListener() {
            @Override
            public void onRefresh() {
                super.onRefresh();
                ms.setStackFromEnd(false);
                isRefresh = true;
                getShengdu();
            }

            @Override
            public void onLoadMore() {
                super.onLoadMore();
                isRefresh = false;
                isMore = true;
                // Widen the single page instead of advancing page: with pageSize 10, the first
                // load-more requests 20 rows from page 1.
                pageSize += 10;
                getShengdu();
            }

            @Override
            public void onFinishRefresh() {
                super.onFinishRefresh();
                ms.setStackFromEnd(false);
            }

            @Override
            public void onFinishLoadMore() {
                super.onFinishLoadMore();
                // After a load-more the layout fills from the bottom so the last rows are in view,
                // since this layout manager refuses vertical scrolling; refresh resets it to fill
                // from the top.
                ms.setStackFromEnd(true);
            }
        });
        dataBeanArrayList = new ArrayList<>();
        // Vertical scrolling is turned off at the layout manager, so the RecyclerView itself never
        // scrolls.
        ms = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            //禁止RecyclerView滑动
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        ms.setOrientation(LinearLayoutManager.VERTICAL);
        shengdu_recycle_view.setLayoutManager(ms);
        shengdu_recycle_view.addItemDecoration(new RecyclerViewDivider(this, LinearLayoutManager.HORIZONTAL, 1, Color.parseColor("#eeeeee")));
        // Initial load; isRefresh is still false here, which makes no difference while the list is
        // empty.
        getShengdu();
    }

    /**
     * 声读
     */
    public void getShengdu() {
        YzfmHttpNetWork.getVoiceList(this, pageSize, page, true, new MyBaseProgressCallbackImpl<ShengduBean>() {
            @Override
            public void onSuccess(ShengduBean result) {
                super.onSuccess(result);
                // The refresh indicator is stopped on every success, including a null or empty
                // result, and those two cases leave the list and adapter as they were.
                refresh.setRefreshing(false);
                if (result != null) {
                    if (result.getData().size() > 0) {
                        if (isRefresh) {
                            dataBeanArrayList.clear();
                            dataBeanArrayList.addAll(result.getData());
                        } else {
                            dataBeanArrayList.addAll(result.getData());
                        }
                        // Whatever the branch above did, the list is then cleared and refilled
                        // with only this response's data, so it always mirrors the latest
                        // response; the widening pageSize is what makes load-more show more rows.
                        if (dataBeanArrayList != null) {
                            dataBeanArrayList.clear();
                        }
                        dataBeanArrayList.addAll(result.getData());
                        // A new adapter over the same list is built and set on each non-empty
                        // success.
                        singleItemTypeAdapter = new SingleItemTypeAdapter<ShengduBean.DataBean>(ShengDuActivity.this, R.layout.item_shengdu_list, dataBeanArrayList) {
                            @Override
                            protected void convert(BaseViewHolder holder, ShengduBean.DataBean dataBean, int pos) {
                                TextView shengdu_title = (TextView) holder.getView(R.id.shengdu_title);
                                TextView shengdu_summary = (TextView) holder.getView(R.id.shengdu_summary);
                                TextView shengdu_price = (TextView) holder.getView(R.id.shengdu_price);
                                ImageView shengdu_icon = (ImageView) holder.getView(R.id.shengdu_icon);
                                ImageView promotionType_txt = (ImageView) holder.getView(R.id.promotionType_txt);
                                TextView shengdu_edittime = (TextView) holder.getView(R.id.shengdu_edittime);
                                TextView promotionType_txt_txt = (TextView) holder.getView(R.id.promotionType_txt_txt);
                                shengdu_edittime.setVisibility(View.VISIBLE);
                                // Recycled views keep earlier styling, so the original price
                                // colours are cached in the tag on first bind and restored, and
                                // strike-through cleared, before the promotion rules apply.
                                if (shengdu_price.getTag() == null) {
                                    shengdu_price.setTag(shengdu_price.getTextColors());
                                }
                                shengdu_price.setTextColor((ColorStateList) shengdu_price.getTag());
                                shengdu_price.setPaintFlags(shengdu_price.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                                if (dataBean.getPromotionType().equals("2")) {
                                    promotionType_txt.setVisibility(View.VISIBLE);
                                    shengdu_price.setTextColor(Color.parseColor("#c9c9c9"));
                                    shengdu_price.setPaintFlags(shengdu_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中间横线
                                }
                                /*
                                *    1：是
                                     0：否
                                * */
                                if (dataBean.getIsFree().equals("1")) {
                                    promotionType_txt.setVisibility(View.VISIBLE);
                                    promotionType_txt.setImageResource(R.mipmap.shengdu_free);
                                }
                                try {
                                    // getEditTime is read as epoch seconds; a non-numeric value
                                    // only logs a stack trace and leaves the recycled view's
                                    // previous text.
                                    String times = getStrTime(dataBean.getEditTime());
                                    shengdu_edittime.setText(times);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // The listen id kept in the title's tag is read back by the click
                                // listener below.
                                shengdu_title.setTag(dataBean.getListenId());
                                shengdu_title.setText(dataBean.getName());
                                if (dataBean.getSummary() == null) {
                                    shengdu_summary.setText("暂无内容");
                                } else {
                                    shengdu_summary.setText(dataBean.getSummary());
                                }
                                // Order-time codes 1 to 4 map to a period label; any other code
                                // leaves zhouqi null, and string concatenation then prints "null"
                                // after the slash.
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
                                // Type "2" shows the regular price struck through in grey, type
                                // "1" shows selfPrice, and anything else shows the regular price.
                                if (dataBean.getPromotionType().equals("2")) {
                                    promotionType_txt.setVisibility(View.VISIBLE);
                                    shengdu_price.setText("¥" + dataBean.getPrice() + "/" + zhouqi);
                                    shengdu_price.setTextColor(Color.parseColor("#c9c9c9"));
                                    promotionType_txt.setImageResource(R.mipmap.home_free);
                                    shengdu_price.setPaintFlags(shengdu_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中间横线
                                } else if (dataBean.getPromotionType().equals("1")) {
                                    promotionType_txt.setVisibility(View.VISIBLE);
                                    String price = dataBean.getSelfPrice();
                                    shengdu_price.setText("¥" + price + "/" + zhouqi);
                                    promotionType_txt.setImageResource(R.mipmap.home_favorable);

                                } else {
                                    String price = dataBean.getPrice();
                                    shengdu_price.setText("¥" + price + "/" + zhouqi);
                                }
                                // A free item shows the text label and hides the image badge.
                                if (dataBean.getIsFree().equals("1")) {
                                    promotionType_txt_txt.setVisibility(View.VISIBLE);
                                    promotionType_txt.setVisibility(View.GONE);
                                    promotionType_txt.setImageResource(R.mipmap.shengdu_free);
                                }
                                Picasso.with(ShengDuActivity.this)
                                        .load(dataBean.getThumb())
                                        .fit()
                                        .error(R.mipmap.default_icon)
                                        .placeholder(R.mipmap.default_icon)
                                        .into(shengdu_icon);
                                // Set on the adapter at every bind; the listener does not depend
                                // on the row, as it reads the id from the clicked view.
                                singleItemTypeAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
                                        TextView titleView = (TextView) view.findViewById(R.id.shengdu_title);
                                        String listenId = titleView.getTag().toString();
                                        // Report the click with type "3", then open the detail
                                        // screen with the id under the extra key "listenId".
                                        hits("3", listenId);
                                        Intent intent = new Intent(ShengDuActivity.this, ShengDuDetailActivity.class);
                                        intent.putExtra("listenId", listenId);
                                        startActivity(intent);
                                    }

                                    @Override
                                    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
                                        return false;
                                    }
                                });

                            }
                        };
                        shengdu_recycle_view.setAdapter(singleItemTypeAdapter);
                    }
                }
            }


        });


    }

    /**
     * 点击
     */
    public void hits(String type, String id) {
        // The response is only passed to the base callback; nothing here uses it.
        YzfmHttpNetWork.hits(this, type, id, new MyBaseProgressCallbackImpl<CartCountBean>() {
            @Override
            public void onSuccess(CartCountBean result) {
                super.onSuccess(result);
            }
        });
    }

    /**
     * Turns an epoch-seconds string into a relative label: an age of 2 h 30 min (9,000,000 ms)
     * gives days 0 and hours 2, so "2小时前更新"; 45 min gives "45分钟前更新"; under a minute gives "刚刚更新".
     */
    public String getStrTime(String cc_time) throws Exception {
        String re_StrTime = null;

        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // 例如：cc_time=1291778220
        long lcc_time = Long.valueOf(cc_time);
        // Seconds are scaled to milliseconds in long arithmetic; formatting and parsing back
        // through sdf yields the same instant at one-second precision.
        re_StrTime = sdf.format(new Date(lcc_time * 1000L));


        Date updated = sdf.parse(re_StrTime);
        Date now = new Date(System.currentTimeMillis());
        // diff is negative for a timestamp in the future.
        long diff = now.getTime() - updated.getTime();
        // 86,400,000 ms per day fits in an int, so these constant products do not overflow before
        // they meet the long diff.
        long days = diff / (1000 * 60 * 60 * 24);

        long hours = (diff - days * (1000 * 60 * 60 * 24))
                / (1000 * 60 * 60);
        long minutes = (diff - days * (1000 * 60 * 60 * 24) - hours
                * (1000 * 60 * 60))
                / (1000 * 60);
        // An age of one or more full days shows a month/day date.
        if (days >= 1) {
            return timet(cc_time) + "更新";
        } else if (hours > 0 && hours < 24) {
            return hours + "小时前更新";
        } else if (minutes > 0) {
            return minutes + "分钟前更新";
        } else if (minutes == 0) {
            return "刚刚更新";
        } else {
            return days + "天" + hours + "小时" + minutes + "分";
        }

    }

    /**
     * 更新
     * 月日
     */
    public String timet(String time) {
        SimpleDateFormat sdr = new SimpleDateFormat("MM月dd日");
        Long.valueOf(time);
        // Parsed as an int, so a timestamp above Integer.MAX_VALUE throws NumberFormatException,
        // which the try block in convert catches; i * 1000L is computed in long.
        int i = Integer.parseInt(time);
        String times = sdr.format(new Date(i * 1000L));
        return times;

    }


    /**
     * xUtils binds this to clicks on top_left_img, which hand this activity to
     * XActivityUtils.popActivity.
     */
    @Event(value = {R.id.top_left_img},
            type = View.OnClickListener.class)

    private void Click(View v) {
        switch (v.getId()) {
            case R.id.top_left_img:
                XActivityUtils.getInstance().popActivity(this);
                break;
            default:
                break;
        }
    }
}
