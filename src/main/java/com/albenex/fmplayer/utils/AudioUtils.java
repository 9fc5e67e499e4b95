/*
 * Converts byte or kilobyte sizes to megabyte text with two decimals, so 1572864 bytes becomes
 * "1.50".
 */
package com.albenex.fmplayer.utils;

public class AudioUtils {
    /**
     * MB
     *
     * @param size B单位的值
     */
    public static String formatAudioSizeByB(long size) {
        double kb = size / 1024d;
        return formatAudioSizeByKB(kb);
    }

    /**
     * KB
     */
    public static String formatAudioSizeByKB(double kb) {
        double mb = kb / 1024d;
        return String.format("%.2f", mb);
    }
}
