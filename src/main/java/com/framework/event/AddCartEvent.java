/*
 * Event carrying one string, fromTag, set from the constructor's listenId argument.
 */
package com.framework.event;

public class AddCartEvent {
    public String fromTag = "";

    public AddCartEvent(String listenId){
        fromTag = listenId;
    }
}
