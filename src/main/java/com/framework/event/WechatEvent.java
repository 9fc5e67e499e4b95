/*
 * Event carrying a code string from the constructor; from stays zero until set.
 */
package com.framework.event;

public class WechatEvent {
    public String code;
    public int from;
    public WechatEvent(String _code){
        code = _code;
    }
}
