package login.rx

import io.reactivex.functions.Consumer

/**
 * LoginRegistrationConsumer is an RxJava Consumer that hands every value, null included, to
 * action. Both kind branches behave the same.
 */
class LoginRegistrationConsumer(
    val kind : Int,

    val action : (Any?) -> Unit
) : Consumer<Any?> {
    
    override fun accept(property0 : Any?) : Unit = when (kind) {
        0 -> run {
            action.invoke(property0)
        }

        else -> run {
            action.invoke(property0)
        }

    }
}
