/*
 * Lazily loads a list of audio items for the saved user the first time the fragment is both built
 * and visible, and shows them in a vertical list that does not scroll by itself. lazyLoad sets up
 * the list and calls supportList. Its success callback fills dataBeanArrayList, builds the row
 * adapter and attaches a click listener, while a null result shows the empty-state layout instead.
 * Tapping a row reads the item id stored as the title's tag, reports it through hits, then opens
 * the detail screen with that id.
 */
package com.symevex.yzfm.fragment;

import android.content.Intent;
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
import com.symevex.yzfm.activity.jingxuan.YunZhangTingShuDetailActivity;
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

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class BookDoGoodFragment extends XLibraryLazyFragment {
    ArrayList<ShengDuDoGoodBean.DataBean> dataBeanArrayList;
    SingleItemTypeAdapter<ShengDuDoGoodBean.DataBean> singleItemTypeAdapter;
    String userID;
    @ViewInject(R.id.do_good_recycler_view)
    RecyclerView do_good_recycler_view;
    @ViewInject(R.id.no_result_layout)
    LinearLayout no_result_layout;
    /**
     * Set once the views are injected; lazyLoad does nothing before that.
     */
    protected boolean isPrepared;
    /**
     * Set when a load starts, so later visibility changes do not request the data again, even if
     * that request failed.
     */
    protected boolean mHasLoadedOnce;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState) {
        // isPrepared is set before lazyLoad so that this first call can load at once if the
        // fragment is already visible.
        if(null == mMainView){
            mMainView = inflater.inflate(R.layout.fragment_book_do_good,container,false);
            x.view().inject(this, mMainView);
            isPrepared = true;
            lazyLoad();
        }

        // A reused view may still hang on its old parent, and a View can have only one parent, so
        // it is detached first.
        ViewGroup parent = (ViewGroup) mMainView.getParent();
        if (parent != null) {
            parent.removeView(mMainView);
        }
        return mMainView;
    }



    @Override
    protected void lazyLoad() {
        // Loading needs three things: the injected views exist, the fragment is visible, and no
        // earlier load has started.
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }
        // Marked before the request is sent, so a second lazyLoad while the request is in flight
        // returns early.
        mHasLoadedOnce = true;
        dataBeanArrayList = new ArrayList<>();
        // The layout manager reports that it can never scroll vertically, so the list does not
        // scroll by itself.
        LinearLayoutManager ms = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false){

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        do_good_recycler_view.setLayoutManager(ms);
        do_good_recycler_view.addItemDecoration(new RecyclerViewDivider(
                getActivity(), 0, 1, Color.parseColor("#eeeeee")));
        // "0" is given as the fallback for when no USERID is stored.
        userID = SPUtils.getString("USERID","0");
        supportList(userID,"2");
    }


    /**
     * Fetches the items for userID and relationType. The adapter is created only inside the
     * success callback, so the list shows nothing until a response arrives; after an error it also
     * shows nothing, and only a toast appears.
     */
    public void supportList(String userID,final String relationType) {
        YzfmHttpNetWork.supportShengAndTingshu(getActivity(), userID, "0", relationType, new MyBaseProgressCallbackImpl<ShengDuDoGoodBean>(getActivity(), "") {
            @Override
            public void onSuccess(final ShengDuDoGoodBean result) {
                super.onSuccess(result);
                // Only a null result or null data shows the empty-state layout. An empty data list
                // still builds an empty adapter and leaves that layout hidden.
                if(result!=null&&result.getData()!=null){
                    // Items are appended to the list created in lazyLoad, which the adapter then
                    // holds.
                    dataBeanArrayList.addAll(result.getData());
                    singleItemTypeAdapter = new SingleItemTypeAdapter<ShengDuDoGoodBean.DataBean>(getActivity(),R.layout.item_tingshu_list_view,dataBeanArrayList) {
                        @Override
                        protected void convert(BaseViewHolder holder, ShengDuDoGoodBean.DataBean dataBean, int position) {

                            TextView tingshu_title = (TextView) holder.getView(R.id.tingshu_title);
                            TextView tingshu_summary = (TextView) holder.getView(R.id.tingshu_summary);
                            TextView tingshu_time = (TextView) holder.getView(R.id.tingshu_time);
                            TextView tingshu_price = (TextView) holder.getView(R.id.tingshu_price);
                            ImageView tingshu_icon = (ImageView) holder.getView(R.id.tingshu_icon);
                            ImageView promotionType_txt = (ImageView) holder.getView(R.id.promotionType_txt);
                            TextView promotionType_txt_txt = (TextView) holder.getView(R.id.promotionType_txt_txt);
                            // Prices are formatted with two decimals, so "12.5" shows as ¥12.50.
                            DecimalFormat decimalFormat = new DecimalFormat("0.00");
                            //限时免费
                            if (dataBean.getPromotionType().equals("2")) {
                                // Type "2" shows the self price in grey with a strike-through.
                                promotionType_txt.setVisibility(View.VISIBLE);
                                tingshu_price.setText("¥" + decimalFormat.format(Double.parseDouble(dataBean.getSelfPrice())));
                                tingshu_price.setTextColor(Color.parseColor("#c9c9c9"));
                                // Only the strike-through flag is added; the other paint flags are
                                // kept.
                                tingshu_price.getPaint().setFlags(tingshu_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            } else if (dataBean.getPromotionType().equals("1")) {
                                // Type "1" shows the regular price and the favorable badge image.
                                promotionType_txt.setVisibility(View.VISIBLE);
                                String price = dataBean.getPrice();
                                tingshu_price.setText("¥" + decimalFormat.format(Double.parseDouble(price)));
                                promotionType_txt.setImageResource(R.mipmap.home_favorable);

                            } else {
                                // Any other type hides the badge and shows the regular price.
                                promotionType_txt.setVisibility(View.GONE);
                                String price = dataBean.getPrice();
                                tingshu_price.setText("¥" + decimalFormat.format(Double.parseDouble(price)));

                            }
                            // A free item overrides the price branch above: the badge and the
                            // price are both hidden and the promotionType_txt_txt label is shown.
                            if (dataBean.getIsFree().equalsIgnoreCase("1")) {
                                promotionType_txt.setImageResource(R.mipmap.shengdu_free);
                                promotionType_txt.setVisibility(View.GONE);
                                tingshu_price.setVisibility(View.GONE);
                                promotionType_txt_txt.setVisibility(View.VISIBLE);

                            }
                            // The listen id is stored as the title's tag so the click listener can
                            // read it back from the row view.
                            tingshu_title.setTag(dataBean.getListenId());
                            tingshu_title.setText(dataBean.getName());
                            tingshu_summary.setText(dataBean.getSummary());
                            tingshu_time.setText("时长：" + dataBean.getAudioLong());
                            // Picasso fits the thumbnail to the view and shows default_icon while
                            // loading and on failure.
                            Picasso.with(getActivity()).load(dataBean.getThumb()).fit().error(R.mipmap.default_icon)
                                    .placeholder(R.mipmap.default_icon)
                                    .into(tingshu_icon);
                        }
                    };
                    do_good_recycler_view.setAdapter(singleItemTypeAdapter);
                    singleItemTypeAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {

                            // The id is read from the clicked row's title tag set in convert.
                            final String listenId = ((TextView) view.findViewById(R.id.tingshu_title)).getTag().toString();
                            // The hit request is sent asynchronously; the detail screen opens
                            // without waiting for it.
                            hits("2", listenId);
                            Intent intent = new Intent(getActivity(), YunZhangTingShuDetailActivity.class);
                            intent.putExtra("listenId", listenId);
                            startActivity(intent);
                        }

                        @Override
                        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
                            return false;
                        }
                    });

                }else{
                    no_result_layout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ToastUtil.makeText(getActivity(),"服务器开小差了....");
            }
        });

    }

    /**
     * Reports a hit for the given type and id; the result is not used beyond the base callback.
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
     * 将秒数转换为 分:秒
     */
    private String duration2Time(int duration) {
        // For example, 125 seconds gives 2 minutes and 5 seconds, returned as "02:05"; minutes of
        // 100 or more show three digits.
        int min = duration / 60;
        int sec = duration - min * 60;
        return (min < 10 ? "0" + min : "" + min) + ":" + (sec < 10 ? "0" + sec : "" + sec);
    }
}
