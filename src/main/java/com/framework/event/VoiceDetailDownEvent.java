/*
 * Field-less marker event; only its type carries meaning to receivers.
 */
package com.framework.event;

/**
 * 更新文章详情也列表页面已经下载
 */

public class VoiceDetailDownEvent {
    public VoiceDetailDownEvent() {
    }
}
