package fm.qingting.log;

/** Turns a batch of logs into the bytes that are committed. */
public interface LogEncryptor {
    byte[] encrypt(String content);
}
