/*
 * Builds a shareable poster from intent extras and lets the user share it or save it as a picture.
 * The poster shows a source caption chosen by relationType, a dated "shared by" line from the
 * stored nickname, a title, body text and a QR code for shareUrl. Each share or save button turns
 * the poster layout (or, for type "app", a bundled picture) into a bitmap. The saveImageInLocal
 * task then writes that bitmap as a PNG in the cache directory and hands the file to the gallery,
 * to Weibo or to another platform. Share callbacks pass through mHandler, which shows a toast and
 * records the outcome with shareAdd.
 */
package com.framework.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.framework.R;
import com.framework.base.BaseActivity;
import com.framework.cache.CacheManager;
import com.framework.http.GetApiUtil;
import com.framework.utils.DialogUtils;
import com.framework.utils.MySharedPreferencesMgr;
import com.framework.utils.ToastUtils;
import com.framework.utils.Util;
import com.litesuits.common.utils.FileUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.xutils.common.util.DensityUtil;
import org.xutils.common.util.LogUtil;

public class ShareNewImage1Activity extends BaseActivity {
    private String type;//APP分享
    private String text;
    private String shareType = "1";
    private String audioName;
    private String shareUrl;
    private String nickName;
    private String relationType;
    private String relationId;
    private String keyId;
    TextView tv_share_title;// 课程
    TextView tv_share_name;// 标题
    TextView tv_share_content;// 内容
    TextView tv_usr_name;// 用户
    LinearLayout share_haibao;//海报
    LinearLayout layout_clipforshare;
    ImageView img_qr;//二维码
    RelativeLayout layout_frame;
    /**
     * Set to true before any share or save starts. Once true, the next onResume, such as returning
     * from the share client, deletes the temporary .fm1.png and finishes this activity.
     */
    private boolean canDismiss = false;

    /**
     * onCreate reads these extras from the bundle by key: "type", "text", "audioName", "shareUrl",
     * "hbTitle", "hbSummery", "hbUrl", "relationId", "relationType", "audioId" (kept as keyId) and
     * "fromTitle".
     */
    public static void goPage(Context context, Bundle bundle) {
        Intent intent = new Intent(context, ShareNewImage1Activity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature and the fullscreen flags are set before super.onCreate and
        // setContentView, because requestWindowFeature must run before any content is added.
        Window window = getWindow();
        requestWindowFeature(window.FEATURE_NO_TITLE);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            type = getIntent().getStringExtra("type");
            text = getIntent().getStringExtra("text");
            audioName = getIntent().getStringExtra("audioName");
            shareUrl = getIntent().getStringExtra("shareUrl");
            // getStringExtra returns null for a missing key, so these assignments can replace the
            // "" defaults declared at the bottom of the class with null.
            hbTitle = getIntent().getStringExtra("hbTitle");
            hbSummery = getIntent().getStringExtra("hbSummery");
            hbUrl = getIntent().getStringExtra("hbUrl");
            // The nickname comes from shared preferences, not the intent, and is "" when none is
            // stored.
            nickName = MySharedPreferencesMgr.getString("sp_nickname", "");
            relationId = getIntent().getStringExtra("relationId");
            relationType = getIntent().getStringExtra("relationType");
            keyId = getIntent().getStringExtra("audioId");
            fromTitle = getIntent().getStringExtra("fromTitle");
        }
        setContentView(R.layout.activity_share_new_img1);
        initView();
        getSwipeBackLayout().setEnableGesture(false);
    }

