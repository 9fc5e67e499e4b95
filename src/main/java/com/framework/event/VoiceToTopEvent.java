/*
 * Empty marker event; the class type is the entire message.
 */
package com.framework.event;

public class VoiceToTopEvent {
    public VoiceToTopEvent() {
    }
}
