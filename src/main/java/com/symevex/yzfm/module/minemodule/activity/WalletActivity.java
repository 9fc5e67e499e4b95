/*
 * Shows a recharge screen where a signed-in user picks one of up to six amounts, creates an order
 * on the server and pays it through either Huawei payment or WeChat, while showing the current
 * account balance. onCreate reads the shortfall passed by goPage, labels the buttons from the
 * application's amount list and preselects the first amount above that shortfall. The field money
 * tracks the chosen amount, and payMethod, set once in initPayLayout, picks the channel. A
 * recharge click runs sendRecharge, which checks login, phone and network before pay posts the
 * order; a result code of 100 hands the order to payWechatOrHw. onResume reloads the user id and
 * refreshes the balance through getAsset.
 */
package com.symevex.yzfm.module.minemodule.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.framework.base.YZMagicUtils;
import com.framework.event.PaySuccessEvent;
import com.framework.http.GetApiUtil;
import com.framework.http.Http;
import com.framework.http.impl.DefaultHttpCallback;
import com.framework.log.OrderLog;
import com.framework.utils.DialogUtils;
import com.framework.utils.MySharedPreferencesMgr;
import com.framework.utils.OSUtils;
import com.framework.utils.Util;
import com.framework.view.RadioGroupEx;
import com.google.gson.Gson;
import com.symevex.yzfm.R;
import com.symevex.yzfm.ServiceLogicUtils;
import com.symevex.yzfm.base.FMApplication;
import com.symevex.yzfm.bean.OrderModel;
import com.symevex.yzfm.bean.WalletModel;
import com.symevex.yzfm.module.loginmodule.activity.LoginActivity;
import com.symevex.yzfm.resultmodel.OrderResultModel;
import com.symevex.yzfm.resultmodel.WalletResultModel;
import com.symevex.yzfm.wxapi.WXPayEntryActivity;
import com.huawei.android.hms.agent.HWPayConstants;
import com.huawei.android.hms.agent.HWUtils;
import com.huawei.android.hms.agent.pay.PaySignUtil;
import com.huawei.android.hms.agent.pay.handler.PayHandler;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.api.pay.PayResultInfo;
import com.litesuits.common.assist.Network;
import com.albenex.fmplayer.RxBus;
import com.albenex.fmplayer.ui.main.MinPlayActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.common.util.DensityUtil;

public class WalletActivity extends MinPlayActivity {

	private final String TAG = getClass().getSimpleName();
	/**
	 * Set from preferences in onResume; until then it stays empty, which sendRecharge treats as
	 * signed out, the same as "0".
	 */
	String userId = "";
	String phone = "";
	/**
	 * Sent as payAmount; keeps "1" if initCheckButton finds no amount above the shortfall and the
	 * user selects nothing.
	 */
	String money = "1";
	/**
	 * Shortfall passed by goPage, 0 when the extra is absent; it is also forwarded to the WeChat
	 * payment call.
	 */
	float  chajia = 0;
	
