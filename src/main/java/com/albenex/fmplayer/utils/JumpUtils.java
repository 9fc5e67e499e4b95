/*
 * Starts NewPlayActivity from the given context through an explicit intent with no extras or
 * flags.
 */
package com.albenex.fmplayer.utils;

import android.content.Context;
import android.content.Intent;

import com.albenex.fmplayer.ui.main.NewPlayActivity;

public class JumpUtils {

    public static void go2PlayActivity(Context context) {
        Intent intent = new Intent(context, NewPlayActivity.class);
        context.startActivity(intent);
    }

}
