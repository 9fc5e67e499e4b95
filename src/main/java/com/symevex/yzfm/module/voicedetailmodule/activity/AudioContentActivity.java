/*
 * Shows the written transcript of an audio item in a WebView, entered through an explicit intent
 * from goPageWithId or through a deep link whose query carries id, rId and rType. onCreate reads
 * those ids, builds the views and listeners, then calls getViewAudio. A successful response stores
 * the returned Audio in viewModel, sets the header title, and only then builds and loads the
 * transcript page URL. viewModel is the state that the share button, the poster action and the
 * comment action read. A failed request shows a 404 or network-error layout, and on older Android
 * a 404 page title posts an event that subscribeEvents turns into the same 404 layout.
 */
package com.symevex.yzfm.module.voicedetailmodule.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.framework.activity.ShareNewImage1Activity;
import com.framework.base.YZMagicUtils;
import com.framework.event.Net404Event;
import com.framework.http.Http;
import com.framework.http.impl.DefaultHttpCallback;
import com.framework.utils.DialogUtils;
import com.framework.utils.MySharedPreferencesMgr;
import com.framework.utils.ToastUtils;
import com.framework.utils.UmengUtils;
import com.framework.utils.Util;
import com.framework.view.web.ActionSelectListener;
import com.framework.view.web.CustomActionWebView;
import com.symevex.yzfm.R;
import com.symevex.yzfm.ServiceLogicUtils;
import com.symevex.yzfm.http.GetApi;
import com.symevex.yzfm.module.commentmodule.activity.CommentActivity;
import com.symevex.yzfm.module.common.model.CustomWebClient;
import com.symevex.yzfm.module.imagebrowse.view.ImageBrowseActivity;
import com.symevex.yzfm.resultmodel.ViewAudioResultModel;
import com.symevex.yzfm.view.ShareDialog1;
import com.albenex.fmplayer.RxBus;
import com.albenex.fmplayer.data.model.Audio;
import com.albenex.fmplayer.ui.main.MinPlayActivity;
import com.torvavex.annoation.MLinkRouter;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.x;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

@MLinkRouter(keys = "blackCard")
public class AudioContentActivity extends MinPlayActivity {

    private CustomActionWebView detail_showcontent;
    private LinearLayout layout_net_error;
    private LinearLayout layout_net_404;
    private TextView net_retry;
    private TextView btn_to_mainpage;
    /**
     * Read from the "useApi" extra only when the intent has no data URI, so a deep link leaves it
     * true.
     */
    private boolean useApi = true;      // 是否使用API接口

    private String audioTitle = "";
    private String audioContent = "";
    private String audioId = "";
    private String relationType = "";
    private String relattionId = "";
    /**
     * Stays null until the first getViewAudio response carrying a result; the share button and the
     * poster action check for null and show a toast instead.
     */
    private Audio viewModel;

