/*
 * Keeps two app settings in a private SharedPreferences file: whether the first media-folder query
 * is still pending, and the last chosen play mode. Each accessor opens the file through the given
 * Context. Writes use commit(), so they finish before the call returns.
 */
package com.albenex.fmplayer.data.source;

import android.content.Context;
import android.content.SharedPreferences;

import com.albenex.fmplayer.player.PlayMode;

public class PreferenceManager {
    private static final String PREFS_NAME = "config.xml";

    //第一次查询媒体文件夹
    private static final String KEY_FOLDERS_FIRST_QUERY = "firstQueryFolders";

    //当前播放模式
    private static final String KEY_PLAY_MODE = "playMode";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static SharedPreferences.Editor edit(Context context) {
        return preferences(context).edit();
    }

    public static boolean isFirstQueryFolders(Context context) {
        // The default is true, so every call returns true until reportFirstQueryFolders has stored
        // false once.
        return preferences(context).getBoolean(KEY_FOLDERS_FIRST_QUERY, true);
    }

    public static void reportFirstQueryFolders(Context context) {
        edit(context).putBoolean(KEY_FOLDERS_FIRST_QUERY, false).commit();
    }

    public static PlayMode lastPlayMode(Context context) {
        String playModeName = preferences(context).getString(KEY_PLAY_MODE, null);
        // A null value means no mode was ever stored, so the default is used. valueOf throws
        // IllegalArgumentException if the stored name matches no PlayMode constant.
        return playModeName != null ? PlayMode.valueOf(playModeName) : PlayMode.getDefault();
    }

    public static void setPlayMode(Context context, PlayMode playMode) {
        // The enum name is stored so that lastPlayMode can restore the same constant with valueOf.
        edit(context).putString(KEY_PLAY_MODE, playMode.name()).commit();
    }
}
