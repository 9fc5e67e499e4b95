/*
 * Declares a list fragment whose views are injected by xUtils from fragment_voicelist, holding
 * paging state that starts at page 1 with a page size of "20"; onActivityCreated only calls the
 * base class.
 */
package com.symevex.yzfm.module.voicedetailmodule.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.framework.base.BaseFragment;
import com.symevex.yzfm.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 试听列表
 */
@ContentView(R.layout.fragment_voicelist)
public class AuditionFragment extends BaseFragment {
    @ViewInject(R.id.net_retry)
    TextView net_retry;
    @ViewInject(R.id.refreshlayout)
    TwinklingRefreshLayout refreshlayout;
    @ViewInject(R.id.voice_recycler)
    RecyclerView voice_recycler;
    @ViewInject(R.id.layout_net_error)
    LinearLayout layout_net_error;
    /**
     * page counts from 1, pagesize is kept as a string, and hasMore starts true.
     */
    int page = 1;
    String pagesize = "20";
    boolean hasMore = true;
    int flag = 0;


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


    }






}
