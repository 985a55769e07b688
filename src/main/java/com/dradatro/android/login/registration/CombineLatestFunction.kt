package com.dradatro.android.login.registration

import io.reactivex.functions.BiFunction

/**
 * Combines a trigger with the keyboard state, keeping only the keyboard state.
 */
class CombineLatestFunction<T1 : Any, T2 : Any, R : Any> : BiFunction<T1, T2, R> {
    /**
     * Ignores t1. The unchecked cast requires t2 to be an R.
     */
    override fun apply(t1: T1, t2: T2): R = t2 as R
}
