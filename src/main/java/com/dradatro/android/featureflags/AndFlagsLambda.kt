/*
 * Acts as a combining function over flag observables, as with FeatureFlagCallable's list, and
 * emits once both sources have emitted and again on each later emission.
 */
package com.dradatro.android.featureflags

import io.reactivex.Observable
import io.reactivex.functions.BiFunction

// Combines the first two flag observables with a logical AND
internal object AndFlagsLambda : Function1<List<Any?>, Observable<Boolean>> {
    @Suppress("UNCHECKED_CAST")
    public override fun invoke(list: List<Any?>): Observable<Boolean> {
        // Only indices 0 and 1 are read, so a list with fewer than two entries throws and extra
        // entries are ignored.
        return Observable.combineLatest(list[0] as Observable<Boolean>, list[1] as Observable<Boolean>, object : BiFunction<Boolean, Boolean, Boolean> {
            override fun apply(t1: Boolean, t2: Boolean): Boolean {
                return t1 && t2
            }
        })
    }
}
