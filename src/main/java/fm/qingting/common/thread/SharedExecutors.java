package fm.qingting.common.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Threads shared by the SDK; IO_EXECUTOR runs blocking work (streams, database). */
public class SharedExecutors {

    public static final ExecutorService IO_EXECUTOR = Executors.newCachedThreadPool();
}
