/*
 * Has no fields, so an instance signals by its type alone.
 */
package com.symevex.yzfm.bean;

public class ChangePhoneSuccessEvent {
    public ChangePhoneSuccessEvent() {
        super();
    }
}
