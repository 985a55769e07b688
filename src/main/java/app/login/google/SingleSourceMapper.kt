/*
 * Adapts a Kotlin lambda to an RxJava Function that returns a SingleSource, suitable for operators
 * such as flatMap.
 */
package app.login.google

import io.reactivex.SingleSource
import io.reactivex.functions.Function

class SingleSourceMapper(val function: (t: Any) -> SingleSource<out Any>) :
    Function<Any, SingleSource<out Any>> {
    override fun apply(t: Any): SingleSource<out Any> = function(t)
}
