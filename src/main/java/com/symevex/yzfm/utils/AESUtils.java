package com.symevex.yzfm.utils;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES encryption of downloaded audio bytes with a key made from a seed (the first 16 bytes of the
 * seed's SHA-256).
 */
public class AESUtils {

    static SecretKeySpec key(String seed) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(seed.getBytes("UTF-8"));
        byte[] raw = new byte[16];
        System.arraycopy(digest, 0, raw, 0, raw.length);
        return new SecretKeySpec(raw, "AES");
    }

    public static byte[] encryptVoice(String seed, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key(seed));
        return cipher.doFinal(data);
    }
}
