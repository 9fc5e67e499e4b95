/*
 * Shows a share sheet anchored to the bottom of the screen, built from the fragment's argument
 * Bundle, and sends each button to a share channel, a clipboard copy, the poster page or the bonus
 * page. Channel shares go through the Umeng ShareAction with umShareListener, whose callbacks only
 * post messages to mHandler. The handler then closes the progress dialog, shows a toast and
 * reports the outcome to the "shareAdd" endpoint. onCreateView fills the fields that onClick,
 * shareContent, shareToSina and the handler read later, so the view must exist before any click.
 * canDismiss links onClick with onResume so the sheet closes when the user comes back from another
 * app.
 */
package com.symevex.yzfm.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.framework.activity.ShareFriendActivity;
import com.framework.base.YZMagicUtils;
import com.framework.http.GetApiUtil;
import com.framework.utils.DialogUtils;
import com.framework.utils.MySharedPreferencesMgr;
import com.framework.utils.ToastUtils;
import com.framework.utils.Util;
import com.framework.view.dialog.BaseDialogFragment;
import com.framework.view.dialog.DialogEventInterface.ShareDialogEventInterface;
import com.symevex.yzfm.R;
import com.symevex.yzfm.module.bonus.BonusShowActivity;
import com.symevex.yzfm.utils.JumpUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.Map;

import org.xutils.common.util.LogUtil;
import org.xutils.x;

