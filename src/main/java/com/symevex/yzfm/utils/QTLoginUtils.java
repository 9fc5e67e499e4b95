/*
 * Logs a user into QTSDK in two steps and reports the outcome to a QTLoginListener. login() first
 * calls Api.register. When that answer carries a UserToken, the token and user id go into
 * ServiceLogicUtils, the user id is uploaded to the app's backend, and the token is handed to
 * QTSDK.thirdPartLogin. That SDK callback stores the returned user, uploads its id again and
 * forwards completion, error or cancel to the listener, while a failed register call goes to
 * onError.
 */
package com.symevex.yzfm.utils;

import android.text.TextUtils;
import android.util.Log;

import com.framework.base.MyApplication;
import com.framework.http.impl.DefaultHttpCallback;
import com.symevex.yzfm.ServiceLogicUtils;
import com.symevex.yzfm.http.Api;
import com.symevex.yzfm.http.BaseResponseHandler;
import com.symevex.yzfm.http.GetApi;
import com.symevex.yzfm.module.qingting.model.BaseQTModel;
import com.symevex.yzfm.resultmodel.BaseResultModel;

import fm.qingting.qtsdk.QTException;
import fm.qingting.qtsdk.QTSDK;
import fm.qingting.qtsdk.callbacks.QTAuthCallBack;
import fm.qingting.qtsdk.entity.UserToken;

public class QTLoginUtils {
    /**
     * Listener fixed at construction. It may be null, so every callback checks it before use.
     */
    QTLoginListener mListener;

    public QTLoginUtils(QTLoginListener listener) {
        this.mListener = listener;
    }

    public void login() {
        Api.register(new BaseResponseHandler<BaseQTModel<UserToken>>() {
            @Override
            protected void success(BaseQTModel<UserToken> baseQTModel) {
                super.success(baseQTModel);
                // If its data is null, the flow stops here and the listener receives no
                // callback. (An empty answer goes to onFailure.)
                if (baseQTModel != null && baseQTModel.getData() != null) {

                    // The token and user id are saved first, so they are already in place when the
                    // upload and the SDK login below run.
                    ServiceLogicUtils.setQtToken(baseQTModel.getData().getAccessToken());
                    ServiceLogicUtils.setQtUserId(baseQTModel.getData().getUserId());

                    Log.e("gacmy", "qtId:" + baseQTModel.getData().getUserId());

                    new GetApi().uploadQTId(MyApplication.getInstance(), baseQTModel.getData().getUserId(), new DefaultHttpCallback<BaseResultModel>() {
                        @Override
                        public void onSuccess(String url, BaseResultModel baseResultModel, String result, boolean isSuccess) {
                            super.onSuccess(url, baseResultModel, result, isSuccess);
                            Log.e("gacmy", "上传蜻蜓id");
                            // Only code 100 sets the uploaded flag. Any other code leaves the flag
                            // as it was and is not reported to the listener.
                            if (baseResultModel.code == 100) {
                                ServiceLogicUtils.setISUPLOADQTTSuceess();
                            }

                        }
                    });


                    Log.e("gacmy", "蜻蜓登录成功" + baseQTModel.getData().getUserId());
                    try {


                        // The UserToken from register is passed to the SDK as it is, and the
                        // listener hears the result only through the callbacks below.
                        QTSDK.thirdPartLogin(baseQTModel.getData(), new QTAuthCallBack() {
                            @Override
                            public void onComplete(UserToken userToken) {
                                Log.e("gacmy", "登录界面 登录成功");
                                // The returned user is stored before the null check, so a null
                                // token is stored too. Only the repeat upload is skipped for null,
                                // and the listener still gets onComplete with it.
                                ServiceLogicUtils.setQTUSER(userToken);

                                if (userToken != null) {
                                    new GetApi().uploadQTId(MyApplication.getInstance(), userToken.getUserId(), new DefaultHttpCallback<BaseResultModel>() {
                                        @Override
                                        public void onSuccess(String url, BaseResultModel baseResultModel, String result, boolean isSuccess) {
                                            super.onSuccess(url, baseResultModel, result, isSuccess);
                                            Log.e("gacmy", "上传蜻蜓id");
                                            if (baseResultModel.code == 100) {
                                                ServiceLogicUtils.setISUPLOADQTTSuceess();
                                            }

                                        }
                                    });
                                }


                                if (mListener != null) {
                                    mListener.onComplete(userToken);
                                }
                            }

                            @Override
                            public void onException(QTException e) {
                                Log.e("gacmy", "登录界面 error:" + e.getMessage());
                                // An exception without a message is reported with a fixed fallback
                                // text, so on this path onError always gets non-empty text.
                                if (!TextUtils.isEmpty(e.getMessage())) {
                                    if (mListener != null) {
                                        mListener.onError(e.getMessage());
                                    }

                                } else {
                                    if (mListener != null) {
                                        mListener.onError("蜻蜓登录错误");
                                    }

                                }
                            }

                            @Override
                            public void onCancel() {
                                if (mListener != null) {
                                    mListener.onCancel();
                                }

                            }
                        });
                    } catch (Exception e) {

                    }

                }
            }

            // A failed register call passes its message to onError unchanged, and the SDK login is
            // never attempted.
            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                Log.e("gacmy", "errorMsg:" + msg);
                if (mListener != null) {
                    mListener.onError(msg);
                }

            }
        });
    }

    /**
     * Receives the outcome of the SDK login step: onComplete with the SDK's token, onCancel, or
     * onError with the SDK's message, the fallback text or the register failure message.
     */
    public interface QTLoginListener {
        void onComplete(UserToken userToken);

        void onCancel();

        void onError(String errMsg);
    }

}
