package fm.qingting.qtsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The SDK's own preferences file (it holds the signed-in user's token). */
public class PreferenceUtils {

    private static final String NAME = "qtsdk_preferences";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }

    /** The stored text, or the default when none is stored. */
    public static Object get(Context context, String key, Object defaultValue) {
        return preferences(context).getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    public static void clear(Context context) {
        preferences(context).edit().clear().apply();
    }
}
