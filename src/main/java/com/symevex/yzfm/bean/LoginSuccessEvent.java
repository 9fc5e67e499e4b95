/*
 * Wraps a single int code that is set at construction and stays as a public field that can still
 * be written.
 */
package com.symevex.yzfm.bean;

public class LoginSuccessEvent {
    public int code;

    public LoginSuccessEvent(int code) {
        this.code = code;
    }
}
