/*
 * A property delegate that stores one key in the app's private SharedPreferences file. The type of
 * defaultValue decides which typed getter and setter are used. Reads return the stored value, or
 * the default when the key is absent, and each assignment is saved right away.
 */
package com.symevex.yzfm.utils

import android.content.Context
import android.content.SharedPreferences

import kotlin.reflect.KProperty

class Preference<T : Any>(private val context: Context, private val name: String, private val defaultValue: T) {

    /**
     * 懒加载 SharedPreferences，通过 Context.getSharedPreferences 方法获取数据
     */
    private val prefs by lazy {
        // Every instance shares the file "yzfm", so the name passed to the constructor is what
        // tells keys apart.
        context.getSharedPreferences("yzfm", Context.MODE_PRIVATE)
    }

    /**
     * 先根据 findPreference 方法获取相应键值 name 的值，
     * 如果没有找到默认是 defaultValue
     */
    operator fun getValue(thisRef: Any?, property: KProperty<*>): T = findPreference(name, defaultValue)

    /**
     * The key is the constructor's name; the name of the delegated property is ignored.
     */
    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) = putPreference(name, value)

    /**
     * 用于寻找 name 的相应键值（Key-value 这种数据），以 Preferences 为数据存储容器
     */
    private fun <T : Any> findPreference(name: String, default: T) = with(prefs) {
        // The getter is picked from the runtime type of default: an Int default reads with getInt.
        // Only Long, String, Int, Boolean and Float are handled; any other type throws.
        val res: Any? = when (default) {
            //如果 prefs 包含了我设置的 name 的 Key 对象，则直接返回，反之返回默认值。下面同理
            is Long -> getLong(name, default)
            is String -> getString(name, default)
            is Int -> getInt(name, default)
            is Boolean -> getBoolean(name, default)
            is Float -> getFloat(name, default)
            else -> throw IllegalArgumentException("this type can be saved into Preferrences")
        }
        // This unchecked cast holds because each branch reads the same type as default.
        res as T
    }

    private fun <T> putPreference(name: String, value: T) = with(prefs.edit()) {
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background.
        when (value) {
            //如果参数 value 的类型是 Long 则保存，String 也是一样，下面同理
            is Long -> putLong(name, value)
            is String -> putString(name, value)
            is Int -> putInt(name, value)
            is Boolean -> putBoolean(name, value)
            is Float -> putFloat(name, value)
            else -> throw IllegalArgumentException("This type can not be saved into preferences")
        }.apply()
    }
}
