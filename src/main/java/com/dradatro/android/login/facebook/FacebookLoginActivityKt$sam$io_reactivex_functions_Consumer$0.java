/*
 * Adapts a Kotlin one-argument function to an RxJava Consumer, so each accepted item is passed
 * straight to the function and whatever the function returns is dropped.
 */
package com.dradatro.android.login.facebook;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

public final class FacebookLoginActivityKt$sam$io_reactivex_functions_Consumer$0 implements Consumer {
    public final Function1 function;

    public FacebookLoginActivityKt$sam$io_reactivex_functions_Consumer$0(Function1 function) {
        this.function = function;
    }

    @Override
    public final void accept(Object obj) {
        this.function.invoke(obj);
    }
}
