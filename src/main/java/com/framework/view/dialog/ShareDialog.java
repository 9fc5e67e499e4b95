/*
 * Bottom sheet that shares a web link or image to the WEIXIN, WEIXIN_CIRCLE, QQ and SINA platforms
 * through the social share SDK, copies the link, or opens other pages. onCreateView reads the link
 * fields from the arguments, and onClick starts a share. The SDK callbacks in umShareListener post
 * result messages to mHandler on the main thread, which hides the progress dialog, shows a toast
 * and reports the outcome to the server through shareAdd. canDismiss is set on any click and
 * cleared on each view creation, so onResume closes the sheet when the user comes back from the
 * target app.
 */
package com.framework.view.dialog;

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

import com.framework.R;
import com.framework.activity.ShareFriendActivity;
import com.framework.http.GetApiUtil;
import com.framework.utils.DialogUtils;
import com.framework.utils.MySharedPreferencesMgr;
import com.framework.utils.ToastUtils;
import com.framework.utils.Util;
import com.framework.view.dialog.DialogEventInterface.ShareDialogEventInterface;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.Map;

import org.xutils.common.util.LogUtil;
import org.xutils.x;

public class ShareDialog extends BaseDialogFragment implements View.OnClickListener {
    private String shareTitle;
    private String shareSummary;
    private String shareImage;
    private String shareUrl;
    /**
     * Sent as shareType in every report; nothing in this class changes it, so it stays "0".
     */
    private String shareType = "0";
    private String nickName;
    private String relationId;
    private String relationType;
    private String addrType;
    private String keyId;
    /**
     * Read from the showHaibao argument; it chooses which QQ button is shown and whether the
     * poster entry appears.
     */
    private boolean showHb = false;
    /**
     * Set true by any click and reset in onCreateView; onResume uses it to close the sheet after
     * the user returns from another app.
     */
    private boolean canDismiss = false;

    /**
     * The bundle carries shareTitle, shareSummary, shareImage, shareUrl, showHaibao, relationId,
     * relationType, audioId and addrType, all of which onCreateView reads.
     */
    public static ShareDialog newInstance(Bundle bundle) {
        ShareDialog fragment = new ShareDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    ShareDialogEventInterface shareDialogEventInterface;


    /**
     * 进行初始化
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            shareTitle = bundle.getString("shareTitle");
            shareSummary = bundle.getString("shareSummary");
            shareImage = bundle.getString("shareImage");
            // The bundle must contain shareUrl, because trim is called on the value directly;
            // trimming keeps surrounding whitespace out of the share link and the clipboard.
            shareUrl = bundle.getString("shareUrl").trim();
            showHb = bundle.getBoolean("showHaibao", false);
            // The nickname comes from preferences, not the arguments, and defaults to an empty
            // string that shareAdd later replaces.
            nickName = MySharedPreferencesMgr.getString("sp_nickname", "");
            relationId = bundle.getString("relationId");
            relationType = bundle.getString("relationType");
            keyId = bundle.getString("audioId");
            addrType = bundle.getString("addrType");
            // addrType falls back to relationType; it is this value, not relationType, that
            // shareAdd sends under the relationType key.
            if (Util.isEmpty(addrType))
                addrType = relationType;
            LogUtil.d("shareUrl:" + shareUrl + " " + shareImage);
            LogUtil.i("nickname:" + nickName + " keyId:" + keyId + " rId:" + relationId + " rType:" + relationType + " addrType " + addrType);

        }
        canDismiss = false;
        // Inflation and gravity are applied once per cached view, while listeners and visibility
        // are reapplied on every call.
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

        // The layout has two QQ buttons and exactly one is visible: share_QQ next to the poster
        // entry when showHb is true, btnQQ otherwise. Both route to the same QQ share.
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
     * Posts message 5 after 3000 ms so that mHandler hides any progress dialog left by onStart if
     * no share callback arrives.
     */
    private void sendDismissDialog() {
        mHandler.sendEmptyMessageDelayed(5, 3000);
    }

    /**
     * 点击对应功能
     */
    @Override
    public void onClick(View v) {
        // Set before handling the click, so that returning from the target app or the login page
        // makes onResume close the sheet.
        canDismiss = true;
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
            // SINA gets a text-plus-image share instead of a web card.
            shareToSina();
            sendDismissDialog();
            dismiss();
        } else if (v.getId() == R.id.tevCancel) {
            dismiss();
        } else if (v.getId() == R.id.share_copyUrl) {
            // Copying needs no delayed dismissal because it involves no share callback and no
            // progress dialog.
            copyUrl(shareUrl);
            dismiss();
        } else if (v.getId() == R.id.share_haibao) {
            ShareFriendActivity.goPage(getActivity(), new Bundle());
            sendDismissDialog();
            dismiss();
        } else if (v.getId() == R.id.tv_jifenrenwu) {
            Log.e("devtag", "click jifenrenwu");
            // A missing or "0" user id counts as logged out, so the login page is started instead
            // of the bonus page. Both use implicit intent actions, so some installed component
            // must declare them or startActivity throws.
            String userId = MySharedPreferencesMgr.getString("sp_userid", "0");
            if (TextUtils.isEmpty(userId) || "0".equals(userId)) {
                Intent intent = new Intent("com.symevex.yzfm.module.loginmodule.activity.NewLoginActivity");
                startActivityForResult(intent, 100);
                dismiss();
            } else {
                Intent intent = new Intent("com.symevex.yzfm.module.bonus.BonusShowActivity");
                startActivity(intent);
                dismiss();
            }
        }
    }


