/*
 * A property delegate whose value can be set exactly once. A read before the first write throws,
 * and so does any second write.
 */
package com.symevex.yzfm.utils

import kotlin.reflect.KProperty

class NotNullSingleValueVar<T : Any> {
    private var value: T? = null
    operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
        return value ?: throw IllegalStateException("${property.name} not initialized")
    }

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        this.value = if (this.value == null) {
            value
        } else {
            throw IllegalStateException("${property.name} already initialized")
        }
    }
}
