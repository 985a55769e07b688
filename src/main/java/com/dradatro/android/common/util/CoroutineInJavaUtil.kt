package com.dradatro.android.common.util

import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle

/**
 * The block runs only when the returned Single is subscribed.
 */
object CoroutineInJavaUtil {
    // Runs the suspending block and exposes its result as a Single.
    fun asBooleanSingle(block: suspend () -> Boolean): Single<Boolean> = rxSingle { block() }
}
