/*
 * Wraps a Kotlin one-argument function as an RxJava Consumer and ignores its return value.
 */
package workout.cancellation

import io.reactivex.functions.Consumer
import kotlin.jvm.functions.Function1

class CancellationFlowConsumer(val function: Function1<Any?, Any?>) : Consumer<Any?> {
    override fun accept(t: Any?) {
        this.function.invoke(t)
    }

}
