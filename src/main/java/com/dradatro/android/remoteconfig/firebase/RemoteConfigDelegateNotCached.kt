/*
 * Delegate that looks up the fixed key on every read, with no caching; the lookup type is the
 * runtime class of the empty-string default, which is also returned on null.
 */
package com.dradatro.android.remoteconfig.firebase

import com.dradatro.android.remoteconfig.RtRemoteConfig
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class RemoteConfigDelegateNotCached<T : Any> : ReadOnlyProperty<Any, T> {
    private val key: String = "workout_tab_items"

    @Suppress("UNCHECKED_CAST")
    private val defaultValue: T = "" as T

    override fun getValue(thisRef: Any, property: KProperty<*>): T = RtRemoteConfig.getValue(defaultValue.javaClass as Class<T>, key) ?: defaultValue
}
