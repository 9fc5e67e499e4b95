/*
 * Shows the signed-in user's shopping cart, lets rows be ticked, and passes the ticked items and
 * their summed price to the settlement screen. onResume checks the network and the stored login
 * flag, then getCartList fetches the cart, builds the adapter and counts every row as selected in
 * totalPrice, count and goodBeanArrayList. A row checkbox change updates the shared totalPrice and
 * count fields directly, then posts a message to handler, which syncs the select-all box, the
 * checkout label and goodBeanArrayList. A click on the select-all box goes through selectedAll
 * instead. The home-key listener sets isHome, and later resumes then skip the reload and keep the
 * current selection.
 */
package com.symevex.yzfm.activity.me;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.symevex.util.XActivityUtils;
import com.symevex.yzfm.R;
import com.symevex.yzfm.adapter.BaseViewHolder;
import com.symevex.yzfm.adapter.ShopCartAdapter;
import com.symevex.yzfm.base.BaseActivity;
import com.symevex.yzfm.base.MyBaseProgressCallbackImpl;
import com.symevex.yzfm.bean.CartCountBean;
import com.symevex.yzfm.bean.GoodBean;
import com.symevex.yzfm.bean.ShoppCartBean;
import com.symevex.yzfm.http.YzfmHttpNetWork;
import com.symevex.yzfm.receiver.HomeWatcher;
import com.symevex.yzfm.utils.AppUtils;
import com.symevex.yzfm.utils.NetworkUtils;
import com.symevex.yzfm.utils.SPUtils;
import com.symevex.yzfm.utils.ToastUtil;
import com.symevex.yzfm.view.RecyclerViewDivider;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 购物车
 */
@ContentView(R.layout.activity_shoppingcart_layout)
public class ShoppingCartActivity extends BaseActivity {

