/*
 * Holds one public content string, set by the constructor.
 */
package com.albenex.fmplayer.ui.main;

public class TimerEvent {
    public String content;

    public TimerEvent(String content) {
        this.content = content;
    }
}
