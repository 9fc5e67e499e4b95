/*
 * Shows an album's newest Audio items as rows inflated from item_voicedetail_update, with the
 * audio name, the add time from showAddTime and the summary. A null item collapses its row.
 */
package com.symevex.yzfm.module.voicedetailmodule.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.framework.adapter.BaseRecyclerViewAdapter;
import com.symevex.yzfm.R;
import com.albenex.fmplayer.data.model.Audio;

/**
 * 专辑下的最新更新
 * 
 */
public class NewUpdateAdapter extends BaseRecyclerViewAdapter<Audio> {

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_voicedetail_update, parent, false);
		return new ThisViewHolder(view);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, Audio data, int position) {
		ThisViewHolder viewHolder = (ThisViewHolder) holder;
		// A null item hides the whole row and binds nothing else. A row with data is set back to
		// VISIBLE here.
		if(data == null){
			viewHolder.itemView.setVisibility(View.GONE);
			return;
		}
		viewHolder.itemView.setVisibility(View.VISIBLE);
		viewHolder.item_title.setText(data.getAudioName());
		viewHolder.item_updatetime.setText(data.showAddTime());
		viewHolder.item_des.setText(data.getSummary());

	}

	/**
	 * Looks up its three text views once, when created, so each bind only sets their text.
	 */
	class ThisViewHolder extends ViewHolder {
		public TextView item_title,item_updatetime,item_des;

		public ThisViewHolder(View itemView) {
			super(itemView);
			item_title = itemView.findViewById(R.id.item_title);
			item_updatetime = itemView.findViewById(R.id.item_updatetime);
			item_des = itemView.findViewById(R.id.item_des);
		}
	}
}
