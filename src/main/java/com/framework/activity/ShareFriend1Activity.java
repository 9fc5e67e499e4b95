/*
 * Shows a share card holding a QR code for the current user's coupon link and the total coupon
 * amount, then turns that card into a JPEG that is shared to a chosen platform or saved to the
 * gallery. Each button captures layout_clipforshare as a bitmap. A saveImageInLocal task writes it
 * to the cache directory, and its onPostExecute hands the file to shareToWeibo, shareToThird or a
 * save toast. The share listener posts codes 1, 2 or 3 to mHandler, which shows a toast and
 * reports the outcome through shareAdd. canDismiss is set when a share or save starts, and the
 * next onResume deletes the temporary .fm1.jpg and finishes the activity.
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
import android.widget.TextView;

import com.framework.R;
import com.framework.base.BaseActivity;
import com.framework.bean.ShareCouponModel;
import com.framework.bean.ShareCouponResModel;
import com.framework.cache.CacheManager;
import com.framework.http.BaseGetApi;
import com.framework.http.GetApiUtil;
import com.framework.http.Http;
import com.framework.http.impl.DefaultHttpCallback;
import com.framework.utils.DialogUtils;
import com.framework.utils.MySharedPreferencesMgr;
import com.framework.utils.ToastUtils;
import com.framework.utils.Util;
import com.framework.view.dialog.CouponTipsDialog;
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

public class ShareFriend1Activity extends BaseActivity {

    RelativeLayout layout_frame, layout_clipforshare;
    Bitmap shareBitmap;
    TextView tv_price, tv_tuijian;
    ImageView img_qr;

    /**
     * Rules page shown by CouponTipsDialog when tv_tuijian is tapped; the click handler opens it
     * only if it is non-empty and starts with "http".
     */
    String url = Http.HTTP_URL + "couponNotes";

    private String relationType;
    private String nickName;
    private String keyId;
    /**
     * Never reassigned, so every shareAdd call reports shareType "1".
     */
    private String shareType = "1";
    private String relationId;
    /**
     * Set in onCreate to the same coupons/<userid> URL as codeUrl, and appended to the Weibo text.
     */
    private String shareUrl;// 分享跳转的网页
    /**
     * The user id falls back to "0" when none is stored, giving a link ending in coupons/0.
     */
    private String codeUrl;//二维码

    public static void goPage(Context context, Bundle params) {
        Intent intent = new Intent(context, ShareFriend1Activity.class);
        intent.putExtras(params);
        context.startActivity(intent);
    }

    /**
     * Runs on the main thread and receives 1 (success), 2 (failure) or 3 (cancel) with the
     * SHARE_MEDIA in obj. It dismisses the progress dialog opened by the listener's onStart. Only
     * success reports shareSuccess "1"; failure and cancel both report "0".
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before setContentView, otherwise Android throws, so the
        // window setup comes first.
        Window window = getWindow();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_friend1);

        // Used as the Weibo text title in shareToWeibo; the other platforms share the image only.
        hbTitle = "可听专属优惠券免费领取，快来领取吧";
        codeUrl = Http.HTTP_URL + "coupons/" + MySharedPreferencesMgr.getString("sp_userid", "0");
        shareUrl = codeUrl;
        nickName = MySharedPreferencesMgr.getString("sp_nickname", "");
        initView();

        getSwipeBackLayout().setEnableGesture(false);

        // initView must run first, because getPrice writes into tv_price, which initView looks up.
        getPrice();
    }

    /**
     * Shows "20" at once, then replaces it with the sum of getAmounts over the returned coupons,
     * e.g. amounts 5 and 15 give "20". A null or empty result leaves the placeholder in place.
     */
    private void getPrice() {
        tv_price.setText("20");
        new BaseGetApi().getRemmendCoupponList(this, new DefaultHttpCallback<ShareCouponResModel>() {
            @Override
            public void onSuccess(String content, ShareCouponResModel response, String url, boolean isHitCache) {
                super.onSuccess(content, response, url, isHitCache);
                if (response != null && Util.isNotEmpty(response.getResult())) {
                    int amount = 0;
                    for (ShareCouponModel couponModel : response.getResult()) {
                        amount += couponModel.getAmounts();
                    }
                    Log.e("devuser", "" + 10);
                    tv_price.setText(amount + "");
                }
            }
        });
    }

    private void initView() {
        // This progress dialog is closed by the 500 ms postDelayed on layout_frame below, whether
        // or not the QR code was built.
        DialogUtils.showProgressDialogWithMessage(mContext, "");
        layout_clipforshare = (RelativeLayout) findViewById(R.id.layout_clipforshare);
        tv_price = (TextView) findViewById(R.id.tv_price);
        img_qr = (ImageView) findViewById(R.id.img_qr);

        findViewById(R.id.tv_tuijian).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
                    CouponTipsDialog dialog = CouponTipsDialog.newInstance(url, 0, "推荐规则");
                    dialog.show(ShareFriend1Activity.this.getSupportFragmentManager(), "coupon");
                } else {
                    ToastUtils.getInstance().showToast("链接格式不正确");
                }
            }
        });

        // Sizes the QR code as 77 units of a 720-unit-wide design. A 360 dp screen gives 360 / 720
        // * 77 = 38.5 dp, which dip2px converts back to pixels for the bitmap.
        int screenWidth = DensityUtil.px2dip(DensityUtil.getScreenWidth()); // 获取屏幕宽度
        float imgwidth = (screenWidth / 720f) * 77;
        Bitmap creatQR = Util.createQRImage(codeUrl, DensityUtil.dip2px(imgwidth), null);
        // If QR creation returns null, the ImageView keeps whatever the layout gives it.
        if (creatQR != null) {
            img_qr.setImageBitmap(creatQR);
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
                // Unlike shareContent, the Weibo path does not check whether the client is
                // installed, and it captures the card with loadBitmapFromView rather than
                // loadBitmapFromView1.
                canDismiss = true;
                shareBitmap = Util.loadBitmapFromView(layout_clipforshare);
                new saveImageInLocal(".fm1.jpg", false, SHARE_MEDIA.SINA).execute(shareBitmap);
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
                ShareFriend1Activity.this.finish();
            }
        });
        findViewById(R.id.share_savephoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                canDismiss = true;
                shareBitmap = Util.loadBitmapFromView(layout_clipforshare);
                // The timestamped name gives each saved photo its own file, so onResume's cleanup,
                // which removes only .fm1.jpg, leaves it in place. isInsert true triggers a media
                // scan, and no platform is passed.
                new saveImageInLocal("fm_" + System.currentTimeMillis() + ".jpg", true, null).execute(shareBitmap);
            }
        });
    }

    /**
     * Set as soon as a share or save starts; the next onResume then finishes the activity instead
     * of leaving the card on screen.
     */
    private boolean canDismiss = false;

    @Override
    protected void onResume() {
        super.onResume();
        // Closes any progress dialog still open from a save or share before the screen is shown
        // again.
        DialogUtils.dismiss();
        if (canDismiss) {
            try {
                // Removes the temporary share image that every platform share overwrites. Any
                // failure is only printed, and finish still runs.
                File delete = new File(CacheManager.getCacheDir() + "/.fm1.jpg");
                FileUtil.deleteFile(delete);
            } catch (Exception e) {
                e.printStackTrace();
            }

            ShareFriend1Activity.this.finish();
        }
    }

    private void shareContent(SHARE_MEDIA platform) {
        // Set even when the client is missing, so the next onResume still closes the activity.
        canDismiss = true;
        if (!UMShareAPI.get(getBaseContext()).isInstall(this, platform)) {
            ToastUtils.getInstance().showToast("请确认已安装此客户端");
        } else {
            shareBitmap = Util.loadBitmapFromView1(layout_clipforshare);
            new saveImageInLocal(".fm1.jpg", false, platform).execute(shareBitmap);
        }
    }

    private void shareToThird(String path, SHARE_MEDIA platform) {
        try {
            File file = new File(path);
            // The same local file serves as both the shared image and its thumbnail.
            UMImage image = new UMImage(mContext, file);//本地文件
            image.setThumb(new UMImage(mContext, file));
            // A NullPointerException here is reported through mHandler as a failed share.
            new ShareAction(this).setPlatform(platform)
                    .withMedia(image)
                    .setCallback(umShareListener)
                    .share();
        } catch (NullPointerException e) {
            e.printStackTrace();
            mHandler.sendMessage(mHandler.obtainMessage(2, platform));
        }
    }

    private void shareToWeibo(String path, String title, String content) {
        UMImage image = null;
        // A null or empty path, e.g. after a failed save, falls back to the bundled share_forwb
        // resource image.
        if (Util.isNotEmpty(path)) {
            File file = new File(path);
            image = new UMImage(mContext, file);//本地文件
        } else {
            image = new UMImage(mContext, R.mipmap.share_forwb);//资源文件
        }
        // With title "T", an empty content and shareUrl U, the text becomes "T\n分享自@可听 U".
        String sinaText = title + (Util.isEmpty(content) ? "" : ("\n" + content)) + "\n分享自@可听 "
                + (Util.isEmpty(shareUrl) ? "" : shareUrl);
        new ShareAction(this).setPlatform(SHARE_MEDIA.SINA)
                .withText(sinaText)//分享内容
                .withMedia(image)
                .setCallback(umShareListener)
                .share();
    }


    /**
     * Writes the captured bitmap on a background thread. onPreExecute and onPostExecute run on the
     * UI thread, so they can show and dismiss the progress dialog.
     */
    class saveImageInLocal extends AsyncTask<Bitmap, Void, String> {

        String saveName;
        boolean isInsert;
        SHARE_MEDIA share_media;

        public saveImageInLocal(String name, boolean isInsert, SHARE_MEDIA media) {
            this.saveName = name;
            this.isInsert = isInsert;
            this.share_media = media;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            DialogUtils.showProgressDialogWithMessage(mContext, "");
        }

        @Override
        protected String doInBackground(Bitmap... bitmaps) {
            // Only the first bitmap passed to execute is used.
            return saveImageToGallery(mContext, bitmaps[0], saveName, isInsert);
        }

        @Override
        protected void onPostExecute(String path) {
            DialogUtils.dismiss();
            // Skips all UI work when no context is left.
            if (mContext == null) {
                return;
            }
            if (isInsert) {
                if (Util.isNotEmpty(path)) {
                    ToastUtils.getInstance().showToast("已保存到本地相册");
                } else {
                    ToastUtils.getInstance().showToast("保存失败,请重试");
                }
            } else {
                // A null path from a failed save still reaches the share methods: Weibo falls back
                // to the resource image, and shareToThird's NullPointerException handling reports
                // it as a failed share.
                if (share_media == SHARE_MEDIA.SINA) {
                    shareToWeibo(path, hbTitle, hbSummery);
                } else {
                    shareToThird(path, share_media);
                }
            }
        }
    }

    private String hbTitle = "";
    /**
     * Not assigned anywhere in this class, so shareToWeibo receives an empty content and the text
     * has no content line.
     */
    private String hbSummery = "";

    /**
     * 图片本地保存
     *
     * @param ctx           上下文环境
     * @param bmp           要保存的图片
     * @param imageName     保存后的图片名
     * @param insertToLocal 是否通知图库更新
     */
    public String saveImageToGallery(Context ctx, Bitmap bmp, String imageName, boolean insertToLocal) {
        // Returns null when bmp is null or the write fails, and the file path otherwise. A file
        // with the same name is overwritten.
        String path = null;
        if (bmp != null) {
            // 首先保存图片
            File appDir = CacheManager.getCacheDir();
            if (!appDir.exists()) {
                // mkdir creates only the last directory level; if it fails, the FileOutputStream
                // below throws and the method returns null.
                appDir.mkdir();
            }
            File file = new File(appDir, imageName);
            try {
                FileOutputStream fos = new FileOutputStream(file);
                // JPEG at quality 100. The stream is closed in finally, so it is released even
                // when flush throws.
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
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

            // Only gallery saves are announced to the media scanner; share images stay private
            // cache files.
            if (insertToLocal) {
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file));
                ctx.sendBroadcast(intent);
            }
            path = file.getPath();
        }
        return path;
    }

    /**
     * Every callback is forwarded to mHandler, so toasts and reporting happen in one place.
     * onStart opens the progress dialog that handleMessage later dismisses.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            DialogUtils.showProgressDialogWithMessage(mContext, "");
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            mHandler.sendMessage(mHandler.obtainMessage(1, platform));
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable throwable) {
            mHandler.sendMessage(mHandler.obtainMessage(2, platform));
            // Only the message is logged; the handler has already been told the share failed.
            if (throwable != null)
                LogUtil.i("throw:" + throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            mHandler.sendMessage(mHandler.obtainMessage(3, platform));
        }
    };

    /**
     * Reports one share attempt. Empty values fall back to "游客" for nickName and "0" for the ids
     * and shareType. The audioId argument is sent as keyId, and relationType is always sent as
     * "20".
     */
    private void shareAdd(String nickName, String relationType, String relationId, String audioId, String shareType, String shareSuccess, SHARE_MEDIA share_media) {
        nickName = Util.isEmpty(nickName) ? "游客" : nickName;
        relationId = Util.isEmpty(relationId) ? "0" : relationId;
        audioId = Util.isEmpty(audioId) ? "0" : audioId;
        shareType = Util.isEmpty(shareType) ? "0" : shareType;
        //shareChannel 分享渠道 值:0来源不明的、1微信好友、2微信朋友圈、3QQ好友、4新浪微博
        String shareChannel = "0";
        // Maps the platform to a channel code, e.g. WEIXIN_CIRCLE gives "2"; any other platform or
        // null gives "0".
        if (share_media == SHARE_MEDIA.QQ) {
            shareChannel = "3";
        } else if (share_media == SHARE_MEDIA.WEIXIN) {
            shareChannel = "1";
        } else if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
            shareChannel = "2";
        } else if (share_media == SHARE_MEDIA.SINA) {
            shareChannel = "4";
        }

        Map<String, String> maps = new ArrayMap<>();
        maps.put("nickName", nickName);
        maps.put("relationType", "20");
        maps.put("relationId", relationId);
        maps.put("keyId", audioId);
        maps.put("shareType", shareType);
        maps.put("shareSuccess", shareSuccess);
        maps.put("shareChannel", shareChannel);
        GetApiUtil apiUtil = new GetApiUtil();
        // Posted with a null callback, so the server's reply is not handled here.
        apiUtil.post(mContext, "shareAdd", maps, null);
    }

}
