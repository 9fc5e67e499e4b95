/*
 * Callback passing an int time value through sendTimeToPlay.
 */
package com.symevex.yzfm.interf;

public interface TimerCallBackValue {
    void sendTimeToPlay(int time);
}
