/*
 * Event pairing a recharge flag with the paylist string, which is stored as goodList.
 */
package com.framework.event;

public class PaySuccessEvent {
    public PaySuccessEvent(boolean isRecharge, String paylist){
        this.isRecharge = isRecharge;
        this.goodList = paylist;
    }
    public boolean isRecharge;
    public String  goodList;

}
