/*
 * Holds a lazily computed value that setValue can overwrite at any time. A compare-and-set on c
 * from the UNINITIALIZED_VALUE sentinel publishes the first computed result.
 */
package com.dradatro.android.kotlinfunctions;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;

public final class SafePublicationMutableLazy<T> extends BaseMutableLazy<T> {
    // The field name "c" is looked up reflectively by the updater.
    public static final AtomicReferenceFieldUpdater<SafePublicationMutableLazy, Object> valueUpdater = AtomicReferenceFieldUpdater.newUpdater(SafePublicationMutableLazy.class, Object.class, "c");
    public volatile Function0<? extends T> initializer;
    public volatile Object c = UNINITIALIZED_VALUE.INSTANCE;

    public SafePublicationMutableLazy(Function0<? extends T> initializer) {
        this.initializer = initializer;
    }

    @Override
    public T getValue() {
        Object cached = this.c;
        Object current = cached;
        UNINITIALIZED_VALUE uninitialized = UNINITIALIZED_VALUE.INSTANCE;
        if (current != uninitialized) {
            return (T) cached;
        }
        Function0<? extends T> provider = this.initializer;
        if (provider != null) {
            // Racing threads may each run the initializer; only the first compareAndSet stores its
            // result, and the other threads return the stored value below.
            T newValue = provider.invoke();
            if (valueUpdater.compareAndSet(this, uninitialized, newValue)) {
                // Later racers then find no initializer and read c instead.
                this.initializer = null;
                return newValue;
            }
        }
        return (T) this.c;
    }

    @Override
    public void setValue(Object thisRef, KProperty<?> property, T value) {
        // Unconditional; later reads return this value without invoking the initializer.
        valueUpdater.set(this, value);
    }

    @Override
    public Object getRawValue() {
        return this.c;
    }
}
