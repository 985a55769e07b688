/*
 * Wraps a Retrofit call so that successful response bodies pass through transform.
 */
package com.dradatro.android.network.base.util

import retrofit2.Call

fun <T, R> Call<T>.wrapCall(transform: (T?) -> R?): Call<R?> = WrappedCall(this, transform)
