package rui.lin.spectra;

class Logger {
    /**
     * A message prints when mLogLevel is at or below its level, e.g. INFO keeps warnings and
     * errors but drops debug.
     */
    private int mLogLevel = android.util.Log.INFO;
    private String mLogTag = "Logger";

    Logger(int level, String tag) {
        mLogLevel = level;
        mLogTag = tag;
    }

    void debug(String format, Object... args) {
        // String.format runs only when the level passes.
        if (mLogLevel <= android.util.Log.DEBUG) android.util.Log.d(mLogTag, String.format(format, args));
    }

    void info(String format, Object... args) {
    }

    void warning(String format, Object... args) {
        if (mLogLevel <= android.util.Log.WARN) android.util.Log.w(mLogTag, String.format(format, args));
    }

    void error(String format, Object... args) {
        if (mLogLevel <= android.util.Log.ERROR) android.util.Log.e(mLogTag, String.format(format, args));
    }
}
