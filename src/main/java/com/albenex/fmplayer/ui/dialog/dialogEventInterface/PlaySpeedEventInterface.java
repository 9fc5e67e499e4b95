/*
 * Callback contract that receives a chosen playback speed as a float.
 */
package com.albenex.fmplayer.ui.dialog.dialogEventInterface;

public interface PlaySpeedEventInterface {
    public void playSpeed(float playSpeed);
}
