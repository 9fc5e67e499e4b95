package com.albenex.fmplayer.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;

public class MediaUtils {
    /**
     * Static helpers only; the constructor throws even when invoked reflectively.
     */
    private MediaUtils()
    {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * Requests or abandons transient audio focus.
     *
     * @param context the context
     * @param bMute   true to request focus, false to abandon it
     * @return true if the request was granted
     */
    @TargetApi(Build.VERSION_CODES.FROYO)
    public static boolean muteAudioFocus(Context context, boolean bMute) {
        boolean granted = true;
        if (bMute) {
            AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // With a null listener, focus changes are never reported back; the gain is transient,
            // asking for short use only.
            int result = am.requestAudioFocus(null, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            if (result != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                granted = false;
            }
        } else {
            AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // Abandoning with null matches the null listener used in the request.
            int result = am.abandonAudioFocus(null);
            if (result != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                granted = false;
            }
        }
        return granted;
    }
}
