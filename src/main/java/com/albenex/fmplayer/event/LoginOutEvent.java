/*
 * Has no fields, and its constructor does nothing, so an instance carries only its type.
 */
package com.albenex.fmplayer.event;

public class LoginOutEvent {
    public LoginOutEvent() {

    }
}
