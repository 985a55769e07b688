/*
 * Sends named events with Bundle payloads to the React JavaScript side, holding them in a queue
 * while the React application is inactive. Each emit either queues or delivers at once, depending
 * on the queue's running flag. onReactApplicationStateChanged sets that flag and then drains the
 * backlog in order. Both methods are synchronized on this object, so a drain and a direct emit
 * never run at the same time. The JS module handle arrives separately through
 * onReactContextInitialized.
 */
package com.dradatro.android.content.react.managers

import android.os.Bundle
import com.dradatro.android.common.util.debug.Log
import com.facebook.react.ReactInstanceManager
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactContext
import com.facebook.react.modules.core.RCTNativeAppEventEmitter
import com.dradatro.android.content.react.OnReactApplicationResetListener
import com.dradatro.android.content.react.OnReactApplicationStateChanged
import com.dradatro.android.content.react.OnReactInstanceEventListener
import com.dradatro.android.content.util.ConcurrentQueue

class EventEmitter : OnReactInstanceEventListener, OnReactApplicationStateChanged, OnReactApplicationResetListener {

    /**
     * Stays null until the React context is initialized; events delivered before then are skipped
     * by the safe call in the consumer and are not requeued.
     */
    private var nativeEventEmitter: RCTNativeAppEventEmitter? = null

    private val eventQueue = ConcurrentQueue<Pair<String, Bundle>>(
        {
            Log.d("EventEmitter", "concurrentQueue, Emitting RN event ${it.first}")
            nativeEventEmitter?.emit(it.first, Arguments.fromBundle(it.second))
        },
        false,
        0
    )

    @JvmOverloads
    @Synchronized
    fun emit(eventName: String, bundle: Bundle = Bundle()) {
        val event = eventName to bundle
        // Events are queued until the React application is active
        if (!eventQueue.running.get()) {
            eventQueue.queue.add(event)
        } else {
            eventQueue.consumer.invoke(event)
        }
    }

    /**
     * Drops pending events without changing the running flag.
     */
    override fun onReactApplicationReset() {
        eventQueue.queue.clear()
    }

    @Synchronized
    override fun onReactApplicationStateChanged(isActive: Boolean) {
        eventQueue.running.set(isActive)
        if (isActive) {
            // Deliver everything that was queued while inactive
            while (!eventQueue.queue.isEmpty()) {
                val event = eventQueue.queue.poll()
                if (event != null) {
                    eventQueue.consumer.invoke(event)
                }
            }
        }
    }

    override fun onReactContextInitialized(reactInstanceManager: ReactInstanceManager, reactContext: ReactContext) {
        nativeEventEmitter = reactContext.getJSModule(RCTNativeAppEventEmitter::class.java)
    }
}
