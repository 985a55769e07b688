package app.rx.adapters

import io.reactivex.functions.Function

/**
 * Rx function that maps every value through a lambda.
 */
class LoginMapper<from,to>(val type: Int, val mapper: (from)->to): Function<from, to> {
    /**
     * RxJava 2 rejects null results from a Function, so the lambda must return a non-null value.
     */
    override fun apply(t:from & Any): to  =
        mapper(t)
}
