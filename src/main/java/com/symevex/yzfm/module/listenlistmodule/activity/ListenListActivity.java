/*
 * Hosts the listen-list screen. onCreate builds a header with a cart icon and a search icon, fills
 * R.id.contentview with a ListenListFragment and wires both icons. The cart icon opens the login
 * page when no user id is stored and the shopping cart otherwise, and the search icon opens the
 * listen search. onResume refreshes the black-card title flag and the cart badge from
 * MyApplication.cartNum. subscribeEvents keeps that badge in step with cart events posted on
 * RxBus.
 */
package com.symevex.yzfm.module.listenlistmodule.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.framework.base.MyApplication;
import com.framework.base.YZMagicUtils;
import com.framework.event.AddCartEvent;
import com.framework.event.RemoveCartEvent;
import com.framework.utils.MySharedPreferencesMgr;
import com.framework.utils.Util;
import com.symevex.yzfm.R;
import com.symevex.yzfm.base.FMApplication;
import com.symevex.yzfm.module.listenlistmodule.fragment.ListenListFragment;
import com.symevex.yzfm.module.loginmodule.activity.LoginActivity;
import com.symevex.yzfm.module.minemodule.activity.ShoppingCartActivity;
import com.symevex.yzfm.utils.JumpUtils;
import com.albenex.fmplayer.RxBus;
import com.albenex.fmplayer.ui.main.MinPlayActivity;

import org.xutils.common.util.LogUtil;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 描述: 听书列表
 */

public class ListenListActivity extends MinPlayActivity {
    private final String TAG = this.getClass().getSimpleName();
    ListenListFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTag(TAG);
        showHeadLayout();
        setHeadRightIcon(R.mipmap.yzts_gwc);
        setHeadRightShareIcon(R.mipmap.home_ss);
        setHead_title("听书");
        fragment = new ListenListFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.contentview, fragment).commit();
        rightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty stored id and an id of "0" both count as logged out. "0" is also the
                // default when the key is missing, so with no saved id the tap goes to login with
                // "ListenList".
                String userid = MySharedPreferencesMgr.getString("sp_userid", "0");
                if (Util.isEmpty(userid) || userid.equals("0")) {
                    LoginActivity.goPage(mContext, "ListenList");
                } else {
                    ShoppingCartActivity.goPage(mContext);
                }
            }
        });
        rightShareClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.startListenSearch(ListenListActivity.this);
            }
        });
    }

    /**
     * 跳转
     *
     * @param context
     */
    public static void goPage(Context context) {
        Intent intent = new Intent(context, ListenListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The badge is read from the shared MyApplication.cartNum on every resume, so it shows
        // whatever count other screens left there while this one was in the background.
        LogUtil.e("====65====>MyApplication.cartNum=" + MyApplication.cartNum);
        showHeiKaTitle();
        showCartNum(MyApplication.cartNum);
        if (null != mContext) {
            YZMagicUtils.pageBrowse(mContext, mContext.getClass().getSimpleName(), "", "", "听书");
        }
    }

    private void showHeiKaTitle() {
        // The black-card title is shown only when BLACKFLAGLIST contains the value 2; indexOf
        // returns -1 when the value is absent.
        if (FMApplication.BLACKFLAGLIST.indexOf(2) != -1) {
            setIsShowHeiKaTitle(true);
        } else {
            setIsShowHeiKaTitle(false);
        }
    }


    @Override
    protected Subscription subscribeEvents() {
        // The base version still runs before this one builds its own subscription. The
        // subscription built here is the one returned.
        super.subscribeEvents();
        //创建监听
        return RxBus.getInstance().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        // Events arrive on the main thread because showCartNum changes views.
                        // Adding and removing take the same path: the handler ignores the event's
                        // contents and re-reads MyApplication.cartNum, so whoever posts the event
                        // must update cartNum before posting.
                        if (o instanceof AddCartEvent) {
                            showCartNum(MyApplication.cartNum);
                        } else if (o instanceof RemoveCartEvent) {
                            showCartNum(MyApplication.cartNum);
                        }
                    }
                })
                .subscribe(RxBus.defaultSubscriber());
    }
}
