/*
 * Sets up the log module from one key, encoded as UTF-8 bytes, used by both the log encryptor and
 * the committer; the committer also gets a callback and a user agent that ends with the system
 * http.agent.
 */
package fm.qingting.qtsdk

import android.content.Context

import fm.qingting.log.DefaultFunctions
import fm.qingting.log.LogModule

import kotlin.text.Charsets

object LogInitializer {
    fun init(context: Context) {
        val secret = "LOG_KEY_16_BYTES"
        val secretKey = secret.toByteArray(Charsets.UTF_8)
        val userAgent = "Android-QingtingFM QT-ANDROID-OPENSDK/1.0.1.18 fm.qingting.qtsdk ${System.getProperty("http.agent")}"
        val committer = DefaultFunctions.getDefaultCommitter(secretKey, CommitterCallback(), userAgent)
        LogModule.init(DefaultFunctions.getDefaultLogEncrytor(secretKey), committer)
    }
}
