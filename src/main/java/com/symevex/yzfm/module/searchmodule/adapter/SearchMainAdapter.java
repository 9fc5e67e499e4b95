/*
 * Builds the search results page as one RecyclerView of mixed rows. Each SearchItemViewmodel
 * carries a type code and an untyped payload, and the type picks both the holder that is created
 * and how the payload is cast when it is bound. Section headers and "more" rows use
 * ItemTitleViewHolder, and blank rows are bare spacer views sized from an Integer payload. Every
 * list section hosts a nested RecyclerView that a fresh SearchItemAdapter fills with at most the
 * first three payload entries. Taps on a "more" row or a nested entry go to a single optional
 * ListListener, which is read at tap time.
 */
package com.symevex.yzfm.module.searchmodule.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.framework.adapter.BaseRecyclerViewAdapter;
import com.framework.adapter.OnItemClickListener;
import com.framework.viewmodel.ListItemTitleViewModel;
import com.symevex.yzfm.R;
import com.symevex.yzfm.bean.AlbumModel;
import com.symevex.yzfm.bean.ExcellentCoursesModel;
import com.symevex.yzfm.bean.ListenVoiceBaseModel;
import com.symevex.yzfm.bean.SearchItemModel;
import com.symevex.yzfm.module.booklistmodule.viewmodel.BooklistViewModel;
import com.symevex.yzfm.module.searchmodule.SearchItemViewmodel;
import com.albenex.fmplayer.data.model.Audio;

import java.util.ArrayList;
import java.util.List;

public class SearchMainAdapter extends BaseRecyclerViewAdapter<SearchItemViewmodel> {

    /**
     * Optional; while it is null, taps on "more" rows and nested entries are ignored.
     */
    private ListListener listener;

    public interface ListListener {
        /**
         * Receives the id of the tapped "more" row's ListItemTitleViewModel.
         */
        void onMoreClick(int tid);
        /**
         * Receives the SearchItemModel built for the tapped nested entry, along with its index
         * within its section, which is 0 to 2 because a section shows at most three entries.
         */
        void onMainItemClick(SearchItemModel searchItemModel, int position);
    }

    @Override
    public int getItemViewType(int position) {
        // A null data list, or a position outside the current data, falls back to the base class's
        // view type instead of reading the item.
        if (datas != null && datas.size() > position)
            return getItem(position).type;
        return super.getItemViewType(position);
    }

    /**
     * Returns the row's untyped payload. Its concrete class depends on the row's type and is cast
     * in onBindViewHolder, so a payload that does not match its type fails there with a
     * ClassCastException. Out-of-range positions give null.
     */
    public Object getItemData(int position) {
        if (datas != null && datas.size() > position)
            return getItem(position).viewModelData;
        return null;
    }

