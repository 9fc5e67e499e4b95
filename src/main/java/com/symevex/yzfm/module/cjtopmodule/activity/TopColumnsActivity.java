/*
 * Lists the top-list tags in a vertical RecyclerView and opens TagAudioActivity for the tapped
 * tag. onCreate builds the list, shows a progress dialog and calls getTags. The response callback
 * puts an all-tags entry first, decorates each server tag's name and count for display, and hands
 * the shared tagsModelList to TopTagsAdapter. The click listener reads that same list, so the
 * selection state and the launch data live in the TagsModel objects themselves.
 */
package com.symevex.yzfm.module.cjtopmodule.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.framework.adapter.BaseRecyclerViewAdapter;
import com.framework.adapter.OnItemClickListener;
import com.framework.base.YZMagicUtils;
import com.framework.http.impl.DefaultHttpCallback;
import com.framework.utils.DialogUtils;
import com.framework.utils.Util;
import com.symevex.yzfm.R;
import com.symevex.yzfm.http.GetApi;
import com.symevex.yzfm.module.cjtopmodule.adapter.TopTagsAdapter;
import com.symevex.yzfm.resultmodel.TopTagsResultModel;
import com.albenex.fmplayer.data.model.TagsModel;
import com.albenex.fmplayer.ui.main.MinPlayActivity;

import java.util.ArrayList;
import java.util.List;

public class TopColumnsActivity extends MinPlayActivity {

    TopTagsAdapter tagsAdapter;
    /**
     * Shared by the adapter and the click listener. Once tags have loaded, index 0 is the
     * synthetic entry and the server tags follow in response order.
     */
    List<TagsModel> tagsModelList = new ArrayList<>();

    public static void goPage(Context context) {
        Intent intent = new Intent(context, TopColumnsActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showHeadLayout();
        setHead_title("财经头条");
        View view = setPageView(R.layout.activity_topcolumns);
        ImageView pop_close = (ImageView) view.findViewById(R.id.pop_close);
        RecyclerView pop_recycler = (RecyclerView) view.findViewById(R.id.pop_recycler);
        // The close icon that comes with the layout is hidden on this page.
        pop_close.setVisibility(View.GONE);
        tagsAdapter = new TopTagsAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        pop_recycler.setAdapter(tagsAdapter);
        pop_recycler.setLayoutManager(layoutManager);
        tagsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerViewAdapter.ViewHolder viewHolder, int position) {
                // Single selection: every entry is cleared, the tapped one is set, and the whole
                // list is redrawn.
                for (int i = 0; i < tagsModelList.size(); i++) {
                    tagsModelList.get(i).isSelected = false;
                }
                tagsModelList.get(position).isSelected = true;
                tagsAdapter.notifyDataSetChanged();
                // Position 0 is the synthetic all-tags entry, so tapping it only moves the
                // selection and starts no activity.
                if (position != 0) {
                    TagsModel tagsModel = tagsModelList.get(position);
                    if (Util.isEmpty(tagsModel)) {
                        showToast("请重试");
                    } else {
                        // The extras carry already-decorated values. For example, a server tag
                        // named X with count 12 arrives as tagName "# X" and tagCount "(12)", and
                        // topName becomes the head title in TagAudioActivity.
                        Intent intent = new Intent(mContext, TagAudioActivity.class);
                        intent.putExtra("selectTag", tagsModel);
                        intent.putExtra("topName", "财经头条");
                        intent.putExtra("tagName", tagsModel.tagName);
                        intent.putExtra("tagId", tagsModel.tagId);
                        intent.putExtra("tagCount", tagsModel.useCount);
                        startActivity(intent);
                    }
                }
            }
        });

        pop_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The dialog stays up until the request's onFinish dismisses it.
        DialogUtils.showProgressDialogWithMessage(mContext, "数据加载中");
        getTags();
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (mContext != null) {
            YZMagicUtils.pageBrowse(mContext, mContext.getClass().getSimpleName(), "", "", "财经头条");
        }
    }


    private void getTags() {
        new GetApi().getTopTags(mContext, new DefaultHttpCallback<TopTagsResultModel>() {
                    @Override
                    public void onSuccess(String content, TopTagsResultModel model, String url, boolean isCache) {
                        super.onSuccess(content, model, url, isCache);
                        // The synthetic first entry has no tagId and starts out selected, so the
                        // list opens with it highlighted.
                        TagsModel tag = new TagsModel();
                        tag.tagName = "全部";
                        tag.useCount = "";
                        tag.isSelected = true;
                        tagsModelList.add(tag);
                        // A null result list leaves only the synthetic entry.
                        List<TagsModel> resultlist = model.getResult();
                        if (resultlist != null) {
                            for (int i = 0; i < resultlist.size(); i++) {
                                TagsModel serverTag = resultlist.get(i);
                                // The display text is written into the server objects themselves,
                                // so later readers such as the click listener see the decorated
                                // name and count.
                                serverTag.tagName = "# " + serverTag.tagName;
                                serverTag.useCount = "(" + serverTag.useCount + ")";
                                serverTag.isSelected = false;
                                tagsModelList.add(serverTag);
                            }
                        }
                        // The list is only ever appended to; getTags is called once, from
                        // onCreate.
                        tagsAdapter.setData(tagsModelList);
                    }

                    @Override
                    public void onNetWorkError(String url) {
                        super.onNetWorkError(url);
                    }

                    @Override
                    public void onFinish(String url) {
                        super.onFinish(url);
                        // Closes the progress dialog opened in onCreate.
                        DialogUtils.dismiss();
                    }
                }
        );
    }


}
