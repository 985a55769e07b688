/*
 * A Dagger factory that hands out the CoroutineDispatcher stored in
 * RtDispatchers.defaultDispatcher. Injected coroutine code therefore runs on the dispatcher
 * configured there.
 */
package com.dradatro.android.results.di;

import com.dradatro.android.results.co.RtDispatchers;

import dagger.internal.Factory;

import java.util.Objects;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ThreadingModule_ProvideCoroutineDispatcherDefaultFactory implements Factory {
    public final ThreadingModule module;

    public ThreadingModule_ProvideCoroutineDispatcherDefaultFactory(ThreadingModule threadingModule) {
        this.module = threadingModule;
    }

    @Override
    public Object get() {
        ThreadingModule mod = this.module;
        // A null module throws before the dispatcher is read.
        Objects.requireNonNull(mod);
        RtDispatchers dispatchers = RtDispatchers.INSTANCE;
        // Read from the static field at each get call, so the dispatcher returned is whatever the
        // field holds at that moment.
        CoroutineDispatcher coroutineDispatcher = RtDispatchers.defaultDispatcher;
        // A null dispatcher field throws here rather than being injected.
        Objects.requireNonNull(coroutineDispatcher,
                "Cannot return null from a non-@Nullable @Provides method");
        return coroutineDispatcher;

    }
}