    private void initView() {
        // A progress dialog covers the poster while it is built. The runnable posted on
        // layout_frame closes it 500 ms later.
        DialogUtils.showProgressDialogWithMessage(mContext, "");
        tv_usr_name = (TextView) findViewById(R.id.tv_usr_name);
        // The date is formatted, split and parsed back to integers so that leading zeros drop,
        // e.g. a month part "03" becomes 3 in the text.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String strNow = format.format(new java.util.Date()).toString();
        String[] dateParts = strNow.split("-");
        Integer year = Integer.parseInt(dateParts[0]);
        Integer month = Integer.parseInt(dateParts[1]);
        Integer days = Integer.parseInt(dateParts[2]);
        if (TextUtils.isEmpty(MySharedPreferencesMgr.getString("sp_nickname", ""))) {
            tv_usr_name.setText("我分享于" + year + "年" + month + "月" + days + "日");
        } else {
            tv_usr_name.setText(MySharedPreferencesMgr.getString("sp_nickname", "") + "分享于" + year + "年" + month + "月" + days + "日");
        }
        tv_share_title = (TextView) findViewById(R.id.tv_share_title);
        // relationType "1" and "2" get fixed captions, while "3" and "5" put fromTitle inside the
        // brackets. Any other value, including null, hides the caption.
        if ("1".equals(relationType)) {
            tv_share_title.setText("引自《可听 · 财经头条》");
            tv_share_title.setVisibility(View.VISIBLE);
        } else if ("2".equals(relationType)) {
            tv_share_title.setText("引自《可听 · 听书》");
            tv_share_title.setVisibility(View.VISIBLE);
        } else if ("3".equals(relationType)) {
            tv_share_title.setText("引自《可听 · " + fromTitle + "》");
            tv_share_title.setVisibility(View.VISIBLE);
        } else if("5".equals(relationType)){
            tv_share_title.setText("引自《可听 · " + fromTitle + "》");
            tv_share_title.setVisibility(View.VISIBLE);
        }else {
            tv_share_title.setVisibility(View.GONE);
        }
        layout_clipforshare = (LinearLayout) findViewById(R.id.layout_clipforshare);
        // For type "app" the shared picture is a fixed resource decoded once here. Every click
        // handler then skips rendering the layout, so the poster view itself is never shared.
        if (Util.isNotEmpty(type) && type.equals("app")) {
            shareBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.app_share2);
        }

        tv_share_name = (TextView) findViewById(R.id.tv_share_name);
        tv_share_name.setText(audioName);

        tv_share_content = (TextView) findViewById(R.id.tv_share_content);
        if (!TextUtils.isEmpty(text)) {
            tv_share_content.setText(text);
        }
        img_qr = (ImageView) findViewById(R.id.img_qr);
        // The QR code encodes shareUrl at 72 dp converted to pixels, with the logo resource passed
        // in. If the result is null, the image view keeps whatever the layout gives it.
        Bitmap bitmp = Util.createQRImage(shareUrl, DensityUtil.dip2px(72), BitmapFactory.decodeResource(getResources(), R.mipmap.logo));

        if (bitmp != null) {
            img_qr.setImageBitmap(bitmp);
        }
        layout_frame = (RelativeLayout) findViewById(R.id.layout_frame);
        layout_frame.postDelayed(new Runnable() {
            @Override
            public void run() {
                DialogUtils.dismiss();
            }
        }, 500);


