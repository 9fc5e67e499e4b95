/*
 * Marker event with no fields; posting it conveys only its type.
 */
package com.framework.event;

public class WifiAutoEvent {
    public WifiAutoEvent(){

    }
}
