package fm.qingting.log;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import java.nio.charset.Charset;

public class DefaultFunctions {

    /** AES with the given 16-byte key. */
    public static LogEncryptor getDefaultLogEncrytor(final byte[] secretKey) {
        return new LogEncryptor() {
            @Override
            public byte[] encrypt(String content) {
                try {
                    Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                    cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(secretKey, "AES"));
                    return cipher.doFinal(content.getBytes(Charset.forName("UTF-8")));
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        };
    }

    /**
     * Stand-in for QingTing's log collector (an analytics service, not rebuilt): the batch is
     * taken and dropped, and the callback told so. The key and user agent would sign and mark the
     * upload.
     */
    public static LogCommitter getDefaultCommitter(byte[] secretKey, final CommitCallback callback, String userAgent) {
        return new LogCommitter() {
            @Override
            public boolean commit(byte[] data, int count) {
                if (callback != null) callback.onCommitted(count, true);
                return true;
            }
        };
    }
}
