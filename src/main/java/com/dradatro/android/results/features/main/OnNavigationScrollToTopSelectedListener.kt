package com.dradatro.android.results.features.main

/**
 * This interface should be implemented if an element wants to listen to
 * the navigation bar re-selection where the navigation item stays the same.
 *
 * It is meant for scrolling the current page to top like in "Instagram" where
 * all you have to do is just tap on the current navigation item to scroll to
 * the top of the current tab.
 */
internal interface OnNavigationScrollToTopSelectedListener {

    /**
     * This method is called whenever the user re-selects the navigation
     * item where he currently is.
     */
    fun onNavigationScrollToTopSelected()
}
