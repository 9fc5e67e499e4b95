package fm.qingting.log;

/** Sends a batch of encrypted logs; true when they were taken, so they can be dropped. */
public interface LogCommitter {
    boolean commit(byte[] data, int count);
}
