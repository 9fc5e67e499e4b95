package fm.qingting.qtsdk;

import android.content.Context;
import android.telephony.TelephonyManager;

/** The mobile carrier of the SIM, for the SDK's device log. */
public class CarrierUtils {

    /** The SIM operator code (MCC+MNC, e.g. "46000"), or "" without a SIM. */
    public static String getCarrier(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = tm == null ? null : tm.getSimOperator();
        return operator == null ? "" : operator;
    }

    /** The carrier's name for an operator code; "unknown" for codes of no Chinese carrier. */
    public static String getCarrierName(String carrier) {
        if (carrier == null) return "unknown";
        switch (carrier) {
            case "46000":
            case "46002":
            case "46004":
            case "46007":
                return "ChinaMobile";
            case "46001":
            case "46006":
            case "46009":
                return "ChinaUnicom";
            case "46003":
            case "46005":
            case "46011":
                return "ChinaTelecom";
            default:
                return "unknown";
        }
    }
}