    /**
     * Rows from the latest fetch, replaced by each getCartList call. Its size is compared with
     * count to decide whether the select-all box should be ticked.
     */
    ArrayList<ShoppCartBean.DataBean> dataBeanArrayList;
    @ViewInject(R.id.checkOut)
    private TextView checkOut;
    @ViewInject(R.id.shop_recycle_view)
    RecyclerView shop_recycle_view;
    @ViewInject(R.id.checkbox)
    private CheckBox checkbox;
    @ViewInject(R.id.total_price)
    private TextView total_price;
    String userId;
    private PopupWindow popupWindow;
    @ViewInject(R.id.bottom_layout)
    LinearLayout bottom_layout;
    @ViewInject(R.id.tips)
    LinearLayout tips;
    @ViewInject(R.id.no_wifi_layout)
    RelativeLayout no_wifi_layout;
    private HomeWatcher mHomeWatcher;
    /**
     * Set to true by the short home-press callback, and nothing here sets it back. While it is
     * true, onResume keeps goodBeanArrayList and does not call getCartList.
     */
    boolean isHome = false;
    boolean isLogin;
    @ViewInject(R.id.no_login)
    LinearLayout no_login;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener only logs and flags home presses. Watching is started here, stopped in
        // onPause and started again in onResume when the network is available.
        mHomeWatcher = new HomeWatcher(this);
        mHomeWatcher.setOnHomePressedListener(new HomeWatcher.OnHomePressedListener() {
            @Override
            public void onHomePressed() {
                // 短按Home键
                Log.w("cc", "onHomePressed");
                isHome = true;
            }

            @Override
            public void onHomeLongPressed() {
                // 长按Home键
                Log.w("cc", "onHomeLongPressed");
            }
        });
        mHomeWatcher.startWatch();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mHomeWatcher.stopWatch();
    }

    DecimalFormat decimalFormat;

    @Override
    protected void onResume() {
        super.onResume();
        // The "0.00" pattern always shows two decimals, so 15.5 prints as "15.50". handler and
        // selectedAll read this field, so they depend on onResume having run first.
        decimalFormat = new DecimalFormat("0.00");
        if (!NetworkUtils.isNetworkAvailable(ShoppingCartActivity.this)){
            no_wifi_layout.setVisibility(View.VISIBLE);
            tips.setVisibility(View.GONE);
        }else {
            no_wifi_layout.setVisibility(View.GONE);
            userId = AppUtils.getUserId();
            isLogin = SPUtils.getBoolean("login", false);
            // A fresh list is made unless one exists and the user came back from the home screen.
            // On a reload, getCartList then appends every row to this empty list.
            if (goodBeanArrayList == null || !isHome)
                goodBeanArrayList = new ArrayList<>();
            mHomeWatcher.startWatch();
            if (!isLogin) {
                no_login.setVisibility(View.VISIBLE);
            } else {
                // After a home press no fetch happens, and the rows, total and checkout list stay
                // as they were.
                if (!isHome)
                    getCartList(userId);
            }
        }
    }

    double totalPrice;
    ShopCartAdapter<ShoppCartBean.DataBean> singleItemTypeAdapter;
    boolean hasDivider = false;

    /**
     * totalPrice and dataBeanArrayList are reset before the request, so a reload starts from zero.
     * The layout manager is set on every call. hasDivider makes sure the divider decoration is
     * added only once, since each added decoration would draw another line.
     */
    public void getCartList(final String userId) {

        totalPrice = 0;
        dataBeanArrayList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        shop_recycle_view.setLayoutManager(layoutManager);
        if (!hasDivider) {
            hasDivider = true;
            shop_recycle_view.addItemDecoration(new RecyclerViewDivider(
                    ShoppingCartActivity.this, 0, 1, Color.parseColor("#eeeeee")));
        }
        YzfmHttpNetWork.cartList(this, userId, new MyBaseProgressCallbackImpl<ShoppCartBean>() {
            @Override
            public void onSuccess(ShoppCartBean shoppCartBean) {
                super.onSuccess(shoppCartBean);

                if (shoppCartBean != null) {
                    if (shoppCartBean.getData() != null) {
                        tips.setVisibility(View.GONE);
                        bottom_layout.setVisibility(View.VISIBLE);
                        // The rows go into the list created at the start of this call, which the
                        // adapter below also holds.
                        dataBeanArrayList.addAll(shoppCartBean.getData());

                        // Every fetched row is appended to goodBeanArrayList without clearing it
                        // first. This call relies on onResume having supplied an empty list.
                        for (int i = 0; i < dataBeanArrayList.size(); i++) {
                            GoodBean goodBean = new GoodBean();
                            goodBean.setRelationType(dataBeanArrayList.get(i).getCatId());
                            goodBean.setRelationId(dataBeanArrayList.get(i).getListenId());
                            goodBeanArrayList.add(goodBean);
                        }

                        // The adapter gets the activity's handler and the same row list. convert
                        // binds each row and attaches its listeners.
                        singleItemTypeAdapter = new ShopCartAdapter<ShoppCartBean.DataBean>(ShoppingCartActivity.this, R.layout.item_shoppingcart_list, dataBeanArrayList, handler) {

                            @Override
                            protected void convert(BaseViewHolder holder, final ShoppCartBean.DataBean listBean, final int position) {
                                TextView cart_name = holder.getView(R.id.cart_name);
                                TextView cart_summary = holder.getView(R.id.cart_summary);
                                TextView cart_time = holder.getView(R.id.cart_time);
                                CheckBox checkbox = holder.getView(R.id.checkbox);
                                ImageView author_icon = holder.getView(R.id.author_icon);
                                final ImageView more = holder.getView(R.id.more_icon);
                                final LinearLayout more_layout = holder.getView(R.id.more_layout);
                                final ImageView my_delete = holder.getView(R.id.my_delete);
                                ImageView my_like = holder.getView(R.id.my_like);
                                ImageView voice_share = holder.getView(R.id.voice_share);
                                // The more icon toggles this row's action panel, using isShow as
                                // the open or closed state.
                                more.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (!isShow) {
                                            isShow = true;
                                            more_layout.setVisibility(View.VISIBLE);
                                        } else {
                                            isShow = false;
                                            more_layout.setVisibility(View.GONE);
                                        }
                                    }
                                });
                                my_delete.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                });
                                // The isDoGood flag decides between doGood and cancelGood. Each of
                                // those flips the flag only when the server answers with code 100.
                                my_like.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (!isDoGood) {
                                            doGood(listBean.getCatId(), listBean.getListenId());
                                        } else {
                                            cancelGood(listBean.getCatId(), listBean.getListenId());
                                        }
                                    }
                                });
                                // The panel is hidden and a what-1 message with no obj is sent.
                                // handleMessage acts on what 1 only when obj is set, so this
                                // message changes no cart totals.
                                voice_share.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        more_layout.setVisibility(View.GONE);
                                        handler.sendEmptyMessage(1);
                                    }
                                });
                                TextView cart_price = holder.getView(R.id.cart_price);
                                cart_name.setText(listBean.getName());
                                cart_summary.setText(listBean.getSummary());
                                cart_time.setText("时长：" + listBean.getAudioLong());
                                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                                String price;
                                // Type "1" uses selfPrice, while type "2" and any other type use
                                // price. For example, type "1" with selfPrice "9.9" shows "¥9.90".
                                if (listBean.getPromotionType().equals("2")) {
                                    //2=promotionType,promotionPrice=price
                                    price = listBean.getPrice();
                                } else if (listBean.getPromotionType().equals("1")) {
                                    //1=promotionType,promotionPrice=selfPrice
                                    price = listBean.getSelfPrice();
                                } else {
                                    price = listBean.getPrice();
                                }
                                cart_price.setText("¥" + decimalFormat.format(Float.parseFloat(price)));
                                // The old listener is detached before setChecked. Otherwise
                                // rebinding a recycled row would fire the previous row's listener
                                // and change count and totalPrice.
                                checkbox.setOnCheckedChangeListener(null);
                                // The tick state comes from the adapter's selectedMap by position,
                                // so it survives scrolling and notifyDataSetChanged.
                                checkbox.setChecked(selectedMap.get(position));
                                checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                        if (isChecked) {
                                            // count and totalPrice are activity fields that
                                            // handler and the select-all click also read and
                                            // reset. The price rule here matches the one used for
                                            // the label above.
                                            count++;
                                            selectedMap.put(position, true);
                                            if (listBean.getPromotionType().equals("2")) {
                                                //2=promotionType,promotionPrice=price
                                                totalPrice += Double.parseDouble(listBean.getPrice());
                                            } else if (listBean.getPromotionType().equals("1")) {
                                                //1=promotionType,promotionPrice=selfPrice
                                                totalPrice += Double.parseDouble(listBean.getSelfPrice());
                                            } else {
                                                totalPrice += Double.parseDouble(listBean.getPrice());
                                            }
                                            // A what-1 message carries the row, and handler adds
                                            // it to goodBeanArrayList.
                                            handler.sendMessage(handler.obtainMessage(1, listBean));
                                        } else {
                                            count--;
                                            // Both branches subtract the same price chosen by the
                                            // same rule, so isAll does not change the result here.
                                            if (isAll) {
                                                if (listBean.getPromotionType().equals("2")) {
                                                    //2=promotionType,promotionPrice=price
                                                    totalPrice -= Double.parseDouble(listBean.getPrice());
                                                } else if (listBean.getPromotionType().equals("1")) {
                                                    //1=promotionType,promotionPrice=selfPrice
                                                    totalPrice -= Double.parseDouble(listBean.getSelfPrice());
                                                } else {
                                                    totalPrice -= Double.parseDouble(listBean.getPrice());
                                                }
                                            } else {
                                                if (listBean.getPromotionType().equals("2")) {
                                                    //2=promotionType,promotionPrice=price
                                                    totalPrice -= Double.parseDouble(listBean.getPrice());
                                                } else if (listBean.getPromotionType().equals("1")) {
                                                    //1=promotionType,promotionPrice=selfPrice
                                                    totalPrice -= Double.parseDouble(listBean.getSelfPrice());
                                                } else {
                                                    totalPrice -= Double.parseDouble(listBean.getPrice());
                                                }
                                            }
                                            // The flag is stored before the message is posted, so
                                            // the notifyDataSetChanged in handler rebinds this row
                                            // as unticked.
                                            selectedMap.put(position, false);
                                            // A what-2 message carries the row, and handler
                                            // removes it from goodBeanArrayList.
                                            handler.sendMessage(handler.obtainMessage(2, listBean));
                                        }
                                    }
                                });
                                // The thumbnail is loaded with the image options kept on the view
                                // holder.
                                x.image().bind(author_icon, listBean.getThumb(), holder.imageOptions);
                            }
                        };
                        shop_recycle_view.setAdapter(singleItemTypeAdapter);
                        // The starting total sums every row with the same price rule. For example,
                        // a type "2" row at 10 and a type "1" row with selfPrice 5.5 give 15.5,
                        // which shows as "合计：¥15.50" with count 2.
                        for (int i = 0; i < dataBeanArrayList.size(); i++) {
                            if (dataBeanArrayList.get(i).getPromotionType().equals("2")) {
                                //2=promotionType,promotionPrice=price
                                totalPrice += Double.parseDouble(dataBeanArrayList.get(i).getPrice());
                            } else if (dataBeanArrayList.get(i).getPromotionType().equals("1")) {
                                //1=promotionType,promotionPrice=selfPrice
                                totalPrice += Double.parseDouble(dataBeanArrayList.get(i).getSelfPrice());
                            } else {
                                totalPrice += Double.parseDouble(dataBeanArrayList.get(i).getPrice());
                            }
                        }
                        total_price.setText("合计：¥" + decimalFormat.format(totalPrice));
                        count = dataBeanArrayList.size();
                        checkOut.setText("结算\t(" + count + ")");
                    } else {
                        // When getData is null, the tips view appears and the list and bottom bar
                        // are hidden. A null bean leaves the screen unchanged.
                        tips.setVisibility(View.VISIBLE);
                        shop_recycle_view.setVisibility(View.GONE);
                        bottom_layout.setVisibility(View.GONE);
                    }
                }

            }
        });
    }

    /**
     * The number of rows counted as selected, shown in the checkout label.
     */
    int count = 0;

    /**
     * The handler is built with no looper argument, so it handles messages on the thread that
     * created the activity. what 1 means a row was ticked and what 2 means a row was unticked.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1 && msg.obj != null) {
                // The select-all box follows whether every row is counted. Calling setChecked does
                // not fire its click event, so this sync does not run selectedAll again.
                if (count == dataBeanArrayList.size()) {
                    isAll = true;
                    checkbox.setChecked(true);
                } else {
                    isAll = false;
                    checkbox.setChecked(false);
                }

                // When no row is left, totalPrice is forced to 0. This clears any remainder from
                // repeated double additions and subtractions.
                if (count == 0) {
                    isAll = false;
                    checkOut.setText("结算\t" + "(0)");
                    totalPrice = 0;
                    checkbox.setChecked(false);
                } else {
                    checkOut.setText("结算\t" + "(" + count + ")");
                }
                ShoppCartBean.DataBean listBean = (ShoppCartBean.DataBean) msg.obj;
                GoodBean goodBean = new GoodBean();
                goodBean.setRelationType(listBean.getCatId());
                goodBean.setRelationId(listBean.getListenId());
                // The ticked row is appended with its catId as relation type and its listenId as
                // relation id.
                goodBeanArrayList.add(goodBean);
                java.math.BigDecimal b = new java.math.BigDecimal(totalPrice);
                total_price.setText("合计：¥" + decimalFormat.format(totalPrice));
                // The whole list is rebound so every row's checkbox matches selectedMap again.
                singleItemTypeAdapter.notifyDataSetChanged();
            }

            if (msg.what == 2) {
                // Unlike what 1, this branch leaves isAll unchanged when every row is still
                // counted.
                if (count == dataBeanArrayList.size()) {
                    checkbox.setChecked(true);
                } else {
                    isAll = false;
                    checkbox.setChecked(false);
                }

                if (count == 0) {
                    isAll = false;
                    totalPrice = 0;
                    checkOut.setText("结算\t" + "(0)");
                    checkbox.setChecked(false);
                } else {
                    checkOut.setText("结算\t" + "(" + count + ")");
                }
                ShoppCartBean.DataBean listBean = (ShoppCartBean.DataBean) msg.obj;
                GoodBean goodBean = new GoodBean();
                goodBean.setRelationType(listBean.getCatId());
                goodBean.setRelationId(listBean.getListenId());
                // Every entry whose relation id matches this row's listenId, ignoring case, is
                // removed. This also removes any duplicate entries for the row.
                Iterator<GoodBean> sListIterator = goodBeanArrayList.iterator();
                while (sListIterator.hasNext()) {
                    GoodBean e = sListIterator.next();
                    if (e.getRelationId().equalsIgnoreCase(listBean.getListenId())) {
                        sListIterator.remove();
                    }
                }
                java.math.BigDecimal b = new java.math.BigDecimal(totalPrice);
                // roundedTotal holds the half-up two-place value. The label below formats
                // totalPrice through decimalFormat.
                roundedTotal = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                total_price.setText("合计：¥" + decimalFormat.format(totalPrice));
                singleItemTypeAdapter.notifyDataSetChanged();
            }

        }
    };
    boolean isShow = false;

    /**
     * Posts a like for the item, with the stored user id and nickname. Code 100 sets isDoGood and
     * shows a success toast, any other code shows the server's msg, and a null result is ignored.
     */
    public void doGood(String relationType, String relationId) {
        YzfmHttpNetWork.supportAdd(this, AppUtils.getUserId(), SPUtils.getString("nickname"), "0", relationType, relationId, "0", new MyBaseProgressCallbackImpl<CartCountBean>() {
            @Override
            public void onSuccess(CartCountBean result) {
                super.onSuccess(result);
                if (result != null) {
                    if (result.getCode() == 100) {
                        isDoGood = true;
                        ToastUtil.makeText(ShoppingCartActivity.this, "点赞成功");
                    } else {
                        ToastUtil.makeText(ShoppingCartActivity.this, result.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Removes the like. Unlike doGood, the fixed "1" sits between relationType and relationId in
     * the argument list, and code 100 clears isDoGood.
     */
    public void cancelGood(String relationType, String relationId) {
        YzfmHttpNetWork.supportDel(this, AppUtils.getUserId(), SPUtils.getString("nickname"), relationType, "1", relationId, "0", new MyBaseProgressCallbackImpl<CartCountBean>() {
            @Override
            public void onSuccess(CartCountBean result) {
                super.onSuccess(result);
                if (result != null) {
                    if (result.getCode() == 100) {
                        isDoGood = false;
                        ToastUtil.makeText(ShoppingCartActivity.this, "取消成功");
                    } else {
                        ToastUtil.makeText(ShoppingCartActivity.this, result.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Starts true to match the all-counted state that getCartList sets up.
     */
    boolean isAll = true;
    boolean isDoGood = false;
    double roundedTotal = 0;

    /**
     * The xUtils Event annotation binds this click handler to the select-all box, the back icon
     * and the checkout button.
     */
    @Event(type = View.OnClickListener.class, value = {R.id.checkbox, R.id.top_left_img, R.id.checkOut})
    private void Click(View v) {
        switch (v.getId()) {
            case R.id.checkbox:
                // isAll holds the state from before this click. If every row was counted, all are
                // cleared and count drops to 0. Otherwise totalPrice is zeroed before
                // selectedAll(true) so that it sums each row once, and count becomes the row
                // count.
                if (isAll) {
                    isAll = false;
                    selectedAll(false);
                    totalPrice = 0;
                    count = 0;
                } else {
                    isAll = true;
                    totalPrice = 0;
                    selectedAll(true);
                    count = dataBeanArrayList.size();
                }
                checkOut.setText("结算\t(" + count + ")");
                break;
            case R.id.top_left_img:
                // Leaves the screen through the shared activity stack helper.
                XActivityUtils.getInstance().popActivity(this);
                break;
            case R.id.checkOut:
                // Checkout needs only a non-empty goodBeanArrayList. The ArrayList goes through
                // the Serializable overload of putExtra.
                if (goodBeanArrayList.size() > 0) {
                    Log.w("cc", "goodBeanArrayList>>" + goodBeanArrayList.size());
                    Intent intent = new Intent(ShoppingCartActivity.this, SettleMentActivity.class);
                    intent.putExtra("catId", "2");
                    // The total is rounded to two places and sent as Double.toString; for example
                    // 15.5 becomes "15.5", not "15.50".
                    intent.putExtra("payMoney", BigDecimal.valueOf(totalPrice).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "");
                    intent.putExtra("relationId", "");
                    intent.putExtra("actFrom", "0");
                    intent.putExtra("goodBeanArrayList", goodBeanArrayList);
                    startActivity(intent);
                } else {
                    ToastUtil.makeText(ShoppingCartActivity.this, "请选择你要购买的商品");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Items handed to settlement. getCartList, handler and selectedAll append to it, remove from
     * it or rebuild it.
     */
    ArrayList<GoodBean> goodBeanArrayList;

    /**
     * Each row's flag in the adapter's selectedMap is set to the given state. Deselecting every
     * row also empties the checkout list, and selecting every row refills it with all items.
     */
    private void selectedAll(boolean isAll) {
        // Clearing first means selecting all rebuilds the list with exactly one entry per row.
        // With no rows, the loop does not run, so only the list is emptied and the labels keep
        // their old text.
        goodBeanArrayList.clear();
        for (int i = 0; i < dataBeanArrayList.size(); i++) {
            if (isAll) {
                singleItemTypeAdapter.selectedMap.put(i, isAll);
                // notifyDataSetChanged runs once per row inside the loop, each time after that
                // row's flag is set.
                singleItemTypeAdapter.notifyDataSetChanged();
                if (dataBeanArrayList.size() != 0) {
                    // Type "1" adds selfPrice and every other type adds price, matching the rule
                    // used elsewhere. The caller has already zeroed totalPrice.
                    if (dataBeanArrayList.get(i).getPromotionType().equals("1")) {
                        //1=promotionType,promotionPrice=selfPrice
                        totalPrice = totalPrice + Double.parseDouble(dataBeanArrayList.get(i).getSelfPrice());
                    } else {
                        totalPrice = totalPrice + Double.parseDouble(dataBeanArrayList.get(i).getPrice());
                    }
                }
                GoodBean goodBean = new GoodBean();
                goodBean.setRelationType(dataBeanArrayList.get(i).getCatId());
                goodBean.setRelationId(dataBeanArrayList.get(i).getListenId());
                goodBeanArrayList.add(goodBean);
                // The double's exact binary value is rounded half-up to two places. For rows at 10
                // and 5.5, the running totals are 10 and then 15.5, and the label ends as
                // "合计：¥15.50".
                java.math.BigDecimal b = new java.math.BigDecimal(totalPrice);
                roundedTotal = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                total_price.setText("合计：¥" + decimalFormat.format(roundedTotal));
            } else {
                singleItemTypeAdapter.selectedMap.put(i, isAll);
                singleItemTypeAdapter.notifyDataSetChanged();
                // Deselecting zeroes the total on every pass, so the label shows "合计：¥0.00" once
                // any row exists.
                totalPrice = 0;
                java.math.BigDecimal b = new java.math.BigDecimal(totalPrice);
                roundedTotal = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                total_price.setText("合计：¥" + decimalFormat.format(roundedTotal));
                goodBeanArrayList.clear();
            }
        }
    }
}
