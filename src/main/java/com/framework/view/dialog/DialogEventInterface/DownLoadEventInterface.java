package com.framework.view.dialog.DialogEventInterface;

/**
 * The update dialog's answers: download the new version, or close.
 */
public interface DownLoadEventInterface {

    void downLoad();

    void closeUpdateDialog();
}
