/*
 * Shows a paged list of listenable books in an LRecyclerView, fetched twenty at a time through
 * GetApi, with a header image that opens BlackCardNewActivity. refreshData resets paging and swaps
 * in a fresh voiceModelList, and getData appends each returned page to it, advances page and
 * decides whether more can be loaded. Responses meant for a list that has since been replaced are
 * dropped. Item callbacks route to login, settlement, cart add or remove, and the detail screen.
 * Cart, payment and card events arriving on RxBus flip flags on the matching rows, while onResume
 * hides the host's head-right icon and the black-card query may show it again.
 */
package com.symevex.yzfm.module.listenlistmodule.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.framework.base.BaseFragment;
import com.framework.base.MyApplication;
import com.framework.event.AddCartEvent;
import com.framework.event.BlackCardSuccessEvent;
import com.framework.event.CartDelEvent;
import com.framework.event.PaySuccessEvent;
import com.framework.event.RemoveCartEvent;
import com.framework.event.ShowBuyedListenEvent;
import com.framework.http.impl.DefaultHttpCallback;
import com.framework.utils.DialogUtils;
import com.framework.utils.MySharedPreferencesMgr;
import com.framework.utils.Util;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnNetWorkErrorListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.symevex.yzfm.R;
import com.symevex.yzfm.bean.BlackCardModel;
import com.symevex.yzfm.bean.ListenVoiceModel;
import com.symevex.yzfm.bean.LoginSuccessEvent;
import com.symevex.yzfm.http.GetApi;
import com.symevex.yzfm.module.booklistmodule.activity.BooklistActivity;
import com.symevex.yzfm.module.cartbuymodule.activity.SettlementActivity;
import com.symevex.yzfm.module.common.model.GoodMessageModel;
import com.symevex.yzfm.module.lastversion.BlackCardNewActivity;
import com.symevex.yzfm.module.listendetailmodule.activity.ListenDetailActivity;
import com.symevex.yzfm.module.listenlistmodule.activity.ListenCategoryActivity;
import com.symevex.yzfm.module.listenlistmodule.adapter.ListenListAdapter;
import com.symevex.yzfm.module.loginmodule.activity.LoginActivity;
import com.symevex.yzfm.resultmodel.BlackCardResultModel;
import com.symevex.yzfm.resultmodel.DataStringResultModel;
import com.symevex.yzfm.resultmodel.VoiceListResultModel;
import com.albenex.fmplayer.RxBus;
import com.albenex.fmplayer.event.PlayUpdatedEvent;
import com.albenex.fmplayer.ui.main.MinPlayActivity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 可听小说列表
 */

@ContentView(R.layout.fragment_listenlist)
public class ListenListFragment extends BaseFragment {

    /**
     * Simple class name, passed to LoginActivity and SettlementActivity as the caller tag.
     */
    private final String TAG = this.getClass().getSimpleName();
    @ViewInject(R.id.view_recycler)
    LRecyclerView view_recycler;

    /**
     * Renders the rows; it is wrapped by mLAdapter, which also holds the header view.
     */
    ListenListAdapter adapter;
    /**
     * Backing list for all loaded pages; refreshData replaces the instance, and getData compares
     * against that identity to spot stale responses.
     */
    List<ListenVoiceModel> voiceModelList;
    int flag = 0;
    /**
     * Next page to request, counted from 1; reset by refreshData and incremented only after a page
     * returns at least one item, so after the first page succeeds a load-more asks for page 2.
     */
    int page = 1;
    /**
     * Sent as the page size with each request and also passed to refreshComplete.
     */
    int pagesize = 20;
    /**
     * Cleared when a page comes back empty; while false, load-more only marks the list as finished
     * instead of requesting.
     */
    boolean hasMore = true;
    private LRecyclerViewAdapter mLAdapter = null;
    private String initUserId = "";

    @ViewInject(R.id.layout_net_error)
    LinearLayout layout_net_error;
    @ViewInject(R.id.layout_nodata)
    LinearLayout layout_nodata;

    @ViewInject(R.id.net_retry)
    TextView net_retry;

