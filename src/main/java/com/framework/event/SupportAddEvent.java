/*
 * Event pairing an audio id with the isPrase flag, both set at construction.
 */
package com.framework.event;

public class SupportAddEvent {
    public long audioId;
    public boolean isPrase;
    public SupportAddEvent(long _audioId,boolean _isPrase){
        audioId = _audioId;
        isPrase=_isPrase;
    }
}
