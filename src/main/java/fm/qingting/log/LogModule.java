package fm.qingting.log;

import android.arch.persistence.room.Room;

import com.google.gson.Gson;

import java.util.List;

import fm.qingting.common.thread.SharedExecutors;
import fm.qingting.qtsdk.QTSDK;

/**
 * The SDK's beacons: each is stored (Room, table logs) and the stored ones are committed in
 * batches, encrypted; those taken are deleted, the others wait for the next beacon.
 */
public class LogModule {

    public static final LogModule INSTANCE = new LogModule();
    private static final int BATCH = 50;

    private LogEncryptor encryptor;
    private LogCommitter committer;
    private LogDatabase database;

    public static void init(LogEncryptor encryptor, LogCommitter committer) {
        INSTANCE.encryptor = encryptor;
        INSTANCE.committer = committer;
    }

    private synchronized LogDatabase database() {
        if (database == null) {
            database = Room.databaseBuilder(QTSDK.getContext(), LogDatabase.class, "fm.qingting.log").build();
        }
        return database;
    }

    /** Stores the beacon and commits the stored ones now, off the calling thread. */
    public void sendAggressively(final String type, final String content) {
        final long time = System.currentTimeMillis();
        SharedExecutors.IO_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                BeaconDao dao = database().beaconDao();
                dao.insert(new BeaconBean(time, type, content));
                commit(dao);
            }
        });
    }

    private synchronized void commit(BeaconDao dao) {
        if (encryptor == null || committer == null) return;
        List<BeaconBean> beans = dao.query(BATCH);
        if (beans.isEmpty()) return;
        if (committer.commit(encryptor.encrypt(new Gson().toJson(beans)), beans.size())) {
            dao.delete(beans);
        }
    }
}
