/*
 * Holds the shared objects for one display: the display, its flow context, a view id storage and
 * an ExoPlayerProvider built on the application context.
 */
package com.lorvidex.latte.views

import com.lorvidex.latte.context.LatteFlowContext
import com.lorvidex.latte.displays.BaseLatteFragment
import com.lorvidex.latte.displays.LatteDisplay
import com.lorvidex.latte.util.video.ExoPlayerProvider

open class LatteDisplayHelper(
    display: BaseLatteFragment,
    latteFlowContext: LatteFlowContext,
    viewIdStorage: LatteViewIdStorage?
) {
    val display: LatteDisplay
    val flowContext: LatteFlowContext
    val viewIdStorage: LatteViewIdStorage
    val playerProvider: ExoPlayerProvider

    init {
        this.display = display
        this.flowContext = latteFlowContext
        // A fresh storage is created when none is passed in.
        this.viewIdStorage = viewIdStorage ?: LatteViewIdStorage()
        this.playerProvider = ExoPlayerProvider(display.androidContext.applicationContext)
        // The provider receives the application's component callbacks, such as configuration and
        // memory events.
        display.androidContext.applicationContext.registerComponentCallbacks(playerProvider)
    }
}
