package fm.qingting.qtsdk.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import fm.qingting.qtsdk.QTConstant;
import fm.qingting.qtsdk.QTException;
import fm.qingting.qtsdk.QTLog;
import fm.qingting.qtsdk.QTSDK;
import fm.qingting.qtsdk.util.NetworkUtils;
import fm.qingting.qtsdk.api.QTDataCenter;
import fm.qingting.qtsdk.api.QTUserCenter;
import fm.qingting.qtsdk.api.ApiResponse;
import fm.qingting.qtsdk.api.ApiCallback;
import fm.qingting.qtsdk.callbacks.QTAuthCallBack;
import fm.qingting.qtsdk.entity.UserToken;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Opens QTAuthActivity and turns its result into a UserToken, reported through the given callback.
 */
public class QTAuth {

    Activity activity;

    QTAuthRequest authRequest;

    /**
     * init auth with activity
     */
    public QTAuth(@NonNull Activity activity) {
        this.activity = activity;
    }

    /**
     * 验证参数和网络情况
     *
     * @return true if the request is invalid and the callback has been notified
     */
    private boolean validateRequest(QTAuthRequest request, QTAuthCallBack callBack) {
        // Network is checked before the request, so with no network 20000 is reported even for a
        // null request. Each failed check notifies the callback once and stops.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            callBack.onException(new QTException("no network exception", QTConstant.NONETWORK_ERROR_CODE));
            return true;
        }
        if (request == null) {
            callBack.onException(new QTException("AuthRequest cant be null", QTConstant.NULL_AUTH_REQUEST_ERROR_CODE));
            return true;
        }
        if (TextUtils.isEmpty(request.accountType)) {
            callBack.onException(new QTException("AuthRequest cant be null", 20002));
            return true;
        }
        return false;
    }


    /**
     * set auth request
     */
    public QTAuth setAuthRequest(QTAuthRequest authRequest) {
        this.authRequest = authRequest;
        return this;
    }


    /**
     * 1. validate the auth request and network connection
     * 2. open auth Activity
     * 3. receive the auth code from authActivity
     * 4. exchange the code for a qtToken
     * 5. call callBack method
     */
    public void authorize(@NonNull QTAuthCallBack callBack) {
        //valid the params request and network connection
        if (validateRequest(authRequest, callBack)) {
            return;
        }

        //callBack data from authActivity
        IQTAuthResponse.Stub responseResolver = new IQTAuthResponse.Stub() {

            // Every bundle ends in one callback call: onComplete after a token exchange,
            // onException otherwise.
            @Override
            public void onResult(Bundle bundle) throws RemoteException {

                if (bundle == null) {
                    callBack.onException(new QTException("AUTH_FAIL_ERROR_CODE", QTConstant.AUTH_FAIL_ERROR_CODE));
                    return;
                }

                // When both "code" and "error" are present, "code" wins and the token exchange
                // runs.
                if (bundle.containsKey("code")) {
                    String code = bundle.getString("code");
                    QTDataCenter.requestQTToken(code, new ApiCallback<ApiResponse<UserToken>>() {
                        @Override
                        public void onFailure(Call<ApiResponse<UserToken>> call, Throwable t) {
                            callBack.onException(new QTException(t));
                        }

                        @Override
                        public void onResponse(Call<ApiResponse<UserToken>> call, Response<ApiResponse<UserToken>> response) {
                            if (response.body() != null) {
                                // The stored user token is only replaced when the response has a
                                // body; otherwise onComplete receives null.
                                QTUserCenter.setUserToken(response.body().getData());
                            }
                            callBack.onComplete(response.body() != null ? response.body().getData() : null);
                        }
                    });
                } else if (bundle.containsKey("error")) {
                    // Stays 10003 when the "error" value is missing or not a decimal integer, e.g.
                    // "abc"; "42" gives 42.
                    int code = QTConstant.AUTH_FAIL_ERROR_CODE;

                    try {
                        code = Integer.parseInt(bundle.getString("error"));
                    } catch (NumberFormatException e) {
                        if (QTSDK.Debug) {
                            QTLog.log("AUTH", e.getMessage());
                        }
                    } catch (NullPointerException e) {
                        if (QTSDK.Debug) {
                            QTLog.log("AUTH", e.getMessage());
                        }
                        code = 0;
                    }

                    callBack.onException(new QTException("AUTH_FAIL_ERROR_CODE", code));

                } else
                    callBack.onException(new QTException("AUTH_FAIL_ERROR_CODE", QTConstant.AUTH_FAIL_ERROR_CODE));

            }

            @Override
            public void onCancel() throws RemoteException {
                callBack.onCancel();
            }
        };

        Intent intent = new Intent(activity, QTAuthActivity.class);
        // The binder stub is wrapped as a parcelable so the started activity can send the result
        // back to responseResolver.
        QTAuthResponse response = new QTAuthResponse(responseResolver);

        Bundle b = new Bundle();

        b.putParcelable("response", response);
        b.putParcelable("request", authRequest);

        intent.putExtras(b);
        // Returns at once; callBack fires later from onResult or onCancel.
        activity.startActivity(intent);
    }


    /**
     * validate the auth request, then call authorize
     */
    public void authorizeIfValid(@NonNull QTAuthCallBack callBack) {

        // authorize checks the request again, so a valid request passes validation twice.
        if (validateRequest(authRequest, callBack)) {
            return;
        }

        authorize(callBack);

    }


}
