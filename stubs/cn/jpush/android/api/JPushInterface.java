// Stands in for JPush's JPushInterface (cn.jpush.android.api, not served). Plain stand-in: the push
// service is not rebuilt; it keeps the alias and tags it is given in the app's preferences.
package cn.jpush.android.api;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.regex.Pattern;

public class JPushInterface {
    private static final String PREFS = "jpush";
    /** Letters, digits, '_' and a few marks, 1 to 40 characters. */
    private static final Pattern VALID_TAG = Pattern.compile("^[\\p{L}\\p{N}_!@#$&*+=.|:-]{1,40}$");

    public static void setAlias(Context context, int sequence, String alias) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("alias", alias).apply();
    }

    public static void setTags(Context context, int sequence, Set<String> tags) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putStringSet("tags", new LinkedHashSet<>(tags)).apply();
    }

    /** The tags that are valid, in their order. */
    public static Set<String> filterValidTags(Set<String> tags) {
        Set<String> valid = new LinkedHashSet<>();
        for (String tag : tags) {
            if (tag != null && VALID_TAG.matcher(tag).matches()) valid.add(tag);
        }
        return valid;
    }
}
