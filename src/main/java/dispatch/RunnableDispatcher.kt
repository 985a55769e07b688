package dispatch

import org.greenrobot.eventbus.SubscriberExceptionEvent

/**
 * Shared runnable; [index] selects the body where one class serves several call sites, [first] is
 * the captured value.
 */
class RunnableDispatcher(val first: Any?, val index: Int) : Runnable {

    override fun run() {
        when (index) {
            // AppStartHandler.onEventMainThread (development builds only): the exception of an
            // EventBus subscriber is thrown again on a thread of its own, so that it is not lost in
            // the bus's log.
            0x1a -> throw RuntimeException((first as SubscriberExceptionEvent).throwable)
            else -> throw IllegalArgumentException("no runnable $index")
        }
    }
}
