/*
 * Turns an Rx source into a feature flag whose value comes from an override, when createOverride
 * supplies one, or else from the source's latest emission. The source is subscribed lazily and
 * cached in a BehaviorSubject. As a property delegate, the flag takes the property's name, which
 * createOverride receives.
 */
package com.dradatro.android.featureflags

import android.annotation.SuppressLint
import com.dradatro.android.featureflags.override.Overridden
import com.dradatro.android.featureflags.override.createOverride
import com.dradatro.android.util.Optional
import com.dradatro.android.util.unwrap
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.BehaviorSubject
import java.util.NoSuchElementException
import kotlin.reflect.KProperty

@SuppressLint("CheckResult")
class DefaultFeatureFlag<T : Any>(
    private val observable: Observable<T>,
    defValue: T,
    val clazz: Class<T>,
    var name: String?
) : MutableFeatureFlag<T>(defValue) {

    /**
     * Seeded with an empty Optional so the subject holds a value before the source emits; the
     * subscription result is discarded, hence the suppressed CheckResult.
     */
    private val defaultSubject: BehaviorSubject<Optional<T>> by lazy {
        BehaviorSubject.create<Optional<T>>().also {
            it.onNext(Optional(null))
            observable.subscribe { t -> it.onNext(Optional(t)) }
        }
    }

    /**
     * Resolved once, with whatever name holds at first access; renaming later does not reach the
     * override.
     */
    val overridden: Overridden<T>? by lazy {
        createOverride(clazz, name)
    }

    override fun observe(): Observable<T> {
        // An overridden value takes precedence over the default source
        val result: Observable<Optional<T>>? = overridden?.run {
            Observable.combineLatest(
                observe(), // Overridden
                defaultSubject,
                BiFunction<Optional<T?>, Optional<T>, Optional<T>> { o1, o2 -> Optional(o1.unwrap() ?: o2.unwrap()) }
            )
        }

        // Empty values are dropped, so nothing emits until the override or the source has a value;
        // for example, with source 1, override null, 2, null, this emits 1, 2, 1.
        return result
            ?.filter { it.value != null }
            ?.map { it.value ?: throw NoSuchElementException("No value present") }
            ?.distinctUntilChanged()
            ?: defaultSubject
                .filter { it.value != null }
                .map { it.value ?: throw NoSuchElementException("No value present") }
                .distinctUntilChanged()
    }

    override fun getOrNull(): T? {
        // The override wins; otherwise the cached source value, null until the source emits.
        return (overridden?.value) ?: defaultSubject.value?.unwrap()
    }

    operator fun provideDelegate(
        thisRef: Any,
        property: KProperty<*>
    ): DefaultFeatureFlag<T> {
        name = property.name
        return this
    }

    override operator fun getValue(
        thisRef: Any,
        property: KProperty<*>
    ): FeatureFlag<T> {
        return this
    }

    override fun toString(): String =
        "DefaultFeatureFlag(clazz=$clazz, name='$name')"
}