    /**
     * 当再次进入app的时候清除dialog
     */
    @Override
    public void onResume() {
        // DialogUtils.dismiss hides the progress dialog that onStart may have left open while the
        // target app was in front.
        super.onResume();
        DialogUtils.dismiss();
        if (canDismiss)
            dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }


    /**
     * handle出现在页面上的dialog
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every message hides the progress dialog first, so message 5 needs no further work.
            DialogUtils.dismiss();
            // Codes 1, 2 and 3 come from onResult, onError and onCancel, and each carries the
            // platform in obj. Only a success reports "1"; an error and a cancel both report "0".
            if (msg.what == 1) {
                ToastUtils.getInstance().showToast("分享成功");
                shareAdd(nickName, addrType, relationId, keyId, shareType, "1", (SHARE_MEDIA) msg.obj);
            }
            if (msg.what == 2) {
                ToastUtils.getInstance().showToast("分享失败");
                shareAdd(nickName, addrType, relationId, keyId, shareType, "0", (SHARE_MEDIA) msg.obj);
            }
            if (msg.what == 3) {
                ToastUtils.getInstance().showToast("分享取消");
                shareAdd(nickName, addrType, relationId, keyId, shareType, "0", (SHARE_MEDIA) msg.obj);
            }
            if (msg.what == 5) {
                DialogUtils.dismiss();
            }
        }
    };

    /**
     * 复制链接的公用方法
     */
    protected void copyUrl(String url) {
        // Uses the application context from x.app() rather than the fragment's context.
        ClipboardManager cm = (ClipboardManager) x.app().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData myClip = ClipData.newPlainText("text", url);
        cm.setPrimaryClip(myClip);
        ToastUtils.getInstance().showToast("已复制到剪贴板");
    }

