/*
 * Routes debug, verbose and error calls to java.util.logging levels FINE, FINEST and SEVERE. Each
 * call goes through createRecord, which builds a LogRecord whose text puts the tag in angle
 * brackets before the message and which carries any throwable.
 */
package fm.qingting.qtsdk.play.utils

import android.annotation.SuppressLint
import android.os.Environment
import java.text.SimpleDateFormat
import java.util.logging.Level
import java.util.logging.LogRecord
import java.util.logging.Logger

/**
 * Lint flags SimpleDateFormat built without an explicit Locale, as both formats below are.
 */
@SuppressLint("SimpleDateFormat")
object Trace {

    private val baseDir = Environment.getExternalStorageDirectory().absolutePath
    private const val BASE_NAME = "trace/"
    private var loggerName = Trace::class.java.simpleName
    private val fileDateFormat = SimpleDateFormat("yyyyMMdd")
    private val dateFormat = SimpleDateFormat("yyyyMMdd HH:mm:ss")

    private var logger = Logger.getLogger(loggerName)

    init {
        StringBuilder().append(baseDir).append("/").append(BASE_NAME)
    }

    /**
     * 生成日志记录
     */
    @Suppress("SameParameterValue")
    private fun createRecord(level: Level, source: String, msg: String, throwable: Throwable?) {
        // With source "Player" and msg "start", the text is "<Player> start ", trailing space
        // included.
        LogRecord(level, "<$source> $msg ").apply { thrown = throwable }
    }

    fun debug(tag: String, msg: String) {
        createRecord(Level.FINE, tag, msg, null)
    }

    fun verbose(tag: String, msg: String) {
        createRecord(Level.FINEST, tag, msg, null)
    }

    /**
     * 生成异常日志记录
     */
    fun logError(tag: String, msg: String, tr: Throwable) {
        createRecord(Level.SEVERE, tag, msg, tr)
    }

    fun logError(e: Throwable?) {
        // Passes empty tag and message, so the record's content comes from the throwable, which
        // may be null.
        createRecord(Level.SEVERE, "", "", e)
    }
}
