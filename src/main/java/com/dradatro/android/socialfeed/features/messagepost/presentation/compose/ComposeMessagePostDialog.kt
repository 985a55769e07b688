/*
 * Shows a modal two-button dialog from a ComposeMessagePostDialogState and sends every user action
 * back through the single onEvent callback. The state supplies string resource ids for the title,
 * an optional body and both button labels, and the composable keeps no state of its own.
 * Dismissal, the negative click and the positive click each send a different event value. The
 * caller therefore decides when the dialog closes, since it stays on screen for as long as it is
 * composed.
 */
package com.dradatro.android.socialfeed.features.messagepost.presentation.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

import com.dradatro.android.socialfeed.features.messagepost.presentation.ComposeMessagePostDialogEvent
import com.dradatro.android.socialfeed.features.messagepost.presentation.ComposeMessagePostDialogState
import com.dradatro.android.themes.compose.DradatroTheme
import com.dradatro.android.themes.compose.values.AdiSpacing
import com.dradatro.android.ui.components.compose.adidastokens.AdidasTextBody
import com.dradatro.android.ui.components.compose.adidastokens.AdidasTextBodyBold
import com.dradatro.android.ui.components.compose.base.RtCard
import com.dradatro.android.ui.components.compose.button.RtButtonPrimary
import com.dradatro.android.ui.components.compose.button.RtButtonSecondary

/**
 * The content is stacked top to bottom in this order: title, optional body, secondary button, then
 * primary button.
 */
@Composable
fun ComposeMessagePostDialog(
    state: ComposeMessagePostDialogState,
    onEvent: (ComposeMessagePostDialogEvent) -> Unit
) {
    // Back presses and outside taps end up here. The dialog does not hide itself, so handling
    // DISMISS must remove it from composition.
    Dialog(onDismissRequest = { onEvent(ComposeMessagePostDialogEvent.DISMISS) }) {
        // wrapContentSize lets the card take the size of its content within the dialog window, and
        // the theme's surface colour fills it.
        RtCard(modifier = Modifier
            .wrapContentSize()
            .background(DradatroTheme.colors.surface)) {
            Column(
                modifier = Modifier
                    .wrapContentHeight()
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
            ) {
                // The title is always shown. Its bottom padding is zero, so the gap below it comes
                // from the next element's top padding.
                AdidasTextBodyBold(
                    text = stringResource(id = state.titleTextId),
                    modifier = Modifier.padding(
                        start = AdiSpacing.large,
                        end = AdiSpacing.large,
                        top = AdiSpacing.large,
                        bottom = 0.dp
                    )
                )

                // The body is composed only when bodyTextId is non-null. Without it, the negative
                // button's large top padding follows the title directly.
                state.bodyTextId?.let {
                    AdidasTextBody(
                        text = stringResource(id = it),
                        modifier = Modifier.padding(
                            start = AdiSpacing.large,
                            end = AdiSpacing.large,
                            top = AdiSpacing.medium,
                            bottom = 0.dp
                        )
                    )
                }

                // Its large top padding separates the buttons from the text above.
                RtButtonSecondary(
                    onClick = {
                        onEvent(ComposeMessagePostDialogEvent.NEGATIVE_ACTION)
                    },
                    text = stringResource(id = state.negativeButtonTextId),
                    modifier = Modifier
                        .padding(
                            start = AdiSpacing.large,
                            end = AdiSpacing.large,
                            top = AdiSpacing.large,
                            bottom = 0.dp
                        )
                        .fillMaxWidth()
                )
                // Only this last element has non-zero bottom padding, which gives the card its
                // large bottom margin.
                RtButtonPrimary(
                    onClick = {
                        onEvent(ComposeMessagePostDialogEvent.POSITIVE_ACTION)
                    },
                    text = stringResource(id = state.positiveButtonTextId),
                    modifier = Modifier
                        .padding(
                            start = AdiSpacing.large,
                            end = AdiSpacing.large,
                            top = AdiSpacing.medium,
                            bottom = AdiSpacing.large
                        )
                        .fillMaxWidth()
                )
            }
        }
    }
}
