package fm.qingting.qtsdk.entity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import fm.qingting.qtsdk.CarrierUtils;
import fm.qingting.qtsdk.QTSDK;
import fm.qingting.qtsdk.util.DeviceUtils;
import fm.qingting.qtsdk.util.TelephonyUtils;
import fm.qingting.qtsdk.api.QTUserCenter;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Client system, app and user info, written as JSON by {@link #toString()}.
 *
 *      #V      format version of this log
 *      #T      timestamp when the log is created
 *      #D      device id
 *      dev     os, model (manufacturer + model), os version, labels of installed non-system apps, isp, imei
 *      app     sdk version, package, clientId
 *      user    qtId, sex (m/f/n), gen (birth decade), fav
 */
public class BasicInfoLog {
    private static class Device {
        static final String os = "Android";
        static final String model = android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL;
        static final String ver = android.os.Build.VERSION.RELEASE;
        ArrayList<String> app = new ArrayList<>();
        String isp, imei;
        Device() {
            PackageManager pm = QTSDK.getContext().getPackageManager();
            for (PackageInfo pi : pm.getInstalledPackages(0)) {
                // Only apps without FLAG_SYSTEM are listed, so preinstalled system apps are left
                // out. Every new BasicInfoLog scans the installed packages again.
                if ((pi.applicationInfo.flags & pi.applicationInfo.FLAG_SYSTEM) == 0)
                    this.app.add(pi.applicationInfo.loadLabel(pm).toString());
            }
            this.isp = CarrierUtils.getCarrierName(CarrierUtils.getCarrier(QTSDK.getContext()));
            this.imei = TelephonyUtils.getImei( QTSDK.getContext());
        }
    }
    private static class App {
        String ver = "1.0.1";
        String pkg = "fm.qingting.qtsdk";
        boolean login = TextUtils.isEmpty(QTUserCenter.getQTUserId());
        String clientId = QTSDK.mClientId;
    }
    private static class User{
        String qtId,gen,sex;
        ArrayList<String> fav = new ArrayList<>();
        User() {
            UserInfo u = QTUserCenter.userInfo;
            if (u != null) {
                this.qtId = u.getUserId();
                this.sex = u.getGender();
                String birthday = u.getBirthday();
                if (birthday != null) {
                    int year = 0;
                    // Only yyyy-mm-dd with a year from 1900 to 2099 matches; any other birthday
                    // leaves gen null.
                    Matcher matcher = Pattern.compile("^((?:19|20)\\d\\d)-\\d\\d-\\d\\d$").matcher(birthday);
                    if (matcher.find()) {
                        year = Integer.parseInt(matcher.group(1));
                        // Years before 1950 all become 50; later years keep their decade within
                        // the century, e.g. 1987 gives 80 and 2003 gives 0.
                        if (year < 1950) year = 50;
                        else year = (year % 100) - (year % 10);
                        this.gen = String.valueOf(year);
                    }
                }
            }
            // Any gender other than exactly "f" or "m", including null or no user info, is sent as
            // "n".
            if (!("f".equals(this.sex) || "m".equals(this.sex))) this.sex = "n";
        }
    }
    @SerializedName("#T")
    private long timeStamp = System.currentTimeMillis();
    @SerializedName("#D")
    private final String deviceId = DeviceUtils.getDeviceId();
    @SerializedName("#V")
    private static final String logVersion = "0.1";
    private final Device dev = new Device();
    private final App app = new App();
    private User user = new User();

    @Override
    public String toString() {
        Gson gson = new Gson();
        // Fields are written under their own names unless @SerializedName gives one.
        return gson.toJson(this);
    }
}
