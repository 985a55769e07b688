/*
 * Shows a top app bar with the given title centred, calling onNavIconClicked when its navigation
 * control is clicked.
 */
package com.dradatro.android.creatorsclub.ui.membershiplite.view

import androidx.compose.runtime.Composable

import com.dradatro.android.ui.components.compose.topbar.RtTopAppBarWithCenteredTitle

@Composable
fun MembershipLiteToolbar(title: String, onNavIconClicked: () -> Unit) {
    RtTopAppBarWithCenteredTitle(title = title, onNavigationClick = onNavIconClicked)
}
