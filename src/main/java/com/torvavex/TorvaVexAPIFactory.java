package com.torvavex;

import android.content.Context;

public class TorvaVexAPIFactory {

    private TorvaVexAPIFactory() {
        throw new IllegalStateException("TorvaVexAPIFactory should not be instantiated");
    }

    /**
     * Always the TorvaVex singleton. The context matters only on first use.
     */
    public static TorvaVexAPI createAPI(Context context) {
        return TorvaVex.getInstance(context);
    }

}
