package com.framework.view.dialog.DialogEventInterface;

/**
 * The two buttons of a tips dialog.
 */
public interface CancelOkDialogEventInterface {

    void onCancel();

    void onOk();
}
