package app.rx

import io.reactivex.functions.Consumer

class Function1Consumer<T>(val kind: Int, private val function: (T) -> Unit) : Consumer<T> {
    // Every kind forwards the value to the wrapped function
    override fun accept(t: T) {
        // Exceptions thrown by the wrapped function propagate out of accept unchanged.
        function(t)
    }
}
