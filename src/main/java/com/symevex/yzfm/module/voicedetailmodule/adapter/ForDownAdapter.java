/*
 * Binds Audio rows into item_top_detail views through ItemTopDetailViewHolder. Which controls
 * appear depends on four flags: edit (choose) mode, download page, downloading page and new tag.
 * Each bind also reads a stored copy of the audio from LiteOrmHelper to pick the title color.
 * Every click is forwarded to the single ListClickListener given to setListener. On download pages
 * the more button first fetches like and share state through GetApi, then opens MorePopupWindow.
 * Only setShowChoose refreshes the list itself; the other setters take effect on the next bind.
 */
package com.symevex.yzfm.module.voicedetailmodule.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.framework.adapter.BaseRecyclerViewAdapter;
import com.framework.http.impl.DefaultHttpCallback;
import com.symevex.yzfm.R;
import com.symevex.yzfm.http.GetApi;
import com.symevex.yzfm.module.cjtopmodule.adapter.ItemTopDetailViewHolder;
import com.symevex.yzfm.resultmodel.ViewAudioResultModel;
import com.symevex.yzfm.view.MorePopupWindow;
import com.albenex.fmplayer.data.model.Audio;
import com.albenex.fmplayer.data.source.db.LiteOrmHelper;

import org.xutils.common.util.LogUtil;

/**
 * 公用adapter
 */
public class ForDownAdapter extends BaseRecyclerViewAdapter<Audio> {

	/**
	 * Created on the first onCreateViewHolder call and reused for every later row.
	 */
	private LayoutInflater mInflate;
	private boolean isShowChoose = false;
	/**
	 * Set by setType. The downloading-page flag below is set by setToDown; both flags may be true
	 * at once.
	 */
	private boolean isFromDownPage = false;
	private boolean isFromDowningPage = false;
	private boolean isShowNewTag = false;
	private Context mContext;

	public ForDownAdapter(Context context) {
		mContext = context;
	}

	public void setShowNewTag(boolean showNewTag) {
		this.isShowNewTag = showNewTag;
	}

	/**
	 * notifyDataSetChanged makes every visible row rebind, so check marks appear or disappear at
	 * once.
	 */
	public void setShowChoose(boolean choose) {
		isShowChoose = choose;
		notifyDataSetChanged();
	}

	public boolean isShowChoose() {
		return isShowChoose;
	}

	public void setType(boolean isDownPage) {
		this.isFromDownPage = isDownPage;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (mInflate == null) {
			mInflate = LayoutInflater.from(parent.getContext());
		}
		View view = mInflate.inflate(R.layout.item_top_detail, parent, false);
		return new ItemTopDetailViewHolder(view);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, final Audio viewModel, final int position) {
		final ItemTopDetailViewHolder viewHolder = (ItemTopDetailViewHolder) holder;
		if (viewModel == null) {
			viewHolder.itemView.setVisibility(View.GONE);
			return;
		}
		viewHolder.itemView.setVisibility(View.VISIBLE);
		if (position == 0) {
			viewHolder.tv_lineTop.setVisibility(View.VISIBLE);
		} else {
			viewHolder.tv_lineTop.setVisibility(View.GONE);
		}
		// These three are reset to visible first because a recycled holder may carry GONE from an
		// earlier bind; the branches below then hide what the mode does not need.
		viewHolder.item_catogery.setVisibility(View.VISIBLE);
		viewHolder.item_more.setVisibility(View.VISIBLE);
		viewHolder.item_showcontent.setVisibility(View.VISIBLE);

		//编辑模式下
		if (isShowChoose) {
			// In edit mode a check mark is shown only when downState is -1 or on the download
			// page. Its icon follows isAddChoose. Other rows lose both the check mark and the
			// category.
			if (viewModel.downState == -1 || isFromDownPage) {
				viewHolder.item_check.setImageResource(viewModel.isAddChoose ? R.mipmap.voice_select : R.mipmap.my_cancel);
				viewHolder.item_check.setVisibility(View.VISIBLE);
			} else {
				viewHolder.item_check.setVisibility(View.GONE);
				viewHolder.item_catogery.setVisibility(View.GONE);
			}
			viewHolder.item_date.setVisibility(View.GONE);

		} else {
			viewHolder.item_check.setVisibility(View.GONE);
			viewHolder.item_date.setVisibility(View.VISIBLE);
			// Outside edit mode the download and downloading pages hide the date, and all other
			// pages hide the category.
			if (isFromDowningPage || isFromDownPage) {
				viewHolder.item_date.setVisibility(View.GONE);
			} else {
				viewHolder.item_catogery.setVisibility(View.GONE);
			}
		}

		// The more and show-content buttons are hidden in edit mode and on the downloading page,
		// overriding the reset above.
		if (isShowChoose || isFromDowningPage) {
			viewHolder.item_more.setVisibility(View.GONE);
			viewHolder.item_showcontent.setVisibility(View.GONE);
		}

		viewHolder.item_title.setText("" + viewModel.getAudioName());

		if (!isFromDownPage) {
			viewHolder.item_date.setText(viewModel.showAddTime());
		}
		if (isShowNewTag && viewModel.isShowNew()) {
			viewHolder.item_title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.sd_new, 0);
		} else {
			viewHolder.item_title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}
		// On the downloading page the date view shows download status instead. State 0 shows
		// pending text, 1 hides the view, and 3 shows paused text. Any other state keeps the
		// showAddTime text, and that text is visible.
		if (isFromDowningPage) {
			viewHolder.item_date.setVisibility(View.VISIBLE);
			if (viewModel.downState == 0) {
				viewHolder.item_date.setText("待下载");
			} else if (viewModel.downState == 1) {
				viewHolder.item_date.setVisibility(View.GONE);
			} else if (viewModel.downState == 3) {
				viewHolder.item_date.setText("已暂停，点击继续下载");
			}
		}


