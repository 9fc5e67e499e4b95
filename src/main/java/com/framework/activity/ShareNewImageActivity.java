/*
 * Builds a shareable picture card for an audio item and either sends it to a social platform or
 * saves it to the gallery. onCreate reads the item's details from the launching Intent, and
 * initView fills the card from those details plus the stored nickname and icon, then wires the
 * buttons. Each click captures the card view as a bitmap, or uses a bundled picture when type is
 * "app". saveImageInLocal writes that bitmap as a PNG into the cache directory off the main
 * thread, then hands the path to a UMeng share call or announces it to the media scanner. The
 * share listener forwards each outcome to mHandler, which shows a toast and posts a shareAdd
 * record, and once a click has set canDismiss, onResume removes the temporary file and closes the
 * screen.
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

import org.xutils.common.util.DensityUtil;
import org.xutils.common.util.LogUtil;

/**
 * 描述:分享
 */

public class ShareNewImageActivity extends BaseActivity {

    ImageView iv_share_head;
    TextView tv_usr_name;
    TextView tv_share_title;
    LinearLayout layout_clipforshare;
    TextView tv_share_name;
    TextView tv_share_content;
    ImageView img_qr;
    RelativeLayout layout_frame;
    /**
     * Picture handed to saveImageInLocal. For type "app" it is set once in initView; otherwise it
     * is recaptured from layout_clipforshare on every share or save click.
     */
    Bitmap shareBitmap;
    /**
     * Sent as shareType in every shareAdd record, and nothing shown here changes it from "1".
     */
    private String shareType = "1";
    /**
     * Filled from the "audioId" extra, not from an extra named keyId.
     */
    private String keyId;
    private String nickName;
    private String relationType;
    private String relationId;
    private String audioName;
    private String text;
    private String shareUrl;
    private String type;
    LinearLayout share_haibao;
    /**
     * Runs share outcomes on the main thread, with the platform in msg.obj: what 1 is success, 2
     * is failure and 3 is cancel. Each outcome dismisses the progress dialog, shows a toast and
     * records the attempt. Only success sends shareSuccess "1"; failure and cancel both send "0".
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
     * Link appended to the Weibo text; an empty value adds nothing.
     */
    private String hbUrl = "";
    /**
     * hbTitle and hbSummery are used only to build the Weibo text.
     */
    private String hbTitle = "";
    private String hbSummery = "";
    private String fromTitle = "";


    public ShareNewImageActivity() {
    }

