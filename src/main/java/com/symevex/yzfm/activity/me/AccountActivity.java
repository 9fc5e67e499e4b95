/*
 * Shows the user's phone number and their Sina Weibo, QQ and WeChat bindings, and binds or unbinds
 * those platforms. onResume reloads the user: getUser sets the three bind flags and the masked
 * phone, and getThird fills in nicknames when any flag is set. Tapping an unbound platform runs
 * UMShareAPI authorization, whose listener fetches the profile and calls bindThird. Tapping a
 * bound one opens RemoveBindFragment, and sendPlat then calls unThirdBind. A successful bind or
 * unbind posts message 1 to handler, which reruns getUser so the flags match the server before the
 * next tap.
 */
package com.symevex.yzfm.activity.me;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.symevex.util.XActivityUtils;
import com.symevex.yzfm.R;
import com.symevex.yzfm.base.BaseActivity;
import com.symevex.yzfm.base.MyBaseProgressCallbackImpl;
import com.symevex.yzfm.bean.CartCountBean;
import com.symevex.yzfm.bean.ThirdInfoBean;
import com.symevex.yzfm.bean.UserInfoBean;
import com.symevex.yzfm.bean.YzmBean;
import com.symevex.yzfm.fragment.RemoveBindFragment;
import com.symevex.yzfm.http.YzfmHttpNetWork;
import com.symevex.yzfm.interf.UnBindCallBackValue;
import com.symevex.yzfm.utils.AppUtils;
import com.symevex.yzfm.utils.SPUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_account_layout)
public class AccountActivity extends BaseActivity implements UnBindCallBackValue {
    @ViewInject(R.id.phone_txt)
    TextView phone_txt;
    @ViewInject(R.id.weibo_name)
    TextView weibo_name;
    @ViewInject(R.id.qq_name)
    TextView qq_name;
    @ViewInject(R.id.weixin_name)
    TextView weixin_name;
    String phone;  //BIND 手机号
    /**
     * These bind flags are set by getUser and read by Click to choose between the unbind dialog
     * and authorization; all stay false until a user loads.
     */
    boolean qq_bind;
    boolean weixin_bind;
    boolean sina_bind;
    /**
     * Holds MOBILE_STATE as a string; Click compares it case-insensitively with "true".
     */
    String phone_bind;
    public UMShareAPI mShareAPI = null;
    private ProgressDialog dialog;
    /**
     * Captured in onResume and reused by handler for the refresh after a bind or unbind.
     */
    String userid;
    boolean isLogin;
    @ViewInject(R.id.pwd_set_icon)
    RelativeLayout pwd_set_icon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // For a third-party login, the stored thirdName fills the Weibo row right away; getThird
        // may overwrite it later.
        if (SPUtils.getBoolean("isThirdLogin")){
            weibo_name.setText(SPUtils.getString("thirdName"));
        }
        mShareAPI = UMShareAPI.get(this);
    }

    @Override
    protected void onResume() {
        // Runs each time the screen comes back to the front, for example after PhoneActivity
        // closes, so the user is fetched again; nothing loads when the login flag is false.
        super.onResume();
        isLogin = SPUtils.getBoolean("login", false);
        userid = AppUtils.getUserId();
        if (isLogin) {
            getUser(userid);
        }
        // Third-party logins hide the password row, so UpdatePwdActivity can't be reached from
        // here for them.
        if (SPUtils.getBoolean("isThirdLogin")){
           pwd_set_icon.setVisibility(View.GONE);
        }else {
            pwd_set_icon.setVisibility(View.VISIBLE);
        }
    }

    public void getUser(final String userid){
        YzfmHttpNetWork.getUser(this,userid,new MyBaseProgressCallbackImpl<UserInfoBean>(){
            @Override
            public void onSuccess(UserInfoBean userInfoBean) {
                super.onSuccess(userInfoBean);
                // The platform flags load whenever the user loads. The phone fields update only
                // when MOBILE is present, so phone_bind stays null and the phone row does nothing
                // until a user with a mobile loads.
                if (userInfoBean!=null) {
                    // Boolean.parseBoolean gives true only for "true" in any letter case; null or
                    // any other state string counts as unbound.
                    qq_bind = Boolean.parseBoolean(userInfoBean.getData().getQQ_STATE());
                    weixin_bind = Boolean.parseBoolean(userInfoBean.getData().getWEIXIN_STATE());
                    sina_bind = Boolean.parseBoolean(userInfoBean.getData().getSINA_STATE());
                    // Nicknames are requested only when at least one platform is bound; when none
                    // is bound, the rows keep whatever text they already have.
                    if (sina_bind || qq_bind || weixin_bind){
                        getThird();
                    }
                }
                if (userInfoBean!=null && userInfoBean.getData().getMOBILE()!=null) {
                    phone = userInfoBean.getData().getMOBILE();
                    phone_bind = userInfoBean.getData().getMOBILE_STATE();
                    // Masks the middle of the number, for example 12345678901 becomes 123****8901;
                    // a value shorter than seven characters makes substring throw.
                    phone_txt.setText(phone.substring(0, 3) + "****" + phone.substring(7, phone.length()));
                }
            }
        });
    }
    public void getThird(){
        YzfmHttpNetWork.getThird(this,new MyBaseProgressCallbackImpl<ThirdInfoBean>(){
            @Override
            public void onSuccess(ThirdInfoBean thirdInfoBean) {
                super.onSuccess(thirdInfoBean);
                if (thirdInfoBean!=null) {
                    // Each entry sets the row for its THIRD_TYPE, using the same codes that
                    // bindThird sends: 4 Sina Weibo, 5 QQ, 6 WeChat. Other types are ignored, and
                    // a later entry of the same type replaces an earlier one.
                    for (ThirdInfoBean.DataBean d : thirdInfoBean.getData()) {
                        if (d.getTHIRD_TYPE() == 4) {
                            weibo_name.setText(d.getTHIRD_NICKNAME());
                        }
                        if (d.getTHIRD_TYPE() == 5) {
                            qq_name.setText(d.getTHIRD_NICKNAME());
                        }
                        if (d.getTHIRD_TYPE() == 6) {
                            weixin_name.setText(d.getTHIRD_NICKNAME());
                        }
                    }
                }
            }
        });
    }
    public void unThirdBind(String userId,final String type){
        YzfmHttpNetWork.unThirdBind(this,userId,type,new MyBaseProgressCallbackImpl<YzmBean>(){
            @Override
            public void onSuccess(YzmBean result) {
                super.onSuccess(result);
                if (result!=null){
                    // Only a SUCCESS of "true", in any case, counts. The row for that type code is
                    // cleared at once, and the refresh below reloads the bind flags from the
                    // server.
                    if (result.getData().getSUCCESS().equalsIgnoreCase("true")){
                        Toast.makeText(AccountActivity.this,"解除绑定成功",Toast.LENGTH_SHORT).show();
                        if ("4".equals(type)) {
                            weibo_name.setText("");
                        } else if ("5".equals(type)) {
                            qq_name.setText("");
                        } else if ("6".equals(type)) {
                            weixin_name.setText("");
                        }
                        handler.sendEmptyMessage(1);
                    }
                }
            }
        });
    }
    /**
     * Created on the thread that builds the activity, so handleMessage runs there and getUser's
     * callbacks can touch the views; message 1 is the only one handled.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                getUser(userid);
            }
        }
    };

    @Event(type = View.OnClickListener.class, value = {R.id.top_left_img, R.id.phone_icon,R.id.weixin_icon, R.id.qq_icon, R.id.weibo_cache,R.id.pwd_set_icon})
    private void Click(View view) {
        switch (view.getId()) {
            case R.id.phone_icon:
                if (phone_bind!=null) {
                    // A bound number opens BindPhoneActivity, which shows it masked; otherwise
                    // PhoneActivity opens to bind one. Both receive the number as the phone extra.
                    if (phone_bind.equalsIgnoreCase("true")) {
                        startActivity(new Intent(this, BindPhoneActivity.class).putExtra("phone",phone));
                    } else {
                        startActivity(new Intent(this, PhoneActivity.class).putExtra("phone",phone));
                    }
                }
                break;
            case R.id.weibo_cache:
                // Weibo authorization starts without the install check used for WeChat and QQ
                // below.
                if (sina_bind) {
                    showDialog("微博");
                } else {
                    mShareAPI.doOauthVerify(AccountActivity.this, SHARE_MEDIA.SINA, umAuthListener);
                }
                break;
            case R.id.weixin_icon:
                if (weixin_bind) {
                    showDialog("微信");
                } 
                else {
                    // WeChat and QQ authorization need the client app; without it, only a toast is
                    // shown.
                    if (mShareAPI.isInstall(AccountActivity.this, SHARE_MEDIA.WEIXIN)) {
                        mShareAPI.doOauthVerify(AccountActivity.this, SHARE_MEDIA.WEIXIN, umAuthListener); //Authorize
                    } else {
                        Toast.makeText(getApplicationContext(), "请安装微信客户端", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.qq_icon:
                if (qq_bind) {
                    showDialog("QQ");
                } 
                else {
                    if (mShareAPI.isInstall(AccountActivity.this, SHARE_MEDIA.QQ)) {
                        mShareAPI.doOauthVerify(AccountActivity.this, SHARE_MEDIA.QQ, umAuthListener); //Authorize
                    } else {
                        Toast.makeText(getApplicationContext(), "请安装QQ客户端", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.pwd_set_icon:
                startActivity(new Intent(this,UpdatePwdActivity.class));
                break;
            case R.id.top_left_img:
                XActivityUtils.getInstance().popActivity(this);
                break;
        }
    }
    //回调函数落到原Activity中
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            mShareAPI.getPlatformInfo(AccountActivity.this, platform, new UMAuthListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {
                }

                @Override
                public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                    // uid, name and iconurl are read from the profile map and sent to bindThird as
                    // openid, nickname and icon. A missing key makes toString throw; for QQ and
                    // WeChat the try blocks drop the bind without any message.
                    if (data != null) {
                        if(platform==SHARE_MEDIA.SINA){
                            String uid =data.get("uid").toString();
                            String sina_name =data.get("name").toString();
                            String sin_iconurl =data.get("iconurl").toString();
                            Log.w("cc","uid>>>"+uid);
                            Log.w("cc","sina_name>>>"+sina_name);
                            Log.w("cc","sin_iconurl>>>"+sin_iconurl);
                            bindThird(uid,"4",sina_name,sin_iconurl);
                        }else if(platform==SHARE_MEDIA.QQ){
                            try{
                                String uid =data.get("uid").toString();
                                String qq_name =data.get("name").toString();
                                String qq_iconurl =data.get("iconurl").toString();
                                Log.w("cc","uid>>>"+uid);
                                Log.i("mmmmmm", "qq_iconurl  " + qq_iconurl);
                                bindThird(uid,"5",qq_name,qq_iconurl);
                            }catch (Exception e){

                            }
                        }else if(platform==SHARE_MEDIA.WEIXIN){
                            try{
                                String uid =data.get("uid").toString();
                                String wechat_name =data.get("name").toString();
                                String iconurl =data.get("iconurl").toString();
                                Log.w("cc","uid>>>"+uid);
                                bindThird(uid,"6",wechat_name,iconurl);
                            }catch (Exception e){

                            }
                        }
                    } else {
                        Toast.makeText(AccountActivity.this, "获取用户信息异常，请重试!", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                    Toast.makeText(getApplicationContext(), "获取失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onCancel(SHARE_MEDIA platform, int action) {
                    Toast.makeText(getApplicationContext(), "取消获取", Toast.LENGTH_SHORT).show();
                }
            });
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(getApplicationContext(), "授权失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(getApplicationContext(), "取消授权", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to UMShareAPI so the authorization started by doOauthVerify can
        // report back to umAuthListener.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }
    public void showDialog(String platformLabel) {
        // The platform label goes to the dialog under txtValue, and the tag MyDialogment names the
        // dialog in the fragment manager.
        RemoveBindFragment bindFragment = new RemoveBindFragment();
        Bundle bundle = new Bundle();
        bundle.putString("txtValue", platformLabel);
        bindFragment.setArguments(bundle);
        bindFragment.show(getSupportFragmentManager(), "MyDialogment");
    }


    /**
     * Sends the bind for the user id returned by AppUtils.getUserId at call time, not the userid
     * field.
     */
    public void bindThird(String openid, final String type, String nick_name, String icon){
        YzfmHttpNetWork.thirdBind(this,AppUtils.getUserId(),openid,type, nick_name, icon,new MyBaseProgressCallbackImpl<CartCountBean>() {
            @Override
            public void onStarted() {
                super.onStarted();
                // The progress dialog opened here is closed in both onSuccess and onError, so both
                // paths need their dismiss call.
                dialog = ProgressDialog.show(AccountActivity.this, "提示", "正在提交中...");
            }

            @Override
            public void onSuccess(CartCountBean result) {
                super.onSuccess(result);
                if (dialog!=null){
                    dialog.dismiss();
                }
                if (result!=null){
                    // A data string of "true" means the bind worked and triggers the refresh. Any
                    // other value shows the server's msg, and a null result shows a generic
                    // failure.
                    if (result.getData().equalsIgnoreCase("true")) {
                        Toast.makeText(AccountActivity.this,"绑定成功", Toast.LENGTH_SHORT).show();
                        handler.sendEmptyMessage(1);
                    }else {
                        Toast.makeText(AccountActivity.this,result.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(AccountActivity.this,"绑定失败",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                if (dialog!=null){
                    dialog.dismiss();
                }
            }
        });
    }

    @Override
    public void sendPlat(int type) {
        // Receives a platform code through UnBindCallBackValue and unbinds that platform; codes
        // other than 4, 5 and 6 do nothing.
        if (type==4){
            unThirdBind(AppUtils.getUserId(),"4");
        }
        if (type==5){
            unThirdBind(AppUtils.getUserId(),"5");
        }
        if (type==6){
            unThirdBind(AppUtils.getUserId(),"6");
        }
    }
}
