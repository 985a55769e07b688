package com.lorvidex.latte.views.components

/**
 * Interface for views that want to receive scroll notifications.
 */
interface ScrollNotificationReceiver {
    /**
     * Implementations report whether they want onScroll calls.
     */
    val needsScrollNotifications: Boolean
    fun onScroll(
        visibilityPercentage: Double,
        positionInList: Int
    )
}
