/*
 * Passes every value RxJava delivers straight to the wrapped action.
 */
package app.view.layout

import io.reactivex.functions.Consumer

class FunctionConsumer(private val index: Int, private val action: (Any?) -> Unit) : Consumer<Any?>
{
    override fun accept(t: Any?) { action(t) }
}
