/*
 * Runs the share-and-receive page: it lists an activity's listen items in a three-column grid,
 * shares a chosen item through the umeng socialize ShareAction, and after a successful share
 * claims the item from the server and shows it ready to play. init runs on every resume and
 * usually reads the ShareModel from the arguments. After a detour to the login page, it reloads
 * the current activity from the server once a user id is stored. Share outcomes are posted to
 * mHandler, which closes the progress dialog, reports through shareAdd and, on success, calls
 * postGetListenByShare. That reply fills the header, swaps the visible layouts, keeps the Audio
 * for the play button and marks the matching grid item as bought.
 */
package com.symevex.yzfm.module.sharemodule.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.framework.base.BaseFragment;
import com.framework.http.GetApiUtil;
import com.framework.http.Http;
import com.framework.http.impl.DefaultHttpCallback;
import com.framework.utils.DialogUtils;
import com.framework.utils.MySharedPreferencesMgr;
import com.framework.utils.ToastUtils;
import com.framework.utils.Util;
import com.symevex.yzfm.R;
import com.symevex.yzfm.bean.ListenModel;
import com.symevex.yzfm.bean.ShareModel;
import com.symevex.yzfm.bean.ShareReceiveModel;
import com.symevex.yzfm.module.sharemodule.adapter.ShareReceiveAdapter;
import com.symevex.yzfm.resultmodel.ActResultModel;
import com.symevex.yzfm.resultmodel.ShareReceiveResultModel;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.albenex.fmplayer.data.model.Audio;
import com.albenex.fmplayer.data.model.PlayList;
import com.albenex.fmplayer.http.GetAudioApi;
import com.albenex.fmplayer.ui.main.MinPlayActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.common.util.LogUtil;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 *  分享赠送页面
 */
@ContentView(R.layout.fragment_share_receive)
public class ShareReceiveFragment extends BaseFragment {
    private final String TAG = this.getClass().getSimpleName();
    @ViewInject(R.id.view_recycler)
    private RecyclerView view_recycler;
    ShareReceiveAdapter shareAdapter;
    @ViewInject(R.id.item_thumb)
    private ImageView item_thumb;
    @ViewInject(R.id.item_title)
    private TextView item_title;
    @ViewInject(R.id.item_price)
    private TextView item_price;
    @ViewInject(R.id.tvRead)
    private TextView tvRead;
    @ViewInject(R.id.lltPlayContent)
    private LinearLayout lltPlayContent;
    @ViewInject(R.id.rltsharefriends_below)
    private RelativeLayout rltsharefriends_below;
    @ViewInject(R.id.rltsharefriends_after)
    private RelativeLayout rltsharefriends_after;
    @ViewInject(R.id.tevTitle_below)
    private TextView tevTitle_below;
    @ViewInject(R.id.tevTitle_after)
    private TextView tevTitle_after;

    /**
     * Set on each share click from the chosen listen item and then passed to shareAdd.
     */
    private String relationId,relationType;

    ShareModel actModel;
    /**
     * Sent as shareType in every report; nothing here changes it from "0".
     */
    private String shareType = "0";
    private String keyId;//分享唯一标识，这里为听书ID

    //分享相关
    private String shareTitle;
    private String shareSummary;
    private String shareImage;
    private String shareUrl;
    private String audioId;
    /**
     * Kept as text because it goes straight into the claim request parameters.
     */
    private String id = "";// 活动ID
    private String nickName;//用户昵称
    private String addrType;//访问类型
    /**
     * Set when a share click sends the user to log in; nothing here resets it, so every later
     * resume takes the reload path in init.
     */
    private boolean isLogin = false;//是否跳转过登录页面
    /**
     * Passes the model under "actModel", the key init reads back.
     */
    public static ShareReceiveFragment newInstance(ShareModel actModel) {
        ShareReceiveFragment newFragment = new ShareReceiveFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("actModel",actModel);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only on creation, so coming back from the login page rebuilds
        // the list.
        init();
    }

