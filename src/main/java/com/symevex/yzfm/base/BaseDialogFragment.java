package com.symevex.yzfm.base;

/**
 * The older dialogs' base; it is the framework's dialog base (a frameless dialog around the
 * subclass's mMainView).
 */
public class BaseDialogFragment extends com.framework.view.dialog.BaseDialogFragment {
}
