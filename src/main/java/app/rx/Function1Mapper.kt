package app.rx

import io.reactivex.functions.Function

class Function1Mapper<T, R>(val kind: Int, private val function: (T) -> R) : Function<T, R> {
    // Every kind maps the value with the wrapped function
    override fun apply(t: T & Any): R {
        // Exceptions thrown by the wrapped function propagate out of apply unchanged.
        return function(t)
    }
}
