/*
 * Factories for the write-once delegate and the SharedPreferences-backed delegate, used with
 * Kotlin's by syntax.
 */
package com.symevex.yzfm.utils

import android.content.Context

object DelegateExt {

    fun <T : Any> notNullSingleValue(): NotNullSingleValueVar<T> {
        return NotNullSingleValueVar()
    }

    fun <T : Any> preference(context: Context, name: String, defaultValue: T): Preference<T> {
        return Preference(context, name ,defaultValue)
    }
}
