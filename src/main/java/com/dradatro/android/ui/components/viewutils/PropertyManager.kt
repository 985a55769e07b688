package com.dradatro.android.ui.components.viewutils

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import androidx.annotation.AttrRes
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Holds attribute-backed delegated properties for a view. Define all of them first, because
 * resolve reads the styled attributes only once.
 */
class PropertyManager(
    private val context: Context,
    private val attrs: IntArray,
    private val attributeSet: AttributeSet?,
    private val defStyleAttr: Int,
) {

    private val defStyleRes = 0

    /**
     * The map is replaced on each define. A property defined after resolve stays unresolved, and
     * its getter throws.
     */
    private var properties: Map<Int, Property<*>> = emptyMap()

    @Suppress("UNCHECKED_CAST")
    fun <T> observeNullableProperty(id: Int): Observable<Value<T>> = (properties[id]?.subject?.map { it } as Observable<Value<T>>?)
        ?: throw IllegalArgumentException("Property not defined. Make sure to define it first by calling invoke()")

    /**
     * Being backed by a BehaviorSubject, this emits the current value right away once resolved.
     */
    fun <T> observeProperty(id: Int): Observable<T> {
        return observeNullableProperty<T>(id).map { it.value }
    }

    fun <T> defineProperty(
        @AttrRes
        id: Int,
        extractValue: (TypedArray, Int) -> T,
    ): ReadWriteProperty<Any?, T> = Property(id, extractValue).also { properties = properties + (id to it) }

    /**
     * Reads every defined property from one TypedArray. A second call fails the check because
     * every subject already holds a value.
     */
    fun resolve() {
        val typedArray = context.obtainStyledAttributes(attributeSet, attrs, defStyleAttr, defStyleRes)

        properties.values.forEach { property ->
            check(!property.subject.hasValue()) {
                "Already resolved! Make sure to only call resolve() once"
            }

            // The extractor decides what an absent attribute yields.
            val value = property.extractValue(typedArray, property.attrId)
            @Suppress("UNCHECKED_CAST")
            (property as Property<Any?>).subject.onNext(Value(value))
        }

        typedArray.recycle()
    }

    /**
     * A delegate whose value is first set by resolve and may be reassigned after that. Reading or
     * writing before resolve throws IllegalStateException.
     */
    class Property<T>(
        @AttrRes
        val attrId: Int,
        val extractValue: (TypedArray, Int) -> T,
    ) : ReadWriteProperty<Any?, T> {

        val subject = BehaviorSubject.create<Value<T>>()

        override fun setValue(
            thisRef: Any?,
            property: KProperty<*>,
            value: T,
        ) {
            check(subject.hasValue()) {
                "Not resolved yet! Make sure to explicitly call resolve()"
            }

            // Every set emits to observers, even when the value is unchanged.
            subject.onNext(Value(value))
        }

        override fun getValue(
            thisRef: Any?,
            property: KProperty<*>,
        ): T {
            check(subject.hasValue()) {
                "Not resolved yet! Make sure to explicitly call resolve()"
            }

            // The assertion holds because hasValue was just checked. The wrapped value itself may
            // be null.
            return subject.value!!.value
        }
    }
}
