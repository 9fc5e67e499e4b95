package com.symevex.yzfm.base;

import com.framework.base.MyApplication;
import com.framework.http.Http;
import com.framework.utils.MySharedPreferencesMgr;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.symevex.yzfm.utils.QTUtils;
import com.torvavex.TorvaVexAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The live app's Application (named in the manifest): picks the server, starts the deep-link
 * router's session, and holds what the
 * start screen fetched for every screen: the black-card flags, the dictionaries and the recharge
 * amounts.
 */
public class FMApplication extends MyApplication {
    /** The content types (2, 4, 5, ...) for which the black card applies. */
    public static List<Integer> BLACKFLAGLIST = new ArrayList<>();
    /** 0 when the last sign-in state was "logged out", 1 after a login. */
    public static int LOGIN_STATE = 0;
    private static Map<String, String> eduMap = new HashMap<>();
    private static Map<String, String> typeMap = new HashMap<>();
    private static Map<String, String> orderMap = new HashMap<>();
    private static List<String> aMount = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // The image loader of the splash ad and the covers (ImageUtils).
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // SetActivity's switch: "isZhengshifu" true means the test server (ServiceLogicUtils.getISHTTPDEBUG).
        Http.initEnv(MySharedPreferencesMgr.getBoolean("isZhengshifu", false));
        // The deep-link router keeps the list of open screens from here on.
        TorvaVexAPIFactory.createAPI(this).autoSession(this);
        // The QingTing SDK and its player.
        QTUtils.init(this);
    }

    public static Map<String, String> getEduMap() {
        return eduMap;
    }

    public static void setEduMap(Map<String, String> map) {
        eduMap = map != null ? map : new HashMap<String, String>();
    }

    public static String getEduValue(String key) {
        return eduMap.get(key);
    }

    public static Map<String, String> getTypeMap() {
        return typeMap;
    }

    public static void setTypeMap(Map<String, String> map) {
        typeMap = map != null ? map : new HashMap<String, String>();
    }

    public static String getTypeValue(String key) {
        return typeMap.get(key);
    }

    public static void setOrderMap(Map<String, String> map) {
        orderMap = map != null ? map : new HashMap<String, String>();
    }

    public static List<String> getaMount() {
        return aMount;
    }

    public static void setaMount(List<String> list) {
        aMount = list != null ? list : new ArrayList<String>();
    }
}
