/*
 * Marker event with no fields or behaviour beyond its class type.
 */
package com.framework.event;

public class ShowDialogEvent {
    public ShowDialogEvent() {

    }
}
