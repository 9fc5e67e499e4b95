/*
 * Drives the featured page's RecyclerView, whose items are ChoiceItemViewModel entries that each
 * carry an integer type and an untyped payload. getItemViewType reads that type,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder casts the payload to the
 * class that layout expects before handing it to a per-type binder. Two item kinds embed child
 * lists: the top block feeds a ChoiceTopAdapter and the listen block feeds a ChoiceListenAdapter.
 * Both receive this adapter's ListClickListener, so every click on the page arrives at one object.
 * Type 6 is an empty spacer whose payload is its height.
 */
package com.symevex.yzfm.module.mainchoicemodule.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.framework.adapter.BaseRecyclerViewAdapter;
import com.framework.viewmodel.ListItemTitleViewModel;
import com.symevex.yzfm.R;
import com.symevex.yzfm.bean.ListenVoiceBaseModel;
import com.symevex.yzfm.bean.ListenVoiceModel;
import com.symevex.yzfm.module.mainchoicemodule.viewmodel.ChoiceItemViewModel;
import com.albenex.fmplayer.data.model.Audio;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 精选adapter
 */

public class ChoiceMainAdapter extends BaseRecyclerViewAdapter<ChoiceItemViewModel> {

    /**
     * Created from the first parent seen, then reused for every later view type.
     */
    private LayoutInflater mInflate;
    private ListClickListener listListener;

    /**
     * Shared by the xUtils image binds in onBindItemVoice and onBindItemSecret, and handed to each
     * ChoiceListenViewHolder on creation.
     */
    ImageOptions imageOptions = new ImageOptions.Builder()
            .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
            .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
            .setIgnoreGif(true)
            .setFadeIn(true)
            .setUseMemCache(true)
            .setLoadingDrawableId(R.mipmap.placeholder_default1)
            .setFailureDrawableId(R.mipmap.placeholder_default1)
            .build();

    /**
     * Returns the item's own type field. When the data list is null or the position is past its
     * end, it falls back to the base class; for example, with three items, position 3 uses super.
     */
    @Override
    public int getItemViewType(int position) {
        return (datas != null && datas.size() > position ? getItem(position).type : super.getItemViewType(position));
    }

