/*
 * Drives a row of up to five tab labels above a RecyclerView that share one list adapter. Tapping
 * a label loads that tag's goods into the adapter and highlights the label. init must run first,
 * since it binds tv1 to tv5, creates the adapter and attaches it to the RecyclerView. setData then
 * fills one goods list per label, resets the view to the first tab and installs the item-click
 * handler. The per-tab lists are long-lived fields that are cleared and refilled in place rather
 * than replaced.
 */
package com.symevex.yzfm.module.lastversion.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.framework.adapter.BaseRecyclerViewAdapter;
import com.framework.adapter.OnItemClickListener;
import com.symevex.yzfm.R;
import com.symevex.yzfm.ServiceLogicUtils;
import com.symevex.yzfm.bean.BigCourseModel;
import com.symevex.yzfm.bean.BigCourseTagModel;
import com.symevex.yzfm.module.lastversion.adapter.BigCourseListAdapter;

import java.util.ArrayList;
import java.util.List;

public class BigWdigetMenu {

    Context mContext;

    View view;

    BigCourseListAdapter mAdapter;

    TextView tv1;

    TextView tv2;

    TextView tv3;

    TextView tv4;

    TextView tv5;

    /**
     * list1 to list5 line up with tv1 to tv5 by index. setData copies goods into them, and each
     * tab's click listener hands its own list to the adapter.
     */
    List<BigCourseModel> list1 = new ArrayList<BigCourseModel>();

    List<BigCourseModel> list2 = new ArrayList<BigCourseModel>();

    List<BigCourseModel> list3 = new ArrayList<BigCourseModel>();

    List<BigCourseModel> list4 = new ArrayList<BigCourseModel>();

    List<BigCourseModel> list5 = new ArrayList<BigCourseModel>();

    /**
     * Holds the tags from the latest setData call. A null or empty value hides every tab.
     */
    List<BigCourseTagModel> mList;

