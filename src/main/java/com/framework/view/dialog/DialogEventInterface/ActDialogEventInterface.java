package com.framework.view.dialog.DialogEventInterface;

/**
 * A tap on the activity popup's picture.
 */
public interface ActDialogEventInterface {

    void actClick();
}
