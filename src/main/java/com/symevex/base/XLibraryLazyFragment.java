package com.symevex.base;

import android.support.v4.app.Fragment;
import android.view.View;

import org.xutils.DbManager;

/**
 * A fragment that loads its data only once it is shown in its ViewPager: isVisible follows the
 * pager's visibility hint, and lazyLoad runs each time the page becomes visible (subclasses also
 * call it once their view is made, and check isVisible themselves).
 */
public abstract class XLibraryLazyFragment extends Fragment {
    protected View mMainView;
    protected boolean isVisible;
    protected DbManager db;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    protected abstract void lazyLoad();
}
