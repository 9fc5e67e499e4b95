// Stands in for JPush's JPluginPlatformInterface (cn.jpush.android.api, not served): JPush's bridge to
// the phone makers' push services, which are not rebuilt; it has nothing to start, stop or hand on.
package cn.jpush.android.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class JPluginPlatformInterface {

    public JPluginPlatformInterface(Context context) {
    }

    public void onStart(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
