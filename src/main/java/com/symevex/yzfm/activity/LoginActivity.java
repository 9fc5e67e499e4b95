/*
 * Signs a user in either with phone and password or through WeChat, QQ or Weibo via the Umeng
 * share API, then stores the account in SPUtils and opens MainActivity. Phone login checks the
 * fields in login() and calls YzfmHttpNetWork.login. A third-party login first authorizes with
 * doOauthVerify, then fetches the profile with getPlatformInfo and passes it to platformLogin,
 * which calls YzfmHttpNetWork.thirdLogin. A static waiting dialog is shared across instances and
 * shown while the profile is fetched, and onActivityResult hands results to the share API so these
 * callbacks can run.
 */
package com.symevex.yzfm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.symevex.util.XActivityUtils;
import com.symevex.util.XStringPars;
import com.symevex.yzfm.R;
import com.symevex.yzfm.base.BaseActivity;
import com.symevex.yzfm.base.MyBaseProgressCallbackImpl;
import com.symevex.yzfm.bean.LoginBean;
import com.symevex.yzfm.bean.ThirdLoginBean;
import com.symevex.yzfm.http.YzfmHttpNetWork;
import com.symevex.yzfm.utils.CustomDialog;
import com.symevex.yzfm.utils.NetworkUtils;
import com.symevex.yzfm.utils.SPUtils;
import com.symevex.yzfm.utils.ToastUtil;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_login_layout)
public class LoginActivity extends BaseActivity {

	@ViewInject(R.id.nickname)
	TextView nickname;
	@ViewInject(R.id.login_register_icon)
	ImageView login_register_icon;
	@ViewInject(R.id.phone_edittext)
	EditText phone_edittext;
	@ViewInject(R.id.pwd_edittext)
	EditText pwd_edittext;
	private String phone, pwd;
	/**
	 * Static, so it outlives this activity; onCreate creates it only when it is null, and each
	 * profile callback dismisses it and sets it back to null.
	 */
	public static CustomDialog logDialog = null;
	public UMShareAPI mShareAPI = null;

