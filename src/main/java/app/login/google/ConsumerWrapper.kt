/*
 * Adapts a Kotlin lambda to an RxJava Consumer; accept hands every item to the lambda, whatever
 * the mode value.
 */
package app.login.google

import io.reactivex.functions.Consumer

class ConsumerWrapper(val mode: Int, val function: (t: Any) -> Unit) : Consumer<Any> {
    override fun accept(t: Any) {
        when(mode) {
            0 -> {
                function(t)
            }
            else -> {
                function(t)
            }
        }
    }
}
