/*
 * Shows search results for one content category: it runs a keyword search through GetApi with the
 * category's type code, lists the matching titles, and opens a detail page or starts playback when
 * a row is tapped. The launch extras fill category, key and type, and onCreate then builds the
 * views, puts the passed keyword in the edit box, searches for it and wires the listeners. Each
 * successful response is stored in viewCache and flattened into SearchItemModel rows for the
 * current type only, which go to the adapter. Clicks index back into the same viewCache list by
 * position. For type 1 each row's play status follows the player's current audio and is refreshed
 * by SearchPlayUpdatedEventCallBack.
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
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.framework.adapter.BaseRecyclerViewAdapter;
import com.framework.adapter.OnItemClickListener;
import com.framework.http.impl.DefaultHttpCallback;
import com.framework.utils.DialogUtils;
import com.framework.utils.Util;
import com.symevex.yzfm.R;
import com.symevex.yzfm.bean.ListenVoiceBaseModel;
import com.symevex.yzfm.bean.SearchItemModel;
import com.symevex.yzfm.bean.SearchListModel;
import com.symevex.yzfm.http.GetApi;
import com.symevex.yzfm.module.booklistmodule.activity.BookDetailActivity;
import com.symevex.yzfm.module.excellentcoursesmodule.activity.ExcellentCoursesDetailActivity;
import com.symevex.yzfm.module.listendetailmodule.activity.ListenDetailActivity;
import com.symevex.yzfm.module.qingting.activity.QTDetailActivity;
import com.symevex.yzfm.module.searchmodule.adapter.SearchItemAdapter;
import com.symevex.yzfm.module.searchmodule.viewcache.SearchViewCache;
import com.symevex.yzfm.module.voicedetailmodule.activity.VoiceDetailActivity;
import com.symevex.yzfm.resultmodel.SearchResulModel;
import com.litesuits.common.assist.Network;
import com.litesuits.common.utils.InputMethodUtils;
import com.albenex.fmplayer.data.model.Audio;
import com.albenex.fmplayer.data.model.PlayList;
import com.albenex.fmplayer.ui.main.MinPlayActivity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.x;

/**
 * Describe:分类+搜索结果
 */

public class SearchTopActivity extends MinPlayActivity {
    /**
     * Passed to playListNow as the source tag when a type 1 row starts playback.
     */
    private final String TAG = getClass().getSimpleName();

    TextView item_title;

    ImageView view_back;
    TextView text_cancle;
    ImageView view_delete;
    EditText view_edit;
    RecyclerView view_recycler;
    LinearLayout layout_nodata;
    LinearLayout layout_net_error;

    /**
     * category is only shown as the page title; key is the keyword from the "word" extra that is
     * searched on open.
     */
    private String category, key;
    /**
     * Chooses which result list is shown and clicked, and is sent to the server as the category
     * code; getIntentData defaults it to 1 when the extra is absent.
     */
    private int type;

    /**
     * Holds every list from the last successful response, whatever the type; onDestroy sets it to
     * null.
     */
    SearchViewCache viewCache;
    SearchItemAdapter adapter;
    /**
     * Rows given to the adapter, in the same order as the current type's viewCache list; null
     * until a search returns results, then rebuilt as a new list on each such search.
     */
    List<SearchItemModel> itemModels;
    private TextView net_retry;//重刷

