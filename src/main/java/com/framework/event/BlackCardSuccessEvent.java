/*
 * Event carrying a relationId string supplied to its constructor.
 */
package com.framework.event;

public class BlackCardSuccessEvent {
    public String relationId;

    public BlackCardSuccessEvent(String relationId) {
        this.relationId = relationId;
    }
}
