package login.rx

import io.reactivex.functions.Function

/**
 * LoginRegistrationMapper is an RxJava Function that passes each item through mapper. Kind 0, kind
 * 1 and every other kind call it identically, so kind never changes the result.
 */
class LoginRegistrationMapper(
    val kind : Int,

    val mapper : (Any) -> Any
) : Function<Any, Any> {
    
    override fun apply(property0 : Any) : Any = when (kind) {
        0 -> run {
            mapper.invoke(property0)
        }

        1 -> run {
            mapper.invoke(property0)
        }

        else -> run {
            mapper.invoke(property0)
        }

    }
}
