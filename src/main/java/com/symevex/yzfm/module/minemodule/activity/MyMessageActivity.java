/*
 * Lists the user's messages in a vertical RecyclerView. onCreate sets the header and calls
 * initView, which inflates the page, attaches a MyMsgAdapter and calls getData. getData shows a
 * progress dialog and requests the "message" API through GetApiUtil. On success it either fills
 * the adapter or shows the no-data layout; the dialog is dismissed in onFinish.
 */
package com.symevex.yzfm.module.minemodule.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.framework.base.YZMagicUtils;
import com.framework.http.GetApiUtil;
import com.framework.http.impl.DefaultHttpCallback;
import com.framework.utils.DialogUtils;
import com.framework.utils.Util;
import com.symevex.yzfm.R;
import com.symevex.yzfm.module.minemodule.adapter.MyMsgAdapter;
import com.symevex.yzfm.resultmodel.GetMessageResultModel;
import com.albenex.fmplayer.ui.main.MinPlayActivity;

public class MyMessageActivity extends MinPlayActivity {

    private RecyclerView view_recycler;
    private MyMsgAdapter adapter;
    private LinearLayout layout_nodata;



    public static void goPage(Context mContext) {
        Intent intent = new Intent(mContext, MyMessageActivity.class);
        mContext.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showHeadLayout();
        setHead_title("我的消息");
        initView();
    }
    @Override
    protected void onResume() {
        super.onResume();
        if(mContext!=null)
            YZMagicUtils.pageBrowse(mContext,mContext.getClass().getSimpleName(),"","","我的消息");
    }
    private void initView() {
        // setPageView returns the inflated content view, where the list and empty-state views are
        // looked up.
        View contentview=setPageView(R.layout.activity_message);
        view_recycler = (RecyclerView)contentview.findViewById(R.id.view_recycler);
        layout_nodata = (LinearLayout)contentview.findViewById(R.id.layout_nodata);

        adapter = new MyMsgAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext,LinearLayoutManager
                .VERTICAL,false);
        view_recycler.setLayoutManager(layoutManager);
        view_recycler.setAdapter(adapter);

        getData();
    }


    private void getData() {
        // The dialog opened here is dismissed only in the onFinish callback below.
        DialogUtils.showProgressDialogWithMessage(mContext,"");
        GetApiUtil util = new GetApiUtil();
        util.get(mContext, "message", new DefaultHttpCallback<GetMessageResultModel>() {

            @Override
            public void onFinish(String url) {
                super.onFinish(url);
                DialogUtils.dismiss();
            }

            @Override
            public void onSuccess(String content, GetMessageResultModel model, String url,
                                  boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                // The empty view appears when the model or its data is missing, when result or
                // list is null, or when count is zero or below. A non-null list with count 3
                // reaches setData.
                if (null == model || Util.isEmpty(model.data)){
                    layout_nodata.setVisibility(View.VISIBLE);
                    return;
                }
                if (model.getResult() == null || model.getResult().list == null || model.getResult().count<=0){
                    layout_nodata.setVisibility(View.VISIBLE);
                    return;
                }
                // Only this path hides layout_nodata, so a successful load replaces any empty
                // state shown earlier.
                adapter.setData(model.getResult().getList());
                layout_nodata.setVisibility(View.GONE);
            }
        });


    }
}