    /**
     * Starts the page with the type, category and word extras that getIntentData reads back.
     */
    public static void goPage(Context context, int type, String category, String word, ArrayList<Audio> topModels, ArrayList<ListenVoiceBaseModel> listenModels) {
        final Intent intent = new Intent(context, SearchTopActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("category", category);
        intent.putExtra("word", word);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Intent data must be read first, because initView, initData and the click handlers all
        // depend on category, key or type.
        getIntentData();
        initView();
        initData();
        initEvent();
    }

    private void getIntentData() {
        category = getIntent().getStringExtra("category");
        key = getIntent().getStringExtra("word");
        type = getIntent().getIntExtra("type", 1);
    }

    private void initView() {
        // setPageView from the parent class inflates the layout and returns its root, from which
        // every view is looked up.
        final View view = setPageView(R.layout.activity_searchtop);
        item_title = (TextView) view.findViewById(R.id.item_title);
        view_back = (ImageView) view.findViewById(R.id.view_back);
        text_cancle = (TextView) view.findViewById(R.id.text_cancle);
        view_delete = (ImageView) view.findViewById(R.id.view_delete);
        view_edit = (EditText) view.findViewById(R.id.view_edit);
        view_recycler = (RecyclerView) view.findViewById(R.id.view_recycler);
        layout_nodata = (LinearLayout) view.findViewById(R.id.layout_nodata);
        layout_net_error = (LinearLayout) view.findViewById(R.id.layout_net_error);
        net_retry = (TextView) view.findViewById(R.id.net_retry);

        // The error layout is shown before any request is made; only a successful search response
        // hides it again.
        if (!checkNetwork()) {
            layout_net_error.setVisibility(View.VISIBLE);
        }
    }

    boolean checkNetwork() {
        return Network.isConnected(x.app());
    }

    private void initData() {
        item_title.setText(category);
        viewCache = new SearchViewCache();
        // A search on open runs only when a keyword came with the intent; otherwise the page waits
        // for user input with the delete icon hidden.
        if (Util.isNotEmpty(key) && key.length() > 0) {
            view_edit.setText(key);
            // Puts the cursor after the last character so typing continues the keyword.
            view_edit.setSelection(key.length());
            view_delete.setVisibility(View.VISIBLE);
            getSearchData(key);
            //延迟隐藏键盘
            view_edit.postDelayed(new Runnable() {
                @Override
                public void run() {
                    InputMethodUtils.hideSoftInput(SearchTopActivity.this);
                }
            }, 500);
        } else {
            view_delete.setVisibility(View.GONE);
        }

    }

    /**
     * Sets up the list and all user input handlers; the adapter created here is the one
     * getSearchData fills and SearchPlayUpdatedEventCallBack refreshes.
     */
    private void initEvent() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        view_recycler.setLayoutManager(layoutManager);
        adapter = new SearchItemAdapter();
        view_recycler.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerViewAdapter.ViewHolder viewHolder, int position) {
                // position is used directly as an index into the current type's viewCache list,
                // which matches the row order built in getSearchData.
                if (!Util.isEmpty(viewCache)) {
                    switch (type) {
                        case 1:
                            // Type 1 queues every audio from the results and plays from the tapped
                            // one, so tapping the third row starts the playlist at index 2.
                            PlayList playList = new PlayList();
                            playList.addAudio(viewCache.topModels);
                            playListNow(playList, position, TAG);
                            break;
                        case 2:
                            ListenDetailActivity.goPage(mContext, viewCache.listenModels.get(position).getListenOrAudioId());
                            break;
                        case 3:
                            VoiceDetailActivity.goPage(mContext, viewCache.voiceModels.get(position).getListenOrAudioId());
                            break;
                        case 4:
                            BookDetailActivity.goPage(mContext, viewCache.bookModels.get(position).getId());
                            break;
                        case 8:
                            ExcellentCoursesDetailActivity.goPage(mContext, viewCache.excellentCoursesModels.get(position).getId());
                            break;
                        case 9:
                            QTDetailActivity.goPage(mContext, viewCache.channels.get(position).getId(),viewCache.channels.get(position).getQtId());
                            break;
                        // Type 10 rows do nothing when tapped.
                        case 10:
                            break;
                    }
                }
            }
        });

        view_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        text_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        view_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged, which hides this delete icon again.
                view_edit.setText("");
            }
        });
        net_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry searches whatever is in the edit box now, not the keyword the page was
                // opened with.
                String word = view_edit.getText().toString();
                if (Util.isEmpty(word)) {
                    showToast("请输入关键词再试");
                } else {
                    getSearchData(word);
                }
            }
        });

        view_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // On the keyboard's search key an empty box falls back to the hint text, so a hint
                // such as a suggested word is searched as if typed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String word = view_edit.getText().toString();
                    String edithint = view_edit.getHint() != null ? view_edit.getHint().toString() : "";//默认hint值

                    if (!Util.isNotEmpty(word)) {
                        word = edithint;
                    }

                    if (Util.isNotEmpty(word)) {
                        getSearchData(word);
                        InputMethodUtils.hideSoftInput(view_edit);
                    }
                    // The search action is consumed even when both text and hint are empty and no
                    // request was sent.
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
                String word = s.toString();
                if (Util.isNotEmpty(word)) {
                    view_delete.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE keeps the icon's space in the layout, while initData uses GONE
                    // when no keyword is passed.
                    view_delete.setVisibility(View.INVISIBLE);
                }

            }
        });
    }

    /**
     * Sends one search for word in the current type and updates the list, no-data and error
     * layouts from the callback; word must not be null because it is trimmed.
     */
    private void getSearchData(String word) {
        // Only the empty check uses the trimmed text: "   " sends nothing, while " book" is sent
        // with its leading space.
        if (Util.isEmpty(word.trim())) {
            return;
        }
        // The progress dialog opened here is closed in onFinish.
        DialogUtils.showProgressDialogWithMessage(mContext, "");
        // The type goes as a string, for example 4 becomes "4".
        new GetApi().getSearchCategoryResult(mContext, word, "" + type, new DefaultHttpCallback<SearchResulModel>() {
            @Override
            public void onSuccess(String content, SearchResulModel resultModel, String url, boolean isCache) {
                super.onSuccess(content, resultModel, url, isCache);
                // The error layout is hidden on any success, even one whose body is then found
                // empty.
                layout_net_error.setVisibility(View.GONE);
                // A missing result leaves the previous rows, no-data layout and viewCache as they
                // were.
                if (resultModel == null || resultModel.getResult() == null || resultModel.getResult().list == null) {
                    return;
                }
                final SearchListModel searchListModel = resultModel.getResult().list;
                // All six lists are stored whatever the type, and the emptiness of itemViewModels
                // after convertItemViewModels decides between the no-data layout and the list.
                viewCache.topModels = searchListModel.top;
                viewCache.listenModels = searchListModel.listen;
                viewCache.voiceModels = searchListModel.voice;
                viewCache.bookModels = searchListModel.bookList;
                viewCache.excellentCoursesModels = searchListModel.excellent;
                viewCache.channels = searchListModel.channel;
                viewCache.convertItemViewModels();

                if (Util.isEmpty(viewCache.itemViewModels)) {
                    layout_nodata.setVisibility(View.VISIBLE);
                    view_recycler.setVisibility(View.GONE);
                } else {
                    layout_nodata.setVisibility(View.GONE);
                    view_recycler.setVisibility(View.VISIBLE);
                    // A new list on every search, so the adapter never gets rows left over from an
                    // earlier result.
                    itemModels = new ArrayList<>();
                    // A type with no case here, such as 10, sets an empty list on the adapter
                    // and shows the no-data layout.
                    switch (type) {
                        case 1:
                            if (Util.isNotEmpty(viewCache.topModels)) {
                                for (int i = 0; i < viewCache.topModels.size(); i++) {
                                    final SearchItemModel itemModel = new SearchItemModel();
                                    itemModel.title = viewCache.topModels.get(i).getAudioName();
                                    itemModel.playStatus=viewCache.topModels.get(i).playStatus;
                                    itemModel.audioId=viewCache.topModels.get(i).getAudioId();
                                    itemModel.type = "" + type;
                                    // playAudioId and isPlay come from the player base class: the
                                    // row of the audio now loaded gets status 1 while playing and
                                    // 2 otherwise, and the other rows keep the status from the
                                    // response.
                                    if (itemModel.audioId==playAudioId) {
                                        LogUtil.e("--SearchTopActivity>>>>>>>>>>>>>>302====>isPlay=" + isPlay);
                                        itemModel.playStatus=isPlay?1:2;
                                    }
                                    itemModels.add(itemModel);
                                }
                            }
                            break;
                        case 2:
                            if (Util.isNotEmpty(viewCache.listenModels)) {
                                for (int i = 0; i < viewCache.listenModels.size(); i++) {
                                    final SearchItemModel itemModel = new SearchItemModel();
                                    itemModel.title = viewCache.listenModels.get(i).getShowTitle();
                                    itemModel.type = "" + type;
                                    itemModels.add(itemModel);
                                }
                            }
                            break;
                        case 3:
                            if (Util.isNotEmpty(viewCache.voiceModels)) {
                                for (int i = 0; i < viewCache.voiceModels.size(); i++) {
                                    final SearchItemModel itemModel = new SearchItemModel();
                                    itemModel.title = viewCache.voiceModels.get(i).getShowTitle();
                                    itemModel.type = "" + type;
                                    itemModels.add(itemModel);
                                }
                            }
                            break;
                        case 4:
                            if (Util.isNotEmpty(viewCache.bookModels)) {
                                for (int i = 0; i < viewCache.bookModels.size(); i++) {
                                    final SearchItemModel itemModel = new SearchItemModel();
                                    itemModel.title = viewCache.bookModels.get(i).getName();
                                    itemModel.type = "" + type;
                                    itemModels.add(itemModel);
                                }
                            }
                            break;
                        case 8:
                            if (Util.isNotEmpty(viewCache.excellentCoursesModels)) {
                                for (int i = 0; i < viewCache.excellentCoursesModels.size(); i++) {
                                    final SearchItemModel itemModel = new SearchItemModel();
                                    itemModel.title = viewCache.excellentCoursesModels.get(i).getShowTitle();
                                    itemModel.type = "" + type;
                                    itemModels.add(itemModel);
                                }
                            }
                            break;
                        case 9:
                            if (Util.isNotEmpty(viewCache.channels)) {
                                for (int i = 0; i < viewCache.channels.size(); i++) {
                                    final SearchItemModel itemModel = new SearchItemModel();
                                    itemModel.title = viewCache.channels.get(i).getName();
                                    itemModel.type = "" + type;
                                    itemModels.add(itemModel);
                                }
                            }
                            break;
                        case 10:

                            break;
                    }
                    // Rows come only from the current type's list, so the no-data layout still
                    // shows when that list is empty even though itemViewModels was not.
                    layout_nodata.setVisibility(itemModels.isEmpty() ? View.VISIBLE : View.GONE);
                    adapter.setData(itemModels);
                }
            }


            @Override
            public void onNetWorkError(String url) {
                super.onNetWorkError(url);
                // A network failure shows the error layout with the retry button and leaves the
                // current rows on screen.
                layout_net_error.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinish(String url) {
                super.onFinish(url);
                // Closes the dialog opened in getSearchData.
                DialogUtils.dismiss();
            }


        });

    }


    @Override
    protected void onDestroy() {
        // Drops the cached result lists before the base class tears down.
        viewCache = null;
        super.onDestroy();
    }


    @Override
    public void SearchPlayUpdatedEventCallBack(Audio audio) {
        // itemModels stays null until a search returns results, so updates before then are
        // ignored.
        if (itemModels != null) {
            // 只有音频列表（类型1）需要更新播放状态
            if (type == 9||type == 8||type == 4||type == 3||type == 2)
                return;
            for (int i = 0; i < itemModels.size(); i++) {
                if (itemModels.get(i) instanceof SearchItemModel) {
                    final SearchItemModel itemModel = itemModels.get(i);
                    if (audio.getAudioId() == itemModel.audioId){
                        itemModel.playStatus=2;
                        playIndex=i;
                        if (isPlay) {
                            itemModel.playStatus=1;
                        }

                    }else {
                        itemModel.playStatus=3;
                    }
                }
            }
            // The whole list is redrawn because any row's status may have changed.
            adapter.notifyDataSetChanged();
        }
    }

}
