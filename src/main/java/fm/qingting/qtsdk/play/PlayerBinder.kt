/*
 * Keeps one player per process, handed out by a bound service. prepare asks QTDataCenter for a
 * program's or a channel's URLs, gives them to a lazily created QTAudioPlayer and starts it. The
 * audio player's callbacks come back through onPlayStateChange and the two change methods, which
 * update state, position and duration and pass each event to every registered listener. Time from
 * play until pause, stop, end of stream or a new prepare is saved as a play record. The playing
 * flag gates play, pause and seekTo, and the paused flag turns every reported state into STOPPED.
 */
package fm.qingting.qtsdk.play

import android.os.Binder

import fm.qingting.player.PlayStateListener
import fm.qingting.player.QTAudioPlayer
import fm.qingting.qtsdk.QTException
import fm.qingting.qtsdk.api.QTDataCenter
import fm.qingting.qtsdk.callbacks.QTCallback
import fm.qingting.qtsdk.play.utils.Trace
import fm.qingting.qtsdk.player.QTPlayer
import fm.qingting.qtsdk.entity.Editions

/**
 * Only one instance exists: the constructor is private, and INSTANCE returns the one built by
 * BinderProvider.
 */
class PlayerBinder private constructor() : Binder(), PlayStateListener,
    QTPlayer {
    private val tag = PlayerBinder::class.java.simpleName
    /**
     * A HashSet, so adding the same listener twice keeps one entry; addListener and removeListener
     * ignore null.
     */
    private val listeners = hashSetOf<QTPlayer.StateChangeListener>()

    /**
     * Runs event with each registered listener as receiver, so callers write loop {
     * onPlayStateChange(x) } to notify them all.
     */
    private fun loop(event: QTPlayer.StateChangeListener.() -> Unit) {
        listeners.forEach {
            event(it)
        }
    }

    override fun addListener(listener: QTPlayer.StateChangeListener?) {
        listener?.let { listeners.add(it) }
    }

    override fun removeListener(listener: QTPlayer.StateChangeListener?) {
        listener?.let { listeners.remove(it) }
    }

    override fun getDuration(): Int {
        return duration
    }

    override fun getPosition(): Int {
        return position
    }

    /**
     * When playing and not paused, reading audioPlayer creates a player if none exists, so NONE
     * comes back only when that creation fails.
     */
    override fun getState(): Int {
        // 6: paused by the user, 5: no source prepared, -1: no audio player
        return if (paused) QTPlayer.PlayState.STOPPED
        else if (playing) audioPlayer?.currentState ?: QTPlayer.PlayState.NONE
        else QTPlayer.PlayState.SOURCEFAIL
    }

    /**
     * Falls back to 1f only when no player can be created, because the getter otherwise builds
     * one.
     */
    override fun getVolume(): Float {
        return audioPlayer?.volume ?: 1f
    }

    /**
     * Without a prepared source, listeners get SOURCEFAIL instead; with one, the running stretch
     * is recorded before the player pauses.
     */
    override fun pause() {
        if (playing) finishPlayback()
        else onPlayStateChange(QTPlayer.PlayState.SOURCEFAIL)
    }

    /**
     * A record holds the current time, the current ids, the stretch length and the position, all
     * in whole seconds: a stretch started 90 500 ms ago at position 125 000 gives 90 and 125.
     */
    private fun finishPlayback() {
        if (0L != playStartMillis) {
            QTDataCenter.addPlayRecord(
                System.currentTimeMillis() / 1000,
                channelId,
                programId,
                (System.currentTimeMillis() - playStartMillis) / 1000,
                position / 1000L,
                null
            )
        }
        // Reset even when nothing was recorded, so the next play() starts a new stretch and a
        // repeated call records nothing.
        playStartMillis = 0L
        audioPlayer?.pause()
    }

    override fun play() {
        if (playing) {
            audioPlayer?.play()
            // Set after play(), only when no stretch is running, so the record measures from its start.
            if (0L == playStartMillis) playStartMillis = System.currentTimeMillis()
        } else onPlayStateChange(QTPlayer.PlayState.SOURCEFAIL)
    }

    override fun prepare(channelId: Int, programId: Int, callback: QTPlayer.PrepareCallback?) {
        // Pausing before the ids change records the old program's running stretch under its own
        // ids, also while it is still loading or buffering.
        if (audioPlayer?.currentState == QTPlayer.PlayState.PLAYING || 0L != playStartMillis) this.pause()
        // Clears a user pause so state changes from the new source reach listeners again.
        setPaused(false)
        this.channelId = channelId
        this.programId = programId
        // A zero channel only sends SOURCEFAIL here; the URL request below still runs.
        if (channelId == 0) {
            onPlayStateChange(QTPlayer.PlayState.SOURCEFAIL)
        }
        // A nonzero programId asks for that program's URLs; 0, as the shorter overloads pass, asks
        // for the channel's radio URLs.
        if (programId != 0)
            QTDataCenter.requestProgramUrl(channelId, programId, null,
                object : QTCallback<Any?> {
                    override fun done(result: Any?, exception: QTException?) {
                        val editions = result as Editions?
                        if (null == exception) {
                            // The URL lists of all editions are joined in edition order; an empty
                            // result fails the same way an error does.
                            ArrayList(editions!!.editions)
                                .flatMap { it.url }.let {
                                    if (it.isEmpty()) {
                                        onPlayStateChange(QTPlayer.PlayState.SOURCEFAIL)
                                        callback?.done(false)
                                    } else {
                                        // Set before play(), because play() only reports
                                        // SOURCEFAIL while playing is false.
                                        this@PlayerBinder.playing = true
                                        audioPlayer?.setSource(it)
                                        callback?.done(true)
                                        play()
                                    }
                                }
                        } else {
                            onPlayStateChange(QTPlayer.PlayState.SOURCEFAIL)
                            callback?.done(false)
                        }
                    }
                })
        else
            QTDataCenter.requestRadioUrl(channelId, object : QTCallback<Any?> {
                override fun done(result: Any?, exception: QTException?) {
                    val editions = result as Editions?
                    if (null == exception) {
                        // Same handling as the program branch: join the URLs, fail on an empty
                        // list, otherwise mark playing, set the source, report success and start.
                        ArrayList(editions!!.editions).flatMap { it.url }.let {
                            if (it.isEmpty()) {
                                onPlayStateChange(QTPlayer.PlayState.SOURCEFAIL)
                                callback?.done(false)
                            } else {
                                this@PlayerBinder.playing = true
                                audioPlayer?.setSource(it)
                                callback?.done(true)
                                play()
                            }
                        }
                    } else {
                        onPlayStateChange(QTPlayer.PlayState.SOURCEFAIL)
                        callback?.done(false)
                    }
                }
            })
    }

    override fun prepare(channelId: Int, programId: Int) {
        prepare(channelId, programId, null)
    }

    /**
     * Passing 0 as programId selects the radio request in the full prepare.
     */
    override fun prepare(channelId: Int) {
        prepare(channelId, 0, null)
    }

    override fun prepare(channelId: Int, callback: QTPlayer.PrepareCallback?) {
        prepare(channelId, 0, callback)
    }

    override fun seekTo(msec: Int) {
        if (playing)
            // A target at or past the duration counts as the end: with duration 180 000,
            // seekTo(180 000) records the stretch and sends EOF without seeking.
            if (msec < duration) {
                try {
                    // Seek failures are only logged; no state change is sent.
                    audioPlayer?.seek(msec)
                } catch (tr: Exception) {
                    Trace.logError(tr)
                }
            } else {
                Trace.debug(tag, "seek to end:$msec/$duration")
                finishPlayback()
                // Listeners are called directly, not through onPlayStateChange, so finishPlayback
                // does not run again and the paused mask is not applied.
                loop { onPlayStateChange(QTPlayer.PlayState.EOF) }
            }
        else onPlayStateChange(QTPlayer.PlayState.SOURCEFAIL)
    }

    override fun setVolume(gain: Float) {
        audioPlayer?.volume = gain
    }

    /**
     * The stretch is recorded and the player paused before release; setPaused(true) sends STOPPED
     * and masks later callbacks; clearing the field makes the next read build a new player.
     */
    override fun stop() {
        playing = false
        finishPlayback()
        setPaused(true)
        audioPlayer?.release()
        audioPlayer = null
    }

    /**
     * Speed changes are ignored, and getSpeedRate always returns 0.
     */
    override fun setSpeedRate(speed: Float) {
    }

    override fun getSpeedRate(): Float {
        return 0F
    }

    override fun onPlayStateChange(state: Int) {
        Trace.debug(tag, "onPlayStateChange:$state")
        //用户手动暂停，不接收音频状态
        val playState = if (paused) QTPlayer.PlayState.STOPPED else state
        // ERROR retries by calling play on the player again, and EOF closes and records the
        // stretch; every state, masked or not, then goes to all listeners.
        when (playState) {
            QTPlayer.PlayState.ERROR -> {
                audioPlayer?.play()
            }
            QTPlayer.PlayState.EOF -> {
                finishPlayback()
            }
        }
        loop { onPlayStateChange(playState) }
    }

    override fun onPlayDurationChange(msec: Int) {
        Trace.debug(tag, "onPlayDurationChange:$msec")
        // Stored so that getDuration can answer and seekTo can tell a seek to the end from a
        // normal one.
        duration = msec
        loop { onPlayDurationChange(msec) }
    }

    override fun onPlayProgressChange(second: Int) {
        Trace.verbose(tag, "onPlayProgressChange:$second")
        // Feeds getPosition and the position in the play record, which divides it by 1000.
        position = second
        loop { onPlayProgressChange(second) }
    }

    /**
     * 0 means no stretch is running; play() sets it to the wall-clock time in ms, and
     * finishPlayback() resets it.
     */
    private var playStartMillis = 0L
    private var position = 0//毫秒
    private var duration = 0//毫秒
    private var channelId = 0
    private var programId = 0
    /**
     * True from a successful URL answer until stop(); gates play, pause and seekTo.
     */
    private var playing = false
    /**
     * While true, getState returns STOPPED and onPlayStateChange reports STOPPED whatever the
     * player says.
     */
    private var paused = false
        private set
    /**
     * Built on any read: a new player gets this binder as its listener and clears paused; if
     * creation throws, the error is logged, null is returned, and the next read tries again.
     */
    var audioPlayer: QTAudioPlayer? = null
        get() {
            if (field == null)
                try {
                    field = QTAudioPlayer().apply {
                        addListener(this@PlayerBinder)
                    }
                    setPaused(false)
                } catch (ex: Exception) {
                    Trace.logError(tag, "", ex)
                }
            return field
        }
        private set

    /**
     * Only true sends a state change, STOPPED, through onPlayStateChange; false changes nothing
     * else.
     */
    private fun setPaused(p: Boolean) {
        paused = p
        if (p) {
            onPlayStateChange(QTPlayer.PlayState.STOPPED)
        }
    }

    companion object {
        /**
         * Lazy, so the shared binder is created on the first access to INSTANCE, such as when the
         * service is built.
         */
        val INSTANCE: PlayerBinder by lazy { BinderProvider.getDefaultBinder() }
    }

    private object BinderProvider {
        private val defaultBinder = PlayerBinder()
        fun getDefaultBinder(): PlayerBinder = defaultBinder
    }
}
