/*
 * Shows one audio entry's HTML detail and lets the user share it as a web link. onCreate reads
 * three ids from the launching intent. With a network, getAudioDetail fills name, audioContent and
 * image from the server response and renders the body. Offline, it reads them from a serialized
 * PlayInfo extra, but only when the static isNoNet flag is set. Tapping the share icon opens
 * ShareFragment, whose sendShare callback calls share. share builds the link from the same three
 * ids and uses the fields filled earlier as title, description and thumbnail.
 */
package com.symevex.yzfm.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.symevex.util.XActivityUtils;
import com.symevex.yzfm.R;
import com.symevex.yzfm.base.BaseActivity;
import com.symevex.yzfm.base.MyBaseProgressCallbackImpl;
import com.symevex.yzfm.bean.AudioDetailBean;
import com.symevex.yzfm.bean.PlayInfo;
import com.symevex.yzfm.fragment.ShareFragment;
import com.symevex.yzfm.http.YzfmHttpNetWork;
import com.symevex.yzfm.interf.CallBackValue;
import com.symevex.yzfm.utils.NetworkUtils;
import com.symevex.yzfm.utils.PermissionsChecker;
import com.symevex.yzfm.utils.ToastUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Description:音播详情草稿箱
 */
@ContentView(R.layout.activity_draft_layout)
public class DraftActivity extends BaseActivity{
    /*@属性*/
    @ViewInject(R.id.draft_webview)
    WebView draft_webview;
    @ViewInject(R.id.draft_txt)
    TextView draft_txt;
    @ViewInject(R.id.no_wifi_layout)
    RelativeLayout no_wifi_layout;//无wifi

    private static final int REQUEST_PERMISSION = 4;
    /**
     * Put in front of every HTML body before loading, so all of the text renders at 14px and
     * paragraphs render grey.
     */
    public static final String CSS_STYLE = "<style>* {font-size:14px;line-height:20px;}p {color:#999999;}</style>";
    /*变量*/
    String mAudioId,mRelationType,mRelationId,audioContent,image,name;
    PlayInfo playInfo;
    /**
     * Static, so its value lasts across instances of this activity. onCreate only checks it when
     * the device is offline.
     */
    public static boolean isNoNet=false;

