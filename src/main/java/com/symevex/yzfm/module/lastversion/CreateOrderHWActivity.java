/*
 * Checkout screen that prices one order from intent extras, lets the user apply a coupon, points
 * and a black-card discount, and pays either from the wallet balance or through Huawei HMS pay.
 * initView reads the extras, binds views and starts server lookups, and onResume fetches the
 * wallet balance. Each reply updates shared price fields and calls setPayMoney, which recomputes
 * (payMoney - points - coupon) * discount, refreshes labels and wallet visibility, and
 * re-evaluates the submit button. submit validates the input, pay creates the order, then
 * payStatus settles a wallet payment or hwPay starts the HMS payment. A PaySuccessEvent on the
 * RxBus closes the screen.
 */
package com.symevex.yzfm.module.lastversion;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.framework.base.YZMagicUtils;
import com.framework.event.BlackCardEvent;
import com.framework.event.PaySuccessEvent;
import com.framework.event.ShowBuyedListenEvent;
import com.framework.http.GetApiUtil;
import com.framework.http.Http;
import com.framework.http.impl.DefaultHttpCallback;
import com.framework.log.OrderLog;
import com.framework.utils.DialogUtils;
import com.framework.utils.MySharedPreferencesMgr;
import com.framework.utils.TipsDialogUtils;
import com.framework.utils.ToastUtils;
import com.framework.utils.UmengUtils;
import com.framework.utils.Util;
import com.google.gson.Gson;
import com.symevex.yzfm.R;
import com.symevex.yzfm.ServiceLogicUtils;
import com.symevex.yzfm.bean.BlackCardModel;
import com.symevex.yzfm.bean.OrderModel;
import com.symevex.yzfm.bean.WalletModel;
import com.symevex.yzfm.http.GetApi;
import com.symevex.yzfm.module.couponmoudule.activity.ChooseCouponActivity;
import com.symevex.yzfm.module.loginmodule.activity.LoginActivity;
import com.symevex.yzfm.module.minemodule.activity.PrivacyActivity;
import com.symevex.yzfm.module.minemodule.activity.WalletActivity;
import com.symevex.yzfm.resultmodel.BlackCardResultModel;
import com.symevex.yzfm.resultmodel.BlackcardDiscountResultModel;
import com.symevex.yzfm.resultmodel.BonusResultModel;
import com.symevex.yzfm.resultmodel.CouponResModel;
import com.symevex.yzfm.resultmodel.OrderResultModel;
import com.symevex.yzfm.resultmodel.WalletResultModel;
import com.huawei.android.hms.agent.HWPayConstants;
import com.huawei.android.hms.agent.HWUtils;
import com.huawei.android.hms.agent.pay.PaySignUtil;
import com.huawei.android.hms.agent.pay.handler.PayHandler;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.api.pay.PayResultInfo;
import com.litesuits.common.assist.Network;
import com.squareup.picasso.Picasso;
import com.albenex.fmplayer.RxBus;
import com.albenex.fmplayer.ui.base.BaseActivity;

import java.text.NumberFormat;
import java.util.Map;