    /**
     * Created lazily from the first parent's context and reused for every later row.
     */
    private LayoutInflater mInflate;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mInflate == null) mInflate = LayoutInflater.from(parent.getContext());
        ViewHolder viewHolder = null;
        View view;
        // The six list sections share item_recycler and SearchBeanViewHolder and differ only in
        // how they are bound. Title and "more" rows share a holder class but inflate different
        // layouts.
        switch (viewType) {
            case SearchItemViewmodel.TYPE_ITEM_TITLE:
                view = mInflate.inflate(R.layout.item_search_title, parent, false);
                viewHolder = new ItemTitleViewHolder(view);
                break;
            case SearchItemViewmodel.TYPE_TOP:
                view = mInflate.inflate(R.layout.item_recycler, parent, false);
                viewHolder = new SearchBeanViewHolder(view);
                break;
            case SearchItemViewmodel.TYPE_SHENGDU:
                view = mInflate.inflate(R.layout.item_recycler, parent, false);
                viewHolder = new SearchBeanViewHolder(view);
                break;
            case SearchItemViewmodel.TYPE_LISTEN:
                view = mInflate.inflate(R.layout.item_recycler, parent, false);
                viewHolder = new SearchBeanViewHolder(view);
                break;
            case SearchItemViewmodel.TYPE_MORE:
                view = mInflate.inflate(R.layout.item_search_more, parent, false);
                viewHolder = new ItemTitleViewHolder(view);
                break;
            case SearchItemViewmodel.TYPE_BLANK:
                // The spacer is a bare View with no layout params, so its params, height and
                // background are set on its first bind in onBindViewHolder.
                view = new View(mInflate.getContext());
                viewHolder = new ViewHolder(view);
                break;
            case SearchItemViewmodel.TYPE_BOOK:
                view = mInflate.inflate(R.layout.item_recycler, parent, false);
                viewHolder = new SearchBeanViewHolder(view);
                break;
            case SearchItemViewmodel.TYPE_EXCELLENT:
                view = mInflate.inflate(R.layout.item_recycler, parent, false);
                viewHolder = new SearchBeanViewHolder(view);
                break;
            case SearchItemViewmodel.TYPE_CHANNEL:
                view = mInflate.inflate(R.layout.item_recycler, parent, false);
                viewHolder = new SearchBeanViewHolder(view);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, SearchItemViewmodel data, final int position) {
        // The type is read again from the data at this position rather than from the holder, so it
        // has to match the type the holder was created for.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case SearchItemViewmodel.TYPE_ITEM_TITLE:
                // Title rows carry a ListItemTitleViewModel payload, and only its title is shown.
                ListItemTitleViewModel listItemTitleViewModel = (ListItemTitleViewModel) getItemData(position);
                ItemTitleViewHolder itemTitleViewHolder = (ItemTitleViewHolder) holder;
                onBindItemTitle(itemTitleViewHolder, listItemTitleViewModel, position);
                break;
            case SearchItemViewmodel.TYPE_TOP:
                // The list payload must be non-null. Only the first three entries are copied: with
                // five audios the loop adds indexes 0 to 2, with two it adds 0 and 1, and with
                // none the nested list is empty.
                List<Audio> topModelList = (List<Audio>) getItemData(position);
                List<SearchItemModel> nameList = new ArrayList<>();
                int topSize = topModelList.size();
                for (int i = 0; i < 3; i++) {
                    if (i < topSize) {
                        Audio audio = topModelList.get(i);
                        SearchItemModel itemmodel = new SearchItemModel();
                        // Each section tags its models with its own type string, so a listener can
                        // tell from the model alone which section a tapped entry came from.
                        itemmodel.type = "top";
                        itemmodel.title = audio.getAudioName();
                        // Only this section copies the play status and audio id, so only top
                        // entries get status styling from SearchItemAdapter; the other sections do
                        // not assign either field.
                        itemmodel.playStatus = audio.playStatus;
                        itemmodel.audioId = audio.getAudioId();
                        nameList.add(itemmodel);
                    }
                }
                SearchBeanViewHolder topViewHolder = (SearchBeanViewHolder) holder;
                onBindItemTop(topViewHolder, nameList, position);
                break;
            case SearchItemViewmodel.TYPE_SHENGDU:
                List<ListenVoiceBaseModel> voiceModelList = (List<ListenVoiceBaseModel>) getItemData(position);
                List<SearchItemModel> voiceNameList = new ArrayList<>();
                int voiceSize = voiceModelList.size();
                for (int i = 0; i < 3; i++) {
                    if (i < voiceSize) {
                        ListenVoiceBaseModel voice = voiceModelList.get(i);
                        SearchItemModel itemmodel = new SearchItemModel();
                        // The voice and listen sections both read ListenVoiceBaseModel payloads
                        // and differ only in their type tag.
                        itemmodel.type = "voice";
                        itemmodel.title = voice.getShowTitle();
                        voiceNameList.add(itemmodel);
                    }
                }
                SearchBeanViewHolder voiceViewHolder = (SearchBeanViewHolder) holder;
                onBindItemTop(voiceViewHolder, voiceNameList, position);
                break;
            case SearchItemViewmodel.TYPE_LISTEN:
                List<ListenVoiceBaseModel> listenModelList = (List<ListenVoiceBaseModel>) getItemData(position);
                List<SearchItemModel> listenNameList = new ArrayList<>();
                int listenSize = listenModelList.size();
                for (int i = 0; i < 3; i++) {
                    if (i < listenSize) {
                        ListenVoiceBaseModel listen = listenModelList.get(i);
                        SearchItemModel itemmodel = new SearchItemModel();
                        itemmodel.type = "listen";
                        itemmodel.title = listen.getShowTitle();
                        listenNameList.add(itemmodel);
                    }
                }
                SearchBeanViewHolder listenViewHolder = (SearchBeanViewHolder) holder;
                onBindItemTop(listenViewHolder, listenNameList, position);
                break;
            case SearchItemViewmodel.TYPE_MORE:
                ListItemTitleViewModel listMoreViewModel = (ListItemTitleViewModel) getItemData(position);
                ItemTitleViewHolder itemMoreViewHolder = (ItemTitleViewHolder) holder;
                onBindItemMore(itemMoreViewHolder, listMoreViewModel, position);
                break;
            case SearchItemViewmodel.TYPE_BLANK:
                // Unboxing needs an Integer payload, and a null payload throws here.
                int height = (Integer) getItemData(position);
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
                // Params are created while the view has none; a recycled spacer takes the new
                // height on every bind and keeps the background of its first bind.
                if (layoutParams == null) {
                    layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                    holder.itemView.setLayoutParams(layoutParams);
                    holder.itemView.setBackgroundResource(R.color.layout_backgroud_gray);
                } else if (layoutParams.height != height) {
                    layoutParams.height = height;
                    holder.itemView.setLayoutParams(layoutParams);
                }
                break;
            case SearchItemViewmodel.TYPE_BOOK:
                // The book, excellent and channel sections follow the same three-entry copy as
                // above, each taking only the entry's name.
                List<BooklistViewModel> booklistViewModels = (List<BooklistViewModel>) getItemData(position);
                List<SearchItemModel> bookNameList = new ArrayList<>();
                int bookSize = booklistViewModels.size();
                for (int i = 0; i < 3; i++) {
                    if (i < bookSize) {
                        BooklistViewModel book = booklistViewModels.get(i);
                        SearchItemModel itemmodel = new SearchItemModel();
                        itemmodel.type = "book";
                        itemmodel.title = book.getName();
                        bookNameList.add(itemmodel);
                    }
                }
                SearchBeanViewHolder bookViewHolder = (SearchBeanViewHolder) holder;
                onBindItemTop(bookViewHolder, bookNameList, position);
                break;
            case SearchItemViewmodel.TYPE_EXCELLENT:
                List<ExcellentCoursesModel> excellentCoursesModels = (List<ExcellentCoursesModel>) getItemData(position);
                List<SearchItemModel> excellentNameList = new ArrayList<>();
                int excellentCoursesSize = excellentCoursesModels.size();
                for (int i = 0; i < 3; i++) {
                    if (i < excellentCoursesSize) {
                        ExcellentCoursesModel course = excellentCoursesModels.get(i);
                        SearchItemModel itemmodel = new SearchItemModel();
                        itemmodel.type = "excellent";
                        itemmodel.title = course.getName();
                        excellentNameList.add(itemmodel);
                    }
                }
                SearchBeanViewHolder excellentHolder = (SearchBeanViewHolder) holder;
                onBindItemTop(excellentHolder, excellentNameList, position);
                break;
            case SearchItemViewmodel.TYPE_CHANNEL:
                List<AlbumModel> channelModels = (List<AlbumModel>) getItemData(position);
                List<SearchItemModel> channelNameList = new ArrayList<>();
                int channelSize = channelModels.size();
                for (int i = 0; i < 3; i++) {
                    if (i < channelSize) {
                        AlbumModel channel = channelModels.get(i);
                        SearchItemModel itemmodel = new SearchItemModel();
                        itemmodel.type = "channel";
                        itemmodel.title = channel.getName();
                        channelNameList.add(itemmodel);
                    }
                }
                SearchBeanViewHolder channelHolder = (SearchBeanViewHolder) holder;
                onBindItemTop(channelHolder, channelNameList, position);
                break;
        }
    }

    /**
     * Binds a "more" row: it shows the row's title and replaces any earlier click listener with
     * one that reports this row's id.
     */
    private void onBindItemMore(ItemTitleViewHolder viewHolder, final ListItemTitleViewModel viewModel, int position) {
        viewHolder.item_title.setText(viewModel.title);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onMoreClick(viewModel.id);
                }
            }
        });
    }

    private void onBindItemTop(SearchBeanViewHolder topViewHolder, final List<SearchItemModel> nameList, int position) {
        // Each bind creates a new layout manager and a new SearchItemAdapter, replacing whatever
        // the nested list held from an earlier bind of a recycled holder.
        LinearLayoutManager layoutManager = new LinearLayoutManager(topViewHolder.view_recycler.getContext(), LinearLayoutManager.VERTICAL, false);
        topViewHolder.view_recycler.setLayoutManager(layoutManager);
        SearchItemAdapter itemAdapter = new SearchItemAdapter();
        topViewHolder.view_recycler.setAdapter(itemAdapter);
        itemAdapter.setData(nameList);
        // The nested click position is used to index nameList, the list handed to setData, and is
        // passed on as the entry's index within its section.
        itemAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewHolder viewHolder, int position) {
                if (listener != null) {
                    // The model passed on already carries the title and type tag, and for top
                    // entries also the audioId and playStatus.
                    listener.onMainItemClick(nameList.get(position), position);
                }
            }
        });
    }

    /**
     * Header rows only get their text; the holder's status image is left untouched.
     */
    private void onBindItemTitle(ItemTitleViewHolder viewHolder, ListItemTitleViewModel viewModel, int position) {
        viewHolder.item_title.setText(viewModel.title);
    }

    /**
     * Can be called before or after rows are bound, because every click handler reads the field at
     * tap time.
     */
    public void setListener(ListListener listListener) {
        this.listener = listListener;
    }
}
