/*
 * Passes each RxJava error, possibly null, to a Kotlin function.
 */
package app.listeners

import io.reactivex.functions.Consumer

class Function1Consumer(val function: (t: Throwable?) -> Unit): Consumer<Throwable> {
    override fun accept(t: Throwable?) {
        function(t)
    }
}
