package fm.qingting.log;

/** Told the outcome of each commit. */
public interface CommitCallback {
    void onCommitted(int count, boolean success);
}
