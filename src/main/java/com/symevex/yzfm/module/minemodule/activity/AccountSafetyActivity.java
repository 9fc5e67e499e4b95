/*
 * Shows which sign-in methods are linked to the current account and lets the user link or unlink
 * them. On every resume it reads the stored user id and, when one is set, fetches the profile.
 * That resets the phone, QQ, WeChat and Weibo labels and sets the boolean bind flags, and if any
 * social flag is true a second request fills in the social nicknames. Click handlers read those
 * flags to choose between the unlink dialog and Umeng OAuth. A finished OAuth flows through
 * umAuthListener into thirdBind, and a successful bind or unbind calls getUser again to redraw the
 * screen.
 */
package com.symevex.yzfm.module.minemodule.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.framework.base.BaseActivity;
import com.framework.base.MyApplication;
import com.framework.base.YZMagicUtils;
import com.framework.cache.ClearCacheManager;
import com.framework.http.GetApiUtil;
import com.framework.http.Http;
import com.framework.http.impl.DefaultHttpCallback;
import com.framework.utils.DialogUtils;
import com.framework.utils.LogoutUtils;
import com.framework.utils.MySharedPreferencesMgr;
import com.framework.view.dialog.DialogEventInterface.ReleaseBindEventInterface;
import com.framework.view.dialog.ReleaseBindDialog;
import com.google.gson.Gson;
import com.symevex.yzfm.R;
import com.symevex.yzfm.bean.RegisterModel;
import com.symevex.yzfm.bean.ThirdModel;
import com.symevex.yzfm.module.loginmodule.activity.LoginActivity;
import com.symevex.yzfm.module.loginmodule.activity.OldBindPhoneActivity;
import com.symevex.yzfm.resultmodel.DataStringResultModel;
import com.symevex.yzfm.resultmodel.RegisterResultModel;
import com.symevex.yzfm.resultmodel.ThirdResultModel;
import com.litesuits.common.assist.Network;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;
import java.util.Map;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**账号与安全
 */
@ContentView(R.layout.activity_accountsafety)
public class AccountSafetyActivity extends BaseActivity implements ReleaseBindEventInterface {

    @ViewInject(R.id.rltPwd)
    RelativeLayout rltPwd;

    @ViewInject(R.id.tevPhone)
    TextView tevPhone;

    @ViewInject(R.id.tevWeixin)
    TextView tevWeixin;

    @ViewInject(R.id.tevWeibo)
    TextView tevWeibo;

    @ViewInject(R.id.tevQQ)
    TextView tevQQ;

    /**
     * Umeng share API handle obtained in onCreate; onActivityResult and the WeChat and QQ click
     * handlers use it, so it must be set before any of them run.
     */
    UMShareAPI mShareAPI = null;

    /**
     * Profile values copied from the last successful getUser response and null until then. An
     * empty phone blocks password setup for third-party logins and, after an unbind, sends the
     * user back to the login screen.
     */
    String phone;
    String qq;
    String nickName;

    /**
     * Reloaded from shared preferences on each resume, where "0" or empty means no user and no
     * request is made; releaseBind and the OAuth bind also send this id.
     */
    String userId = "0";

