/*
 * Routing operations of the router; setup methods return the API itself so calls can chain before
 * router(Uri).
 */
package com.torvavex;

import android.app.Application;
import android.content.Context;
import android.net.Uri;

public interface TorvaVexAPI {
    TorvaVexAPI autoSession(Application context);
    TorvaVexAPI registerWithAnnotation(Context context);
    TorvaVexAPI router(Uri uri);
    TorvaVexAPI process(String... path);
    TorvaVexAPI setProcessPathListener(ProcessPathListener listener);
    boolean needRouter();
}
