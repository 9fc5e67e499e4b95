/*
 * Wraps an LRecyclerView using a vertical linear layout manager, a no-data panel and a
 * network-error panel, and forwards pull-to-refresh, load-more, retry and item-click events to one
 * RefreshLoadListener. Every constructor runs initView to inflate and wire the layout. setAdapter
 * then attaches a footer whose progress icon and text are driven by loading, loadComplete and
 * loadNetError. The shared flags isRefreshing, isLoadingMore and isLoadComplete gate the
 * scroll-triggered load: a refresh clears isLoadComplete, loadComplete sets it, and
 * refreshComplete clears isRefreshing. setContent, setNoData and setNetWorkError choose which of
 * the list and the two panels is shown.
 */
package com.symevex.yzfm.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.symevex.yzfm.R;

public class EasyRefreshLayout extends LinearLayout {


    LRecyclerViewAdapter mAdapter;

    LRecyclerView recyclerView;

    TextView text_error;
    TextView loading_end_text;
    TextView text_nodata;
    LinearLayout layout_nodata;
    LinearLayout layout_neterror;
    private boolean isRefreshEnable = true;

    RefreshLoadListener listener;

    LinearLayoutManager mLinearLayoutManager;
    /**
     * True from the moment a load-more starts until loadComplete or loadNetError clears it; while
     * it is set, scrolling does not trigger another onLoad.
     */
    private boolean isLoadingMore;
    /**
     * Set when the list's pull-to-refresh fires and cleared by refreshComplete; scroll-triggered
     * loads are skipped while it is true.
     */
    private boolean isRefreshing;
    /**
     * Set by loadComplete(true) to stop scroll-triggered loads; the next pull-to-refresh resets it
     * to false.
     */
    private boolean isLoadComplete;
    View rootView;
    View footView;
    ImageView iv_progress;



    /**
     * Time in milliseconds of the last item click that reached the listener.
     */
    long lastClickTime = 0;


    /**
     * Jumps straight to adapter position 0 without a smooth scroll.
     */
    public void goHead(){
        if(recyclerView!=null){
            recyclerView.scrollToPosition(0);
        }
    }
    public EasyRefreshLayout(Context context) {
        super(context);
        initView();
    }

