package app.view.layout

import android.content.Context
import io.reactivex.functions.Function
import org.reactivestreams.Publisher

/**
 * Wrapper class for Function; index 2 yields a Context, every other index a Publisher.
 */

class FunctionMapper(
    private val index: Int,
    private val mapper: (Any?) -> Any?
) : Function<Any?, Any?>
{
    /**
     * A result of the wrong type throws ClassCastException; null passes both casts.
     */
    override fun apply(t: Any): Any? = when (index) {
        2 -> mapper(t) as Context?
        else -> mapper(t) as Publisher<*>?
    }
}
