/*
 * Builds a shareable picture and either saves it to the photo gallery or writes it to a cache file
 * and hands it to the Umeng ShareAction for the chosen platform. The picture is a bundled app
 * image when the "type" extra is "app"; otherwise it is a rendering of a quote card holding the
 * nickname, quoted text, audio name, source line and a QR code of shareUrl. A platform tap runs
 * shareContent, which starts saveImageInLocal, and its onPostExecute routes the saved file to
 * shareToWeibo or shareToThird. umShareListener forwards outcomes to mHandler, which reports them
 * through shareAdd.
 */
package com.framework.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.framework.R;
import com.framework.base.BaseActivity;
import com.framework.cache.CacheManager;
import com.framework.http.GetApiUtil;
import com.framework.utils.DialogUtils;
import com.framework.utils.MySharedPreferencesMgr;
import com.framework.utils.ToastUtils;
import com.framework.utils.Util;
import com.framework.view.CenterAlignImageSpan;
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

import org.xutils.common.util.LogUtil;

public class ShareImageActivity extends BaseActivity implements
        View.OnClickListener {

    LinearLayout layout_clipforshare;
    TextView tevCancel;
    LinearLayout layout_share_root;
    FrameLayout layout_frame;

    ImageView share_appimage;
    ImageView img_qr;
    TextView text_from;
    TextView text_clipcontent;
    TextView text_audioName;
    TextView text_author;
    private String type;
    private String text;
    private String audioName;
    private String nickName;

    LinearLayout share_haibao;
    LinearLayout share_QQ;
    LinearLayout share_copyUrl;// 复制链接
    LinearLayout share_savephoto;

    LinearLayout btnWeiXin;
    LinearLayout btnPengYouQuan;
    LinearLayout btnSina;
    LinearLayout btnQQ;

    private String shareUrl;
    private String relationId;
    private String relationType;
    private String keyId;

    /**
     * Never reassigned in this class, so every shareAdd report carries "1" as shareType.
     */
    private String shareType = "1";

    /**
     * Holds the bundled bitmap for type "app"; for other types it is replaced by a fresh rendering
     * of layout_clipforshare on each share or save tap.
     */
    Bitmap shareBitmap;

    /**
     * Runs on the main thread for umShareListener; msg.obj is the SHARE_MEDIA platform, what 1
     * reports shareSuccess "1", while 2 (error) and 3 (cancel) both report "0". It also closes the
     * progress dialog that onStart opened.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            DialogUtils.dismiss();

            if (msg.what == 1) {
                ToastUtils.getInstance().showToast("分享成功");
                shareAdd(nickName, relationType, relationId, keyId, shareType, "1", (SHARE_MEDIA)msg.obj);
            }

            if (msg.what == 2) {
                ToastUtils.getInstance().showToast("分享失败");
                shareAdd(nickName, relationType, relationId, keyId, shareType, "0", (SHARE_MEDIA)msg.obj);
            }

            if (msg.what == 3) {
                ToastUtils.getInstance().showToast("分享取消");
                shareAdd(nickName, relationType, relationId, keyId, shareType, "0", (SHARE_MEDIA)msg.obj);
            }
        }
    };

    // 海报分享相关参数
    private String hbUrl = "";
    private String hbTitle = "";
    private String hbSummery = "";
    private String fromTitle = "";

    /**
     * Set by any click; the next onResume then deletes the temporary share file and finishes the
     * activity.
     */
    private boolean canDismiss = false;

    public ShareImageActivity() {
    }

    /**
     * The bundle keys read in onCreate are type, text, audioName, shareUrl, hbTitle, hbSummery,
     * hbUrl, relationId, relationType, audioId and fromTitle.
     */
    public static void goPage(Context context, Bundle bundle) {
        Intent it = new Intent(context, ShareImageActivity.class);
        it.putExtras(bundle);
        context.startActivity(it);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            type = getIntent().getStringExtra("type");
            text = getIntent().getStringExtra("text");
            audioName = getIntent().getStringExtra("audioName");
            shareUrl = getIntent().getStringExtra("shareUrl");
            hbTitle = getIntent().getStringExtra("hbTitle");
            hbSummery = getIntent().getStringExtra("hbSummery");
            hbUrl = getIntent().getStringExtra("hbUrl");

            // The field keeps an empty default; shareAdd substitutes its own placeholder when it
            // is empty.
            nickName = MySharedPreferencesMgr.getString("sp_nickname", "");
            relationId = getIntent().getStringExtra("relationId");
            relationType = getIntent().getStringExtra("relationType");// 1头条，2听书
            keyId = getIntent().getStringExtra("audioId");// 音频ID
            fromTitle = getIntent().getStringExtra("fromTitle");
        }
        // Must precede initView, whose findViewById calls need the inflated layout.
        setContentView(R.layout.activity_shareimage);

        initView();
        getSwipeBackLayout().setEnableGesture(false);

        // Of the extra options only save-photo is shown; the other three are hidden.
        share_haibao.setVisibility(View.GONE);
        share_QQ.setVisibility(View.GONE);
        share_copyUrl.setVisibility(View.GONE);
        share_savephoto.setVisibility(View.VISIBLE);


        // Type "app" shows only the bundled picture; every other type, including a missing one,
        // builds the quote card instead.
        if(Util.isNotEmpty(type) && type.equals("app")) {
            shareBitmap = BitmapFactory.decodeResource(
                    getResources(), R.mipmap.app_share2);
            share_appimage.setImageBitmap(shareBitmap);
            share_appimage.setVisibility(View.VISIBLE);
        }
        else{
            share_appimage.setVisibility(View.GONE);

            // This local shadows the field, so the display fallback reaches only the card text and
            // never the reported nickname.
            String nickName = MySharedPreferencesMgr.getString("sp_nickname", "我");
            if(Util.isEmpty(nickName)){
                nickName = "我";
            }

            Drawable drawable = mContext.getResources().getDrawable(
                    R.mipmap.line_sharewg);
            // An ImageSpan drawable needs bounds to take up space; here they match the drawable's
            // own size.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight());
            CenterAlignImageSpan imageSpan = new CenterAlignImageSpan(drawable);

            // 创建一个 SpannableString对象
            SpannableString msp = new SpannableString("  " + audioName);
            // 用ImageSpan对象替换你需要替换的文字
            msp.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            text_author.setText(nickName + "的分享");
            text_clipcontent.setText(text);
            text_audioName.setText(msp);
            text_from.setVisibility(View.GONE);

            // relationType picks the source line; types 3 and 5 both insert fromTitle, and any
            // other value leaves text_from hidden.
            if("1".equals(relationType)){
                text_from.setText("引自《可听 · 财经头条》");
                text_from.setVisibility(View.VISIBLE);
            }
            else if("2".equals(relationType)){
                text_from.setText("引自《可听 · 听书》");
                text_from.setVisibility(View.VISIBLE);
            }
            else if("3".equals(relationType)){
                text_from.setText("引自《可听 · " + fromTitle + "》");
                text_from.setVisibility(View.VISIBLE);
            }
            else if("5".equals(relationType)){
                text_from.setText("引自《可听 · " + fromTitle + "》");
                text_from.setVisibility(View.VISIBLE);
            }

            // If createQRImage returns null, img_qr keeps whatever its layout gives it.
            Bitmap qrBm = Util.createQRImage(shareUrl, 400, null);
            if (qrBm != null) {
                img_qr.setImageBitmap(qrBm);
            }
        }
    }

    private void initView() {
        // Both onResume and the delayed runnable below call dismiss on this dialog.
        DialogUtils.showProgressDialogWithMessage(mContext, "");
        tevCancel = (TextView) findViewById(R.id.tevCancel);
        layout_frame = (FrameLayout) findViewById(R.id.layout_frame);
        share_appimage = (ImageView) findViewById(R.id.share_appimage);
        img_qr = (ImageView) findViewById(R.id.img_qr);
        layout_clipforshare = (LinearLayout) findViewById(R.id.layout_clipforshare);
        layout_share_root = (LinearLayout) findViewById(R.id.layout_share_root);
        share_haibao = (LinearLayout) findViewById(R.id.share_haibao);
        share_copyUrl = (LinearLayout) findViewById(R.id.share_copyUrl);
        share_QQ = (LinearLayout) findViewById(R.id.share_QQ);
        share_savephoto = (LinearLayout) findViewById(R.id.share_savephoto);

        btnWeiXin = (LinearLayout) findViewById(R.id.btnWeiXin);
        btnPengYouQuan = (LinearLayout) findViewById(R.id.btnPengYouQuan);
        btnSina = (LinearLayout) findViewById(R.id.btnSina);
        btnQQ = (LinearLayout) findViewById(R.id.btnQQ);

        text_author = (TextView) findViewById(R.id.text_author);
        text_clipcontent = (TextView) findViewById(R.id.text_clipcontent);
        text_from = (TextView) findViewById(R.id.text_from);
        text_audioName = (TextView) findViewById(R.id.text_audioName);

        btnWeiXin.setOnClickListener(this);
        btnPengYouQuan.setOnClickListener(this);
        btnSina.setOnClickListener(this);
        btnQQ.setOnClickListener(this);
        share_savephoto.setOnClickListener(this);
        tevCancel.setOnClickListener(this);

        // The share panel stays hidden until the runnable reveals it 500 ms later.
        layout_share_root.setVisibility(View.GONE);
        layout_frame.postDelayed(new Runnable() {

            @Override
            public void run() {
                layout_share_root.setVisibility(View.VISIBLE);
                DialogUtils.dismiss();
            }
        }, 500);
    }

    @Override
    protected void onResume() {
        super.onResume();
        DialogUtils.dismiss();

        // Only the fixed-name share file ".fm1.jpg" is removed; gallery saves named "fm_" plus a
        // timestamp stay on disk.
        if (canDismiss) {
            try {
                File f = new File(CacheManager.getCacheDir() + "/" + ".fm1.jpg");
                FileUtil.deleteFile(f);
            }
            catch (Exception e) {
                e.printStackTrace();
            }

            finish();
        }
    }

    @Override
    public void onClick(View v) {

        // Set before the branches, so the cancel and save-photo taps also arm the close-on-resume
        // path.
        canDismiss = true;
        if (v.getId() == R.id.btnWeiXin) {
            shareContent(SHARE_MEDIA.WEIXIN);
        }

        else if (v.getId() == R.id.btnPengYouQuan) {
            shareContent(SHARE_MEDIA.WEIXIN_CIRCLE);
        }

        else if (v.getId() == R.id.btnSina) {
            shareContent(SHARE_MEDIA.SINA);
        }

        else if (v.getId() == R.id.btnQQ) {
            shareContent(SHARE_MEDIA.QQ);
        }

        else if (v.getId() == R.id.share_savephoto) {
            // Re-renders the card at tap time so the saved image matches what is on screen.
            if(!Util.isNotEmpty(type) || !type.equals("app"))
                shareBitmap = Util.loadBitmapFromView(layout_clipforshare);

            // A millisecond-timestamp name keeps each gallery save distinct; insert true triggers
            // the media scan and null media means no share follows.
            new saveImageInLocal("fm_" + System.currentTimeMillis() + ".jpg", true, null).execute(shareBitmap);
        }

        else if (v.getId() == R.id.tevCancel) {
            finish();
        }
    }

    private void shareContent(SHARE_MEDIA sharemedia) {
        // The installed-client check comes first, so nothing is rendered or written for a platform
        // that can't receive it.
        if (!UMShareAPI.get(getBaseContext()).isInstall(this,
                sharemedia)) {
            ToastUtils.getInstance().showToast(
                    "请确认已安装此客户端");
            return;
        }

        if(!Util.isNotEmpty(type) || !type.equals("app"))
            shareBitmap = Util.loadBitmapFromView(layout_clipforshare);

        // Every share reuses the same cache file name, overwriting the last one, and insert false
        // keeps it out of the gallery.
        new saveImageInLocal(".fm1.jpg", false, sharemedia).execute(shareBitmap);
    }

    private void shareToThird(String imagePath, SHARE_MEDIA sharemedia) {
        // An empty path means the save failed or the bitmap was null, so the share is dropped with
        // a failure toast.
        if (Util.isEmpty(imagePath)) {
            ToastUtils.getInstance().showToast("保存失败,请重试");
            return;
        }
        File f = new File(imagePath);
        UMImage umImage = new UMImage(mContext, f);

        new ShareAction(this).setPlatform(sharemedia)
                .withMedia(umImage)
                .setCallback(umShareListener)
                .share();
    }

    // 专门处理新浪分享
    private void shareToWeibo(String imagePath, String shareTitle, String text) {
        // Unlike shareToThird, an empty path doesn't abort here; the bundled share_forwb image is
        // used instead.
        UMImage umImage = null;

        if (Util.isNotEmpty(imagePath)) {
            File f = new File(imagePath);
            umImage = new UMImage(mContext, f);
        }
        else {
            umImage = new UMImage(mContext, R.mipmap.share_forwb);
        }

        // Joins title, a newline plus text only if text is non-empty, a newline, the attribution
        // tag, and hbUrl only if non-empty; with title "A", empty text and empty hbUrl the result
        // is "A", newline, then the tag.
        final String sinaTitle = shareTitle + (Util.isEmpty(text) ? "" : ("\n" + text)) + "\n" + "分享自@可听 " + (Util.isEmpty(hbUrl) ? "" : hbUrl);

        new ShareAction(this).setPlatform(SHARE_MEDIA.SINA).withText(sinaTitle)
                .withMedia(umImage).setCallback(umShareListener).share();
    }

    // 保存图片到指定路径
    public String saveImageToGallery(Context context, Bitmap bmp,
                                     String saveName, boolean insert) {
        // 首先保存图片
        String imagePath = null;
        // Called from doInBackground, off the main thread; a null bitmap yields a null path, which
        // callers treat as failure.
        if (bmp != null) {
            File appDir = CacheManager.getCacheDir();
            // mkdir creates only the last directory level, not missing parents.
            if (!appDir.exists()) {
                appDir.mkdir();
            }

            String fileName = saveName;
            File file = new File(appDir, fileName);
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(file);

                if (Util.isNotEmpty(type) && type.equals("app")) {
                    bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                }
                else {
                    bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                }

                // 参数1：压缩格式，参数2：压缩比例0--100，参数3：文件输出流
                fos.flush();
                fos.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return imagePath;
            } catch (IOException e) {
                e.printStackTrace();
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException ignored) {
                    }
                }
                return imagePath;
            }

            // 是否通知系统图库扫描
            if (insert) {
                context.sendBroadcast(new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.fromFile(file)));
            }

            // Assigned only after the write and close succeed, so a non-null return always names a
            // written file.
            imagePath = file.getPath();
        }

        return imagePath;
    }

    // 自定义Progress
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            mHandler.sendMessage(mHandler.obtainMessage(3, platform));
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            mHandler.sendMessage(mHandler.obtainMessage(2, platform));

            if (t != null) {
                LogUtil.i("throw:" + t.getMessage());
            }
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            mHandler.sendMessage(mHandler.obtainMessage(1, platform));
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {
            DialogUtils.showProgressDialogWithMessage(mContext, "");
        }
    };

    // 保存在缓存目录下
    // true-插入相册
    class saveImageInLocal extends AsyncTask<Bitmap, Void, String> {

        /**
         * The file name, whether to scan into the gallery, and the platform to share to afterwards
         * (null for a plain save).
         */
        String saveName;
        boolean isInsert;
        SHARE_MEDIA share_media;

        public saveImageInLocal(String saveName, boolean insert,
                                SHARE_MEDIA media) {

            this.saveName = saveName;
            this.isInsert = insert;
            this.share_media = media;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            DialogUtils.showProgressDialogWithMessage(mContext, "");
        }

        @Override
        protected String doInBackground(Bitmap... params) {
            // params[0] is the shareBitmap passed to execute in onClick or shareContent.
            return saveImageToGallery(mContext, params[0],
                    saveName, isInsert);
        }

        @Override
        protected void onPostExecute(String result) {
            DialogUtils.dismiss();

            // Guards the UI work because the activity may have been closed while the file was
            // being written.
            if (ShareImageActivity.this.mContext != null) {
                if (isInsert) {
                    if (Util.isNotEmpty(result)) {
                        ToastUtils.getInstance().showToast("已保存到本地相册");
                    }
                    else {
                        ToastUtils.getInstance().showToast("保存失败,请重试");
                    }
                }
                else {

                    // SINA gets hbTitle and hbSummery as text alongside the image; every other
                    // platform gets the image alone.
                    if (share_media == SHARE_MEDIA.SINA)
                        shareToWeibo(result, hbTitle, hbSummery);
                    else
                        shareToThird(result, share_media);
                }
            }
        }
    }

    // relation_type	1头条 2 听书
    // relation_id 关系id
    // key_id  主键ID
    // share_channel  1微信朋友 2 朋友圈 3 QQ 4  新浪微博
    private void shareAdd(String nickName, String relationType, String relationId, String keyId,
                          String shareType, String shareSuccess, SHARE_MEDIA share_media) {

        // Every empty value is replaced by a placeholder so each parameter sent is non-empty;
        // missing ids and types go as "0".
        if(Util.isEmpty(nickName))
            nickName = "游客";

        if(Util.isEmpty(relationId))
            relationId = "0";

        if(Util.isEmpty(relationType))
            relationType = "0";

        if(Util.isEmpty(keyId))
            keyId = "0";

        if(Util.isEmpty(shareType))
            shareType = "0";

        // Any platform not matched below, including a null one, is reported as channel "0".
        String share_channel = "0";
        if (share_media == SHARE_MEDIA.QQ) {
            share_channel = "3";
        }
        else if (share_media == SHARE_MEDIA.WEIXIN) {
            share_channel = "1";
        }
        else if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
            share_channel = "2";
        }
        else if (share_media == SHARE_MEDIA.SINA) {
            share_channel = "4";
        }

        Map<String, String> params = new ArrayMap<>();
        params.put("nickName", nickName);
        params.put("relationType", relationType);
        params.put("relationId", relationId);
        params.put("keyId", keyId);
        params.put("shareType", shareType);
        params.put("shareSuccess", shareSuccess);
        params.put("shareChannel", share_channel);

        GetApiUtil getApiUtil = new GetApiUtil();
        // Sends the report to the "shareAdd" endpoint with no callback object, so the response is
        // not read here.
        getApiUtil.post(mContext, "shareAdd", params, null);
    }
}
