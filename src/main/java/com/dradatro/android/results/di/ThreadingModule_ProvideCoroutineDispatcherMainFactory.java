/*
 * Dagger factory that supplies the coroutine dispatcher held in RtDispatchers.main. The module
 * passed in is only checked for null and is never called.
 */
package com.dradatro.android.results.di;

import com.dradatro.android.results.co.RtDispatchers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ThreadingModule_ProvideCoroutineDispatcherMainFactory implements Factory<CoroutineDispatcher> {
    public final ThreadingModule module;

    public ThreadingModule_ProvideCoroutineDispatcherMainFactory(ThreadingModule module) {
        this.module = module;
    }

    @Override
    public CoroutineDispatcher get() {
        // The dispatcher comes from a static field, so this check is what makes a factory built
        // with a null module fail on first use.
        if (module == null) {
            throw new NullPointerException();
        }
        RtDispatchers dispatchers = RtDispatchers.INSTANCE;
        CoroutineDispatcher result = RtDispatchers.main;
        // A null dispatcher fails here with this message instead of reaching the injected class.
        Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }
}
