/*
 * Event carrying one flag, isJumpToBuyed, taken from the constructor argument.
 */
package com.framework.event;

public class ShowBuyedListenEvent {
    public boolean isJumpToBuyed = false;

    public ShowBuyedListenEvent(boolean _isJumpToBuyed){
        isJumpToBuyed = _isJumpToBuyed;
    }
}
