/*
 * Lays out one topic's search results as a sectioned RecyclerView list. The header names the topic
 * (0 听书, 1 声度, 2 财经头条), each item shows a result name and keeps its id and index as view tags, and
 * a footer shows the total count. Item taps reach onClick, which hands the id and index to the
 * listener set through setOnItemClickListener. When the list has more than three entries, the
 * footer opens SearchCategoryActivity with the search text, the topic and the full typed list. For
 * topic 2, the row matching the track that AppUtils.getPlayService() is playing is drawn in a
 * highlight colour.
 */
package com.symevex.yzfm.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.symevex.yzfm.R;
import com.symevex.yzfm.activity.SearchCategoryActivity;
import com.symevex.yzfm.bean.PlayInfo;
import com.symevex.yzfm.bean.SearchResultBean;
import com.symevex.yzfm.service.PlayService;
import com.symevex.yzfm.utils.AppUtils;
import com.symevex.yzfm.utils.SPUtils;

import java.util.ArrayList;

public class SearchSectionAdapter<T> extends SectionedRecyclerViewAdapter<CountHeaderViewHolder, CountItemViewHolder, CountFooterViewHolder> implements View.OnClickListener {
    protected Context context = null;
    int topic;
    /**
     * Total result count; it drives the footer text and the row count in getItemCountForSection.
     */
    int size;
    /**
     * Result list, cast by topic to ListenBean, VoiceBean or TopBean items when rows and the
     * footer are bound.
     */
    ArrayList<T> list;
    int sectionCount = 1;
    String searchName;
    ArrayList<SearchResultBean.ListenBean> listenBeen;
    ArrayList<SearchResultBean.VoiceBean> voiceBeen;
    ArrayList<SearchResultBean.TopBean> topBeen;

