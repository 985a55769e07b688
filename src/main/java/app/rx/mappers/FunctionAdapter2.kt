/*
 * Wraps a Kotlin function as an RxJava Function and casts its result to the type kind selects: 0
 * SmartLockCredentials, 1 SingleSource, any other CompletableSource.
 */
package app.rx.mappers

import com.dradatro.android.login.smartlock.SmartLockCredentials
import io.reactivex.CompletableSource
import io.reactivex.SingleSource
import io.reactivex.functions.Function

class FunctionAdapter2(private val kind: Int, private val function: (Any) -> Any?) : Function<Any, Any> {
    override fun apply(t: Any): Any = when (kind) {
        0 -> function.invoke(t) as SmartLockCredentials
        1 -> function.invoke(t) as SingleSource<*>
        else -> function.invoke(t) as CompletableSource
    }
}
