/*
 * Provides the search screen. On creation it loads hot-search tags and a suggested hint. It then
 * runs a keyword search when the user presses the keyboard's search action, taps a tag, or retries
 * after a network error. getSearchData stores the results in a SearchViewCache, which builds the
 * flat item list fed to SearchMainAdapter. The adapter listener maps clicks back to the typed
 * lists in that cache to open detail pages, play audio or open a per-category list. The text
 * watcher and the request callbacks switch between the hot-search, no-data, error and result
 * views.
 */
package com.symevex.yzfm.module.searchmodule.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.framework.http.HttpRequestHandle;
import com.framework.http.impl.DefaultHttpCallback;
import com.framework.utils.DialogUtils;
import com.framework.utils.Util;
import com.framework.view.flowlayout.FlowLayout;
import com.framework.view.flowlayout.TagAdapter;
import com.framework.view.flowlayout.TagFlowLayout;
import com.symevex.yzfm.R;
import com.symevex.yzfm.bean.HotTagModel;
import com.symevex.yzfm.bean.SearchItemModel;
import com.symevex.yzfm.bean.SearchListModel;
import com.symevex.yzfm.http.GetApi;
import com.symevex.yzfm.module.booklistmodule.activity.BookDetailActivity;
import com.symevex.yzfm.module.excellentcoursesmodule.activity.ExcellentCoursesDetailActivity;
import com.symevex.yzfm.module.listendetailmodule.activity.ListenDetailActivity;
import com.symevex.yzfm.module.qingting.activity.QTDetailActivity;
import com.symevex.yzfm.module.searchmodule.adapter.SearchMainAdapter;
import com.symevex.yzfm.module.searchmodule.viewcache.SearchViewCache;
import com.symevex.yzfm.module.voicedetailmodule.activity.VoiceDetailActivity;
import com.symevex.yzfm.resultmodel.SearchHotResultModel;
import com.symevex.yzfm.resultmodel.SearchResulModel;
import com.litesuits.common.utils.InputMethodUtils;
import com.albenex.fmplayer.data.model.Audio;
import com.albenex.fmplayer.data.model.PlayList;
import com.albenex.fmplayer.ui.main.MinPlayActivity;

import java.util.List;

import org.xutils.common.util.LogUtil;

/**
 * 搜索
 */
public class SearchActivity extends MinPlayActivity {
    /**
     * Passed to playListNow as the tag of the screen that started playback.
     */
    private final String TAG = getClass().getSimpleName();
    EditText view_edit;
    ImageView view_delete;
    TextView text_cancle;
    TagFlowLayout id_flowlayout;
    RecyclerView view_recycler;
    LinearLayout layout_hotsearch;
    LinearLayout layout_nodata;
    LinearLayout layout_net_error;
    private TextView net_retry;
    /**
     * Handle of the latest search request, kept so a new search can cancel the previous one first.
     */
    HttpRequestHandle searchRequest;
    /**
     * Hot tags from the last successful hot-search call; null until then, which the retry button
     * checks to decide whether to reload them.
     */
    List<HotTagModel> hotTagModels;
    SearchViewCache viewCache;
    SearchMainAdapter adapter;
    /**
     * Last keyword actually sent to the server, reused when opening the per-category "more" screen
     * so it searches the same term.
     */
    String key = "";

