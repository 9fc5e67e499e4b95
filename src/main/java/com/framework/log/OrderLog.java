/*
 * Sends one order-step record to the order-log endpoint as a POST and only writes the reply to the
 * log.
 */
package com.framework.log;

import android.content.Context;

import com.framework.http.GetApiUtil;
import com.framework.http.Http;
import com.framework.http.impl.DefaultHttpCallback;
import com.framework.resultmodel.DataStringResultModel;

import java.util.HashMap;

import org.xutils.common.util.LogUtil;

/**
 * Description:订单日志
 */

public class OrderLog {
    public static void AddOrderLog(Context context , String orderNumber, String step, String data, String payType){
        HashMap<String, String>params = new HashMap<>();
        params.put("orderNumber", orderNumber);
        params.put("step", step);
        params.put("data", data);
        params.put("payType", payType);
        // Client time in whole seconds, e.g. 123456 ms becomes "123".
        params.put("appTime", System.currentTimeMillis()/1000 + "");
        // The endpoint uses Http.HTTP_URL_NET rather than Http.HTTP_URL, and nothing is returned
        // to the caller, so success or failure shows up only in the log.
        new GetApiUtil().post(context, Http.HTTP_URL_NET + "CloudOrderLog/AddOrderLog", params, new DefaultHttpCallback<DataStringResultModel>() {
            @Override
            public void onSuccess(String content, DataStringResultModel resultModel, String path, boolean isCache) {
                super.onSuccess(content, resultModel, path, isCache);
                LogUtil.e("--PlaybackService----62------->content="+content);
            }

            @Override
            public void onFailure(Throwable ex, String content, String path) {
                // Failures are logged and dropped, with no retry here.
                LogUtil.e("--PlaybackService----64---err---->content="+content);

            }
        });
    }
}
