/*
 * Adapts a Kotlin callback to an RxJava Consumer; every code, 0 or not, passes the received value
 * unchanged to the callback.
 */
package app.devsettings

import io.reactivex.functions.Consumer

class Function1Consumer(private val action: Int, private val callback: (Any?) -> Unit) : Consumer<Any?> {

    override fun accept(t: Any?) {
        when (action) {
            0 -> callback.invoke(t)
            else -> callback.invoke(t)
        }
    }
}
