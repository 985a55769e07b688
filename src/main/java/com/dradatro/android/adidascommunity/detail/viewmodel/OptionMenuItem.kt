package com.dradatro.android.adidascommunity.detail.viewmodel

/**
 * The options menu items of the event detail that the view model handles.
 */
enum class OptionMenuItem {
    SHARE,
    ADD_TO_CALENDAR
}
