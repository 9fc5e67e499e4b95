package com.symevex.yzfm.utils;

import javax.crypto.Cipher;

/**
 * AES encryption of a text (a saved file's name) with a key made from a seed, written as upper-case
 * hex so that it can stand in a file name.
 */
public class AESStringUtils {
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    public static String encrypt(String seed, String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, AESUtils.key(seed));
        byte[] bytes = cipher.doFinal(text.getBytes("UTF-8"));
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(HEX[(b >> 4) & 0xf]).append(HEX[b & 0xf]);
        }
        return sb.toString();
    }
}
