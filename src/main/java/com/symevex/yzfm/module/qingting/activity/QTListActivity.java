/*
 * Hosts the album list screen. onCreate shows the header titled 专辑, starts a category-detail
 * request for id 1 and places a QTListFragment into the contentview container. onResume records a
 * page view. The subscription returned to the base player activity opens the player panel whenever
 * a showPanelEvent passes through RxBus.
 */
package com.symevex.yzfm.module.qingting.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.framework.base.YZMagicUtils;
import com.symevex.yzfm.R;
import com.symevex.yzfm.bean.showPanelEvent;
import com.symevex.yzfm.http.Api;
import com.symevex.yzfm.http.BaseResponseHandler;
import com.symevex.yzfm.module.qingting.fragment.QTListFragment;
import com.albenex.fmplayer.RxBus;
import com.albenex.fmplayer.ui.main.MinPlayActivity;

import rx.Subscription;
import rx.functions.Action1;

public class QTListActivity extends MinPlayActivity{

    QTListFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showHeadLayout();
        setHead_title("专辑");
        fragment = new QTListFragment();
        // The response goes to a bare BaseResponseHandler, so this screen does not read the
        // result.
        Api.getCategoryDetail(1,new BaseResponseHandler());
        // replace rather than add keeps a single fragment in the container even if onCreate runs
        // again.
        getSupportFragmentManager().beginTransaction().replace(R.id.contentview,fragment).commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs the page under the activity's simple class name, skipped when mContext is null.
        if (mContext!=null)YZMagicUtils.pageBrowse(mContext,mContext.getClass().getSimpleName(),"","","专辑");
    }

    /**
     * activity页面跳转
     *
     * @param context
     */
    public static void goPage(Context context) {
        Intent intent = new Intent(context, QTListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected Subscription subscribeEvents() {
        return RxBus.getInstance().toObservable()
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        // Every bus event reaches this subscriber, so events of other types are
                        // ignored here.
                        if (o instanceof showPanelEvent){
                            showPlay();
                        }
                    }
                });
    }
}
