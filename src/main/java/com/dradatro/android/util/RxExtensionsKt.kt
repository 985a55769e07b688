/*
 * Adds exponential-backoff retry to Completable and Single: each error gets a 2^n-second timer for
 * up to three retries, then the error passes downstream.
 */
package com.dradatro.android.util

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.pow

/**
 * Retries up to three times, waiting 2, 4 and 8 seconds; the counter is read after the check has
 * incremented it, so the first wait is 2^1.
 */
fun Completable.exponentialRetryCompletable(): Completable {
    val maxRetries = 3
    // A Completable's flowable emits no items, so only errors and completion reach retryWhen.
    return Completable.fromPublisher(toFlowable<Any>()
        .retryWhen { errors ->
            val retryCount = AtomicInteger()
            errors
                .flatMap { error ->
                    if (retryCount.getAndIncrement() < maxRetries) {
                        Flowable.timer(2.0.pow(retryCount.get()).toLong(), TimeUnit.SECONDS)
                    } else {
                        Flowable.error<Long>(error)
                    }
                }
        })
}

fun <T: Any> Single<T>.exponentialRetrySingle(): Single<T> {
    val maxRetries = 3
    // Same scheme as above; singleOrError turns the resubscribed flowable back into a Single.
    return toFlowable()
        .retryWhen { errors ->
            val retryCount = AtomicInteger()
            errors
                .flatMap { error ->
                    if (retryCount.getAndIncrement() < maxRetries) {
                        Flowable.timer(2.0.pow(retryCount.get()).toLong(), TimeUnit.SECONDS)
                    } else {
                        Flowable.error<Long>(error)
                    }
                }
        }.singleOrError()
}
