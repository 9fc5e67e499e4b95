/*
 * Provides static helpers that set up BlackCardHeadLayout banners and choose their button image
 * from the black card status. An empty stored "sp_userid" means no user is logged in, and the
 * banner then shows OPEN without any request. Otherwise GetApi.getUserBlackCardState is called.
 * The callback shows RENEW when the result says the card was bought, and OPEN when it was not,
 * when the result is missing or when the request fails. The NoRequest variants either set margins
 * only or take an already fetched BlackCardResultModel, so callers can reuse data they already
 * hold.
 */
package com.symevex.yzfm.view;

import android.content.Context;
import android.text.TextUtils;

import com.framework.http.impl.DefaultHttpCallback;
import com.framework.utils.MySharedPreferencesMgr;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.symevex.yzfm.http.GetApi;
import com.symevex.yzfm.resultmodel.BlackCardResultModel;

import org.xutils.common.util.LogUtil;

public class BlackCardHeadLayoutUtils {

    /**
     * Prepares a banner placed directly in a page: no bottom line, margins of 5 dp top, 20 dp
     * bottom and 18 dp on each side, then the status lookup.
     */
    public static void initBlackCardHeadLayout(Context context, BlackCardHeadLayout headLayout) {
        if (headLayout == null || context == null)
            return;
        headLayout.setBottomLine(false);
        headLayout.setMargin(5, 20, 18, 18);
        setBlackCardLayoutState(headLayout, context);
    }

    /**
     * Performs the same lookup as the two-argument overload but applies the answer to two banners.
     * When no user is logged in, only headLayout is set and otherHeadLayout keeps its current
     * image.
     */
    public static void setBlackCardLayoutState(final BlackCardHeadLayout headLayout, final BlackCardHeadLayout otherHeadLayout, Context context) {
        if (headLayout == null || context == null)
            return;
        String userid = MySharedPreferencesMgr.getString("sp_userid", "");
        if (TextUtils.isEmpty(userid)) {
            headLayout.setBttonState(BlackCardHeadLayout.OPEN);
        } else {
            GetApi mGetApi = new GetApi();
            // The callback runs after the response arrives, so until then the banners keep
            // whatever image they already had.
            mGetApi.getUserBlackCardState(context, new DefaultHttpCallback<BlackCardResultModel>() {
                @Override
                public void onSuccess(String content, BlackCardResultModel data, String url, boolean isLocal) {
                    super.onSuccess(content, data, url, isLocal);
                    LogUtil.e("url:" + url + "----->content:" + content);
                    if (data != null && data.getResult() != null) {
                        // When iSHasBuy is true the button shows RENEW, and when it is false the
                        // button shows OPEN.
                        headLayout.setBttonState(data.getResult().iSHasBuy() ? BlackCardHeadLayout.RENEW : BlackCardHeadLayout.OPEN);
                        otherHeadLayout.setBttonState(data.getResult().iSHasBuy() ? BlackCardHeadLayout.RENEW : BlackCardHeadLayout.OPEN);
                    } else {
                        headLayout.setBttonState(BlackCardHeadLayout.OPEN);
                        otherHeadLayout.setBttonState(BlackCardHeadLayout.OPEN);
                    }
                }

                @Override
                public void onFailure(Throwable error, String content, String url) {
                    super.onFailure(error, content, url);
                    LogUtil.e("url:" + url + "   error:" + error.getMessage());
                    // Any failure falls back to OPEN rather than leaving the previous image in
                    // place.
                    headLayout.setBttonState(BlackCardHeadLayout.OPEN);
                    otherHeadLayout.setBttonState(BlackCardHeadLayout.OPEN);
                }
            });
        }
    }

