/*
 * A Dagger factory that hands out the CoroutineDispatcher stored in RtDispatchers.ioDispatcher,
 * for injected code that should run on the IO dispatcher.
 */
package com.dradatro.android.results.di;

import com.dradatro.android.results.co.RtDispatchers;

import dagger.internal.Factory;

import java.util.Objects;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ThreadingModule_ProvideCoroutineDispatcherIoFactory implements Factory {
    public final ThreadingModule module;

    @Override
    public Object get() {
        ThreadingModule mod = this.module;
        // A null module throws before the dispatcher is read.
        Objects.requireNonNull(mod);
        RtDispatchers dispatchers = RtDispatchers.INSTANCE;
        // Read from the static field at each get call, so the dispatcher returned is whatever the
        // field holds at that moment.
        CoroutineDispatcher coroutineDispatcher = RtDispatchers.ioDispatcher;
        // A null dispatcher field throws here rather than being injected.
        Objects.requireNonNull(coroutineDispatcher,
                "Cannot return null from a non-@Nullable @Provides method");
        return coroutineDispatcher;

    }

    public ThreadingModule_ProvideCoroutineDispatcherIoFactory(ThreadingModule threadingModule) {
        this.module = threadingModule;
    }

}
