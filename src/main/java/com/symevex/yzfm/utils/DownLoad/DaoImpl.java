/*
 * Builds an xUtils database configuration for fm.db at version 1 with transactions allowed, then
 * asks x.getDb for the matching DbManager.
 */
package com.symevex.yzfm.utils.DownLoad;

import android.content.Context;
import android.os.Environment;

import org.xutils.DbManager;
import org.xutils.x;

public class DaoImpl {
    public static final String dataDirectory = Environment.getDataDirectory().getAbsolutePath();
    public static final String PACKAGE_NAME = "/com.symevex.yzfm/databases";
    static final String dirPath = "/data" + dataDirectory + PACKAGE_NAME;
    public static final String DB_NAME = "fm.db";
     static DbManager db = null;

    /**
     * Builds a new DaoConfig on each call and returns the DbManager that x.getDb supplies for it.
     */
    public static DbManager getDaoImpl(Context context) {
        DbManager.DaoConfig daoConfig = new DbManager.DaoConfig()
                .setDbName(DB_NAME)
                .setDbVersion(1)
                .setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                    @Override
                    public void onUpgrade(DbManager db, int oldVersion, int newVersion) {

                    }
                })
                .setAllowTransaction(true);
        return x.getDb(daoConfig);
    }


}
