/*
 * Shows the user's purchased items in a three-column grid and lets the user reload it with
 * pull-down and pull-up gestures. onCreate checks connectivity first. When offline it shows the
 * no-network view and never builds the list or fetches. Otherwise it sets up the grid and refresh
 * listener, then calls getBuys. Both gestures re-request page 1; pull-up only enlarges the page
 * size, so every response replaces the whole list. Tapping an item records a hit and opens a
 * detail screen chosen by the item's category.
 */
package com.symevex.yzfm.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.symevex.yzfm.bean.BuyedBean;
import com.symevex.yzfm.bean.CartCountBean;
import com.symevex.yzfm.http.YzfmHttpNetWork;
import com.symevex.yzfm.utils.NetworkUtils;
import com.symevex.yzfm.view.PDRefreshLayout;
import com.symevex.yzfm.view.PDRefreshListener;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_buyed_layout)
public class BuyedActivity extends BaseActivity {

    @ViewInject(R.id.buyed_recycler_view)
    RecyclerView buyed_recycler_view;
    @ViewInject(R.id.no_wifi_layout)
    RelativeLayout no_wifi_layout;
    @ViewInject(R.id.refresh)
    PDRefreshLayout refresh;

    @ViewInject(R.id.tips)
    RelativeLayout tips;

    /**
     * Kept as a field so getBuys can switch its stacking direction after each response.
     */
    GridLayoutManager gridLayoutManager;
    /**
     * Nothing here changes page, so every request asks for page 1.
     */
    int page = 1;
    /**
     * Starts at three full rows of three and grows by 9 on each load-more: 9, 18, 27 and so on.
     */
    int pagesize = 9;
    /**
     * Set to true by load-more and to false by refresh; onSuccess reads it to pick the stacking
     * direction.
     */
    boolean isMore = false;
    /**
     * Copy of the last response. The click handler indexes it by adapter position, so it must hold
     * the same items, in the same order, as the adapter's list.
     */
    ArrayList<BuyedBean.DataBean> dataBeanArrayList;
    SingleItemTypeAdapter<BuyedBean.DataBean> singleItemTypeAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When offline, the list, layout manager and listener are never created, so getBuys must
        // not run in this state.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            no_wifi_layout.setVisibility(View.VISIBLE);
            tips.setVisibility(View.GONE);
        } else {
            dataBeanArrayList = new ArrayList<>();
            // Returning false stops the RecyclerView from scrolling vertically on its own.
            gridLayoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            buyed_recycler_view.setLayoutManager(gridLayoutManager);
            no_wifi_layout.setVisibility(View.GONE);
            refresh.setHeadHeight(300);
            refresh.setFootHeight(150);
            refresh.setRefreshListener(new PDRefreshListener() {
                @Override
                public void onRefresh() {
                    super.onRefresh();
                    isMore = false;
                    getBuys();
                }

                @Override
                public void onLoadMore() {
                    super.onLoadMore();
                    // After two load-mores the request asks for 27 items of page 1. The list is
                    // reloaded larger rather than appended to.
                    pagesize += 9;
                    isMore = true;
                    getBuys();
                }

                @Override
                public void onFinishRefresh() {
                    super.onFinishRefresh();
                }

                @Override
                public void onFinishLoadMore() {
                    super.onFinishLoadMore();
                }
            });
            // The first load uses pagesize 9 with isMore false.
            getBuys();
        }
    }

    public void getBuys() {
        YzfmHttpNetWork.buysList(this, pagesize, page, new MyBaseProgressCallbackImpl<BuyedBean>() {
            @Override
            public void onSuccess(BuyedBean result) {
                super.onSuccess(result);
                // The refresh indicator stops on every successful callback, including one with no
                // data.
                refresh.setRefreshing(false);
                if (result != null && result.getData() != null) {
                    // Clearing before addAll replaces the old contents instead of appending to
                    // them.
                    if (dataBeanArrayList != null) {
                        dataBeanArrayList.clear();
                    }
                    tips.setVisibility(View.GONE);
                    dataBeanArrayList.addAll(result.getData());
                    // A new adapter is built on every response over result.getData(), which holds
                    // the same items just copied into dataBeanArrayList.
                    singleItemTypeAdapter = new SingleItemTypeAdapter<BuyedBean.DataBean>(BuyedActivity.this, R.layout.item_buyed_list, result.getData()) {
                        @Override
                        protected void convert(BaseViewHolder holder, BuyedBean.DataBean dataBean, int position) {
                            TextView buyed_name = (TextView) holder.getView(R.id.buyed_name);
                            ImageView buyed_icon = (ImageView) holder.getView(R.id.buyed_icon);
                            // The listenId is stored as the tag on the name view, and the click
                            // handler reads it back from the tapped item.
                            buyed_name.setTag(dataBean.getListenId());
                            buyed_name.setText(dataBean.getName());
                            // fit() scales the image to the ImageView. The default icon shows
                            // while loading and when loading fails.
                            Picasso.with(BuyedActivity.this).load(dataBean.getThumb()).fit().error(R.mipmap.default_icon).placeholder(R.mipmap.default_icon).into(buyed_icon);
                        }
                    };
                    buyed_recycler_view.setAdapter(singleItemTypeAdapter);
                    singleItemTypeAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
                            TextView buyed_name = (TextView) view.findViewById(R.id.buyed_name);
                            String listenId = buyed_name.getTag().toString();
                            // A hit of type "2" is recorded before navigating, whatever the item's
                            // category.
                            hits("2", listenId);
                            // catId "2" opens YunZhangTingShuDetailActivity and "3" opens
                            // ShengDuDetailActivity. Any other value only records the hit.
                            if (dataBeanArrayList.get(position).getCatId().equalsIgnoreCase("2")) {
                                Intent intent = new Intent(BuyedActivity.this, YunZhangTingShuDetailActivity.class);
                                intent.putExtra("listenId", listenId);
                                startActivity(intent);
                            } else if (dataBeanArrayList.get(position).getCatId().equalsIgnoreCase("3")) {
                                Intent intent = new Intent(BuyedActivity.this, ShengDuDetailActivity.class);
                                intent.putExtra("listenId", listenId);
                                startActivity(intent);
                            }
                        }

                        @Override
                        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
                            // Returning false leaves long presses unhandled.
                            return false;
                        }
                    });
                    // After a load-more the layout fills from the end, keeping the last rows in
                    // view. After a refresh it fills from the top.
                    if (isMore) {
                        gridLayoutManager.setStackFromEnd(true);
                    } else {
                        gridLayoutManager.setStackFromEnd(false);
                    }
                } else {
                    // With a null result or null data, the tips view is shown and the previous
                    // list and adapter stay as they were.
                    tips.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 热度
     */
    public void hits(String type, String id) {
        // The callback adds nothing to its base class, so the response is not used here.
        YzfmHttpNetWork.hits(this, type, id, new MyBaseProgressCallbackImpl<CartCountBean>() {});
    }

    @Event(type = View.OnClickListener.class, value = {R.id.top_left_img})
    private void Click(View v) {
        switch (v.getId()) {
            case R.id.top_left_img:
                // The back image pops this activity through XActivityUtils.
                XActivityUtils.getInstance().popActivity(this);
                break;
        }
    }
}
