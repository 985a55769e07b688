/*
 * Adapts a lambda to Runnable; every kind value just invokes action once.
 */
package app.callbacks

public class ActionRunnable(@JvmField val kind: Int, @JvmField val action: () -> Unit) : Runnable {
    override fun run() {
        when (kind) {
            0 -> action()
            1 -> action()
            else -> action()
        }
    }
}
