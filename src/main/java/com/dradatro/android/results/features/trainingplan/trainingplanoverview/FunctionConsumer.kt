/*
 * Adapts a Kotlin function to the RxJava Consumer interface, so it can be passed wherever a
 * Consumer is expected.
 */
package com.dradatro.android.results.features.trainingplan.trainingplanoverview

import io.reactivex.functions.Consumer

/**
 * A consumer that passes each item to the given function.
 */
class FunctionConsumer<T>(val id: Int, val function: ((T) -> Unit)) : Consumer<T> {
    override fun accept(t: T) {
        // Every id branch, else included, invokes the function with the item, so id does not
        // change what accept does.
        when (id) {
            0, 1, 2, 3, 4, 5, 6, 7,
            12, 13, 14, 15, 16, 17 -> function.invoke(t)
            8, 9, 10 -> function.invoke(t)
            11 -> function.invoke(t)
            18, 19, 20, 21, 22 -> function.invoke(t)
            else -> function.invoke(t)
        }
    }
}
