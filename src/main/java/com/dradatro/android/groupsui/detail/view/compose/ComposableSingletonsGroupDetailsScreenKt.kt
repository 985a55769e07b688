package com.dradatro.android.groupsui.detail.view.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import com.google.accompanist.swiperefresh.SwipeRefreshIndicator
import com.google.accompanist.swiperefresh.SwipeRefreshState
import com.dradatro.android.themes.compose.DradatroTheme

// Pull-to-refresh indicator of the group details screen
internal val swipeRefreshIndicator: @Composable (SwipeRefreshState, Dp) -> Unit = { swipeRefreshState, refreshTriggerDistance ->
	SwipeRefreshIndicator(
		state = swipeRefreshState,
		refreshTriggerDistance = refreshTriggerDistance,
		contentColor = DradatroTheme.colors.panelTertiary
	)
}
