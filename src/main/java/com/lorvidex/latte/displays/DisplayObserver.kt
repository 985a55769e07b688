package com.lorvidex.latte.displays

import com.lorvidex.latte.context.LatteDisplayContext

/**
 * This interface should be implemented by Holders that are interested when a display
 * becomes available
 */
public fun interface DisplayObserver {

    /**
     * Method called when a new [display] becomes available
     */
    public fun onDisplayed(
        display: LatteDisplay,
        context: LatteDisplayContext,
    )
}
