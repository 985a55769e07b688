package app.rx.adapters

import io.reactivex.functions.Consumer

/**
 * Consumer that forwards every value to a lambda.
 */
class LoginConsumer<T>(val type: Int, val consumer: (T) -> Unit): Consumer<T> {
    /**
     * Any exception thrown by the lambda leaves accept unchanged.
     */
    override fun accept(t: T) {
        consumer(t)
    }
}
