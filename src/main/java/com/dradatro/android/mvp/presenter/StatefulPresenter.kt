/*
 * Base presenter that keeps an optional Parcelable state and defines delegated properties whose
 * values can be carried in a Bundle under a string key. StateProperty holds the value in memory
 * and pairs it with a Bundler that moves that type into and out of a Bundle. SerializableBundler
 * is the Bundler for Serializable values.
 */
package com.dradatro.android.mvp.presenter

import android.os.Bundle
import android.os.Parcelable
import com.dradatro.android.mvp.view.BaseView
import java.io.Serializable
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicLong
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

abstract class StatefulPresenter<V : BaseView>(viewContract: Class<out V>, val state: Parcelable?) : BasePresenter<V>(viewContract) {


    private val idCounter = AtomicLong()
    private val stateProperties: MutableList<StateProperty<*>> = ArrayList()

    interface Bundler<T> {
        fun getState(bundle: Bundle, key: String): T

        fun putState(bundle: Bundle, key: String, value: T)
    }

    /**
     * Get and set touch only the held value; the key and bundler are kept alongside it for saving
     * and restoring.
     */
    class StateProperty<T>(val key: String, value: T, val bundler: Bundler<T>) : ReadWriteProperty<StatefulPresenter<*>, T> {

        private var value: T = value

        override fun getValue(thisRef: StatefulPresenter<*>, property: KProperty<*>): T = value


        override fun setValue(thisRef: StatefulPresenter<*>, property: KProperty<*>, value: T) {
            this.value = value
        }

    }


    class SerializableBundler<T : Serializable> : Bundler<T> {

        /**
         * The cast is unchecked, so a missing key or a value of another type shows up only where
         * the result is used.
         */
        override fun getState(bundle: Bundle, key: String): T = bundle.getSerializable(key) as T

        override fun putState(bundle: Bundle, key: String, value: T) = bundle.putSerializable(key, value)

    }


}
