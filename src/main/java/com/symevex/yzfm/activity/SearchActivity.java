/*
 * Search screen. It opens with the keyboard showing and, when a network is available, loads
 * hot-search tags and a default keyword, then runs a search on every text change, tag click or
 * Enter key. Each response fills up to three sections, listen, voice and top, and each section has
 * its own RecyclerView and SearchSectionAdapter. Clicking a listen or voice item records a hit and
 * opens a detail screen. Clicking a top item rebuilds PlayService's shared music list from the top
 * results and plays the chosen position. The activity registers itself as the player's event
 * listener and forwards progress and track changes to mPlayFragment when it is set.
 */
package com.symevex.yzfm.activity;

import android.content.Intent;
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
import android.widget.RelativeLayout;

import com.symevex.util.XActivityUtils;
import com.symevex.yzfm.R;
import com.symevex.yzfm.activity.jingxuan.ShengDuDetailActivity;
import com.symevex.yzfm.activity.jingxuan.YunZhangTingShuDetailActivity;
import com.symevex.yzfm.adapter.SearchSectionAdapter;
import com.symevex.yzfm.adapter.SectionedRecyclerViewAdapter;
import com.symevex.yzfm.base.BaseActivity;
import com.symevex.yzfm.base.MyBaseProgressCallbackImpl;
import com.symevex.yzfm.bean.CartCountBean;
import com.symevex.yzfm.bean.HotSearchBean;
import com.symevex.yzfm.bean.PlayInfo;
import com.symevex.yzfm.bean.SearchResultBean;
import com.symevex.yzfm.http.YzfmHttpNetWork;
import com.symevex.yzfm.interf.OnTagClickListener;
import com.symevex.yzfm.service.OnPlayerEventListener;
import com.symevex.yzfm.service.PlayService;
import com.symevex.yzfm.utils.NetworkUtils;
import com.symevex.yzfm.utils.SPUtils;
import com.symevex.yzfm.view.ButtonTagViewGroup;

import java.util.ArrayList;
import java.util.regex.Pattern;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 项目名称：YZFM
 * 类描述：搜索页面
 */
@ContentView(R.layout.activity_search_layout)
public class SearchActivity extends BaseActivity implements OnPlayerEventListener {

    @ViewInject(R.id.search_edittext)
    EditText search_edittext;

    @ViewInject(R.id.no_wifi_layout)
    RelativeLayout no_wifi_layout;

    @ViewInject(R.id.clear_edittext)
    ImageView clear_edittext;

    /**
     * Holds the field's text at the moment a search response arrives; it is passed to every
     * section adapter built for that response.
     */
    String searchName;
    /**
     * Default keyword from the hot-search response. It becomes the hint whenever the field is
     * empty and the query when Enter is pressed on an empty field.
     */
    String high;

    /**
     * One backing list per section. The lists are created only in the connected branch of onCreate
     * and are cleared and refilled per response. The top list also feeds addPlayList, so its order
     * matches the playback positions.
     */
    ArrayList<SearchResultBean.ListenBean> listenBeanArrayList;
    ArrayList<SearchResultBean.TopBean> topBeanArrayList;
    ArrayList<SearchResultBean.VoiceBean> voiceBeanArrayList;

    @ViewInject(R.id.serch_recycle_view)
    RecyclerView serch_recycle_view;
    @ViewInject(R.id.voice_recycle_view)
    RecyclerView voice_recycle_view;
    @ViewInject(R.id.top_recycle_view)
    RecyclerView top_recycle_view;

    @ViewInject(R.id.hot_search_layout)
    LinearLayout hot_search_layout;

    @ViewInject(R.id.no_result_layout)
    LinearLayout no_result_layout;

    @ViewInject(R.id.button_tag_view)
    ButtonTagViewGroup button_tag_view;

    /**
     * Hot-search names are appended here on each successful getHotSearch and handed to the tag
     * group.
     */
    private ArrayList<String> allText;

    boolean isHot=true;

    InputMethodManager inputManager;

