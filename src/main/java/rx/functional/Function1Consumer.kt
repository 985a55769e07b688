/*
 * Function1Consumer is an RxJava Consumer that passes every value, including null, straight to
 * action.
 */
package rx.functional

import io.reactivex.functions.Consumer

class Function1Consumer(
    val action : (Any?) -> Unit
) : Consumer<Any?> {
    
    override fun accept(property0 : Any?) : Unit = action.invoke(property0)
}