		viewHolder.item_time.setVisibility(View.VISIBLE);
		viewHolder.item_time.setText(viewModel.showAudioLong());

		viewHolder.item_size.setVisibility(View.VISIBLE);
		viewHolder.item_size.setText(viewModel.showAudioSizeInMB());

		viewHolder.item_catogery.setText(viewModel.getTagName());


		// A playing item gets an orange title. Otherwise the stored copy of the audio, looked up
		// by id, decides the color: gray if it has progress text, dark grey if it has none or if
		// no copy exists. The progress view ends up GONE in every branch.
		if (viewModel.isPlay) {
			viewHolder.item_title.setTextColor(Color.parseColor("#ffa000"));
			viewHolder.item_play_status.setVisibility(View.GONE);
			viewHolder.item_play_progress.setVisibility(View.GONE);
		} else {
			Audio audioTemp = LiteOrmHelper.getInstance().queryById(viewModel.getAudioId(), Audio.class);
			//audioTemp不为null时代表该音频播放过
			if (audioTemp != null) {
				String playProgress = audioTemp.getShowPlayProgress();
				if (TextUtils.isEmpty(playProgress)) {
					viewHolder.item_title.setTextColor(Color.parseColor("#333333"));
					viewHolder.item_play_progress.setVisibility(View.GONE);
				} else {
					viewHolder.item_title.setTextColor(Color.GRAY);
					viewHolder.item_play_progress.setText(playProgress);
					viewHolder.item_play_progress.setVisibility(View.GONE);
				}
			} else {
				viewHolder.item_title.setTextColor(Color.parseColor("#333333"));
				viewHolder.item_play_progress.setVisibility(View.GONE);
			}
		}


		// Any other playStatus hides item_status.
		switch (viewModel.playStatus) {
			case 1:
				viewHolder.item_status.setImageResource(R.mipmap.home_play_anim);
				viewHolder.item_status.setVisibility(View.VISIBLE);
				break;
			case 2:
				viewHolder.item_status.setImageResource(R.mipmap.listen_proceed);
				viewHolder.item_status.setVisibility(View.VISIBLE);
				break;
			// Case 3 sets an image but keeps the view hidden, so it looks the same as the default
			// case.
			case 3:
				viewHolder.item_status.setImageResource(R.drawable.shape_graycicle);
				viewHolder.item_status.setVisibility(View.GONE);
				break;
			default:
				viewHolder.item_status.setVisibility(View.GONE);
				break;
		}
		// Cleared on every bind so a recycled row does not keep an old percentage.
		viewHolder.item_down_progress.setVisibility(View.GONE);

		// State 2 shows the download icon. Otherwise a percentage is shown when downProgress >= 0
		// and the state is not -1. Example: 2,500,000 of 10,000,000 gives 250,000,000 / 10,000,000
		// = 25, shown as "25%". Multiplying before dividing keeps integer division from truncating
		// the result to 0.
		if (viewModel.downState == 2) {
			viewHolder.item_downimg.setVisibility(View.VISIBLE);
		} else {
			viewHolder.item_downimg.setVisibility(View.GONE);
			if (viewModel.downProgress >= 0 && viewModel.downState != -1) {
				viewHolder.item_down_progress.setVisibility(View.VISIBLE);
				viewHolder.item_down_progress.setText((viewModel.downProgress * 100 / viewModel.getAudioSize()) + "%");
			}
		}


		viewHolder.item_root_layout.setBackgroundColor(Color.WHITE);
		viewHolder.item_play_status.setVisibility(View.GONE);

