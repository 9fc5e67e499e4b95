/*
 * Event carrying fromTag, copied from the listenId passed to its constructor.
 */
package com.framework.event;

public class RemoveCartEvent {
    public String fromTag = "";

    public RemoveCartEvent(String listenId){
        fromTag = listenId;
    }
}
