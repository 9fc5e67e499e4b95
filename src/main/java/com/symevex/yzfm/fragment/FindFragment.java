/*
 * Shows the discovery page and turns taps on its two entries into HotRankActivity launches that
 * differ only in the integer "type" extra. The view is inflated once and reused, and lazyLoad only
 * checks its readiness guard and loads nothing.
 */
package com.symevex.yzfm.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.symevex.base.XLibraryLazyFragment;
import com.symevex.yzfm.R;
import com.symevex.yzfm.activity.discovery.HotRankActivity;

import org.xutils.view.annotation.Event;
import org.xutils.x;

public class FindFragment extends XLibraryLazyFragment {
    //标记是否已经获取过数据 防止重复加载
    protected boolean mHasLoadedOnce;
    //标记是否已经初始化
    protected   boolean isPrepared;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflation and xUtils injection happen once; later calls detach the cached view from its
        // old parent before returning it.
        if (mMainView == null) {
            mMainView = inflater.inflate(R.layout.fragment_find, container, false);

            isPrepared=true;
            lazyLoad();

            x.view().inject(this, mMainView);
        }

        ViewGroup parent = (ViewGroup) mMainView.getParent();

        if (parent != null) {
            parent.removeView(mMainView);
        }
        return mMainView;

    }



    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible ||mHasLoadedOnce ) {
            return;
        }
    }


    @Event(value = {R.id.rl_free,R.id.rl_hotrank}, type = View.OnClickListener.class)
    private void Click(View v) {
        switch (v.getId()) {
            // rl_free passes type 2 and rl_hotrank passes type 1 to the same activity.
            case R.id.rl_free:
                Intent freeIntent = new Intent(getActivity(), HotRankActivity.class);
                freeIntent.putExtra("type",2);
                startActivity(freeIntent);
                break;
            case R.id.rl_hotrank:
                Intent intent = new Intent(getActivity(), HotRankActivity.class);
                intent.putExtra("type",1);
                startActivity(intent);
                break;
        }
    }
}