    /**
     * Builds the recycler with its header, wires refresh, load-more and item callbacks, then
     * starts the first load behind a progress dialog.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reads the stored user id, mapping the default "0" to an empty string.
        initUserId = MySharedPreferencesMgr.getString("sp_userid", "0");
        if ("0".equals(initUserId)) {
            initUserId = "";
        }
        voiceModelList = new ArrayList<>();
        adapter = new ListenListAdapter(fragmentContext);
        mLAdapter = new LRecyclerViewAdapter(adapter);
        // ----headerView-----------------------------------------------------------------
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.item_blackcard_iv, null, false);
        // The header is inflated without a parent so it can be handed to mLAdapter as a header
        // view; tapping its image opens the black-card screen.
        ivHeiKaList = (ImageView) inflate.findViewById(R.id.iv_heika);
        ivHeiKaList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), BlackCardNewActivity.class));
            }
        });
        mLAdapter.addHeaderView(inflate);
        view_recycler.setAdapter(mLAdapter);
        view_recycler.setLayoutManager(new LinearLayoutManager(fragmentContext));

        // Pull-to-refresh restarts from page 1 through refreshData.
        view_recycler.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                LogUtil.e("Voice onRefresh");
                refreshData();
            }
        });

        view_recycler.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // page already holds the next page number, because getData's success path advances
                // it.
                if (hasMore) {
                    getData(page);
                } else {
                    view_recycler.setNoMore(true);
                }
            }
        });

        // Colors for the refresh header and load footer; the three footer hints are the loading,
        // no-more and network-failure texts.
        view_recycler.setHeaderViewColor(R.color.colorAccent, R.color.black, android.R.color.white);
        view_recycler.setFooterViewColor(R.color.colorAccent, R.color.color_graybbb, android.R.color.white);
        view_recycler.setFooterViewHint("加载中...", "没有更多内容了", "网络不给力啊，点击再试一次吧");

        adapter.setListener(new ListenListAdapter.OnListenItemClick() {
            @Override
            public void onBuyClick(int position, ListenVoiceModel model) {
                // userId counts as logged out when empty or "0"; the user is sent to login and
                // nothing else happens.
                if (Util.isEmpty(userId) || userId.equals("0")) {
                    LoginActivity.goPage(fragmentContext, TAG);
                    return;
                }
                //直接跳转结算
                if (model.isBuy()) {
                    // Already bought items only get a toast.
                    showToast("已购买过此书籍");
                } else {
                    // Settlement receives a one-item goods list serialised to JSON, the entry
                    // built from the item id and the type code "2", plus the cart price, cover,
                    // caller tag and a display name prefixed with the listen-book label.
                    Bundle bundle = new Bundle();
                    List<GoodMessageModel> modelList = new ArrayList<>();
                    GoodMessageModel goodMessageModel = new GoodMessageModel(model.getListenOrAudioId(), "2");
                    modelList.add(goodMessageModel);
                    //Gson转换
                    String goodlist = new Gson().toJson(modelList);
                    bundle.putString("goodlist", goodlist);
                    bundle.putFloat("paymoney", model.getPriceInCart());
                    bundle.putString("TAG", TAG);
                    bundle.putString("actFrom", "1");
                    bundle.putString("icon", model.getThumb());
                    bundle.putString("fromTag", "listen");
                    bundle.putString("bookName", "可听听书：" + model.getShowTitle());
                    SettlementActivity.goPage(fragmentContext, bundle);
                }
            }

            @Override
            public void onAddCart(int position, ListenVoiceModel model) {
                // Same login gate as buying; addCart then posts an AddCartEvent that this
                // fragment's own subscriber turns into the row's cart flag.
                if (Util.isEmpty(userId) || userId.equals("0")) {
                    LoginActivity.goPage(fragmentContext, TAG);
                    return;
                }
                //添加到购物车
                addCart(model.getListenOrAudioId(), model.getCatId());

            }

            @Override
            public void onAddedToast(int position, ListenVoiceModel model) {
                //已加入购物车，只作提示
                showToast("已经加入过了哦");

            }

            @Override
            public void onRemoveCart(int position, ListenVoiceModel model) {
                //移出购物车成功，全局更改cartnum
                showToast(model.getShowTitle() + " 从购物车移除成功");
                // Keeps the global cart count in step and broadcasts the removal, which the
                // subscriber below uses to clear the cart flag on matching rows.
                MyApplication.cartNum--;
                RxBus.getInstance().post(new RemoveCartEvent(model.getListenOrAudioId()));

            }

            // Records a hit through addHits, which takes no callback, so the detail page opens
            // without waiting for it.
            @Override
            public void onListenItemClick(int position, ListenVoiceModel model) {
                //添加热度
                new GetApi().addHits(fragmentContext, "2", model.getListenOrAudioId());
                ListenDetailActivity.goPage(getActivity(), model.getListenOrAudioId());
            }
        });

        // The dialog shown here is dismissed by getData's onFinish when the first request ends,
        // whether it succeeded or not.
        DialogUtils.showProgressDialogWithMessage(getContext(), "数据加载中");
        refreshData();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("gacmy", "onResume");
        // Hides the head-right icon on each resume; the black-card query that follows decides
        // whether to show it again.
        initGetData();
        getUserBlackCardState();
    }

    /**
     * Requests page _page and merges the result into the current list. requestList captures the
     * list at call time so a response can be matched to the refresh that asked for it.
     */
    private void getData(final int _page) {
        final List<ListenVoiceModel> requestList = voiceModelList;
        new GetApi().getListenList(fragmentContext, "" + _page, "" + pagesize,
                new DefaultHttpCallback<VoiceListResultModel>() {
                    @Override
                    public void onSuccess(String content, VoiceListResultModel model,
                            String url, boolean isCache) {
                        super.onSuccess(content, model, url, isCache);
                        // If refreshData ran while this request was in flight, voiceModelList is a
                        // new instance; for example, a load-more for page 3 finishing after a
                        // pull-to-refresh is dropped here instead of being appended after the
                        // fresh page 1.
                        if (requestList != voiceModelList) {
                            return;
                        }
                        // Any accepted response clears both the network-error and empty-state
                        // overlays before they are decided again below.
                        layout_net_error.setVisibility(View.GONE);
                        layout_nodata.setVisibility(View.GONE);
                        // A null model, a null result or an empty page all mean the end of data:
                        // hasMore goes false, page stays where it is, and the footer switches to
                        // its no-more state.
                        if (model != null && model.getResult() != null && model.getResult().size() > 0) {
                            hasMore = true;
                            voiceModelList.addAll(model.getResult());
                            adapter.setData(voiceModelList);
                            page++;
                        } else {
                            hasMore = false;
                            adapter.setData(voiceModelList);
                            view_recycler.setNoMore(true);
                        }
                        // Ends the refresh or load-more spinner in both branches.
                        view_recycler.refreshComplete(pagesize);
                        // With no items the empty-state layout shows; the footer appears only when
                        // more than ten items are loaded, so a single short page of, say, 8 items
                        // leaves it hidden.
                        if (Util.isEmpty(voiceModelList)) {
                            layout_nodata.setVisibility(View.VISIBLE);
                        } else if (voiceModelList.size() > 10) {
                            view_recycler.showFooter(true);
                        } else {
                            view_recycler.showFooter(false);
                        }
                    }

                    @Override
                    public void onFailure(Throwable error, String content, String url) {
                        // Other failures only toast the returned content and stop the spinner; the
                        // list and page are left as they were.
                        super.onFailure(error, content, url);
                        showToast("" + content);
                        view_recycler.refreshComplete(pagesize);
                    }

                    @Override
                    public void onFinish(String url) {
                        super.onFinish(url);
                        DialogUtils.dismiss();
                    }

                    @Override
                    public void onNetWorkError(String url) {
                        super.onNetWorkError(url);
                        // On the first page the full error layout with its retry button is shown;
                        // net_retry restarts through refreshData.
                        if (_page == 1) {
                            layout_net_error.setVisibility(View.VISIBLE);
                            view_recycler.refreshComplete(pagesize);
                        } else {
                            // For later pages the list stays in place and the footer's
                            // network-error hint gets a reload action that repeats the same _page,
                            // since page was not advanced.
                            view_recycler.refreshComplete(pagesize);
                            mLAdapter.notifyDataSetChanged();
                            view_recycler.setOnNetWorkErrorListener(new OnNetWorkErrorListener() {
                                @Override
                                public void reload() {
                                    getData(_page);
                                }
                            });
                        }
                    }
                });
    }