        findViewById(R.id.btnWeiXin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareContent(SHARE_MEDIA.WEIXIN);
            }
        });
        findViewById(R.id.btnPengYouQuan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareContent(SHARE_MEDIA.WEIXIN_CIRCLE);
            }
        });
        findViewById(R.id.btnSina).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Weibo does not go through shareContent, so no install check runs for it. Its
                // file uses the same name .fm1.png as the other platforms, and onPostExecute sends
                // SINA to shareToWeibo.
                canDismiss = true;
                // With type "app" shareBitmap already holds the app picture decoded in initView.
                if (!(Util.isNotEmpty(type) && type.equals("app"))) {
                    shareBitmap = Util.loadBitmapFromView(layout_clipforshare);
                }
                new saveImageInLocal(".fm1.png", false, SHARE_MEDIA.SINA).execute(shareBitmap);
            }
        });
        findViewById(R.id.share_QQ).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareContent(SHARE_MEDIA.QQ);
            }
        });
        findViewById(R.id.tevCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.share_savephoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                canDismiss = true;
                if (!(Util.isNotEmpty(type) && type.equals("app"))) {
                    shareBitmap = Util.loadBitmapFromView(layout_clipforshare);
                }
                // The timestamped name keeps earlier saves from being overwritten, and onResume
                // does not delete them because it only removes .fm1.png. With isInsert set to
                // true, the task shows a toast and asks the gallery to scan the file instead of
                // sharing it.
                new saveImageInLocal("fm_" + System.currentTimeMillis() + ".png", true, null).execute(shareBitmap);
            }
        });


    }

    /**
     * Shared between the click handlers and the save task. It holds either the app picture from
     * initView or the latest snapshot of layout_clipforshare.
     */
    Bitmap shareBitmap;//分享图片

    @Override
    protected void onResume() {
        super.onResume();
        // Closes any progress dialog left open by the save task or the share start callback when
        // the user comes back to this screen.
        DialogUtils.dismiss();
        if (canDismiss) {
            try {
                // The path joins the cache directory with "/.fm1.png", which is the name
                // saveImageToGallery writes for shares.
                File deletefile = new File(CacheManager.getCacheDir() + "/.fm1.png");
                FileUtil.deleteFile(deletefile);
            } catch (Exception e) {
                e.printStackTrace();
            }
            finish();
        }
    }

    /**
     * The field shareType stays "1" here, and that is what every
     * share record sends.
     */
    private void shareContent(final SHARE_MEDIA platform) {
        canDismiss = true;
        // When the client is missing, the method returns before rendering anything. canDismiss is
        // already true, though, so the next onResume still closes the screen.
        if (!UMShareAPI.get(getBaseContext()).isInstall(this, platform)) {
            ToastUtils.getInstance().showToast("请确认已安装此客户端");
            return;
        }
        //生成完整BITMAP
        if (!(Util.isNotEmpty(type) && type.equals("app"))) {
            shareBitmap = Util.loadBitmapFromView(layout_clipforshare);
        }
        new saveImageInLocal(".fm1.png", false, platform).execute(shareBitmap);
    }

    /**
     * 分享三方
     *
     * @param filePath
     * @param platform
     */
    private void shareToThird(String filePath, SHARE_MEDIA platform) {
        // new File(null) throws NullPointerException, so a null path from a failed save ends here
        // with no share and a failure message.
        try {
            File shareFile = new File(filePath);
            // The same file serves as both the full image and its thumbnail.
            UMImage img = new UMImage(mContext, shareFile);
            UMImage thumb = new UMImage(mContext, shareFile);
            img.setThumb(thumb);
            new ShareAction(ShareNewImage1Activity.this)
                    .setPlatform(platform)//传入平台
                    .withMedia(img)
                    .setCallback(umShareListener)//回调监听器
                    .share();
        } catch (NullPointerException e) {
            ToastUtils.getInstance().showToast("分享失败");
        }
    }

    /**
     * Every result callback forwards the platform to mHandler with a what code: 1 for success, 2
     * for error and 3 for cancel. The toast and the record are then produced by handleMessage.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            //分享开始的回调
            DialogUtils.showProgressDialogWithMessage(mContext, "");
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            mHandler.sendMessage(mHandler.obtainMessage(1, platform));
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            mHandler.sendMessage(mHandler.obtainMessage(2, platform));
            if (t != null) {
                LogUtil.i("throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            mHandler.sendMessage(mHandler.obtainMessage(3, platform));
        }
    };

    /**
     * Each message first dismisses the dialog opened in onStart. Code 1 records shareSuccess "1",
     * while codes 2 and 3 both record "0". Every record carries shareType, which stays "1".
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DialogUtils.dismiss();
            if (msg.what == 1) {
                ToastUtils.getInstance().showToast("分享成功");
                shareAdd(nickName, relationType, relationId, keyId, shareType, "1", (SHARE_MEDIA) msg.obj);
            }
            if (msg.what == 2) {
                ToastUtils.getInstance().showToast("分享失败");
                shareAdd(nickName, relationType, relationId, keyId, shareType, "0", (SHARE_MEDIA) msg.obj);
            }
            if (msg.what == 3) {
                ToastUtils.getInstance().showToast("分享取消");
                shareAdd(nickName, relationType, relationId, keyId, shareType, "0", (SHARE_MEDIA) msg.obj);
            }
        }
    };

    /**
     * saveName is the file name inside the cache directory. isInsert separates saving to the
     * gallery from sharing, and share_media is the target platform, null when saving. Only the
     * first bitmap passed to execute is used.
     */
    class saveImageInLocal extends AsyncTask<Bitmap, Void, String> {

        String saveName;
        boolean isInsert;
        SHARE_MEDIA share_media;

        public saveImageInLocal(String saveName, boolean isInsert, SHARE_MEDIA share_media) {
            this.saveName = saveName;
            this.isInsert = isInsert;
            this.share_media = share_media;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            DialogUtils.showProgressDialogWithMessage(mContext, "");
        }

        @Override
        protected String doInBackground(Bitmap... bitmaps) {
            // This runs off the main thread and returns the absolute path, or null when the bitmap
            // is null or writing fails.
            return saveImageToGallery(mContext, bitmaps[0], saveName, isInsert);
        }

        @Override
        protected void onPostExecute(String s) {
            DialogUtils.dismiss();
            if (mContext != null) {
                if (isInsert) {
                    if (Util.isNotEmpty(s)) {
                        ToastUtils.getInstance().showToast("已保存到本地相册");
                    } else {
                        ToastUtils.getInstance().showToast("保存失败,请重试");
                    }
                } else {
                    if (share_media == SHARE_MEDIA.SINA) {
                        // A null path still reaches shareToWeibo, which falls back to the
                        // share_forwb resource. shareToThird instead ends in the failure toast.
                        shareToWeibo(s, hbTitle, hbSummery);
                    } else {
                        shareToThird(s, share_media);
                    }
                }
            }
        }
    }

    /**
     * 分享微博
     *
     * @param filePath
     * @param shareTitle
     * @param shareSummery
     */
    private void shareToWeibo(String filePath, String shareTitle, String shareSummery) {
        UMImage img;
        if (Util.isNotEmpty(filePath)) {
            File shareFile = new File(filePath);
            img = new UMImage(mContext, shareFile);
        } else {
            img = new UMImage(mContext, R.mipmap.share_forwb);
        }
        // For example, title "T", summary "S" and hbUrl "u" give "T\nS\n分享自@可听 u". An empty
        // summary drops its line, and an empty hbUrl leaves the text ending after the mention.
        String shareLinkStr = "";
        //新浪微博 拼装title+url
        shareLinkStr += shareTitle;
        shareLinkStr += (Util.isEmpty(shareSummery) ? "" : ("\n" + shareSummery));
        shareLinkStr += "\n分享自@可听 ";
        shareLinkStr += (Util.isEmpty(hbUrl) ? "" : hbUrl);

        new ShareAction(ShareNewImage1Activity.this).setPlatform(SHARE_MEDIA.SINA)
                .withText(shareLinkStr)
                .withMedia(img)
                .setCallback(umShareListener).share();
    }

    //保存图片
    public String saveImageToGallery(Context context, Bitmap bitmap, String picName, boolean isInsert) {
        // A null bitmap returns null without touching the disk. Callers turn that into a failure
        // toast or a fallback image.
        if (bitmap == null) {
            return null;
        }
        File appDir = CacheManager.getCacheDir();
        // mkdir creates only the last directory level, and its result is not checked. If it fails,
        // the stream constructor below throws FileNotFoundException, which returns null.
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        File file = new File(appDir, picName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // Both branches write lossless PNG. PNG ignores the quality value of 100.
            if ((Util.isNotEmpty(type) && type.equals("app"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);

            } else {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            }
            // The nested finally closes the stream even when flush throws. That IOException is
            // then caught below and the method returns null.
            try {
                fos.flush();
            } finally {
                fos.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        // 最后通知图库更新
        if (isInsert) {
            // Only gallery saves are broadcast to the media scanner, so the temporary share file
            // never appears in the gallery.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        }
        return file.getAbsolutePath();
    }

    private String hbUrl = "";
    private String hbTitle = "";
    private String hbSummery = "";
    private String fromTitle = "";

    /**
     * 记录分享结果
     *
     * @param nickName     昵称
     * @param relationType 关联类型
     * @param relationId   关联编号
     * @param keyId        音频编号
     * @param shareType    分享类型
     * @param shareSuccess 是否成功
     * @param channel      渠道
     */
    private void shareAdd(String nickName, String relationType, String relationId, String keyId, String shareType, String shareSuccess, SHARE_MEDIA channel
    ) {
        // Empty values fall back to defaults before sending: nickName becomes "游客", and the ids
        // and types become "0".
        if (Util.isEmpty(nickName)) {
            nickName = "游客";
        }
        if (Util.isEmpty(relationId)) {
            relationId = "0";
        }
        if (Util.isEmpty(relationType)) {
            relationType = "0";
        }
        if (Util.isEmpty(keyId)) {
            keyId = "0";
        }
        if (Util.isEmpty(shareType)) {
            shareType = "0";
        }
        // Any platform other than the four listed, or null, is sent as channel "0". For example,
        // WEIXIN_CIRCLE maps to "2".
        String shareChannel = "0";
        //渠道 1微信 2朋友圈 3QQ 4微博
        if (channel == SHARE_MEDIA.QQ) {
            shareChannel = "3";
        } else if (channel == SHARE_MEDIA.WEIXIN) {
            shareChannel = "1";
        } else if (channel == SHARE_MEDIA.WEIXIN_CIRCLE) {
            shareChannel = "2";
        } else if (channel == SHARE_MEDIA.SINA) {
            shareChannel = "4";
        }
        Map<String, String> param = new ArrayMap<>();
        param.put("nickName", nickName);
        param.put("relationType", relationType);
        param.put("relationId", relationId);
        param.put("keyId", keyId);
        param.put("shareType", shareType);
        param.put("shareSuccess", shareSuccess);
        param.put("shareChannel", shareChannel);
        // The record is posted to "shareAdd" with null as the last argument, and nothing here
        // looks at the response.
        new GetApiUtil().post(mContext, "shareAdd", param, null);
    }
}
