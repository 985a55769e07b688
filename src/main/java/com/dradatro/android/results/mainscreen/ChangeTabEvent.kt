/*
 * Event that carries the navigation item of the tab to switch to.
 */
package com.dradatro.android.results.mainscreen

import com.dradatro.android.results.features.navigation.ResultsNavigationItem

class ChangeTabEvent(
    val navigationItem: ResultsNavigationItem
)
