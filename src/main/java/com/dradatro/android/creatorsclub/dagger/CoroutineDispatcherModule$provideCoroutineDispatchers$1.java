/*
 * Implements CoroutineDispatchers with no state of its own, returning the field Dispatchers.c from
 * getIO and the result of Dispatchers.a() from getMAIN on every call.
 */
package com.dradatro.android.creatorsclub.dagger;

import com.dradatro.android.creatorsclub.base.CoroutineDispatchers;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public final class CoroutineDispatcherModule$provideCoroutineDispatchers$1 implements CoroutineDispatchers {
    @Override
    public CoroutineDispatcher getIO() {
        return Dispatchers.c;
    }

    @Override
    public CoroutineDispatcher getMAIN() {
        return Dispatchers.a();
    }
}
