package com.dradatro.android.util.di

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Lightweight Service Locator implementation
 * with support for lazy initialization,
 * factories and singletons.
 *
 * Features:
 * ✔ Injection via delegate property
 * ✔ Factories and singletons
 * ✔ Lazy singleton initialization
 *
 * Example:
 *
 * ```
 * class MyServices : ServiceLocator() {
 *     val itemAdapter by factory { ItemAdapter() }
 *     val itemPresenter by singleton { ItemPresenter() }
 * }
 * ```
 */
abstract class ServiceLocator {
    private val registry = HashMap<String, Any>()

    /**
     * Builds a new instance on every property read.
     */
    class Factory<T>(private val builder: () -> T) : ReadOnlyProperty<ServiceLocator, T> {
        // Registers this delegate in the locator under the property's name
        fun register(thisRef: ServiceLocator, property: KProperty<*>) {
            thisRef.registry[property.name] = this
        }

        override fun getValue(thisRef: ServiceLocator, property: KProperty<*>): T = builder()
    }

    /**
     * Runs the initializer at most once per delegate and keeps its result for later reads.
     */
    class Singleton<T> internal constructor(private val initializer: () -> T) : ReadOnlyProperty<ServiceLocator, T> {
        @Volatile
        private var _value: T? = null

        // Registers this delegate in the locator under the property's name
        fun register(thisRef: ServiceLocator, property: KProperty<*>) {
            thisRef.registry[property.name] = this
        }

        override fun getValue(thisRef: ServiceLocator, property: KProperty<*>): T =
            _value ?: synchronized(this) {
                _value ?: initializer().also {
                    _value = it
                }
            }
    }

    companion object {
        fun <T> factory(initializer: () -> T) = Factory(initializer)
        fun <T> singleton(initializer: () -> T) = Singleton(initializer)
    }
}