    /**
     * Returns the untyped payload for the position, or null under the same out-of-range
     * conditions. Callers cast it to the class their view type expects.
     */
    public Object getItemData(int position) {
        return datas != null && datas.size() > position ? getItem(position).viewModelData : null;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (mInflate == null)
            mInflate = LayoutInflater.from(parent.getContext());
        ViewHolder viewHolder = null;
        View itemView;
        // Types 0 to 6 map to layouts. Any other type leaves viewHolder null, and that null is
        // returned.
        switch (viewType) {
            case 0:
                itemView = mInflate.inflate(R.layout.item_title_more, parent, false);
                viewHolder = new ItemTitleViewHolder(itemView);
                break;
            case 1:
                itemView = mInflate.inflate(R.layout.item_choice_cjtop, parent, false);
                viewHolder = new ChoiceTopViewHolder(itemView);
                break;
            // Types 2 and 3 share the same layout and holder class and differ only in their view
            // type.
            case 2:
                itemView = mInflate.inflate(R.layout.item_choice_voice, parent, false);
                viewHolder = new ItemVoiceViewHolder(itemView);
                break;
            case 3:
                itemView = mInflate.inflate(R.layout.item_choice_voice, parent, false);
                viewHolder = new ItemVoiceViewHolder(itemView);
                break;
            case 4:
                itemView = mInflate.inflate(R.layout.item_listen_recyler, parent, false);
                viewHolder = new ChoiceListenViewHolder(itemView,imageOptions);
                break;
            case 5:
                itemView = mInflate.inflate(R.layout.item_choice_secret, parent, false);
                viewHolder = new ChoiceSecretViewHolder(itemView);
                break;
            // A spacer with no layout of its own; its height is applied at bind time from the
            // item's payload.
            case 6:
                itemView = new View(mInflate.getContext());
                viewHolder = new ViewHolder(itemView);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder vh, ChoiceItemViewModel viewModel, int position) {
        ListItemTitleViewModel listItemTitleViewModel;
        ItemTitleViewHolder itemTitleViewHolder;

        List<Audio> topModelList;
        ChoiceTopViewHolder topViewHolder;

        ListenVoiceModel voiceModel;
        ItemVoiceViewHolder voiceViewHolder;

        ListenVoiceModel zjModel;
        ItemVoiceViewHolder zjViewHolder;

        List<ListenVoiceModel> models;
        ChoiceListenViewHolder listenViewHolder;

        ListenVoiceModel secretModel;
        ChoiceSecretViewHolder secretViewHolder;

        // The type is read again from the data, not from the holder. The casts below hold only
        // while the item at this position still has the type its holder was created for.
        int type = getItemViewType(position);
        // Payload classes by case: 0 a ListItemTitleViewModel, 1 a List of Audio, 2, 3 and 5 a
        // ListenVoiceModel, 4 a List of ListenVoiceModel, and 6 an Integer height. A payload of
        // another class throws ClassCastException.
        switch (type) {
            case 0:
                listItemTitleViewModel = (ListItemTitleViewModel)getItemData(position);
                itemTitleViewHolder = (ItemTitleViewHolder) vh;
                onBindItemTitle(itemTitleViewHolder, listItemTitleViewModel, position);
                break;
            case 1:
                topModelList = (List<Audio>) getItemData(position);
                topViewHolder = (ChoiceTopViewHolder) vh;
                onBindItemTop(topViewHolder, topModelList, position);
                break;
            case 2:
                voiceModel = (ListenVoiceModel)getItemData(position);
                voiceViewHolder = (ItemVoiceViewHolder) vh;
                onBindItemVoice(voiceViewHolder, voiceModel, position);
                break;
            // Type 3 goes through the same binder as type 2, so its clicks also reach
            // onVoiceItemClick.
            case 3:
                zjModel = (ListenVoiceModel)getItemData(position);
                zjViewHolder = (ItemVoiceViewHolder) vh;
                onBindItemVoice(zjViewHolder, zjModel, position);
                break;
            case 4:
                models = (List<ListenVoiceModel>) getItemData(position);
                listenViewHolder = (ChoiceListenViewHolder)vh;
                onBindItemListen(listenViewHolder, models, position);
                break;
            case 5:
                secretModel = (ListenVoiceModel)getItemData(position);
                secretViewHolder = (ChoiceSecretViewHolder)vh;
                onBindItemSecret(secretViewHolder, secretModel, position);
                break;
            case 6:
                //底部padding
                int height = (int) getItemData(position);
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) vh.itemView.getLayoutParams();
                // Params are built only when the view has none, so the height is applied when a
                // fresh spacer is first bound. Later binds leave existing params untouched.
                if (layoutParams == null) {
                    layoutParams = new RecyclerView.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            height
                    );
                    vh.itemView.setLayoutParams(layoutParams);
                }
                break;
        }
    }

    /**
     * Binds a section header. The free tag follows isShowFreeTag, and a click reports the header's
     * id as typeID along with the bind-time position.
     */
    private void onBindItemTitle(ItemTitleViewHolder viewHolder, final ListItemTitleViewModel viewModel, final int position){
        viewHolder.item_title.setText(viewModel.title);
        viewHolder.item_status.setVisibility((viewModel.isShowFreeTag ? View.VISIBLE : View.GONE));
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listListener != null) {
                    listListener.onItemTitleClick(position,viewModel.id);
                }
            }
        });
    }

    /**
     * The play button starts from the first audio of the list, so the list must be non-empty when
     * it is clicked; an empty one throws IndexOutOfBoundsException. The nested adapter gets the
     * page listener and the full list on every bind.
     */
    private void onBindItemTop(ChoiceTopViewHolder viewHolder, final List<Audio> viewModels, final int position){
        viewHolder.item_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listListener != null) {
                    listListener.onTopItemClick(0, viewModels, viewModels.get(0));
                }
            }
        });
        viewHolder.adapter.setListener(listListener);
        viewHolder.adapter.setData(viewModels);
    }

    /**
     * Price views are reset to visible and gold at the start of every bind, so a recycled holder
     * does not keep the grey of an earlier limited-free item. The update time is filled in but
     * kept INVISIBLE, so it still takes up its space.
     */
    private void onBindItemVoice(ItemVoiceViewHolder viewHolder, final ListenVoiceModel viewModel, final int position){
        viewHolder.item_title.setText(viewModel.getShowTitle());
        viewHolder.item_des.setText(viewModel.getShowSummary());
        viewHolder.item_updatetime.setText(viewModel.getShowTime());
        viewHolder.item_updatetime.setVisibility(View.INVISIBLE);
        viewHolder.item_price.setVisibility(View.VISIBLE);
        viewHolder.item_price.setTextColor(Color.parseColor("#cfaa5b"));
        // Free shows the free label with no icon, and no promotion shows the plain price. Charge
        // adds the favourable icon. Any other type adds the limited-free icon and strikes the
        // whole price through in grey.
        if(viewModel.isFree()){
            viewHolder.item_price_img.setVisibility(View.GONE);
            viewHolder.item_price.setText("免费");
        }else {
            if(viewModel.getPromotionType() == ListenVoiceBaseModel.Promotion.none){
                viewHolder.item_price_img.setVisibility(View.GONE);
                viewHolder.item_price.setText(viewModel.getShowPrice());
            }else if( viewModel.getPromotionType() == ListenVoiceBaseModel.Promotion.charge){
                viewHolder.item_price_img.setVisibility(View.VISIBLE);
                viewHolder.item_price_img.setImageResource(R.mipmap.home_favorable);
                viewHolder.item_price.setText(viewModel.getShowPrice());
            }else {
                viewHolder.item_price_img.setVisibility(View.VISIBLE);
                viewHolder.item_price_img.setImageResource(R.mipmap.home_limitfree);
                String tempPrice = viewModel.getShowPrice();
                SpannableString spannableString = new SpannableString(tempPrice);
                spannableString.setSpan(new StrikethroughSpan(),0,tempPrice.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.item_price.setText(spannableString);
                viewHolder.item_price.setTextColor(Color.parseColor("#bbbbbb"));
            }
        }
        // Loaded through xUtils with the shared imageOptions, which show placeholder_default1
        // while loading and on failure.
        x.image().bind(viewHolder.item_thumb, viewModel.getThumb(), imageOptions);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listListener != null) {
                    listListener.onVoiceItemClick(position, viewModel);
                }
            }
        });
    }

    /**
     * Only hands data and listener to the nested grid adapter; the grid itself was set up when the
     * holder was created.
     */
    private void onBindItemListen(ChoiceListenViewHolder viewHolder, final List<ListenVoiceModel> viewModels, final int position){
        viewHolder.adapter.setListener(listListener);
        viewHolder.adapter.setData(viewModels);
    }

    /**
     * Follows the same price rules as onBindItemVoice but has no update-time view. Its click
     * passes only the model to onSecretItmeClick.
     */
    private void onBindItemSecret(ChoiceSecretViewHolder viewHolder, final ListenVoiceModel viewModel, final int position){
        viewHolder.item_title.setText(viewModel.getShowTitle());
        viewHolder.item_des.setText(viewModel.getShowSummary());
        viewHolder.item_price.setVisibility(View.VISIBLE);
        viewHolder.item_price.setTextColor(Color.parseColor("#cfaa5b"));
        if(viewModel.isFree()){
            viewHolder.item_price_img.setVisibility(View.GONE);
            viewHolder.item_price.setText("免费");
        }else {
            if(viewModel.getPromotionType() == ListenVoiceBaseModel.Promotion.none){
                viewHolder.item_price_img.setVisibility(View.GONE);
                viewHolder.item_price.setText(viewModel.getShowPrice());
            }else if( viewModel.getPromotionType() == ListenVoiceBaseModel.Promotion.charge){
                viewHolder.item_price_img.setVisibility(View.VISIBLE);
                viewHolder.item_price_img.setImageResource(R.mipmap.home_favorable);
                viewHolder.item_price.setText(viewModel.getShowPrice());
            }else {
                viewHolder.item_price_img.setVisibility(View.VISIBLE);
                viewHolder.item_price_img.setImageResource(R.mipmap.home_limitfree);
                String tempPrice = viewModel.getShowPrice();
                SpannableString spannableString = new SpannableString(tempPrice);
                spannableString.setSpan(new StrikethroughSpan(),0,tempPrice.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.item_price.setText(spannableString);
                viewHolder.item_price.setTextColor(Color.parseColor("#bbbbbb"));
            }
        }
        x.image().bind(viewHolder.item_thumb, viewModel.getThumb(), imageOptions);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listListener != null) {
                    listListener.onSecretItmeClick(viewModel);
                }
            }
        });
    }

    /**
     * Must be set for any click to be reported. The same listener is also handed to the nested
     * adapters each time their rows are bound.
     */
    public void setListener(ListClickListener listener){
        this.listListener = listener;
    }

    /**
     * Extending both nested listener interfaces lets the one object set here be passed straight to
     * ChoiceTopAdapter and ChoiceListenAdapter. The last two methods restate the inherited ones.
     */
    public interface ListClickListener extends ChoiceTopAdapter.OnTopItemClickListener,ChoiceListenAdapter.OnListenItemClick{
        void onItemTitleClick(int position, int typeID);
        void onVoiceItemClick(int position, ListenVoiceModel viewModel);
        void onZhuangjiItemClick(int position, ListenVoiceModel viewModel);
        void onSecretItmeClick(ListenVoiceModel viewModel);

        void onListenItemClick(int position, ListenVoiceModel viewModel);

        void onTopItemClick(int position, List<Audio> viewModels, Audio audio);
    }

}
