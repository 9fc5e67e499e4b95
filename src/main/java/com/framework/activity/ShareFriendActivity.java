/*
 * Shows a full-screen poster carrying a generated QR code and shares a snapshot of it to WeChat,
 * WeChat Moments, QQ or Sina Weibo, or saves that snapshot to the photo gallery. Each button
 * snapshots the poster view, and an AsyncTask writes the JPEG off the main thread. It then either
 * reports the save or hands the file path to the share library. The share listener forwards the
 * outcome to a Handler, which shows a toast and posts a share record to the server. The canDismiss
 * flag links a tap to the next onResume, which deletes the temporary image and closes the screen.
 */
package com.framework.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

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
import java.util.Map;

import org.xutils.common.util.DensityUtil;
import org.xutils.common.util.LogUtil;

import static com.umeng.socialize.bean.SHARE_MEDIA.QQ;
import static com.umeng.socialize.bean.SHARE_MEDIA.SINA;
import static com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN;
import static com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN_CIRCLE;

public class ShareFriendActivity extends BaseActivity {


    //是否有登录用户
    public static boolean isLogin() {
        // A missing user id falls back to "0", so an empty id and "0" both mean nobody is logged
        // in.
        String userId = MySharedPreferencesMgr.getString("sp_userid", "0");
        Log.e("share", "isLogin:" + userId);
        if (!TextUtils.isEmpty(userId) && !"0".equals(userId)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Logged-in users go to ShareFriend1Activity and guests to this screen; both get the same
     * extras.
     */
    public static void goPage(Context context, Bundle bundle) {
        if (isLogin()) {
            Intent intent = new Intent(context, ShareFriend1Activity.class);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, ShareFriendActivity.class);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 隐藏标题栏并全屏
        Window window = getWindow();
        // The no-title feature must be requested before setContentView, so these window calls come
        // first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_friend);
        shareUrl = "http://fm.example/wap";
        hbTitle = "可听，为价值投资的你赋能。我正在收听\"可听\"，推荐给你。";
        initView();
        // The swipe-back gesture is turned off for this screen.
        getSwipeBackLayout().setEnableGesture(false);
    }

    private void initView() {
        // This progress dialog is closed by the delayed task below after 500 ms.
        DialogUtils.showProgressDialogWithMessage(mContext, "");
        layout_clipforshare = (RelativeLayout) findViewById(R.id.layout_clipforshare);
        this.img_qr = (ImageView) findViewById(R.id.img_qr);
        String qr_String = "http://a.app.qq.com/o/simple.jsp?pkgname=com.symevex.yzfm&fromcase=40003";
        // The QR image is 72 dp square, converted to pixels for the current density; if creation
        // returns null, the ImageView keeps its default content.
        Bitmap mBitmap = Util.createQRImage(qr_String, DensityUtil.dip2px(72.0f), null);
        if (mBitmap != null) {
            this.img_qr.setImageBitmap(mBitmap);
        }
        this.layout_frame = (RelativeLayout) findViewById(R.id.layout_frame);
        layout_frame.postDelayed(new Runnable() {
            @Override
            public void run() {
                DialogUtils.dismiss();
            }
        }, 500);
        findViewById(R.id.btnWeiXin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareContent(WEIXIN);
            }
        });

        findViewById(R.id.btnPengYouQuan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareContent(WEIXIN_CIRCLE);
            }
        });
        findViewById(R.id.btnSina).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike shareContent, the Weibo button does not check whether the client is
                // installed. It goes straight to snapshot and save.
                canDismiss = true;
                shareBitmap = Util.loadBitmapFromView(layout_clipforshare);
                new saveImageInLocal(".fm1.jpg", false, SINA).execute(shareBitmap);
            }
        });

        findViewById(R.id.share_QQ).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareContent(QQ);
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
                shareBitmap = Util.loadBitmapFromView(layout_clipforshare);
                // A millisecond timestamp gives each saved photo its own name, for example
                // fm_1700000000000.jpg. Passing true selects the gallery branch, so no share
                // starts.
                new saveImageInLocal("fm_" + System.currentTimeMillis() + ".jpg", true, null).execute(shareBitmap);
            }
        });
    }

    RelativeLayout layout_clipforshare;
    RelativeLayout layout_frame;
    ImageView img_qr;
    Bitmap shareBitmap;
    private String shareType = "1";
    private String nickName;
    private String relationType;
    private String relationId;
    private String keyId;
    /**
     * Created on the activity's thread, so the share listener's callbacks are handled on that
     * thread. what 1 is success and is recorded with "1"; what 2 (error) and 3 (cancel) are both
     * recorded with "0". msg.obj carries the platform.
     */
    Handler mHandler = new Handler() {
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
    private String hbTitle = "";
    private String hbSummery = "";
    private String shareUrl;
    /**
     * Set by every share or save tap. The next onResume then deletes the temporary file and
     * finishes the activity.
     */
    private boolean canDismiss = false;


    @Override
    protected void onResume() {
        super.onResume();
        DialogUtils.dismiss();
        // Coming back from the share client resumes this activity, and that resume is what closes
        // the screen once a share was started.
        if (canDismiss) {
            try {
                // Only the fixed share file .fm1.jpg is deleted; photos saved under timestamped
                // names are kept.
                File deleteFile = new File(CacheManager.getCacheDir() + "/.fm1.jpg");
                FileUtil.deleteFile(deleteFile);
            } catch (Exception e) {
                e.printStackTrace();
            }
            finish();
        }
    }

    private void shareContent(SHARE_MEDIA platform) {
        canDismiss = true;
        // When the client is missing, the method returns after a toast, but canDismiss is already
        // set above.
        if (!UMShareAPI.get(getBaseContext()).isInstall(this, platform)) {
            ToastUtils.getInstance().showToast("请确认已安装此客户端");
            return;
        } else {
            // 获取分享区域的截图
            shareBitmap = Util.loadBitmapFromView(layout_clipforshare);
            // Writing the file is left to the background task, and the share itself starts in its
            // onPostExecute.
            new saveImageInLocal(".fm1.jpg", false, platform).execute(shareBitmap);
            return;
        }
    }

    /**
     * A null path makes new File throw NullPointerException, which is caught and reported with a
     * failure toast, so no share starts and no callback fires.
     */
    private void shareToThird(String imagePath, SHARE_MEDIA platform) {
        try {
            File shareFile = new File(imagePath);
            UMImage image = new UMImage(mContext, shareFile);
            image.setThumb(new UMImage(mContext, shareFile));
            new ShareAction(this)
                    .setPlatform(platform)
                    .withMedia(image)
                    .setCallback(umShareListener).share();
        } catch (NullPointerException e) {
            ToastUtils.getInstance().showToast("分享失败");
        }
    }

    /**
     * If the saved path is empty, a bundled image is shared instead. The text is the title, then
     * the summary on a new line when it is not empty, then a sign-off line ending in shareUrl.
     * With an empty hbSummery, the result is hbTitle, a newline, the sign-off and the URL.
     */
    private void shareToWeibo(String imagePath, String title, String summery) {
        UMImage image;
        if (Util.isNotEmpty(imagePath)) {
            File shareFile = new File(imagePath);
            image = new UMImage(mContext, shareFile);
        } else {
            image = new UMImage(mContext, R.mipmap.share_forwb);
        }
        String sinaTitle = title
                + (Util.isEmpty(summery) ? "" : ("\n" + summery))
                + "\n分享自@可听 " + (Util.isEmpty(shareUrl) ? "" : shareUrl);
        new ShareAction(this)
                .setPlatform(SHARE_MEDIA.SINA)
                .withText(sinaTitle)
                .withMedia(image)
                .setCallback(umShareListener).share();
    }

    /**
     * isInsert selects what happens after the write: true reports a gallery save with a toast,
     * false shares the file through share_media.
     */
    class saveImageInLocal extends AsyncTask<Bitmap, Void, String> {
        String saveName;
        boolean isInsert;
        SHARE_MEDIA share_media;

        public saveImageInLocal(String name, boolean isInsert, SHARE_MEDIA share_media) {
            this.saveName = name;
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
            // Only the first bitmap is used; the result is the file path, or null if the save
            // failed.
            return saveImageToGallery(mContext, bitmaps[0], saveName, isInsert);
        }

        @Override
        protected void onPostExecute(String s) {
            DialogUtils.dismiss();
            // Results are ignored when mContext is null, so no toast or share starts.
            if (mContext != null) {
                if (isInsert) {
                    if (Util.isNotEmpty(s)) {
                        ToastUtils.getInstance().showToast("已保存到本地相册");
                    } else {
                        ToastUtils.getInstance().showToast("保存失败,请重试");
                    }
                } else {
                    // Sina goes through shareToWeibo because it adds text and falls back to a
                    // bundled image; every other platform shares the image alone.
                    if (share_media == SINA) {
                        shareToWeibo(s, hbTitle, hbSummery);
                    } else {
                        shareToThird(s, share_media);
                    }
                }
            }
        }
    }

    /**
     * Each result callback passes its platform to mHandler. The progress dialog shown in onStart
     * is dismissed there, first thing in handleMessage.
     */
    private UMShareListener umShareListener = new UMShareListener() {

        public void onCancel(SHARE_MEDIA platform) {
            mHandler.sendMessage(mHandler.obtainMessage(3, platform));
        }

        public void onError(SHARE_MEDIA platform, Throwable t) {
            mHandler.sendMessage(mHandler.obtainMessage(2, platform));
            if (t != null) {
                LogUtil.i("throw:" + t.getMessage());
            }
        }

        public void onResult(SHARE_MEDIA platform) {
            mHandler.sendMessage(mHandler.obtainMessage(1, platform));
        }

        public void onStart(SHARE_MEDIA platform) {
            DialogUtils.showProgressDialogWithMessage(mContext, "");
        }
    };


    /**
     * @param context  context
     * @param bmp      要保存的图片资源
     * @param fileName 保存图片的名字
     * @param insert   是否通知媒体库扫描
     * @return 保存后的文件路径，失败时为null
     */
    public String saveImageToGallery(Context context, Bitmap bmp, String fileName, boolean insert) {
        // Returns null when bmp is null or when opening or writing the file fails; a path is
        // returned only after the JPEG has been written.
        String path = null;
        if (bmp != null) {
            // 首先保存图片
            File appDir = CacheManager.getCacheDir();
            if (!appDir.exists()) {
                // mkdir creates only the last directory level; if a parent is missing, the stream
                // open fails and null is returned.
                appDir.mkdir();
            }
            File file = new File(appDir, fileName);
            try {
                FileOutputStream fos = new FileOutputStream(file);
                // Always writes JPEG at quality 100.
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                // The close sits in finally so the stream is released even when flush throws.
                try {
                    fos.flush();
                } finally {
                    fos.close();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return path;
            } catch (IOException e) {
                e.printStackTrace();
                return path;
            }
            // The media-scanner broadcast makes the saved file show up in gallery apps; share
            // snapshots skip it.
            if (insert) {
                // 通知图库扫描新文件
                context.sendBroadcast(new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.fromFile(file)));
            }
            path = file.getPath();
        }
        return path;
    }

    /**
     * @param nickName
     * @param relationType
     * @param relationId
     * @param audioId
     * @param shareType
     * @param success    (0:分享失败 。1:分享成功)
     * @param share_media
     */
    private void shareAdd(String nickName, String relationType, String relationId, String audioId, String shareType, String success, SHARE_MEDIA share_media) {
        // Empty values are replaced with defaults before posting, for example a missing nickname
        // becomes 游客 and a missing id becomes "0".
        if (Util.isEmpty(nickName)) {
            nickName = "游客";
        }
        if (Util.isEmpty(relationId)) {
            relationId = "0";
        }
        if (Util.isEmpty(relationType)) {
        }
        if (Util.isEmpty(audioId)) {
            audioId = "0";
        }
        if (Util.isEmpty(shareType)) {
            shareType = "0";
        }

        // Maps the platform to a channel code: WeChat 1, Moments 2, QQ 3, Sina 4, and 0 for
        // anything else, including null.
        String shareChannel = "0";
        if (share_media == QQ) {
            shareChannel = "3";
        } else if (share_media == WEIXIN) {
            shareChannel = "1";
        } else if (share_media == WEIXIN_CIRCLE) {
            shareChannel = "2";
        } else if (share_media == SINA) {
            shareChannel = "4";
        }

        Map<String, String> params = new ArrayMap<>();
        params.put("nickName", nickName);
        // The posted relationType is always the fixed value "20".
        params.put("relationType", "20");
        params.put("relationId", relationId);
        params.put("keyId", audioId);
        params.put("shareType", shareType);
        params.put("shareSuccess", success);
        params.put("shareChannel", shareChannel);
        // The callback is null, so the server's answer to this record is not handled here.
        new GetApiUtil().post(mContext, "shareAdd", params, null);
    }
}
