/*
 * Shows a list of Audio items as rows inflated from item_audition, each with the audio name, the
 * audition time text, a summary and a thumbnail loaded by xUtils from freeThumb. A null item
 * collapses its row. The holder sizes the thumbnail once, when it is created, so every bind reuses
 * that size. The divider line is hidden only on the final row.
 */
package com.symevex.yzfm.module.voicedetailmodule.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.framework.adapter.BaseRecyclerViewAdapter;
import com.symevex.yzfm.R;
import com.albenex.fmplayer.data.model.Audio;

import org.xutils.common.util.DensityUtil;
import org.xutils.common.util.LogUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 专辑下的试听集数表
 * 
 */
public class AuditionAdapter extends BaseRecyclerViewAdapter<Audio> {


	/**
	 * One options object is shared by every bind: center-crop for both the placeholder and the
	 * loaded image, GIFs ignored, memory cache on, and the same placeholder drawable shown while
	 * loading and on failure.
	 */
	ImageOptions imageOptions = new ImageOptions.Builder()
			.setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
			.setImageScaleType(ImageView.ScaleType.CENTER_CROP).setIgnoreGif(true)
			.setFadeIn(true).setUseMemCache(true)
			.setLoadingDrawableId(R.mipmap.placeholder_st)
			.setFailureDrawableId(R.mipmap.placeholder_st).build();

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_audition, parent, false);
		return new ThisViewHolder(view);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, Audio data, int position) {
		ThisViewHolder viewHolder = (ThisViewHolder) holder;
		// A null item hides the whole row and binds nothing else. A non-null item sets the row
		// back to VISIBLE.
		if(data == null){
			viewHolder.itemView.setVisibility(View.GONE);
			return;
		}
		viewHolder.itemView.setVisibility(View.VISIBLE);
		viewHolder.item_title.setText(data.getAudioName());
		viewHolder.item_time.setText(data.showTimeInAudition());
		viewHolder.item_des.setText(data.getSummary());
		LogUtil.i("freeThumb:"+data.freeThumb);
		x.image().bind(viewHolder.item_thumb, data.freeThumb,imageOptions);

		// Detects the final row: with 5 items, position 4 gives 4 + 1 = 5 >= 5, so the divider is
		// hidden. Every other row sets it visible again, because a recycled holder may still have
		// it hidden.
		if ((position + 1) >= getItemCount()) {
			viewHolder.item_divideline.setVisibility(View.GONE);
		} else {
			viewHolder.item_divideline.setVisibility(View.VISIBLE);
		}
	}

	class ThisViewHolder extends ViewHolder {
		public TextView item_title,item_time,item_des;
		public ImageView item_thumb;
		public View item_divideline;
		public ThisViewHolder(View itemView) {
			super(itemView);
			item_title = itemView.findViewById(R.id.item_title);
			item_time = itemView.findViewById(R.id.item_time);
			item_des = itemView.findViewById(R.id.item_des);
			item_thumb = itemView.findViewById(R.id.item_thumb);
			item_divideline = itemView.findViewById(R.id.item_divideline);


			// Example: on a 1080 px screen at density 3, 30 dp is 90 px, so the thumbnail is 990
			// px wide and 495 px tall. These LinearLayout params replace the size given in the
			// layout file.
			int thumbWidth = DensityUtil.getScreenWidth() - DensityUtil.dip2px(30);
			item_thumb.setLayoutParams(new LinearLayout.LayoutParams(thumbWidth, thumbWidth / 2));
		}
	}
}
