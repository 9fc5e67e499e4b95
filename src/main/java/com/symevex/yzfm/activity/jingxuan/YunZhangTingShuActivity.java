/*
 * Shows a network-loaded list of audio items in a RecyclerView with pull-to-refresh and load-more,
 * and lets the user open an item, buy it or add it to the cart. onCreate wires the refresh layout,
 * requests the cart badge count and calls getTingShuList; each non-empty response refills the
 * shared list and installs a new adapter whose convert sets each row's price, badge and buttons.
 * Cart taps go through the handler: message 1 checks the cached login flag and calls addCart, and
 * a successful add posts message 2, which reloads both the badge count and the list. The login
 * flag is cached in isLogin, read in onCreate and again in every onResume.
 */
package com.symevex.yzfm.activity.jingxuan;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.symevex.util.XActivityUtils;
import com.symevex.yzfm.R;
import com.symevex.yzfm.activity.LoginActivity;
import com.symevex.yzfm.activity.me.SettleMentActivity;
import com.symevex.yzfm.activity.me.ShoppingCartActivity;
import com.symevex.yzfm.adapter.BaseViewHolder;
import com.symevex.yzfm.adapter.MultiItemTypeAdapter;
import com.symevex.yzfm.adapter.SingleItemTypeAdapter;
import com.symevex.yzfm.base.BaseActivity;
import com.symevex.yzfm.base.MyBaseProgressCallbackImpl;
import com.symevex.yzfm.bean.AddCartBean;
import com.symevex.yzfm.bean.CartCountBean;
import com.symevex.yzfm.bean.GoodBean;
import com.symevex.yzfm.bean.TingShuBean;
import com.symevex.yzfm.http.YzfmHttpNetWork;
import com.symevex.yzfm.utils.SPUtils;
import com.symevex.yzfm.utils.ToastUtil;
import com.symevex.yzfm.view.PDRefreshLayout;
import com.symevex.yzfm.view.PDRefreshListener;
import com.symevex.yzfm.view.RecyclerViewDivider;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * The injected view fields below are used straight after super.onCreate, so they are expected to
 * be filled by the time that call returns.
 */
@ContentView(R.layout.activity_yunzhangtingshu_layout)
public class YunZhangTingShuActivity extends BaseActivity {

    @ViewInject(R.id.tingshu_recycle_view)
    RecyclerView tingshu_recycle_view;
    @ViewInject(R.id.refresh)
    PDRefreshLayout refresh;
    @ViewInject(R.id.tingshu_right_img)
    ImageView tingshu_right_img;
    @ViewInject(R.id.cart_count)
    TextView cart_count;

    /**
     * Replaced by a fresh adapter on every non-empty list response rather than being updated in
     * place.
     */
    SingleItemTypeAdapter<TingShuBean.DataBean> singleItemTypeAdapter;
    /**
     * Created once in onCreate and then only cleared and refilled, so adapters built later all
     * share this same list object.
     */
    ArrayList<TingShuBean.DataBean> dataBeanArrayList;

    /**
     * Besides laying out the list, its stack-from-end flag is switched by the refresh callbacks to
     * choose whether the list shows its top or its bottom.
     */
    LinearLayoutManager ms;

    /**
     * page always stays 1 while pageSize grows by 10 per load-more, so each request fetches the
     * first N items: 10, then 20, then 30, and each response replaces the whole list.
     */
    int page = 1;
    int pageSize = 10;
    boolean isMore = false;
    /**
     * Cached login state, read by the cart-message handler; the buy button reads the stored flag
     * directly instead.
     */
    boolean isLogin;

    /**
     * Overwritten by convert for whichever row was bound last; only promotion type "1" and the
     * default branch write it.
     */
    String price;