    /**
     * Shared by the header thumbnail binds; the same default image shows while loading and on
     * failure.
     */
    ImageOptions imageOptions = new ImageOptions.Builder()
            .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
            .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
            .setUseMemCache(true)
            .setLoadingDrawableId(R.mipmap.default_listen)
            .setFailureDrawableId(R.mipmap.default_listen)
            .build();
    private void test() {
        x.image().bind(item_thumb,"http://cdn.example/img/lboss/20170816/201708161502849628_354x504.png", imageOptions);
        SpannableString spannableString = new SpannableString("恭喜您获得一本听书，请在已购-听书页面查看");
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#fba027")),12,17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvRead.setText(spannableString);
    }
    private void init()
    {
        if (isLogin) {
            LogUtil.e("=========143=======>getArguments=" + getArguments());
            userId = MySharedPreferencesMgr.getString("sp_userid", "0");
            // A stored user id other than empty or "0" means the login succeeded, so the activity
            // data is fetched again.
            if (!TextUtils.isEmpty(userId) && !"0".equals(userId)) {
                LogUtil.e("=========151=======>getArguments=" + getArguments());
                //用户已登录，重新获取活动数据
                getList();
            } else if (actModel != null) {
                //用户未登录，显示原活动列表
                actModel = getArguments().getParcelable("actModel");
                // Reached only after a list was built once; the model from the arguments replaces
                // whatever was shown.
                initList(actModel);
            }
        }else{
            // Without arguments nothing is built and the grid stays empty.
            if (getArguments()!=null) {
                actModel = getArguments().getParcelable("actModel");
                initList(actModel);
            }
        }
    }