import org.xutils.common.util.LogUtil;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class CreateOrderHWActivity extends BaseActivity {
	/**
	 * Wallet balance parsed in getAsset; it stays 0 until that reply arrives, so before then the
	 * wallet check fails for any positive amount.
	 */
	float balance;
	/**
	 * List price from the paymoney extra; coupon and points are subtracted from it before the
	 * discount multiplier is applied.
	 */
	float payMoney;
	/**
	 * Goods list passed unchanged to the coupon lookup, the order request and PaySuccessEvent;
	 * emptied after a verified HMS payment.
	 */
	String goodlist;
	String fromTag = "";
	String bookName = "";
	/**
	 * Forwarded in ShowBuyedListenEvent when fromTag is "listen"; isShowToast below only gates the
	 * wallet success toast.
	 */
	boolean isJumpToBuyed = false;
	String userId = "";
	boolean isShowToast = true;
	String phone = "";
	String actfrom = "0";
	private final String TAG = getClass().getSimpleName();
	/**
	 * Black-card multiplier on the reduced price; 1 means no discount, and a value below 1 makes
	 * setPayMoney show the saved amount on tv_black_card.
	 */
	private float discount = 1f;
	private boolean isCheckAgreement = true;
	/**
	 * Picks the renew or buy prompt that setPayMoney shows when no discount applies.
	 */
	private boolean hasBuyBlackCard = false;

	/**
	 * Payment channel: "2" is the wallet balance and "4" is the channel that pay routes to hwPay.
	 * getAsset resets it to "2" on each balance reply.
	 */
	String payMethod = "2";
	LinearLayout ll_pay;
	TextView tv_wallet;
	LinearLayout ll_select_wallet;
	ImageView iv_wallet;
	ImageView iv_weixin;
	LinearLayout ll_nowallet;
	TextView text_recharge;
	/**
	 * Coupon id sent as codeId; "0" means no coupon, and onActivityResult restores "0" when the
	 * picker returns an empty id.
	 */
	String chooseId = "0";
	LinearLayout ll_coupon;
	/**
	 * Points the server allows for this price; copied into selectSocre only while the points row
	 * is checked.
	 */
	int score = 0;
	/**
	 * Money the available points would deduct; it enters the price only after setJfCheck copies it
	 * into mSettlementBounsPrice.
	 */
	float bonusPrice;
	/**
	 * Points sent with the order; 0 unless the points row is checked.
	 */
	int selectSocre = 0;
	TextView tv_coupon_count;
	/**
	 * Coupon deduction from the picker; 0 when none is chosen or the returned price does not
	 * parse.
	 */
	float choosedCouponMoney;
	TextView tv_youhui, tv_price;
	ImageView iv_head;
	TextView tv_submit;
	TextView tv_total, tv_price_unit, tv_title_name;
	ImageView iv_agremment;
	ImageView head_heft;
	private CompositeSubscription mSubscriptions;
	TextView tv_black_card;
	/**
	 * Limited-time discount from the youhui extra; it is only displayed and is not subtracted from
	 * payMoney here.
	 */
	float youhuiPrice;
	ImageView iv_jfcheck;
	LinearLayout ll_jifen, ll_black;
	TextView tv_jf;
	private boolean isJfCheck = false;
	TextView tv_pay_money;
	/**
	 * Points deduction used in every price formula; 0 while the points row is unchecked.
	 */
	float mSettlementBounsPrice;
	boolean isChangeCount;
	View ll_agreement;
	/**
	 * Usable-coupon count; the coupon row opens the picker only when it is above 0.
	 */
	int mCount;
	/**
	 * Picker item id sent back to ChooseCouponActivity with the next open.
	 */
	String selectCouponId;
	String selectId;
	/**
	 * Item id from the qtId extra; when set, coupon and points lookups are skipped and qt
	 * credentials are added to the order.
	 */
	String qtItemId;

	/**
	 * Fetches the discount value; when the flag equals 1 it stores it and reprices, otherwise it
	 * resets the multiplier to 1 without repricing. A null model or data leaves the discount
	 * unchanged.
	 */
	private void getBlackcardDiscount() {
		new GetApi().getBlackCardDiscount(this, new DefaultHttpCallback<BlackcardDiscountResultModel>() {
			@Override
			public void onSuccess(String content, BlackcardDiscountResultModel model, String url, boolean isCache) {
				if (model != null && model.data != null) {
					if (model.data.getBlackCardDiscount() == 1) {
						discount = model.data.getBlackCardDiscountValue();
						setPayMoney();

					} else {
						discount = 1;
					}
					Log.e("gacmy", model.data.toString());
				}
			}
		});

	}

	/**
	 * Buying the black card itself gets no discount and hides the row. Otherwise the server state
	 * sets hasBuyBlackCard and the prompt, and only a member whose days value is nonzero goes on
	 * to fetch the discount value.
	 */
	private void getUserBlackCardState() {
		// Requires the launching intent to carry extras, since getExtras() returns null without
		// them.
		String fromTag = getIntent().getExtras().getString("fromTag");
		if ("blackCard".equals(fromTag)) {
			discount = 1f;
			setPayMoney();
			ll_black.setVisibility(View.GONE);
		} else {
			new GetApi().getUserBlackCardState(this, new DefaultHttpCallback<BlackCardResultModel>() {

				@Override
				public void onSuccess(String content, BlackCardResultModel model, String url, boolean isCache) {
					super.onSuccess(content, model, url, isCache);
					// A missing result still reprices so the labels match the current discount.
					if (model == null || model.getResult() == null) {
						setPayMoney();
						return;
					}
					BlackCardModel blackCardModel = model.getResult();
					hasBuyBlackCard = blackCardModel.iSHasBuy();
					if (blackCardModel.iSHasBuy()) {
						// 已经买黑卡会员了
						if (blackCardModel.getDays() == 0) {
							// 没有获得优惠
							tv_black_card.setText("续费黑卡享受优惠 >");
							// The state below is cached for this branch as well.
							setPayMoney();
						} else {
							// 获得优惠
							setPayMoney();
							// Priced once with the current discount, then again when the discount
							// reply arrives.
							getBlackcardDiscount();
						}
					} else {
						tv_black_card.setText("购买黑卡享受优惠 >");
						setPayMoney();
					}

					// 保存在本地
					MySharedPreferencesMgr.setBoolean("sp_hasBuy", blackCardModel.iSHasBuy());
					MySharedPreferencesMgr.setInt("sp_days", blackCardModel.getDays());
					MySharedPreferencesMgr.setString("sp_blackCardEndTimeStr", blackCardModel.getBlackCardEndTimeStr());
					// Announces on the bus that the black-card state in preferences was just
					// refreshed.
					RxBus.getInstance().post(new BlackCardEvent());
				}

				@Override
				public void onFailure(Throwable error, String content, String url) {
					super.onFailure(error, content, url);
				}

				@Override
				public void onFinish(String url) {
					super.onFinish(url);
				}
			});
		}

	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_hw_order);

		initView();

	}

	/**
	 * Order matters: initPayView and the black-card views must be bound before
	 * getUserBlackCardState, because its "blackCard" branch calls setPayMoney at once, and that
	 * method touches ll_nowallet, iv_wallet and tv_black_card.
	 */
	private void initView() {
		payMoney = getIntent().getFloatExtra("paymoney", 0);
		goodlist = getIntent().getStringExtra("goodlist");
		fromTag = getIntent().getStringExtra("fromTag");
		actfrom = getIntent().getStringExtra("actFrom");
		bookName = getIntent().getStringExtra("bookName");
		isJumpToBuyed = getIntent().getBooleanExtra("isJumpToBuyed", false);
		isShowToast = getIntent().getBooleanExtra("isShowToast", true);
		youhuiPrice = getIntent().getFloatExtra("youhui", 0f);
		qtItemId = getIntent().getStringExtra("qtId");
		Log.e("gacmy", "qtId" + qtItemId);
		// Registers the PaySuccessEvent handler; the subscription lives in mSubscriptions until
		// onDestroy.
		addSubscription(subscribeEvents());
		// Read here so initData can decide whether to fetch coupons and points; onResume reads it
		// again.
		userId = MySharedPreferencesMgr.getString("sp_userid", "0");

		tv_youhui = (TextView) findViewById(R.id.tv_youhui);
		tv_price = (TextView) findViewById(R.id.tv_price);
		tv_submit = (TextView) findViewById(R.id.tv_submit);
		tv_total = (TextView) findViewById(R.id.tv_total);
		tv_price_unit = (TextView) findViewById(R.id.tv_price_unit);
		tv_title_name = (TextView) findViewById(R.id.tv_title_name);
		tv_pay_money = (TextView) findViewById(R.id.tv_pay_money);
		iv_head = (ImageView) findViewById(R.id.iv_head);
		iv_agremment = (ImageView) findViewById(R.id.iv_agremment);
		ll_black = (LinearLayout) findViewById(R.id.ll_black);

		head_heft = (ImageView) findViewById(R.id.head_left);
		head_heft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				exit();
			}
		});

		tv_black_card = (TextView) findViewById(R.id.tv_black_card);
		LinearLayout ll_limit_time = (LinearLayout) findViewById(R.id.ll_limit_time);

		ll_black.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(CreateOrderHWActivity.this, BlackCardNewActivity.class));

			}
		});

		ll_agreement = findViewById(R.id.ll_agreement);
		// Flips the flag, redraws the icon and re-evaluates submit, which stays disabled while the
		// agreement is unchecked.
		iv_agremment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isCheckAgreement) {
					isCheckAgreement = false;
					setCheckAgreement();
					canEnableSubmit();
				} else {
					isCheckAgreement = true;
					setCheckAgreement();
					canEnableSubmit();
				}
			}
		});

		tv_title_name.setText(bookName);
		// The icon is loaded only when the extra is non-empty; Picasso shows default_icon while
		// loading and on error.
		if (!TextUtils.isEmpty(getIntent().getStringExtra("icon"))) {
			Picasso.with(mContext).load(getIntent().getStringExtra("icon")).placeholder(R.mipmap.default_icon).error(R.mipmap.default_icon).into(iv_head);
		}

		ll_agreement.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Hands the current payMethod to the agreement page.
				PrivacyActivity.goPage(CreateOrderHWActivity.this, payMethod);
			}
		});

		initJeFen();

		initCouponView();

		initPayView();

		getUserBlackCardState();
		// 获取数据
		initData();

		// Display only; youhuiPrice takes no part in the computed total.
		if (youhuiPrice > 0) {// 有优惠就显示
			tv_youhui.setText("-" + youhuiPrice);
			ll_limit_time.setVisibility(View.VISIBLE);
		} else {
			tv_youhui.setText("0");
			ll_limit_time.setVisibility(View.GONE);

		}

		tv_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});

		// Prices the order once all views are bound; later async replies reprice again as they
		// arrive.
		setPayMoney();

	}

	/**
	 * Submit stays disabled while the wallet is chosen and the price minus coupon and points,
	 * times the discount, exceeds the balance, or while the agreement is unchecked. Example:
	 * price 10, coupon 2, points 1, no discount, balance 6 disables it.
	 */
	private void canEnableSubmit() {
		if (payMethod.equals("2") && (payMoney - choosedCouponMoney - mSettlementBounsPrice) * discount > balance) {
			setEnableSubmit(false);
		} else if (!isCheckAgreement) {
			setEnableSubmit(false);
		} else {
			setEnableSubmit(true);
		}
	}

	private void setCheckAgreement() {
		if (isCheckAgreement) {
			iv_agremment.setImageResource(R.mipmap.ic_xieyi_ok);
		} else {
			iv_agremment.setImageResource(R.mipmap.ic_xieyi_no);
		}

	}

	/**
	 * The disabled colour is the same orange with alpha 0x80, about half opacity.
	 */
	private void setEnableSubmit(boolean isFlag) {
		if (isFlag) {
			tv_submit.setBackgroundColor(Color.parseColor("#ffa000"));
			tv_submit.setEnabled(true);
		} else {
			tv_submit.setBackgroundColor(Color.parseColor("#80ffa000"));
			tv_submit.setEnabled(false);

		}
	}

	/**
	 * Guards run in order, and each failing one shows a toast or opens login and returns before
	 * any order is created.
	 */
	private void submit() {

		if (!Network.isConnected(this)) {
			showToast("当前网络不可用，请检查你的网络设置");
			return;
		}

		// "0" is the default when no user id is stored, so it counts as logged out.
		if (Util.isEmpty(userId) || userId.equals("0")) {
			LoginActivity.goPage(mContext, TAG);
			return;
		}

		// phone is loaded in onResume from the stored mobile number.
		if (Util.isEmpty(phone)) {
			showToast("没有绑定手机号");
			return;
		}

		if (Util.isEmpty(payMethod)) {
			showToast("请选择付款方式");
			return;
		}

		// This check uses the same amount that the order charges, with coupon, points and the
		// black-card discount applied.
		if (payMethod.equals("2") && (payMoney - choosedCouponMoney - mSettlementBounsPrice) * discount > balance) {
			showToast("余额不足，请充值或者选择其它支付方式");
			return;
		}
		// pay gets a copy of the method, which its own local named payMethod shadows.
		pay(payMethod);

	}

	/**
	 * Example: payMoney 9.5 shows "9.50", and "" + payMoney sends "9.5" as the price to both
	 * lookups.
	 */
	private void initData() {

		tv_price.setText(String.format("%.2f", payMoney));

		if (TextUtils.isEmpty(userId) || "0".equals(userId) || !TextUtils.isEmpty(qtItemId)) {
			ll_coupon.setVisibility(View.GONE);
		} else {
			getCouponCount("" + payMoney);
		}

		// Same condition as above; the empty branch leaves points off, since initJeFen already hid
		// the row.
		if (TextUtils.isEmpty(userId) || "0".equals(userId) || !TextUtils.isEmpty(qtItemId)) {
		} else {
			getCanUseBonus("" + payMoney);
		}

	}

	/**
	 * Runs on every resume, so a login finished in LoginActivity is picked up; the balance is
	 * refreshed only for a logged-in user.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		userId = MySharedPreferencesMgr.getString("sp_userid", "0");
		phone = MySharedPreferencesMgr.getString("sp_mobile", "");

		if (!TextUtils.isEmpty(userId) && !"0".equals(userId)) {
			if (mContext != null) {
				YZMagicUtils.pageBrowse(mContext, mContext.getClass().getSimpleName(), "", "", "结算台");
			}
			getAsset();
		}
	}

	private void initPayView() {
		ll_select_wallet = (LinearLayout) findViewById(R.id.ll_select_wallet);
		ll_pay = (LinearLayout) findViewById(R.id.ll_pay);
		tv_wallet = (TextView) findViewById(R.id.tv_wallet);
		iv_wallet = (ImageView) findViewById(R.id.iv_wallet);
		iv_weixin = (ImageView) findViewById(R.id.iv_weixin);

		text_recharge = (TextView) findViewById(R.id.text_recharge);

		ll_nowallet = (LinearLayout) findViewById(R.id.ll_nowallet);

		ll_select_wallet.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Acts only on a real change; submit is re-evaluated because the balance rule
				// applies only to "2".
				if (!"2".equals(payMethod)) {
					payMethod = "2";
					iv_wallet.setImageResource(R.mipmap.voice_select);
					iv_weixin.setImageResource(R.mipmap.my_cancel);
					canEnableSubmit();
				}

			}
		});

		ll_pay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!"4".equals(payMethod)) {
					payMethod = "4";
					iv_wallet.setImageResource(R.mipmap.my_cancel);
					iv_weixin.setImageResource(R.mipmap.voice_select);
					canEnableSubmit();
				}

			}
		});

		text_recharge.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Suggests recharging the gap between balance and list price, without coupon,
				// points or discount. Example: balance 3 and payMoney 10 pass 7.
				WalletActivity.goPage(mContext, Math.abs(balance - payMoney));
			}
		});
	}

	/**
	 * A reply with code other than 100 shows the server message and leaves balance untouched; a
	 * null list also leaves it untouched.
	 */
	private void getAsset() {
		String userId = MySharedPreferencesMgr.getString("sp_userid", "0");
		Map<String, String> params = new ArrayMap<>();
		params.put("userId", userId);
		new GetApiUtil().get(mContext, "getAsset", params, new DefaultHttpCallback<WalletResultModel>() {
			@Override
			public void onSuccess(String content, WalletResultModel model, String url, boolean isCache) {
				super.onSuccess(content, model, url, isCache);
				if (model == null) {
					return;
				}
				if (model.code != 100) {
					showToast(model.msg);
					return;
				}

				WalletModel.ListBean list = model.getResult().getList();
				if (list != null) {
					String accoutBalance = list.getAccountBalance();
					// Float.parseFloat throws on a null or non-numeric balance string.
					balance = Float.parseFloat(accoutBalance);
					tv_wallet.setText("" + (accoutBalance));
					payMethod = "2";
					iv_wallet.setImageResource(R.mipmap.voice_select);
					iv_weixin.setImageResource(R.mipmap.my_cancel);
					// Both branches reprice; setPayMoney repeats this comparison and also
					// re-evaluates submit.
					if (balance >= (payMoney - mSettlementBounsPrice - choosedCouponMoney) * discount) {
						ll_nowallet.setVisibility(View.GONE);
						iv_wallet.setVisibility(View.VISIBLE);
						setPayMoney();
					} else {
						{
							ll_nowallet.setVisibility(View.VISIBLE);
							iv_wallet.setVisibility(View.GONE);
							setPayMoney();
						}
					}
					MySharedPreferencesMgr.setString("sp_walletCount", accoutBalance);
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

	/**
	 * Codes 100 and 110 pass the outer check; 110 means the item is off the shelf and closes the
	 * screen, and a nested order code other than 100 also closes it.
	 */
	private void pay(String payType) {

		// 提交订单号
		DialogUtils.showProgressDialogWithMessage(mContext, "订单生成中");

		String nickName = MySharedPreferencesMgr.getString("sp_nickname", "");
		String orderType = "1";
		// Same amount as the balance check in submit, to two places. Example: payMoney 30, points
		// 2, coupon 5, discount 0.8 gives (30-2-5)*0.8 = 18.4, sent as "18.40".
		String payAmount = "" + String.format("%.2f", (payMoney - choosedCouponMoney - mSettlementBounsPrice) * discount);
		String payMethod = payType;
		Map<String, String> params = new ArrayMap<>();
		params.put("userId", userId);
		params.put("nickName", nickName);
		params.put("phone", phone);

		params.put("codeId", chooseId);

		params.put("orderType", orderType);
		params.put("payAmount", payAmount);
		params.put("payMethod", payMethod);
		params.put("goodList", goodlist);
		params.put("actFrom", actfrom);
		params.put("score", "" + selectSocre);

		// The qt fields are added only when a qtId extra was given.
		if (!TextUtils.isEmpty(qtItemId)) {
			params.put("qtUserId", ServiceLogicUtils.getQtUserId());
			params.put("itemId", qtItemId);
			params.put("qtToken", ServiceLogicUtils.getQtTOken());

		}
		new GetApiUtil().post(mContext, "order", params, new DefaultHttpCallback<OrderResultModel>() {

			@Override
			public void onFinish(String url) {
				super.onFinish(url);
				// Dismisses the progress dialog after success and failure alike.
				DialogUtils.dismiss();

			}

			@Override
			public void onSuccess(String content, OrderResultModel model, String url, boolean isCache) {
				super.onSuccess(content, model, url, isCache);
				if (model != null) {
					if (model.code != 100 && model.code != 110) {
						showToast(model.msg);
						return;
					} else {
						if (model.code == 110) {
							// 110 商品下架
							showToast(model.msg);
							finish();
							return;
						}
						OrderModel orderModel = model.getResult();
						if (orderModel != null && orderModel.code != 100) {
							showToast(model.getResult().msg);
							finish();
							return;
						}
						if (orderModel == null) {
							return;
						}
						UmengUtils.order(CreateOrderHWActivity.this, bookName);

						String orderId = orderModel.getOrderId();
						String orderNo = orderModel.getOrderNo();
						// Without an order id neither payment path can continue.
						if (Util.isEmpty(orderId)) {
							showToast("订单出错，请重试");
							return;
						}

						// Reads pay's local payMethod, equal to payType; "2" settles from the
						// balance and any other value goes to hwPay.
						if ("2".equals(payMethod)) {
							payStatus("1", orderId, orderNo);
						} else {
							hwPay(orderModel);
						}
					}

				}

			}

			@Override
			public void onFailure(Throwable error, String content, String url) {
				super.onFailure(error, content, url);
				showToast(content);
			}

			@Override
			public void onNetWorkError(String url) {
				super.onNetWorkError(url);
				showToast("网络连接失败");
			}
		});
	}

	/**
	 * Marks a balance-paid order with the given status; pay passes "1". On code 100 it posts
	 * PaySuccessEvent(false, goodlist), which this screen's bus handler answers by finishing.
	 */
	private void payStatus(final String status, String orderId, String orderNo) {
		DialogUtils.showProgressDialogWithMessage(mContext, "订单确认中");
		String userId = MySharedPreferencesMgr.getString("sp_userid", "");
		Map<String, String> params = new ArrayMap<>();
		params.put("userId", userId);
		params.put("orderId", orderId);
		params.put("orderNo", orderNo);
		params.put("payStatus", status);

		new GetApiUtil().post(mContext, Http.HTTP_URL_NET + "CloudWaterOrder/BalanceChangeStatus", params, new DefaultHttpCallback<OrderResultModel>() {

			@Override
			public void onSuccess(String content, OrderResultModel model, String url, boolean isCache) {
				super.onSuccess(content, model, url, isCache);
				LogUtil.e("==SettlementActivity===321==>content=" + content);
				if (model != null) {
					if (model.code != 100) {
						showToast(model.msg);
						return;
					} else {
						UmengUtils.paySuccess(CreateOrderHWActivity.this, "余额支付:" + bookName);
						if (isShowToast)
							showToast("购买成功");
						RxBus.getInstance().post(new PaySuccessEvent(false, goodlist));
					}

				}
			}

			@Override
			public void onFailure(Throwable error, String content, String url) {
				super.onFailure(error, content, url);
				showToast("" + content);
			}

			@Override
			public void onNetWorkError(String url) {
				super.onNetWorkError(url);
				showToast("网络连接失败");
			}

			@Override
			public void onFinish(String url) {
				DialogUtils.dismiss();
			}
		});
	}

	/**
	 * Builds the HMS request from the server's payAmount and order number, logs it as step "2",
	 * and logs the outcome as step "3" in the callback. Only retCode 0 with a valid signature
	 * counts as success; three listed codes show a generic error and the rest take their text from
	 * PayResultCode.
	 */
	private void hwPay(final OrderModel model) {
		// Uses the amount returned by the server, not the one computed locally.
		float amonut = Float.parseFloat(model.getPayAmount());

		PayReq payReq = HWPayConstants.createPayReq(amonut, bookName, model.getOrderNo(), Http.HTTP_URL_NET_NOTIFY_URL + "CloudWaterOrder/HuaWeiPayBackUrl");
		String data = "华为支付请求提交的参数:" + new Gson().toJson(payReq);
		OrderLog.AddOrderLog(this, model.getOrderNo(), "2", data, "4");

		HWUtils.pay(payReq, new PayHandler() {
			@Override
			public void onResult(int retCode, PayResultInfo payInfo) {
				String retMsg = null;
				if (retCode == 0 && payInfo != null) {

					// 验证支付结果的签名
					boolean checkRst = PaySignUtil.checkSign(payInfo, "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAlhxPlC19CXzjtrLv3s1nwFt+8JHjJ0sXr8DkG2FIkh2SZjzrZV8wjjwXQ7DH6a/g6OP+Bln+E3oD7Ufqhe9wOF8BpRZBQ/+heRa97S84bHZI7WfA/pN840B61vVOmisxOyAWQT2fGKj0kk6PZgFNkDKTF5sMgznBlPFNoQf8sVX8Wieifz71hsEAQrxwvqQ3fjeJv3SD8mfhUHlsM2D1gj3YPwwtCwZC5Af6M7N81bhLZ3v+41K7wtOHyRr7u4+Ry1QXpGCbsmu5iGmDsiz/lI7daV26BbeNG89NE+TKASGVEeyYqSwDMWzvb1ifB7VoAS7q15WsIFaf7NeuOURf7wIDAQAB");
					if (checkRst) {
						showToast(getResources().getString(R.string.pay_ok));
						// Same event as the wallet path, so the bus handler also finishes this
						// screen here.
						RxBus.getInstance().post(new PaySuccessEvent(false, goodlist));
						goodlist = "";

						retMsg = "支付成功";

						UmengUtils.paySuccess(CreateOrderHWActivity.this, "华为支付:" + bookName);
						if (fromTag.equals("blackCard")) {
							LogUtil.e("=====435======>");
							BlackCardEvent event = new BlackCardEvent();
							event.isSuccess = true;
							RxBus.getInstance().post(event);

						}

					} else {

						showToast("验证签名失败");
						retMsg = "验证签名失败";
					}
				} else if (retCode == -1005 || retCode == 30002 || retCode == 30005) {

					showToast("支付异常");
					retMsg = "支付异常";
				} else {
					// 支付失败时，按错误码取错误信息
					retMsg = HWPayConstants.PayResultCode.getMsg(retCode);
					showToast(retMsg);
				}
				// The order number and message are inserted without quotes around them.
				String data = String.format("{\"orderNo\":%s,\"ret\":%s}", model.getOrderNo(), retMsg);
				OrderLog.AddOrderLog(CreateOrderHWActivity.this, model.getOrderNo(), "3", data, "4");
			}
		});
	}

	private void initCouponView() {
		tv_coupon_count = (TextView) findViewById(R.id.tv_coupon_count);
		ll_coupon = (LinearLayout) findViewById(R.id.ll_coupon);
		ll_coupon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The picker gets the list price to two places and the current selection; its
				// result arrives in onActivityResult.
				if (mCount > 0) {
					Log.e("gacmy", "send selectId:" + selectCouponId);
					ChooseCouponActivity.goPage(CreateOrderHWActivity.this, String.format("%.2f", payMoney), selectCouponId, goodlist);
				} else {
					ToastUtils.getInstance().showToast("暂无优惠券可用");
				}
			}
		});
	}

	/**
	 * Requests usable coupons for this goods list and price, then sets the label based on whether
	 * a coupon is already chosen.
	 */
	private void getCouponCount(String price) {

		new GetApi().getCanUseCoupon(this, new DefaultHttpCallback<CouponResModel>() {
			@Override
			public void onSuccess(String content, CouponResModel model, String url, boolean isCache) {
				super.onSuccess(content, model, url, isCache);

				// An empty list counts as 0 regardless of the server count.
				if (model != null && model.getResult() != null && !Util.isEmpty(model.getResult().getList())) {
					mCount = model.getResult().getCount();
				} else {
					mCount = 0;

				}
				// No coupon chosen shows the count on a red badge; a chosen coupon shows its
				// deduction in red on white.
				if (choosedCouponMoney == 0) {
					tv_coupon_count.setTextColor(getResources().getColor(R.color.white));
					tv_coupon_count.setBackgroundResource(R.drawable.bg_red_radius);

					tv_coupon_count.setText(mCount + "个可用");
				} else {
					tv_coupon_count.setBackgroundResource(R.color.white);
					tv_coupon_count.setTextColor(Color.parseColor("#ea3433"));
					tv_coupon_count.setText("-" + ServiceLogicUtils.floatFrom(choosedCouponMoney) + "元");
				}
			}

			@Override
			public void onFailure(Throwable error, String content, String url) {
				super.onFailure(error, content, url);
				mCount = 0;
				tv_coupon_count.setText(mCount + "个可用");
			}

			@Override
			public void onNetWorkError(String url) {
				super.onNetWorkError(url);
				mCount = 0;
				tv_coupon_count.setText(mCount + "个可用");
			}

			@Override
			public void onFinish(String url) {
				super.onFinish(url);

			}
		}, goodlist, price);
	}

	private void initJeFen() {
		ll_jifen = (LinearLayout) findViewById(R.id.ll_jifen);
		tv_jf = (TextView) findViewById(R.id.tv_jifen);
		iv_jfcheck = (ImageView) findViewById(R.id.iv_jfcheck);

		ll_jifen.setVisibility(View.GONE);
		isJfCheck = false;
		iv_jfcheck.setImageResource(R.mipmap.ic_jfcheck);
		ll_jifen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setJfCheck();
			}
		});

	}

	/**
	 * Only a positive usable score shows the points row and sets the deduction; a failure hides
	 * the row and leaves bonusPrice as it was.
	 */
	private void getCanUseBonus(String price) {

		new GetApi().getCanUseBonus(this, new DefaultHttpCallback<BonusResultModel>() {
			@Override
			public void onSuccess(String content, BonusResultModel model, String url, boolean isCache) {
				super.onSuccess(content, model, url, isCache);
				if (model != null && model.getResult() != null) {
					if (model.getResult().getCanUseScore() > 0) {
						bonusPrice = model.getResult().getDeduction();
						score = model.getResult().getCanUseScore();
						tv_jf.setText("-" + bonusPrice);
						ll_jifen.setVisibility(View.VISIBLE);
					} else {
						bonusPrice = 0;
						ll_jifen.setVisibility(View.GONE);
					}
				} else {
					ll_jifen.setVisibility(View.GONE);
					bonusPrice = 0;

				}
			}

			@Override
			public void onFailure(Throwable error, String content, String url) {
				super.onFailure(error, content, url);
				ll_jifen.setVisibility(View.GONE);
			}

		}, price);
	}

	/**
	 * Central repricing. Example: payMoney 30, points 2, coupon 5, discount 0.8 shows 18.4 on both
	 * totals and "-4.6" on the black-card row. NumberFormat follows the default locale, keeps at
	 * most two decimals and drops trailing zeros, so 20 shows as "20".
	 */
	private void setPayMoney() {
		NumberFormat ddf1 = NumberFormat.getNumberInstance();
		ddf1.setMaximumFractionDigits(2);
		String price = ddf1.format((payMoney - mSettlementBounsPrice - choosedCouponMoney) * discount);
		// With discount 1 the row shows the renew or buy prompt in place of a saving.
		if (discount < 1) {
			String discountPrice = ddf1.format((payMoney - mSettlementBounsPrice - choosedCouponMoney) - (payMoney - mSettlementBounsPrice - choosedCouponMoney) * discount);
			tv_black_card.setText("-" + discountPrice);
		} else {
			tv_black_card.setText(hasBuyBlackCard ? "续费黑卡享受优惠 >" : "购买黑卡享受优惠 >");

		}
		tv_total.setText(price);
		tv_pay_money.setText(price);
		Log.e("gacmy", "balance:" + balance + "   ffff:" + (payMoney - mSettlementBounsPrice - choosedCouponMoney) * discount);
		// Wallet icon only when the balance covers the final amount; otherwise the recharge block
		// is shown.
		if (balance >= (payMoney - mSettlementBounsPrice - choosedCouponMoney) * discount) {
			ll_nowallet.setVisibility(View.GONE);
			iv_wallet.setVisibility(View.VISIBLE);
		} else {
			{
				ll_nowallet.setVisibility(View.VISIBLE);
				iv_wallet.setVisibility(View.GONE);
			}
		}
		// Ends every repricing by re-evaluating submit against the new amount.
		canEnableSubmit();
	}

	/**
	 * Unchecking zeroes both the money deduction and the points sent; checking copies bonusPrice
	 * and score.
	 */
	private void setJfCheck() {
		if (isJfCheck) {
			isJfCheck = false;
			iv_jfcheck.setImageResource(R.mipmap.ic_jfcheck);
			mSettlementBounsPrice = 0;
			selectSocre = 0;
			setPayMoney();
		} else {
			mSettlementBounsPrice = bonusPrice;
			setPayMoney();
			isJfCheck = true;
			selectSocre = score;
			iv_jfcheck.setImageResource(R.mipmap.ic_jfchecked);
		}
	}

	/**
	 * Creates the composite on first use and ignores a null subscription.
	 */
	@Override
	protected void addSubscription(Subscription subscription) {
		if (subscription == null) {
			return;
		}
		if (mSubscriptions == null) {
			mSubscriptions = new CompositeSubscription();
		}
		mSubscriptions.add(subscription);
	}

	@Override
	protected Subscription subscribeEvents() {
		return RxBus.getInstance().toObservable().observeOn(AndroidSchedulers.mainThread()).doOnNext(new Action1<Object>() {
			@Override
			public void call(Object o) {
				if (o instanceof PaySuccessEvent) {
					if (((PaySuccessEvent) o).isRecharge) {
						return;
					}
					LogUtil.e("=====422======>fromTag=" + fromTag);
					UmengUtils.paySuccess(CreateOrderHWActivity.this, "微信支付:" + bookName);
					if (fromTag.equals("listen")) {
						RxBus.getInstance().post(new ShowBuyedListenEvent(isJumpToBuyed));
						finish();
					} else if (fromTag.equals("blackCard")) {
						LogUtil.e("=====435======>");
						BlackCardEvent event = new BlackCardEvent();
						event.isSuccess = true;
						RxBus.getInstance().post(event);
						finish();
					} else {
						if (fromTag.equals("book")) {
							userId = MySharedPreferencesMgr.getString("sp_userid", "0");
							boolean b = MySharedPreferencesMgr.getBoolean("sp_first_book" + userId, true);
							if (b) {
								MySharedPreferencesMgr.setBoolean("sp_first_book" + userId, true);
							}
						}
						finish();
					}
				}
			}
		}).subscribe(RxBus.defaultSubscriber());

	}

	/**
	 * Unsubscribes before super so no bus event reaches a destroyed screen.
	 */
	@Override
	protected void onDestroy() {
		if (mSubscriptions != null) {
			mSubscriptions.unsubscribe();
			mSubscriptions.clear();
		}
		super.onDestroy();

	}

	/**
	 * The back key opens the exit dialog and is consumed.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void exit() {
		TipsDialogUtils.exit(this);
	}

	/**
	 * Only request 20 with result 100 is handled; it applies the chosen coupon, reprices and
	 * refreshes the coupon label.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.e("gacmy", "onActivityResult:" + requestCode + " " + resultCode);
		if (requestCode == 20 && resultCode == 100) {
			try {
				// A null intent, missing price or non-numeric price throws, is caught, and falls
				// back to no coupon.
				choosedCouponMoney = Float.parseFloat(data.getStringExtra("price"));
			} catch (Exception e) {
				choosedCouponMoney = 0;
			}
			chooseId = data.getStringExtra("couponId");
			Log.e("gacmy", "receive selectId:" + selectCouponId);
			selectCouponId = data.getStringExtra("id");

			// An empty coupon id means none, sent to the server as "0".
			if (TextUtils.isEmpty(chooseId)) {
				chooseId = "0";
			}
			setPayMoney();
			if (choosedCouponMoney != 0) {
				isChangeCount = true;
			} else {
				isChangeCount = false;
			}
			// getCouponCount picks the count or the deduction label from the choosedCouponMoney
			// just set.
			getCouponCount("" + payMoney);
		}

	}
}
