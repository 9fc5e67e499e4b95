/*
 * Bound service that returns the shared PlayerBinder singleton, and on destruction detaches all
 * listeners from its audio player.
 */
package fm.qingting.qtsdk.play

import android.app.Service
import android.content.Intent
import android.os.IBinder

internal class QtPlayerService : Service() {
    private val binder: PlayerBinder = PlayerBinder.INSTANCE
    override fun onBind(intent: Intent?): IBinder = binder

    override fun onCreate() {
        super.onCreate()
    }

    override fun onDestroy() {
        super.onDestroy()
        binder.audioPlayer?.removeAllListeners()
    }
}
