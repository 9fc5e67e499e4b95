/*
 * Shows the entry page with account login, quick registration, browsing without an account, and
 * third-party sign-in through Huawei ID or WeChat. Huawei sign-in runs in one chain: the HMS
 * callback's openid, token and profile are posted straight to v8/thirdHwLogin. WeChat sign-in is
 * split in two: wechatLogin sends an auth request with LOGINFROM set to 100, and the code comes
 * back later as a WechatEvent on RxBus, which subscribeEvents hands to thirdLogin. Both server
 * answers are handled the same way. A USERID of "0" stores unionid and openid and opens phone
 * binding. Any other USERID saves the profile to preferences and runs getCartCount before
 * MainActivity opens.
 */
package com.symevex.yzfm.module.loginmodule.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.framework.base.MyApplication;
import com.framework.base.YZMagicUtils;
import com.framework.event.LoadBlackCardEvent;
import com.framework.event.WechatEvent;
import com.framework.http.GetApiUtil;
import com.framework.http.Http;
import com.framework.http.impl.DefaultHttpCallback;
import com.framework.utils.DialogUtils;
import com.framework.utils.MySharedPreferencesMgr;
import com.framework.utils.OSUtils;
import com.framework.utils.StatusBarGG;
import com.framework.utils.UmengUtils;
import com.google.gson.Gson;
import com.symevex.yzfm.R;
import com.symevex.yzfm.base.FMApplication;
import com.symevex.yzfm.bean.LoginSuccessEvent;
import com.symevex.yzfm.bean.RegisterModel;
import com.symevex.yzfm.http.GetApi;
import com.symevex.yzfm.module.mainmodule.activity.MainActivity;
import com.symevex.yzfm.resultmodel.DataIntResultModel;
import com.symevex.yzfm.resultmodel.RegisterResultModel;
import com.symevex.yzfm.utils.JumpUtils;
import com.huawei.android.hms.agent.HWLoginConstants;
import com.huawei.android.hms.agent.HWUtils;
import com.huawei.android.hms.agent.hwid.handler.SignInHandler;
import com.huawei.hms.support.api.hwid.SignInHuaweiId;
import com.litesuits.common.assist.Network;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.albenex.fmplayer.RxBus;
import com.albenex.fmplayer.data.source.db.LiteOrmHelper;
import com.albenex.fmplayer.ui.base.BaseActivity;

import java.util.Map;

import org.xutils.common.util.LogUtil;
import org.xutils.x;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

//入口页
public class FirstLoginGuideActivity extends BaseActivity
{

    /**
     * Huawei login row; initHWView decides whether it is visible.
     */
    LinearLayout ll_hw_login;
    /**
     * Set to 7 after a Huawei login and 6 after a WeChat login completes with a real user id.
     */
    int type;
    /**
     * Opens this page with no extras.
     */
    public static void goPage(Context context){
        Intent intent=new Intent(context,FirstLoginGuideActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_login_guide);
        setSwipeBackEnable(false);
        StatusBarGG.excludeBackground(this);
        StatusBarGG.setStatusTextColor(true, this);
        initView();

    }

    /**
     * Huawei row visibility is set first, then every button listener is attached.
     */
    private void initView()
    {
        initHWView();
        initEvent();
    }

