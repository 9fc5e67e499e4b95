/*
 * Connects the SDK to the player service: initial starts and binds QtPlayerService,
 * onServiceConnected registers the returned PlayerBinder with QTSDK and answers the stored
 * callback, and unInitial unbinds, clears the player and stops the service. initial needs an SDK
 * context and answers at once when a player is already registered.
 */
package fm.qingting.qtsdk.play

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder

import fm.qingting.qtsdk.QTConstant
import fm.qingting.qtsdk.QTException
import fm.qingting.qtsdk.QTSDK
import fm.qingting.qtsdk.callbacks.QTCallback

object QTPlay : ServiceConnection {
    var binder: PlayerBinder? = null
    /**
     * Holds the result of bindService, so unInitial unbinds only a binding that was made.
     */
    private var bound = false

    @JvmStatic
    fun initial(callback: QTCallback<Any?>) {
        this.callback = callback
        if (!isContextAvailable()) {
            callback.done(false, QTException("QTSDK未初始化", QTConstant.ERROR_QTSDK_UNINITIAL))
        } else if (isContextAvailable() && QTSDK.getPlayer() != null) {
            callback.done(true, null)
        } else {
            val intent = Intent(QTSDK.getContext(), QtPlayerService::class.java)
            QTSDK.getContext().startService(intent)
            // The service is both started and bound, so it stays alive after unbinding until
            // unInitial stops it.
            bound = QTSDK.getContext().bindService(
                Intent(
                    QTSDK.getContext(),
                    QtPlayerService::class.java
                ), this, Context.BIND_AUTO_CREATE
            )
        }
    }

    @JvmStatic
    fun unInitial() {
        if (bound) {
            QTSDK.getContext().unbindService(this)
            bound = false
        }
        QTSDK.setPlayer(null)
        binder = null
        val intent = Intent(QTSDK.getContext(), QtPlayerService::class.java)
        QTSDK.getContext().stopService(intent)
    }

    /**
     * Only the latest callback is kept; each initial call replaces it.
     */
    var callback: QTCallback<Any?>? = null

    private fun isContextAvailable(): Boolean {
        return QTSDK.getContext() != null
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        QTSDK.setPlayer(null)
        binder = null
    }

    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        try {
            // A service that returns anything other than a PlayerBinder makes the cast throw,
            // which is reported as a bind failure.
            binder = service as PlayerBinder?
            QTSDK.setPlayer(binder)
            callback?.done(true, null)
        } catch (e: Exception) {
            callback?.done(false, QTException("service bind fail", QTConstant.ERROR_BIND_PLAY_SERVICE))
        }
    }
}
