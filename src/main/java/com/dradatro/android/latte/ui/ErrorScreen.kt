/*
 * Shows a LatteError as a centered empty-state view with its title, description, icon and optional
 * action.
 */
package com.dradatro.android.latte.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.dradatro.android.latte.RtLatte
import com.dradatro.android.ui.components.compose.emptystate.RtEmptyState
import com.dradatro.android.ui.components.compose.emptystate.RtEmptyStateAction

@Composable
fun ErrorScreen(
    error: LatteViewState.LatteError,
    modifier: Modifier = Modifier,
    showDebugDetails: Boolean = RtLatte.config.isDebugMode(),
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center,
    ) {
        RtEmptyState(
            message = error.title,
            description = if (showDebugDetails && !error.debugDetails.isNullOrEmpty()) {
                "${error.description}${"\n\n"}${error.debugDetails}"
            } else error.description,
            painter = painterResource(error.icon),
            action = if (error.ctaText.isNotEmpty()) {
                RtEmptyStateAction(
                    caption = error.ctaText,
                    callback = error.onCta,
                )
            } else {
                null
            },
        )
    }
}
