package fm.qingting.common.thread

import android.os.Handler
import android.os.Looper

/** Posts to the main thread. */
val mainThreadHandler = Handler(Looper.getMainLooper())
