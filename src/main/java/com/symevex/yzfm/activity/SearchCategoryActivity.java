/*
 * Shows search results for one content category, lets the user search again, and opens the
 * matching detail or playback screen. onCreate reads the query text, a category number and a first
 * result list from the starting Intent, then binds one of three list and adapter pairs to the
 * single RecyclerView. Editing the text or pressing Enter calls searchList, which empties the held
 * lists, requests new results through YzfmHttpNetWork and builds a fresh adapter for each non-null
 * section of the reply. The headline section also turns its rows into PlayInfo entries and
 * replaces the static PlayService.mMusicList, so a track's index in the service matches its row
 * position. Clicking a headline row rebuilds that list through addPlayList before playing it.
 */
package com.symevex.yzfm.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symevex.util.XActivityUtils;
import com.symevex.yzfm.R;
import com.symevex.yzfm.activity.jingxuan.ShengDuDetailActivity;
import com.symevex.yzfm.activity.jingxuan.YunZhangTingShuDetailActivity;
import com.symevex.yzfm.adapter.BaseViewHolder;
import com.symevex.yzfm.adapter.MultiItemTypeAdapter;
import com.symevex.yzfm.adapter.SingleItemTypeAdapter;
import com.symevex.yzfm.base.BaseActivity;
import com.symevex.yzfm.base.MyBaseProgressCallbackImpl;
import com.symevex.yzfm.bean.CartCountBean;
import com.symevex.yzfm.bean.PlayInfo;
import com.symevex.yzfm.bean.SearchResultBean;
import com.symevex.yzfm.http.YzfmHttpNetWork;
import com.symevex.yzfm.service.PlayService;
import com.symevex.yzfm.utils.SPUtils;
import com.symevex.yzfm.view.RecyclerViewDivider;

import java.util.ArrayList;
import java.util.regex.Pattern;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_more_search_layout)
public class SearchCategoryActivity extends BaseActivity {

    @ViewInject(R.id.no_result_layout)
    LinearLayout no_result_layout;
    String searchName;
    @ViewInject(R.id.search_edittext)
    EditText search_edittext;
    @ViewInject(R.id.clear_edittext)
    ImageView clear_edittext;
    @ViewInject(R.id.serch_category_recycle_view)
    RecyclerView serch_category_recycle_view;
    /**
     * Value of the category extra, 0 when the extra is absent. Values 0, 1 and 2 select the
     * listen, voice and headline sections; any other value leaves the RecyclerView with no
     * adapter.
     */
    int category;
    @ViewInject(R.id.category_txt)
    TextView category_txt;
    /**
     * Only the list matching the category passed at start is set in onCreate; the other two stay
     * null until a search response creates them.
     */
    ArrayList<SearchResultBean.ListenBean> listenBean;
    ArrayList<SearchResultBean.VoiceBean> voiceBean;
    ArrayList<SearchResultBean.TopBean> topBean;
    SingleItemTypeAdapter<SearchResultBean.ListenBean> listenAdapter;
    SingleItemTypeAdapter<SearchResultBean.VoiceBean> voiceAdapter;
    SingleItemTypeAdapter<SearchResultBean.TopBean>    topAdapter;
    /**
     * Request type sent with every search, fixed once in onCreate from category: 0 maps to 2, 1
     * maps to 3 and 2 maps to 1. It stays 0 for any other category and is sent as its decimal
     * string, for example "2".
     */
    int                                                searchType;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The searchName extra is required, because its length is read just below to put the
        // cursor at the end of the text.
        searchName = getIntent().getStringExtra("searchName");
        // The text is set before the TextWatcher is added further down, so filling the box from
        // the Intent does not start a search.
        search_edittext.setText(searchName);
        search_edittext.setSelection(searchName.length());
        // The layout manager reports that it cannot scroll vertically, so the RecyclerView does
        // not scroll its own rows in that direction.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        serch_category_recycle_view.setLayoutManager(linearLayoutManager);
        serch_category_recycle_view.addItemDecoration(new RecyclerViewDivider(this, 0, 1, Color.parseColor("#eeeeee")));
        category = getIntent().getIntExtra("category", 0);
        switch (category) {
            case 0:
                searchType = 2;
                category_txt.setText("听书");
                // Only the outer ArrayList type is checked by this cast. If the elements are of a
                // different bean type, the failure shows up later, when an element is read as
                // ListenBean.
                listenBean = (ArrayList<SearchResultBean.ListenBean>) getIntent().getSerializableExtra("searchList");
                listenAdapter = new SingleItemTypeAdapter<SearchResultBean.ListenBean>(this, R.layout.item_search_list, listenBean) {
                    @Override
                    protected void convert(BaseViewHolder holder, SearchResultBean.ListenBean dataBean, int position) {
                        TextView search_title = holder.getView(R.id.search_title);
                        search_title.setText(dataBean.getName());
                    }
                };
                serch_category_recycle_view.setAdapter(listenAdapter);
                listenAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
                        Intent intent = new Intent(SearchCategoryActivity.this, YunZhangTingShuDetailActivity.class);
                        // The position indexes listenBean, the same list the adapter draws, so the
                        // id belongs to the row that was clicked.
                        intent.putExtra("listenId", listenBean.get(position).getListenId());
                        startActivity(intent);
                    }

