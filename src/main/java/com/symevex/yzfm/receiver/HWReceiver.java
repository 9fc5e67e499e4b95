/*
 * Subclasses the Huawei HMS PushReceiver without overriding or adding anything.
 */
package com.symevex.yzfm.receiver;

import com.huawei.hms.support.api.push.PushReceiver;

public class HWReceiver extends PushReceiver {
}
