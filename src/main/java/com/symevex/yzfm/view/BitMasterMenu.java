/*
 * Builds a vertical text menu from the tag names of a list of BigMenuItem objects, placing five
 * items in each row, and reports taps by item index. setMenuAdapter rebuilds everything: it
 * creates the horizontal rows, fills them with labels separated by weighted spaces, and then wires
 * the click handlers. A tap resets every label to the normal color, highlights the tapped label
 * and passes its index to the OnMenuClickListener. setExpand shows or hides every row after the
 * first, so a collapsed menu shows at most the first five items.
 */
package com.symevex.yzfm.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.Space;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symevex.yzfm.bean.BigMenuItem;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.DensityUtil;

public class BitMasterMenu extends LinearLayout {

    /**
     * Labels are kept in item order, so an index here equals the item's position and the tag set
     * on that label; setSelected relies on this.
     */
    List<TextView> mList = new ArrayList<TextView>();
    List<BigMenuItem> mItemList = new ArrayList<>();
    OnMenuClickListener mListener;
    int mLines = 0;
    /**
     * Row containers are kept in top-to-bottom order, and setExpand never changes the first row.
     */
    List<LinearLayout> mLinesList = new ArrayList<>();

    public BitMasterMenu(Context context) {
        super(context);
        initView();
    }

    public BitMasterMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BitMasterMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void setOnMenuClickListener(OnMenuClickListener listener){
        mListener=listener;
    }

    private void initView() {

        setOrientation(VERTICAL);

    }

    public void setMenuAdapter(List<BigMenuItem> list) {
        // Null or empty input returns before anything is cleared, so the menu already shown stays
        // as it was.
        if (list == null || list.size() == 0)
            return;
        mItemList.clear();
        mItemList.addAll(list);
        // Clearing is needed because addTextView appends to mList, and leftover labels would shift
        // the indexes away from the item positions.
        mList.clear();
        mLinesList.clear();
        this.removeAllViews();
        // five items per row
        mLines=mItemList.size()/5;
        // The row count is rounded up: 7 items give 7/5 = 1 with remainder 2, so 2 rows.
        if(mItemList.size()%5!=0)
        mLines++;
        for(int i=0;i<mLines;i++){
            LinearLayoutCompat.LayoutParams params = new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
            // Each row gets a gap of 10 dp above and below, converted to pixels.
            params.topMargin= DensityUtil.dip2px(10);
            params.bottomMargin=DensityUtil.dip2px(10);
            LinearLayout view = new LinearLayout(getContext());
            view.setOrientation(HORIZONTAL);
            view.setLayoutParams(params);
            this.addView(view);
            mLinesList.add(view);
        }

        Log.e("gacmy","mLines="+mLines);

        Log.e("gacmy","mItemList size = "+mItemList.size());
        for(int i=0;i<mItemList.size();i++){
            // Item i goes to row i/5, so items 0 to 4 go to row 0 and items 5 and 6 go to row 1.
            int lines=i/5;
            Log.e("gacmy","lines:"+lines);
            addTextView(mItemList.get(i).getTagName(),mLinesList.get(lines),i);
            // A space follows every item except the fifth in a row. A full row is therefore 5
            // labels with 4 equal gaps, while a row of 2 becomes label, space, label, space, and
            // the trailing space keeps the last label away from the right edge.
            if((i+1)%5!=0){
                addSpace(mLinesList.get(lines));
            }
        }

        // Listeners are attached only after every label exists, because setTextListener walks
        // mList.
        setTextListener();

    }

    /**
     * Only rows from index 1 onward are toggled, so with a single row the call changes nothing.
     */
    public void setExpand(boolean isExpand){
        if(isExpand){
            if(mLinesList.size()>1){
                for(int i=1;i<mLinesList.size();i++){
                    mLinesList.get(i).setVisibility(VISIBLE);
                }
            }
        }else{
            if(mLinesList.size()>1){
                for(int i=1;i<mLinesList.size();i++){
                    mLinesList.get(i).setVisibility(GONE);
                }
            }
        }
    }

    private void setTextListener() {
        for (int i = 0; i < mList.size(); i++){
            // The index is copied into a final local so that each anonymous listener keeps its own
            // index.
            final int pos=i;
            mList.get(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no listener set, a tap neither highlights nor reports anything. The
                    // listener is read at tap time, so it may be set before or after
                    // setMenuAdapter.
                    if(mListener!=null){
                        setSelected(pos);
                        // The tag set in addTextView equals pos.
                        mListener.onItemClick((Integer) view.getTag());
                    }
                }
            });
        }

    }

    /**
     * Every label is reset to the normal color first, so exactly one label is highlighted after a
     * tap.
     */
    private void setSelected(int pos) {
        for(int i=0;i<mList.size();i++){
            setTextUnSelect(mList.get(i));
        }
        setTextSelect(mList.get(pos));
    }

    private TextView addTextView(String text,LinearLayout rootView,int position){
        if(rootView==null)
            return null;
        LinearLayoutCompat.LayoutParams params = new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.WRAP_CONTENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT);

        TextView view = new TextView(getContext());
        view.setTextSize(15);
        setTextUnSelect(view);
        // The tag holds the item index that onClick reports back.
        view.setTag(position);
        view.setText(text);
        rootView.addView(view,params);
        mList.add(view);
        return view;
    }

    private Space addSpace(LinearLayout rootView){
        if(rootView==null)
            return null;
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Weight 1 makes every space in a row take an equal share of the width left over after the
        // labels.
        params.weight=1;
        Space space=new Space(getContext());
        rootView.addView(space,params);
        return space;
    }

    private void setTextSelect(TextView view){
        view.setTextColor(Color.parseColor("#ffa000"));
    }

    private void setTextUnSelect(TextView view){
        view.setTextColor(Color.parseColor("#333333"));
    }

    /**
     * The reported position is the index into the list last passed to setMenuAdapter.
     */
    interface OnMenuClickListener{
        public void onItemClick(int position);
    }

}
