package com.dradatro.android.kotlinfunctions

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import java.util.concurrent.atomic.AtomicLong
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * ViewModel superclass with a few convenience features.
 *
 * Offers the [savedState] and the [nullableSavedState] properties for member variables you wish to persist across the VMs lifecycle
 */
abstract class StatefulViewModel(protected val savedStateHandle: SavedStateHandle) : ViewModel() {

    //for generating the keys under which all ViewModel properties get saved.
    private val keyCounter = AtomicLong(0)

    /**
     * Use this function as a property delegate when the state of the VM needs to survive process death.
     * May not be used within this VM for types that can't be serialized to Parcelables.
     *
     * The keys are generated in the order of the calls, so keep the order of the properties stable.
     *
     * Example:
     * ```
     * var myState : String by savedState("")
     * ```
     * @param initialValue will be assigned if no value is stored yet
     */
    protected fun <T : Any> savedState(initialValue: T): ReadWriteProperty<Any, T> {
        // We need one unique String per property to index each value within the SavedStateHandle.
        return SavedStateDelegate(savedStateHandle, keyCounter.getAndIncrement().toString(), initialValue)
    }

    /**
     * Same as [savedState], but for nullable values
     */
    protected fun <T> nullableSavedState(): ReadWriteProperty<Any, T?> {
        // Shares the counter with savedState, so both kinds of property draw keys from one
        // sequence, e.g. "0", "1", "2" in declaration order.
        return NullableSavedStateDelegate(savedStateHandle, keyCounter.getAndIncrement().toString())
    }

    private class SavedStateDelegate<T : Any>(
        private val handle: SavedStateHandle,
        private val key: String,
        initialValue: T
    ) : ReadWriteProperty<Any, T> {

        /**
         * Writes the initial value only when the key is absent, so a value restored after process
         * death is kept.
         */
        init {
            if (!handle.contains(key)) {
                handle[key] = initialValue
            }
        }

        override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
            handle[key] = value
        }

        override fun getValue(thisRef: Any, property: KProperty<*>): T {
            // The cast relies on init storing a value under this key and setValue writing only
            // non-null values.
            return handle.get<T>(key) as T
        }
    }

    private class NullableSavedStateDelegate<T>(
        private val handle: SavedStateHandle,
        private val key: String
    ) : ReadWriteProperty<Any, T?> {

        override fun setValue(thisRef: Any, property: KProperty<*>, value: T?) {
            // Null removes the key instead of being stored, so contains() becomes false and the
            // getter returns null.
            if (value == null) {
                handle.remove<T>(key)
            } else {
                handle[key] = value
            }
        }

        override fun getValue(thisRef: Any, property: KProperty<*>): T? {
            return handle.get<T>(key)
        }
    }
}
