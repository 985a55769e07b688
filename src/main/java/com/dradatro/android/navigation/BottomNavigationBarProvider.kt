package com.dradatro.android.navigation

/**
 * An activity with a bottom navigation bar that screens inside it may show or hide.
 */
interface BottomNavigationBarProvider {
    fun setNavigationBarVisibleInternal(visible: Boolean)

    fun setBottomNavigationBarVisible(visible: Boolean) = setNavigationBarVisibleInternal(visible)

    fun toggleBottomNavigationBarVisibility(visible: Boolean, animated: Boolean, pauseWhenHiding: Boolean) =
        setNavigationBarVisibleInternal(visible)
}