public class ShareDialog1 extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Posts what=5 three seconds later so mHandler closes the progress dialog opened in onStart,
     * even if no share callback ever arrives.
     */
    private void sendDismissDialog() {
        mHandler.sendEmptyMessageDelayed(5, 3000);
    }

    /**
     * Nothing here reassigns this field, so every report sends shareType "0".
     */
    private String shareType = "0";
    /**
     * Chooses the analytics label in onClick and is posted unchanged as relationTypePre. If
     * "preType" is absent it is null, which falls through to the "其它分享" label.
     */
    String relationTypePre = "";
    private boolean showHb = false;

    public static ShareDialog1 newInstance(Bundle bundle) {
        ShareDialog1 shareDialog = new ShareDialog1();
        shareDialog.setArguments(bundle);
        return shareDialog;
    }

    private String shareTitle;
    private String shareSummary;
    private String shareImage;
    private String shareUrl;
    private String nickName;
    private String relationId;
    private String relationType;
    private String keyId;
    /**
     * When the argument is empty this falls back to relationType. shareAdd receives it in its
     * relationType slot, so the server gets addrType under that key.
     */
    private String addrType;

    /**
     * Re-reads every argument each time the view is created and takes the nickname from shared
     * preferences rather than the Bundle. It also re-binds all click listeners on the view it
     * returns.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            shareTitle = bundle.getString("shareTitle");
            shareSummary = bundle.getString("shareSummary");
            shareImage = bundle.getString("shareImage");
            shareUrl = bundle.getString("shareUrl").trim();
            showHb = bundle.getBoolean("showHaibao", false);
            relationTypePre = bundle.getString("preType");
            nickName = MySharedPreferencesMgr.getString("sp_nickname", "");
            relationId = bundle.getString("relationId");
            relationType = bundle.getString("relationType");
            keyId = bundle.getString("audioId");
            addrType = bundle.getString("addrType");
            if (Util.isEmpty(addrType)) {
                addrType = relationType;
            }
            LogUtil.d("shareUrl:" + shareUrl + " " + shareImage);
            LogUtil.i("nickname:" + nickName + " keyId:" + keyId + " rId:" + relationId + " rType:" + relationType + " addrType " + addrType);
        }
        // Reset here so the onResume that follows showing the sheet does not close it; only a
        // click in onClick sets it again.
        canDismiss = false;
        // The layout is inflated once and kept in mMainView, so later calls reuse it. Only that
        // first call sets the window gravity to BOTTOM.
        if (mMainView == null) {
            mMainView = inflater.inflate(R.layout.dialog_share, container, false);
            getDialog().getWindow().setGravity(Gravity.BOTTOM);
        }
        mMainView.findViewById(R.id.btnWeiXin).setOnClickListener(this);
        mMainView.findViewById(R.id.btnPengYouQuan).setOnClickListener(this);
        mMainView.findViewById(R.id.btnQQ).setOnClickListener(this);
        mMainView.findViewById(R.id.share_QQ).setOnClickListener(this);
        mMainView.findViewById(R.id.btnSina).setOnClickListener(this);
        mMainView.findViewById(R.id.share_copyUrl).setOnClickListener(this);
        mMainView.findViewById(R.id.share_savephoto).setOnClickListener(this);
        mMainView.findViewById(R.id.share_haibao).setOnClickListener(this);
        mMainView.findViewById(R.id.tevCancel).setOnClickListener(this);
        mMainView.findViewById(R.id.tv_jifenrenwu).setOnClickListener(this);
        // Exactly one QQ button is visible at a time. With showHb, share_QQ and the poster button
        // are shown and btnQQ is hidden; otherwise the reverse. Both QQ ids lead to the same share
        // in onClick.
        if (showHb) {
            mMainView.findViewById(R.id.share_haibao).setVisibility(View.VISIBLE);
            mMainView.findViewById(R.id.share_QQ).setVisibility(View.VISIBLE);
            mMainView.findViewById(R.id.btnQQ).setVisibility(View.GONE);
        } else {
            mMainView.findViewById(R.id.share_haibao).setVisibility(View.GONE);
            mMainView.findViewById(R.id.btnQQ).setVisibility(View.VISIBLE);
            mMainView.findViewById(R.id.share_QQ).setVisibility(View.GONE);
        }
        return mMainView;
    }

    /**
     * Set by any click, including Cancel. onResume checks it to close the sheet after the host
     * resumes.
     */
    private boolean canDismiss = false;
    ShareDialogEventInterface shareDialogEventInterface;
    /**
     * onStart shows a progress dialog. The other three callbacks pass the platform as msg.obj with
     * what 1 for success, 2 for error and 3 for cancel, so all toasting and reporting happens in
     * mHandler.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            DialogUtils.showProgressDialogWithMessage(getContext(), "");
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
     * Every message first closes the progress dialog. What 1 reports shareSuccess "1", while 2 and
     * 3 report "0". All of them send the field values as they are when the message is handled.
     * What 5 only closes the dialog.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DialogUtils.dismiss();
            if (msg.what == 1) {
                ToastUtils.getInstance().showToast("分享成功");
                shareAdd(relationTypePre, nickName, addrType, relationId, keyId, shareType, "1", (SHARE_MEDIA) msg.obj);
            }
            if (msg.what == 2) {
                ToastUtils.getInstance().showToast("分享失败");
                shareAdd(relationTypePre, nickName, addrType, relationId, keyId, shareType, "0", (SHARE_MEDIA) msg.obj);
            }
            if (msg.what == 3) {
                ToastUtils.getInstance().showToast("分享取消");
                shareAdd(relationTypePre, nickName, addrType, relationId, keyId, shareType, "0", (SHARE_MEDIA) msg.obj);
            }
            if (msg.what == 5) {
                DialogUtils.dismiss();
            }
        }
    };

    /**
     * Before dispatching on the view id, every click, Cancel included, logs an event through
     * YZMagicUtils.share. The label comes from relationTypePre: for example "2" gives "听书分享", and
     * an unlisted value such as "4" gives "其它分享". A relationType of "20" replaces this with type
     * "20" and its own label.
     */
    @Override
    public void onClick(View v) {
        canDismiss = true;
        String buryName = "其它分享";
        if ("1".equals(relationTypePre)) {
            buryName = "头条分享";
        } else if ("2".equals(relationTypePre)) {
            buryName = "听书分享";
        } else if ("3".equals(relationTypePre)) {
            buryName = "声度分享";
        } else if ("5".equals(relationTypePre)) {
            buryName = "书单分享";
        } else if ("6".equals(relationTypePre)) {
            buryName = "精品课分享";
        } else if ("100".equals(relationTypePre)) {
            buryName = "黑卡分享";
        } else if ("30".equals(relationTypePre)) {
            buryName = "专题分享";
        } else if ("300".equals(relationTypePre)) {
            buryName = "专辑分享";
        }
        if ("20".equals(relationType)) {
            YZMagicUtils.share(getContext(), shareUrl, "20", relationId, "推荐App给好友分享");
        } else {
            YZMagicUtils.share(getContext(), shareUrl, "999", relationId, buryName);
        }
        // Each share button starts the share, schedules the delayed progress dismissal and closes
        // the sheet at once. Copy, cancel and the bonus entry close it without scheduling
        // anything.
        if (v.getId() == R.id.btnWeiXin) {
            shareContent(SHARE_MEDIA.WEIXIN);
            sendDismissDialog();
            dismiss();
        } else if (v.getId() == R.id.btnPengYouQuan) {
            shareContent(SHARE_MEDIA.WEIXIN_CIRCLE);
            sendDismissDialog();
            dismiss();
        } else if (v.getId() == R.id.btnQQ || v.getId() == R.id.share_QQ) {
            shareContent(SHARE_MEDIA.QQ);
            sendDismissDialog();
            dismiss();
        } else if (v.getId() == R.id.btnSina) {
            shareToSina();
            sendDismissDialog();
            dismiss();
        } else if (v.getId() == R.id.tevCancel) {
            dismiss();
        } else if (v.getId() == R.id.share_copyUrl) {
            copyUrl(shareUrl);
            dismiss();
        } else if (v.getId() == R.id.share_haibao) {
            ShareFriendActivity.goPage(getActivity(), new Bundle());
            sendDismissDialog();
            dismiss();
        } else if (v.getId() == R.id.tv_jifenrenwu) {
            Log.e("sharedev", "click jifenrenwu");
            String user_id = MySharedPreferencesMgr.getString("sp_userid", "0");
            if (TextUtils.isEmpty(user_id) || "0".equals(user_id)) {
                JumpUtils.startLogin(getContext());
                dismiss();
            } else {
                Intent intent = new Intent(getActivity(), BonusShowActivity.class);
                startActivity(intent);
                dismiss();
            }
        }
    }

    /**
     * Closes any progress dialog still showing. If a button was clicked before the host paused, it
     * also closes the sheet.
     */
    @Override
    public void onResume() {
        super.onResume();
        DialogUtils.dismiss();
        if (canDismiss) {
            dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Puts the trimmed shareUrl on the clipboard as plain text with the label "text", then shows a
     * confirmation toast. No share callback or report follows.
     */
    protected void copyUrl(String url) {
        ClipboardManager cm = (ClipboardManager) x.app().getSystemService(Context.CLIPBOARD_SERVICE);
        // 将文本内容放到系统剪贴板里。
        ClipData myClip = ClipData.newPlainText("text", url);
        cm.setPrimaryClip(myClip);
        ToastUtils.getInstance().showToast("已复制到剪贴板");
    }

    /**
     * If the client for channel is not installed, this only shows a toast. ShareAction is not
     * started, so no listener callback or shareAdd report follows. Otherwise it shares a UMWeb
     * link: an empty summary becomes a single-space description, and an empty image URL falls back
     * to the bundled share_forwb picture.
     */
    private void shareContent(SHARE_MEDIA channel) {
        if (!UMShareAPI.get(getContext()).isInstall(getActivity(), channel)) {
            ToastUtils.getInstance().showToast("请确认已安装此客户端");
        } else {
            LogUtil.d("throw:" + shareUrl + " ss:" + shareSummary + " si:" + shareImage + " st: " + shareTitle);

            UMWeb web = new UMWeb(shareUrl);
            if (Util.isNotEmpty(shareSummary)) {
                web.setDescription(shareSummary);
            } else {
                web.setDescription(" ");
            }
            if (Util.isNotEmpty(shareImage)) {
                web.setThumb(new UMImage(getContext(), shareImage));
            } else {
                web.setThumb(new UMImage(getContext(), R.mipmap.share_forwb));
            }
            web.setTitle(shareTitle);

            new ShareAction(getActivity()).setPlatform(channel)
                    .withMedia(web).setCallback(umShareListener)
                    .share();
        }
    }

    /**
     * Unlike shareContent, this does not check that the client is installed. The text joins title,
     * summary, a fixed tag and the URL with newlines. String concatenation turns a null title or
     * summary into "null". The image falls back to share_forwb the same way.
     */
    private void shareToSina() {
        UMImage image;
        if (Util.isNotEmpty(shareImage)) {
            image = new UMImage(getContext(), shareImage);
        } else {
            image = new UMImage(getContext(), R.mipmap.share_forwb);
        }
        String contentSina = shareTitle + '\n' + shareSummary + "\n分享自@示例电台 " + shareUrl;
        new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.SINA)
                .withText(contentSina)
                .withMedia(image)
                .setCallback(umShareListener)
                .share();
    }

    /**
     * Replaces empty nickName, relationId, relationType, keyId and shareType with defaults ("游客",
     * or "0" for the others); relationTypePre is posted as received. Channel codes are WEIXIN 1,
     * WEIXIN_CIRCLE 2, QQ 3, SINA 4, and 0 for anything else. For example, a cancelled QQ share
     * with no nickname posts nickName "游客", shareChannel "3" and shareSuccess "0".
     */
    private void shareAdd(String relationTypePre, String nickName, String relationType, String relationId, String keyId, String shareType, String isSuccess, SHARE_MEDIA channel) {
        LogUtil.i("retlationType:" + relationType);
        if (Util.isEmpty(nickName))
            nickName = "游客";
        if (Util.isEmpty(relationId))
            relationId = "0";
        if (Util.isEmpty(relationType))
            relationType = "0";
        if (Util.isEmpty(keyId))
            keyId = "0";
        if (Util.isEmpty(shareType))
            shareType = "0";
        String shareChannel = "0";
        if (channel == SHARE_MEDIA.QQ) {
            shareChannel = "3";
        } else if (channel == SHARE_MEDIA.WEIXIN){
            shareChannel = "1";
        } else if (channel == SHARE_MEDIA.WEIXIN_CIRCLE){
            shareChannel = "2";
        } else if (channel == SHARE_MEDIA.SINA){
            shareChannel = "4";
        }
        Map<String, String> params = new ArrayMap<>();
        params.put("nickName", nickName);
        params.put("relationType", relationType);
        params.put("relationId", relationId);
        params.put("keyId", keyId);
        params.put("shareType", shareType);
        params.put("shareSuccess", isSuccess);
        params.put("shareChannel", shareChannel);
        params.put("relationTypePre", relationTypePre);
        // Posts the parameters with null as the last argument.
        new GetApiUtil().post(getContext(), "shareAdd", params, null);
    }

}