    /**
     * Puts the ids under the same keys that getIntentData reads ("id", "rType", "rId") and sets
     * useApi to true, so the opened screen takes its ids from extras.
     */
    public static void goPageWithId(Context context, String audioId, String relationType,
                                    String relattionId) {
        Intent intent = new Intent(context, AudioContentActivity.class);
        intent.putExtra("id", audioId);
        intent.putExtra("rType", relationType);
        intent.putExtra("rId", relattionId);
        intent.putExtra("useApi", true);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showHeadLayout();
        setHead_title("文稿");
        setHeadRightIcon(R.mipmap.draft_share_icon);
        // The order matters: getIntentData fills the id fields before the getViewAudio call at the
        // end of onCreate, and initView assigns the view fields before any listener is attached to
        // them.
        getIntentData();
        initView();


        rightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewModel == null) {
                    showToast("请重试");
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("shareTitle", "可听APP | "+viewModel.getAudioName());
                    bundle.putString("shareSummary", viewModel.getSummary());
                    bundle.putString("shareImage", viewModel.getThumb());
                    // The "&type" + "=" split joins into "&type=". For example, audioId 42,
                    // columnId 7 and relattionId "9" give HTTP_URL +
                    // "shareAudio/audioId/42?audioId=42&type=7&rid=9&state=2". The rid comes from
                    // the intent, not from viewModel.
                    bundle.putString("shareUrl",
                            Http.HTTP_URL + "shareAudio/audioId/" + viewModel.getAudioId() + "?audioId=" + viewModel.getAudioId() + "&type"
                                    + "=" + viewModel.getColumnId() + "&rid=" + relattionId + "&state=2");
                    bundle.putString("relationId", relattionId);
                    bundle.putString("relationType", relationType);
                    bundle.putString("audioId", audioId);
                    ShareDialog1.newInstance(bundle).show(getSupportFragmentManager(), "audioContent");
                }
            }
        });

        // Retry repeats the request with the same ids, and a successful response replaces
        // viewModel and reloads the page.
        net_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 重新获取数据
                getViewAudio(audioId, relationType, relattionId);
            }
        });
        btn_to_mainpage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // setOnClickListener marks the view clickable even with a null listener, so taps on the
        // visible 404 layout are consumed and do not reach the views beneath it.
        layout_net_404.setOnClickListener(null);


        // These labels fill the selection menu. The listener compares the chosen title exactly
        // against "生成图片", and any other title copies the text, so renaming an entry means changing
        // that check too.
        List<String> operateList = new ArrayList<String>();
        operateList.add("复制文字");
        operateList.add("生成图片");
        detail_showcontent.setWebViewClient(new CustomWebClient(mContext, true, 0));
        detail_showcontent.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                LogUtil.e("webview title:" + title + " VERSION:" + Build.VERSION.SDK_INT);
                // The check runs only below API 23 (M). There, a title containing either marker
                // posts Net404Event, and subscribeEvents then shows the 404 layout. On newer
                // versions this callback only logs.
                if ((title.contains("404 Not Found") || title.contains("可听404")) && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    RxBus.getInstance().post(new Net404Event());
                }
            }
        });
        detail_showcontent.setActionList(operateList);
        detail_showcontent.getSettings().setBuiltInZoomControls(true);
        detail_showcontent.getSettings().setDisplayZoomControls(false);
        detail_showcontent.getSettings().setJavaScriptEnabled(true);
        detail_showcontent.getSettings().setDomStorageEnabled(true);
        detail_showcontent.getSettings().setJavaScriptEnabled(true);
        detail_showcontent.getSettings().setBlockNetworkImage(false);
        // setMixedContentMode exists only from API 21. Compatibility mode lets a secure page load
        // some insecure subresources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            detail_showcontent.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        detail_showcontent.linkJSInterface();
        detail_showcontent.setActionSelectListener(new ActionSelectListener() {
            @Override
            public void onClick(String title, String selectText) {
                // A poster is built only once viewModel is loaded; the selected text becomes the
                // poster body.
                if (title.equals("生成图片")) {
                    if (viewModel == null) {
                        showToast("分享失败:无分享内容");
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "content");
                        bundle.putString("audioName", "可听APP | "+viewModel.getAudioName());
                        bundle.putString("text", selectText);
                        // shareUrl and hbUrl use the same link as the toolbar share button, but
                        // without the "&state=2" parameter.
                        bundle.putString("shareUrl", Http.HTTP_URL + "shareAudio/audioId/" + viewModel.getAudioId() + "?audioId=" + viewModel.getAudioId() + "&type"
                                + "=" + viewModel.getColumnId() + "&rid=" + relattionId);
                        bundle.putString("hbTitle", "我制作了一张海报，点击链接阅读原文。");
                        bundle.putString("hbSummery", "");
                        bundle.putString("hbUrl", Http.HTTP_URL + "shareAudio/audioId/" + viewModel.getAudioId() + "?audioId=" + viewModel.getAudioId() + "&type"
                                + "=" + viewModel.getColumnId() + "&rid=" + relattionId);
                        bundle.putString("relationId", relattionId);
                        bundle.putString("relationType", relationType);
                        bundle.putString("audioId", audioId);
                        // fromTitle is added only when voliceListen is non-empty, so otherwise the
                        // receiving screen gets no such key.
                        if (Util.isNotEmpty(viewModel.voliceListen)) {
                            bundle.putString("fromTitle", viewModel.voliceListen);
                        }
                        ShareNewImage1Activity.goPage(mContext, bundle);
                    }
                } else {
                    copyText(selectText);
                }
            }

            @Override
            public void showImage(int index, String[] imgUrls) {
                if (Util.isNotEmpty(imgUrls)) {
                    LogUtil.e("showImage " + index + " " + imgUrls[0] + " " + imgUrls.length);
                    // The array is copied into a list because ImageBrowseActivity.startActivity
                    // takes an ArrayList; index is passed on unchanged.
                    ArrayList<String> imgList = new ArrayList<>(imgUrls.length);
                    for (int i = 0; i < imgUrls.length; i++) {
                        imgList.add(imgUrls[i]);
                    }
                    ImageBrowseActivity.startActivity(mContext, imgList, index);
                }
            }

            @Override
            public void comment() {
                // Nothing happens here when isLogin returns false. Otherwise CommentActivity
                // receives the relation type, the relation id and the audio id from the intent,
                // plus the title from viewModel.
                if (ServiceLogicUtils.isLogin(AudioContentActivity.this)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("type", relationType);
                    bundle.putString("id", relattionId);
                    bundle.putString("audioId", audioId);
                    bundle.putString("title", viewModel.getAudioName());
                    CommentActivity.goPage(AudioContentActivity.this, bundle);
                }
            }

            @Override
            public void thumb(String type, String id) {
                if (ServiceLogicUtils.isLogin(AudioContentActivity.this)) {
                    // The callback is a plain DefaultHttpCallback, so this screen does nothing
                    // with the response.
                    new GetApi().thumb(type, id, AudioContentActivity.this, new DefaultHttpCallback<>());
                }
            }
        });

        getViewAudio(audioId, relationType, relattionId);
    }

    /**
     * A data URI takes precedence over extras. For example, "...?id=42&rId=9&rType=2" sets audioId
     * "42", relattionId "9" and relationType "2". A missing query parameter leaves the field null.
     * Without a data URI, extras are read, and useApi defaults to true.
     */
    private void getIntentData() {
        if (getIntent() != null) {
            LogUtil.i("audioContent " + getIntent().getData() + " id:" + getIntent().getStringExtra("id"));
            if (getIntent().getData() != null) {
                String scheme = getIntent().getScheme();
                String host = getIntent().getData().getHost();
                LogUtil.i("audioContent scheme:" + scheme + " host:" + host + " id:" + getIntent().getData().getQueryParameter("id"));
                this.audioId = getIntent().getData().getQueryParameter("id");
                this.relattionId = getIntent().getData().getQueryParameter("rId");
                this.relationType = getIntent().getData().getQueryParameter("rType");
            } else {
                this.useApi = getIntent().getBooleanExtra("useApi", true);
                // With useApi false, only title and content are taken, and the three id fields
                // keep their empty-string defaults.
                if (!useApi) {
                    this.audioTitle = getIntent().getStringExtra("title");
                    this.audioContent = getIntent().getStringExtra("content");
                } else {
                    this.audioId = getIntent().getStringExtra("id");
                    this.relationType = getIntent().getStringExtra("rType");
                    this.relattionId = getIntent().getStringExtra("rId");
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mContext != null) {
            // The page-browse record is sent on every resume, keyed by the runtime class's simple
            // name.
            YZMagicUtils.pageBrowse(mContext, mContext.getClass().getSimpleName(), "", "", "文稿");
        }
    }

    private void initView() {
        // The ids below are looked up in the view returned by setPageView, which inflates
        // activity_audiocontent2.
        View childView = setPageView(R.layout.activity_audiocontent2);
        detail_showcontent = (CustomActionWebView) childView.findViewById(R.id.detail_showcontent);
        layout_net_error = (LinearLayout) childView.findViewById(R.id.layout_net_error);
        layout_net_404 = (LinearLayout) childView.findViewById(R.id.layout_net_404);
        net_retry = (TextView) childView.findViewById(R.id.net_retry);
        btn_to_mainpage = (TextView) childView.findViewById(R.id.btn_to_mainpage);
    }

    /**
     * Each path segment is passed through Uri.encode, which also escapes "/", so a value cannot
     * add path segments. The user id falls back to "0" when none is stored. For example, type "2",
     * rid "9", audioId "42" and uid "0" give HTTP_URL +
     * "/viewAudio/type/2/rid/9/audioId/42/systemType/Android/uid/0/show/1".
     */
    private void loadContentUrl() {
        String url;
        String typeSegment = Uri.encode(relationType);
        String ridSegment = Uri.encode(relattionId);
        String audioIdSegment = Uri.encode(audioId);
        String uidSegment = Uri.encode(MySharedPreferencesMgr.getString("sp_userid", "0"));
        // This reads the "comment" extra even on a deep link. When it is "1", the "#comment"
        // fragment is appended so the page opens at that anchor.
        if ("1".equals(getIntent().getStringExtra("comment"))) {
            url = String.format(Http.HTTP_URL + "/viewAudio/type/%s/rid/%s/audioId/%s/systemType/Android/uid/%s/show/1#comment",
                    typeSegment, ridSegment, audioIdSegment, uidSegment);
        } else {
            url = String.format(Http.HTTP_URL + "/viewAudio/type/%s/rid/%s/audioId/%s/systemType/Android/uid/%s/show/1",
                    typeSegment, ridSegment, audioIdSegment, uidSegment);
        }
        Log.i("AudioContent", "--- 270 Url:" + url);
        detail_showcontent.loadUrl(url);
    }

    private void getViewAudio(final String _audioId, String _type, String _relationId) {

        // The progress dialog opened here is closed in onFinish.
        DialogUtils.showProgressDialogWithMessage(mContext, "数据加载中");
        new GetApi().getViewAudio(mContext, _audioId, _type, _relationId, new DefaultHttpCallback<ViewAudioResultModel>() {
            @Override
            public void onSuccess(String content, ViewAudioResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                // Hiding the network-error layout here lets a successful retry clear it. The 404
                // layout is not hidden by this path.
                layout_net_error.setVisibility(View.GONE);
                // When the model or its result is null, viewModel keeps its earlier value and no
                // page is loaded.
                if (model != null && model.getResult() != null) {
                    viewModel = model.getResult();
                    audioTitle = viewModel.getAudioName();
                    audioContent = viewModel.getAudioContent();
                    // Header title rules: with voliceListen empty, or with relation type 1, the
                    // title is the fixed "可听 · 财经头条". Types 2, 3 and 5 append voliceListen. Any
                    // other type keeps the earlier title; for example, type 4 with voliceListen
                    // "X" leaves "文稿".
                    if (Util.isNotEmpty(viewModel.voliceListen)) {
                        if (viewModel.getRelationType() == 1) {
                            setHead_title("可听 · 财经头条");
                        } else if (viewModel.getRelationType() == 2) {
                            setHead_title("可听 · " + viewModel.voliceListen);
                        } else if (viewModel.getRelationType() == 3) {
                            setHead_title("可听 · " + viewModel.voliceListen);
                        } else if (viewModel.getRelationType() == 5) {
                            setHead_title("可听 · " + viewModel.voliceListen);
                        }
                    } else {
                        setHead_title("可听 · 财经头条");
                    }


                    // The page loads only after a successful response, so the WebView stays blank
                    // while the request is pending or has failed.
                    loadContentUrl();
                    UmengUtils.lookAudioPaper(AudioContentActivity.this, viewModel.getAudioName());
                }
            }

            @Override
            public void onFailure(Throwable error, String content, String url) {
                super.onFailure(error, content, url);
                layout_net_404.setVisibility(View.VISIBLE);
                // The button's click handler calls finish, so this label tells the user it leaves
                // the screen.
                btn_to_mainpage.setText("返回上一页");
            }

            @Override
            public void onNetWorkError(String url) {
                super.onNetWorkError(url);
                layout_net_error.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinish(String url) {
                super.onFinish(url);
                // Closes the dialog opened at the start of getViewAudio.
                DialogUtils.dismiss();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (detail_showcontent != null) {
            // Closes the custom selection menu and clears the selection, so neither is still
            // showing when the screen returns.
            detail_showcontent.dismissAction();
            detail_showcontent.setSelected(false);
        }
    }

    protected void copyText(String text) {
        // Uses the application context from x.app(), so copying does not depend on this Activity's
        // context.
        ClipboardManager cm = (ClipboardManager) x.app().getSystemService(Context.CLIPBOARD_SERVICE);
        // 创建普通字符型ClipData
        ClipData mClipData = ClipData.newPlainText("text", text);
        // 将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(mClipData);
        ToastUtils.getInstance().showToast("已复制到剪贴板");
    }


    @Override
    protected Subscription subscribeEvents() {
        // Every RxBus event passes through here and only Net404Event is acted on.
        // observeOn(mainThread) keeps the view changes on the UI thread, whichever thread posted
        // the event.
        return RxBus.getInstance().toObservable().observeOn(AndroidSchedulers.mainThread()).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object event) {
                if (event instanceof Net404Event) {
                    layout_net_404.setVisibility(View.VISIBLE);
                    btn_to_mainpage.setText("返回上一页");
                }
            }
        }).subscribe(RxBus.defaultSubscriber());
    }
}
