/*
 * Adapts one Kotlin function to three callback interfaces. As an RxJava Function its result must
 * be a SingleSource, and as a Predicate it must be a Boolean, or the cast throws. As an
 * OnSuccessListener the result is ignored.
 */
package util.rx

import com.google.android.gms.tasks.OnSuccessListener
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import kotlin.jvm.functions.Function1

class RxFunctionAdapter(val function: Function1<Any?, Any?>): Function<Any, Any>, Predicate<Any>,
    OnSuccessListener<Any?> {
    override fun apply(t: Any): Any = this.function.invoke(t) as SingleSource<*>

    override fun onSuccess(result: Any?) {
        this.function.invoke(result)
    }

    override fun test(t: Any): Boolean = this.function.invoke(t) as Boolean
}
