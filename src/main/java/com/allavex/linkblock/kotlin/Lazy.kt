/*
 * Property delegate that computes its value from the owner and property on the first read, then
 * returns that cached value on later reads.
 */
package com.allavex.linkblock.kotlin

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class Lazy<in T, out V : Any>(private val initializer: (T, KProperty<*>) -> V) :
    ReadOnlyProperty<T, V> {
    /**
     * Marks the value as not yet computed; V excludes null, so it cannot clash with a real value.
     */
    private object EMPTY

    private var value: Any? = EMPTY

    override fun getValue(thisRef: T, property: KProperty<*>): V {
        if (value == EMPTY) {
            value = initializer(thisRef, property)
        }
        @Suppress("UNCHECKED_CAST")
        return value as V
    }
}
