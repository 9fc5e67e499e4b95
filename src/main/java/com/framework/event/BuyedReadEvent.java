package com.framework.event;

/**
 * 我购买过的里面   我读过这本书  后刷新页面
 */

public class BuyedReadEvent {
    /**
     * Marker event with no payload. Subscribers react to its type alone.
     */
    public BuyedReadEvent() {
    }
}
