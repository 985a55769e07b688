/*
 * Adapts a Kotlin Function1 to the RxJava Consumer interface, so a Kotlin lambda can be passed
 * wherever a Consumer is expected.
 */
package com.dradatro.android.login.registration.view;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

public final class PasswordStrengthIndicatorKt$sam$io_reactivex_functions_Consumer$0 implements Consumer {
    public final Function1 function;

    public PasswordStrengthIndicatorKt$sam$io_reactivex_functions_Consumer$0(Function1 function1) {
        this.function = function1;
    }

    @Override
    public final void accept(Object obj) {
        // Whatever the function returns is dropped, since accept returns void.
        this.function.invoke(obj);
    }
}
