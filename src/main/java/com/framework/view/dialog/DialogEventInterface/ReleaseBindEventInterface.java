package com.framework.view.dialog.DialogEventInterface;

/**
 * The third-party binding (4, 5 or 6) the user chose to release.
 */
public interface ReleaseBindEventInterface {

    void releaseBind(int type);
}
