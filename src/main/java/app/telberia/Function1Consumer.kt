package app.telberia

import io.reactivex.functions.Consumer

// Every kind forwards the consumed value to the function.
class Function1Consumer(val kind: Int, val function: (Any?) -> Any?) : Consumer<Any?> {
    /**
     * The function's return value is discarded; kind does not change behaviour.
     */
    override fun accept(t: Any?) {
        function(t)
    }
}
