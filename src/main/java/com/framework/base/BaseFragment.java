/*
 * Provides a base for fragments that inflates and binds their views through xUtils injection,
 * keeps the current user id and shows a full-width toast at the top of the screen. It also ties
 * RxJava subscriptions to the view's lifetime. Subclasses return a subscription from
 * subscribeEvents, which is collected when the view is created and unsubscribed when the view is
 * destroyed, along with any shown dialog.
 */
package com.framework.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.framework.R;
import com.framework.utils.DialogUtils;
import com.framework.utils.MySharedPreferencesMgr;
import com.litesuits.common.utils.DisplayUtil;

import org.xutils.common.util.LogUtil;
import org.xutils.x;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public abstract class BaseFragment extends Fragment {

    private boolean injected = false;
    private Toast mToast;
    private CompositeSubscription mSubscriptions;
    public Context fragmentContext;
    public String userId = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The flag tells onViewCreated that injection already happened, so a subclass that
        // overrides onCreateView without calling super still gets injected there.
        injected = true;
        return x.view().inject(this, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!injected) {
            x.view().inject(this, this.getView());
        }
        fragmentContext = getContext();

        // The null returned by the default subscribeEvents is ignored by addSubscription.
        addSubscription(subscribeEvents());
        LogUtil.e("------38----->onViewCreated " + injected+" "+mSubscriptions);
    }

    @Override
    public void onResume() {
        super.onResume();
        userId = MySharedPreferencesMgr.getString("sp_userid", "0");
        // A stored "0", which is also the default when nothing is stored, becomes an empty string,
        // so "no user" always reads as "".
        if (userId.equals("0")) {
            userId = "";
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtil.e("------38----->onDestroyView " +mSubscriptions);
        DialogUtils.dismiss();
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
            mSubscriptions.clear();
            // Dropping the unsubscribed composite lets a later onViewCreated build a fresh one,
            // because in RxJava 1 an unsubscribed CompositeSubscription immediately unsubscribes
            // anything added to it.
            mSubscriptions = null;
        }
    }

    View toastView = null;
    TextView toast_text;

    public void showToast(String text) {
        // One Toast and its view are built on first use with the application context, and later
        // calls only replace the text.
        if (mToast == null) {
            mToast = new Toast(x.app());
        }
        if (toastView == null) {

            toastView = android.view.View.inflate(x.app(), R.layout.toast_topview, null);
            toast_text = (TextView) toastView.findViewById(R.id.toast_text);
            //设置吐司宽度占满全屏
            toast_text.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil.getDisplayMetrics(x.app()).widthPixels, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
            mToast.setView(toastView);

            mToast.setGravity(Gravity.TOP,

                    0, 0);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        toast_text.setText(text);
        mToast.show();
    }

    protected Subscription subscribeEvents() {
        LogUtil.e("------54----->subscribeEvents " +mSubscriptions);
        return null;
    }

    protected void addSubscription(Subscription subscription) {
        if (subscription != null) {
            if (mSubscriptions == null)
                mSubscriptions = new CompositeSubscription();

            mSubscriptions.add(subscription);
        }
    }
}
