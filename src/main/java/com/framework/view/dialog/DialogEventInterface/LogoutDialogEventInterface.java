package com.framework.view.dialog.DialogEventInterface;

/**
 * The user confirmed logging out.
 */
public interface LogoutDialogEventInterface {

    void logout();
}
