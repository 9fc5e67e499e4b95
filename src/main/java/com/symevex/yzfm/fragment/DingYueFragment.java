/*
 * Builds the subscription page as two lists: the user's subscribed items, shown only when the
 * stored "login" flag is true, and a two-column grid of recommendations, both filled from
 * YzfmHttpNetWork responses. onCreateView inflates and injects the layout once, marks the fragment
 * prepared and calls lazyLoad. lazyLoad runs its body at most once, while visible: it requests the
 * subscribed list or shows the tips layout, stores today's date, then sends message 1 to the
 * handler, which calls subscribeRec. Subscribed rows compare each audio's date with currentDate,
 * so it must be set before rows are bound. Row taps read a category and listen id back from view
 * tags set while binding and open one of two detail activities.
 */
package com.symevex.yzfm.fragment;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.symevex.base.XLibraryLazyFragment;
import com.symevex.yzfm.R;
import com.symevex.yzfm.activity.jingxuan.ShengDuDetailActivity;
import com.symevex.yzfm.activity.jingxuan.YunZhangTingShuDetailActivity;
import com.symevex.yzfm.adapter.BaseViewHolder;
import com.symevex.yzfm.adapter.MultiItemTypeAdapter;
import com.symevex.yzfm.adapter.SingleItemTypeAdapter;
import com.symevex.yzfm.base.MyBaseProgressCallbackImpl;
import com.symevex.yzfm.bean.CartCountBean;
import com.symevex.yzfm.bean.SubscribeRecBean;
import com.symevex.yzfm.bean.SubscribedBean;
import com.symevex.yzfm.http.YzfmHttpNetWork;
import com.symevex.yzfm.utils.SPUtils;
import com.symevex.yzfm.view.RecyclerViewDivider;

