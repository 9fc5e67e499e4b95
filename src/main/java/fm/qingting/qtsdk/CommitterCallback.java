package fm.qingting.qtsdk;

import fm.qingting.log.CommitCallback;

/** Logs, in debug mode, how each commit of the SDK's beacons went. */
public class CommitterCallback implements CommitCallback {

    @Override
    public void onCommitted(int count, boolean success) {
        if (QTSDK.Debug) {
            QTLog.log("LOG", "committed " + count + " beacons: " + success);
        }
    }
}