    private void initEvent()
    {
        /**
         * 已有喻见账户
         */
        findViewById(R.id.tv_register_login).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                JumpUtils.startLogin(FirstLoginGuideActivity.this);
            }
        });
        /**
         * 快速注册
         */
        findViewById(R.id.tv_register).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                JumpUtils.startRegister(FirstLoginGuideActivity.this);
            }
        });

        /**
         * 先随便看看
         */
        findViewById(R.id.tv_see).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Opens MainActivity without finishing this page, so going back returns here.
                startActivity(new Intent(FirstLoginGuideActivity.this, MainActivity.class));
            }
        });

        /**
         * 华为登录
         */
        findViewById(R.id.ll_hw_login).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                hwLogin();
            }
        });

        /**
         * 微信登录
         */
        findViewById(R.id.ll_wechat_login).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                //判断网络状态
                if (!Network.isConnected(x.app())) {
                    showToast("网络异常，请稍后再试！");
                    return;
                }
                // Asks the Umeng share SDK whether the WeChat client is installed, because the
                // auth request needs the app to answer it.
                boolean authorize = UMShareAPI.get(mContext).isInstall(FirstLoginGuideActivity.this, SHARE_MEDIA.WEIXIN);
                if (!authorize) {
                    showToast("请安装微信客户端");
                    return;
                }
                // Marks the WeChat callback as belonging to login; wechatLogin sets the same value
                // again.
                MyApplication.wechatFrom = "login";
                wechatLogin();
            }
        });
    }

    private void initHWView()
    {
        ll_hw_login = (LinearLayout) findViewById(R.id.ll_hw_login);
        // HWUtils.TEST forces the row visible on any device; otherwise only a Huawei OS shows it,
        // and other systems remove it from the layout with GONE.
        if (HWUtils.TEST)
        {
            ll_hw_login.setVisibility(View.VISIBLE);
        } else
        {
            Log.e("login_guide","**********************************");
            if(OSUtils.isHWOS())
            {
                ll_hw_login.setVisibility(View.VISIBLE);
            } else
            {
                ll_hw_login.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 华为账号获取用户信息
     */
    private void hwLogin()
    {
        // signIn answers through onResult; a null SignInHuaweiId is the failure case, and rst is
        // turned into a message by HWLoginConstants.
        HWUtils.signIn(new SignInHandler()
        {
            @Override
            public void onResult(int rst, SignInHuaweiId signInHuaweiId)
            {
                if (signInHuaweiId != null)
                {
                    Log.e("login_guide"," uid:"+signInHuaweiId.getUnionId());
                    // Empty photo URL and union id become null before the server call, while
                    // openid, token and display name are passed as returned.
                    String photo = TextUtils.isEmpty(signInHuaweiId.getPhotoUrl()) ? null : signInHuaweiId.getPhotoUrl();
                    String uid=TextUtils.isEmpty(signInHuaweiId.getUnionId()) ? null : signInHuaweiId.getUnionId();
                    hwLogin(signInHuaweiId.getOpenId(), signInHuaweiId.getAccessToken(), signInHuaweiId.getDisplayName(), photo,uid);

                } else
                {
                    showToast(HWLoginConstants.LoginResultCode.getMsg(rst));
                }
            }
        });
    }

    /**
     * 华为服务器登录
     * @param openid
     * @param token
     * @param nickname
     * @param icon
     * @param uid
     */
    private void hwLogin(String openid, String token, String nickname, String icon,String uid)
    {
        // The progress dialog opened here is closed in this callback's onFinish.
        DialogUtils.showProgressDialogWithMessage(mContext, "正在登录");
        Map<String, String> params = new ArrayMap<>();
        params.put("openid", openid);
        params.put("token", token);
        params.put("unionid", uid);
        // Type 7 marks a Huawei login to the server; the same number is later stored as
        // sp_LoginType and passed to the bind-phone page.
        params.put("type", "7");
        params.put("nickname", nickname);
        params.put("icon", icon);
        new GetApiUtil().post(mContext, Http.HTTP_URL+"v8/thirdHwLogin", params, new DefaultHttpCallback<RegisterResultModel>()
        {
            @Override
            public void onSuccess(String content, RegisterResultModel model, String url, boolean cache)
            {
                super.onSuccess(content, model, url, cache);

                // A missing data object ends here with the server message; only non-null data with
                // code 100 goes on to the login steps.
                if (model.data == null)
                {
                    showToast(model.msg);
                } else
                {
                    Log.e("x_log", "thirdLoginWechat model:" + new Gson().toJson(model));
                    if (model.code != 100) //其他错误
                    {
                        showToast(model.msg);
                    } else
                    {
                        YZMagicUtils.login(FirstLoginGuideActivity.this);
                        RegisterModel registerModel = model.getResult();
                        if (registerModel != null)
                        {
                            // USERID "0" means the third-party account has no user yet: unionid
                            // and openid go to preferences, NewBindPhoneActivity opens with 1 and
                            // 7, and this page stays open behind it.
                            if (registerModel.getUSERID().equals("0"))
                            {
                                Log.e("login_guide", "unionId:" + registerModel.getUnionId());
                                MySharedPreferencesMgr.setString("unionid",registerModel.getUnionId());
                                MySharedPreferencesMgr.setString("openid",registerModel.getOpenId());
                                NewBindPhoneActivity.goPage(FirstLoginGuideActivity.this, 1, 7);
                                return;
                            }
                            // The login type is stored before the profile fields;
                            // setThirdLoginPreMgr also calls LiteOrmHelper.exitOrm.
                            MySharedPreferencesMgr.setString("sp_LoginType", "7");
                            setThirdLoginPreMgr(registerModel);
                            RxBus.getInstance().post(new LoadBlackCardEvent());
                            type = 7;
                            // No LoginSuccessEvent is posted on this path, so getCartCount does
                            // the page change itself.
                            goBack(0, registerModel.getMOBILE());
                        }
                        else
                        {
                            showToast(model.msg);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Throwable error, String content, String url)
            {
                super.onFailure(error, content, url);
               showToast("登录失败");
            }

            @Override
            public void onNetWorkError(String url)
            {
                super.onNetWorkError(url);

                showToast("网络连接失败");
            }

            @Override
            public void onFinish(String url)
            {
                super.onFinish(url);
                DialogUtils.dismiss();
            }
        });
    }

    private void wechatLogin()
    {
        MyApplication.wechatFrom = "login";
        showToast("请稍候");
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_login";
        // 100 is the from value subscribeEvents waits for on the returning WechatEvent; sendReq
        // only starts the auth, and the code arrives later through RxBus.
        MyApplication.LOGINFROM = 100;
        api.sendReq(req);
    }

    /**
     * Copies the server's profile fields into shared preferences and sets sp_isThirdLogin to true,
     * then calls LiteOrmHelper.exitOrm.
     */
    private void setThirdLoginPreMgr(RegisterModel model)
    {
        MySharedPreferencesMgr.setString("sp_userid", model.getUSERID());
        MySharedPreferencesMgr.setString("sp_uname", model.getUNAME());
        MySharedPreferencesMgr.setString("sp_nickname", model.getNICKNAME());
        MySharedPreferencesMgr.setString("sp_icon", model.getICON());
        MySharedPreferencesMgr.setBoolean("sp_isThirdLogin", true);
        MySharedPreferencesMgr.setString("sp_previous_login_time", model.getPREVIOUS_LOGIN_TIME());
        MySharedPreferencesMgr.setString("sp_mobile", model.getMOBILE());
        LiteOrmHelper.exitOrm();
        LogUtil.e("====377==>userId=" + model.getUSERID());
    }

    /**
     * 获取购物车数量后跳转到首页
     */
    private void goBack(int isJump, String mobile)
    {
        getCartCount(isJump,mobile);
    }

    /**
     * A non-null result is stored in MyApplication.cartNum, otherwise the old count stays.
     * Navigation waits for onFinish instead of onSuccess.
     */
    private void getCartCount(final int isJump, final String mobile)
    {
        new GetApi().cartCount(mContext, new DefaultHttpCallback<DataIntResultModel>()
        {
            @Override
            public void onSuccess(String content, DataIntResultModel model, String url, boolean cache)
            {
                super.onSuccess(content, model, url, cache);
                if (model != null && model.getResult() != null)
                {
                    MyApplication.cartNum = model.getResult();
                }
            }

            @Override
            public void onFinish(String url)
            {
                super.onFinish(url);

                // Only 0 opens MainActivity and closes this page; the Huawei flow passes 0, while
                // the WeChat flow passes 1 because its LoginSuccessEvent already does this.
                if (isJump == 0)
                {
                    FirstLoginGuideActivity.this.startActivity(new Intent(FirstLoginGuideActivity.this, MainActivity.class));
                    FirstLoginGuideActivity.this.finish();
                }

            }
        });
    }

    /**
     * WeChat is sent to the server as login type "6".
     */
    private void thirdLoginWechat(String code)
    {
        thirdLogin(code, "6");
    }

    /**
     * Uses the same result handling as the Huawei request. The type string is also stored as
     * sp_LoginType and parsed with Integer.parseInt for the bind-phone page, so it must be
     * numeric.
     */
    private void thirdLogin(String code, final String type)
    {
        LogUtil.e("wechat return code:" + code);
        DialogUtils.showProgressDialogWithMessage(mContext, "正在登录");
        new GetApi().thirdLogin(mContext, code, type, new DefaultHttpCallback<RegisterResultModel>()
        {
            @Override
            public void onSuccess(String content, RegisterResultModel model, String url, boolean cache)
            {
                super.onSuccess(content, model, url, cache);

                if (model.data == null)
                {
                    showToast(model.msg);
                } else
                {
                    Log.e("x_log", "thirdLoginWechat model:" + new Gson().toJson(model));
                    if (model.code != 100) //其他错误
                    {
                        showToast(model.msg);
                    } else
                    {
                        YZMagicUtils.login(FirstLoginGuideActivity.this);
                        RegisterModel registerModel = model.getResult();
                        if (registerModel != null)
                        {
                            if (registerModel.getUSERID().equals("0"))
                            {
                                Log.e("login_guide", "unionId:" + registerModel.getUnionId());
                                MySharedPreferencesMgr.setString("unionid",registerModel.getUnionId());
                                MySharedPreferencesMgr.setString("openid",registerModel.getOpenId());
                                NewBindPhoneActivity.goPage(FirstLoginGuideActivity.this, 1, Integer.parseInt(type));
                                return;
                            }
                            MySharedPreferencesMgr.setString("sp_LoginType", type);
                            setThirdLoginPreMgr(registerModel);
                            // This page's own subscriber receives code 0, opens MainActivity and
                            // finishes the page.
                            RxBus.getInstance().post(new LoginSuccessEvent(0));
                            RxBus.getInstance().post(new LoadBlackCardEvent());
                            FirstLoginGuideActivity.this.type = 6;

                            goBack(1, registerModel.getMOBILE());
                        }
                        else
                        {
                            showToast(model.msg);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Throwable error, String content, String url)
            {
                super.onFailure(error, content, url);
                showToast("登录失败");
            }

            @Override
            public void onNetWorkError(String url)
            {
                super.onNetWorkError(url);

                showToast("网络连接失败");
            }

            @Override
            public void onFinish(String url)
            {
                super.onFinish(url);
                DialogUtils.dismiss();
            }
        });
    }

    @Override
    protected Subscription subscribeEvents()
    {
        // Listens on the shared RxBus on the main thread. A WechatEvent goes on to login only when
        // its from value is 100, the marker set in wechatLogin; events with any other from value
        // are ignored. A LoginSuccessEvent with code 0 opens MainActivity and then finishes; any
        // other code only finishes.
        return RxBus.getInstance().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>()
                {
                    @Override
                    public void call(Object o)
                    {
                        if (o instanceof WechatEvent)
                        {
                            if (((WechatEvent) o).from == 100)
                            {
                                String code = ((WechatEvent) o).code;
                                LogUtil.i("wechatcode:" + code);
                                thirdLoginWechat(code);
                            }
                        } else if (o instanceof LoginSuccessEvent)
                        {
                            LoginSuccessEvent event = (LoginSuccessEvent) o;
                            if (event.code == 0)
                            {
                                startActivity(new Intent(FirstLoginGuideActivity.this, MainActivity.class));
                                finish();
                            } else
                            {
                                finish();
                            }
                        }
                    }
                }).subscribe(RxBus.defaultSubscriber());
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Releases the Umeng share API for this activity when it is destroyed.
        UMShareAPI.get(this).release();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        UmengUtils.onPause(this);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        UmengUtils.onResume(this);
        // Resets the global LOGIN_STATE to 0 each time the page comes to the front.
        FMApplication.LOGIN_STATE = 0;
    }


}