import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class DingYueFragment extends XLibraryLazyFragment {
    @ViewInject(R.id.subscriberen_recycler_view)
    RecyclerView subscriberen_recycler_view;
    @ViewInject(R.id.dingyue_recycler_view)
    RecyclerView dingyue_recycler_view;
    @ViewInject(R.id.tips_layout)
    LinearLayout tips_layout;
    @ViewInject(R.id.tips)
    RelativeLayout tips;
    SingleItemTypeAdapter<SubscribeRecBean.DataBean> subscribeRecAdapter;
    SingleItemTypeAdapter<SubscribedBean.DataBean.ListBean> singleItemTypeAdapter;
    /**
     * Backs singleItemTypeAdapter; subscribed() replaces it with a new list on every call.
     */
    ArrayList<SubscribedBean.DataBean.ListBean> dataBeanArrayList;
    /**
     * Backs subscribeRecAdapter and is replaced by an empty list at the start of each subscribeRec
     * call; Click reads its size to decide whether a refresh is allowed.
     */
    ArrayList<SubscribeRecBean.DataBean> subscribeRecList;
    boolean isLogin;
    /**
     * Today's date as yyyy-MM-dd, matched against the output of timet to count today's updates.
     */
    String currentDate;
    boolean isLocal = false;

    //标记是否已经获取过数据 防止重复加载
    protected boolean mHasLoadedOnce;
    //标记是否已经初始化
    protected   boolean isPrepared;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // mMainView survives across onCreateView calls, so inflation, view injection and the first
        // lazyLoad attempt happen only once.
        if (mMainView == null) {
            mMainView = inflater.inflate(R.layout.fragment_dingyue, container, false);
            x.view().inject(this, mMainView);

            // isPrepared must be true before lazyLoad runs; if the fragment is not visible yet,
            // lazyLoad returns and loading waits for a later call.
            isPrepared=true;
            lazyLoad();
        }

        // The same cached view is returned each time, and Android throws if a view that still has
        // a parent is added again, so it is detached first.
        ViewGroup parent = (ViewGroup) mMainView.getParent();
        if (parent != null) {
            parent.removeView(mMainView);
        }
       return mMainView;
    }



    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible ||mHasLoadedOnce ) {
            return;
        }
        // Set before the requests start, so another lazyLoad call in the meantime cannot fire them
        // a second time.
        mHasLoadedOnce = true;
        subscriberen_recycler_view.setFocusable(false);
        // A missing stored value counts as logged out, so the tips layout is shown instead of the
        // subscribed list.
        isLogin = SPUtils.getBoolean("login", false);
        if (isLogin) {
            subscribed();
        } else {
            tips_layout.setVisibility(View.VISIBLE);
        }

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());
        currentDate = formatter.format(curDate);


        // Sent through the handler, so subscribeRec runs in a later message, after this method has
        // returned.
        handler.sendEmptyMessage(1);

    }

    @Event(value = {R.id.change_data_txt}, type = View.OnClickListener.class)
    private void Click(View v) {
        switch (v.getId()) {

            case R.id.change_data_txt:
                // Only more than four recommendations allow a refresh; with exactly 4 items, or 0
                // while a request is pending, the tap does nothing.
                if (subscribeRecList.size() > 4) {//换一换说明有四条以上的数据才去请求
                    subscribeRec();
                }
                break;
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment;
     * messages other than what == 1 are ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                subscribeRec();
            }
        }
    };

    //把时间戳转为指定的时间格式
    public String timet(String time) {
        // Treats time as whole seconds: the int is widened to long before multiplying by 1000, so
        // a value such as 1,600,000,000 does not overflow int; text that is not numeric throws
        // NumberFormatException.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Long times = Long.valueOf(time).longValue();

        int seconds = Integer.parseInt(time);
        String times_str = formatter.format(new Date((long) seconds * 1000));

        return times_str;
    }

    //查询已订阅
    public void subscribed() {
        dataBeanArrayList = new ArrayList<>();
        // Vertical scrolling is turned off, so the list lays out all its rows without scrolling on
        // its own.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        dingyue_recycler_view.setLayoutManager(layoutManager);
        // Draws a 1-unit #eeeeee divider between rows; each call to subscribed adds another
        // decoration to the same view.
        dingyue_recycler_view.addItemDecoration(new RecyclerViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL, 1, Color.parseColor("#eeeeee")));


        YzfmHttpNetWork.subscribed(getActivity(), new MyBaseProgressCallbackImpl<SubscribedBean>(getActivity(), "") {
            @Override
            public void onSuccess(SubscribedBean result) {
                super.onSuccess(result);
                // The list is shown only when data and its list are both non-null; otherwise the
                // current visibility of the tips layout and list is left as it was.
                if (result != null && result.getData() != null) {
                    if (result.getData().getList() != null) {
                        tips_layout.setVisibility(View.GONE);
                        dingyue_recycler_view.setVisibility(View.VISIBLE);
                        if (dataBeanArrayList != null) {
                            dataBeanArrayList.clear();
                        }
                        dataBeanArrayList.addAll(result.getData().getList());
                        // A new adapter is built on each successful response rather than notifying
                        // the old one.
                        singleItemTypeAdapter = new SingleItemTypeAdapter<SubscribedBean.DataBean.ListBean>(getActivity(), R.layout.item_dingyue_list, dataBeanArrayList) {
                            @Override
                            protected void convert(BaseViewHolder holder, SubscribedBean.DataBean.ListBean dataBean, int position) {
                                TextView dingyue_name = (TextView) holder.getView(R.id.dingyue_name);//分类--有声书--声度
                                // catId and listenId travel in the row's view tags, so the click
                                // listener reads them from the tapped view instead of the list.
                                dingyue_name.setTag(dataBean.getCatId());
                                TextView dingyue_summary = (TextView) holder.getView(R.id.dingyue_summary);//最新的一条有声的标题
                                dingyue_summary.setTag(dataBean.getListenId());

                                TextView update_time = (TextView) holder.getView(R.id.update_time);
                                ImageView dingyue_icon = (ImageView) holder.getView(R.id.dingyue_icon);

                                TextView count_update_dingyue = (TextView) holder.getView(R.id.count_update_dingyue);
                                // The first audio entry supplies the summary and edit time; every
                                // entry whose time formats to today is counted, so 3 entries with
                                // 2 from today show "2篇更新".
                                if (dataBean.getAudio() != null && !dataBean.getAudio().isEmpty()) {
                                    SubscribedBean.DataBean.ListBean.AudioBean audioBean = dataBean.getAudio().get(0);

                                    ArrayList<SubscribedBean.DataBean.ListBean.AudioBean> updateBean = new ArrayList<SubscribedBean.DataBean.ListBean.AudioBean>();
                                    for (SubscribedBean.DataBean.ListBean.AudioBean mAudioBean : dataBean.getAudio()) {
                                        String addTime = timet(mAudioBean.getTime());
                                        if (currentDate.equalsIgnoreCase(addTime)) {
                                            updateBean.add(mAudioBean);
                                        }
                                    }

                                    // The update badge is made visible only when at least one
                                    // entry is from today.
                                    if (updateBean.size() > 0) {
                                        count_update_dingyue.setVisibility(View.VISIBLE);
                                        count_update_dingyue.setText(updateBean.size() + "篇更新");
                                    }

                                    dingyue_summary.setText(audioBean.getAudioName());
                                    update_time.setText(dataBean.getAudio().get(0).getEditTime() + "更新");
                                } else {
                                    dingyue_summary.setText("暂无数据");
                                    update_time.setText("暂无更新");
                                }

                                dingyue_name.setText(dataBean.getName());
                                x.image().bind(dingyue_icon, dataBean.getThumb(), holder.imageOptions);
                            }

                        };
                        dingyue_recycler_view.setAdapter(singleItemTypeAdapter);
                        singleItemTypeAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
                                // Both tags are set in convert, so every bound row carries them
                                // when tapped.
                                String catId = ((TextView) view.findViewById(R.id.dingyue_name)).getTag().toString();
                                String listenId = ((TextView) view.findViewById(R.id.dingyue_summary)).getTag().toString();
                                // Category "2" and "3" each send a hits call with the same type
                                // and then open their detail activity with listenId; any other
                                // category does nothing.
                                if (catId.equalsIgnoreCase("2")) {//云章听书
                                    hits("2", listenId);
                                    Intent intent = new Intent(getActivity(), YunZhangTingShuDetailActivity.class);
                                    intent.putExtra("listenId", listenId);
                                    getActivity().startActivity(intent);
                                } else if (catId.equalsIgnoreCase("3")) {
                                    hits("3", listenId);
                                    Intent intent = new Intent(getActivity(), ShengDuDetailActivity.class);
                                    intent.putExtra("listenId", listenId);
                                    getActivity().startActivity(intent);
                                }
                            }

                            @Override
                            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
                                return false;
                            }
                        });
                    }
                }
            }
        });


    }

    /**
     * UTF-8编码
     *
     * @param param
     * @return
     */
    public static String toURLEncoded(String param) {
        // Null or empty input returns an empty string without encoding.
        if (param == null || param.equals("")) {
            return "";
        }

        String result = "";

        try {
            // The input is turned into bytes with the platform default charset and rebuilt as
            // UTF-8, then URL-encoded as UTF-8; any exception returns "".
            result = URLEncoder.encode(new String(param.getBytes(), "UTF-8"), "UTF-8");
        } catch (Exception e) {
            return "";
        }
        return result;
    }

    /**
     * Forwards type and id to YzfmHttpNetWork.hits; the CartCountBean result is not used beyond
     * the base callback.
     */
    public void hits(String type, String id) {
        YzfmHttpNetWork.hits(getActivity(), type, id, new MyBaseProgressCallbackImpl<CartCountBean>() {

            @Override
            public void onSuccess(CartCountBean result) {
                super.onSuccess(result);
            }
        });
    }


    //换一批
    public void subscribeRec() {
        // Until the response arrives this list is empty, so a "换一换" tap during loading fails the
        // size check in Click.
        subscribeRecList = new ArrayList<>();
        // Two columns with vertical scrolling turned off, so the grid shows all items without
        // scrolling on its own.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        subscriberen_recycler_view.setLayoutManager(gridLayoutManager);

        YzfmHttpNetWork.subscribeRec(getActivity(), new MyBaseProgressCallbackImpl<SubscribeRecBean>(getActivity(), "正在加载中...") {
            @Override
            public void onSuccess(SubscribeRecBean result) {
                super.onSuccess(result);
                // A null result changes nothing; a result with null data shows the tips view and
                // hides the grid.
                if (result != null) {
                    if (result.getData() != null) {
                        subscriberen_recycler_view.setVisibility(View.VISIBLE);
                        if (subscribeRecList != null) {
                            subscribeRecList.clear();
                        }
                        subscribeRecList.addAll(result.getData());
                        subscribeRecAdapter = new SingleItemTypeAdapter<SubscribeRecBean.DataBean>(getActivity(), R.layout.item_tuijian_list, subscribeRecList) {
                            @Override
                            protected void convert(BaseViewHolder holder, SubscribeRecBean.DataBean dataBean, int position) {
                                TextView tingshu_title = (TextView) holder.getView(R.id.tingshu_title);
                                tingshu_title.setTag(dataBean.getListenId());
                                TextView tingshu_summary = (TextView) holder.getView(R.id.tingshu_summary);
                                tingshu_summary.setTag(dataBean.getCatId());
                                TextView tingshu_price = (TextView) holder.getView(R.id.tingshu_price);

                                ImageView tingshu_icon = (ImageView) holder.getView(R.id.tingshu_icon);
                                ImageView promotionType_txt = (ImageView) holder.getView(R.id.promotionType_txt);
                                // The view's original text colors are stored once in a tag keyed
                                // by R.id.tingshu_price. Each bind then restores them and clears
                                // strike-through, because a recycled view may still be grey and
                                // struck through from a free item.
                                if (tingshu_price.getTag(R.id.tingshu_price) == null) {
                                    tingshu_price.setTag(R.id.tingshu_price, tingshu_price.getTextColors());
                                }
                                tingshu_price.setTextColor((ColorStateList) tingshu_price.getTag(R.id.tingshu_price));
                                tingshu_price.getPaint().setFlags(tingshu_price.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                                // Hidden on every bind, and shown again only for promotion types 1
                                // and 2.
                                promotionType_txt.setVisibility(View.GONE);
                                tingshu_title.setText(dataBean.getName());
                                // The pattern has no integer digit, so 12.5 becomes "12.50" and
                                // 0.5 becomes ".50".
                                DecimalFormat df = new DecimalFormat(".00");
                                String zhouqi = null;
                                // orderTime values "1" to "4" map to the period after the slash;
                                // any other value leaves zhouqi null.
                                if (dataBean.getOrderTime().equalsIgnoreCase("1")) {
                                    zhouqi = "30天";
                                } else if (dataBean.getOrderTime().equalsIgnoreCase("2")) {
                                    zhouqi = "90天";
                                } else if (dataBean.getOrderTime().equalsIgnoreCase("3")) {
                                    zhouqi = "半年";
                                } else if (dataBean.getOrderTime().equalsIgnoreCase("4")) {
                                    zhouqi = "年";
                                }

                                if (dataBean.getSummary() == null) {
                                    tingshu_summary.setText("暂无描述");
                                } else {
                                    tingshu_summary.setText(dataBean.getSummary());
                                }

                                // Type "2" shows the normal price in grey with strike-through and
                                // the free icon; type "1" shows selfPrice with the favorable icon;
                                // any other type shows price, so price "30" with orderTime "1"
                                // reads "¥30.00/30天".
                                if (dataBean.getPromotionType().equals("2")) {//1是折扣 2是免费
                                    promotionType_txt.setVisibility(View.VISIBLE);
                                    tingshu_price.setText("¥" + df.format(Float.parseFloat(dataBean.getPrice())) + "/" + zhouqi);
                                    tingshu_price.setTextColor(Color.parseColor("#c9c9c9"));
                                    promotionType_txt.setImageResource(R.mipmap.home_free);
                                    tingshu_price.getPaint().setFlags(tingshu_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                } else if (dataBean.getPromotionType().equals("1")) {//1是折扣 2是免费
                                    promotionType_txt.setVisibility(View.VISIBLE);
                                    String price = dataBean.getSelfPrice();
                                    tingshu_price.setText("¥" + df.format(Float.parseFloat(price)) + "/" + zhouqi);
                                    promotionType_txt.setImageResource(R.mipmap.home_favorable);
                                } else {
                                    String price = dataBean.getPrice();
                                    tingshu_price.setText("¥" + df.format(Float.parseFloat(price)) + "/" + zhouqi);
                                }

                                TextView promotionType_txt_txt = (TextView) holder.getView(R.id.promotionType_txt_txt);//代表是否有试听
                                // The trial label is made visible only when isFree is "1".
                                if (dataBean.getIsFree().equals("1")) {//0是没有试听，1是有试听
                                    promotionType_txt_txt.setVisibility(View.VISIBLE);
                                }
                                x.image().bind(tingshu_icon, dataBean.getThumb(), holder.imageOptions);
                            }
                        };

                        subscriberen_recycler_view.setAdapter(subscribeRecAdapter);
                        subscribeRecAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
                                // The tags were set in convert: listenId on the title and catId on
                                // the summary, the reverse of the subscribed rows.
                                String listenId = ((TextView) view.findViewById(R.id.tingshu_title)).getTag().toString();
                                String catId = ((TextView) view.findViewById(R.id.tingshu_summary)).getTag().toString();
                                if (catId.equalsIgnoreCase("2")) {//云章听书
                                    Intent intent = new Intent(getActivity(), YunZhangTingShuDetailActivity.class);
                                    intent.putExtra("listenId", listenId);
                                    getActivity().startActivity(intent);
                                } else if (catId.equalsIgnoreCase("3")) {//声度
                                    Intent intent = new Intent(getActivity(), ShengDuDetailActivity.class);
                                    intent.putExtra("listenId", listenId);
                                    getActivity().startActivity(intent);
                                }
                            }

                            @Override
                            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
                                return false;
                            }
                        });
                    } else {//为空数据暂无数据
                        // Reached when the response has no data list.
                        tips.setVisibility(View.VISIBLE);
                        subscriberen_recycler_view.setVisibility(View.GONE);
                    }
                }
            }
        });


    }
}