    public EasyRefreshLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public EasyRefreshLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView()
    {
        // Inflated without a parent, so the layout's own root LayoutParams are dropped; this is
        // why MATCH_PARENT is set explicitly further down.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_easy_refresh,null);
        text_error=(TextView)rootView.findViewById(R.id.text_error);
        text_nodata=(TextView) rootView.findViewById(R.id.text_nodata);
        layout_nodata=(LinearLayout)rootView.findViewById(R.id.layout_nodata);
        layout_neterror=(LinearLayout)rootView.findViewById(R.id.layout_net_error);
        // Tapping either the no-data panel or the network-error panel asks the listener to retry
        // through onError.
        layout_nodata.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.onError();
                }
            }
        });
        layout_neterror.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.onError();
                }
            }
        });


        recyclerView = (LRecyclerView) rootView.findViewById(R.id.recycerview);

        recyclerView.setHeaderViewColor(R.color.colorAccent, R.color.black ,android.R.color.white);
        recyclerView.setFooterViewColor(R.color.colorAccent, R.color.color_graybbb ,android.R.color.white);
        recyclerView.setFooterViewHint("加载中...", "没有更多内容了", "网络不给力啊，点击再试一次吧");


        mLinearLayoutManager=new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(mLinearLayoutManager);


        rootView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));



        // The flags change only when a listener is set: isLoadComplete is cleared so scroll loads
        // can resume after the refresh, and isRefreshing stays true until refreshComplete is
        // called.
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if(listener!=null)
                { isLoadComplete=false;
                    isRefreshing=true;
                    listener.onRefresh();

                }
            }
        });


        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
                int totalItemCount = mLinearLayoutManager.getItemCount();

                // 滑动到距离底部 5 项以内时自动加载更多
                if(lastVisibleItem>=totalItemCount-5){
                    // Only downward scrolls (dy > 0) count. For example, with 20 items the
                    // threshold is 15, so a load starts once index 15 or later is the last visible
                    // one, unless a load is running, a refresh is in progress or
                    // loadComplete(true) has been called.
                    if(dy>0&&(!isRefreshing)&&(!isLoadComplete))
                if(!isLoadingMore) {
                    //加载更多

                    if (listener != null && footView != null) {
                        // footView and iv_progress are created in setAdapter; without them
                        // there is no load-more.
                        loading();
                        isLoadingMore = true;
                        // The footer is created hidden in setAdapter, so it is shown here when a
                        // scroll load begins.
                        footView.setVisibility(VISIBLE);
                        listener.onLoad();

                    }
                }else{
                    if(isLoadingMore){
                    }
                }
                }
            }
        });




        if(getRootView()!=null){
            removeView(getRootView());
        }
        this.addView(rootView);



    }

    public void disableRefresh(){
        isRefreshEnable = false;
        // Turns off the list's pull gesture, so the refresh listener set in initView is no longer
        // reached.
        recyclerView.setPullRefreshEnabled(false);
    }

    /**
     * Ends the current load-more and turns the footer into a tap-to-retry control: enabling it
     * lets the footer click listener from setAdapter call loading and onLoad again. This method
     * relies on setAdapter having created the footer views.
     */
    public void loadNetError(){

        isLoadingMore = false;
        iv_progress.setVisibility(View.GONE);
        footView.setVisibility(VISIBLE);
        loading_end_text.setText("网络错误,点击刷新重试");
        footView.setEnabled(true);

    }

    /**
     * Attaches the adapter without the click debounce or the custom footer, so footView stays null
     * and the scroll listener never triggers onLoad; loading, loadComplete and loadNetError use
     * footer views that only setAdapter creates.
     */
    public void setAdapterNoMore(LRecyclerViewAdapter adapter){

        mAdapter=adapter;

        recyclerView.setAdapter(mAdapter);

    }


    public void setAdapter(LRecyclerViewAdapter adapter){

        mAdapter=adapter;
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // 忽略 1 秒内的重复点击
                if(System.currentTimeMillis()-lastClickTime>1000){
                    lastClickTime = System.currentTimeMillis();
                    if(listener!=null){
                        listener.onItemClickListener(position);
                    }
                }

            }


        });

        recyclerView.setAdapter(mAdapter);

        // Inflated without a parent, so the width and height LayoutParams are set by hand below.
        footView= LayoutInflater.from(getContext()).inflate(R.layout.layout_loading_footer, null);
        loading_end_text=(TextView)footView.findViewById(R.id.loading_end_text);
        iv_progress=(ImageView)footView.findViewById(R.id.iv_progress);
        footView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));


        // Stays hidden until a scroll load starts or loadComplete(true) shows the no-more text.
        footView.setVisibility(GONE);

        // Footer taps retry a load, but they arrive only while the footer is enabled; loadNetError
        // enables it and loadComplete disables it.
        footView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    loading();
                    listener.onLoad();
                }
            }
        });


        mAdapter.addFooterView(footView);

    }

    public void update(){
        if(mAdapter!=null){
            mAdapter.notifyDataSetChanged();
        }
    }
    /**
     * Clears isRefreshing so scroll loads can resume, and passes the page size to the list's own
     * refreshComplete.
     */
    public void refreshComplete( int size){
        if(recyclerView!=null){
            isRefreshing=false;
            recyclerView.refreshComplete(size);
        }
    }
    /**
     * Shows the footer spinner and loading text and marks a load as in progress; it uses footer
     * views that only setAdapter creates.
     */
    public void loading(){
        isLoadingMore=true;
        iv_progress.setVisibility(View.VISIBLE);
        loading_end_text.setText("正在加载中....");

    }
    /**
     * Ends a load-more. With true, the footer stays visible with the no-more text and scroll loads
     * stop until the next pull-to-refresh; with false, the footer is hidden for the next load. In
     * both cases the footer is disabled, so taps do not retry.
     */
    public void loadComplete(boolean isLoadComplete){
        isLoadingMore=false;
        this.isLoadComplete=isLoadComplete;
        iv_progress.setVisibility(View.GONE);
        footView.setEnabled(false);
        loading_end_text.setText("没有更多内容了");
        footView.setVisibility(isLoadComplete?VISIBLE:GONE);
       recyclerView.setNoMore(isLoadComplete);
    }

    /**
     * Shows only the network-error panel; setContent and setNoData below likewise show only the
     * list or only the no-data panel.
     */
    public void setNetWorkError(){
        if (recyclerView != null && layout_nodata != null){
            recyclerView.setVisibility(GONE);
            layout_nodata.setVisibility(GONE);
            layout_neterror.setVisibility(VISIBLE);

        }

    }
    public void setContent(){
        if (recyclerView != null && layout_nodata != null){
            recyclerView.setVisibility(VISIBLE);
            layout_nodata.setVisibility(GONE);
            layout_neterror.setVisibility(GONE);

        }

    }

    public void setNoData(){
        if (recyclerView != null && layout_nodata != null){
            recyclerView.setVisibility(GONE);
            layout_nodata.setVisibility(VISIBLE);
            layout_neterror.setVisibility(GONE);
        }

    }


    public void setRefreshLoadListener(RefreshLoadListener listener){
        this.listener=listener;
    }

    /**
     * Callbacks raised by this layout: onRefresh comes from pull-to-refresh, onLoad from scrolling
     * near the end or tapping the footer, onError from tapping either placeholder panel, and
     * onItemClickListener with the clicked position after the one-second debounce.
     */
    public interface RefreshLoadListener{
        void onRefresh();

        void onLoad();

        void onError();
        void onItemClickListener(int position);
    }
}
