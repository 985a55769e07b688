/*
 * Adapts a Kotlin Function1 to RxJava's Function interface, so a Kotlin lambda can be passed to an
 * Rx operator.
 */
package com.dradatro.android.results.features.trainingplan.db;

import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;

public final class RxTrainingPlanContentProviderManagerKt$inlined$sam$Function$i$5e743c9a implements Function {
    public final Function1 function;

    public RxTrainingPlanContentProviderManagerKt$inlined$sam$Function$i$5e743c9a(Function1 function1) {
        this.function = function1;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object p1) {
        // Passes the argument through unchanged. Any exception thrown by invoke propagates into
        // the Rx chain.
        return this.function.invoke(p1);
    }
}
