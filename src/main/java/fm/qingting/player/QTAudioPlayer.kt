/*
 * Drives a Spectra instance to play a list of URLs. It turns play, pause and seek requests into
 * background load and seek jobs and reports progress, state and duration to listeners on the main
 * thread. Mutable state is guarded by the player's monitor, and the setters of loadState,
 * intentToPlay, errorState and bufferEmpty each recompute currentState through checkPlayState.
 * Requests made while a load or seek is running are kept as intents and replayed by notifyLoadDone
 * when the job ends. Background jobs and event callbacks check that spectra is still the same
 * instance, so results from a replaced source are dropped.
 */
package fm.qingting.player

import android.util.Log

import fm.qingting.common.exception.ErrorUtil
import fm.qingting.common.thread.mainThreadHandler
import fm.qingting.common.thread.SharedExecutors
import fm.qingting.common.util.Listenable

import java.util.Timer
import java.util.TimerTask

import rui.lin.spectra.Spectra

class QTAudioPlayer {

    // listenable
    private val listenable = Listenable<PlayStateListener>()

    // spectra
    private var spectra: Spectra = Spectra()
        set(value) {
            // Every new instance gets the current volume, so switching the source keeps the level.
            field = value
            val result = field.setVolume(volume)
            Log.d("QTAudioPlayer", "Set volume result $result")
        }

    // url
    private var urls: List<String>? = null

    // flag
    private var errorState: Boolean = false
        set(value) {
            field = value
            checkPlayState()
        }
    private var intentToPlay: Boolean = false
        set(value) {
            field = value
            checkPlayState()
        }
    /**
     * Set when a seek arrives during a load or seek; seekTarget keeps the requested milliseconds
     * until notifyLoadDone replays it.
     */
    private var intentToSeek: Boolean = false
    private var seekTarget: Int = 0
    private var bufferEmpty: Boolean = false
        set(value) {
            field = value
            checkPlayState()
        }
    /**
     * The polling loop reads this outside the lock to decide when to stop.
     */
    @Volatile
    private var released: Boolean = false

    /**
     * This daemon timer only runs the buffering timeout, and release cancels it.
     */
    private val timer = Timer(true)

    // Load state of the audio stream:
    //    0: loading
    //    2: seeking
    //   16: nothing loaded (ended or error), needs reload
    //   17: loaded
    // The high nibble (0x10) is set when no load or seek is in progress.
    private var loadState = 0
        set(value) {
            field = value
            checkPlayState()
        }

    var volume = 1.0f
        set(value) {
            // Values are clamped to 0..1 before reaching Spectra, e.g. 1.5 is stored as 1.0 and
            // -0.2 as 0.0.
            field = when {
                value < 0 -> {
                    Log.w("QTAudioPlayer", "Volume $value invalid, use 0.")
                    0.0f
                }
                value > 1 -> {
                    Log.w("QTAudioPlayer", "Volume $value invalid, use 1.")
                    1.0f
                }
                else -> value
            }
            spectra.setVolume(field)
        }

    @get:Synchronized
    var currentProgress: Int = 0
        private set(value) {
            // Unchanged values are dropped, so listeners hear only real changes.
            if (value == field) {
                return
            }
            field = value
            // Listeners run on the main thread from a copy taken under the listenable lock, so
            // adding or removing a listener during dispatch does not touch this round.
            mainThreadHandler.post {
                val listenerList: List<PlayStateListener> = synchronized(listenable) {
                    ArrayList<PlayStateListener>(listenable.listenerList)
                }
                for (l in listenerList) {
                    l.onPlayProgressChange(value)
                }
            }
        }

    @get:Synchronized
    var currentState = -1
        private set(value) {
            if (value == field) {
                return
            }
            field = value

            mainThreadHandler.post {
                val listenerList: List<PlayStateListener> = synchronized(listenable) {
                    ArrayList<PlayStateListener>(listenable.listenerList)
                }
                for (l in listenerList) {
                    l.onPlayStateChange(value)
                }
            }
        }