    @Event(R.id.net_retry)
    private void retryNet(View view) {
        // Retry starts over from page 1 with a fresh list.
        refreshData();
    }


    /**
     * Hides the head-right icon of the host; the cast requires that the fragment sits in a
     * MinPlayActivity. Called on resume and after cart-delete and bought-list events.
     */
    private void initGetData() {
        //隐藏右上角黑卡图标，等到获取了黑卡信息后再写入显示后赋值
        ((MinPlayActivity)getActivity()).setHeadRightIconVisibility(false);
    }


    /**
     * Adds one item to the server cart for userId, passing the item's category id as the relation
     * type. On success it bumps the global cart count and posts an AddCartEvent, whose handler
     * below marks matching rows; the loading dialog covers the call until onFinish.
     */
    private void addCart(final String relationId, String relationType) {
        DialogUtils.showProgressDialogWithMessage(fragmentContext, "数据加载中");
        new GetApi().cartAdd(fragmentContext, userId, relationId, relationType,
                new DefaultHttpCallback<DataStringResultModel>() {
                    @Override
                    public void onSuccess(String content, DataStringResultModel model, String url, boolean isCache) {
                        super.onSuccess(content, model, url, isCache);
                        showToast("加入购物车成功");
                        MyApplication.cartNum++;
                        RxBus.getInstance().post(new AddCartEvent(relationId));
                    }

                    @Override
                    public void onFailure(Throwable error, String content, String url) {
                        super.onFailure(error, content, url);
                        showToast("加入购物车失败，请重试");
                    }

                    @Override
                    public void onFinish(String url) {
                        super.onFinish(url);
                        DialogUtils.dismiss();
                    }
                });
    }