                    @Override
                    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
                        return false;
                    }
                });
                break;
            // The voice section works like the listen section, except that it opens a different
            // detail screen with the same listenId extra key.
            case 1:
                searchType = 3;
                category_txt.setText("声度");
                voiceBean = (ArrayList<SearchResultBean.VoiceBean>) getIntent().getSerializableExtra("searchList");
                voiceAdapter = new SingleItemTypeAdapter<SearchResultBean.VoiceBean>(this, R.layout.item_search_list, voiceBean) {
                    @Override
                    protected void convert(BaseViewHolder holder, SearchResultBean.VoiceBean dataBean, int position) {
                        TextView search_title = holder.getView(R.id.search_title);
                        search_title.setText(dataBean.getName());
                    }
                };
                serch_category_recycle_view.setAdapter(voiceAdapter);
                voiceAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
                        Intent intent = new Intent(SearchCategoryActivity.this, ShengDuDetailActivity.class);
                        intent.putExtra("listenId", voiceBean.get(position).getListenId());
                        startActivity(intent);
                    }

                    @Override
                    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
                        return false;
                    }
                });

                break;
            // Besides binding the rows, the headline section replaces the service play list as
            // soon as the screen opens, before any row is clicked.
            case 2:
                searchType = 1;
                category_txt.setText("财经头条");
                topBean = (ArrayList<SearchResultBean.TopBean>) getIntent().getSerializableExtra("searchList");
                ArrayList<PlayInfo> playInfoArrayList = new ArrayList<>();
                // One PlayInfo is built per headline in list order, so index i of the new play
                // list describes row i of the adapter.
                for (SearchResultBean.TopBean topsBean : topBean) {
                    PlayInfo playInfo = new PlayInfo();
                    playInfo.setRelationId(topsBean.getAudioId());
                    playInfo.setCatId(topsBean.getColumnId());
                    playInfo.setAnchorId(topsBean.getAnchorId());
                    playInfo.setContent(topsBean.getAudioContent());
                    playInfo.setTitle(topsBean.getAudioName());
                    playInfo.setCoverPath(topsBean.getThumbnail());
                    playInfo.setArtist("");
                    playInfo.setAlbum(topsBean.getThumbnail());
                    // Pattern.quote makes the dot literal, so only the exact text f0. splits the
                    // source. For example, "a/b/f0.c d" splits into "a/b/" and "c d", and the path
                    // becomes "a/b/f0." followed by toURLEncoded("c d"). The source must contain
                    // f0.; with no match strs has one element and strs[1] throws. Text after a
                    // second f0. is not carried into the path.
                    String[] strs = topsBean.getAudioSource().split(Pattern.quote("f0."));
                    String downloadPath = strs[0] + "f0." + toURLEncoded(strs[1]);
                    playInfo.setPath(downloadPath);
                    playInfo.setAddTime(topsBean.getAddTime());
                    playInfo.setEditTime(topsBean.getEditTime());
                    playInfo.setAudioSize(topsBean.getAudioSize());
                    String time = topsBean.getAudioLong();
                    // Only the part before the last dot is parsed and then multiplied by 1000. For
                    // example, "125.6" gives 125 and a duration of 125000. The value must contain
                    // a dot and an integer before it; otherwise substring or parseInt throws.
                    playInfo.setDuration(Integer.parseInt(time.substring(0, time.lastIndexOf("."))) * 1000);
                    playInfo.setTags(topsBean.getTags());
                    playInfoArrayList.add(playInfo);
                }
                // Clearing the old list before replacing the reference also empties it for any
                // other holder of that same list object.
                if (PlayService.mMusicList != null) {
                    PlayService.mMusicList.clear();
                }
                PlayService.mMusicList = playInfoArrayList;
                // This is called only after the static field points at the new list.
                getPlayService().updateMusicList();
                topAdapter = new SingleItemTypeAdapter<SearchResultBean.TopBean>(this, R.layout.item_search_list, topBean) {
                    @Override
                    protected void convert(BaseViewHolder holder, SearchResultBean.TopBean dataBean, int position) {
                        TextView search_title = holder.getView(R.id.search_title);
                        search_title.setText(dataBean.getAudioName());
                    }
                };
                serch_category_recycle_view.setAdapter(topAdapter);
                topAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {

                        // The list is rebuilt from topBean first because mMusicList is a static
                        // field that other code can replace. play(position) then indexes a list in
                        // the same order as these rows.
                        addPlayList();
                        SPUtils.put("isPlay", true);
                        getPlayService().play(position);
                        // The entry marked is at the index the service reports as playing, read
                        // after play(position), not necessarily the clicked position.
                        PlayService.mMusicList.get(BaseActivity.getPlayService().getPlayingPosition()).setPlay(true);
                        topAdapter.updatePlayingPosition(BaseActivity.getPlayService());
                        topAdapter.notifyDataSetChanged();
                        serch_category_recycle_view.smoothScrollToPosition(BaseActivity.getPlayService().getPlayingPosition());
                        Intent intent = new Intent(SearchCategoryActivity.this, PlayDetailActivity.class);
                        // The audio id comes from topBean at the clicked position, not from the
                        // service's playing index.
                        intent.putExtra("audioId", topBean.get(position).getAudioId());
                        startActivity(intent);
                    }

                    @Override
                    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
                        return false;
                    }
                });
                break;
        }
        // Every edit that leaves text in the box runs a full search, so typing three characters
        // sends three requests. Clearing the box only hides the clear button and keeps the current
        // results.
        search_edittext.addTextChangedListener(new TextWatcher() {
            @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.length() == 0) {
                        clear_edittext.setVisibility(View.GONE);
                    } else {
                        searchList(s.toString(),""+searchType);
                        clear_edittext.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            } );
            search_edittext.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // The key action is not checked, so both the key-down and key-up events of
                    // Enter reach this branch, and each one hides the keyboard and searches.
                    if (keyCode == KeyEvent.KEYCODE_ENTER) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);

                        searchList(search_edittext.getText().toString(),""+searchType);
                    }
                    // Returning false lets the EditText go on handling the key itself.
                    return false;
                }
            });

    }
