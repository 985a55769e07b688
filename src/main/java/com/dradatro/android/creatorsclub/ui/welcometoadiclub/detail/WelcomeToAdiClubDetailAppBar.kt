/*
 * Renders the detail screen's top bar with a centered title and forwards the navigation click to
 * onNavIconClicked.
 */
package com.dradatro.android.creatorsclub.ui.welcometoadiclub.detail

import androidx.compose.runtime.Composable
import com.dradatro.android.ui.components.compose.topbar.RtTopAppBarWithCenteredTitle

@Composable
internal fun showAppBar(title: String, onNavIconClicked: () -> Unit) {
    RtTopAppBarWithCenteredTitle(
        title = title,
        onNavigationClick = onNavIconClicked,
    )
}
