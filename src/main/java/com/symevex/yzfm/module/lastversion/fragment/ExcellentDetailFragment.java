/*
 * Shows a course's detail page in a WebView inside an observable scroll view, with a loading
 * dialog held in a static field. onActivityCreated casts the host to NewExcellentDetailActivity to
 * read voiceModel and voiceId, so the fragment only works inside that activity. It then configures
 * the WebView and loads the course URL built from Http.HTTP_URL and that id. The dialog closes
 * when the page reaches full progress or when the view is destroyed. subscribeEvents listens on
 * RxBus and scrolls back to the top on VoiceToTopEvent.
 */
package com.symevex.yzfm.module.lastversion.fragment;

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
import com.symevex.yzfm.bean.ExcellentCoursesDetailModel;
import com.symevex.yzfm.module.common.model.CustomWebClient;
import com.symevex.yzfm.module.lastversion.NewExcellentDetailActivity;
import com.albenex.fmplayer.RxBus;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

@ContentView(R.layout.fragment_voicedetail_detail)
public class ExcellentDetailFragment extends BaseFragment {

    @ViewInject(R.id.detail_showcontent)
    CustomActionWebView detail_showcontent;

    @ViewInject(R.id.nestscroll)
    ObservableScrollView nestscroll;
    //获取到传递的DetailModel ；
    ExcellentCoursesDetailModel voiceModel = null;
    /**
     * Shows the dialog only for a live, non-finishing Activity, so a null or non-Activity context
     * shows nothing. Any dialog already held in the static field is dismissed first, and the hint
     * text gets "..." appended. The cast to AnimationDrawable requires the loading image in the
     * layout to use an animation-list drawable.
     */
    public static void showProgressDialogWithMessage(Context context, String msg) {
        if (context != null && context instanceof Activity && !((Activity) context).isFinishing()) {
            dismiss();
            dialog = new Dialog(context, R.style.Theme_NoDim);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View mView = LayoutInflater.from(context).inflate(R.layout.app_loading_message_layout, null);
            TextView textView = (TextView)
                    mView.findViewById(R.id.app_progressbar_hint);
            textView.setText(msg + "...");
            ImageView iv_loading = (ImageView) mView.findViewById(R.id.iv_loading);
            AnimationDrawable d = (AnimationDrawable) iv_loading.getDrawable();
            d.start();
            dialog.setContentView(mView);
            dialog.setCanceledOnTouchOutside(false);
            dialog.dismiss();
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }
    /**
     * Static, so a single dialog reference is shared by every instance of this fragment.
     */
    private static Dialog dialog = null;

    /**
     * Clears the reference after dismissing, so repeated calls do nothing. Exceptions from dismiss
     * are caught and printed.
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
        showProgressDialogWithMessage(getActivity(),"");
        voiceModel = ((NewExcellentDetailActivity) getActivity()).voiceModel;//获取对应的详情Model
        detail_showcontent.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Full progress means the page has loaded, so the loading dialog is closed here.
                if (newProgress >= 100) {
                    dismiss();
                }
            }
        });
        detail_showcontent.setWebViewClient(new CustomWebClient(fragmentContext,true,false));
        detail_showcontent.getSettings().setBuiltInZoomControls(true);
        detail_showcontent.getSettings().setDisplayZoomControls(false);
        detail_showcontent.getSettings().setJavaScriptEnabled(true);
        detail_showcontent.getSettings().setDomStorageEnabled(true);
        //长按事件监听
        detail_showcontent.setOnLongClickListener(new View.OnLongClickListener() {
            // Returning true consumes the long press, so the WebView does not start its own
            // long-press handling.
            @Override
            public boolean onLongClick(View v) {
                // 返回值是true的时候控制去掉事件传递
                return true;
            }
        });

        detail_showcontent.getSettings().setJavaScriptEnabled(true);
        detail_showcontent.getSettings().setDomStorageEnabled(true);
        detail_showcontent.getSettings().setJavaScriptEnabled(true);
        detail_showcontent.getSettings().setDomStorageEnabled(true);
        detail_showcontent.getSettings().setJavaScriptEnabled(true);
        detail_showcontent.getSettings().setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Available only from API 21. Compatibility mode lets an https page load some http
            // resources, such as images.
            detail_showcontent.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        String url = Http.HTTP_URL + "viewCourse?courseId=" + ((NewExcellentDetailActivity) getActivity()).voiceId;
        detail_showcontent.loadUrl(url);
        Log.e("devtag", "url:" + url);
        nestscroll.setScrollViewListener(new IScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView observableScrollView, int x, int y, int oldX, int oldY) {
                LogUtil.w("onScrollChanged:" + y);

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both dialogs are closed: the one shared through DialogUtils and this class's own static
        // one.
        DialogUtils.dismiss();
        dismiss();
    }

    @Override
    protected Subscription subscribeEvents() {
        return RxBus.getInstance().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        // Events are ignored once the activity is gone or finishing, and only
                        // VoiceToTopEvent leads to any action.
                        if (getActivity() != null && !getActivity().isFinishing())

                            if (o instanceof VoiceToTopEvent) {
                                nestscroll.smoothScrollTo(0, 0);

                            }
                    }
                })
                .subscribe(RxBus.defaultSubscriber());
    }

}
