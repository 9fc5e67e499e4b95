// Stands in for Huawei HMS's PushReceiver (com.huawei.hms, not served): the receiver of Huawei push
// messages. Huawei push is not rebuilt, so nothing it receives is acted on.
package com.huawei.hms.support.api.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