    /**
     * Must be called before setData, because setData uses the TextViews and the adapter created
     * here. v must contain views with IDs tv1 to tv5, or the setOnClickListener calls below throw
     * NullPointerException.
     */
    public void init(View v, Context context, RecyclerView recyclerView) {
        this.mContext = context;
        this.view = v;
        tv1 = (TextView) v.findViewById(R.id.tv1);
        tv2 = (TextView) v.findViewById(R.id.tv2);
        tv3 = (TextView) v.findViewById(R.id.tv3);
        tv4 = (TextView) v.findViewById(R.id.tv4);
        tv5 = (TextView) v.findViewById(R.id.tv5);
        mAdapter = new BigCourseListAdapter(context);
        // Every tab listener follows the same order: swap the adapter data, grey out all five
        // tabs, then colour itself #ffa000. Resetting before highlighting is what leaves only the
        // tapped tab coloured.
        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAdapter.setData(list1);
                setTextViewInit();
                tv1.setTextColor(Color.parseColor("#ffa000"));
            }
        });

        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAdapter.setData(list2);
                setTextViewInit();
                tv2.setTextColor(Color.parseColor("#ffa000"));
            }
        });

        tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAdapter.setData(list3);
                setTextViewInit();
                tv3.setTextColor(Color.parseColor("#ffa000"));
            }
        });

        tv4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAdapter.setData(list4);
                setTextViewInit();
                tv4.setTextColor(Color.parseColor("#ffa000"));
            }
        });

        tv5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAdapter.setData(list5);
                setTextViewInit();
                tv5.setTextColor(Color.parseColor("#ffa000"));
            }
        });

        // Until setData runs, item clicks land in this empty handler and do nothing.
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerViewAdapter.ViewHolder vh, int position) {

            }
        });
        // Uses a vertical, non-reversed linear list.
        recyclerView.setLayoutManager(new LinearLayoutManager(context,
                LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * 恢复原来颜色
     */
    private void setTextViewInit() {
        tv1.setTextColor(Color.parseColor("#333333"));
        tv2.setTextColor(Color.parseColor("#333333"));
        tv3.setTextColor(Color.parseColor("#333333"));
        tv4.setTextColor(Color.parseColor("#333333"));
        tv5.setTextColor(Color.parseColor("#333333"));
    }

    /**
     * Hides all five tabs first, so a shorter tag list than before leaves the extra tabs hidden.
     * INVISIBLE, not GONE, keeps their space in the layout.
     */
    public void setData(final List<BigCourseTagModel> list) {
        this.mList = list;
        tv1.setVisibility(View.INVISIBLE);
        tv2.setVisibility(View.INVISIBLE);
        tv3.setVisibility(View.INVISIBLE);
        tv4.setVisibility(View.INVISIBLE);
        tv5.setVisibility(View.INVISIBLE);
        // On an empty or null list the method returns before touching the adapter or listener, so
        // the list keeps whatever data it showed before.
        if (mList == null || mList.size() == 0) {
            return;
        }
        // Only sizes 1 to 5 match a case. Case n shows tv1 to tvn, labels each with getTagName of
        // the tag at the same index and copies that tag's getGoods into the matching list. For
        // example, size 3 fills list1 to list3 from indices 0 to 2 and leaves tv4 and tv5 hidden.
        // With six or more tags no case matches, all tabs stay hidden and list1 keeps its previous
        // contents.
        switch (list.size()) {
            case 1:
                tv1.setVisibility(View.VISIBLE);
                tv2.setVisibility(View.INVISIBLE);
                tv3.setVisibility(View.INVISIBLE);
                tv4.setVisibility(View.INVISIBLE);
                tv5.setVisibility(View.INVISIBLE);
                tv1.setText(list.get(0).getTagName());
                list1.clear();
                list1.addAll(list.get(0).getGoods());
                break;
            case 2:
                tv1.setVisibility(View.VISIBLE);
                tv2.setVisibility(View.VISIBLE);
                tv3.setVisibility(View.INVISIBLE);
                tv4.setVisibility(View.INVISIBLE);
                tv5.setVisibility(View.INVISIBLE);
                tv1.setText(list.get(0).getTagName());
                list1.clear();
                list1.addAll(list.get(0).getGoods());
                tv2.setText(list.get(1).getTagName());
                list2.clear();
                list2.addAll(list.get(1).getGoods());
                break;
            case 3:
                tv1.setVisibility(View.VISIBLE);
                tv2.setVisibility(View.VISIBLE);
                tv3.setVisibility(View.VISIBLE);
                tv4.setVisibility(View.INVISIBLE);
                tv5.setVisibility(View.INVISIBLE);
                tv1.setText(list.get(0).getTagName());
                list1.clear();
                list1.addAll(list.get(0).getGoods());
                tv2.setText(list.get(1).getTagName());
                list2.clear();
                list2.addAll(list.get(1).getGoods());
                tv3.setText(list.get(2).getTagName());
                list3.clear();
                list3.addAll(list.get(2).getGoods());
                break;
            case 4:
                tv1.setVisibility(View.VISIBLE);
                tv2.setVisibility(View.VISIBLE);
                tv3.setVisibility(View.VISIBLE);
                tv4.setVisibility(View.VISIBLE);
                tv5.setVisibility(View.INVISIBLE);
                tv1.setText(list.get(0).getTagName());
                list1.clear();
                list1.addAll(list.get(0).getGoods());
                tv2.setText(list.get(1).getTagName());
                list2.clear();
                list2.addAll(list.get(1).getGoods());
                tv3.setText(list.get(2).getTagName());
                list3.clear();
                list3.addAll(list.get(2).getGoods());
                tv4.setText(list.get(3).getTagName());
                list4.clear();
                list4.addAll(list.get(3).getGoods());
                break;
            case 5:
                tv1.setVisibility(View.VISIBLE);
                tv2.setVisibility(View.VISIBLE);
                tv3.setVisibility(View.VISIBLE);
                tv4.setVisibility(View.VISIBLE);
                tv5.setVisibility(View.VISIBLE);
                tv1.setText(list.get(0).getTagName());
                list1.clear();
                list1.addAll(list.get(0).getGoods());
                tv2.setText(list.get(1).getTagName());
                list2.clear();
                list2.addAll(list.get(1).getGoods());
                tv3.setText(list.get(2).getTagName());
                list3.clear();
                list3.addAll(list.get(2).getGoods());
                tv4.setText(list.get(3).getTagName());
                list4.clear();
                list4.addAll(list.get(3).getGoods());
                tv5.setText(list.get(4).getTagName());
                list5.clear();
                list5.addAll(list.get(4).getGoods());
                break;
        }
        // After any refill the view returns to the first tab: list1 is shown and only tv1 is
        // highlighted.
        mAdapter.setData(list1);
        setTextViewInit();
        tv1.setTextColor(Color.parseColor("#ffa000"));
        // Replaces the empty listener set in init, and is set again on every call.
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerViewAdapter.ViewHolder vh, int position) {
                // Ignores positions outside the data currently shown, including -1.
                if (position >= 0 && position < mAdapter.getDatas().size()) {
                    // getId is a String parsed to an int, so a non-numeric id throws
                    // NumberFormatException here. getCatId is passed as returned.
                    ServiceLogicUtils.go2BigMaster(mContext, Integer.parseInt(mAdapter.getDatas().get(position).getId()), mAdapter.getDatas().get(position).getCatId());
                }
            }
        });
    }
}
