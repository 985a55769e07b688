/*
 * MappingFunction is an RxJava Function that maps each item through mapper. Both kind branches are
 * identical, so kind has no effect.
 */
package rx.functional

import io.reactivex.functions.Function

class MappingFunction(
    val kind : Int,

    val mapper : (Any) -> Any
) : Function<Any, Any> {
    
    override fun apply(property0 : Any) : Any = when (kind) {
        0 -> run {
            mapper.invoke(property0)
        }

        else -> run {
            mapper.invoke(property0)
        }

    }
}
