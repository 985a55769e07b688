package fitnesstest.questions.handlers

import io.reactivex.functions.Consumer

/**
 * Forwards every emitted value to [action]; [type] only tells the call sites apart.
 */
class FunctionConsumer(private val type: Int, private val action: (Any?) -> Unit) : Consumer<Any> {

    /**
     * RxJava never emits null, so t is never null here.
     */
    override fun accept(t: Any) {
        action.invoke(t)
    }
}
