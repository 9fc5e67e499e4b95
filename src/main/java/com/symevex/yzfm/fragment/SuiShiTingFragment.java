/*
 * Shows a greeting and a round avatar for the signed-in user, and opens a timed-listening dialog
 * when one of four duration icons is tapped. onCreateView inflates and injects the view only once,
 * keeps it in mMainView and returns that same instance on later calls. onResume reads the login
 * flag, icon URL and nickname from SPUtils every time the fragment resumes, so changes saved
 * elsewhere appear on return. Click maps each icon to a number of minutes, and showDialog hands
 * that number to LoadingSuiShiTingFragment.
 */
package com.symevex.yzfm.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.symevex.base.XLibraryLazyFragment;
import com.symevex.yzfm.R;
import com.symevex.yzfm.utils.SPUtils;
import com.makeramen.roundedimageview.RoundedTransformationBuilder;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SuiShiTingFragment extends XLibraryLazyFragment {

    @ViewInject(R.id.user_name)
    TextView user_name;
    @ViewInject(R.id.user_icon)
    ImageView user_icon;

    boolean isLogin;
    String icon;
    protected boolean isPrepared;
    protected boolean mHasLoadedOnce;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is built only on the first call, so injection and setting isPrepared happen
        // once; later calls reuse mMainView.
        if (null == mMainView) {
            mMainView = inflater.inflate(R.layout.fragment_suishiting, container, false);
            x.view().inject(this, mMainView);
            // isPrepared is set before lazyLoad so that its guard sees the views as injected.
            isPrepared = true;
            lazyLoad();
        }
        // A reused view can still be attached to its old container, and Android will not add a
        // view that already has a parent, so it is detached first.
        ViewGroup parent = (ViewGroup) mMainView.getParent();
        if (parent != null) {
            parent.removeView(mMainView);
        }
        return mMainView;
    }

    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isLogin = SPUtils.getBoolean("login", false);
        icon = SPUtils.getString("icon");
        // oval(true) makes the Picasso result a circle cropped to the ImageView.
        Transformation transformation = new RoundedTransformationBuilder()
                .cornerRadiusDp(30)
                .oval(true)
                .build();
        // When the user is not logged in, the stored icon and nickname are ignored and a fixed
        // greeting with my_default is shown.
        if (!isLogin) {
            user_name.setText("你好");
            user_icon.setImageResource(R.mipmap.my_default);
        } else {
            user_name.setText(SPUtils.getString("nickname") + "，你好");
            // fit() waits for the ImageView to be measured; my_default is shown while loading and
            // again if the URL fails to load.
            Picasso.with(getActivity())
                    .load(icon)
                    .fit()
                    .transform(transformation)
                    .centerCrop()
                    .error(R.mipmap.my_default)
                    .placeholder(R.mipmap.my_default)
                    .into(user_icon);
        }

    }

    /**
     * Only these four ids are bound. Fifteen maps to 15, thirty to 30, forty-five to 45 and one
     * hour to 60, so the switch has no default case.
     */
    @Event(type = View.OnClickListener.class,
            value = {R.id.listening_fifteen_icon, R.id.listening_one_hour_icon, R.id.listening_thirty_icon, R.id.listening_fourty_five_icon})
    private void Click(View v) {
        switch (v.getId()) {
            case R.id.listening_thirty_icon:
                showDialog(30);
                break;
            case R.id.listening_fifteen_icon:
                showDialog(15);
                break;
            case R.id.listening_fourty_five_icon:
                showDialog(45);
                break;
            case R.id.listening_one_hour_icon:
                showDialog(60);
                break;
        }
    }

    /**
     * time is a count of minutes taken from Click; for example, the one-hour icon stores 60 under
     * the "time" key read by LoadingSuiShiTingFragment.
     */
    public void showDialog(int time) {
        LoadingSuiShiTingFragment dialogFragment = new LoadingSuiShiTingFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("time", time);
        dialogFragment.setArguments(bundle);
        dialogFragment.show(getFragmentManager(), "MyDialogment");
    }


}
