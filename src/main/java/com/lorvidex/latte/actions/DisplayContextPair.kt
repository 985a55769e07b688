package com.lorvidex.latte.actions

import com.lorvidex.latte.context.LatteDisplayContext
import com.lorvidex.latte.displays.LatteDisplay

/**
 * DisplayContextPair used for handling action on the scope of the [displayContext].
 *
 * @property display Specifies the display that contains the handled data.
 * @property displayContext Represents a specific context within the [display] where the action is being processed.
 */
data class DisplayContextPair(
    val display: LatteDisplay,
    val displayContext: LatteDisplayContext
)
