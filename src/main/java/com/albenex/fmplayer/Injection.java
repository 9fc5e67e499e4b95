/*
 * Supplies the MyApplication singleton to callers as a Context.
 */
package com.albenex.fmplayer;

import android.content.Context;

import com.framework.base.MyApplication;

public class Injection {

    public static Context provideContext() {
        return MyApplication.getInstance();
    }
}
