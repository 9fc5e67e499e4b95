/*
 * Shows a voice detail web page inside a scroll view, with a loading dialog covering it until the
 * page finishes. onActivityCreated opens the dialog, reads voiceModel and voiceId from the hosting
 * NewVoiceDetailActivity, configures the WebView and loads a URL built from Http.HTTP_URL and the
 * voice id; the chrome client closes the dialog once progress reaches 100. The dialog lives in a
 * static field shared by every instance, so showProgressDialogWithMessage and dismiss always act
 * on a single dialog. Bus events are handled on the main thread, where a VoiceToTopEvent scrolls
 * the content back to the top.
 */
package com.symevex.yzfm.module.voicedetailmodule.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.framework.base.BaseFragment;
import com.framework.event.VoiceToTopEvent;
import com.framework.http.Http;
import com.framework.listener.IScrollViewListener;
import com.framework.utils.DialogUtils;
import com.framework.view.ObservableScrollView;
import com.framework.view.web.CustomActionWebView;
import com.symevex.yzfm.R;
import com.symevex.yzfm.bean.ListenVoiceModel;
import com.symevex.yzfm.module.common.model.CustomWebClient;
import com.symevex.yzfm.module.lastversion.NewVoiceDetailActivity;
import com.albenex.fmplayer.RxBus;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 专辑详情
 */
@ContentView(R.layout.fragment_voicedetail_detail)
public class VoiceDetailFragment extends BaseFragment {
    @ViewInject(R.id.detail_showcontent)//声音简介
            CustomActionWebView detail_showcontent;
    @ViewInject(R.id.nestscroll)
    ObservableScrollView nestscroll;
    ListenVoiceModel voiceModel = null;
    /**
     * Static, so it is shared across instances; each new dialog is created only after dismiss()
     * has cleared the previous one, and the field is null again after dismissal.
     */
    private static Dialog dialog = null;


    /**
     * Does nothing unless context is an Activity that is not finishing, since a dialog needs a
     * live window. The message gets "..." appended, so an empty message shows only the dots. The
     * loading image in the layout must hold an AnimationDrawable, or the cast throws.
     */
    public static void showProgressDialogWithMessage(Context context, String message) {
        if ((context != null) && (context instanceof Activity) && (!((Activity) context).isFinishing())) {
            // Closes any dialog left from an earlier call so that only one is ever tracked.
            VoiceDetailFragment.dismiss();
            dialog = new Dialog(context, R.style.Theme_NoDim);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View mView = LayoutInflater.from(context).inflate(R.layout.app_loading_message_layout, null);
            TextView textView = (TextView) mView.findViewById(R.id.app_progressbar_hint);
            textView.setText(message + "...");
            ImageView iv_loading = (ImageView) mView.findViewById(R.id.iv_loading);
            AnimationDrawable drawable = (AnimationDrawable) iv_loading.getDrawable();
            drawable.start();
            dialog.setContentView(mView);
            dialog.setCanceledOnTouchOutside(false);
            dialog.dismiss();
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    /**
     * Once the field is null further calls do nothing; any exception from dismissing is printed
     * and swallowed, so callers never see it.
     */
    public static void dismiss() {
        try {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Opened before the page starts loading; the chrome client closes it at full progress, and
        // onDestroyView closes it if the page never gets there.
        showProgressDialogWithMessage(getActivity(), "");

        // The host must be a NewVoiceDetailActivity; any other host makes this cast throw
        // ClassCastException, and the same cast is used again to build the URL.
        voiceModel = ((NewVoiceDetailActivity) getActivity()).voiceModel;

        detail_showcontent.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress >= 100)
                    dismiss();
            }

        });
        detail_showcontent.setWebViewClient(new CustomWebClient(fragmentContext, true, false));
        detail_showcontent.getSettings().setBuiltInZoomControls(true);
        detail_showcontent.getSettings().setDisplayZoomControls(false);
        detail_showcontent.getSettings().setJavaScriptEnabled(true);
        detail_showcontent.getSettings().setDomStorageEnabled(true);
        detail_showcontent.getSettings().setJavaScriptEnabled(true);
        detail_showcontent.getSettings().setDomStorageEnabled(true);
        detail_showcontent.getSettings().setJavaScriptEnabled(true);
        detail_showcontent.getSettings().setBlockNetworkImage(false);
        // Mixed content mode exists only from API 21, so the call is guarded by the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            detail_showcontent.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // Returning true consumes every long press, so the WebView's default long-press handling
        // does not run.
        detail_showcontent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });
        // voiceId is read from the activity at this point, so it must already be set when the
        // fragment's activity is created.
        String url = Http.HTTP_URL + "viewVoice/voiceId/" + ((NewVoiceDetailActivity) getActivity()).voiceId;
        detail_showcontent.loadUrl(url);
        Log.e("gacmy", "url:" + url);
        nestscroll.setScrollViewListener(new IScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                LogUtil.w("onScrollChanged:" + y);
            }
        });

    }

    @Override
    public void onDestroyView() {
        // Closes both the DialogUtils dialog and this class's static dialog, so neither is left
        // showing once the view is gone.
        super.onDestroyView();
        DialogUtils.dismiss();
        dismiss();
    }

    @Override
    protected Subscription subscribeEvents() {
        // Events are observed on the main thread because the handler scrolls a view; the
        // subscription itself is handed to the base fragment.
        return RxBus.getInstance().toObservable()
                .observeOn(AndroidSchedulers.mainThread())

                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        // Events arriving while the activity is gone or finishing are dropped, and
                        // every event type other than VoiceToTopEvent is ignored.
                        if (getActivity() == null || getActivity().isFinishing())
                            return;
                        if (o instanceof VoiceToTopEvent) {
                            nestscroll.smoothScrollTo(0, 0);
                        }

                    }
                })
                .subscribe(RxBus.defaultSubscriber());
    }
}