	ImageOptions imageOptions = new ImageOptions.Builder()
			.setPlaceholderScaleType(ImageView.ScaleType.FIT_XY)
			.setImageScaleType(ImageView.ScaleType.FIT_XY)
			.setUseMemCache(true).setIgnoreGif(true)
			.setFailureDrawableId(R.mipmap.app_logo_icon).build();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mShareAPI has to exist before any click handler or onActivityResult uses it, which
		// setting it here in onCreate provides.
		mShareAPI = UMShareAPI.get(this);
		// Rebuilds the dialog when an earlier profile fetch cleared it, so each newly created
		// LoginActivity starts with one.
		if (null == logDialog) {
			logDialog = new CustomDialog(this, R.style.mystyle,
					R.layout.login_wait_layout);
			logDialog.setCanceledOnTouchOutside(false);
		}

	}

	//*********************** Click Event *********************************
	@Event(type = View.OnClickListener.class, value = {
			R.id.top_left_img,R.id.forget_pwd_txt,R.id.login_txt,R.id.go_register_txt,R.id.share_circle_radio
			,R.id.share_qq_radio,R.id.share_weibo_radio})
	private void Click(View view) {
		switch (view.getId()) {
			case R.id.top_left_img://返回
				XActivityUtils.getInstance().popActivity(LoginActivity.this);
				break;
			case R.id.forget_pwd_txt://忘记密码
				startActivity(new Intent(this,ForgetPwdActivity.class));
				break;
			case R.id.login_txt://登录
				login();
				break;
			case R.id.go_register_txt://注册
				startActivity(new Intent(this,RegisterActivity.class));
				break;
			case R.id.share_circle_radio://微信登录
				// WeChat and QQ each need a network and their installed client before authorizing;
				// the Weibo case below checks only the network and skips the install check.
				if (NetworkUtils.isNetworkAvailable(this)) {
					if (mShareAPI.isInstall(this, SHARE_MEDIA.WEIXIN)) {
						mShareAPI.doOauthVerify(LoginActivity.this, SHARE_MEDIA.WEIXIN, umAuthListener);
					} else {
						ToastUtil.makeText(LoginActivity.this, "请安装微信客户端");
					}
				} else {
					ToastUtil.makeText(LoginActivity.this, "网络异常，请稍后再试！");
				}
				break;
			case R.id.share_qq_radio://qq登录
				if (NetworkUtils.isNetworkAvailable(this)) {
					if (mShareAPI.isInstall(this, SHARE_MEDIA.QQ)) {
						mShareAPI.doOauthVerify(LoginActivity.this, SHARE_MEDIA.QQ, umAuthListener);
					} else {
						ToastUtil.makeText(LoginActivity.this, "请安装QQ客户端");
					}
				} else {
					ToastUtil.makeText(LoginActivity.this, "网络异常，请稍后再试！");
				}
				break;
			case R.id.share_weibo_radio://微博登录
				if (NetworkUtils.isNetworkAvailable(this)) {
					mShareAPI.doOauthVerify(LoginActivity.this, SHARE_MEDIA.SINA, umAuthListener);
				} else {
					ToastUtil.makeText(this, "请检查网络");
				}
				break;
		}
	}
	//******************************* end ****************************

	private UMAuthListener umAuthListener = new UMAuthListener() {
		@Override
		public void onStart(SHARE_MEDIA share_media) {

		}

		// Authorization alone does not log in: on success it immediately requests the user profile
		// for the same platform, and the nested listener does the rest.
		@Override
		public void onComplete(final SHARE_MEDIA platform, int action, Map<String, String> data) {
			//授权成功的回调
			mShareAPI.getPlatformInfo(LoginActivity.this, platform, new UMAuthListener() {

				@Override
				public void onStart(SHARE_MEDIA share_media) {
					// Shows the shared dialog only if it still exists and is not already visible,
					// so once it has been cleared no waiting indicator appears on this pass.
					if (null != logDialog && (!logDialog.isShowing())) {
						logDialog.show();
					}

				}

				@Override
				public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> data) {

					if (null != logDialog) {
						logDialog.dismiss();
					}
					// After this, later profile fetches in the same activity find the field null
					// and show no dialog until onCreate runs again.
					logDialog = null;
					if (data != null) {
						if (share_media == SHARE_MEDIA.SINA) {//新浪微博

							final String uid = data.get("uid").toString();
							final String sina_name = data.get("name").toString();
							final String sin_iconurl = data.get("iconurl").toString();
							Log.w("cc", "uid>>>" + uid);
							Log.w("cc", "sin_name>>>" + sina_name);
							Log.w("cc", "sin_iconurl>>>" + sin_iconurl);
							// The name and bind flag are saved before the server login runs, so
							// they stay set even if that request fails.
							SPUtils.put("sina_name", sina_name);
							SPUtils.put("sina_bind", true);
							// The type argument follows the list on platformLogin: 4 for Weibo, 5
							// for QQ, 6 for WeChat; token and source are always passed empty here.
							platformLogin(uid, "", "4", sina_name, sin_iconurl, "");


						} else if (share_media == SHARE_MEDIA.QQ) { //qq

							// A missing uid, name or iconurl key throws inside this try and the
							// empty catch drops it, so no login request is sent and no message is
							// shown.
							try {
								final String uid = data.get("uid").toString();
								final String qq_name = data.get("name").toString();
								final String qq_iconurl = data.get("iconurl").toString();
								Log.i("mmmmmm", "qq_iconurl " + " " + qq_iconurl);
								SPUtils.put("qq_name", qq_name);
								SPUtils.put("qq_bind", true);
								platformLogin(uid, "", "5", qq_name, qq_iconurl, "");

							} catch (Exception ex) {


							}

						} else if (share_media == SHARE_MEDIA.WEIXIN) {
							//微信
							try {
								final String uid = data.get("uid").toString();
								final String name = data.get("name").toString();
								final String iconurl = data.get("iconurl").toString();
								SPUtils.put("wechat_name", name);
								SPUtils.put("wechat_bind", true);
								platformLogin(uid, "", "6", name, iconurl, "");

							} catch (Exception ex) {

							}

						}
					} else {
						// Only a null profile map reaches this toast; the dialog has already been
						// dismissed above.
						Toast.makeText(LoginActivity.this, "获取用户信息异常，请重试!", Toast.LENGTH_SHORT).show();
					}

				}

				@Override
				public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
					if (null != logDialog) {
						logDialog.dismiss();
					}
					logDialog = null;
					ToastUtil.makeText(LoginActivity.this, "获取失败");

				}

				@Override
				public void onCancel(SHARE_MEDIA share_media, int i) {
					if (null != logDialog) {
						logDialog.dismiss();
					}
					logDialog = null;
					ToastUtil.makeText(LoginActivity.this, "取消获取");
				}
			});

		}

		@Override
		public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
			//授权失败的回调
			ToastUtil.makeText(LoginActivity.this, "授权失败");
		}

		@Override
		public void onCancel(SHARE_MEDIA share_media, int i) {
			//授权取消的回调
			ToastUtil.makeText(LoginActivity.this, "取消授权");
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Passes every activity result to the share API, which the Umeng authorization flow uses
		// to report back to the listeners above.
		mShareAPI.onActivityResult(requestCode, resultCode, data);

	}

	//*********************** gettig data ******************************88

	/**
	 * 第三方登录
	 * @param openid 用户id
	 * @param token 令牌
	 * @param type 登录类型（4微博 5QQ 6微信）
	 * @param nickname  昵称
	 * @param icon  头像
	 * @param source 来源
	 */
	public void platformLogin(String openid,String token,String type,String nickname,String icon,String source) {
		YzfmHttpNetWork.thirdLogin(this,openid, token, type, nickname, icon, source, new MyBaseProgressCallbackImpl<ThirdLoginBean>(LoginActivity.this, "") {
			@Override
			public void onStarted() {
				super.onStarted();
			}

			@Override
			public void onLoading(long total, long current, boolean isDownloading) {
				super.onLoading(total, current, isDownloading);
			}

			@Override
			public void onSuccess(ThirdLoginBean data) {
				super.onSuccess(data);
				// Only a non-null response is acted on; the saved values mark the session as a
				// third-party login, with the nickname stored under both thirdName and nickname.
				if (data != null) {
					SPUtils.put("USERID", data.getData().getUSERID());
					SPUtils.put("login",true);
					SPUtils.put("isThirdLogin",true);
					SPUtils.put("thirdName",data.getData().getNICKNAME());
					SPUtils.put("nickname",data.getData().getNICKNAME());
					SPUtils.put("icon",data.getData().getICON());
					Intent intent = new Intent(LoginActivity.this,MainActivity.class);
					startActivity(intent);
					ToastUtil.makeText(LoginActivity.this,"登录成功");
					// MainActivity is started before this screen is popped, so the user lands
					// there when login finishes.
					XActivityUtils.getInstance().popActivity(LoginActivity.this);
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				super.onError(ex, isOnCallback);
			}

		});
	}

	/**
	 * 登录
	 *
	 */
	public void login() {
		// Both fields are trimmed, so a phone entered as " 13800000000 " is checked and sent
		// without the spaces.
		phone = phone_edittext.getText().toString().trim();
		pwd = pwd_edittext.getText().toString().trim();

		// Checks run in order and stop at the first failure: empty phone, then
		// XStringPars.isMobileNO, then empty password; the request is sent only when all three
		// pass.
		if (phone.isEmpty()) {
			ToastUtil.makeText(this, "请输入手机号");
			return;
		} else if (!XStringPars.isMobileNO(phone)) {
			ToastUtil.makeText(this, "请输入正确手机号");
			return;
		} else if (pwd.isEmpty()) {
			ToastUtil.makeText(this, "请输入密码");
			return;
		}
		YzfmHttpNetWork.login(this, phone, pwd, new MyBaseProgressCallbackImpl<LoginBean>(this, "正在登录中...") {

			@Override
			public void onStarted() {
				super.onStarted();
			}
			@Override
			public void onLoading(long total, long current, boolean isDownloading) {
				super.onLoading(total, current, isDownloading);
			}
			@Override
			public void onSuccess(final LoginBean data) {
				super.onSuccess(data);
				try {
					// Code 100 with non-empty data is the only success path; codes 200 and 106
					// show the server message, and any other code does nothing. Any exception,
					// such as from a null response, is caught and only printed.
					if (data.getCode() == 100 && (!data.getData().equals(""))) {
						SPUtils.put("USERID",data.getData().getUSERID());
						SPUtils.put("login",true);
						// isThirdLogin set to false and the stored phone set this session apart
						// from a third-party one, which saves no phone.
						SPUtils.put("isThirdLogin",false);
						SPUtils.put("icon",data.getData().getICON());
						SPUtils.put("nickname",data.getData().getNICKNAME());
						SPUtils.put("phone",phone);
						Intent intent = new Intent(LoginActivity.this, MainActivity.class);
						startActivity(intent);
						ToastUtil.makeText(LoginActivity.this, "登录成功");
						XActivityUtils.getInstance().popActivity(LoginActivity.this);

					} else if (data.getCode() == 200) {
						ToastUtil.makeText(LoginActivity.this, data.getMsg());
					}else if (data.getCode() ==106){
						ToastUtil.makeText(LoginActivity.this,data.getMsg());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				super.onError(ex, isOnCallback);
			}
		});
	}

}
