/*
 * Shows the signed-in user's cart as two lists and lets the user select items either to check out
 * or, in edit mode, to delete. getCart runs on every resume and on pull-to-refresh. It rebuilds
 * modelList (release status "0") and modelListInvalid, preselects every priced released item and
 * records that count in buyNum. The row, check-box and select-all handlers then rescan modelList
 * to recompute checkedNum and totalPrice, while isEdit decides whether the footer shows a total
 * with a settle count or a select-all with a delete button. Checkout hands the selected ids and
 * total to SettlementActivity in a Bundle. Deletes go through cartDel or shopDel and then reload
 * the cart, and a member flag from getUserBlackState can turn checkout into a removal dialog.
 */
package com.symevex.yzfm.module.minemodule.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.framework.base.MyApplication;
import com.framework.base.YZMagicUtils;
import com.framework.event.CartDelEvent;
import com.framework.event.ShowBuyedListenEvent;
import com.framework.http.GetApiUtil;
import com.framework.http.Http;
import com.framework.http.impl.DefaultHttpCallback;
import com.framework.utils.DialogUtils;
import com.framework.utils.MySharedPreferencesMgr;
import com.framework.utils.TipsDialogUtils;
import com.framework.utils.Util;
import com.framework.view.dialog.DialogEventInterface.CancelOkDialogEventInterface;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.Gson;
import com.symevex.yzfm.R;
import com.symevex.yzfm.bean.ListenVoiceBaseModel;
import com.symevex.yzfm.http.GetApi;
import com.symevex.yzfm.module.cartbuymodule.activity.SettlementActivity;
import com.symevex.yzfm.module.common.model.GoodMessageModel;
import com.symevex.yzfm.module.listendetailmodule.activity.ListenDetailActivity;
import com.symevex.yzfm.module.minemodule.adapter.CartAdapter;
import com.symevex.yzfm.resultmodel.BlackCardResultModel;
import com.symevex.yzfm.resultmodel.BuysResultModel;
import com.symevex.yzfm.resultmodel.DataIntResultModel;
import com.symevex.yzfm.resultmodel.DataStringResultModel;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.albenex.fmplayer.RxBus;
import com.albenex.fmplayer.ui.main.MinPlayActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.util.LogUtil;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class ShoppingCartActivity extends MinPlayActivity {
    /**
     * Simple class name; besides logging it is passed to SettlementActivity under the "TAG" key.
     */
    private final String TAG = getClass().getSimpleName();
    /**
     * Filled from shared preferences in onResume, defaulting to "0"; only shopDel sends it.
     */
    String userId = "";

    /**
     * Sum of getPriceInCart over selected rows; every handler zeroes it and rebuilds it by a full
     * scan rather than adjusting it.
     */
    float totalPrice = 0f;
    /**
     * Number of selected rows. Edit mode counts every selected row; normal mode counts only rows
     * priced above zero, so its meaning changes with isEdit.
     */
    int checkedNum = 0;
    /**
     * Count of priced released items at the last load; normal-mode select-all treats checkedNum ==
     * buyNum as "everything selected".
     */
    int buyNum = 0;
    /**
     * Total rows returned by the last load, invalid ones included; entering edit mode shows the
     * footer only when it is above zero.
     */
    int cartNum = 0;
    /**
     * Rows at the last load whose release status was not "0"; drives the invalid-section header.
     */
    int invalidNum = 0;
    int available = 0;
    /**
     * True while the delete-selection UI is shown; flipped only at the end of the header-text
     * handler and reset to false after a successful cartDel.
     */
    private boolean isEdit = false;
    /**
     * Adapter positions index straight into this list, so it must stay the same list instance the
     * adapter was given.
     */
    List<ListenVoiceBaseModel> modelList = new ArrayList<>();
    List<ListenVoiceBaseModel> modelListInvalid = new ArrayList<>();
    private LRecyclerViewAdapter mLAdapter = null;
    private LRecyclerViewAdapter mLAdapterInvalid = null;

    private LinearLayout layout_net_error, layout_settlement, layout_nodata;
    private LRecyclerView view_recycler, view_recyclerInvalid;
    private CartAdapter cartAdapter, cartInvalidAdapter;
    private ImageView cart_check;
    private TextView net_retry;
    private TextView text_all, text_tosettlement;
    private TextView tevClearInvalid, item_title, tevLine;
    private LinearLayout lltInvalid, lltTosettlement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showHeadLayout();
        setHead_title("购物车");
        // initView must run first: initListener attaches handlers to widgets that initView looks
        // up.
        initView();
        initListener();
        LogUtil.e("====TAG===84====>TAG=" + TAG);
    }


    private void initView() {
        // Each widget below is found inside the view that setPageView returns for this layout.
        View view = setPageView(R.layout.activity_shopping_cart);
        view_recycler = view.findViewById(R.id.view_recycler);
        view_recyclerInvalid = view.findViewById(R.id.view_recyclerInvalid);
        item_title = view.findViewById(R.id.item_title);
        tevLine = view.findViewById(R.id.tevLine);
        lltInvalid = view.findViewById(R.id.lltInvalid);
        lltTosettlement = view.findViewById(R.id.lltTosettlement);
        tevClearInvalid = view.findViewById(R.id.tevClearInvalid);
        refreshlayout = view.findViewById(R.id.refreshlayout);
        layout_net_error = view.findViewById(R.id.layout_net_error);
        layout_settlement = view.findViewById(R.id.layout_settlement);
        layout_nodata = view.findViewById(R.id.layout_nodata);
        cart_check = view.findViewById(R.id.cart_check);
        text_all = view.findViewById(R.id.text_all);
        text_tosettlement = view.findViewById(R.id.text_tosettlement);
        net_retry = view.findViewById(R.id.net_retry);
        // The footer stays hidden until getCart finds something with a positive total.
        layout_settlement.setVisibility(View.GONE);
        cartAdapter = new CartAdapter(this);
        // Each list gets its own CartAdapter, wrapped in an LRecyclerViewAdapter for the
        // LRecyclerView.
        cartInvalidAdapter = new CartAdapter(this);
        mLAdapter = new LRecyclerViewAdapter(cartAdapter);
        mLAdapterInvalid = new LRecyclerViewAdapter(cartInvalidAdapter);
        view_recycler.setAdapter(mLAdapter);
        view_recyclerInvalid.setAdapter(mLAdapterInvalid);
        LinearLayoutManager linearLayoutManagerInvalid = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        view_recyclerInvalid.setLayoutManager(linearLayoutManagerInvalid);
        // Load-more is off for both lists because one request returns the whole cart.
        view_recyclerInvalid.setLoadMoreEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        view_recycler.setLayoutManager(linearLayoutManager);
        view_recycler.setLoadMoreEnabled(false);
        // Pull-to-refresh reloads the cart; the edit toggle switches it off while the user is
        // selecting rows for deletion.
        view_recycler.setOnRefreshListener(() -> {
                LogUtil.e("Voice onRefresh");
                getCart();
        });
        // Outside edit mode a tap opens the detail page for that row's id; in edit mode it toggles
        // the row's selection. The position is used as an index into modelList.
        cartAdapter.setOnItemClickListener((holder, position) -> {
            if (!Util.isEmpty(modelList) && !Util.isEmpty(modelList.get(position))) {
                if (!isEdit) {
                    ListenDetailActivity.goPage(mContext, modelList.get(position).getListenOrAudioId());
                } else {
                    cartAdapter.setEdit(isEdit);
                    if (modelList.get(position).isAddToBuy) {
                        removeFromCart(position);
                    } else {
                        addToCart(position);
                    }
                    cartAdapter.notifyDataSetChanged();
                }
            }
        });
        // The check box toggles selection in either mode, sharing addToCart and removeFromCart
        // with the row tap.
        cartAdapter.setListener(new CartAdapter.CartLisnter() {
            @Override
            public void onCheck(int position, ListenVoiceBaseModel model) {
                if (!Util.isEmpty(modelList) && !Util.isEmpty(modelList.get(position))) {
                    if (modelList.get(position).isAddToBuy) {
                        removeFromCart(position);
                    } else {
                        addToCart(position);
                    }
                    cartAdapter.setEdit(isEdit);
                    cartAdapter.notifyDataSetChanged();
                }
            }
        });

        // A second refresh control also reloads the cart; getCart's onFinish stops both
        // indicators.
        refreshlayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                getCart();
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
            }
        });
        refreshlayout.setEnableLoadmore(false);
    }

    /**
     * Flags the row as selected, then recounts from the whole list. Example in normal mode with
     * rows priced 5.00, 3.50 and 0 (buyNum 2): selecting only the 5.00 row gives checkedNum 1, a
     * total of 5.00 and "(1)", and the select-all icon stays off because 1 != 2.
     */
    private void addToCart(int position) {
        modelList.get(position).isAddToBuy = true;
        totalPrice = 0;
        checkedNum = 0;
        if (isEdit) {
            for (int i = 0; i < modelList.size(); i++) {
                if (modelList.get(i).isAddToBuy) checkedNum++;
            }
            // In edit mode every row counts, so the icon lights only when all rows of modelList
            // are selected.
            if (checkedNum == modelList.size())
                cart_check.setImageResource(R.mipmap.voice_select);
            else cart_check.setImageResource(R.mipmap.my_cancel);
            text_all.setText("全选");
            text_tosettlement.setText("删除");
        } else {
            for (int i = 0; i < modelList.size(); i++) {
                // A free row can be flagged but adds nothing to the count or the total, which
                // keeps checkedNum comparable with buyNum.
                if (modelList.get(i).isAddToBuy && modelList.get(i).getPriceInCart() > 0) {
                    checkedNum++;
                    totalPrice += modelList.get(i).getPriceInCart();
                }
            }
            if (checkedNum == buyNum)
                cart_check.setImageResource(R.mipmap.voice_select);
            else cart_check.setImageResource(R.mipmap.my_cancel);
            text_all.setText(String.format("合计：¥ %.02f", totalPrice));
            text_tosettlement.setText("结算(" + checkedNum + ")");
        }
    }

    /**
     * Mirror of addToCart with the flag cleared; both rebuild the counters the same way, so a
     * change to one must be made in the other.
     */
    private void removeFromCart(int position) {
        modelList.get(position).isAddToBuy = false;
        totalPrice = 0;
        checkedNum = 0;
        if (isEdit) {
            for (int i = 0; i < modelList.size(); i++) {
                if (modelList.get(i).isAddToBuy) checkedNum++;
            }
            if (checkedNum == modelList.size())
                cart_check.setImageResource(R.mipmap.voice_select);
            else cart_check.setImageResource(R.mipmap.my_cancel);
            text_all.setText("全选");
            text_tosettlement.setText("删除");
        } else {
            for (int i = 0; i < modelList.size(); i++) {
                if (modelList.get(i).isAddToBuy && modelList.get(i).getPriceInCart() > 0) {
                    checkedNum++;
                    totalPrice += modelList.get(i).getPriceInCart();
                }
            }
            // Deselecting any priced row makes checkedNum fall below buyNum, so the select-all
            // icon switches off.
            if (checkedNum == buyNum) cart_check.setImageResource(R.mipmap.voice_select);
            else cart_check.setImageResource(R.mipmap.my_cancel);
            text_all.setText(String.format("合计：¥ %.02f", totalPrice));
            text_tosettlement.setText("结算(" + checkedNum + ")");
        }
    }

    private void initListener() {
        // Select-all toggle. It clears everything when the current count already means "all", and
        // otherwise selects all rows; in normal mode it selects only priced rows.
        cart_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEdit) {
                    cartAdapter.setEdit(isEdit);
                    // In edit mode "all" means every row, so after the second branch checkedNum
                    // equals modelList.size().
                    if (checkedNum == modelList.size()) {
                        for (int i = 0; i < modelList.size(); i++) {
                            modelList.get(i).isAddToBuy = false;
                        }
                        checkedNum = 0;
                        cart_check.setImageResource(R.mipmap.my_cancel);
                    } else {
                        checkedNum = 0;
                        for (int i = 0; i < modelList.size(); i++) {
                            modelList.get(i).isAddToBuy = true;
                            checkedNum++;
                        }
                        cart_check.setImageResource(R.mipmap.voice_select);
                    }
                    text_all.setText("全选");
                    text_tosettlement.setText("删除");
                } else {
                    // With buyNum 0 and nothing selected the counts are equal, so a tap takes the
                    // clearing branch and the total stays 0.00.
                    if (checkedNum == buyNum) {
                        for (int i = 0; i < modelList.size(); i++) {
                            modelList.get(i).isAddToBuy = false;
                        }
                        totalPrice = 0;
                        checkedNum = 0;
                        cart_check.setImageResource(R.mipmap.my_cancel);
                    } else {
                        totalPrice = 0;
                        checkedNum = 0;
                        for (int i = 0; i < modelList.size(); i++) {
                            if (modelList.get(i).getPriceInCart() > 0) {
                                modelList.get(i).isAddToBuy = true;
                                totalPrice += modelList.get(i).getPriceInCart();
                                checkedNum++;
                            }
                        }
                        cart_check.setImageResource(R.mipmap.voice_select);
                    }
                    text_all.setText(String.format("合计：¥ %.02f", totalPrice));
                    text_tosettlement.setText("结算(" + checkedNum + ")");
                }
                // The adapter reads each row's isAddToBuy flag, so it is redrawn after the bulk
                // change.
                cartAdapter.notifyDataSetChanged();
            }
        });

        // One footer button: delete in edit mode, settle in normal mode.
        text_tosettlement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEdit) {
                    if (checkedNum == 0) {
                        showToast("你还没有选择商品哦");
                    } else {
                        TipsDialogUtils.showShopCartRemove(ShoppingCartActivity.this, new CancelOkDialogEventInterface() {
                            @Override
                            public void onCancel() {
                            }

                            @Override
                            public void onOk() {
                                // Selected ids are joined with a trailing comma; ids 12 and 40
                                // give "12,40,", the same form getRemoveIdStr builds.
                                String idStr = "";
                                for (int i = 0; i < modelList.size(); i++) {
                                    ListenVoiceBaseModel baseModel = modelList.get(i);
                                    if (baseModel.isAddToBuy) {
                                        idStr = idStr + baseModel.getId() + ",";
                                    }
                                }
                                cartDel(idStr);
                            }
                        });
                    }
                } else {
                    // The total is rebuilt here from every selected row before it is passed on.
                    String bookName = "";
                    totalPrice = 0;
                    // A member with any row selected gets the removal dialog instead of checkout.
                    if (isRemoveBlackCard()) {
                        showRemoveBlackDialog();
                    } else {
                        Bundle bundle = new Bundle();
                        List<GoodMessageModel> goodModelList = new ArrayList<>();
                        for (int i = 0; i < modelList.size(); i++) {
                            ListenVoiceBaseModel baseModel = modelList.get(i);
                            if (baseModel.isAddToBuy) {
                                totalPrice += baseModel.getPriceInCart();
                                GoodMessageModel goodMessageModel = new GoodMessageModel(baseModel.getListenOrAudioId(), baseModel.getCatId());
                                goodModelList.add(goodMessageModel);
                                if (Util.isEmpty(bookName)) bookName = baseModel.getShowTitle();
                            }
                        }
                        // A selection made up only of free rows totals 0, so it shows a toast and
                        // does not open checkout.
                        if (totalPrice <= 0) {
                            showToast("请选择项目");
                        } else {
                            // The title of the first selected row names the order, with a suffix
                            // added when more than one item is selected.
                            if (goodModelList != null && goodModelList.size() > 1) bookName = bookName + "等";
                            LogUtil.e("====TAG===346====>TAG=" + TAG);
                            // The selected id/category pairs are sent as a JSON string, together
                            // with the float total and flags for SettlementActivity.
                            String goodlist = new Gson().toJson(goodModelList);
                            bundle.putString("goodlist", goodlist);
                            bundle.putFloat("paymoney", totalPrice);
                            bundle.putString("TAG", TAG);
                            bundle.putBoolean("isJumpToBuyed", true);
                            bundle.putString("actFrom", "0");
                            bundle.putString("fromTag", "listen");
                            bundle.putString("bookName", "可听听书：" + bookName);
                            SettlementActivity.goPage(mContext, bundle);
                        }
                    }
                }
            }
        });
        net_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getCart();
            }
        });
        rightTextClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving edit mode throws away the delete selection and reselects every priced
                // item, matching the state a fresh load produces. Pull-to-refresh comes back on
                // here and after a successful delete.
                if (isEdit) {
                    // buyNum is used here, not cartNum: normal mode shows the footer only when
                    // something can be bought.
                    if (buyNum <= 0) layout_settlement.setVisibility(View.GONE);
                    else layout_settlement.setVisibility(View.VISIBLE);
                    setHeadRightText("编辑");
                    totalPrice = 0;
                    checkedNum = 0;
                    for (int i = 0; i < modelList.size(); i++) {
                        if (modelList.get(i).getPriceInCart() > 0) {
                            modelList.get(i).isAddToBuy = true;
                            totalPrice += modelList.get(i).getPriceInCart();
                            checkedNum++;
                        } else {
                            modelList.get(i).isAddToBuy = false;
                        }
                    }
                    text_all.setText(String.format("合计：¥ %.02f", totalPrice));
                    text_tosettlement.setText("结算(" + checkedNum + ")");
                    cart_check.setImageResource(R.mipmap.voice_select);
                    cartAdapter.setShowCheck(false);
                    cartAdapter.notifyDataSetChanged();
                    view_recycler.setPullRefreshEnabled(true);
                } else {
                    // Entering edit mode clears every selection and the count so that delete
                    // starts from nothing. Pull-to-refresh is turned off so that a reload cannot
                    // reset the rows mid-selection.
                    setHeadRightText("完成");
                    text_all.setText("全选");
                    text_tosettlement.setText("删除");
                    if (cartNum > 0) layout_settlement.setVisibility(View.VISIBLE);
                    else layout_settlement.setVisibility(View.GONE);
                    cart_check.setImageResource(R.mipmap.my_cancel);
                    for (int i = 0; i < modelList.size(); i++) {
                        modelList.get(i).isAddToBuy = false;
                    }
                    checkedNum = 0;
                    cartAdapter.setShowCheck(true);
                    cartAdapter.notifyDataSetChanged();
                    view_recycler.setPullRefreshEnabled(false);
                }
                // Toggled after the branches, so each branch above reads the mode being left.
                isEdit = !isEdit;
            }
        });
    }

    /**
     * On confirm it deletes the current selection through cartDel; an empty id string skips the
     * request.
     */
    private void showRemoveBlackDialog() {
        TipsDialogUtils.showShopCartRemoveBlack(ShoppingCartActivity.this, new CancelOkDialogEventInterface() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onOk() {
                String resId = getRemoveIdStr();
                if (!TextUtils.isEmpty(resId)) {
                    cartDel(resId);
                }
            }
        });
    }

    /**
     * Returns "" when the list is empty or nothing is selected, otherwise comma-terminated ids.
     */
    private String getRemoveIdStr() {
        String idStr = "";
        if (!Util.isEmpty(modelList)) {
            for (int i = 0; i < modelList.size(); i++) {
                if (modelList.get(i).isAddToBuy) {
                    idStr = idStr + modelList.get(i).getId() + ",";
                }
            }
        }
        return idStr;
    }

    /**
     * @Goal : 判断是否有选择的商品且用户是黑卡会员
     */
    private boolean isRemoveBlackCard() {
        // isMember does not change inside the loop, so the result is isMember combined with "at
        // least one row selected"; an empty list returns false.
        boolean flag = false;
        if (!Util.isEmpty(modelList)) {
            for (int i = 0; i < modelList.size(); i++) {
                if (modelList.get(i).isAddToBuy && isMember) {
                    flag = true;
                    break;
                }
            }
            return flag;
        }
        return false;
    }

    /**
     * Sends the comma-terminated id string to the delete API.
     */
    private void cartDel(String idStr) {
        new GetApi().cartDel(mContext, idStr, new DefaultHttpCallback<DataIntResultModel>() {
            @Override
            public void onSuccess(String content, DataIntResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                // Success leaves edit mode and restores pull-to-refresh before reloading, then
                // posts CartDelEvent on RxBus for any subscriber.
                isEdit = false;
                view_recycler.setPullRefreshEnabled(true);
                getCart();
                RxBus.getInstance().post(new CartDelEvent());
            }

            @Override
            public void onFailure(Throwable error, String content, String url) {
                super.onFailure(error, content, url);
                // Appending "" turns a null message into the text "null" rather than passing null
                // to showToast.
                showToast(error.getMessage() + "");
            }
        });
    }

    private void getCart() {
        // Fetches the whole cart with a GET and rebuilds all list state from the reply.
        new GetApiUtil().get(mContext, Http.HTTP_URL_NET + "CloudUserShopping/ShopSearchApp", new DefaultHttpCallback<BuysResultModel>() {
            @Override
            public void onSuccess(String content, BuysResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                layout_net_error.setVisibility(View.GONE);
                if (model != null && !Util.isEmpty(model.data)) {
                    layout_nodata.setVisibility(View.GONE);
                    setHeadRightText("编辑");
                    // Both lists are cleared in place rather than replaced, so the instances held
                    // by the adapters stay the same.
                    modelList.clear();
                    modelListInvalid.clear();
                    List<ListenVoiceBaseModel> modelListResult = model.getResult();
                    // cartNum counts every returned item, valid and invalid alike. It is the value
                    // published to MyApplication.cartNum.
                    cartNum = modelListResult.size();
                    totalPrice = 0f;
                    checkedNum = 0;
                    invalidNum = 0;
                    available = 0;
                    // Example: A (status "0", 9.90), B (status "0", 0) and C (status "1") give
                    // modelList [A, B] and invalid [C], checkedNum 1, total 9.90, buyNum 1,
                    // cartNum 3 and invalidNum 1.
                    for (int i = 0; i < modelListResult.size(); i++) {
                        ListenVoiceBaseModel listenVoiceBaseModel = modelListResult.get(i);
                        // Only status "0" rows can be selected; all other statuses go to the
                        // invalid section.
                        if (listenVoiceBaseModel.getReleaseStatus().equals("0")) {
                            if (listenVoiceBaseModel.getPriceInCart() > 0) {
                                listenVoiceBaseModel.isAddToBuy = true;
                                listenVoiceBaseModel.isVisible = true;
                                totalPrice += listenVoiceBaseModel.getPriceInCart();
                                checkedNum++;
                            }
                            modelList.add(listenVoiceBaseModel);
                        } else {
                            modelListInvalid.add(listenVoiceBaseModel);
                            invalidNum++;
                        }
                    }
                    // The preselected priced count becomes the "all selected" reference for normal
                    // mode.
                    buyNum = checkedNum;
                    MyApplication.cartNum = cartNum;
                    // The main list is drawn without check boxes.
                    cartAdapter.setShowCheck(false);
                    cartAdapter.setData(modelList);
                    cartInvalidAdapter.setData(modelListInvalid);
                    if (invalidNum > 0) {
                        item_title.setText(String.format("失效商品%s件", invalidNum));
                        tevLine.setVisibility(View.VISIBLE);
                        lltInvalid.setVisibility(View.VISIBLE);
                    } else {
                        tevLine.setVisibility(View.GONE);
                        lltInvalid.setVisibility(View.GONE);
                    }
                    if (modelList.size() <= 0 && modelListInvalid.size() <= 0) {
                        setHeadRightVisibility(false);
                        view_recycler.setVisibility(View.GONE);
                    } else {
                        text_all.setText(String.format("合计：¥ %.02f", totalPrice));
                        text_tosettlement.setText("结算(" + checkedNum + ")");
                        cart_check.setImageResource(R.mipmap.voice_select);
                        setHeadRightVisibility(true);
                        view_recycler.setVisibility(View.VISIBLE);
                        // The footer appears only when the preselected total is above zero, so a
                        // cart holding only free items hides it.
                        if (totalPrice > 0) layout_settlement.setVisibility(View.VISIBLE);
                        else layout_settlement.setVisibility(View.GONE);
                    }
                } else {
                    // An empty or missing reply empties both adapters, shows the no-data view,
                    // hides the edit control and sets the app-wide cart count to 0.
                    setHeadRightVisibility(false);
                    layout_settlement.setVisibility(View.GONE);
                    layout_nodata.setVisibility(View.VISIBLE);
                    MyApplication.cartNum = 0;
                    if (modelList != null) {
                        modelList.clear();
                        cartAdapter.setData(modelList);
                    }
                    if (modelListInvalid != null) {
                        modelListInvalid.clear();
                        cartInvalidAdapter.setData(modelListInvalid);
                    }
                }
            }

            @Override
            public void onFinish(String url) {
                // Ends the recycler refresh, the progress dialog opened in onResume and the
                // TwinklingRefreshLayout refresh.
                super.onFinish(url);
                view_recycler.refreshComplete(10);
                DialogUtils.dismiss();
                refreshlayout.finishRefreshing();
            }

            @Override
            public void onNetWorkError(String url) {
                super.onNetWorkError(url);
                // Shows the error layout; its retry text calls getCart again.
                layout_net_error.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on each resume so that shopDel posts the current user id.
        userId = MySharedPreferencesMgr.getString("sp_userid", "0");
        if (mContext != null)
            YZMagicUtils.pageBrowse(mContext, mContext.getClass().getSimpleName(), "", "", "购物车");
        // The dialog opened here is dismissed in getCart's onFinish.
        DialogUtils.showProgressDialogWithMessage(mContext,"");
        getCart();
        //判断用户是否是黑卡
        getUserBlackState();
    }

    /**
     * Starts this screen from any Context with no extras.
     */
    public static void goPage(Context ctx) {
        Intent intent = new Intent(ctx, ShoppingCartActivity.class);
        ctx.startActivity(intent);
    }

    @Override
    protected Subscription subscribeEvents() {
        return RxBus.getInstance().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object event) {
                        if (event instanceof ShowBuyedListenEvent) {
                        }
                    }
                }).subscribe(RxBus.defaultSubscriber());
    }

    /**
     * Assigned in initView; both refresh sources stop in getCart's onFinish.
     */
    TwinklingRefreshLayout refreshlayout;
    //用户是否是黑卡会员[true : 是 false ： 不是]
    private boolean isMember;

    /**
     * Public with a View parameter, the shape an XML onClick handler needs; confirming the dialog
     * runs shopDel.
     */
    public void tevClearInvalid_Click(View v) {
        TipsDialogUtils.showInvalidShopCartClear(ShoppingCartActivity.this, new CancelOkDialogEventInterface() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onOk() {
                shopDel();
            }
        });
    }


    /**
     * Sets isMember to true when the result reports more than zero days; a null result or a failed
     * request sets it to false.
     */
    public void getUserBlackState() {
        new GetApi().getUserBlackCardState(this, new DefaultHttpCallback<BlackCardResultModel>() {
            @Override
            public void onSuccess(String content, BlackCardResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                LogUtil.e("url:" + url + "----->" + "content:" + content);
                if (model != null && model.getResult() != null) {
                    if (model.getResult().getDays() > 0) {
                        isMember = true;
                    }
                } else {
                    isMember = false;
                }
            }

            @Override
            public void onFailure(Throwable error, String content, String url) {
                super.onFailure(error, content, url);
                isMember = false;
            }
        });
    }

    /**
     * Posts the user id with type "1" to ShopDel; on success it shows a toast and reloads the
     * cart, which refreshes the invalid section.
     */
    public void shopDel() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("type", "1");
        new GetApiUtil().post(mContext, Http.HTTP_URL_NET + "CloudUserShopping/ShopDel", params, new DefaultHttpCallback<DataStringResultModel>() {
            @Override
            public void onSuccess(String content, DataStringResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                showToast("删除成功");
                getCart();
            }
        });
    }

}