    /**
     * Applies a status fetched elsewhere. The same OPEN fallback covers a logged-out user, null
     * data and a null result.
     */
    public static void setBlackCardLayoutStateNoRequest(final BlackCardHeadLayout headLayout, BlackCardResultModel data) {
        if (headLayout == null)
            return;
        String userid = MySharedPreferencesMgr.getString("sp_userid", "");
        if (TextUtils.isEmpty(userid)) {
            headLayout.setBttonState(BlackCardHeadLayout.OPEN);
        } else {
            if (data != null && data.getResult() != null) {
                headLayout.setBttonState(data.getResult().iSHasBuy() ? BlackCardHeadLayout.RENEW : BlackCardHeadLayout.OPEN);
            } else {
                headLayout.setBttonState(BlackCardHeadLayout.OPEN);
            }
        }
    }

    /**
     * Performs the single-banner lookup that both initBlackCardHeadLayout overloads use.
     */
    public static void setBlackCardLayoutState(final BlackCardHeadLayout headLayout, Context context) {
        if (headLayout == null || context == null)
            return;
        String userid = MySharedPreferencesMgr.getString("sp_userid", "");
        if (TextUtils.isEmpty(userid)) {
            headLayout.setBttonState(BlackCardHeadLayout.OPEN);
        } else {
            GetApi mGetApi = new GetApi();
            mGetApi.getUserBlackCardState(context, new DefaultHttpCallback<BlackCardResultModel>() {
                @Override
                public void onSuccess(String content, BlackCardResultModel data, String url, boolean isLocal) {
                    super.onSuccess(content, data, url, isLocal);
                    LogUtil.e("url:" + url + "----->content:" + content);
                    if (data != null && data.getResult() != null) {
                        headLayout.setBttonState(data.getResult().iSHasBuy() ? BlackCardHeadLayout.RENEW : BlackCardHeadLayout.OPEN);
                    } else {
                        headLayout.setBttonState(BlackCardHeadLayout.OPEN);
                    }
                }

                @Override
                public void onFailure(Throwable error, String content, String url) {
                    super.onFailure(error, content, url);
                    LogUtil.e("url:" + url + "   error:" + error.getMessage());
                    headLayout.setBttonState(BlackCardHeadLayout.OPEN);
                }
            });
        }
    }

    /**
     * 初始化BlackCardHeadLayout 黑卡条
     *
     * @param context
     * @param mLAdapter
     * @param top
     * @param isShowBottomLine
     */
    public static BlackCardHeadLayout initBlackCardHeadLayout(Context context, LRecyclerViewAdapter mLAdapter, int top, boolean isShowBottomLine) {
        // Creates a new banner and registers it as a header of the LRecyclerViewAdapter before its
        // status is known. The callback later updates it in place.
        BlackCardHeadLayout layout = new BlackCardHeadLayout(context);
        // Only the top margin varies here; the bottom is 10 dp and each side is 18 dp.
        layout.setMargin(top, 10, 18, 18);
        layout.setBottomLine(isShowBottomLine);
        mLAdapter.addHeaderView(layout);
        setBlackCardLayoutState(layout, context);
        return layout;
    }

    /**
     * Uses the same margins as the page variant but leaves the button image untouched;
     * setBlackCardLayoutStateNoRequest can set the image afterwards.
     */
    public static void initBlackCardHeadLayoutNoRequest(Context context, BlackCardHeadLayout headLayout) {
        if (headLayout == null || context == null)
            return;
        headLayout.setBottomLine(false);
        headLayout.setMargin(5, 20, 18, 18);
    }

    /**
     * 初始化BlackCardHeadLayout 黑卡条
     *
     * @param context
     * @param mLAdapter
     * @param top
     * @param isShowBottomLine
     */
    public static BlackCardHeadLayout initBlackCardHeadLayoutNoRequest(Context context, LRecyclerViewAdapter mLAdapter, int top, boolean isShowBottomLine) {
        // Header variant without the status lookup, so the caller sets the button image
        // separately.
        BlackCardHeadLayout layout = new BlackCardHeadLayout(context);
        layout.setMargin(top, 10, 18, 18);
        layout.setBottomLine(isShowBottomLine);
        mLAdapter.addHeaderView(layout);
        return layout;
    }

}
