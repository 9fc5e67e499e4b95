/*
 * Shows a paged coupon list fetched through getMyCoupon with 2 as its type argument, supporting
 * pull-to-refresh and load-more. After onViewCreated marks the fragment active and sets up the
 * list, a refresh at page 1 runs. requestRefresh resets mPage to 1 and requestLoadMore advances
 * it, then requestData sends mPage. Each response is applied only while the view is alive and
 * mPage still equals the page it was requested for. First-page data replaces the list or reveals
 * the empty view, later pages append or stop paging, and a failed load-more moves mPage back by
 * one.
 */
package com.symevex.yzfm.module.couponmoudule.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import com.framework.base.BaseFragment;
import com.framework.http.impl.DefaultHttpCallback;
import com.framework.utils.Util;
import com.framework.view.dialog.CouponTipsDialog;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnNetWorkErrorListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.symevex.yzfm.R;
import com.symevex.yzfm.http.GetApi;
import com.symevex.yzfm.module.couponmoudule.adapter.CouponAdapter;
import com.symevex.yzfm.resultmodel.CouponResModel;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 文件名：CouponUsedFragment
 * 描述：已使用优惠券
 */
@ContentView(R.layout.fragment_coupon_used)
public class CouponUsedFragment extends BaseFragment {

    @ViewInject(R.id.rv_coupon)
    LRecyclerView rv_coupon;
    @ViewInject(R.id.ll_nodata)
    LinearLayout ll_nodata;

    /**
     * Page counter used by every request: 1 triggers replacement of the list, larger values
     * trigger appending. It goes up before a load-more and down again through resetPage when one
     * fails.
     */
    private int mPage = 1;//请求第几页
    private CouponAdapter mAdapter;//已使用优惠券Adapter
    /**
     * Goes true in onViewCreated and false in onDestroyView; every callback checks it before
     * touching views.
     */
    private boolean mActivie = false;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mActivie = true;
        //初始化列表
        initRecyclerView();
        //请求数据
        requestRefresh();
    }

    /**
     * 初始化列表
     */
    private void initRecyclerView() {
        ll_nodata.setVisibility(View.GONE);
        mAdapter = new CouponAdapter(2);
        mAdapter.setCouponUseListener(new CouponAdapter.CouponUseListener() {
            @Override
            public void onClick(int pos) {
                // The position picks an item from the adapter's current data, and its getCodeInfo
                // text is shown in a dialog titled "使用说明".
                CouponTipsDialog.newInstance(mAdapter.getDatas().get(pos).getCodeInfo(), CouponTipsDialog.TYPE_TEXT, "使用说明").show(getChildFragmentManager(), "coupon");
            }
        });
        rv_coupon.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rv_coupon.setHeaderViewColor(R.color.colorAccent, R.color.black, android.R.color.white);//颜色
        rv_coupon.setFooterViewColor(R.color.colorAccent, R.color.color_graybbb, android.R.color.white);//颜色
        rv_coupon.setFooterViewHint("加载中...", "没有更多内容了", "网络不给力啊，点击再试一次吧");//底部提示语
        rv_coupon.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestRefresh();
            }
        });
        rv_coupon.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                requestLoadMore();
            }
        });
        // The wrapping adapter provides the header and footer rows, while mAdapter keeps the
        // coupon data.
        rv_coupon.setAdapter(new LRecyclerViewAdapter(mAdapter));
    }

    /**
     * 请求数据
     */
    private void requestData() {
        // Lets callbacks discard outdated responses. For example, a page-2 load-more still pending
        // when a pull-to-refresh resets mPage to 1 is ignored when it returns.
        final int page = mPage;
        // 2, the current mPage and two nulls follow the callback; the callbacks read mPage again
        // when they run.
        new GetApi().getMyCoupon(getContext(), new DefaultHttpCallback<CouponResModel>() {
            @Override
            public void onSuccess(String content, CouponResModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                // Drop the result if the view was destroyed or a newer request replaced this page
                // while the request was in flight.
                if (mActivie && page == mPage) {
                    setRequestData(model);
                }
            }

            @Override
            public void onFailure(Throwable error, String content, String url) {
                super.onFailure(error, content, url);
                if (mActivie && page == mPage) {
                    setNetWorkError();
                }
            }

            @Override
            public void onNetWorkError(String url) {
                super.onNetWorkError(url);
                if (mActivie && page == mPage) {
                    setNetWorkError();
                }
            }
        }, 2, mPage, null, null);
    }

    /**
     * 刷新数据
     */
    private void setRequestData(CouponResModel model) {
        // The callback's page check guarantees mPage is the response's page here, so 1 replaces
        // the data and higher values append.
        if (mPage == 1) {
            setRefreshData(model);
        } else if (mPage > 1) {
            setLoadMoreData(model);
        }
    }

    /**
     * 刷新
     */
    private void requestRefresh() {
        mPage = 1;
        requestData();
    }

    /**
     * 加载更多
     */
    private void requestLoadMore() {
        mPage++;
        requestData();
    }

    /**
     * 网络错误
     */
    private void setNetWorkError() {
        // A failed first page shows the empty view and ends the refresh with 0 items. A failed
        // later page sets a footer retry listener that restarts from page 1 via requestRefresh.
        if (mPage == 1) {
            setRefreshData(null);
        } else {
            rv_coupon.setOnNetWorkErrorListener(new OnNetWorkErrorListener() {
                @Override
                public void reload() {
                    requestRefresh();
                }
            });
        }
        // Cancels the load-more increment so the failed page is requested again next time. For
        // example, mPage 4 becomes 3 after a failure.
        resetPage();
    }

    /**
     * 加载更多数据
     */
    private void setLoadMoreData(CouponResModel model) {
        // A null model, a null result or an empty list ends paging with setNoMore(true); otherwise
        // the items are added to the end and paging continues.
        if (model != null && model.getResult() != null && !Util.isEmpty(model.getResult().getList())) {
            mAdapter.addDatas(model.getResult().getList());
            rv_coupon.setNoMore(false);
        } else {
            rv_coupon.setNoMore(true);
        }
    }

    /**
     * 刷新、初次加载数据
     */
    private void setRefreshData(CouponResModel model) {
        // refreshComplete receives the received item count, or 0 when there is none, to close the
        // header, and the adapter's data is then replaced.
        if (model != null && model.getResult() != null && !Util.isEmpty(model.getResult().getList())) {
            setDataView();
            rv_coupon.refreshComplete(model.getResult().getList().size());
            mAdapter.setData(model.getResult().getList());
        } else {
            setNoDataView();
            rv_coupon.refreshComplete(0);
        }
    }

    /**
     * 重置页数
     */
    private void resetPage() {
        // Never lowers mPage below 1, so nothing changes after a first-page failure.
        if (mPage > 1) {
            mPage--;
        }
    }

    /**
     * 无数据
     */
    private void setNoDataView() {
        // Hides the list behind the empty placeholder until a refresh with items calls
        // setDataView.
        ll_nodata.setVisibility(View.VISIBLE);
        rv_coupon.setVisibility(View.GONE);
    }

    /**
     * 有数据
     */
    private void setDataView() {
        ll_nodata.setVisibility(View.GONE);
        rv_coupon.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // In-flight requests check this flag and drop their results once the view is destroyed.
        mActivie = false;
    }
}
