/*
 * An empty subclass, so all of its behavior comes from the Umeng library's
 * WBShareCallBackActivity.
 */
package com.symevex.yzfm.activity;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