    /**
     * 分享相关处理
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            // The callbacks only post messages, so the toasts and the network report always run
            // through mHandler.
            mHandler.sendMessage(mHandler.obtainMessage(1, share_media));
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            mHandler.sendMessage(mHandler.obtainMessage(2, share_media));
            if (throwable != null) {
                LogUtil.i("throw:" + throwable.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            mHandler.sendMessage(mHandler.obtainMessage(3, share_media));
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
            // Shows a progress dialog with an empty message; mHandler hides it on any result or on
            // the delayed message 5, and onResume also hides it.
            DialogUtils.showProgressDialogWithMessage(getContext(), "");
        }
    };

    private void shareContent(SHARE_MEDIA share_media) {
        // When the target client is not installed, only a toast is shown and no callback fires, so
        // no report is sent.
        if (!UMShareAPI.get(getContext()).isInstall(getActivity(), share_media)) {
            ToastUtils.getInstance().showToast("请确认已安装此客户端");
        } else {
            LogUtil.d("throw:" + shareUrl + " ss:" + shareSummary + " si:" + shareImage + " st: " + shareTitle);
            UMWeb umWeb = new UMWeb(shareUrl);
            // An empty summary is replaced by a single space, and an empty image URL by the
            // bundled share_forwb image.
            if (Util.isNotEmpty(shareSummary))
                umWeb.setDescription(shareSummary);
            else
                umWeb.setDescription(" ");
            if (Util.isNotEmpty(shareImage))
                umWeb.setThumb(new UMImage(getContext(), shareImage));
            else
                umWeb.setThumb(new UMImage(getContext(), R.mipmap.share_forwb));
            umWeb.setTitle(shareTitle);
            new ShareAction(getActivity())
                    .setPlatform(share_media)
                    .withMedia(umWeb)
                    .setCallback(umShareListener)
                    .share();
        }
    }

    /**
     * Unlike shareContent, this skips the install check and puts the summary and the link into the
     * text.
     */
    private void shareToSina() {
        UMImage umImage = null;
        if (Util.isNotEmpty(shareImage))
            umImage = new UMImage(getContext(), shareImage);
        else
            umImage = new UMImage(getContext(), R.mipmap.share_forwb);

        // Joins the title, the summary and a tag line ending in shareUrl with newlines. For
        // example, title A, summary B and url U give three lines, the last one ending in U. An
        // empty summary still leaves its own line.
        String sinaTitle = shareTitle + "\n" + shareSummary + "\n" + "分享自@可听 " + shareUrl;
        new ShareAction(getActivity())
                .setPlatform(SHARE_MEDIA.SINA)
                .withText(sinaTitle)
                .withMedia(umImage)
                .setCallback(umShareListener)
                .share();
    }

    /**
     * 分享接口
     */
    private void shareAdd(String nickName, String relationType, String relationId, String audioId, String shareType, String isSuccess, SHARE_MEDIA channel) {
        // Empty values are replaced by defaults before sending: the nickname becomes a guest
        // label, and the ids and types become "0".
        LogUtil.i("retlationType:" + relationType);
        if (Util.isEmpty(nickName))
            nickName = "游客";
        if (Util.isEmpty(relationId))
            relationId = "0";
        if (Util.isEmpty(relationType))
            relationType = "0";
        if (Util.isEmpty(audioId))
            audioId = "0";
        if (Util.isEmpty(shareType))
            shareType = "0";
        // Channel codes are WEIXIN 1, WEIXIN_CIRCLE 2, QQ 3, SINA 4 and anything else 0. For
        // example, a cancelled QQ share posts shareChannel 3 with shareSuccess 0.
        String shareChannel = "0";
        if (channel == SHARE_MEDIA.QQ)
            shareChannel = "3";
        else if (channel == SHARE_MEDIA.WEIXIN)
            shareChannel = "1";
        else if (channel == SHARE_MEDIA.WEIXIN_CIRCLE)
            shareChannel = "2";
        else if (channel == SHARE_MEDIA.SINA)
            shareChannel = "4";
        Map<String, String> map = new ArrayMap<>();
        map.put("nickName", nickName);
        map.put("relationType", relationType);
        map.put("relationId", relationId);
        map.put("keyId", audioId);
        map.put("shareType", shareType);
        map.put("shareSuccess", isSuccess);
        map.put("shareChannel", shareChannel);
        // No callback is passed, so nothing here reacts to the server's reply.
        new GetApiUtil().post(getContext(), "shareAdd", map, null);
    }
}
