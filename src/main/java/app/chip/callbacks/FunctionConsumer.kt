package app.chip.callbacks

import io.reactivex.functions.Consumer

/**
 * Adapts a function to a [Consumer], forwarding every emitted item to [fnConsumer].
 *
 * @property kind Identifies the call site; every kind forwards the item the same way.
 * @property fnConsumer Callback invoked on each emitted item.
 */
public class FunctionConsumer(public val kind: Int, public val fnConsumer: Function1<Any, Unit>) : Consumer<Any> {
    public override fun accept(value: Any) {
        // Any exception thrown by fnConsumer propagates out of accept to the emitting stream.
        this.fnConsumer.invoke(value)
    }
}
