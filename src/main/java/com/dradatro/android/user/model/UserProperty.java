package com.dradatro.android.user.model;

import androidx.annotation.NonNull;

import com.dradatro.android.user.model.storage.StorageProvider;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

/**
 * A typed user setting. It is read from a StorageProvider, cached in memory and published to
 * observers.
 */
public class UserProperty<T> {

    /**
     * The cached value.
     */
    public T cachedValue;

    /**
     * The subject for content changes.
     */
    public volatile Subject<T> subject;

    /**
     * The local storage key for this property.
     */
    public String key;

    /**
     * The type of this property.
     */
    public Class<T> type;

    /**
     * The default value for this property.
     */
    public T defaultValue;

    /**
     * Flag to indicate if this property is loaded from local storage/cache.
     */
    public boolean loaded;

    /**
     * Flag to detect pending synchronization.
     */
    public boolean pendingSync;

    /**
     * The storage provider which offers the local storage.
     */
    public StorageProvider storageProvider;

    /**
     * Instantiate a new instance of {@link UserProperty#UserProperty(Class, String, Object, StorageProvider)}.
     *
     * @param type           The type for this property.
     * @param key            The local storage key.
     * @param defaultValue   The default value. It is returned, if no value is stored.
     * @param storageProvider The storage provider.
     */
    public UserProperty(Class<T> type, String key, T defaultValue, StorageProvider storageProvider) {
        this.key = key;
        this.type = type;
        this.defaultValue = defaultValue;
        this.storageProvider = storageProvider;
    }

    /**
     * Get a non-null value of this {@link UserProperty}. If there is no value in the local storage, {@link
     * UserProperty#defaultValue} is returned.
     *
     * @return a non-null value, maybe the default which is given at creation time.
     */
    @NonNull
    public T getValue() {
        if (!loaded) {
            // Storage is read at most once. reset clears the cache but leaves loaded true, so
            // later reads return the default without reading storage again.
            cachedValue = storageProvider.getStorage().loadProperty(key, type);
            loaded = true;
        }
        // A null stored value falls back to defaultValue, so the result is null only when the
        // default is null.
        return cachedValue == null ? defaultValue : cachedValue;
    }

    /**
     * Creates an observable for this property which can be subscribed. Every change of the property is published
     * to the subscribers. After a reset the default value is emitted.
     *
     * @return An observable which changes if the property changes.
     */
    public Observable<T> observe() {
        if (this.subject == null) {
            // Double-checked creation on the volatile subject. The lock is class-wide and shared
            // by every property.
            synchronized (UserProperty.class) {
                if (this.subject == null) {
                    // BehaviorSubject replays the latest value to each new subscriber. The
                    // serialized wrapper delivers onNext calls from different threads one at a
                    // time.
                    this.subject = BehaviorSubject.createDefault(getValue()).toSerialized();
                }
            }
        }
        // distinctUntilChanged drops consecutive equal values, so setting the same value twice
        // emits once.
        return this.subject.hide().distinctUntilChanged();
    }

    /**
     * Checks if this property is not set.
     *
     * @return true if not set, else false.
     */
    public boolean isUnset() {
        return !storageProvider.getStorage().hasProperty(key);
    }

    /**
     * Removes this property from local storage.
     *
     * After this operation a call to {@link UserProperty#isUnset()} returns true
     * and a call {@link UserProperty#getValue()} returns the default value.
     * Subscribers are notified with the defaultValue.
     */
    public void reset() {
        storageProvider.getStorage().removeProperty(key);
        cachedValue = null;
        pendingSync = false;
        if (subject != null) {
            subject.onNext(this.defaultValue);
        }
    }

    /**
     * Sets the given value for this property.
     *
     * @param value    The value to set.
     * @param remote   If this operation is a remote operation or not. Use false if the operation is triggered from the
     *                 app and true if the update comes from a remote source.
     */
    public void set(@NonNull T value, boolean remote) {

        // write to in-memory cache
        cachedValue = value;
        loaded = true;
        // A change made by the app marks a pending sync. A remote update clears it.
        pendingSync = !remote;

        // write to local storage
        storageProvider.getStorage().storeProperty(key, type, value);

        if (subject != null) {
            subject.onNext(value);
        }
    }

    /**
     * Sets the given value for this property if the provider value differs from the current one.
     *
     * @param value    The value to set.
     * @return boolean True if the value was changed, false otherwise.
     */
    public boolean setIfChanged(@NonNull T value) {
        // The comparison is against cachedValue, not getValue(). The stored value is loaded first;
        // when nothing is stored cachedValue is null, so any non-null value counts as a change and
        // is stored as a local change.
        getValue();
        if (cachedValue == null && value !=null || cachedValue != null && !cachedValue.equals(value)) {
            set(value, false);
            return true;
        } else {
            return false;
        }
    }

    /**
     * @return The string representation of the current value for this property.
     */
    public String toString() {
        T value = this.getValue();
        // defaultValue may be null despite @NonNull, hence the check.
        if (value != null) {
            return value.toString();
        }
        return "null";
    }
}
