package fm.qingting.log;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;

/** The SDK's log store; Room builds LogDatabase_Impl. */
@Database(entities = {LogBean.class, BeaconBean.class}, version = 4, exportSchema = false)
public abstract class LogDatabase extends RoomDatabase {

    public abstract LogDao logDao();

    public abstract BeaconDao beaconDao();
}
