package com.albenex.fmplayer.ui.dialog.dialogEventInterface;

public interface PlayEventInterface {
    /**
     * Invoked with a single string; what content holds and how it is used is up to the
     * implementer.
     */
    public void todo(String content);
}
