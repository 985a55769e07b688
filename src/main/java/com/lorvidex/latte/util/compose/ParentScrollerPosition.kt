package com.lorvidex.latte.util.compose

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned

/**
 * Holds the coordinates of the closest parent scroller.
 */
val LocalParentScrollerCoordinates =
    compositionLocalOf<MutableState<LayoutCoordinates?>> { mutableStateOf(null) }

/**
 * Holds the coordinates of the first scrolling children.
 */
val LocalFirstScrollingChildrenCoordinates =
    compositionLocalOf<MutableState<LayoutCoordinates?>> { mutableStateOf(null) }

/**
 * Stores the coordinates of this element into [target] whenever it is positioned.
 */
fun Modifier.saveCoordinates(target: MutableState<LayoutCoordinates?>): Modifier =
    onGloballyPositioned {
        // Replaced on each positioning callback, so the state holds the coordinates from this
        // element's latest layout pass.
        target.value = it
    }