    public int mPlayingPosition;
    public boolean isPlaying = false;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, String data, int position);
    }

    public SearchSectionAdapter(Context context, ArrayList<T> data, int topic, int size, String searchName, int sectionCount) {
        this.context = context;
        this.list = data;
        this.topic = topic;
        this.size = size;
        this.sectionCount = sectionCount;
        this.searchName = searchName;

        // Read once here, so a change to the stored "isPlay" value shows only in a new adapter.
        isPlaying = SPUtils.getBoolean("isPlay", false);
    }


    /**
     * service更新正在播放的position
     */
    public void updatePlayingPosition(PlayService playService) {
        // mPlayingPosition becomes -1 when the service has no playing track.
        if (playService.getPlayingMusic() != null) {
            this.mPlayingPosition = playService.getPlayingPosition();
        } else {
            this.mPlayingPosition = -1;
        }
    }

    /**
     * 监听
     */
    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // The id comes from the search_title tag and the index from the position tag, both set
            // in onBindItemViewHolder; only item views get this listener.
            mOnItemClickListener.onItemClick(v, ((TextView) v.findViewById(R.id.search_title)).getTag().toString(), Integer.parseInt(((TextView) v.findViewById(R.id.position)).getTag().toString()));
        }
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    protected int getItemCountForSection(int section) {
        // With more than three results, one row is dropped: size 5 gives 4 rows, and size 3 gives
        // 3.
        return size > 3 ? size - 1 : size;
    }

    @Override
    protected int getSectionCount() {
        return sectionCount;
    }

    @Override
    protected boolean hasFooterInSection(int section) {
        // Checks the list's length rather than size, so whether a footer appears depends on how
        // many items the list actually holds.
        return list.size() > 3;
    }

    protected LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(context);
    }

    @Override
    protected CountHeaderViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = getLayoutInflater().inflate(R.layout.layout_section, parent, false);
        return new CountHeaderViewHolder(view);
    }

    @Override
    protected CountFooterViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        View view = getLayoutInflater().inflate(R.layout.layout_section_footer, parent, false);
        return new CountFooterViewHolder(view);
    }

    @Override
    protected CountItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = getLayoutInflater().inflate(R.layout.item_search_list, parent, false);
        // Registers the adapter itself as the row's click listener, which routes taps to onClick.
        view.setOnClickListener(this);
        return new CountItemViewHolder(view);
    }


    @Override
    protected void onBindSectionHeaderViewHolder(CountHeaderViewHolder holder, int section) {
        if (topic == 0) {//听书
            holder.render("听书");
        }
        if (topic == 1) {
            holder.render("声度");
        }
        if (topic == 2) {
            holder.render("财经头条");
        }
    }

    @Override
    protected void onBindSectionFooterViewHolder(CountFooterViewHolder holder, int section) {
        if (topic == 0) {//听书
            // The typed fields are filled here so that the click listener below can pass the
            // matching list.
            listenBeen = (ArrayList<SearchResultBean.ListenBean>) list;
        }
        if (topic == 1) {
            voiceBeen = (ArrayList<SearchResultBean.VoiceBean>) list;
        }
        if (topic == 2) {
            topBeen = (ArrayList<SearchResultBean.TopBean>) list;
        }
        // For size 12, the footer reads "共计12个结果".
        holder.render("共计" + this.size + "个结果");

        // This only ever sets VISIBLE; with three or fewer items, the footer keeps the visibility
        // it has from its layout or an earlier binding.
        if (list.size() > 3) {
            holder.footer_layout.setVisibility(View.VISIBLE);
        }

        holder.footer_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SearchCategoryActivity.class);

                // An unknown topic leaves the intent without extras.
                switch (topic) {
                    case 0://听书
                        intent.putExtra("searchName", searchName);
                        intent.putExtra("category", 0);
                        intent.putExtra("searchList", listenBeen);
                        break;
                    case 1://声度
                        intent.putExtra("searchName", searchName);
                        intent.putExtra("category", 1);
                        intent.putExtra("searchList", voiceBeen);
                        break;
                    case 2://财经头条
                        intent.putExtra("searchName", searchName);
                        intent.putExtra("category", 2);
                        intent.putExtra("searchList", topBeen);
                        break;
                }

                context.startActivity(intent);
            }
        });
    }

    @Override
    protected void onBindItemViewHolder(CountItemViewHolder holder, int section, int position) {
        if (topic == 0) {//听书
            listenBeen = (ArrayList<SearchResultBean.ListenBean>) list;
            // position indexes list directly, so it must be below list.size().
            holder.render(listenBeen.get(position).getName());
            holder.setTag(listenBeen.get(position).getListenId());
            holder.setPosition(position);

        }
        if (topic == 1) {
            voiceBeen = (ArrayList<SearchResultBean.VoiceBean>) list;
            holder.render(voiceBeen.get(position).getName());
            holder.setTag(voiceBeen.get(position).getListenId());
            holder.setPosition(position);
        }
        if (topic == 2) {
            topBeen = (ArrayList<SearchResultBean.TopBean>) list;

            // Highlighting applies only to topic 2. A row is highlighted only when both its
            // position and its title match what the service is playing; otherwise the row shows the
            // normal colour.
            holder.setTextColor("#777777");
            if (isPlaying) {
                // When isPlaying is false or the service has no track, the grey colour set above
                // stays.
                PlayInfo playInfo = AppUtils.getPlayService().getPlayingMusic();
                if (playInfo != null) {
                    if (position == AppUtils.getPlayService().getPlayingPosition() && AppUtils.getPlayService().getPlayingMusic().getTitle().equalsIgnoreCase(topBeen.get(position).getAudioName())) {
                        holder.setTextColor("#d8b66c");
                    } else {
                        holder.setTextColor("#777777");
                    }
                }
            }


            holder.render(topBeen.get(position).getAudioName());
            // TopBean rows are tagged with the audio id rather than a listen id.
            holder.setTag(topBeen.get(position).getAudioId());
            holder.setPosition(position);
        }
    }
}
