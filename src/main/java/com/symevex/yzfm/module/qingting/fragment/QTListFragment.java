/*
 * Shows a paged, pull-to-refresh list of albums in an LRecyclerView, fetching 20 items per request
 * through GetApi.getQTList and appending each page to voiceModelList. A refresh resets paging and
 * swaps in a new list object, and each response compares that object with the one its request
 * started with, so results of a request overtaken by a refresh are dropped. Network errors show a
 * full retry layout on the first page or a footer retry on later pages. A response code of 103
 * hides the list and loads a web page in the embedded WebView instead. Tapping an album records a
 * hit and opens its detail screen.
 */
package com.symevex.yzfm.module.qingting.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.framework.base.BaseFragment;
import com.framework.http.Http;
import com.framework.http.impl.DefaultHttpCallback;
import com.framework.utils.DialogUtils;
import com.framework.utils.Util;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnNetWorkErrorListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.Gson;
import com.symevex.yzfm.R;
import com.symevex.yzfm.bean.AlbumModel;
import com.symevex.yzfm.http.GetApi;
import com.symevex.yzfm.module.common.model.CustomWebClient;
import com.symevex.yzfm.module.qingting.activity.QTDetailActivity;
import com.symevex.yzfm.module.qingting.adapter.QTListAdapter;
import com.symevex.yzfm.resultmodel.Album1Model;
import com.symevex.yzfm.resultmodel.AlbumListModel;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 蜻蜓列表页面
 */
@ContentView(R.layout.fragment_lrecycler)
public class QTListFragment extends BaseFragment {
	@ViewInject(R.id.view_recycler)
	LRecyclerView view_recycler;
	@ViewInject(R.id.layout_nodata)
	LinearLayout layout_nodata;
	@ViewInject(R.id.layout_net_error)
	LinearLayout layout_net_error;
	@ViewInject(R.id.net_retry)
	TextView net_retry;

	QTListAdapter adapter;

	List<AlbumModel> voiceModelList;

	int flag = 0;
	/**
	 * Next page to request, starting at 1; it advances only after a non-empty page arrives, so a
	 * failed or empty load asks for the same number again.
	 */
	int page = 1;
	int pagesize = 20;
	/**
	 * Cleared when a page comes back empty; load-more then only shows the no-more footer instead
	 * of sending a request.
	 */
	boolean hasMore = true;
	@ViewInject(R.id.webview)
	WebView webView;

	/**
	 * 初始化 设置适配器 刷新
	 */
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		voiceModelList = new ArrayList<>();

		adapter = new QTListAdapter(fragmentContext);
		// Wraps the list adapter so LRecyclerView can add its header and footer; getData's
		// network-error path notifies this wrapper, not the inner adapter.
		mLAdapter = new LRecyclerViewAdapter(adapter);