    init {
        SharedExecutors.IO_EXECUTOR.execute(object : Runnable {
            override fun run() {
                // Polls once a second until release. queryPosition is in seconds, so 12 becomes
                // 12000 ms; a query made during a seek could report either side of it, so it is
                // skipped then.
                while (!released) {
                    synchronized(this@QTAudioPlayer) {
                        // 在seek时，查询出来的position可能是seek前或seek后的结果
                        if (!released && !intentToSeek && loadState != 2) {
                            currentProgress = 1000 * spectra.queryPosition()
                        }
                    }

                    try {
                        Thread.sleep(1000)
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    }

                }
            }
        })
    }

    @Synchronized
    fun play() {
        // Clearing the error flag lets a retry leave state 3 immediately.
        errorState = false
        when (loadState) {
            // During a load or seek only the intent is stored; notifyLoadDone acts on it later.
            0 -> {
                intentToPlay = true
            }
            2 -> {
                intentToPlay = true
            }
            16 -> {
                intentToPlay = true
                // Nothing is loaded, so a reload starts and notifyLoadDone begins playback if it
                // succeeds.
                loadUrls()
            }
            17 -> {
                intentToPlay = true
                // A paused stream is resumed; otherwise playback starts, for example right after a
                // load.
                if (spectra.queryState() == Spectra.State.PAUSED) {
                    spectra.resume()
                } else {
                    spectra.play()
                }
            }
            else -> ErrorUtil.throwInDebugMode(IllegalArgumentException("Unknown state."))
        }
    }

    @Synchronized
    fun pause() {
        when (loadState) {
            17 -> {
                intentToPlay = false
                val s = spectra
                if (s.isLiveStream) {
                    s.stop()
                } else {
                    s.pause()
                }
            }
            else -> {
                // Outside state 17 only the intent is cleared, and notifyLoadDone calls pause once
                // the running load ends.
                intentToPlay = false
            }
        }
    }

    @Synchronized
    fun seek(millis: Int) {
        errorState = false
        when (loadState) {
            0 -> {
                intentToSeek = true
                seekTarget = millis
            }
            2 -> {
                intentToSeek = true
                seekTarget = millis
            }
            16 -> {
                // The method holds the lock, so the seek intent is recorded before the queued load
                // can finish.
                loadUrls()
                intentToSeek = true
                seekTarget = millis
            }
            17 -> {
                // State 2 makes the poller skip position queries until the seek ends.
                loadState = 2
                SharedExecutors.IO_EXECUTOR.execute(object : Runnable {
                    override fun run() {
                        val s: Spectra
                        synchronized(this@QTAudioPlayer) {
                            s = spectra
                        }
                        // Seeking works in whole seconds, so 61999 ms becomes 61 s.
                        val r = s.seek(millis / 1000)
                        synchronized(this@QTAudioPlayer) {
                            // The result is ignored if setSource replaced the instance while the
                            // seek ran.
                            if (s == spectra) {
                                if (r) {
                                    loadState = 17
                                    notifyLoadDone()
                                } else {
                                    loadState = 16
                                    errorState = true
                                }
                            }
                        }
                    }
                })
            }
        }
        // Progress jumps to the target at once, before the seek completes.
        currentProgress = millis
    }

    fun release() {
        synchronized(this) {
            released = true
            // Cancelling the timer also drops any pending buffering timeout.
            spectra.release()
            timer.cancel()
        }
    }

    fun addListener(listener: PlayStateListener?) {
        listenable.addListener(listener)
    }

    fun removeListener(listener: PlayStateListener?) {
        listenable.removeListener(listener)
    }

    fun removeAllListeners() {
        listenable.removeAllListeners()
    }

    private fun notifyLoadDone() {
        // A pending seek wins over play or pause. Its flag is cleared first, so the seek's own
        // completion falls through to play or pause. Callers hold the lock, and the synchronized
        // methods reenter it.
        if (intentToSeek) {
            intentToSeek = false
            seek(seekTarget)
        } else if (intentToPlay) {
            play()
        } else {
            pause()
        }
    }