    /**
     * Starts this screen with the caller's bundle. onCreate reads type, text, audioName, shareUrl,
     * hbTitle, hbSummery, hbUrl, relationId, relationType, audioId and fromTitle from it, and any
     * missing key leaves its field null.
     */
    public static void goPage(Context context, Bundle bundle) {
        Intent intent = new Intent(context, ShareNewImageActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    protected void onCreate(Bundle savedInstanceState) {

        Window win = this.getWindow();
        // The title bar must be removed and full screen set before super.onCreate and
        // setContentView, since Android rejects requestWindowFeature once content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        win.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        if (getIntent() != null) {
            type = getIntent().getStringExtra("type");
            text = getIntent().getStringExtra("text");
            audioName = getIntent().getStringExtra("audioName");
            shareUrl = getIntent().getStringExtra("shareUrl");
            hbTitle = getIntent().getStringExtra("hbTitle");
            hbSummery = getIntent().getStringExtra("hbSummery");

            hbUrl = getIntent().getStringExtra("hbUrl");

            // The nickname comes from shared preferences, not the Intent. If it is empty, shareAdd
            // replaces it with a guest name.
            nickName = MySharedPreferencesMgr.getString("sp_nickname", "");
            relationId = getIntent().getStringExtra("relationId");
            relationType = getIntent().getStringExtra("relationType");
            keyId = getIntent().getStringExtra("audioId");
            fromTitle = getIntent().getStringExtra("fromTitle");
        }

        setContentView(R.layout.activity_share_new_img);
        initView();
        getSwipeBackLayout().setEnableGesture(false);//关闭右滑
    }


    private void initView() {
        // This progress dialog is closed by the 500 ms postDelayed further down.
        DialogUtils.showProgressDialogWithMessage(mContext, "");
        iv_share_head = (ImageView) findViewById(R.id.iv_share_head);
        tv_usr_name = (TextView) findViewById(R.id.tv_usr_name);
        // The header shows the stored nickname followed by a "share" suffix, or a generic caption
        // when no nickname is stored.
        if (TextUtils.isEmpty(MySharedPreferencesMgr.getString("sp_nickname", ""))) {
            tv_usr_name.setText("我的分享");
        } else {
            tv_usr_name.setText(MySharedPreferencesMgr.getString("sp_nickname", "") + "的分享");
        }

        // The stored icon URL is loaded asynchronously by ImageLoader; without one, the bundled
        // logo is shown.
        if (TextUtils.isEmpty(MySharedPreferencesMgr.getString("sp_icon", ""))) {
            iv_share_head.setImageResource(R.mipmap.yindao_logo);
        } else {
            ImageLoader.getInstance().displayImage(MySharedPreferencesMgr.getString("sp_icon", ""), iv_share_head);
        }


        tv_share_title = (TextView) findViewById(R.id.tv_share_title);
        // relationType picks the source caption: 1 and 2 use fixed section names, 3 and 5 insert
        // fromTitle, and any other value hides the caption.
        if (relationType.equals("1")) {//财经头条
            tv_share_title.setText("引自《可听 · 财经头条》");
            tv_share_title.setVisibility(View.VISIBLE);
        } else if (relationType.equals("2")) {
            tv_share_title.setText("引自《可听 · 听书》");
            tv_share_title.setVisibility(View.VISIBLE);
        } else if (relationType.equals("3")) {
            tv_share_title.setText("引自《可听 · " + fromTitle + "》");
            tv_share_title.setVisibility(View.VISIBLE);
        } else if (relationType.equals("5")) {
            tv_share_title.setText("引自《可听 · " + fromTitle + "》");
            tv_share_title.setVisibility(View.VISIBLE);
        } else {
            tv_share_title.setVisibility(View.GONE);
        }


        layout_clipforshare = (LinearLayout) findViewById(R.id.layout_clipforshare);
        // For type "app" the shared picture is a bundled image decoded once here, so the card view
        // below is shown but never captured.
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
        // Draws a QR code of shareUrl at 72 dp converted to pixels. If createQRImage1 returns
        // null, the view keeps whatever image its layout gives it.
        Bitmap b = Util.createQRImage1(shareUrl, DensityUtil.dip2px(72), null);
        if (null != b) {
            img_qr.setImageBitmap(b);
        }

        layout_frame = (RelativeLayout) findViewById(R.id.layout_frame);




        // Closes the progress dialog opened at the start of initView 500 ms after this post.
        layout_frame.postDelayed(new Runnable() {
            @Override
            public void run() {
                DialogUtils.dismiss();
            }
        },500);


        findViewById(R.id.btnWeiXin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareContent(SHARE_MEDIA.WEIXIN);
            }
        });
        findViewById(R.id.btnPengYouQuan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareContent(SHARE_MEDIA.WEIXIN_CIRCLE);
            }
        });

        // Unlike shareContent, the Weibo button does not check that the client is installed before
        // saving and sharing.
        findViewById(R.id.btnSina).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                canDismiss = true;
                // For type "app" the view is not captured; shareBitmap already holds the app
                // picture decoded in initView.
                if (Util.isNotEmpty(type) && type.equals("app")) {
                } else {
                    shareBitmap = Util.loadBitmapFromView(layout_clipforshare);
                }
                // Every share reuses the fixed name .fm1.png, so each one overwrites the previous
                // temporary file; onResume deletes it afterwards.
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
                if (Util.isNotEmpty(type) && type.equals("app")) {
                } else {
                    shareBitmap = Util.loadBitmapFromView(layout_clipforshare);
                }
                // A save uses a timestamped name (fm_ followed by the current milliseconds), so
                // each saved picture is a new file. isInsert true makes the task show a toast and
                // trigger a media scan instead of sharing.
                new saveImageInLocal("fm_" + System.currentTimeMillis() + ".png", true, null).execute(shareBitmap);

            }
        });

    }

    /**
     * Set by every share or save click. Once set, the next onResume deletes the temporary file and
     * finishes the activity, so the screen closes when the user comes back to it.
     */
    private boolean canDismiss = false;

    @Override
    protected void onResume() {
        super.onResume();
        // Closes any progress dialog left open by saveImageInLocal or by the share listener's
        // onStart.
        DialogUtils.dismiss();
        if (canDismiss) {
            //删除临时文件
            try {
                // Only the shared temporary file is deleted; pictures saved under fm_ names are
                // kept.
                File f = new File(CacheManager.getCacheDir() + "/" + ".fm1.png");
                FileUtil.deleteFile(f);
            } catch (Exception e) {
                e.printStackTrace();
            }

            finish();
        }

    }


    private void shareContent(SHARE_MEDIA platform) {
        // canDismiss is set even when the client turns out to be missing, so the next onResume
        // still closes the screen.
        canDismiss = true;
        boolean installed = UMShareAPI.get(getBaseContext()).isInstall(ShareNewImageActivity.this, platform);

        if (!installed) {
            ToastUtils.getInstance().showToast("请确认已安装此客户端");

        } else {
            if (Util.isNotEmpty(type) && type.equals("app")) {
            } else {
                shareBitmap = Util.loadBitmapFromView(layout_clipforshare);
            }
            new saveImageInLocal(".fm1.png", false, platform).execute(shareBitmap);
        }


    }


    /**
     * A null path (a failed save) makes new File throw NullPointerException. It is caught, so
     * nothing is shared and the failure is reported through mHandler.
     */
    private void  shareToThird(String path, SHARE_MEDIA share_media) {
        try {
            File file = new File(path);
            UMImage umImage = new UMImage(mContext, file);
            // The same file serves as both the image and its thumbnail.
            umImage.setThumb(new UMImage(mContext, file));
            // The outcome arrives later through umShareListener, which relays it to mHandler.
            new ShareAction(this).setPlatform(share_media).withMedia(umImage).setCallback(umShareListener).share();

        } catch (NullPointerException e) {
            mHandler.sendMessage(mHandler.obtainMessage(2, share_media));
        }
    }

    /**
     * Shares to Sina Weibo with text built from title, summary and hbUrl. An empty path, as after
     * a failed save, falls back to the bundled Weibo picture instead of failing.
     */
    private void shareToWeibo(String path, String title, String summary) {
        UMImage umImage;

        if (Util.isNotEmpty(path)) {
            File file = new File(path);
            umImage = new UMImage(mContext, file);
        } else {
            umImage = new UMImage(mContext, R.mipmap.share_forwb);
        }

        // Example: for title "T", summary "S" and hbUrl "u", the text becomes T, newline, S,
        // newline, then the fixed attribution, a space and u. An empty summary or hbUrl drops its
        // part.
        title += (Util.isEmpty(summary) ? "" : "\n" + summary) + "\n分享自@可听 " + (Util.isEmpty(hbUrl) ? "" : hbUrl);

        new ShareAction(this).setPlatform(SHARE_MEDIA.SINA).withText(title).withMedia(umImage).setCallback(umShareListener).share();

    }


    /**
     * 异步存图
     */
    class saveImageInLocal extends AsyncTask<Bitmap, Void, String> {

        /**
         * saveName is the file name inside the cache directory; isInsert is true for gallery
         * saves; share_media is the target platform and is null for saves.
         */
        String saveName;
        boolean isInsert;
        SHARE_MEDIA share_media;

        public saveImageInLocal(String saveName, boolean isInsert, SHARE_MEDIA platform) {
            this.saveName = saveName;
            this.isInsert = isInsert;
            this.share_media = platform;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows a progress dialog on the main thread before the write starts; onPostExecute
            // dismisses it.
            DialogUtils.showProgressDialogWithMessage(mContext, "");
        }

        @Override
        protected String doInBackground(Bitmap... bitmaps) {
            // Only the first bitmap is used. PNG encoding and the file write both run off the main
            // thread.
            return saveImageToGallery(ShareNewImageActivity.this.mContext, bitmaps[0], saveName, isInsert);

        }

        @Override
        protected void onPostExecute(String path) {
            DialogUtils.dismiss();
            if (ShareNewImageActivity.this.mContext == null) {
                return;
            }

            // isInsert marks a gallery save, which only reports the result. Otherwise Sina goes to
            // shareToWeibo with hbTitle and hbSummery, and every other platform goes to
            // shareToThird.
            if (isInsert) {
                if (Util.isNotEmpty(path))
                    ToastUtils.getInstance().showToast("已保存到本地相册");
                else
                    ToastUtils.getInstance().showToast("保存失败,请重试");
            } else {
                if (share_media == SHARE_MEDIA.SINA) {
                    shareToWeibo(path, hbTitle, hbSummery);
                } else
                    shareToThird(path, share_media);
            }
        }

    }

    /**
     * 保存的图片文件为png格式（无损）
     */
    public String saveImageToGallery(Context context, Bitmap bmp, String platName, boolean isInsert) {
        // Writes bmp as a PNG into the cache directory under platName and returns its absolute
        // path. It returns null when bmp is null or when opening or writing the file throws.
        String fileName = platName;
        String fullFileName = null;
        if (bmp == null) {
            return null;
        }

        //存储路径
        File appDir = CacheManager.getCacheDir();

        if (!appDir.exists()) {
            // mkdir creates only the last directory level and its result is not checked. A failure
            // surfaces as FileNotFoundException below, which returns null.
            appDir.mkdir();
        }

        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // Both branches write lossless PNG, and Android ignores the quality value 100 for that
            // format.
            if (Util.isNotEmpty(type) && type.equals("app")) {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);

            } else {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);

            }
            // close runs in finally so the stream is released even if flush throws; that
            // IOException still makes the method return null.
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
        // Only gallery saves are announced to the media scanner so they show up in photo apps;
        // files written for sharing are not announced.
        if (isInsert) {
            //通知系统更新
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        }
        fullFileName = file.getAbsolutePath();

        return fullFileName;
    }


    /**
     * onStart reopens the progress dialog. The three outcome callbacks only post messages, so
     * toasts and recording happen in mHandler.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            DialogUtils.showProgressDialogWithMessage(mContext, "");
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            mHandler.sendMessage(mHandler.obtainMessage(1, share_media));
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            mHandler.sendMessage(mHandler.obtainMessage(2, share_media));
            if (throwable != null)
                LogUtil.i("throw:" + throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            mHandler.sendMessage(mHandler.obtainMessage(3, share_media));
        }
    };


    /**
     * Posts one share record to the "shareAdd" API with no result callback. Empty values get
     * defaults: a fixed guest name for the user, and "0" for the ids and share type.
     */
    private void shareAdd(String userName, String relationType, String relationId, String keyId, String sharetype, String isSuccess, SHARE_MEDIA share_channel) {
        if (Util.isEmpty(userName)) {
            userName = "游客";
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
        if (Util.isEmpty(sharetype)) {
            sharetype = "0";
        }
        // Channel codes are WEIXIN 1, WEIXIN_CIRCLE 2, QQ 3 and SINA 4; any other platform,
        // including null, is sent as 0.
        String shareChannle = "0";
        if (share_channel == SHARE_MEDIA.QQ) {
            shareChannle = "3";
        } else if (share_channel == SHARE_MEDIA.WEIXIN) {
            shareChannle = "1";

        } else if (share_channel == SHARE_MEDIA.WEIXIN_CIRCLE) {
            shareChannle = "2";

        } else if (share_channel == SHARE_MEDIA.SINA) {
            shareChannle = "4";

        }


        Map<String, String> params = new ArrayMap<>();
        params.put("nickName", userName);
        params.put("relationType", relationType);
        params.put("relationId", relationId);
        params.put("keyId", keyId);
        params.put("shareType", sharetype);
        params.put("shareSuccess", isSuccess);
        params.put("shareChannel", shareChannle);
        new GetApiUtil().post(mContext, "shareAdd", params, null);


    }


}
