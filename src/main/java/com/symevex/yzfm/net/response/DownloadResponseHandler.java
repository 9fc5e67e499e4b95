/*
 * Download callbacks: onStart and onCancel do nothing by default, while finish, progress and
 * failure must be implemented.
 */
package com.symevex.yzfm.net.response;

import java.io.File;

public abstract class DownloadResponseHandler {
    public void onStart(long totalLength) {return;}

    public void onCancel() {return;}

    public abstract void onFinish(File downloadFile);

    public abstract void onProgress(long currentBytes, long totalBytes);

    public abstract void onFailure(String error_msg);
}