    /**
     * Reassigned for each section a response builds. Within a response that includes top results,
     * the top section is built last, so this ends up pointing at the top adapter.
     */
    SearchSectionAdapter adapter;
    private PlayDetailActivity mPlayFragment;
    private SectionedRecyclerViewAdapter sectionAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Kept in a field so the cancel button can hide the keyboard later.
        inputManager = (InputMethodManager) search_edittext.getContext().getSystemService(INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(search_edittext, 2);
        inputManager.toggleSoftInput(2,1);

        // When offline, only the offline layout is shown. Lists, listeners and the hot-search
        // request are set up only in the else branch, so those fields stay null in the offline
        // case.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            no_wifi_layout.setVisibility(View.VISIBLE);
            hot_search_layout.setVisibility(View.GONE);
        } else {
            no_wifi_layout.setVisibility(View.GONE);
            hot_search_layout.setVisibility(View.VISIBLE);
            // Registers this activity to receive player callbacks such as onPublish and onChange.
            getPlayService().setOnPlayEventListener(this);
            allText=new ArrayList<>();
            listenBeanArrayList =new ArrayList<>();
            topBeanArrayList = new ArrayList<>();
            voiceBeanArrayList = new ArrayList<>();
            button_tag_view.setOnTagClickListener(new OnTagClickListener() {
                @Override
                public void onTagClick(int position, Object tag) {
                    // Tags are the strings placed in allText, so the cast relies on the tag group
                    // returning them unchanged.
                    String tagString = (String)tag;
                    searchList(tagString);
                    // The old results from every section are dropped and their views hidden before
                    // the new query's response arrives.
                    if (listenBeanArrayList != null) {
                        listenBeanArrayList.clear();
                        serch_recycle_view.setVisibility(View.GONE);
                    }
                    if (voiceBeanArrayList != null) {
                        voiceBeanArrayList.clear();
                        voice_recycle_view.setVisibility(View.GONE);
                    }
                    if (topBeanArrayList != null) {
                        topBeanArrayList.clear();
                        top_recycle_view.setVisibility(View.GONE);
                    }
                    // Clearing first runs the watcher's empty branch, which restores the hint and
                    // shows the hot layout. Setting the tag text then runs its search branch, and
                    // the selection call moves the cursor to the end.
                    search_edittext.setText("");

                    search_edittext.setText(tagString);
                    search_edittext.setSelection(tagString.length());
                }
            });
            isPlaying = false;
            getHotSearch();

            search_edittext.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Empty text shows the hot layout and the default hint and hides the clear
                    // button. Any other text triggers a search on every change.
                    if (s.length() == 0) {
                        search_edittext.setHint(high);
                        clear_edittext.setVisibility(View.GONE);
                        hot_search_layout.setVisibility(View.VISIBLE);
                    } else {
                        searchList(s.toString());
                        clear_edittext.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            search_edittext.setFocusable(true);
            search_edittext.setFocusableInTouchMode(true);
            search_edittext.requestFocus();

            search_edittext.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_ENTER) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        // Uses the currently focused view's window token to hide the keyboard.
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        isHot=false;

                        // An empty field is filled with the default keyword, and that keyword is
                        // searched, so Enter never sends an empty query.
                        if (search_edittext.getText().toString().equalsIgnoreCase("")) {
                            search_edittext.setText(high);
                            searchList(high);
                        } else {
                            searchList(search_edittext.getText().toString());

                        }
                    }
                    // Returning false leaves the key event unconsumed, so the EditText still gets
                    // its normal key handling.
                    return false;
                }
            });

        }

    }

    public void getHotSearch() {
        YzfmHttpNetWork.getsearchHot(this, new MyBaseProgressCallbackImpl<HotSearchBean>() {
            @Override
            public void onSuccess(HotSearchBean result) {
                super.onSuccess(result);
                if (result != null) {
                    // A null hot list leaves the tags untouched, but the hint and focus below are
                    // still applied.
                    if (result.getData().getHot()!=null){
                        for (HotSearchBean.HotBean hotBean:result.getData().getHot()) {
                            allText.add(hotBean.getSearchName());
                        }
                        button_tag_view.update(allText);
                    }

                    high = result.getData().getHigh();
                    search_edittext.setHint(high);
                    // Keeps the cursor at the end of any existing text after the hint is set.
                    search_edittext.setSelection(search_edittext.getText().length());
                    search_edittext.requestFocus();

                }
            }
        });
    }


    public void searchList(String content) {
        // The callback is built with this activity and a loading message for the base progress
        // implementation.
        YzfmHttpNetWork.getsearchLsit(this, content, "0", new MyBaseProgressCallbackImpl<SearchResultBean>(this, "正在加载中...") {
            @Override
            public void onSuccess(SearchResultBean searchResultBean) {
                super.onSuccess(searchResultBean);
                // A response with no data hides the hot layout and shows the no-result view
                // instead.
                if (searchResultBean.getData()!=null) {
                    hot_search_layout.setVisibility(View.GONE);
                    searchName = search_edittext.getText().toString();
                    // A response is treated as having no results only when all three section lists
                    // are null.
                    if (searchResultBean.getData().getList().getListen()==null&&searchResultBean.getData().getList().getVoice()==null&&searchResultBean.getData().getList().getTop()==null){
                        no_result_layout.setVisibility(View.VISIBLE);
                        serch_recycle_view.setVisibility(View.GONE);
                        voice_recycle_view.setVisibility(View.GONE);
                        top_recycle_view.setVisibility(View.GONE);
                    }else {
                        no_result_layout.setVisibility(View.GONE);
                        if (searchResultBean.getData().getList().getListen()!=null){
                            serch_recycle_view.setVisibility(View.VISIBLE);
                            // Each section's list is cleared and refilled, so a response replaces
                            // that section's earlier content. A section missing from a response
                            // keeps its old data but is hidden.
                            if (listenBeanArrayList!=null){
                                listenBeanArrayList.clear();
                            }

                            listenBeanArrayList.addAll(searchResultBean.getData().getList().getListen());


                            // The third argument selects the section kind: 0 here, 1 for voice and
                            // 2 for top. The fourth argument is the list's current size.
                            adapter = new SearchSectionAdapter(SearchActivity.this, listenBeanArrayList, 0, listenBeanArrayList.size(), searchName,1);

                            serch_recycle_view.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

                            serch_recycle_view.setAdapter(adapter);

                            adapter.setOnItemClickListener(new SearchSectionAdapter.OnRecyclerViewItemClickListener() {
                                @Override
                                public void onItemClick(View view , String id,int position) {
                                    // Records a hit of type "2" for the item, then opens its
                                    // detail screen with the id under "listenId".
                                    hits("2",id);
                                    Intent intent = new Intent(SearchActivity.this, YunZhangTingShuDetailActivity.class);
                                    intent.putExtra("listenId",id);
                                    startActivity(intent);
                                }
                            });
                        } else {
                            serch_recycle_view.setVisibility(View.GONE);
                        }
                        if (searchResultBean.getData().getList().getVoice()!=null){
                            voice_recycle_view.setVisibility(View.VISIBLE);
                            // Same refill pattern as the listen section.
                            if (voiceBeanArrayList!=null){
                                voiceBeanArrayList.clear();
                            }
                            voiceBeanArrayList.addAll(searchResultBean.getData().getList().getVoice());


                            adapter = new SearchSectionAdapter(SearchActivity.this, voiceBeanArrayList, 1, voiceBeanArrayList.size(), searchName,1);

                            voice_recycle_view.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

                            voice_recycle_view.setAdapter(adapter);
                            adapter.setOnItemClickListener(new SearchSectionAdapter.OnRecyclerViewItemClickListener() {
                                @Override
                                public void onItemClick(View view, String id, int position) {
                                    // Voice items record a hit of type "3" and pass their id under
                                    // the same "listenId" key.
                                    hits("3",id);
                                    Intent intent = new Intent(SearchActivity.this, ShengDuDetailActivity.class);
                                    intent.putExtra("listenId",id);
                                    startActivity(intent);
                                }
                            });
                        } else {
                            voice_recycle_view.setVisibility(View.GONE);
                        }
                        if (searchResultBean.getData().getList().getTop()!=null){
                            top_recycle_view.setVisibility(View.VISIBLE);
                            if (topBeanArrayList!=null){
                                topBeanArrayList.clear();
                            }
                            topBeanArrayList.addAll(searchResultBean.getData().getList().getTop());

                            adapter = new SearchSectionAdapter(SearchActivity.this, topBeanArrayList, 2, topBeanArrayList.size(), searchName,1);

                            top_recycle_view.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

                            top_recycle_view.setAdapter(adapter);
                            adapter.setOnItemClickListener(new SearchSectionAdapter.OnRecyclerViewItemClickListener() {
                                @Override
                                public void onItemClick(View view , String id,int position) {
                                    // Rebuilds the service playlist from topBeanArrayList first,
                                    // so that position indexes the same item in
                                    // PlayService.mMusicList before play(position) runs.
                                    addPlayList();
                                    SPUtils.put("isPlay",true);
                                    getPlayService().play(position);
                                    // Marks the now-playing entry, then the adapter is refreshed
                                    // and the list scrolled to that position before the player
                                    // screen opens.
                                    PlayService.mMusicList.get(getPlayService().getPlayingPosition()).setPlay(true);
                                    adapter.updatePlayingPosition(getPlayService());
                                    adapter.notifyDataSetChanged();
                                    top_recycle_view.smoothScrollToPosition(getPlayService().getPlayingPosition());
                                    Intent intent = new Intent(SearchActivity.this, PlayDetailActivity.class);
                                    startActivity(intent);
                                }
                            });
                        } else {
                            top_recycle_view.setVisibility(View.GONE);
                        }

                    }

                }else {
                    hot_search_layout.setVisibility(View.GONE);
                    no_result_layout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Converts every top result into a PlayInfo in list order, then swaps it into the service's
     * shared static list.
     */
    public void addPlayList(){
        ArrayList<PlayInfo> playInfoArrayList=new ArrayList<>();
        for (SearchResultBean.TopBean topsBean : topBeanArrayList) {
            PlayInfo playInfo = new PlayInfo();
            playInfo.setRelationId(topsBean.getAudioId());
            playInfo.setCatId(topsBean.getColumnId());
            // The top id goes into the anchor field, the thumbnail is used as both cover and
            // album, and the artist is left empty.
            playInfo.setAnchorId(topsBean.getTopId());
            playInfo.setContent(topsBean.getAudioContent());
            playInfo.setTitle(topsBean.getAudioName());
            playInfo.setCoverPath(topsBean.getThumbnail());
            playInfo.setArtist("");
            playInfo.setAlbum(topsBean.getThumbnail());
            // Pattern.quote is needed because "." is a regex wildcard; quoting makes the split
            // match the literal text "f0.".
            String[] strs = topsBean.getAudioSource().split(Pattern.quote("f0."));

            String downloadPath = strs[0] + "f0." + toURLEncoded(strs[1]);
            playInfo.setPath(downloadPath);
            playInfo.setAddTime(topsBean.getAddTime());
            playInfo.setEditTime(topsBean.getEditTime());
            playInfo.setAudioSize(topsBean.getAudioSize());
            String time = topsBean.getAudioLong();
            // audioLong is parsed as whole seconds and converted to milliseconds, so "90" becomes
            // 90000. Text that is not an integer throws NumberFormatException.
            playInfo.setDuration(Integer.parseInt(time) * 1000);
            playInfoArrayList.add(playInfo);
        }

        if (PlayService.mMusicList!=null){
            // The old list is emptied in place before the reference is replaced, so any other
            // holder of the old list also sees it empty.
            PlayService.mMusicList.clear();
        }
        PlayService.mMusicList=playInfoArrayList;
        // Must run after the static list is replaced so the service picks up the new entries.
        getPlayService().updateMusicList();
    }

    /**
     * Reports a click of the given type and id to the server. The response is passed only to the
     * base callback.
     */
    public void hits(String type,String id) {
        YzfmHttpNetWork.hits(this,type,id, new MyBaseProgressCallbackImpl<CartCountBean>() {
            @Override
            public void onSuccess(CartCountBean result) {
                super.onSuccess(result);
            }

        });
    }

    @Event(value = {R.id.cancel_search, R.id.clear_edittext}, type = View.OnClickListener.class)
    private void Click(View v) {
        switch (v.getId()) {
            case R.id.cancel_search:
                // The keyboard is hidden before the activity is popped.
                inputManager.hideSoftInputFromWindow(search_edittext.getWindowToken(), 0);

                XActivityUtils.getInstance().popActivity(this);
                break;

            case R.id.clear_edittext:
                // Clearing the text also runs the watcher's empty branch, which restores the hint
                // and hot layout.
                isHot=false;
                clear_edittext.setVisibility(View.GONE);
                search_edittext.setText("");
                break;
        }
    }

    @Override
    public void onPublish(int progress) {
        // Progress and track changes are forwarded only when mPlayFragment is set and reports
        // itself initialized; otherwise they are dropped.
        if (mPlayFragment != null && mPlayFragment.isInitialized()) {
            mPlayFragment.onPublish(progress);
        }
    }

    @Override
    public void onChange(PlayInfo music) {
        if (mPlayFragment != null && mPlayFragment.isInitialized()) {
            mPlayFragment.onChange(music);
        }
    }

    /**
     * Pause, resume, timer, list and finish events are received but not acted on in this activity.
     */
    @Override
    public void onPlayerPause() {

    }

    @Override
    public void onPlayerResume() {

    }

    @Override
    public void onTimer(long remain) {

    }

    @Override
    public void onList(boolean isOver) {

    }

    @Override
    public void onPlayFinish(boolean isFinish) {

    }

}
