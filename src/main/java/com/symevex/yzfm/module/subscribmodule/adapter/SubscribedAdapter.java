/*
 * Renders subscribed items with a Picasso-loaded rounded thumbnail, a title, and an update-count
 * badge. It can also show a finished icon, enabled through setShowFinish. The description and
 * update time come from the item's first course entry. The Context passed to the constructor is
 * used only to obtain Picasso, and clicks go to an optional ItemClick listener.
 */
package com.symevex.yzfm.module.subscribmodule.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.framework.adapter.BaseRecyclerViewAdapter;
import com.framework.utils.Util;
import com.symevex.yzfm.R;
import com.symevex.yzfm.bean.ListenVoiceModel;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;

public class SubscribedAdapter extends BaseRecyclerViewAdapter<ListenVoiceModel> {
    ImageOptions imageOptions =new ImageOptions.Builder()
            .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
            .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
            .setIgnoreGif(true)
            .setFadeIn(true)
            .setUseMemCache(true)
            .setLoadingDrawableId(R.mipmap.placeholder_default1)
            .setFailureDrawableId(R.mipmap.placeholder_default1)
            .build();

    private Context mContext;
    /**
     * Defaults to false. setShowFinish only assigns the flag and notifies nothing, so rows that
     * are already bound change only when they are bound again.
     */
    private boolean isShowFinish=false;
    public SubscribedAdapter(Context context){
        mContext = context;
    }
    public void setShowFinish(boolean isShow){
        isShowFinish=isShow;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_subs_subscribed, parent, false);
        return new ThisViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final ListenVoiceModel viewModel, final int position) {
        ThisViewHolder viewHolder = (ThisViewHolder)holder;

        String thumb = viewModel.getThumb();
        // When there is no thumbnail URL, any pending request on this recycled view is cancelled.
        // A request left over from a previous item could otherwise finish later and overwrite the
        // placeholder.
        if(Util.isNotEmpty(thumb)){
            Picasso.with(mContext).load(thumb).placeholder(R.mipmap.placeholder_default1).error(R.mipmap.placeholder_default1).into(viewHolder.item_thumb);
        }else{
            Picasso.with(mContext).cancelRequest(viewHolder.item_thumb);
            viewHolder.item_thumb.setImageResource(R.mipmap.placeholder_default1);
        }
        viewHolder.item_title.setText(viewModel.getShowTitle());

        // A count of 3 shows "3条更新". Zero or a negative count hides the badge, so a recycled row
        // never keeps another item's badge.
        if(viewModel.updateCount>0){
            viewHolder.item_updateCount.setText(viewModel.updateCount+"条更新");
            viewHolder.item_updateCount.setVisibility(View.VISIBLE);
        }else{
            viewHolder.item_updateCount.setVisibility(View.GONE);
        }
        // The finished icon appears only when the flag is on and the item reports finished.
        // text_finishtag is hidden in both branches.
        if(isShowFinish&&viewModel.isFinished()){
            viewHolder.text_finishtag.setVisibility(View.GONE);
            viewHolder.item_img_rank.setVisibility(View.VISIBLE);
            viewHolder.item_img_rank.setImageResource(R.mipmap.sdlb_wj);
        }else{
            viewHolder.text_finishtag.setVisibility(View.GONE);
            viewHolder.item_img_rank.setVisibility(View.GONE);
        }
        // Description and update time come only from the first entry of courseList, and are
        // cleared when that entry is missing.
        if(Util.isNotEmpty(viewModel.courseList) && Util.isNotEmpty(viewModel.courseList.get(0))){
            if(Util.isNotEmpty(viewModel.courseList.get(0))){
                viewHolder.item_des.setText(viewModel.courseList.get(0).getAudioName());
                viewHolder.item_updatetime.setText(viewModel.courseList.get(0).showAddTime()+"更新");
            }
        }else{
            viewHolder.item_des.setText("");
            viewHolder.item_updatetime.setText("");
        }

        // The click listener is rebuilt on each bind with this bind's position and model. When no
        // listener is set, clicks are ignored.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listListener != null){
                    listListener.onItemClick(position, viewModel);
                }
            }
        });
    }

    /**
     * Each view is looked up once, when the holder is created. The 3dp corner radius is converted
     * to pixels here, so binds never have to set it again.
     */
    private class ThisViewHolder extends ViewHolder{
        RoundedImageView item_thumb;
        ImageView item_img_rank;
        TextView item_title, item_updatetime,item_updateCount, item_des,text_finishtag;
        public ThisViewHolder(View itemView) {
            super(itemView);
            item_thumb=(RoundedImageView)itemView.findViewById(R.id.item_thumb);
            item_thumb.setCornerRadius(DensityUtil.dip2px(3));
            item_img_rank=(ImageView)itemView.findViewById(R.id.item_img_rank);
            item_title=(TextView)itemView.findViewById(R.id.item_title);
            item_updatetime=(TextView)itemView.findViewById(R.id.item_updatetime);
            item_updateCount=(TextView)itemView.findViewById(R.id.item_updateCount);
            item_des=(TextView)itemView.findViewById(R.id.item_des);
            text_finishtag=(TextView)itemView.findViewById(R.id.text_finishtag);
        }
    }

    ItemClick listListener;
    public void setListener(ItemClick listener) {
        this.listListener = listener;
    }
    /**
     * Unlike the recommendation adapter's callback, this one passes the model typed as
     * ListenVoiceModel.
     */
    public interface ItemClick{
        void onItemClick(int position, ListenVoiceModel model);
    }
}
