/*
 * Adapts a no-argument Kotlin lambda to a Runnable, invoking it on each run call.
 */
package functions

class Function0Runnable(private val callback: () -> Unit) : Runnable {

    override fun run() {
        callback.invoke()
    }
}