	private RadioGroupEx rgpWallet;
	private TextView tevWallet,tv_hw_recharge;
	private TextView tevRecharge;
	private ImageView imvBack;
	/**
	 * Replaced in onCreate by the application's amount list; entries must parse as floats or
	 * initCheckButton throws NumberFormatException.
	 */
	private List<String>  tempAmount =   new ArrayList<>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		chajia=getIntent().getFloatExtra("chajia",0);
		tempAmount=FMApplication.getaMount();
		// initView must run first, since initListener and initCheckButton both use the views it
		// looks up.
		initView();
		initListener();
		initCheckButton();
	}

	/**
	 * Checks the first button whose amount is strictly greater than the shortfall. Example:
	 * amounts 6, 36, 66 with chajia 20 skip 6 and select 36, setting money to "36"; chajia 0
	 * selects the first button; if every amount is at or below chajia, nothing is checked.
	 */
	private void initCheckButton() {
		for (int i = 0;i<tempAmount.size()&&i<6;i++){
		    float curMoney =Float.parseFloat(tempAmount.get(i));
		    if (chajia<curMoney){
                ((RadioButton)rgpWallet.getChildAt(i)).setChecked(true);
                money=tempAmount.get(i);
                break;
            }
        }
	}

	private void initView() {
		View view=setPageView(R.layout.activity_wallet);
		initPayLayout(view);
		rgpWallet = (RadioGroupEx) view.findViewById(R.id.rgpWallet);
		tevWallet = (TextView) view.findViewById(R.id.tevWallet);
		tv_hw_recharge=(TextView)view.findViewById(R.id.tv_hw_recharge);
		tevRecharge = (TextView) view.findViewById(R.id.tevRecharge);
		imvBack = (ImageView)view.findViewById(R.id.imv_back);
		// Labels as many buttons as there are amounts, capped at six; the group must hold at least
		// six children, since the next loop also indexes up to 5.
		for (int i = 0;i<tempAmount.size()&&i<6;i++){
			((RadioButton)rgpWallet.getChildAt(i)).setText(tempAmount.get(i)+"元");
		}
		// Hides unused slots; with four amounts, children 4 and 5 are hidden, and with six or more
		// amounts this loop does nothing.
		for (int i = tempAmount.size();i<6;i++){
			rgpWallet.getChildAt(i).setVisibility(View.GONE);
		}
		setRadioGroupWidth();
		TextView tevHW = (TextView) view.findViewById(R.id.tv_hwthird);
		TextView tevWX = (TextView) view.findViewById(R.id.tv_wxthird);
		String text="3.充值如遇问题，请关注「可听App精选」微信公众号，我们会为你解决。";
		SpannableString spannableString = new SpannableString(text);
		ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#ffa000"));
		// Characters 12 up to 21 are the bracketed account name, both corner brackets included, so
		// only that part is colored.
		spannableString.setSpan(redSpan,12,21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tevHW.setText(spannableString);
		// The same text goes to both layouts' notes; only one layout is visible at a time.
		tevWX.setText(spannableString);
	}

	LinearLayout layout_hw;
	LinearLayout layout_wechat;

	/**
	 * Sets the payMethod field and shows only the matching layout: "4" with the Huawei panel when
	 * the test flag is on or the device runs Huawei's OS, otherwise "1" with the WeChat panel. The
	 * field initializer has already run when onCreate calls this, so the value set here sticks.
	 */
	private void initPayLayout(View view) {
		layout_hw = (LinearLayout) view.findViewById(R.id.layout_hw);
		layout_wechat = (LinearLayout) view.findViewById(R.id.layout_wechat);

		if (HWUtils.TEST) {
			payMethod = "4";
			layout_hw.setVisibility(View.VISIBLE);
			layout_wechat.setVisibility(View.GONE);
		} else if (OSUtils.isHWOS()) {//华为手机
			payMethod = "4";
			layout_hw.setVisibility(View.VISIBLE);
			layout_wechat.setVisibility(View.GONE);
		} else {
			payMethod = "1";
			layout_hw.setVisibility(View.GONE);
			layout_wechat.setVisibility(View.VISIBLE);
		}
	}




	/**
	 * The started screen preselects the first recharge amount above lacksMoney.
	 */
	public static void goPage(Context context,float lacksMoney) {
		Intent intent =new Intent(context,WalletActivity.class);
		intent.putExtra("chajia",lacksMoney);
		context.startActivity(intent);
	}


	/**
	 * Gives every child of the group a width of one third of the screen minus 45dp. Example: a
	 * 1080px screen at density 3 gives (1080 - 135) / 3 = 315px. The params are changed in place
	 * without a relayout request, which takes effect because this runs from onCreate before the
	 * first layout pass.
	 */
	private  void setRadioGroupWidth(){
		DisplayMetrics dm =new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int winWidth = dm.widthPixels;
		int paddingWidth=DensityUtil.dip2px(45);
		int buttonWidth=(winWidth-paddingWidth)/3;
		//设置button的宽度
		for (int i = 0;i<rgpWallet.getChildCount();i++){
			View child= rgpWallet.getChildAt(i);
			// Throws ClassCastException if a child's layout params are not margin params.
			ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
			params.width=buttonWidth;
		}
	}
	private void initListener() {
		rgpWallet.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Button ids map to list positions 0 to 5. Buttons beyond the end of tempAmount are
				// hidden in initView, so get() stays in range.
				switch (checkedId) {
				case R.id.rg6:
					money=tempAmount.get(0);
					break;

				case R.id.rg36:
					money=tempAmount.get(1);
					break;
					
				case R.id.rg66:
					money=tempAmount.get(2);
					break;
					
				case R.id.rg99:
					money=tempAmount.get(3);
					break;

				case R.id.rg199:
					money=tempAmount.get(4);
					break;
				case R.id.rg299:
					money=tempAmount.get(5);
					break;
					
				default:
					break;
				}
			}
		});

		// Both recharge buttons take the same path; payMethod, not the pressed button, decides the
		// channel.
		tevRecharge.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendRecharge(0);
			}
		});

		findViewById(R.id.tv_transcation_record).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Opens the purchase record only for signed-in users.
				if(ServiceLogicUtils.isLogin(WalletActivity.this))BuyedActivity.goPage(WalletActivity.this);
			}
		});

		tv_hw_recharge.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendRecharge(0);
			}
		});

		imvBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Posts an order for money and, on code 100, passes the returned order to payWechatOrHw. The
	 * progress dialog is dismissed on every failure path here; on success it stays up until the
	 * Huawei result callback or onDestroy closes it.
	 */
	private void pay(String payType){
		DialogUtils.showProgressDialogWithMessage(this, "正在支付请稍后...");
		String nickName = MySharedPreferencesMgr.getString("sp_nickname","");
		String orderType = "0";
		String payAmount = money;
		// This local hides the field of the same name; the caller passes the field, so the two
		// agree.
		String payMethod = payType; //1：微信支付 4：华为支付
		String goodList = "";
		String actFrom = "0";

		Map<String, String> params = new ArrayMap<String, String>();
		params.put("userId", userId);
		params.put("nickName", nickName);
		params.put("phone", phone);
		params.put("orderType", orderType);
		params.put("payAmount", payAmount);
		params.put("payMethod", payMethod);
		params.put("goodList", goodList);
		params.put("actFrom", actFrom);

		new GetApiUtil().post(mContext, "order", params, new DefaultHttpCallback<OrderResultModel>() {

			@Override
			public void onSuccess(String content, OrderResultModel model, String url, boolean isCache) {
				super.onSuccess(content, model, url, isCache);
				if(model != null){
					if(model.code != 100){
						DialogUtils.dismiss();
						showToast(model.msg);
					} else {
						payWechatOrHw(model.getResult());
					}
				} else {
					DialogUtils.dismiss();
				}
			}

			@Override
			public void onFailure(Throwable error, String content, String url) {
				super.onFailure(error, content, url);
				DialogUtils.dismiss();
				showToast("生成订单失败");
			}

			@Override
			public void onNetWorkError(String url) {
				super.onNetWorkError(url);
				DialogUtils.dismiss();
				showToast("网络连接失败");
			}
		});
	}

	String payMethod = "1";

	/**
	 * Branches on the payMethod field rather than the argument given to pay; both hold the same
	 * value.
	 */
	private void payWechatOrHw(OrderModel model){
		if (payMethod.equals("4") ) {
			hwPay(model);
		} else {
			String orderId = model.getOrderId();
			String orderNo = model.getOrderNo();
			String payAmount = model.getPayAmount();
			new WXPayEntryActivity().chargeMoney(this,orderId, orderNo, payAmount, true,"","",WalletActivity.this,chajia);
		}
	}

	/**
	 * Logs the outgoing request as JSON under step "2" and the outcome under step "3", both tagged
	 * with the order number and channel "4".
	 */
	private void hwPay(final OrderModel model) {
		float amount = Float.parseFloat(model.getPayAmount());
		PayReq payReq = HWPayConstants.createPayReq(amount, "可听 - 充值" + model.getPayAmount() + "元", model.getOrderNo(), Http.HTTP_URL_NET_NOTIFY_URL + "CloudWaterOrder/HuaWeiPayBackUrl");
		String data = "华为支付请求提交的参数:" + (new Gson()).toJson(payReq);
		OrderLog.AddOrderLog(WalletActivity.this, model.getOrderNo(), "2", data, "4");
		HWUtils.pay(payReq, new PayHandler() {
			@Override
			public void onResult(int retCode, PayResultInfo payInfo) {
				DialogUtils.dismiss();

				String retMsg = "";
				// A zero return code counts as paid only after the result's signature verifies
				// against the embedded public key; only then is PaySuccessEvent posted on RxBus.
				if (retCode == 0 && payInfo != null) {
					String pub = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAlhxPlC19CXzjtrLv3s1nwFt+8JHjJ0sXr8DkG2FI" +
							"kh2SZjzrZV8wjjwXQ7DH6a/g6OP+Bln+E3oD7Ufqhe9wOF8BpRZBQ/+heRa97S84bHZI7WfA/pN840B61vVO" +
							"misxOyAWQT2fGKj0kk6PZgFNkDKTF5sMgznBlPFNoQf8sVX8Wieifz71hsEAQrxwvqQ3fjeJv3SD8mfhUHls" +
							"M2D1gj3YPwwtCwZC5Af6M7N81bhLZ3v+41K7wtOHyRr7u4+Ry1QXpGCbsmu5iGmDsiz/lI7daV26BbeNG89N" +
							"E+TKASGVEeyYqSwDMWzvb1ifB7VoAS7q15WsIFaf7NeuOURf7wIDAQAB";
					boolean checkRst = PaySignUtil.checkSign(payInfo, pub);
					if(checkRst) {
						showToast(getResources().getString(R.string.pay_ok));
						RxBus.getInstance().post(new PaySuccessEvent(true,""));
						retMsg = getResources().getString(R.string.pay_ok);
					} else {
						showToast("验证签名失败");
						retMsg = "验证签名失败";
					}
				} else if (retCode == -1005 || retCode == 30002 || retCode == 30005) {
					showToast("支付异常");
					retMsg = "支付异常";
				} else {
					retMsg = HWPayConstants.PayResultCode.getMsg(retCode);
					showToast(retMsg);
				}

				String data = String.format("{\"orderNo\":%s,\"ret\":%s}",model.getOrderNo(),retMsg);
				OrderLog.AddOrderLog(WalletActivity.this, model.getOrderNo(), "3", data, "4");
			}
		});
	}


	/**
	 * Checks in order: signed in (userId neither empty nor "0"), else opens login; a stored phone,
	 * else opens the phone screen; WeChat installed when payMethod is not "4"; network connected.
	 * Only when all pass does it call pay. The phone is reread first so a number saved on the
	 * phone screen is seen on return.
	 */
	private void sendRecharge(int paramInt) {
		phone = MySharedPreferencesMgr.getString("sp_mobile", "");
		if (!Util.isEmpty(userId) && !userId.equals("0")){
			if (Util.isEmpty(phone)) {
				PhoneActivity.goPage(mContext,0);
				return;
			}
			if (payMethod.equals("4") || Util.isWeixinAvilible(WalletActivity.this)) {
				// 判断网络
				if (!Network.isConnected(WalletActivity.this)) {
					showToast("当前网络不可用，请检查你的网络设置");
					return;
				}
				pay(payMethod);
			} else {
				showToast("请安装微信客户端");
			}
			
		} else {
			LoginActivity.goPage(mContext,TAG);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		userId = MySharedPreferencesMgr.getString("sp_userid", "0");
		phone = MySharedPreferencesMgr.getString("sp_mobile", "");
		if (!TextUtils.isEmpty(userId) && !"0".equals(userId)) {
			getAsset();
			if(mContext != null) YZMagicUtils.pageBrowse(mContext, mContext.getClass().getSimpleName(), "", "", "我的钱包");
		}else{
			tevWallet.setText("¥ 0.00");
		}
	}

	/**
	 * 根据userID获取资产账户余额
	 */
	private void getAsset() {
		// Reads the id again from the same key onResume just used, so it matches the field.
		String userId = MySharedPreferencesMgr.getString("sp_userid", "0");

		Map<String, String> params = new ArrayMap<String, String>();
		params.put("userId", userId);

		new GetApiUtil().get(mContext, "getAsset", params, new DefaultHttpCallback<WalletResultModel>(){

			@Override
			public void onSuccess(String content, WalletResultModel model, String url, boolean isCache) {
				super.onSuccess(content, model, url, isCache);
				if(model != null){
					if(model.code != 100){
						showToast(model.msg);
					} else {
						// On code 100 the balance is cached in preferences under sp_walletCount
						// and shown; a null list leaves the display unchanged.
						WalletModel.ListBean list = model.getResult().getList();
						if(list != null){
							MySharedPreferencesMgr.setString("sp_walletCount", list.getAccountBalance());
							tevWallet.setText("¥ "+list.getAccountBalance());
						}
					}
				}
			}

			@Override
			public void onFailure(Throwable error, String content, String url) {
				super.onFailure(error, content, url);
				showToast("查询余额失败");

			}

			@Override
			public void onNetWorkError(String url) {
				super.onNetWorkError(url);
				showToast("网络连接失败");

			}
		});
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes any progress dialog still open from pay, which this class does not close itself
		// on the WeChat path.
		DialogUtils.dismiss();
	}
}