		view_recycler.setAdapter(mLAdapter);
		view_recycler.setLayoutManager(new LinearLayoutManager(fragmentContext));
		view_recycler.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				LogUtil.e("Voice onRefresh");
				initGetData();
			}
		});

		view_recycler.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				if (hasMore) {
					getData(page);
				} else {
					view_recycler.setNoMore(true);
				}
			}
		});

		view_recycler.setHeaderViewColor(R.color.colorAccent, R.color.black, android.R.color.white);
		view_recycler.setFooterViewColor(R.color.colorAccent, R.color.color_graybbb, android.R.color.white);
		view_recycler.setFooterViewHint("加载中...", "没有更多内容了", "网络不给力啊，点击再试一次吧");

		adapter.setListener(new QTListAdapter.OnListenItemClick() {
			@Override
			public void onListenItemClick(int position, AlbumModel model) {
				// Reports a hit for the album before navigating; the detail screen receives both
				// the local id and the QT id.
				new GetApi().addHits(fragmentContext, "300", model.getId() + "");
				QTDetailActivity.goPage(getActivity(), model.getId(), model.getQtId());
			}
		});

		// This dialog is closed in getData's onFinish, or by the WebView reaching full progress on
		// the offline page.
		DialogUtils.showProgressDialogWithMessage(getContext(), "数据加载中");
		initGetData();

	}

	/**
	 * 初始化 刷新数据
	 */
	private void initGetData() {
		hasMore = true;
		flag = 1;
		page = 1;
		// A new list instance rather than clear(), so responses to requests started before this
		// refresh fail the identity check in getData and are ignored.
		voiceModelList = new ArrayList<>();
		getData(page);
	}

	/**
	 * 数据出错 重试
	 */
	@Event(R.id.net_retry)
	private void retryNet(View view) {
		initGetData();
	}

	private LRecyclerViewAdapter mLAdapter = null;

	/**
	 * 获取数据
	 */
	private void getData(final int _page) {
		// Captures the list that is current when the request starts; onSuccess compares it with
		// voiceModelList to detect a refresh in between.
		final List<AlbumModel> requestList = voiceModelList;
		new GetApi().getQTList(fragmentContext, _page + "", pagesize + "", new DefaultHttpCallback<AlbumListModel>() {
			@Override
			public void onSuccess(String content, AlbumListModel model, String url, boolean isCache) {
				super.onSuccess(content, model, url, isCache);
				if (requestList != voiceModelList) {
					return;
				}
				Log.e("x_log", "VoiceListResultModel:" + new Gson().toJson(model));
				// Code 103 replaces the whole list area with the page at Http.HTTP_URL plus
				// downAlbum; any other response, including null, is handled as list data.
				if (model != null && model.code == 103) {
					//下架 显示异常页
					showOffLine(Http.HTTP_URL + "downAlbum");
				} else {
					layout_net_error.setVisibility(View.GONE);
					layout_nodata.setVisibility(View.GONE);
					// A non-empty page is appended and page advances, e.g. page 1 with 20 items
					// leaves 20 rows and page at 2; an empty or missing list marks the end without
					// changing page.
					if (model != null && model.getResult() != null && model.getResult().getList().size() > 0) {
						hasMore = true;
						voiceModelList.addAll(model.getResult().getList());
						adapter.setData(voiceModelList);
						page++;
					} else {
						hasMore = false;
						adapter.setData(voiceModelList);
						view_recycler.setNoMore(true);
					}
					//方法调用完后的刷新操作
					view_recycler.refreshComplete(pagesize);

					// A list still empty after the response shows the no-data layout.
					if (Util.isEmpty(voiceModelList)) {
						layout_nodata.setVisibility(View.VISIBLE);
					} else if (voiceModelList.size() > 10) {//超过10条时显示上拉加载更多 否则不显示
						view_recycler.showFooter(true);
					} else {
						view_recycler.showFooter(false);
					}
				}
			}

			@Override
			public void onFailure(Throwable error, String content, String url) {
				super.onFailure(error, content, url);
				showToast(content + "");
				view_recycler.refreshComplete(pagesize);
			}

			@Override
			public void onNetWorkError(String url) {
				super.onNetWorkError(url);
				// A first-page failure shows the full retry layout, whose button restarts from
				// page 1; on later pages the footer retry calls getData again with the same page
				// number.
				if (_page == 1) {
					layout_net_error.setVisibility(View.VISIBLE);
					view_recycler.refreshComplete(pagesize);
				} else {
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

			@Override
			public void onFinish(String url) {
				super.onFinish(url);
				// Runs after every request, including load-more requests that showed no dialog.
				DialogUtils.dismiss();
			}
		});
	}


	/**
	 * 显示下架的 异常页
	 */
	private void showOffLine(String url) {
		// Hides the list, no-data and error views so only the WebView stays visible, then enables
		// JavaScript and DOM storage for the loaded page.
		layout_nodata.setVisibility(View.GONE);
		view_recycler.setVisibility(View.GONE);
		layout_net_error.setVisibility(View.GONE);
		webView.setVisibility(View.VISIBLE);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		webView.setWebChromeClient(new WebChromeClient() {            //加载进度 和加载完毕
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Closes the loading dialog once the page reports full progress.
				if (newProgress == 100) {
					DialogUtils.dismiss();
				}
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
			}
		});

		webView.setWebViewClient(new CustomWebClient(getContext(), false, 0));

		webView.getSettings().setBuiltInZoomControls(true);//支持缩放
		webView.getSettings().setDisplayZoomControls(false);//隐藏webview缩放按钮

		webView.getSettings().setJavaScriptEnabled(true);//支持js 脚本
		webView.getSettings().setDomStorageEnabled(true);

		webView.loadUrl(url);
	}
}