    //所需的全部权限
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};
    private PermissionsChecker mPermissionsChecker; // 权限检测器
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPermissionsChecker = new PermissionsChecker(this);
        // These three extras identify the audio both for the detail request and in the share link,
        // so a missing extra shows up as "null" in that link.
        mAudioId = getIntent().getStringExtra("audioId");
        mRelationType = getIntent().getStringExtra("relationType");
        mRelationId = getIntent().getStringExtra("relationId");
        //判断有没有网络
        if(NetworkUtils.isNetworkAvailable(this)){
            getAudioDetail(mAudioId,mRelationType,mRelationId);
        }else {
            // Offline, the body is not rendered: the web view is hidden and the no-wifi layout is
            // shown. The title, summary and cover are still taken so that sharing keeps working.
            if(isNoNet){//判断保存的是否是从本地的音播跳转过来的
                playInfo=(PlayInfo)getIntent().getSerializableExtra("playInfo");
                name = playInfo.getTitle();
                audioContent = playInfo.getContent();
                draft_webview.setVisibility(View.GONE);
                no_wifi_layout.setVisibility(View.VISIBLE);
                image = playInfo.getCoverPath();
            }
        }

        //关闭长按复制功能
        draft_webview.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }
    /*网络请求*/
    public  void getAudioDetail(String audioId,String relationType,String relationId) {
        YzfmHttpNetWork.getViewAudio(this,audioId, relationType,relationId, new MyBaseProgressCallbackImpl<AudioDetailBean>(this,"") {
            @Override
            public void onSuccess(AudioDetailBean result) {
                super.onSuccess(result);
                if (result !=null) {
                    name = result.getData().getAudioName();
                    // The summary, not the body, becomes the share description. The body is only
                    // rendered below.
                    audioContent = result.getData().getSummary();
                    // An empty body shows the placeholder text in place of the web view. This call
                    // throws if getAudioContent returns null.
                    if(result.getData().getAudioContent().equalsIgnoreCase("")){
                        draft_txt.setVisibility(View.VISIBLE);
                        draft_webview.setVisibility(View.GONE);
                    }else {
                        draft_txt.setVisibility(View.GONE);
                        // about:blank as the base URL gives the injected HTML no real origin. The
                        // CSS_STYLE prefix applies the fixed font rules.
                        draft_webview.loadDataWithBaseURL("about:blank",CSS_STYLE+
                                result.getData().getAudioContent(), "text/html", "utf-8", null);
                    }
                    // Left null until a response arrives, so a share made before then passes a
                    // null thumbnail.
                    image = result.getData().getThumbnail();
                }
            }
        });
    }
    /*控件事件*/
    @Event(value={R.id.top_left_img,R.id.top_right_img},type = View.OnClickListener.class)
    private  void  Click(View view){
        // The left icon closes this screen through the shared activity stack. The right icon opens
        // the share dialog.
        switch (view.getId()){
            case R.id.top_left_img:
                XActivityUtils.getInstance().popActivity(this);
                break;
            case R.id.top_right_img:
                ShareFragment shareFragment =new ShareFragment();
                shareFragment.setCallBackValue(new CallBackValue() {
                    @Override
                    public void SendMessageValue(String strValue) {

                    }

                    @Override
                    public void SendTouzi(String strValue) {

                    }

                    @Override
                    public void SendBirthdayValue(String year, String month, String day) {

                    }

                    @Override
                    public void sendIcon(Bitmap bitmap) {

                    }

                    @Override
                    public void sendCapture(int type) {

                    }

                    @Override
                    public void sendShare(int type) {
                        // Maps the dialog's choice to a share platform: 1 and 2 are two targets on
                        // one messenger, 3 and 4 are two other services. Any other value shares
                        // nothing.
                        switch (type){
                            case 1://微信好友
                                share(SHARE_MEDIA.WEIXIN);
                                break;
                            case 2://微信朋友圈
                                share(SHARE_MEDIA.WEIXIN_CIRCLE);
                                break;
                            case 3://QQ
                                share(SHARE_MEDIA.QQ);
                                break;
                            case 4://微博
                                share(SHARE_MEDIA.SINA);
                                break;
                        }
                    }
                });
                shareFragment.show(getSupportFragmentManager(), "MyDialogment");
                break;
        }
    }
    /**
     * Turns a message code into a toast: 1 success, 2 failure, 3 cancelled. msg.obj is cast to the
     * platform but never read.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SHARE_MEDIA platform = (SHARE_MEDIA) msg.obj;
            if (msg.what == 1) {
                ToastUtil.makeText(DraftActivity.this, "分享成功");
            }
            if (msg.what == 2) {
                ToastUtil.makeText(DraftActivity.this, "分享失败");
            }
            if (msg.what == 3) {
                ToastUtil.makeText(DraftActivity.this, "分享取消");
            }
        }
    };
    /**
     * Receives the share SDK's result for the share started in share and reports each outcome with
     * a short toast.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(DraftActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(DraftActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
            // Only a non-null error is logged, under the tag "cc".
            if (t != null) {
                Log.w("cc", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

            Toast.makeText(DraftActivity.this, "分享取消", Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * 返回请求
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the permission screen reports a denial, this screen closes instead of staying
        // without storage access.
        switch (requestCode) {
            case REQUEST_PERMISSION:
                if (resultCode == PermissionsActivity.PERMISSIONS_DENIED) {
                    finish();
                }
                break;
        }
    }
    /**
     * 启动权限请求页面
     */
    private void startPermissionsActivity() {
        PermissionsActivity.startActivityForResult(this, REQUEST_PERMISSION, PERMISSIONS);
    }

    /**
     * 分享
     * @param shareMedia
     */
    public void share(SHARE_MEDIA shareMedia) {
        Log.w("cc","mAaudioId>>>"+mAudioId);
        Log.w("cc","mRelationType>>>"+mRelationType);
        Log.w("cc","mRelationId>>>"+mRelationId);
        UMWeb web = null;
        // Runtime permissions only exist from API 23 on. Older devices skip the check and share
        // directly in the else branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 缺少权限时, 进入权限配置页面
            if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
                startPermissionsActivity();
            }else {
                // The link is made by joining audio id, relation type and relation id into fixed
                // path segments.
                web = new UMWeb("http://share.example/shareAudio/audioId/"+ mAudioId+"/type/"+mRelationType+"/rid/"+mRelationId);
                // Html.fromHtml strips the markup from the summary, so the description is plain
                // text. A null summary becomes an empty description.
                web.setDescription(audioContent == null ? "" : Html.fromHtml(audioContent).toString());
                // image is whatever the detail request or the offline PlayInfo supplied.
                web.setThumb(new UMImage(this, image));
                web.setTitle(name);
                new ShareAction(this).setPlatform(shareMedia).withMedia(web).setCallback(umShareListener).share();
            }

        }else {
            web = new UMWeb("http://share.example/shareAudio/audioId/"+ mAudioId+"/type/"+mRelationType+"/rid/"+mRelationId);
            web.setDescription(audioContent == null ? "" : Html.fromHtml(audioContent).toString());
            web.setThumb(new UMImage(this, image));
            web.setTitle(name);
            new ShareAction(this).setPlatform(shareMedia).withMedia(web).setCallback(umShareListener).share();
        }

    }
}