    /**
     * Read from preferences in onResume; only the password click uses it.
     */
    boolean isThirdLogin = false;//用于判断是否是第三方登录
    /**
     * Set from the profile's state strings through Boolean.parseBoolean, so only a
     * case-insensitive "true" counts and null or any other text means unbound. All four stay false
     * until getUser succeeds, so early clicks take the not-bound branches.
     */
    boolean qq_bind = false;//绑定过qq
    boolean weixin_bind = false;//绑定过微信
    boolean sina_bind = false;//绑定过微博
    boolean mobile_bind = false;//绑定过手机

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mShareAPI = UMShareAPI.get(this);
    }

    /**
     * Starts this screen with no extras, because all of its state is loaded from preferences and
     * the server in onResume.
     */
    public static void goPage(Context context) {
        Intent intent = new Intent(context, AccountSafetyActivity.class);
        context.startActivity(intent);
    }

    @Event(R.id.head_left)
    private void back_onClick(View view) {
        this.finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the shared MyApplication.wechatFrom value to "bind" on every resume, so it is in
        // place before any WeChat authorization starts from this screen.
        MyApplication.wechatFrom = "bind";
        userId = MySharedPreferencesMgr.getString("sp_userid", "0");
        isThirdLogin = MySharedPreferencesMgr.getBoolean("sp_isThirdLogin", false);
        // Refreshing here rather than in onCreate means that returning from the phone or password
        // screens redraws the labels with current server data.
        if (!TextUtils.isEmpty(userId) && !"0".equals(userId)) {
            //记录页面浏览
            if (mContext != null) {
                YZMagicUtils.pageBrowse(mContext, mContext.getClass().getSimpleName(), "", "", "账号与安全");
            }
            getUser(userId);
        }
    }

    /**
     * 取用户信息
     */
    private void getUser(final String userid) {
        // The progress dialog opened here is closed in onFinish. getThird, started from onSuccess,
        // also dismisses the dialog in its own onFinish.
        DialogUtils.showProgressDialogWithMessage(this, "数据加载中");
        Map<String, String> params = new ArrayMap<>();
        params.put("userid", userid);
        GetApiUtil util = new GetApiUtil();
        util.get(mContext, Http.HTTP_URL + "v2/getUser", params, new DefaultHttpCallback<RegisterResultModel>() {
            @Override
            public void onSuccess(String content, RegisterResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                // Code 100 with a non-null result is the only success path; otherwise the server
                // message is shown and the labels keep their previous text.
                if (model.code == 100) {
                    if (model.getResult() != null) {
                        RegisterModel registerModel = model.getResult();

                        LogUtil.e("getUser:" + new Gson().toJson(registerModel));
                        phone = registerModel.getMOBILE();
                        qq = registerModel.getQQ();
                        nickName = registerModel.getNICKNAME();

                        qq_bind = Boolean.parseBoolean(registerModel.getQQ_STATE());
                        weixin_bind = Boolean.parseBoolean(registerModel.getWEIXIN_STATE());
                        sina_bind = Boolean.parseBoolean(registerModel.getSINA_STATE());
                        mobile_bind = Boolean.parseBoolean(registerModel.getMOBILE_STATE());

                        // Cached so rltPwd_onClick can pick the password screen mode without
                        // another request.
                        MySharedPreferencesMgr.setBoolean("sp_isPass", registerModel.isPass());

                        //默认全部显示未绑定
                        tevPhone.setText("未绑定");
                        tevWeibo.setText("未绑定");
                        tevQQ.setText("未绑定");
                        tevWeixin.setText("未绑定");
                        tevPhone.setTextColor(Color.parseColor("#cccccc"));
                        tevWeibo.setTextColor(Color.parseColor("#cccccc"));
                        tevQQ.setTextColor(Color.parseColor("#cccccc"));
                        tevWeixin.setTextColor(Color.parseColor("#cccccc"));

                        // Masks the middle four digits. For "13812345678", substring(0, 3) gives
                        // "138" and substring(7) gives "5678", which shows as "138****5678". The
                        // length check keeps substring(7) in range, so a shorter number stays
                        // labelled as not bound.
                        if (mobile_bind && !TextUtils.isEmpty(phone) && phone.length() > 7) {
                            tevPhone.setText(phone.substring(0, 3) + "****" + phone.substring(7, phone.length()));
                            tevPhone.setTextColor(Color.parseColor("#ff333333"));
                        }

                        // The social labels stay at the not-bound text unless at least one state
                        // flag is true; then getThird overwrites them with nicknames.
                        if (qq_bind || weixin_bind || sina_bind) {
                            getThird();
                        }

                    } else {
                        showToast(model.msg);
                    }
                } else {
                    showToast(model.msg);
                }
            }

            @Override
            public void onFailure(Throwable error, String content, String url) {
                super.onFailure(error, content, url);
                showToast("取用户信息失败");
            }

            @Override
            public void onNetWorkError(String url) {
                super.onNetWorkError(url);
                showToast("网络连接失败");
            }

            @Override
            public void onFinish(String url) {
                super.onFinish(url);
                DialogUtils.dismiss();
            }
        });
    }

    /**
     * 取第三方绑定信息
     */
    private void getThird() {
        // Sends no parameters. Each returned entry's THIRD_TYPE picks the label (4 Weibo, 5 QQ, 6
        // WeChat), and any other type is ignored. If two entries share a type, the later entry's
        // nickname wins.
        GetApiUtil util = new GetApiUtil();
        util.get(mContext, "getThird", new DefaultHttpCallback<ThirdResultModel>() {
            @Override
            public void onSuccess(String content, ThirdResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                if (model.code == 100) {
                    if (model.getResult() != null) {
                        List<ThirdModel> thirdModelList = model.getResult();
                        for (ThirdModel thirdModel : thirdModelList) {
                            int type = thirdModel.getTHIRD_TYPE();
                            String nickname = thirdModel.getTHIRD_NICKNAME();
                            if (type == 4) {//微博
                                tevWeibo.setText(nickname);
                                tevWeibo.setTextColor(Color.parseColor("#ff333333"));
                            } else if (type == 5) {//QQ
                                tevQQ.setText(nickname);
                                tevQQ.setTextColor(Color.parseColor("#ff333333"));
                            } else if (type == 6) {//微信
                                tevWeixin.setText(nickname);
                                tevWeixin.setTextColor(Color.parseColor("#ff333333"));
                            }
                        }
                    } else {
                        showToast(model.msg);
                    }
                } else {
                    showToast(model.msg);
                }
            }

            @Override
            public void onFailure(Throwable error, String content, String url) {
                super.onFailure(error, content, url);
                showToast("取用户信息失败");
            }

            @Override
            public void onNetWorkError(String url) {
                super.onNetWorkError(url);
                showToast("网络连接失败");
            }

            @Override
            public void onFinish(String url) {
                super.onFinish(url);
                DialogUtils.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the Umeng SDK so the authorization started by doOauthVerify
        // can report back to umAuthListener.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 点击手机
     */
    @Event(R.id.rltPhone)
    private void rltPhone_onClick(View view) {
        // mobile_bind comes from the last getUser response. A bound phone opens the change-phone
        // flow; otherwise the bind screen opens with the arguments 1 and 6.
        if (mobile_bind) {//绑定过手机
            startActivity(new Intent(this, ChangePhoneFirstActivity.class));
        } else {//没有绑定过手机
            OldBindPhoneActivity.goPage(this, 1, 6);
        }
    }

    /**
     * 点击密码
     */
    @Event(R.id.rltPwd)
    private void rltPwd_onClick(View view) {
        LogUtil.e("====224===>phone=" + phone + ",isThirdLogin=" + isThirdLogin);
        // A third-party login with no phone on record is refused. Otherwise the cached isPass
        // value opens NewSetPwdActivity with type 1 when it is true and type 0 when it is false.
        if (isThirdLogin && TextUtils.isEmpty(phone)) {
            showToast("没有绑定手机，不能设置密码");
        } else {
            boolean isPass = MySharedPreferencesMgr.getBoolean("sp_isPass", false);
            if (isPass) {
                startActivity(new Intent(this, NewSetPwdActivity.class).putExtra("type", 1));
            } else {
                startActivity(new Intent(this, NewSetPwdActivity.class).putExtra("type", 0));
            }
        }
    }

    /**
     * 点击微信
     */
    @Event(R.id.rltWeiXin)
    private void rltWeiXin_onClick(View view) {
        // A bound account opens the unlink dialog. Otherwise authorization starts only after both
        // the network check and the installed-client check pass.
        if (weixin_bind) {
            showReleaseBindDialog("微信");
        } else {
            if (!Network.isConnected(x.app())) {
                showToast("网络异常，请稍后再试！");
            } else if (!mShareAPI.isInstall(this, SHARE_MEDIA.WEIXIN)) {
                showToast("请安装微信客户端");
            } else {
                showToast("请稍候");
                mShareAPI.doOauthVerify(this, SHARE_MEDIA.WEIXIN, umAuthListener);
            }
        }
    }

    /**
     * 点击QQ
     */
    @Event(R.id.rltQQ)
    private void rltQQ_onClick(View view) {
        // Same flow as the WeChat click, without the wait toast before authorization.
        if (qq_bind) {//绑定过qq
            showReleaseBindDialog("QQ");
        } else {
            if (!Network.isConnected(x.app())) {
                showToast("网络异常，请稍后再试！");
            } else if (!mShareAPI.isInstall(this, SHARE_MEDIA.QQ)) {
                showToast("请安装QQ客户端");
            } else {
                mShareAPI.doOauthVerify(this, SHARE_MEDIA.QQ, umAuthListener);
            }
        }
    }

    /**
     * 显示解除绑定提示对话框
     */
    public void showReleaseBindDialog(String title) {
        // The title reaches the dialog through its arguments under "txtValue"; the unlink request
        // itself is sent later, from releaseBind.
        ReleaseBindDialog releaseBindDialog = new ReleaseBindDialog();
        Bundle bundle = new Bundle();
        bundle.putString("txtValue", title);
        releaseBindDialog.setArguments(bundle);
        releaseBindDialog.show(getSupportFragmentManager(), "ReleaseBindDialog");
    }

    @Override
    public void releaseBind(int type) {
        // Only types 4, 5 and 6 send an unbind request, each passed as its string form; any other
        // value does nothing.
        if (type == 4) {//微博
            unThirdBind(userId, "4");
        }
        if (type == 5) {//QQ
            unThirdBind(userId, "5");
        }
        if (type == 6) {//微信
            unThirdBind(userId, "6");
        }
    }

    /**
     * 解除绑定
     */
    public void unThirdBind(final String userid, String type) {
        // Posts userid and type; success needs code 100 and a non-null result.
        DialogUtils.showProgressDialogWithMessage(this, "正在解除绑定");
        Map<String, String> params = new ArrayMap<>();
        params.put("userid", userid);
        params.put("type", type);
        GetApiUtil post = new GetApiUtil();
        post.post(mContext, "unThirdBind", params, new DefaultHttpCallback<RegisterResultModel>() {
            @Override
            public void onSuccess(String content, RegisterResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                if (model.code == 100) {
                    if (model.getResult() != null) {
                        showToast("解除绑定成功");
                        // With no phone on record, the local user data and cache are cleared and
                        // the login screen replaces this one; otherwise the profile is reloaded to
                        // redraw the labels.
                        if (TextUtils.isEmpty(phone)) {
                            // 清除本地用户信息
                            LogoutUtils.clearUserInfo(mContext);
                            ClearCacheManager.clearAllCache(mContext);
                            startActivity(new Intent(AccountSafetyActivity.this, LoginActivity.class));
                            finish();
                        } else {
                            getUser(userid);
                        }
                    } else {
                        showToast(model.msg);
                    }
                } else {
                    showToast(model.msg);
                }
            }

            @Override
            public void onFailure(Throwable error, String content, String url) {
                super.onFailure(error, content, url);
                showToast("解除绑定失败");
            }

            @Override
            public void onNetWorkError(String url) {
                super.onNetWorkError(url);
                showToast("网络连接失败");
            }

            @Override
            public void onFinish(String url) {
                super.onFinish(url);
                DialogUtils.dismiss();
            }
        });
    }

    /**
     * Two-step callback chain: a completed doOauthVerify triggers getPlatformInfo, and the data
     * from that second callback is sent to thirdBind. An error or cancel at either step only shows
     * a toast.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(final SHARE_MEDIA share_media, int i, Map<String, String> map) {
            mShareAPI.getPlatformInfo(AccountSafetyActivity.this, share_media, new UMAuthListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {
                }

                @Override
                public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                    String uid = map.get("uid").toString();//用户id
                    String name = map.get("name").toString();//用户昵称
                    String icon = map.get("iconurl").toString();//用户头像地址
                    String unionId = "";//第三方登录唯一标识
                    String type = "";

                    // The platform picks the type code: QQ 5, SINA 4, WEIXIN 6. For WeChat the uid
                    // is replaced by openid and unionId is filled in, while for the others unionId
                    // stays empty. Any other platform leaves type empty.
                    if (SHARE_MEDIA.QQ.name().equalsIgnoreCase(share_media.name())) {
                        type = "5";
                    } else if (SHARE_MEDIA.SINA.name().equalsIgnoreCase(share_media.name())) {
                        type = "4";
                    } else if (SHARE_MEDIA.WEIXIN.name().equalsIgnoreCase(share_media.name())) {
                        uid = map.get("openid");//微信登录时用户id
                        unionId = map.get("unionid");
                        type = "6";
                    }
                    LogUtil.e("====363===>userId=" + userId + ",unionId=" + unionId + ",uid=" + uid + ",type=" + type + ",name=" + name + ",icon=" + icon);

                    // The token argument is always sent as an empty string.
                    thirdBind(userId, unionId, uid, type, "", name, icon);

                }

                @Override
                public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                    showToast("获取失败");
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media, int i) {
                    showToast("取消获取");
                }
            });
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            showToast("授权失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            showToast("取消授权");
        }
    };

    /**
     * 绑定第三方
     */
    private void thirdBind(final String userid, String unionId, String openid, String type, String token, String nickname, String icon) {
        // The server key for the union id is "Unionid" with a capital U, while every other key is
        // lower case.
        DialogUtils.showProgressDialogWithMessage(mContext, "正在绑定账号");
        Map<String, String> params = new ArrayMap<>();
        params.put("userid", userid);
        params.put("Unionid", unionId);
        params.put("openid", openid);
        params.put("type", type);
        params.put("token", token);
        params.put("nickname", nickname);
        params.put("icon", icon);

        GetApiUtil post = new GetApiUtil();
        post.post(mContext, "thirdBind", params, new DefaultHttpCallback<DataStringResultModel>() {
            @Override
            public void onSuccess(String content, DataStringResultModel model, String url, boolean isCache) {
                super.onSuccess(content, model, url, isCache);
                LogUtil.e("====399===>content=" + content);
                // A null data field is checked before the code. Binding counts as done only when
                // code is 100 and data equals "TRUE" ignoring case, and then getUser reloads the
                // labels.
                if (model.data == null) {
                    showToast(model.msg);
                } else {
                    if (model.code == 100) {
                        if ("TRUE".equalsIgnoreCase(model.data)) {
                            showToast("绑定成功");
                            getUser(userid);
                        } else {
                            showToast(model.msg);
                        }
                    } else {
                        showToast(model.msg);
                    }
                }
            }

            @Override
            public void onFailure(Throwable error, String content, String url) {
                super.onFailure(error, content, url);
                showToast("绑定失败");
            }

            @Override
            public void onNetWorkError(String url) {
                super.onNetWorkError(url);
                showToast("网络连接失败");
            }

            @Override
            public void onFinish(String url) {
                super.onFinish(url);
                DialogUtils.dismiss();
            }
        });
    }

}
