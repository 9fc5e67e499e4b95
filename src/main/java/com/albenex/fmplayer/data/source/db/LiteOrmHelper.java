/*
 * Lazily opens one shared cascade LiteOrm database whose file name is the stored user id plus a
 * fixed base name. exitOrm closes it and clears the instance, so the next getInstance opens a
 * fresh database, possibly for another user.
 */
package com.albenex.fmplayer.data.source.db;

import com.framework.utils.MySharedPreferencesMgr;
import com.litesuits.orm.LiteOrm;
import com.albenex.fmplayer.Injection;

import org.xutils.common.util.LogUtil;

public class LiteOrmHelper {
    private static final String DB_NAME = "yzfm.db";
    private static volatile LiteOrm sInstance = null;

    private LiteOrmHelper() {
    }

    public static LiteOrm getInstance() {
        // This is double-checked locking: the volatile field makes a fully built instance visible
        // to other threads, and the second null check inside the lock stops two threads from both
        // creating one.
        if (sInstance == null) {
            synchronized (LiteOrmHelper.class) {
                if (sInstance == null) {
                    // With no stored user id the default "0" is used, giving the file name
                    // "0yzfm.db"; a user id of 42 gives "42yzfm.db".
                    String userid = MySharedPreferencesMgr.getString("sp_userid","0");
                    sInstance = LiteOrm.newCascadeInstance(Injection.provideContext(), userid + DB_NAME);
                    sInstance.setDebugged(true);
                    LogUtil.e("=====LiteOrmHelper====48===>userid="+userid);
                }
            }
        }
        return sInstance;
    }

    public static void exitOrm()
    {
        synchronized (LiteOrmHelper.class) {
            if (sInstance != null) {
                sInstance.close();
            }
            // Clearing the field even when nothing was open lets the next getInstance read the
            // current user id and open that user's database.
            sInstance=null;
        }
    }
}
