package app.rx.common.errors.consumers

import android.util.Log
import io.reactivex.functions.Consumer

/**
 * Error consumer of chains whose errors need no handling: the error is logged and dropped, so it
 * does not reach RxJava's global error handler.
 */
object ErrorConsumer : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        Log.w("ErrorConsumer", "Ignored error", throwable)
    }
}
