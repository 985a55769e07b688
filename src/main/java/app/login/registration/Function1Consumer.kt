/*
 * Passes each received item to the wrapped function. Every kind, including values outside zero to
 * five, calls it the same way, so kind does not change the result.
 */
package app.login.registration

import io.reactivex.functions.Consumer

class Function1Consumer(
    val kind: Int,
    val function: (Any) -> Unit
) : Consumer<Any> {

  override fun accept(t: Any) {
    when (kind) {
      0 -> {
        function.invoke(t)
      }

      1 -> {
        function.invoke(t)
      }

      2 -> {
        function.invoke(t)
      }

      3 -> {
        function.invoke(t)
      }

      4 -> {
        function.invoke(t)
      }

      5 -> {
        function.invoke(t)
      }

      else -> {
        function.invoke(t)
      }
    }

  }
}
