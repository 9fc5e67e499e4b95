/*
 * Declares a search category screen that only runs the MinPlayActivity creation logic and adds no
 * views or behaviour of its own.
 */
package com.symevex.yzfm.module.searchmodule.activity;

import android.os.Bundle;

import com.albenex.fmplayer.ui.main.MinPlayActivity;

public class SearchCategrayActivity extends MinPlayActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}
