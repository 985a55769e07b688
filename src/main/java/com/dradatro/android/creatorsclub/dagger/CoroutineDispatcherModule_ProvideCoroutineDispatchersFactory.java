/*
 * Supplies a CoroutineDispatchers object. After the same module null check as the repository
 * factories, which throws a NullPointerException, each get() constructs a new stateless dispatcher
 * object and passes it through FileUtil.checkNotNull before returning it, so repeated calls yield
 * distinct instances.
 */
package com.dradatro.android.creatorsclub.dagger;

import com.dradatro.android.creatorsclub.base.CoroutineDispatchers;
import com.dradatro.android.util.FileUtil;

import dagger.internal.Factory;

public final class CoroutineDispatcherModule_ProvideCoroutineDispatchersFactory implements Factory {
    public final CoroutineDispatcherModule module;

    public CoroutineDispatcherModule_ProvideCoroutineDispatchersFactory(CoroutineDispatcherModule coroutineDispatcherModule) {
        this.module = coroutineDispatcherModule;
    }

    @Override
    public Object get() {
        if (module == null) {
            throw null;
        }
        CoroutineDispatchers provideCoroutineDispatchers = new CoroutineDispatcherModule$provideCoroutineDispatchers$1();
        FileUtil.checkNotNull(provideCoroutineDispatchers, "Cannot return null from a non-@Nullable @Provides method");
        return provideCoroutineDispatchers;
    }
}