		// The click handlers capture the position and item from this bind. In edit mode a row
		// click toggles the choice; otherwise it calls onTopItemClick. The adapter only swaps the
		// icon and leaves updating isAddChoose to the listener.
		viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listListener != null) {
					if (isShowChoose) {
						if (viewModel.isAddChoose) {
							listListener.onItemUnChoose(position, v, viewModel);
							viewHolder.item_check.setImageResource(R.mipmap.my_cancel);
						} else {
							listListener.onItemChoose(position, v, viewModel);
							viewHolder.item_check.setImageResource(R.mipmap.voice_select);
						}
					} else {
						listListener.onTopItemClick(position, viewModel);
					}
				}

			}
		});
		// Tapping the check mark toggles the choice whatever the mode; it is only visible in edit
		// mode.
		viewHolder.item_check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listListener != null) {
					if (viewModel.isAddChoose) {
						listListener.onItemUnChoose(position, v, viewModel);
						viewHolder.item_check.setImageResource(R.mipmap.my_cancel);
					} else {
						listListener.onItemChoose(position, v, viewModel);
						viewHolder.item_check.setImageResource(R.mipmap.voice_select);
					}
				}
			}
		});
		viewHolder.item_showcontent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listListener != null) {
					listListener.onShowContentClick(position, v, viewModel);
				}
			}
		});

		viewHolder.item_more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View view) {
				// Ignored in edit mode and when no listener is set.
				if (listListener != null && !isShowChoose) {
					//下载页面需先请求点赞与分享状态再弹出菜单
					if (isFromDownPage || isFromDowningPage) {
						// On success, isprase and share are copied onto the item when a result is
						// present. The popup opens from onFinish, so it reflects whatever
						// onSuccess managed to update.
						new GetApi().getViewAudio(mContext, viewModel.getAudioId() + "", viewModel.getColumnId() + "",
								viewModel.getRelationId(), new DefaultHttpCallback<ViewAudioResultModel>() {
									@Override
									public void onSuccess(String content, ViewAudioResultModel model, String url, boolean isCache) {
										super.onSuccess(content, model, url, isCache);
										if (!(model == null || model.getResult() == null)) {
											viewModel.isprase = model.getResult().isprase;
											viewModel.share = model.getResult().share;
										}
									}

									@Override
									public void onFinish(String url) {
										super.onFinish(url);
										showPop(view, viewModel, position);
									}
								});
					} else {
						showPop(view, viewModel, position);
					}
					LogUtil.i("more click " + listListener);
				}
			}
		});
	}


	/**
	 * The popup gets the like state, a flag that is true on either download page, and false. Each
	 * menu id forwards to the matching listener callback with the anchor view and then dismisses
	 * the popup. Unmatched ids do nothing.
	 */
	private void showPop(final View view, final Audio viewModel, final int position) {
		MorePopupWindow.showAsDropDown(
				position,
				view,
				viewModel.isprase,
				isFromDownPage || isFromDowningPage,
				false,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						switch (v.getId()) {
							case R.id.pop_download:
								if (listListener != null) {
									listListener.onItemDownClick(position, view, viewModel);
								}
								MorePopupWindow.dismissPop();
								break;
							case R.id.pop_like:
								if (listListener != null) {
									listListener.onDianZanClick(position, view, viewModel);
								}
								MorePopupWindow.dismissPop();
								break;
							case R.id.pop_share:
								if (listListener != null) {
									listListener.onShareClick(position, view, viewModel);
								}
								MorePopupWindow.dismissPop();
								break;

							case R.id.pop_showcontent:
								if (listListener != null) {
									listListener.onShowContentClick(position, view, viewModel);
								}
								MorePopupWindow.dismissPop();
								break;
						}
					}
				});
	}

	/**
	 * Only one listener is kept. While it is null, every click handler does nothing.
	 */
	private ListClickListener listListener;

	public void setListener(ListClickListener l) {
		listListener = l;
	}

	public interface ListClickListener {
		void onTopItemClick(int position, Audio viewModel);

		void onItemDownClick(int position, View view, Audio viewModel);

		void onDianZanClick(int position, View view, Audio viewModel);

		void onShareClick(int position, View view, Audio viewModel);

		void onShowContentClick(int position, View view, Audio viewModel);

		void onItemChoose(int position, View view, Audio viewModel);

		void onItemUnChoose(int position, View view, Audio viewModel);
	}

	/**
	 * Marks the downloading page. Like setType, it does not refresh the list; rows change on their
	 * next bind.
	 */
	public void setToDown(boolean isDowningPage) {
		this.isFromDowningPage = isDowningPage;
	}
}
