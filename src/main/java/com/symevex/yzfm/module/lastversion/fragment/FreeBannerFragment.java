/*
 * Shows recommended listening items in a three-column grid; the items come as a JSON string under
 * the "list" argument and are parsed in onViewCreated. Tapping a cell opens it through
 * ServiceLogicUtils using the item's relation id.
 */
package com.symevex.yzfm.module.lastversion.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.framework.base.BaseFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.symevex.yzfm.R;
import com.symevex.yzfm.ServiceLogicUtils;
import com.symevex.yzfm.bean.GoodRecommendModel;
import com.symevex.yzfm.module.minenewmodule.adapter.ListenListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_free_banner)
public class FreeBannerFragment extends BaseFragment {
  @ViewInject(R.id.view_recycler_free)
  RecyclerView view_recycler_free;
  ListenListAdapter listenListAdapter;
  List<GoodRecommendModel> mList = new ArrayList<>();

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    initView();

  }

  private void initView() {
    GridLayoutManager gridLayoutManager =
        new GridLayoutManager(fragmentContext, 3);
    listenListAdapter = new ListenListAdapter(fragmentContext);
    view_recycler_free.setLayoutManager(gridLayoutManager);
    view_recycler_free.setAdapter(listenListAdapter);
    // Arguments with a "list" entry must be set before the view is created, or this line throws.
    String strList = getArguments().getString("list");
    List<GoodRecommendModel> list = new Gson().fromJson(strList,
        new TypeToken<List<GoodRecommendModel>>() {
        }.getType());
    if (listenListAdapter != null) {
      listenListAdapter.setData(list);
      listenListAdapter.notifyDataSetChanged();
      // The tapped item is read from the adapter's current data at the clicked position, so the
      // click follows whatever list the adapter holds.
      listenListAdapter.setOnItemClickListener((holder, position) ->
          ServiceLogicUtils.findGo(0, ServiceLogicUtils.TYPE_LISTEN,
              listenListAdapter.getDatas().get(position).getRelationId(),
              getActivity(), null, null, null, null, null)
      );
    }
    Log.e("debuglog", "initView:::::" + list.size());
  }

  /**
   * Appends to mList rather than replacing it, so repeated calls accumulate items.
   */
  public void setData(List<GoodRecommendModel> list) {
    mList.addAll(list);
    Log.e("debuglog", "setData:" + list.size());
  }
}
