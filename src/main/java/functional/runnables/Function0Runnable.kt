/*
 * Adapts a no-argument callback to Runnable; every type value simply invokes it.
 */
package functional.runnables

class Function0Runnable(val type: Int, val callback: () -> Unit) : Runnable {

    override fun run() {
        when (type) {
            0 -> callback()
            else -> callback()
        }
    }

}
