/*
 * Adapts one Kotlin function to both the RxJava Predicate and the BiConsumer interface. For test,
 * the wrapped function must take one argument and return Boolean. For accept, it must take two
 * arguments.
 */
package app.login.registration

import io.reactivex.functions.BiConsumer
import io.reactivex.functions.Predicate

class RxFunctionAdapter(
    val function: Function<*>
) : Predicate<Any>, BiConsumer<Any?, Any?> {
  override fun test(t: Any): Boolean {
    @Suppress("UNCHECKED_CAST")
    return (function as (Any) -> Boolean).invoke(t)
  }

  override fun accept(t: Any?, u: Any?) {
    @Suppress("UNCHECKED_CAST")
    (function as (Any?, Any?) -> Unit).invoke(t, u)
  }
}
