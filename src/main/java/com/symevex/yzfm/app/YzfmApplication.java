/*
 * Sets share-platform keys while the application object is constructed, then in onCreate publishes
 * itself as a static context and initializes helpers in order: AppUtils, device-size auto layout,
 * the share API, share debug output, static SPUtils and finally a local SPUtils named "yzfm".
 */
package com.symevex.yzfm.app;

import android.content.Context;

import com.symevex.base.XLibraryApplication;
import com.symevex.yzfm.utils.AppUtils;
import com.symevex.yzfm.utils.SPUtils;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.zhy.autolayout.config.AutoLayoutConifg;

public class YzfmApplication extends XLibraryApplication {
    public static Context context;
    SPUtils spUtils;

    {
        // The instance initializer runs during construction, so these keys are already set when
        // onCreate obtains the share API.
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        PlatformConfig.setSinaWeibo("YOUR_SINA_APP_KEY", "YOUR_SINA_APP_SECRET", "http://sns" +
                ".whalecloud.com/sina2/callback");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        AppUtils.init(YzfmApplication.this);
        AutoLayoutConifg.getInstance().useDeviceSize();
        UMShareAPI.get(this);
        Config.DEBUG = true;
        SPUtils.init(this);
        if (spUtils == null) spUtils = new SPUtils("yzfm");
    }
}
