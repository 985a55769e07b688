/*
 * A Dagger factory that provides RxAndroid's main-thread Scheduler, so injected Rx chains can
 * deliver results on the Android main thread.
 */
package com.dradatro.android.results.di;

import dagger.internal.Factory;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Objects;

public final class ThreadingModule_ProvideSchedulerFactory implements Factory {
    public final ThreadingModule module;

    public ThreadingModule_ProvideSchedulerFactory(ThreadingModule threadingModule) {
        this.module = threadingModule;
    }

    @Override
    public Object get() {
        ThreadingModule threadingModule = this.module;
        // A null module throws before the scheduler is requested.
        Objects.requireNonNull(threadingModule);
        return AndroidSchedulers.mainThread();
    }
}
