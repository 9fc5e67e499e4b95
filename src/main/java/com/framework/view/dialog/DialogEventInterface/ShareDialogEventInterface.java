package com.framework.view.dialog.DialogEventInterface;

/**
 * The host of a share dialog (the dialogs keep it; nothing is called on it).
 */
public interface ShareDialogEventInterface {
}
