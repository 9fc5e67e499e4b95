/*
 * Provides a tappable banner that inflates its own layout, shows either an open image or a renew
 * image on its button, and opens the black card page when tapped. The type field chooses which
 * UmengUtils analytics event is sent before navigation, and a 1000 ms debounce drops rapid repeat
 * taps. setMargin, setBttonState and setBottomLine adjust the inflated children. Because every
 * constructor runs initView, these setters can be called in any order after construction.
 */
package com.symevex.yzfm.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.framework.utils.UmengUtils;
import com.symevex.yzfm.R;
import com.symevex.yzfm.module.blackcardmodule.activity.BlackCardAdvActivity;

import java.util.Calendar;

import org.xutils.common.util.DensityUtil;

public class BlackCardHeadLayout extends LinearLayout implements View.OnClickListener {
    private View mRootView;
    ImageView iv_bt;
    View view_blackhead_bottom_line;
    RelativeLayout rl_blackcard_head;

    /**
     * Holds the screen the banner sits on. It defaults to BUYED_COURSE until setType is called and
     * only affects which analytics event a tap sends.
     */
    int type = BUYED_COURSE;
    public static final int BUYED_COURSE = 1;
    public static final int BUYED_LISTEN = 2;
    public static final int LISTENLIST = 3;
    public static final int COURSELIST = 4;
    public static final int MAIN_HOME = 5;
    // 防连击事件标志
    private long lastClickTime = 0;
    /**
     * A tap must come more than this many milliseconds after the last accepted one. lastClickTime
     * starts at 0, so the first tap always passes.
     */
    public static final int MIN_CLICK_DELAY_TIME = 1000;

    /**
     * 开通
     */
    public static final int OPEN = 0;
    /**
     * 续费
     */
    public static final int RENEW = 1;

    public BlackCardHeadLayout(Context context) {
        super(context);
        initView();
    }

    public BlackCardHeadLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BlackCardHeadLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void setType(int type) {
        this.type = type;
    }

    private void initView() {
        // The root is inflated with no parent, so its XML layout attributes are not applied; the
        // params set just below give it full width and wrapped height instead.
        mRootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_blackcard_head, null);
        iv_bt = (ImageView) mRootView.findViewById(R.id.iv_blackcard_head_bt);
        view_blackhead_bottom_line = mRootView.findViewById(R.id.view_blackhead_bottom_line);
        rl_blackcard_head = (RelativeLayout) mRootView.findViewById(R.id.rl_blackcard_head);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mRootView.setLayoutParams(params);
        if (getRootView() != null)
            this.removeView(getRootView());
        this.addView(mRootView);
        // The whole banner is the click target, not only the button image.
        setOnClickListener(this);
    }

    /**
     * Arguments are in dp and come in the order top, bottom, left, right, unlike the usual left,
     * top, right, bottom.
     */
    public void setMargin(int top, int bottom, int left, int right) {
        MarginLayoutParams params = (MarginLayoutParams) rl_blackcard_head.getLayoutParams();
        // When the child has no params yet, LinearLayout params are created here; the cast above
        // expects any existing params to carry margins.
        if (params == null) {
            params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        params.bottomMargin = DensityUtil.dip2px(bottom);
        params.topMargin = DensityUtil.dip2px(top);
        params.leftMargin = DensityUtil.dip2px(left);
        params.rightMargin = DensityUtil.dip2px(right);
        rl_blackcard_head.setLayoutParams(params);
    }

    /**
     * 设置按钮状态
     *
     * @param flag
     */
    public void setBttonState(int flag) {
        // Any flag other than OPEN or RENEW leaves the current image unchanged.
        if (flag == OPEN) {
            iv_bt.setBackgroundResource(R.mipmap.ic_blackcard_head_kaitong);
        } else if (flag == RENEW) {
            iv_bt.setBackgroundResource(R.mipmap.ic_blackcard_head_xufei);
        }
    }

    /**
     * 是否显示底部线
     *
     * @param flag
     */
    public void setBottomLine(boolean flag) {
        if (flag) {
            view_blackhead_bottom_line.setVisibility(VISIBLE);
        } else {
            view_blackhead_bottom_line.setVisibility(GONE);
        }
    }
    @Override
    public void onClick(View v) {
        long currentTime = Calendar.getInstance().getTimeInMillis();

        // The comparison is strictly greater. Accepted taps at 1000 and 2000 ms are exactly 1000
        // apart, so the second is dropped. A rejected tap does not move lastClickTime, so a tap at
        // 2001 ms passes.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            // 超过点击间隔后再将lastClickTime重置为当前点击时间
            lastClickTime = currentTime;
            if (getContext() != null) {
                if (type == BUYED_COURSE) {
                    UmengUtils.buyedCourseClickBlackCard(getContext());
                } else if (type == BUYED_LISTEN) {
                    UmengUtils.buyedListenClickBlackCard(getContext());
                } else if (type == COURSELIST) {
                    UmengUtils.courseListClickBalckCard(getContext());
                } else if (type == LISTENLIST) {
                    UmengUtils.listenListClickBalckCard(getContext());
                } else {
                    // MAIN_HOME and any unlisted type value fall through to this home-screen
                    // event.
                    UmengUtils.mainHomeClickBlackCard(getContext());
                }
                // Navigation runs only after the debounce and the context check pass, once per
                // accepted tap.
                BlackCardAdvActivity.goPage(getContext());
            }
        }
    }
}
