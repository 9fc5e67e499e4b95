/*
 * Handles one custom broadcast action by checking connectivity, storing the result in
 * MainActivity's static isNoNet flag, and then starting MainActivity.MyService. The service is
 * started whether the network is up or down, and the flag is set before the start. The nested
 * callback interface and its getter and setter only hold a reference here; onReceive does not use
 * it.
 */
package com.symevex.yzfm.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.symevex.yzfm.activity.MainActivity;
import com.symevex.yzfm.utils.NetworkUtils;

/**
 * 网络状态改变广播接收者
 */
public class NetWorkStateReceiver extends BroadcastReceiver {

    setNetWorkState setNetWorkState;

    public void setSetNetWorkState(NetWorkStateReceiver.setNetWorkState setNetWorkState) {
        this.setNetWorkState = setNetWorkState;
    }

    public NetWorkStateReceiver.setNetWorkState getSetNetWorkState() {
        return setNetWorkState;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.w("cc", "action》》》" + action);
        // The action must be non-null, because switching on a null String throws
        // NullPointerException; any action other than the one case is ignored.
        switch (action) {
            case "com.symevex.yzfm.networkstate":
                Intent mIntent = new Intent(context, MainActivity.MyService.class);
                if (NetworkUtils.isNetworkAvailable(context)) {
                    Log.w("cc", "innet");
                    MainActivity.isNoNet = false;
                }else {
                    Log.w("cc", "withoutnet");
                    MainActivity.isNoNet = true;
                }
                // The flag is written first, so the started service can read the connectivity
                // state that was just checked.
                context.startService(mIntent);
                break;


        }
    }

    public interface setNetWorkState {
        void setNetWorkState(int type);
    }


}