    /**
     * Cleared and given exactly one GoodBean on each buy tap, so the settlement screen always
     * receives a single-item list.
     */
    ArrayList<GoodBean> goodBeanArrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        refresh.setHeadHeight(300);
        refresh.setFootHeight(150);
        refresh.setRefreshListener(new PDRefreshListener() {
            @Override
            public void onRefresh() {
                super.onRefresh();
                // A refresh shows the list from the top but keeps the grown pageSize, so after two
                // load-mores it still requests 30 items.
                ms.setStackFromEnd(false);
                getTingShuList();

            }

            @Override
            public void onLoadMore() {
                super.onLoadMore();
                isMore = true;
                // Example: starting from 10, the first load-more requests 20 items and the second
                // 30.
                pageSize += 10;
                getTingShuList();
            }

            @Override
            public void onFinishRefresh() {
                super.onFinishRefresh();
                ms.setStackFromEnd(false);

            }

            @Override
            public void onFinishLoadMore() {
                super.onFinishLoadMore();
                // After a load-more the list is stacked from the end, so the newly added rows at
                // the bottom stay in view when the new adapter is installed.
                ms.setStackFromEnd(true);
            }
        });
        SPUtils.getString("cartcount", "0");
        // Fills the cart badge from the server as soon as the screen opens.
        cartCount();
        dataBeanArrayList = new ArrayList<TingShuBean.DataBean>();
        // ms is assigned here, before the first fetch, and the refresh callbacks above call
        // methods on it when they run.
        ms = new LinearLayoutManager(this);
        ms.setOrientation(LinearLayoutManager.VERTICAL);
        tingshu_recycle_view.setLayoutManager(ms);
        // Adds a one-unit light grey divider between rows.
        tingshu_recycle_view.addItemDecoration(new RecyclerViewDivider(this, LinearLayoutManager.HORIZONTAL, 1, Color.parseColor("#eeeeee")));
        isLogin = SPUtils.getBoolean("login", false);
        // First load uses page 1 with 10 items.
        getTingShuList();


    }


    @Override
    protected void onResume() {
        super.onResume();
        // Re-reading here means that after returning from the login screen the cart handler sees
        // the new login state.
        isLogin = SPUtils.getBoolean("login", false);


    }

    public void getTingShuList() {
        // Requests the list with the current pageSize and page; the callback shows a loading
        // message while the request runs.
        YzfmHttpNetWork.getListenList(this, pageSize, page, true, new MyBaseProgressCallbackImpl<TingShuBean>(this, "正在加载中...") {

            @Override
            public void onSuccess(TingShuBean result) {
                super.onSuccess(result);
                // The refresh indicator is cleared only in this success path.
                refresh.setRefreshing(false);
                // A null or empty response leaves the previous rows and adapter untouched.
                if (result != null && result.getData().size() > 0) {

                    if (dataBeanArrayList != null) {
                        dataBeanArrayList.clear();
                    }
                    dataBeanArrayList.addAll(result.getData());
                    // Each row is bound in convert from the item at its position.
                    singleItemTypeAdapter = new SingleItemTypeAdapter<TingShuBean.DataBean>(YunZhangTingShuActivity.this, R.layout.item_tingshu_list_view, dataBeanArrayList) {
                        @Override
                        protected void convert(BaseViewHolder holder, final TingShuBean.DataBean dataBean, int position) {
                            TextView tingshu_title = (TextView) holder.getView(R.id.tingshu_title);
                            TextView tingshu_summary = (TextView) holder.getView(R.id.tingshu_summary);
                            TextView tingshu_time = (TextView) holder.getView(R.id.tingshu_time);
                            TextView tingshu_price = (TextView) holder.getView(R.id.tingshu_price);
                            ImageView tingshu_icon = (ImageView) holder.getView(R.id.tingshu_icon);
                            ImageView add_cart_icon = (ImageView) holder.getView(R.id.add_cart_icon);
                            ImageView promotionType_txt = (ImageView) holder.getView(R.id.promotionType_txt);
                            final TextView buy_txt = (TextView) holder.getView(R.id.buy_txt);
                            // Row views are recycled, so the first bind stores the original text
                            // colors in the tag, and every bind restores that color and removes
                            // strike-through before the promotion branch may change them again.
                            if (tingshu_price.getTag() == null) {
                                tingshu_price.setTag(tingshu_price.getTextColors());
                            }
                            tingshu_price.setTextColor((ColorStateList) tingshu_price.getTag());
                            tingshu_price.setPaintFlags(tingshu_price.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);

                            // isbuy is a string compared ignoring case; only a non-bought row
                            // makes the cart icon visible here.
                            if (dataBean.getIsbuy().equalsIgnoreCase("true")) {
                                buy_txt.setText("已购买");
                            } else {
                                buy_txt.setText("购买");
                                add_cart_icon.setVisibility(View.VISIBLE);
                            }
                            // The cart icon image shows whether the item is already in the cart.
                            if (dataBean.getIscart().equalsIgnoreCase("true")) {
                                add_cart_icon.setImageResource(R.mipmap.listen_added_icon);
                            } else {
                                add_cart_icon.setImageResource(R.mipmap.listen_shoppingcart);
                            }
                            // Promotion type "2" shows the normal price struck through in grey and
                            // hides both the cart and buy controls; type "1" shows selfPrice with
                            // a discount badge; any other type shows price. Example: type "1" with
                            // selfPrice "9.9" shows ¥9.9 and the badge.
                            if (dataBean.getPromotionType().equals("2")) {
                                promotionType_txt.setVisibility(View.VISIBLE);
                                tingshu_price.setText("¥" + dataBean.getPrice());
                                tingshu_price.setTextColor(Color.parseColor("#c9c9c9"));
                                tingshu_price.setPaintFlags(tingshu_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //删除线
                                add_cart_icon.setVisibility(View.GONE);
                                buy_txt.setVisibility(View.GONE);
                            } else if (dataBean.getPromotionType().equals("1")) {
                                promotionType_txt.setVisibility(View.VISIBLE);
                                price = dataBean.getSelfPrice();
                                buy_txt.setVisibility(View.VISIBLE);
                                tingshu_price.setText("¥" + price);
                                promotionType_txt.setImageResource(R.mipmap.home_favorable);
                            } else {
                                promotionType_txt.setVisibility(View.GONE);
                                price = dataBean.getPrice();
                                buy_txt.setVisibility(View.VISIBLE);
                                tingshu_price.setText("¥" + price);
                            }
                            // Checked after the promotion branch, so a free item always shows 免费
                            // and hides the badge, cart icon and buy button whatever its promotion
                            // type.
                            if (dataBean.getIsFree().equalsIgnoreCase("1")) {
                                promotionType_txt.setVisibility(View.GONE);
                                tingshu_price.setText("免费");
                                add_cart_icon.setVisibility(View.GONE);
                                buy_txt.setVisibility(View.GONE);
                            }

                            // The listenId is stored on the title view so the item click handler
                            // can read it back from the clicked row.
                            tingshu_title.setTag(dataBean.getListenId());
                            tingshu_title.setText(dataBean.getName());
                            tingshu_summary.setText(dataBean.getSummary());
                            buy_txt.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (dataBean.getIsbuy().equalsIgnoreCase("true")) {
                                        ToastUtil.makeText(YunZhangTingShuActivity.this, "您已购买过此商品");
                                    } else {
                                        // The login flag is read fresh here. The cart handler
                                        // instead uses isLogin, which is refreshed in onResume.
                                        if (SPUtils.getBoolean("login")) {
                                            // Relation type "2" matches the catId "2" sent below
                                            // and the type "2" used by addCart.
                                            GoodBean goodBean = new GoodBean();
                                            goodBean.setRelationType("2");
                                            goodBean.setRelationId(dataBean.getListenId());
                                            goodBeanArrayList.clear();
                                            goodBeanArrayList.add(goodBean);
                                            Intent intent = new Intent(YunZhangTingShuActivity.this, SettleMentActivity.class);
                                            // payMoney is selfPrice only for promotion type "1";
                                            // type "2" and all other types send price.
                                            if (dataBean.getPromotionType().equals("2")) {
                                                intent.putExtra("payMoney", dataBean.getPrice());
                                            } else if (dataBean.getPromotionType().equals("1")) {
                                                intent.putExtra("payMoney", dataBean.getSelfPrice());
                                            } else {
                                                intent.putExtra("payMoney", dataBean.getPrice());
                                            }
                                            intent.putExtra("catId", "2");
                                            intent.putExtra("actFrom", "1");
                                            intent.putExtra("relationId", dataBean.getListenId());
                                            intent.putExtra("goodBeanArrayList", goodBeanArrayList);
                                            startActivity(intent);
                                        } else {
                                            // A buy tap while logged out only opens the login
                                            // screen; the purchase is not resumed afterwards.
                                            Intent intent = new Intent(YunZhangTingShuActivity.this, LoginActivity.class);
                                            startActivity(intent);
                                        }
                                    }
                                }
                            });
                            tingshu_time.setText("时长:" + dataBean.getAudioLong());
                            Picasso.with(YunZhangTingShuActivity.this).load(dataBean.getThumb()).fit().error(R.mipmap.default_icon).placeholder(R.mipmap.default_icon).into(tingshu_icon);
                            add_cart_icon.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Posts message 1 with the listenId as its object; the handler
                                    // does the login check and the add.
                                    handler.sendMessage(handler.obtainMessage(1, dataBean.getListenId()));
                                }
                            });

                        }
                    };
                    tingshu_recycle_view.setAdapter(singleItemTypeAdapter);
                    singleItemTypeAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {

                            // The id is taken from the tag set in convert on the clicked row's
                            // title view.
                            final String listenId = ((TextView) view.findViewById(R.id.tingshu_title)).getTag().toString();
                            // The count request runs asynchronously and its result is ignored, so
                            // the detail screen opens without waiting for it.
                            hits("2", listenId);  //点击量统计
                            Intent intent = new Intent(YunZhangTingShuActivity.this, YunZhangTingShuDetailActivity.class);
                            intent.putExtra("listenId", listenId);

                            startActivity(intent);
                        }

                        @Override
                        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
                            // Returning false leaves long presses unhandled.
                            return false;
                        }
                    });
                }

            }
        });


    }

    public void cartCount() {
        // A count of "0" hides the badge; any other value is stored under "cartcount" and shown on
        // the badge.
        YzfmHttpNetWork.cartCount(this, new MyBaseProgressCallbackImpl<CartCountBean>(this, "正在加载中...") {
            @Override
            public void onSuccess(CartCountBean result) {
                super.onSuccess(result);
                if (result != null) {
                    if (result.getData().equalsIgnoreCase("0")) {
                        cart_count.setVisibility(View.GONE);
                    } else {
                        SPUtils.put("cartcount", result.getData());
                        cart_count.setText(result.getData());
                        cart_count.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }


    /**
     * Both header images are bound to this one method, which dispatches on the view id.
     */
    @Event(value = {R.id.tingshu_left_img, R.id.tingshu_right_img}, type = View.OnClickListener.class)
    private void Click(View v) {

        switch (v.getId()) {
            case R.id.tingshu_left_img:
                // The back image closes the screen through the shared activity stack utility.
                XActivityUtils.getInstance().popActivity(this);
                break;
            case R.id.tingshu_right_img:
                startActivity(new Intent(this, ShoppingCartActivity.class));
                break;
        }
    }

    /**
     * Created with the activity, so its messages are handled on the main thread and can update
     * views directly.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Message 1 comes from a cart icon tap, with the item's listenId as its object.
            if (msg.what == 1) {
                if (!isLogin) {
                    startActivity(new Intent(YunZhangTingShuActivity.this, LoginActivity.class));
                } else {
                    addCart(msg.obj.toString());
                }
            }
            // Message 2 follows a successful add; reloading the list makes the rows pick up the
            // new cart state and icon.
            if (msg.what == 2) {
                cartCount();
                getTingShuList();
            }
        }
    };

    public void addCart(String relationId) {
        // Adds the item with relation type "2"; this callback is built without a loading message.
        YzfmHttpNetWork.addCart(this, relationId, "2", new MyBaseProgressCallbackImpl<AddCartBean>() {
            @Override
            public void onSuccess(AddCartBean result) {
                super.onSuccess(result);
                // Code 100 counts as success; any other code shows the server's message, and a
                // null result shows nothing.
                if (result != null && result.getCode() == 100) {
                    Toast.makeText(YunZhangTingShuActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
                    handler.sendEmptyMessage(2);
                } else if (result != null) {
                    Toast.makeText(YunZhangTingShuActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    public void hits(String type, String id) {
        // Sends the click count for the given type and id; the response is not used.
        YzfmHttpNetWork.hits(this, type, id, new MyBaseProgressCallbackImpl<CartCountBean>() {
            @Override
            public void onSuccess(CartCountBean result) {
                super.onSuccess(result);
            }
        });
    }
}