    /**
     * 跳转搜索页
     */
    public static void goPage(Context context) {
        Intent intent = new Intent(context, SearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before view_recycler is touched, because initView is what binds the view fields
        // from the inflated layout.
        initView();
        // Created before any request starts, since the search callback writes straight into this
        // cache.
        viewCache = new SearchViewCache();
        adapter = new SearchMainAdapter();
        view_recycler.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        view_recycler.setLayoutManager(layoutManager);
        adapter.setListener(new SearchMainAdapter.ListListener() {
            @Override
            public void onMainItemClick(SearchItemModel model, int position) {
                // The item's type string selects which typed list in the cache to read. The
                // adapter position is used directly as an index into that list, so it must be the
                // position within that category. A type matching none of the branches does
                // nothing.
                if (model.type.equals("voice")) {
                    VoiceDetailActivity.goPage(mContext, viewCache.voiceModels.get(position).getListenOrAudioId());
                } else if (model.type.equals("listen")) {
                    ListenDetailActivity.goPage(mContext, viewCache.listenModels.get(position).getListenOrAudioId());
                } else if (model.type.equals("top")) {
                    // Builds a fresh playlist from every top audio and starts at the clicked
                    // position, so playback can continue through the rest of the results.
                    PlayList playList = new PlayList();
                    playList.addAudio(viewCache.topModels);
                    playListNow(playList, position, TAG);
                } else if (model.type.equals("book")) {
                    BookDetailActivity.goPage(mContext, viewCache.bookModels.get(position).getId());
                } else if (model.type.equals("excellent")) {
                    ExcellentCoursesDetailActivity.goPage(mContext, viewCache.excellentCoursesModels.get(position).getId());
                } else if (model.type.equals("channel")) {
                    QTDetailActivity.goPage(mContext, viewCache.channels.get(position).getId(), viewCache.channels.get(position).getQtId());
                }
            }

            @Override
            public void onMoreClick(int type) {
                // Each category code opens the list screen with a fixed title and the current key.
                // Only codes 1, 2 and 3 hand over the already cached results; the others pass null
                // lists. Codes not listed are ignored.
                switch (type) {
                    case 1:
                        SearchTopActivity.goPage(mContext, type, "\u8d22\u7ecf\u5934\u6761", key, viewCache.topModels, null);
                        break;
                    case 2:
                        SearchTopActivity.goPage(mContext, type, "\u542c\u4e66", key, null, viewCache.listenModels);
                        break;
                    case 3:
                        SearchTopActivity.goPage(mContext, type, "\u58f0\u5ea6", key, null, viewCache.voiceModels);
                        break;
                    case 4:
                        SearchTopActivity.goPage(mContext, type, "\u4e66\u5355", key, null, null);
                        break;
                    case 8:
                        SearchTopActivity.goPage(mContext, type, "\u7cbe\u54c1\u8bfe", key, null, null);
                        break;
                    case 9:
                        SearchTopActivity.goPage(mContext, type, "\u4e13\u8f91", key, null, null);
                        break;
                }
            }
        });
        getHotSearch();
    }

    private void initView() {
        // setPageView inflates the search layout into the base page and returns its root, which
        // all the lookups below search.
        View childView = setPageView(R.layout.activity_search);
        view_edit = (EditText) childView.findViewById(R.id.view_edit);
        view_delete = (ImageView) childView.findViewById(R.id.view_delete);
        text_cancle = (TextView) childView.findViewById(R.id.text_cancle);
        id_flowlayout = (TagFlowLayout) childView.findViewById(R.id.id_flowlayout);
        view_recycler = (RecyclerView) childView.findViewById(R.id.view_recycler);
        layout_hotsearch = (LinearLayout) childView.findViewById(R.id.layout_hotsearch);
        layout_nodata = (LinearLayout) childView.findViewById(R.id.layout_nodata);
        layout_net_error = (LinearLayout) childView.findViewById(R.id.layout_net_error);
        net_retry = (TextView) childView.findViewById(R.id.net_retry);
        text_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        view_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_edit.setText("");
            }
        });
        // Retry reloads the hot tags only if none were loaded, then repeats the search with the
        // typed text or, failing that, the hint.
        net_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Util.isEmpty(hotTagModels)) {
                    getHotSearch();
                }

                String typed = view_edit.getText().toString();
                String searchKey = "";
                // The hint is null until a hot-search response supplies one.
                if(view_edit.getHint() != null) {
                    searchKey = view_edit.getHint().toString();
                }
                // Typed text takes priority over the hint: typed "" with hint "abc" searches
                // "abc". If both are empty, getSearchData returns without a request.
                searchKey = Util.isNotEmpty(typed) ? typed : searchKey;
                getSearchData(searchKey);
            }
        });
        view_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; returning false for other actions leaves
                // them to the default editor handling.
                if(actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodUtils.hideSoftInput(view_edit);
                    String typed = view_edit.getText().toString();
                    String searchKey = "";
                    if(view_edit.getHint() != null) {
                        searchKey = view_edit.getHint().toString();
                    }

                    searchKey = Util.isNotEmpty(typed) ? typed : searchKey;
                    getSearchData(searchKey);
                    return true;
                }
                return false;
            }
        });
        view_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String txt = s.toString();
                // Clearing the box switches back to the hot-search view, hiding both the results
                // list and the no-data message.
                if(Util.isNotEmpty(txt)) {
                    view_delete.setVisibility(View.VISIBLE);
                } else {
                    view_delete.setVisibility(View.INVISIBLE);
                    view_recycler.setVisibility(View.GONE);
                    layout_nodata.setVisibility(View.GONE);
                    layout_hotsearch.setVisibility(View.VISIBLE);
                }
            }
        });
        id_flowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The position indexes hotTagModels, the same list the TagAdapter was built from,
                // so tags and models stay aligned.
                String txt = hotTagModels.get(position).searchName;
                view_edit.setText(txt);
                // Moves the cursor to the end of the inserted tag text.
                view_edit.setSelection(txt.length());
                InputMethodUtils.hideSoftInput(view_edit);
                getSearchData(txt);
                return true;
            }
        });
    }

    /**
     * Requests the hot keywords. A success hides the error view and shows the hot area. The hint
     * is replaced only when the response's high value is non-empty, and the tag layout is rebuilt
     * from the hot list.
     */
    private void getHotSearch() {
        new GetApi().getSearchHotResult(mContext, new DefaultHttpCallback<SearchHotResultModel>() {
            @Override
            public void onSuccess(String content, SearchHotResultModel resultModel, String url, boolean isCache) {
                super.onSuccess(content, resultModel, url, isCache);
                layout_net_error.setVisibility(View.GONE);
                layout_hotsearch.setVisibility(View.VISIBLE);
                if(resultModel != null && resultModel.getResult() != null) {
                    if(Util.isNotEmpty(resultModel.getResult().high)) {
                        view_edit.setHint(resultModel.getResult().high);
                    }
                    hotTagModels = resultModel.getResult().hot;
                    id_flowlayout.setAdapter(new TagAdapter<HotTagModel>(hotTagModels) {
                        @Override
                        public View getView(FlowLayout parent, int position, HotTagModel model) {
                            LayoutInflater mInflater = SearchActivity.this.getLayoutInflater();
                            View view = mInflater.inflate(R.layout.item_hottag, null);
                            TextView itemText = (TextView) view.findViewById(R.id.hottag);
                            itemText.setText(model.searchName);
                            // Returns the TextView found inside the inflated item rather than the
                            // inflated root.
                            return itemText;
                        }
                    });
                }
            }

            @Override
            public void onNetWorkError(String url) {
                // Shows the error view, whose retry button calls back into this method and the
                // search.
                super.onNetWorkError(url);
                layout_net_error.setVisibility(View.VISIBLE);
            }
        });
    }

    private void getSearchData(String key) {
        // Blank or whitespace-only keys are ignored; for example "  " trims to "" and no request
        // or dialog is started.
        if(Util.isEmpty(key.trim())) {
            return;
        }
        // Cancels the previous search before starting another, so an older request does not run
        // alongside the new one.
        if(searchRequest != null) {
            searchRequest.cancel();
        }
        // The progress dialog is dismissed in onFinish.
        DialogUtils.showProgressDialogWithMessage(mContext, "搜索中");
        // The key is stored only once it has passed the blank check, so "more" screens use the
        // last real search term.
        this.key = key;
        searchRequest = new GetApi().getSearchResult(mContext, key, new DefaultHttpCallback<SearchResulModel>() {
            @Override
            public void onFinish(String url) {
                super.onFinish(url);
                DialogUtils.dismiss();
            }

            @Override
            public void onSuccess(String content, SearchResulModel resultModel, String url, boolean isCache) {
                super.onSuccess(content, resultModel, url, isCache);
                // A successful response hides the hot area even if it returns no items.
                layout_net_error.setVisibility(View.GONE);
                layout_hotsearch.setVisibility(View.GONE);
                if(resultModel != null && resultModel.getResult() != null && resultModel.getResult().list != null) {
                    SearchListModel listModel = resultModel.getResult().list;
                    // All six category lists are replaced together, then convertItemViewModels
                    // rebuilds itemViewModels from them. If the response has no list, the cache
                    // keeps the previous results and those decide what is shown below.
                    viewCache.topModels = listModel.top;
                    viewCache.listenModels = listModel.listen;
                    viewCache.voiceModels = listModel.voice;
                    viewCache.bookModels = listModel.bookList;
                    viewCache.excellentCoursesModels = listModel.excellent;
                    viewCache.channels = listModel.channel;
                    viewCache.convertItemViewModels();

                    //找出正在播放的item
                    if(viewCache.topModels != null) {
                        // Marks each top audio against the inherited playAudioId. A match gets
                        // status 2, or 1 when isPlay is set, and its index is saved in playIndex;
                        // every other audio gets 3. For example, with ids [3, 5], playAudioId 5
                        // and isPlay true, the statuses become 3 and 1 and playIndex becomes 1.
                        for(int i = 0;i < viewCache.topModels.size();i++) {
                            if(viewCache.topModels.get(i) instanceof Audio) {
                                Audio tempAudio = viewCache.topModels.get(i);
                                if(playAudioId == tempAudio.getAudioId()) {

                                    tempAudio.playStatus = 2;
                                    playIndex = i;
                                    LogUtil.e("--SearchTopActivity>>>>>>>>>>>>>>300====>isPlay="+isPlay);
                                    if(isPlay) {

                                        tempAudio.playStatus = 1;//1 表示现在在播放状态
                                    }

                                } else {
                                    tempAudio.playStatus = 3;
                                }
                            }
                        }
                    }

                }
                // No items after conversion shows the no-data view in place of the list.
                if(Util.isEmpty(viewCache.itemViewModels)){
                    //没数据  没数据显示暂无数据
                    layout_nodata.setVisibility(View.VISIBLE);
                    view_recycler.setVisibility(View.GONE);
                } else {
                    layout_nodata.setVisibility(View.GONE);
                    view_recycler.setVisibility(View.VISIBLE);
                    adapter.setData(viewCache.itemViewModels);
                }
                LogUtil.i("itemModels " + viewCache.itemViewModels.size());
            }

            @Override
            public void onFailure(Throwable e, String content, String url) {
                super.onFailure(e, content, url);
                // Shows the failure content returned by the callback as a toast.
                showToast(content);
            }

            @Override
            public void onNetWorkError(String url) {
                super.onNetWorkError(url);
                // Network failure only reveals the error view; the current results stay as they
                // are.
                layout_net_error.setVisibility(View.VISIBLE);
            }
        });

    }
    @Override
    public void SearchPlayUpdatedEventCallBack(Audio audio) {
        if(viewCache != null && viewCache.topModels != null) {

            for(int i = 0;i < viewCache.topModels.size();i++) {
                if(viewCache.topModels.get(i) instanceof Audio) {
                    Audio tempAudio = viewCache.topModels.get(i);
                    if(audio.getAudioId() == tempAudio.getAudioId()) {

                        tempAudio.playStatus = 2;
                        playIndex = i;
                        LogUtil.e("--SearchTopActivity>>>>>>>>>>>>>>321====>isPlay="+isPlay);
                        if(isPlay) {

                            tempAudio.playStatus = 1;
                        }

                    } else {
                        tempAudio.playStatus = 3;
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
    }
}
