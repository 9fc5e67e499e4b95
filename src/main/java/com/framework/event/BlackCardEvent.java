/*
 * Event with a single public isSuccess flag, false until a caller sets it.
 */
package com.framework.event;

/**
 * 点击购买黑卡事件
 */

public class BlackCardEvent {
    public boolean isSuccess;
}
