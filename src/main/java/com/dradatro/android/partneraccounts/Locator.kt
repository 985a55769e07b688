/*
 * Provides cached singletons as read-only property delegates. Each Singleton builds its value on
 * first read and keeps it. It can also record itself in a locator's registry under the property's
 * name.
 */
package com.dradatro.android.partneraccounts

import java.util.HashMap
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

open class Locator {

    companion object {
        fun <T : Any> singletonOf(initializer: () -> T) = Singleton(initializer)
    }

    val registry = HashMap<String, Any>()

    class Singleton<T : Any>(private val initializer: () -> T) : ReadOnlyProperty<Locator, T> {
        @Volatile
        private var cachedValue: T? = null

        // Stores the delegate itself, not its value, keyed only by property name. A second
        // property with the same name replaces the first entry.
        fun register(locator: PartnerAccountServiceLocator, property: KProperty<*>) {
            locator.registry[property.name] = this
        }

        // The volatile read skips the lock once a value exists. The null check inside the lock
        // stops two threads that both saw null from running the initializer twice.
        override fun getValue(thisRef: Locator, property: KProperty<*>): T =
            cachedValue ?: synchronized(this) {
                if (cachedValue == null) {
                    cachedValue = initializer.invoke()
                }
                cachedValue!!
            }
    }
}
