package com.framework.view.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.framework.view.dialog.DialogEventInterface.DownLoadEventInterface;

import org.xutils.common.util.DensityUtil;

/**
 * Offers the new version (arguments versionName, size, applog, upgrade). The host screen
 * implements DownLoadEventInterface: "立即更新" calls downLoad, "以后再说" closeUpdateDialog. A forced
 * update (upgrade 1) has no "later" button and can't be dismissed.
 */
public class VersionUpdateDialog extends BaseDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        final boolean forced = args.getInt("upgrade") == 1;
        setCancelable(!forced);
        final DownLoadEventInterface host = getActivity() instanceof DownLoadEventInterface
                ? (DownLoadEventInterface) getActivity() : null;

        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        int padding = DensityUtil.dip2px(20);
        layout.setPadding(padding, padding, padding, padding);
        layout.setMinimumWidth(DensityUtil.dip2px(280));

        TextView title = text("发现新版本 " + nonNull(args.getString("versionName")), 18, Color.BLACK);
        title.setGravity(Gravity.CENTER);
        layout.addView(title);
        if (!TextUtils.isEmpty(args.getString("size"))) {
            layout.addView(text("大小：" + args.getString("size"), 14, Color.DKGRAY));
        }
        layout.addView(text(nonNull(args.getString("applog")), 14, Color.DKGRAY));

        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setGravity(Gravity.CENTER);
        if (!forced) {
            Button later = button("以后再说", Color.LTGRAY, Color.BLACK);
            later.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (host != null) host.closeUpdateDialog();
                }
            });
            buttons.addView(later);
        }
        Button update = button("立即更新", Color.rgb(0xff, 0xa0, 0x00), Color.WHITE);
        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!forced) dismiss();
                if (host != null) host.downLoad();
            }
        });
        buttons.addView(update);
        layout.addView(buttons);
        mMainView = layout;
        return mMainView;
    }

    private TextView text(String value, int sp, int color) {
        TextView view = new TextView(getContext());
        view.setText(value);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        view.setPadding(0, 0, 0, DensityUtil.dip2px(12));
        return view;
    }

    private Button button(String label, int background, int color) {
        Button button = new Button(getContext());
        button.setText(label);
        button.setTextColor(color);
        button.setBackgroundColor(background);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        params.setMargins(DensityUtil.dip2px(6), 0, DensityUtil.dip2px(6), 0);
        button.setLayoutParams(params);
        return button;
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }
}
