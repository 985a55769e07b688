package com.dradatro.android.adidascommunity.detail.viewmodel

/**
 * State of the join and check-in buttons of the event detail.
 */
enum class ButtonState {
    ENABLED,
    LOADING,
    DISABLED
}
