/*
 * Lists the audios tagged with one tag and lets the user play, download, collect, share or open
 * each one. newInstance puts the tag name, id and count into the arguments, and onActivityCreated
 * reads them, wires the adapter and its click listener, then calls getData. getData builds
 * audioList from the server result, merged with stored download and progress state and with the
 * track the host player is on. The click listener, getData and the RxBus subscriber all share
 * audioList and playIndex, which marks the row shown as playing. The host activity must be a
 * MinPlayActivity, since it is cast to one.
 */
package com.symevex.yzfm.module.cjtopmodule.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.framework.base.BaseFragment;
import com.framework.http.GetApiUtil;
import com.framework.http.Http;
import com.framework.http.impl.DefaultHttpCallback;
import com.framework.utils.DialogUtils;
import com.framework.utils.MySharedPreferencesMgr;
import com.framework.utils.Util;
import com.symevex.yzfm.R;
import com.symevex.yzfm.bean.TagsAudioModel;
import com.symevex.yzfm.http.GetApi;
import com.symevex.yzfm.module.cjtopmodule.adapter.TagListAdapter;
import com.symevex.yzfm.module.loginmodule.activity.LoginActivity;
import com.symevex.yzfm.module.voicedetailmodule.activity.AudioContentActivity;
import com.symevex.yzfm.resultmodel.DataStringResultModel;
import com.symevex.yzfm.resultmodel.TagsAudioResultModel;
import com.symevex.yzfm.view.ShareDialog1;
import com.albenex.fmplayer.RxBus;
import com.albenex.fmplayer.data.model.Audio;
import com.albenex.fmplayer.data.model.PlayList;
import com.albenex.fmplayer.data.source.db.LiteOrmHelper;
import com.albenex.fmplayer.download.DownloadCallback;
import com.albenex.fmplayer.download.DownloadManager;
import com.albenex.fmplayer.event.PlayUpdatedEvent;
import com.albenex.fmplayer.http.GetAudioApi;
import com.albenex.fmplayer.ui.main.MinPlayActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

