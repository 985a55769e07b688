package com.dradatro.android.network.base.util

import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Wraps a Retrofit call, automatically transforming the response body to a given type.
 *
 * @param wrapped   the call to wrap.
 * @param transform the transformation to apply to the body of the response to the call.
 */
internal class WrappedCall<T, R>(
    val wrapped: Call<T>,
    val transform: (T?) -> R?
) : Call<R?> {
    private fun transformResponse(response: Response<T>): Response<R?> {
        if (response.isSuccessful) {
            // transform is skipped for a null body, so from here it never receives null.
            return Response.success(response.body()?.let(transform), response.raw())
        }

        // Error responses keep their error body; transform never runs on them.
        return Response.error(response.errorBody(), response.raw())
    }

    override fun cancel() = wrapped.cancel()

    override fun enqueue(callback: Callback<R?>) {
        // Callbacks receive this wrapper rather than the inner call, matching the object the
        // caller enqueued.
        wrapped.enqueue(object : Callback<T> {
            override fun onFailure(call: Call<T>, throwable: Throwable) =
                callback.onFailure(this@WrappedCall, throwable)

            override fun onResponse(call: Call<T>, response: Response<T>) =
                callback.onResponse(this@WrappedCall, transformResponse(response))
        })
    }

    override fun execute(): Response<R?> = transformResponse(wrapped.execute())

    override fun isCanceled(): Boolean = wrapped.isCanceled

    override fun isExecuted(): Boolean = wrapped.isExecuted

    override fun request(): Request = wrapped.request()

    override fun timeout(): Timeout = wrapped.timeout()

    /**
     * Wraps a clone of the inner call, since a Retrofit call runs only once.
     */
    override fun clone(): Call<R?> = wrapped.clone().wrapCall(transform)
}