//点击数

    public void hits(String type, String id) {
        // Posts a hit for the given type and id. Its callback is built without the context and
        // message arguments that searchList's callback gets, and success does nothing beyond the
        // base handling.
        YzfmHttpNetWork.hits(this, type, id, new MyBaseProgressCallbackImpl<CartCountBean>() {
            @Override
            public void onSuccess(CartCountBean result) {
                super.onSuccess(result);
            }
        });
    }

    /**
     * All held lists are emptied before the request is sent, and their adapters are notified
     * here.
     */
    public void searchList(String content,String searchType) {
        // The lists are emptied and redrawn before the request, so the old rows disappear while it
        // runs. Each list is paired with the adapter that was built alongside it.
        if (listenBean!=null){
            listenBean.clear();
            listenAdapter.notifyDataSetChanged();
        }
        if (voiceBean!=null){
            voiceBean.clear();
            voiceAdapter.notifyDataSetChanged();
        }
        if (topBean!=null){
            topBean.clear();
            topAdapter.notifyDataSetChanged();
        }


        // The typed content and the searchType string are sent. The callback gets this activity
        // and a loading message.
        YzfmHttpNetWork.getsearchLsit(this,  content,searchType, new MyBaseProgressCallbackImpl<SearchResultBean>(this,"正在加载中...") {
            @Override
            public void onSuccess(SearchResultBean searchResultBean) {
                // A reply whose data is null counts as success but only shows the no-result
                // layout.
                super.onSuccess(searchResultBean);
                //没有数据返回空也是成功的
                if (searchResultBean.getData()!=null) {
                    // searchName is updated only here, to the box text as it is when the reply
                    // arrives, which may differ from the content sent if the user kept typing.
                    searchName = search_edittext.getText().toString();
                    // When all three sections are null, the lists emptied before the request stay
                    // empty and the no-result layout is shown.
                    if (searchResultBean.getData().getList().getListen()==null&& searchResultBean.getData().getList().getVoice()==null&&searchResultBean.getData().getList().getTop()==null){
                        no_result_layout.setVisibility(View.VISIBLE);
                    }else {
                        no_result_layout.setVisibility(View.GONE);
                        // Sections are handled in the order listen, voice, headline. Each one sets
                        // its own adapter on the one RecyclerView and its own label on
                        // category_txt, so the last non-null section is what the user sees. For
                        // example, a reply with listen and headline rows shows the headlines.
                        if (searchResultBean.getData().getList().getListen()!=null){
                            serch_category_recycle_view.setVisibility(View.VISIBLE);
                            if (listenBean != null) {
                                listenBean.clear();
                            } else {
                                listenBean = new ArrayList<>();
                            }
                            category_txt.setText("听书");
                            // listenBean is set in onCreate when category is 0. In any other
                            // case it is created here the first time.
                            listenBean.addAll(searchResultBean.getData().getList().getListen());
                            // A new adapter is built for every reply instead of notifying the old
                            // one, so the click listener must be attached again each time.
                            listenAdapter = new SingleItemTypeAdapter<SearchResultBean.ListenBean>(SearchCategoryActivity.this, R.layout.item_search_list, listenBean) {
                                @Override
                                protected void convert(BaseViewHolder holder, SearchResultBean.ListenBean dataBean, int position) {
                                    TextView search_title = holder.getView(R.id.search_title);
                                    search_title.setText(dataBean.getName());
                                }
                            };
                            serch_category_recycle_view.setAdapter(listenAdapter);

                            listenAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
                                    Intent intent = new Intent(SearchCategoryActivity.this, YunZhangTingShuDetailActivity.class);
                                    intent.putExtra("listenId", listenBean.get(position).getListenId());
                                    startActivity(intent);
                                }

                                @Override
                                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
                                    return false;
                                }
                            });
                        }
                        if (searchResultBean.getData().getList().getVoice()!=null){
                            serch_category_recycle_view.setVisibility(View.VISIBLE);
                            if (voiceBean != null) {
                                voiceBean.clear();
                            } else {
                                voiceBean = new ArrayList<>();
                            }
                            category_txt.setText("声度");
                            // Same rule: voiceBean is set in onCreate only with category 1, and
                            // is created here otherwise.
                            voiceBean.addAll(searchResultBean.getData().getList().getVoice());
                            voiceAdapter = new SingleItemTypeAdapter<SearchResultBean.VoiceBean>(SearchCategoryActivity.this, R.layout.item_search_list, voiceBean) {
                                @Override
                                protected void convert(BaseViewHolder holder, SearchResultBean.VoiceBean dataBean, int position) {
                                    TextView search_title = holder.getView(R.id.search_title);
                                    search_title.setText(dataBean.getName());
                                }
                            };
                            serch_category_recycle_view.setAdapter(voiceAdapter);
                            voiceAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
                                    Intent intent = new Intent(SearchCategoryActivity.this, ShengDuDetailActivity.class);
                                    intent.putExtra("listenId", voiceBean.get(position).getListenId());
                                    startActivity(intent);
                                }

                                @Override
                                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
                                    return false;
                                }
                            });

                        }
                        if (searchResultBean.getData().getList().getTop()!=null){
                            serch_category_recycle_view.setVisibility(View.VISIBLE);
                            if (topBean != null) {
                                topBean.clear();
                            } else {
                                topBean = new ArrayList<>();
                            }
                            // This headline label differs from the one onCreate sets for category
                            // 2.
                            category_txt.setText("头条");
                            // Same rule: topBean is set in onCreate only with category 2, and
                            // is created here otherwise.
                            topBean.addAll(searchResultBean.getData().getList().getTop());
                            // The conversion uses the same f0. split and duration parsing as
                            // onCreate, with the same requirements on source and length text.
                            ArrayList<PlayInfo> playInfoArrayList = new ArrayList<>();
                            for (SearchResultBean.TopBean topsBean : topBean) {
                                PlayInfo playInfo = new PlayInfo();
                                playInfo.setRelationId(topsBean.getAudioId());
                                playInfo.setCatId(topsBean.getColumnId());
                                playInfo.setAnchorId(topsBean.getAnchorId());
                                playInfo.setContent(topsBean.getAudioContent());
                                playInfo.setTitle(topsBean.getAudioName());
                                playInfo.setCoverPath(topsBean.getThumbnail());
                                playInfo.setArtist("");
                                playInfo.setAlbum(topsBean.getThumbnail());
                                String[] strs = topsBean.getAudioSource().split(Pattern.quote("f0."));
                                String downloadPath = strs[0] + "f0." + toURLEncoded(strs[1]);
                                playInfo.setPath(downloadPath);
                                playInfo.setAddTime(topsBean.getAddTime());
                                playInfo.setEditTime(topsBean.getEditTime());
                                playInfo.setAudioSize(topsBean.getAudioSize());
                                String time = topsBean.getAudioLong();
                                playInfo.setDuration(Integer.parseInt(time.substring(0, time.lastIndexOf("."))) * 1000);
                                playInfo.setTags(topsBean.getTags());
                                playInfoArrayList.add(playInfo);
                            }
                            if (PlayService.mMusicList != null) {
                                PlayService.mMusicList.clear();
                            }
                            // Each reply with headlines replaces the service play list at once,
                            // even if the user never clicks a row.
                            PlayService.mMusicList = playInfoArrayList;
                            getPlayService().updateMusicList();
                            topAdapter = new SingleItemTypeAdapter<SearchResultBean.TopBean>(SearchCategoryActivity.this, R.layout.item_search_list, topBean) {
                                @Override
                                protected void convert(BaseViewHolder holder, SearchResultBean.TopBean dataBean, int position) {
                                    TextView search_title = holder.getView(R.id.search_title);
                                    search_title.setText(dataBean.getAudioName());
                                }
                            };
                            serch_category_recycle_view.setAdapter(topAdapter);
                            // These handlers read topBean and topAdapter through the fields when a
                            // click happens, so a later reply that swaps those fields changes
                            // which list a click uses.
                            topAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {

                                    addPlayList();
                                    SPUtils.put("isPlay", true);
                                    getPlayService().play(position);
                                    PlayService.mMusicList.get(BaseActivity.getPlayService().getPlayingPosition()).setPlay(true);
                                    topAdapter.updatePlayingPosition(BaseActivity.getPlayService());
                                    topAdapter.notifyDataSetChanged();
                                    serch_category_recycle_view.smoothScrollToPosition(BaseActivity.getPlayService().getPlayingPosition());
                                    Intent intent = new Intent(SearchCategoryActivity.this, PlayDetailActivity.class);
                                    intent.putExtra("audioId", topBean.get(position).getAudioId());
                                    startActivity(intent);
                                }

                                @Override
                                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
                                    return false;
                                }
                            });
                        }
                    }

                } else {
                    // Shown when the reply has no data. The lists emptied before the request are
                    // not refilled.
                    no_result_layout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Rebuilds the service play list from topBean, using the same path and duration parsing as
     * onCreate. Like the loops in onCreate and searchList, it takes the anchor id from getAnchorId
     * and sets the tags.
     */
    public void addPlayList() {
        // topBean must be non-null here. It is read in its current order, which is also the order
        // of the rows on screen.
        ArrayList<PlayInfo> playInfoArrayList = new ArrayList<>();
        for (SearchResultBean.TopBean topsBean : topBean) {
            PlayInfo playInfo = new PlayInfo();
            playInfo.setRelationId(topsBean.getAudioId());
            playInfo.setCatId(topsBean.getColumnId());
            playInfo.setAnchorId(topsBean.getAnchorId());
            playInfo.setContent(topsBean.getAudioContent());
            playInfo.setTitle(topsBean.getAudioName());
            playInfo.setCoverPath(topsBean.getThumbnail());
            playInfo.setArtist("");
            playInfo.setAlbum(topsBean.getThumbnail());
            String[] strs = topsBean.getAudioSource().split(Pattern.quote("f0."));
            String downloadPath = strs[0] + "f0." + toURLEncoded(strs[1]);
            playInfo.setPath(downloadPath);
            playInfo.setAddTime(topsBean.getAddTime());
            playInfo.setEditTime(topsBean.getEditTime());
            playInfo.setAudioSize(topsBean.getAudioSize());
            String time = topsBean.getAudioLong();
            playInfo.setDuration(Integer.parseInt(time.substring(0, time.lastIndexOf("."))) * 1000);
            playInfo.setTags(topsBean.getTags());
            playInfoArrayList.add(playInfo);
        }
        // The previous list object is emptied in place before the field is pointed at the new one,
        // as in onCreate.
        if (PlayService.mMusicList != null) {
            PlayService.mMusicList.clear();
        }
        PlayService.mMusicList = playInfoArrayList;
        getPlayService().updateMusicList();
    }

    @Event(value = {R.id.top_left_img, R.id.cancel_search, R.id.clear_edittext})
    private void Click(View v) {
        switch (v.getId()) {
            case R.id.top_left_img:
            case R.id.cancel_search:
                // Both back and cancel close this screen through the shared XActivityUtils
                // instance.
                XActivityUtils.getInstance().popActivity(this);
                break;
            case R.id.clear_edittext:
                // Setting empty text fires the TextWatcher with length 0, so no search is sent and
                // the current results stay on screen.
                clear_edittext.setVisibility(View.GONE);
                search_edittext.setText("");
                break;
        }

    }
}