@ContentView(R.layout.fragment_tagsaudiolist)
public class TagListFragment extends BaseFragment {
	/**
	 * TAG is passed as the caller channel to playListNow and LoginActivity.goPage, and it appears
	 * in log lines.
	 */
	private final String TAG = getClass().getSimpleName();
	@ViewInject(R.id.view_recycler)
	RecyclerView view_recycler;
	@ViewInject(R.id.tag_title)
	TextView tag_title;
	@ViewInject(R.id.net_retry)
	TextView net_retry;
	@ViewInject(R.id.layout_net_error)
	LinearLayout layout_net_error;
	TagListAdapter adapter;
	private String tagName = "";
	private String tagId = "";
	private String useCount = "";
	/**
	 * -1 means no row is marked as playing; any other value is an index into audioList.
	 */
	private int playIndex = -1;
	/**
	 * Holds the user id seen at onActivityCreated, so onResume can tell whether the logged-in user
	 * has changed since.
	 */
	private String initUserId = "";
	/**
	 * The values go into the arguments bundle, so they survive fragment recreation. The keys must
	 * match the ones read back in onActivityCreated.
	 */
	public static TagListFragment newInstance(String _tagName,String _tagId,String _useCount) {
		TagListFragment newFragment = new TagListFragment();
		Bundle bundle = new Bundle();
		bundle.putString("tagName", _tagName);
		bundle.putString("tagId", _tagId);
		bundle.putString("useCount", _useCount);
		newFragment.setArguments(bundle);
		return newFragment;
	}


	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// "0" is the default and, as in onDianZanClick, stands for no logged-in user.
		initUserId = MySharedPreferencesMgr.getString("sp_userid", "0");
		Bundle bundle = getArguments();
		tagName = bundle.getString("tagName");
		tagId = bundle.getString("tagId");
		useCount = bundle.getString("useCount");
		// Two spaces separate name and count, e.g. tag "news" with count "12" shows "news  12".
		tag_title.setText(tagName + "  " + useCount);
		playIndex = -1;
		adapter = new TagListAdapter(fragmentContext,getFragmentManager());
		LinearLayoutManager layoutManager = new LinearLayoutManager(fragmentContext, LinearLayoutManager.VERTICAL, false);
		view_recycler.setAdapter(adapter);
		view_recycler.setLayoutManager(layoutManager);
		adapter.setListener(new TagListAdapter.ListClickListener() {
			// Clears the play flag on the row previously marked and sets it on the clicked one,
			// refreshing only those two rows. For example, with playIndex 2 and a click on row 5,
			// row 2 is unset and redrawn, then row 5 is set. The whole audioList is then handed to
			// the player as a new PlayList starting at the clicked position.
			@Override
			public void onTopItemClick(int position, Audio viewModel) {
				//放到前台播放
				new GetApi().addHits(fragmentContext,"1",""+audioList.get(position).getAudioId());
				if(playIndex!=-1){
					audioList.get(playIndex).isPlay = false;
					adapter.notifyItemChanged(playIndex);
				}
				playIndex = position;
				audioList.get(playIndex).isPlay = true;
				adapter.notifyItemChanged(playIndex);
				PlayList playList = new PlayList();
				playList.addAudio(audioList);
				((MinPlayActivity)getActivity()).playListNow(playList,position,TAG);
			}

			@Override
			public void onItemDownClick(int position, View view, Audio viewModel) {
				// downState 2 counts as already stored locally. Otherwise the tap toggles: an
				// audio that is downloading is stopped, and any other audio starts downloading.
				if(viewModel.downState==2){
					showToast("已存在本地音频");
				}else{
					if(viewModel.isDownload()){
						showToast("暂停下载 "+viewModel.getAudioName());
						DownloadManager.getInstance().stopDownload(viewModel);
					}else {
						// The callback refreshes the whole list on each progress tick so the rows
						// can redraw their progress. saveDownMsg runs both when the download
						// starts and when it finishes.
						DownloadManager.getInstance().startDownloadWithActivity(getActivity(), viewModel,
								new DownloadCallback(viewModel) {

									@Override
									public void onLoading(long total, long current, boolean isDownloading) {
										super.onLoading(total, current, isDownloading);
										LogUtil.i("down onLoading " + isDownloading + " " + current + " " + total);
										adapter.notifyDataSetChanged();
									}


									@Override
									public void onSuccess(File result) {
										super.onSuccess(result);
										showToast("下载成功");
									}

									@Override
									public void onFinished() {
										super.onFinished();
										LogUtil.e("down onFinished");
										adapter.notifyDataSetChanged();
										new GetAudioApi().saveDownMsg(fragmentContext, viewModel);
									}


									@Override
									public void onStarted() {
										super.onStarted();
										LogUtil.w("down onStart");
										new GetAudioApi().saveDownMsg(fragmentContext, viewModel);

									}
								});
					}
				}

			}

			@Override
			public void onShowContentClick(int position, View view, Audio viewModel) {
				// Opens the content page with the audio id, the column id and topId.
				AudioContentActivity.goPageWithId(getActivity(),""+viewModel.getAudioId(),""+viewModel.getColumnId(),viewModel.topId);
			}

			@Override
			public void onDianZanClick(int position, View view, Audio viewModel) {
				// An empty id or "0" counts as logged out and leads to the login page. Otherwise
				// isprase picks the action: an already collected audio is removed, and any other
				// audio is added with logType "0".
				if(Util.isEmpty(userId) || userId.equals("0")){
					LoginActivity.goPage(fragmentContext,TAG);
				}else{
					if (viewModel.isprase) {
						supportDel(viewModel);
					} else {
						supportAdd("0",viewModel);
					}
				}
			}

			@Override
			public void onShareClick(int position, View view, Audio viewModel) {
				// A null item shows an error toast instead of opening the share dialog.
				if(viewModel ==null){
					showToast("分享失败:无分享内容");
				}else {
					Bundle args = new Bundle();
					args.putString("shareTitle",viewModel.getAudioName());
					args.putString("shareSummary", viewModel.getSummary());
					args.putString("shareImage", viewModel.getThumbnail());
					// For example, audioId 42, column 3 and relation id "7" give HTTP_URL +
					// "shareAudio/audioId/42?audioId=42&type=3&rid=7".
					args.putString("shareUrl", Http.HTTP_URL+"shareAudio/audioId/"+ viewModel.getAudioId()+"?audioId="+viewModel.getAudioId()+"&type="+viewModel.getColumnId()+"&rid="+viewModel.getRelationId());
					args.putString("relationId", viewModel.getRelationId());
					args.putString("relationType", "" + viewModel.getColumnId());
					args.putString("audioId", "" + viewModel.getAudioId());
					ShareDialog1.newInstance(args).show(getChildFragmentManager(), "TagList");
				}
			}

			@Override
			public void onDeleteClick(int position, View view, Audio viewModel) {

			}
		});
		getData();



	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads only when the stored user id differs from the one captured at onActivityCreated,
		// as after returning from login, so the per-user isprase flags come from the server again.
		if(!initUserId.equals(userId)){
			getData();
		}
	}

	@Event({R.id.net_retry})
	private void retryNet(View view){
		getData();
	}

	private void getData(){
		// Each of the three callbacks below dismisses this dialog.
		DialogUtils.showProgressDialogWithMessage(fragmentContext, "数据加载中");
		new GetApi().getTagsAudio(fragmentContext, tagId, new DefaultHttpCallback<TagsAudioResultModel>() {
			@Override
			public void onSuccess(String content, TagsAudioResultModel model, String url, boolean isCache) {
				super.onSuccess(content, model, url, isCache);
				// The error layout is hidden on any success, even when the result is empty.
				layout_net_error.setVisibility(View.GONE);
				if(model!=null){
					// A null or empty result leaves the previous audioList and adapter data in
					// place.
					if(model.getResult()!=null && model.getResult().size()>0){
						List<TagsAudioModel> tagsAudioModels = model.getResult();
						// The field is replaced rather than cleared. The listener and the
						// subscriber read the field each time, so they see the new list.
						audioList = new ArrayList<>();
						for(int i=0;i<tagsAudioModels.size();i++){
							TagsAudioModel tagsAudioModel = tagsAudioModels.get(i);
							Audio tempAudio = new Audio();
							tempAudio.setAudioId(tagsAudioModel.audioId);
							tempAudio.setAudioSize(tagsAudioModel.audioSize);
							tempAudio.setColumnId(tagsAudioModel.columnId);
							tempAudio.setThumbnail(tagsAudioModel.imgRectangle);
							tempAudio.setAudioSource(tagsAudioModel.audioSource);
							tempAudio.setAnchorId(tagsAudioModel.anchorId);
							tempAudio.setAnchorFace(tagsAudioModel.anchorFace);
							tempAudio.setAnchorName(tagsAudioModel.anchorName);
							tempAudio.setAudioName(tagsAudioModel.audioName);
							tempAudio.setAudioContent(tagsAudioModel.audioContent);
							tempAudio.setAddTime(tagsAudioModel.addTime);
							tempAudio.setAudioLong(tagsAudioModel.audioLong);
							tempAudio.setSummary(tagsAudioModel.summary);
							tempAudio.setImgRectangle(tagsAudioModel.imgRectangle);
							tempAudio.topId = tagsAudioModel.topId;
							tempAudio.isprase = tagsAudioModel.isprase;
							// The relation id takes topId, which is later sent as relationId when
							// collecting and sharing.
							tempAudio.setRelationId(tagsAudioModel.topId);
							if(Util.isNotEmpty(tagsAudioModel.tagName)){
								// Comma-separated tag names are shown with two spaces, e.g. "a,b"
								// becomes "a  b".
								String tagName = tagsAudioModel.tagName.replaceAll(",","  ");
								tempAudio.setTagName(tagName);
							}
							// The local database row with the same audio id supplies play
							// progress, download progress and state, and file paths, so earlier
							// downloads keep their state in this list.
							Audio temp = LiteOrmHelper.getInstance().queryById(tagsAudioModel.audioId,Audio.class);
							if(temp!=null){
								tempAudio.setPlayLong(temp.getPlayLong());
								tempAudio.downProgress = temp.downProgress;
								tempAudio.setAutoRename(temp.isAutoRename());
								tempAudio.setAutoResume(temp.isAutoResume());
								tempAudio.downState = temp.downState;
								tempAudio.setAudioLocalPath(temp.getAudioLocalPath());
								tempAudio.setFileSavePath(temp.getFileSavePath());
							}
							tempAudio.isPlay=false;
							// playStatus 3 is used for rows that are not the player's current
							// track. The current track gets 2 when MinPlayActivity.isPlay is false
							// and 1 when it is true.
							tempAudio.playStatus = 3;
							// getActivity is checked first because the response can arrive after
							// the fragment has detached.
							if(getActivity()!=null && tagsAudioModel.audioId == ((MinPlayActivity)getActivity()).playAudioId){
								long currentPlayAudioId = ((MinPlayActivity) getActivity()).playAudioId;
								boolean isPlay = MinPlayActivity.isPlay;
								if (currentPlayAudioId == tempAudio.getAudioId()) {
									tempAudio.playStatus = 2;
									if (isPlay) {
										tempAudio.playStatus = 1;
									}
									tempAudio.isPlay = true;
									// Recording the row lets the next top-item click clear its
									// play flag.
									playIndex = i;
								}
							}
							audioList.add(tempAudio);
						}
						adapter.setData(audioList);
					}
				}
				DialogUtils.dismiss();
			}

			@Override
			public void onFailure(Throwable error, String content, String url) {
				super.onFailure(error, content, url);
				// A plain failure only closes the dialog. The error layout is shown only on a
				// network error.
				DialogUtils.dismiss();
			}

			@Override
			public void onNetWorkError(String url) {
				super.onNetWorkError(url);
				DialogUtils.dismiss();
				layout_net_error.setVisibility(View.VISIBLE);
			}
		});
	}

	@Override
	protected Subscription subscribeEvents() {
		// Events are handled on the main thread. They are ignored once the activity is gone or
		// finishing.
		return RxBus.getInstance().toObservable().observeOn(AndroidSchedulers.mainThread()).doOnNext(new Action1<Object>() {
			@Override
			public void call(Object o) {
				LogUtil.i("TagList play " + MinPlayActivity.playChannel+" TAG:"+TAG);
				if (getActivity() != null && !getActivity().isFinishing()) {
					// Each PlayUpdatedEvent re-marks every row. The row whose id equals curAudioId
					// gets isPlay, playStatus 1 or 2 from MinPlayActivity.isPlay, and playIndex.
					// Every other row gets playStatus 3. The whole list is then redrawn.
					if (o instanceof PlayUpdatedEvent) {
						PlayUpdatedEvent playUpdatedEvent = (PlayUpdatedEvent) o;
						LogUtil.e("tagList updatePlay " + playIndex + " " + playUpdatedEvent.curAudioId);
						boolean isPlay = MinPlayActivity.isPlay;
						for(int i=0;i<audioList.size();i++){
							Audio tempAudio = audioList.get(i);
							tempAudio.isPlay = false;
							if (playUpdatedEvent.curAudioId == tempAudio.getAudioId()) {
								tempAudio.playStatus = 2;
								tempAudio.isPlay = true;
								playIndex = i;
								if (isPlay) {
									tempAudio.playStatus = 1;
								}
							}else{
								tempAudio.playStatus = 3;
							}
						}
						adapter.notifyDataSetChanged();
					}
				}
			}
		}).subscribe(RxBus.defaultSubscriber());

	}
	/**
	 * The list starts empty, so events that arrive before the first load loop over nothing.
	 */
	List<Audio> audioList = new ArrayList<>();

	//收藏
	private void supportAdd(String logType, final Audio audio){
		Map<String, String> params = new HashMap<>();
		params.put("userId", MySharedPreferencesMgr.getString("sp_userid", "0"));
		params.put("nickName", MySharedPreferencesMgr.getString("sp_nickname", ""));
		params.put("logType", logType);
		params.put("relationType", "" + audio.getColumnId());
		params.put("relationId", audio.getRelationId());
		params.put("keyId", "" + audio.getAudioId());
		new GetApiUtil().post(fragmentContext, "supportAdd", params, new DefaultHttpCallback<DataStringResultModel>() {
			@Override
			public void onSuccess(String content, DataStringResultModel model, String url, boolean isCache) {
				super.onSuccess(content, model, url, isCache);
				audio.isprase = true;
				showToast("收藏成功");
			}

			@Override
			public void onFailure(Throwable error, String content, String url) {
				super.onFailure(error, content, url);
				showToast(""+content);
			}
		});
	}

	/**
	 * Sends the same parameters as supportAdd with logType "0". On success, isprase is cleared, so
	 * the next tap adds the entry again.
	 */
	private void supportDel(final Audio audio){
		Map<String, String> params = new HashMap<>();
		params.put("userId", MySharedPreferencesMgr.getString("sp_userid", "0"));
		params.put("nickName", MySharedPreferencesMgr.getString("sp_nickname", ""));
		params.put("logType", "0");
		params.put("relationType", "" + audio.getColumnId());
		params.put("relationId", audio.getRelationId());
		params.put("keyId", "" + audio.getAudioId());
		new GetApiUtil().post(fragmentContext, "supportDel", params, new DefaultHttpCallback<DataStringResultModel>() {
			@Override
			public void onSuccess(String content, DataStringResultModel model, String url, boolean isCache) {
				super.onSuccess(content, model, url, isCache);
				audio.isprase = false;
				showToast("取消收藏成功");
			}
		});
	}
}
