/*
 * Maps integer Docomo status values to the listener's cached flag, emitting a React event only
 * when that flag changes.
 */
package com.dradatro.android.content.react.managers

import android.os.Bundle
import com.dradatro.android.common.util.debug.Log
import com.dradatro.android.content.react.DradatroReactManager
import io.reactivex.functions.Consumer

class DocomoConsumer(val listener: PremiumStatusListener) : Consumer<Int> {

    override fun accept(it: Int) {
        Log.d("PremiumStatusListener", "subscribe, isDocomo=$it")
        // Only 1 means connected: a 1 while isDocomo is false emits isConnected=true, and a
        // repeated 1 emits nothing.
        if (it == 1 != listener.isDocomo) {
            listener.isDocomo = it == 1
            DradatroReactManager.getInstance().eventEmitter.emit(
                "userConnectionToDocomoUpdated", Bundle().apply { putBoolean("isConnected", listener.isDocomo) })
        }
    }
}
