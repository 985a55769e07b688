/*
 * RxJava Maybe source for one Remote Config key, converted to the requested class through
 * RemoteConfig.getValue. On subscribe it emits a value that is already present. Otherwise it
 * fetches, activates and reads again. The shown code never calls onError, so a failed fetch or a
 * key that still yields null completes the Maybe with no value.
 */
package com.dradatro.android.remoteconfig.firebase;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.dradatro.android.remoteconfig.RemoteConfig;
import com.dradatro.android.util.BuildUtil;

import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeOnSubscribe;

public final class RemoteConfigAsyncKt$getAsync$1<T> implements MaybeOnSubscribe<T> {
    public final String $key;
    public final Class $valueClass;
    public final FirebaseRemoteConfig $this_getAsync;

    public RemoteConfigAsyncKt$getAsync$1(FirebaseRemoteConfig firebaseRemoteConfig, String key, Class valueClass) {
        this.$this_getAsync = firebaseRemoteConfig;
        this.$key = key;
        this.$valueClass = valueClass;
    }

    @Override
    public final void subscribe(final MaybeEmitter<T> maybeEmitter) {
        // A non-null result here is emitted at once, and no fetch is made.
        Object value = RemoteConfig.getValue(this.$this_getAsync, this.$key, this.$valueClass);
        if (value != null) {
            maybeEmitter.onSuccess((T) value);
        } else {
            // Debug builds fetch without cache, others accept values up to an hour old
            this.$this_getAsync.fetch(BuildUtil.isDebugBuild() ? 0L : 3600L).addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public final void onComplete(Task<Void> task) {
                    if (task.isSuccessful()) {
                        // Activation has to come before the second read; otherwise getValue would
                        // still see the previously active values instead of the fetched ones.
                        RemoteConfigAsyncKt$getAsync$1.this.$this_getAsync.activateFetched();
                        Object fetchedValue = RemoteConfig.getValue(RemoteConfigAsyncKt$getAsync$1.this.$this_getAsync, RemoteConfigAsyncKt$getAsync$1.this.$key, RemoteConfigAsyncKt$getAsync$1.this.$valueClass);
                        if (fetchedValue != null) {
                            maybeEmitter.onSuccess((T) fetchedValue);
                        } else {
                            maybeEmitter.onComplete();
                        }
                    } else {
                        maybeEmitter.onComplete();
                    }
                }
            });
        }
    }
}