    /**
     * Builds a new layout manager and adapter on each call, so repeated resumes replace rather
     * than stack them; the model passed in becomes the one refreshModel later updates.
     */
    private void initList(ShareModel actModel){
        LogUtil.e("=========149=======>actModel=" + actModel);
        this.actModel = actModel;
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        view_recycler.setLayoutManager(gridLayoutManager);

        shareAdapter = new ShareReceiveAdapter();
        view_recycler.setAdapter(shareAdapter);
        shareAdapter.setData(actModel.getListenList());

        shareAdapter.setListener(new ShareReceiveAdapter.OnListenItemClick() {
            @Override
            public void onShareItemClick(int position, ListenModel model) {//点击分享按钮
                // Read again at click time, because the login state may have changed since the
                // list was built.
                userId = MySharedPreferencesMgr.getString("sp_userid", "0");
                if (TextUtils.isEmpty(userId)||"0".equals(userId)){
                    isLogin = true;
                    // Built from an action string, not a class, so the login screen is found by
                    // intent filter.
                    Intent intent = new Intent("com.symevex.yzfm.module.loginmodule.activity.LoginActivity");
                    startActivityForResult(intent, 100);
                }else {
                    if (model==null){
                        showToast("分享失败:无分享内容");
                        return;
                    }
                    shareTitle = model.getName();
                    shareSummary = model.getName();
                    shareImage = model.getThumb();
                    // The link ends with the listen id; for example, id 42 gives HTTP_URL followed
                    // by "shareListen/listenId/42".
                    shareUrl = Http.HTTP_URL + "shareListen/listenId/" + model.getListenId();
                    relationId = model.getListenId();
                    relationType = "2";
                    audioId = model.getListenId();

                    nickName = MySharedPreferencesMgr.getString("sp_nickname", "");
                    // addrType copies the relation type and is what the handler reports.
                    addrType = relationType;
                    keyId = model.getListenId();
                    // Turns the activity id into the text sent as id to PostGetListenByShare after
                    // a successful share.
                    id = actModel.getId() + "";
                    // WEIXIN_CIRCLE is the only platform this page shares to.
                    shareContent(SHARE_MEDIA.WEIXIN_CIRCLE);
                }
            }
        });

        SpannableString spannableString = new SpannableString("恭喜您获得一本听书，请在已购-听书页面查看");
        // Colours characters 12 to 16 of the message in #fba027, since the end index 17 is
        // exclusive.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#fba027")),12,17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvRead.setText(spannableString);
        tevTitle_below.setText(actModel.getTitle());
        tevTitle_after.setText(actModel.getTitle());
    }
    private void getList() {
        // Only a result with actType 1 and a non-null share model rebuilds the list; any other
        // reply leaves the grid as it was.
        new GetApiUtil().get(getActivity(), Http.HTTP_URL_NET + "CloudActivity/GetList", new DefaultHttpCallback<ActResultModel>() {
            @Override
            public void onSuccess(String content, ActResultModel model,  String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                if (null != model && null != model.getResult()) {
                    if (model.getResult().getActType() == 1) {//分享活动
                        ShareModel actModel = model.getResult().getShareModel();
                        if (actModel!=null){
                            initList(actModel);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Throwable error, String content, String url) {
                super.onFailure(error, content, url);
                // A failed request only logs, and the current list stays on screen.
                LogUtil.e("--MainActivity----330--------->content=" + content);
            }

            @Override
            public void onNetWorkError(String url) {
                super.onNetWorkError(url);
                showToast("网络连接失败");
            }
        });
    }


    private void shareContent(SHARE_MEDIA shareMedia){
        //未安装对应客户端时提示
        if (!UMShareAPI.get(getContext()).isInstall(getActivity(), shareMedia)){
            ToastUtils.getInstance().showToast("请确认已安装此客户端");
            return;
        }
        UMWeb  web = new UMWeb(shareUrl);
        web.setDescription(shareSummary);
        // Falls back to the bundled share_forwb image when the item has no thumbnail.
        if (Util.isNotEmpty(shareImage)) {
            UMImage thumb = new UMImage(getContext(),shareImage);
            web.setThumb(thumb);
        }else {
            UMImage thumb = new UMImage(getContext(),R.mipmap.share_forwb);
            web.setThumb(thumb);
        }
        web.setTitle(shareTitle);
        new ShareAction(getActivity()).setPlatform(shareMedia)//传入平台
                .withMedia(web)
                .setCallback(umShareListener)//回调监听
                .share();
    }

    // 上报分享结果
    private void shareAdd(String nickName, String relationType, String relationId, String audioId,
                          String shareType, String isSuccess, SHARE_MEDIA shareMedia) {
        // Replaces empty arguments with defaults and maps the platform to a channel code, then
        // posts to shareAdd without a callback.
        LogUtil.i("retlationType:" + relationType);
        // QQ gives "3", WEIXIN "1", WEIXIN_CIRCLE "2" and SINA "4", and any other platform keeps
        // "0"; this page shares only to WEIXIN_CIRCLE, which gives "2".
        String _shareChannel = "0";

        if (Util.isEmpty(nickName))
            nickName = "游客";
        if (Util.isEmpty(relationId))
            relationId = "0";
        if (Util.isEmpty(relationType)){

        }
        if (Util.isEmpty(audioId))
            audioId = "0";
        if (Util.isEmpty(shareType))
            shareType = "0";
        if (shareMedia == SHARE_MEDIA.QQ){
            _shareChannel = "3";
        }else if(shareMedia == SHARE_MEDIA.WEIXIN){
            _shareChannel = "1";
        }else if(shareMedia == SHARE_MEDIA.WEIXIN_CIRCLE){
            _shareChannel = "2";
        }else if(shareMedia == SHARE_MEDIA.SINA){
            _shareChannel = "4";
        }
        Map<String, String> params = new ArrayMap<>();
        params.put("nickName", nickName);
        // relationType and relationTypePre are sent as a fixed "2" whatever the relationType
        // argument holds, and keyId carries the audioId argument.
        params.put("relationType", "2");
        params.put("relationId", relationId);
        params.put("keyId", audioId);
        params.put("relationTypePre", "2");
        params.put("shareType", shareType);
        params.put("shareSuccess", isSuccess);
        params.put("shareChannel", _shareChannel);

        new GetApiUtil().post(getContext(),"shareAdd", params, null);
    }
    /**
     * Each outcome is posted as a message, 1 for success, 2 for error and 3 for cancel, with the
     * platform in obj; onStart opens the progress dialog that handleMessage later closes.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            mHandler.sendMessage(mHandler.obtainMessage(1,platform));
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            mHandler.sendMessage(mHandler.obtainMessage(2,platform));
            if(t != null){
                LogUtil.i("throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            mHandler.sendMessage(mHandler.obtainMessage(3,platform));
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
            DialogUtils.showProgressDialogWithMessage(getContext(),"");
        }
    };
    /**
     * The no-argument constructor binds it to the looper of the thread that creates the fragment,
     * so outcomes are handled there.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Closes the progress dialog opened in onStart before handling any outcome.
            DialogUtils.dismiss();
            if (msg.what == 1){
                ToastUtils.getInstance().showToast("分享成功");
                // Both calls use the id and keyId set by the most recent share click.
                postGetListenByShare(id,keyId);//分享成功后获取数据
                shareAdd(nickName, addrType,relationId , keyId, shareType, "1", (SHARE_MEDIA)msg.obj);
            }
            if (msg.what == 2){
                ToastUtils.getInstance().showToast("分享失败");
                shareAdd(nickName, addrType,relationId , keyId, shareType, "0", (SHARE_MEDIA)msg.obj);
            }
            if (msg.what == 3){
                ToastUtils.getInstance().showToast("分享取消");
                shareAdd(nickName, addrType,relationId , keyId, shareType, "0", (SHARE_MEDIA)msg.obj);
            }
        }
    };

    //领取分享好友
    private void postGetListenByShare(String id,String listenId){
        // This progress dialog is closed in onFinish.
        DialogUtils.showProgressDialogWithMessage(fragmentContext,"");
        Map<String, String> params = new ArrayMap<>();
        params.put("id",id);
        params.put("listenId",listenId);
        new GetApiUtil().post(fragmentContext, Http.HTTP_URL_NET+"CloudActivity/PostGetListenByShare", params, new DefaultHttpCallback<ShareReceiveResultModel>() {
            @Override
            public void onSuccess(String content,ShareReceiveResultModel model, String url, boolean isCache) {
                super.onSuccess(content,model, url, isCache);
                LogUtil.e("=====225=======>content=" + content);
                // A reply without a result is handled like a failure: the claimed-book block stays
                // hidden and the pre-share header shows.
                if (null != model && null != model.getResult()){
                    final ShareReceiveModel shareReceiveModel = model.getResult();
                    LogUtil.e("=====256=======>model.getResult().getThumb()=" + model.getResult().getThumb());
                    x.image().bind(item_thumb,shareReceiveModel.getThumb(), imageOptions);
                    String priceStr = "";
                    // Free prices ("0.00", "0.0" or "0") show just the yen sign and amount, while
                    // others get a leading original-price label. Either way the whole text is
                    // struck through; for example, "12.50" shows as the label plus ¥12.50, crossed
                    // out.
                    if ("0.00".equals(shareReceiveModel.getPrice()) || "0.0".equals(shareReceiveModel.getPrice()) || "0".equals(shareReceiveModel.getPrice())){//免费
                        priceStr = "¥"+shareReceiveModel
                                .getPrice();
                    }else {
                        priceStr = "原价¥"+shareReceiveModel
                                .getPrice();
                    }
                    SpannableString spannableString = new SpannableString(priceStr);
                    spannableString.setSpan(new StrikethroughSpan(),0,spannableString.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    item_price.setText(spannableString);
                    item_title.setText(shareReceiveModel.getName());


                    // Shows the claimed book with its play button and switches from the pre-share
                    // header to the after-share one.
                    lltPlayContent.setVisibility(View.VISIBLE);
                    rltsharefriends_below.setVisibility(View.GONE);
                    rltsharefriends_after.setVisibility(View.VISIBLE);

                    // Kept in the field for tevSharePlay_onClick; relation type and column id are
                    // fixed at 2, and the relation id comes from the reply.
                    audio = shareReceiveModel.getAudio();
                    audio.setRelationType(2);
                    audio.setColumnId(2);
                    audio.setRelationId(model.getResult().getRelationId() + "");

                    refreshModel(shareReceiveModel);
                }else {
                    lltPlayContent.setVisibility(View.GONE);
                    rltsharefriends_below.setVisibility(View.VISIBLE);
                    rltsharefriends_after.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Throwable error, String content, String url) {
                super.onFailure(error, content, url);
                LogUtil.e("=====231=======>content=" + content + ",error=" + error.getMessage());
                lltPlayContent.setVisibility(View.GONE);
                rltsharefriends_below.setVisibility(View.VISIBLE);
                rltsharefriends_after.setVisibility(View.GONE);
            }

            @Override
            public void onNetWorkError(String url) {
                super.onNetWorkError(url);
            }

            @Override
            public void onFinish(String url) {
                super.onFinish(url);
                // Closes the progress dialog opened when the request started.
                DialogUtils.dismiss();
            }
        });
    }

    /**
     * Null until a claim succeeds, so the play button does nothing before then.
     */
    Audio audio = null;
    @Event(value = R.id.tevSharePlay)
    private void tevSharePlay_onClick(View view) {
        LogUtil.e("===303======>audio=" + audio);
        // Plays a one-item playlist from index 0 through the hosting activity, which must be a
        // MinPlayActivity for the cast to work, then reports the listen.
        if (audio != null) {
            List<Audio> playAudiolist = new ArrayList<>();
            playAudiolist.add(audio);

            PlayList playList = new PlayList();
            playList.addAudio(playAudiolist);
            ((MinPlayActivity) getActivity()).playListNow(playList,0,"ListenAnyTimeFragment");
            new GetAudioApi().listenAdd(fragmentContext, audio);
            LogUtil.e("===322======>audio=" + audio);
        }
    }
    private void refreshModel(ShareReceiveModel shareReceiveModel){
        // Returns without touching the grid when there is no model or list.
        if (actModel==null||actModel.getListenList()==null){
            return;
        }
        List<ListenModel> list = actModel.getListenList();
        for (ListenModel listenModel : list) {
            // Marks only the first item whose relation id matches the claimed one, then stops.
            if (shareReceiveModel.getRelationId() == listenModel.getRelationId()){
                listenModel.setBuy(true);
                break;
            }
        }
        // Redraws the grid even when no item matched.
        shareAdapter.notifyDataSetChanged();
    }
}
