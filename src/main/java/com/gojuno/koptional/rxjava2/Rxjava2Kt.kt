/*
 * Extensions that turn a stream of Optional values into a stream of the wrapped values, dropping
 * every non-Some item. The Observable variant uses ofType and map, and the Flowable variant builds
 * the same filter, cast and unwrap steps from RxJava's own operator classes.
 */
package com.gojuno.koptional.rxjava2

import com.gojuno.koptional.Optional
import com.gojuno.koptional.Some
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.functions.Function
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.flowable.FlowableFilter
import io.reactivex.internal.operators.flowable.FlowableMap

@Suppress("UNCHECKED_CAST")
fun <T : Any> Observable<out Optional<T>>.filterSome(): Observable<T> =
    ofType(Some::class.java).map { it.value as T }

@Suppress("UNCHECKED_CAST")
fun <T : Any> Flowable<out Optional<T>>.filterSome(): Flowable<T> {
    // The unchecked cast to T is safe only because Some items carry a value of the Optional's own
    // type.
    val filter = FlowableFilter(this, Functions.isInstanceOf<Optional<T>, Some<*>>(Some::class.java))
    val map = FlowableMap(filter, Functions.castFunction<Optional<T>, Some<*>>(Some::class.java))
    return FlowableMap(map, Function<Some<*>, T> { it.value as T })
}
