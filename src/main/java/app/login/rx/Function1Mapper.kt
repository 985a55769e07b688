package app.login.rx

import com.dradatro.android.login.model.UserInfo
import io.reactivex.CompletableSource
import io.reactivex.SingleSource
import io.reactivex.functions.Function

// Adapts a Kotlin function to an Rx Function, checking the result type for each case.
class Function1Mapper<T, R>(
        val caseIndex: Int,
        val mapper: (T) -> R
) : Function<T, R> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(t: T & Any): R = when (caseIndex) {
        0 -> mapper(t) as CompletableSource
        1 -> mapper(t) as Boolean
        2 -> mapper(t) as SingleSource<*>
        3 -> mapper(t) as CompletableSource
        4 -> mapper(t) as Boolean
        else -> mapper(t) as UserInfo
    } as R
}
