/*
 * Builds a modal dialog whose body is caller-supplied composable content followed by up to three
 * optional buttons, each described by a DialogButtonOption. RtDialog passes its dismissal rules to
 * the platform Dialog and wraps everything in a themed card. Inside the card it stacks the
 * content, a spacer, then the secondary, primary and flat buttons in that fixed order, whatever
 * order the arguments are given in. A button left null is not drawn, so a dialog with no options
 * shows only its content. The two private previews reuse shared option data to render a two-button
 * text dialog and a one-button list dialog.
 */
package com.dradatro.android.ui.components.compose.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.dradatro.android.themes.compose.DradatroTheme
import com.dradatro.android.themes.compose.values.AdiSpacing
import com.dradatro.android.ui.components.compose.text.RtTextBody1
import com.dradatro.android.ui.components.compose.text.RtTextSubtitle
import com.dradatro.android.ui.components.compose.base.RtCard
import com.dradatro.android.ui.components.compose.button.RtButtonFlat
import com.dradatro.android.ui.components.compose.button.RtButtonPrimary
import com.dradatro.android.ui.components.compose.button.RtButtonSecondary

/**
 * Shared preview option with a no-op click handler; icon and isEnabled keep their defaults of null
 * and true.
 */
private val primaryButtonOptionPreviewData = DialogButtonOption("Yes, Cancel", onClick = {})
private val secondaryButtonOptionPreviewData = DialogButtonOption("No, Go Back", onClick = {})

/**
 * Creates an AlertDialog component.
 * @param content Dialog Composable content. Will be shown as dialog content text, so make it a Composable Text components.
 * @param modifier Modifier to be applied to the layout of the dialog content.
 * @param primaryButton Primary button option.
 * @param secondaryButton Secondary button option.
 * @param flatButton Flat Button option.
 * @param dismissOnBackPress Whether the dialog can be dismissed by pressing the back button. True by default.
 * @param dismissOnClickOutside Whether the dialog can be dismissed by clicking outside the dialog's bounds. True by default.
 * @param invokeOnDismiss Lambda to be invoked when the user wants to perform dismiss action.
 */
@Composable
fun RtDialog(
    modifier: Modifier = Modifier,
    primaryButton: DialogButtonOption? = null,
    secondaryButton: DialogButtonOption? = null,
    flatButton: DialogButtonOption? = null,
    dismissOnBackPress: Boolean = true,
    dismissOnClickOutside: Boolean = true,
    invokeOnDismiss: () -> Unit = {},
    content: @Composable () -> Unit = {}
) {
    // A back press or an outside tap calls invokeOnDismiss only when its matching flag is true;
    // the dialog stays on screen while RtDialog stays in composition, so the caller must stop
    // composing it in that callback to hide it.
    Dialog(onDismissRequest = invokeOnDismiss,
        properties = DialogProperties(
            dismissOnBackPress = dismissOnBackPress,
            dismissOnClickOutside = dismissOnClickOutside)
    ) {
        // The card always gets a fresh Modifier; the caller's modifier is applied to the inner
        // Column instead, chained ahead of its height and padding.
        RtCard(modifier = Modifier
            .wrapContentSize()
            .background(color = DradatroTheme.colors.surface)
        ) {
            Column(modifier = modifier
                .wrapContentHeight()
                .padding(start = AdiSpacing.f, top = AdiSpacing.f, end = AdiSpacing.f, bottom = AdiSpacing.f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Content comes first and this Column adds no scrolling, so long content must
                // scroll by itself, as the LazyColumn preview does.
                content()
                // Fixed gap between content and buttons, drawn even when every button is null.
                Spacer(Modifier.height(AdiSpacing.f))
                // Secondary sits above primary and has no top padding of its own, because the
                // spacer above already separates it from the content.
                secondaryButton?.let {
                    RtButtonSecondary(
                        onClick = it.onClick,
                        text = it.text,
                        icon = it.icon,
                        isEnabled = it.isEnabled,
                        modifier = Modifier.fillMaxWidth()
                    )
                }

                // This top padding separates primary from secondary; when secondary is null it
                // adds to the spacer, widening the gap after the content.
                primaryButton?.let {
                    RtButtonPrimary(
                        onClick = it.onClick,
                        text = it.text,
                        icon = it.icon,
                        isEnabled = it.isEnabled,
                        modifier = Modifier
                            .padding(top = AdiSpacing.d)
                            .fillMaxWidth()
                    )
                }

                // The flat button takes no icon and no fillMaxWidth, so it wraps its text and sits
                // at the column's start edge.
                flatButton?.let {
                    RtButtonFlat(
                        onClick = it.onClick,
                        text = it.text,
                        enabled = it.isEnabled,
                        modifier = Modifier.padding(top = AdiSpacing.d)
                    )
                }
            }
        }
    }
}

@Preview
@Composable
private fun RtDialogPreview() {
    // Previews a confirmation dialog with a subtitle and body text, and the secondary button drawn
    // above the primary.
    DradatroTheme {
        RtDialog(
            primaryButton = primaryButtonOptionPreviewData,
            secondaryButton = secondaryButtonOptionPreviewData,
            content = {
                Column {
                    RtTextSubtitle(
                        text = "Are you sure you want to cancel your membership?",
                        modifier = Modifier.padding(bottom = AdiSpacing.d)
                    )
                    RtTextBody1(text = "You will lose access to premium features like training plans")
                }
            }
        )
    }
}

@Preview
@Composable
private fun RtDialogPreviewWithListContent() {
    // Previews list content of ten indexed rows with only a primary button, so the gap before that
    // button is the spacer plus its top padding.
    DradatroTheme {
        RtDialog(
            primaryButton = primaryButtonOptionPreviewData,
            content = {
                LazyColumn {
                    items(10) { index ->
                        RtTextBody1(text = "Item: $index")
                    }
                }
            }
        )
    }
}
