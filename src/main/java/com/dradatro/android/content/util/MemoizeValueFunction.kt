/*
 * Calls function only when the shared memoizer cache holds no non-null value for the input.
 */
package com.dradatro.android.content.util

class MemoizeValueFunction<I, O>(private val memoizer: Memoizer<I, O>, private val function: (I) -> O) : (I) -> O {
    override fun invoke(p1: I): O {
        if (memoizer.cache[p1] == null) {
            memoizer.cache[p1] = function(p1)
        }
        return memoizer.cache[p1] as O
    }
}
