package com.dradatro.android.navigation

/**
 * Told by BottomNavigationView when the user selects a tab, and when the selected tab is tapped again
 * (to scroll its content to the top).
 */
interface NavigationCallback {
    fun onNavigationItemSelected(navigationId: String, position: Int)

    fun onNavigationScrollToTopSelected()
}