    @Synchronized
    fun setSource(urls: List<String>?) {
        this.urls = urls
        // Intents from the old source are discarded, so the new load ends paused unless play is
        // called.
        intentToPlay = false
        intentToSeek = false
        val oldSpectra = spectra
        SharedExecutors.IO_EXECUTOR.execute {
            // The old instance is released off the calling thread.
            oldSpectra.release()
        }
        spectra = Spectra()
        spectra.addEventListener(object : Spectra.SpectraEventListener {
            override fun onSpectraEvent(spectra: Spectra, event: Spectra.SpectraEvent, eventData: Any?) {
                synchronized(this@QTAudioPlayer) {
                    // Events from an instance that has since been replaced are ignored.
                    if (spectra !== this@QTAudioPlayer.spectra) return
                    if (event == Spectra.SpectraEvent.END_OF_STREAM) {
                        // Each setter here recomputes currentState, so 4 is assigned last to stay
                        // in effect. loadState 16 makes the next play or seek reload.
                        loadState = 16
                        intentToPlay = false
                        intentToSeek = false
                        currentState = 4
                    } else if (event == Spectra.SpectraEvent.BUFFER_EMPTY) {
                        // Only the first empty-buffer event starts the 2000 ms fallback; repeats
                        // while already buffering do nothing.
                        if (!bufferEmpty) {
                            bufferEmpty = true
                            timer.schedule(object : TimerTask() {
                                override fun run() {
                                    // Leave the buffering state if no PLAYING event arrived in time
                                    synchronized(this@QTAudioPlayer) {
                                        if (spectra === this@QTAudioPlayer.spectra && bufferEmpty) {
                                            bufferEmpty = false
                                        }
                                    }
                                }
                            }, 2000L)
                        }
                    } else if (event == Spectra.SpectraEvent.PLAYING) {
                        if (bufferEmpty) {
                            bufferEmpty = false
                        }
                    }
                }
            }
        })
        loadUrls()
    }

    private fun loadUrls() {
        // Throws if no URL list is set, so setSource must come first.
        if (urls == null) {
            throw IllegalStateException("No url has been set.")
        }
        // State 0 is set at once so calls made before the job runs see a load in progress.
        loadState = 0
        SharedExecutors.IO_EXECUTOR.execute(object : Runnable {
            override fun run() {
                synchronized(this@QTAudioPlayer) {
                    loadState = 0
                }
                val s: Spectra
                synchronized(this@QTAudioPlayer) {
                    s = spectra
                }
                // The load runs outside the lock, so play, pause and seek are not blocked
                // meanwhile.
                val r = s.load(urls)
                synchronized(this@QTAudioPlayer) {
                    if (s === spectra) {
                        if (r) {
                            loadState = 17
                            // Pending intents are applied first. Then the duration, given in
                            // seconds and scaled to milliseconds, is posted to listeners.
                            notifyLoadDone()
                            val duration = 1000 * s.queryDuration()
                            mainThreadHandler.post {
                                val listenerList: List<PlayStateListener> = synchronized(listenable) {
                                    ArrayList<PlayStateListener>(listenable.listenerList)
                                }
                                for (l in listenerList) {
                                    l.onPlayDurationChange(duration)
                                }
                            }
                        } else {
                            loadState = 16
                            errorState = true
                        }
                    }
                }
            }
        })
    }

    private fun checkPlayState() {
        var tempState = 0
        if (intentToPlay) {
            // Masking with 240 (0xF0) keeps the high nibble, so states 0 and 2 give 0x00 and
            // states 16 and 17 give 0x10.
            when (loadState and 240) {
                0x00 -> tempState = 0
                0x10 -> {
                    // An error outranks buffering, so after a failed load or seek the state is 3
                    // rather than 0.
                    if (errorState) {
                        tempState = 3
                    } else if (bufferEmpty) {
                        tempState = 0
                    } else {
                        tempState = 1
                    }
                }
                else -> throw IllegalArgumentException("Unknown state.")
            }
        } else {
            tempState = 2
        }
        currentState = tempState
    }
}
