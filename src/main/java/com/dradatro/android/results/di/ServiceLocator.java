/*
 * A base for locators whose members are Kotlin delegated properties. Each delegate's
 * provideDelegate records it by property name in a shared map, then serves reads through getValue.
 * Factory runs its initializer on every read, while Singleton runs it once and caches the result,
 * guarding creation with a lock.
 */
package com.dradatro.android.results.di;

import java.util.HashMap;

import kotlin.jvm.functions.Function0;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

public abstract class ServiceLocator {
    /**
     * Maps each delegated property's name to its delegate. Two properties with the same name leave
     * only the delegate registered last.
     */
    public final HashMap<String, Object> properties = new HashMap<>();

    // Creates a new instance on every access
    public static final class Factory<T> implements ReadOnlyProperty {
        public final Function0<T> initializer;

        public Factory(Function0<? extends T> initializer) {
            this.initializer = (Function0<T>) initializer;
        }

        public final ReadOnlyProperty<ServiceLocator, T> provideDelegate(ServiceLocator thisRef, KProperty<?> prop) {
            // Runs once for each delegated property when it is declared, registering this delegate
            // on the owning locator before handing it back as the delegate.
            thisRef.properties.put(prop.getName(), this);
            return this;
        }

        @Override
        public Object getValue(Object thisRef, KProperty property) {
            // No caching: two reads of the property run the initializer twice and may return
            // different objects.
            return this.initializer.invoke();
        }
    }

    // Creates the instance lazily on first access and reuses it afterwards
    public static final class Singleton<T> implements ReadOnlyProperty {
        public final Function0<T> initializer;
        /**
         * Volatile, so a value written under the lock is visible to threads that read it on the
         * unlocked fast path.
         */
        public volatile T value;

        public Singleton(Function0<? extends T> initializer) {
            this.initializer = (Function0<T>) initializer;
        }

        public final ReadOnlyProperty<ServiceLocator, T> provideDelegate(ServiceLocator thisRef, KProperty<?> prop) {
            thisRef.properties.put(prop.getName(), this);
            return this;
        }

        @Override
        public Object getValue(Object thisRef, KProperty property) {
            // Double-checked locking: a plain read is used once a value exists, and the lock is
            // taken only while the value is still null.
            T result = this.value;
            if (result == null) {
                synchronized (this) {
                    // Checked again under the lock, because another thread may have finished
                    // initialising while this one waited.
                    if (this.value == null) {
                        // Null stands for "not yet created", so an initializer that returns null
                        // is run again on each later read.
                        this.value = this.initializer.invoke();
                    }
                    result = this.value;
                }
            }
            return result;
        }
    }
}