    /**
     * 订阅事件总线消息
     */
    @Override
    protected Subscription subscribeEvents() {
        //订阅处理
        return RxBus.getInstance().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    // Handles each object posted to RxBus on the main thread, keeping row state in
                    // step with cart, payment and card changes made here or elsewhere. The
                    // list-changing branches match rows by getListenOrAudioId and then notify the
                    // adapter.
                    @Override
                    public void call(Object o) {
                        if (o instanceof PlayUpdatedEvent) {
                            PlayUpdatedEvent event = (PlayUpdatedEvent) o;
                        } else if (o instanceof LoginSuccessEvent) {
                            // A fresh login may change membership, so the black-card state is
                            // queried again.
                            getUserBlackCardState();
                        } else if (o instanceof AddCartEvent) {
                            // Every row whose id equals the event's fromTag is marked as in the
                            // cart; the loop has no break, so repeated ids across pages are all
                            // updated.
                            for (int i = 0; i < voiceModelList.size(); i++) {
                                String addId = ((AddCartEvent) o).fromTag;
                                if (addId.equals(voiceModelList.get(i).getListenOrAudioId())) {
                                    voiceModelList.get(i).setCart(true);
                                }
                            }
                            adapter.notifyDataSetChanged();
                        } else if (o instanceof RemoveCartEvent) {
                            // Mirror of the add branch: all matching rows lose the cart flag.
                            for (int i = 0; i < voiceModelList.size(); i++) {
                                String addId = ((RemoveCartEvent) o).fromTag;
                                if (addId.equals(voiceModelList.get(i).getListenOrAudioId())) {
                                    voiceModelList.get(i).setCart(false);
                                }
                            }
                            adapter.notifyDataSetChanged();
                        } else if (o instanceof PaySuccessEvent) {
                            //支付成功
                            if (!((PaySuccessEvent) o).isRecharge) {
                                // Recharge payments are skipped. The goods list has the same JSON
                                // shape built in onBuyClick; for each paid good only the first row
                                // with that id is marked bought because of the break, so a list of
                                // two ids marks at most two rows.
                                String goodlist = ((PaySuccessEvent) o).goodList;
                                if (!(Util.isEmpty(goodlist))) {
                                    List<GoodMessageModel> goodMessageModelList = new Gson().fromJson(goodlist, new TypeToken<List<GoodMessageModel>>() {
                                    }.getType());
                                    //更改书的购买状态
                                    if (!Util.isEmpty(goodMessageModelList)) {
                                        for (int i = 0; i < goodMessageModelList.size(); i++) {
                                            for (int j = 0; j < voiceModelList.size(); j++) {
                                                if (goodMessageModelList.get(i).relationId.equals(voiceModelList.get(j).getListenOrAudioId())) {
                                                    voiceModelList.get(j).setBuy(true);
                                                    break;
                                                }
                                            }
                                        }
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        } else if (o instanceof CartDelEvent) {
                            //删除购物车消息返回
                            initGetData();
                        } else if (o instanceof ShowBuyedListenEvent) {
                            // Whatever isJumpToBuyed holds, the head-right icon is hidden again;
                            // the else adds only a log line.
                            if (((ShowBuyedListenEvent) o).isJumpToBuyed) {
                                initGetData();
                            } else {
                                Log.e("gacmy", "showBuyedListenEvent:");
                                initGetData();
                            }

                        } else if (o instanceof BlackCardSuccessEvent) {
                            // A card purchase for one item marks only the first row with that id
                            // as bought; an empty id or empty list skips the redraw.
                            String relationId = ((BlackCardSuccessEvent) o).relationId;
                            if (!Util.isEmpty(relationId) && !Util.isEmpty(voiceModelList)) {
                                Log.e("gacmy", "BlackcardSuccessEvent:" + relationId);
                                for (int j = 0; j < voiceModelList.size(); j++) {
                                    if (relationId.equals(voiceModelList.get(j).getListenOrAudioId())) {
                                        voiceModelList.get(j).setBuy(true);
                                        break;
                                    }
                                }
                                adapter.notifyDataSetChanged();
                            }

                        }

                    }
                }).subscribe(RxBus.defaultSubscriber());
    }
    /**
     * Header image created in onActivityCreated; its click opens the black-card screen.
     */
    ImageView ivHeiKaList;
    @Event(R.id.layout_categroy)
    private void lltCategoryClick(View view) {
        //分类列表
        ListenCategoryActivity.goPage(getActivity());
    }
    @Event(R.id.layout_booklist)
    private void lltBookListClick(View view) {
        //书单
        BooklistActivity.goPage(getActivity(), null);
    }

    /**
     * Membership flag handed to the adapter; set to 1 only when a bought black card still has days
     * left.
     */
    private int mMemberStatus = 0;
    /**
     * 获取用户的黑卡状态
     */
    private void getUserBlackCardState() {
        // A bought card with days remaining sets member status on the adapter and leaves the
        // head-right icon hidden. A card with no days left, or no card at all, shows the icon
        // again if the host is a MinPlayActivity. A null model or result changes nothing.
        new GetApi().getUserBlackCardState(fragmentContext, new DefaultHttpCallback<BlackCardResultModel>() {
            @Override
            public void onSuccess(String content, BlackCardResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                if (model != null && model.getResult() != null) {
                    BlackCardModel blackCardModel = model.getResult();
                    if (blackCardModel.iSHasBuy()) {
                        if(blackCardModel.getDays()>0){
                            mMemberStatus=1;
                            adapter.setMemberStatus(mMemberStatus);
                        }else if(getActivity()!=null&&getActivity() instanceof MinPlayActivity){
                            ((MinPlayActivity)getActivity()).setHeadRightIconVisibility(true);
                        }
                    } else {
                        if(getActivity()!=null&&getActivity() instanceof MinPlayActivity){
                            ((MinPlayActivity)getActivity()).setHeadRightIconVisibility(true);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Throwable error, String content, String url) {
                super.onFailure(error, content, url);
            }

            @Override
            public void onFinish(String url) {
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Starts a full reload: resets hasMore and page, installs a new list and requests the first
     * page.
     */
    public void refreshData() {
        hasMore = true;
        flag = 1;
        page = 1;
        Log.e("gacmy", "onFinish");
        // The old list is replaced rather than cleared, so the adapter keeps showing the previous
        // items until getData's first page comes back.
        voiceModelList = new ArrayList<>();
        getData(page);
    }
}
