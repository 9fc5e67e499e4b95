package com.albenex.fmplayer.ui.dialog.dialogEventInterface;

public interface PlayEventInterface {
    /**
     * Invoked with the option picked in a play dialog; what each option means is up to the
     * implementer.
     */
    public void onChoice(String choice);
}
