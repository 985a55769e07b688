/*
 * Stores a one-argument initializer and a value slot that starts at the UNINITIALIZED_VALUE
 * marker.
 */
package com.dradatro.android.content.util;

import kotlin.jvm.functions.Function1;

public final class LazyWithArg<I, O> {

    public final Function1<I, O> initializer;
    public Object value;

    public LazyWithArg(Function1<? super I, ? extends O> initializer) {
        this.initializer = (Function1<I, O>) initializer;
        this.value = UNINITIALIZED_VALUE.INSTANCE;
    }
}
