/*
 * Draws a tappable checkbox row made of a checked or unchecked icon followed by title text. The
 * checked state lives in a remembered MutableState, and toggleChecked flips it and reports the new
 * value to the callback. Pressing anywhere on the row and then releasing toggles the box. The
 * title's onLinkClick callback passes a non-blank string on to onTitleChange and toggles the box
 * otherwise. The row and the title share one interaction source, so presses on either drive the
 * same unbounded ripple.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.dradatro.android.ui.components.compose.checkbox

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.dradatro.android.results.lite.R
import com.dradatro.android.themes.compose.DradatroTheme
import com.dradatro.android.themes.compose.values.AdiSize
import com.dradatro.android.ui.components.compose.text.HyperlinkStyle
import com.dradatro.android.ui.components.compose.text.HyperlinkText

@Composable
public fun RtCheckbox(
    modifier: Modifier = Modifier,
    title: String,
    style: HyperlinkStyle = HyperlinkStyle.Body,
    checked: Boolean = false,
    onTitleChange: ((String) -> Unit)? = null,
    onCheckedChange: ((Boolean) -> Unit)? = null,
) {
    // This is seeded from checked only on first composition, and later values of checked are not
    // read.
    val checkedState = remember { mutableStateOf(checked) }
    val interactionSource = remember { MutableInteractionSource() }
    // rememberUpdatedState lets the long-lived pointerInput coroutine call the newest callback
    // instead of the one captured when it started.
    val currentOnCheckedChange = rememberUpdatedState(onCheckedChange)
    Row(
        modifier = modifier
            .then(
                Modifier.pointerInput(interactionSource, true) {
                    detectTapGestures(
                        onPress = { offset ->

                            val press = PressInteraction.Press(offset)
                            interactionSource.emit(press)
                            val success = tryAwaitRelease()
                            if (success) {
                                // Each Press is closed by exactly one Release or Cancel, so the
                                // ripple never stays stuck in the pressed state.
                                interactionSource.emit(
                                    PressInteraction.Release(press),
                                )
                                toggleChecked(checkedState, currentOnCheckedChange.value)

                            } else {
                                interactionSource.emit(PressInteraction.Cancel(press))
                            }
                        },
                    )
                }
                    .indication(
                        interactionSource,
                        rememberRipple(bounded = false),
                    ),
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        CheckIcon(
            checkedState.value,
            modifier = Modifier.padding(
                start = AdiSize.edgeSpacing,
                top = 14.dp,
                end = 0.dp,
                bottom = AdiSize.contentSpacing,
            ),
        )

        // The title passes the row's interaction source, so taps on the text show the same ripple.
        HyperlinkText(
            title,
            modifier = Modifier.padding(
                start = AdiSize.contentSpacing,
                top = AdiSize.contentSpacing,
                end = AdiSize.edgeSpacing,
                bottom = AdiSize.contentSpacing,
            ),
            interactionSource = interactionSource,
            style = style,
            onLinkClick = {
                if (it.isNullOrBlank().not()) {
                    // A non-blank value goes to onTitleChange without toggling, and the !! holds
                    // because the check above excluded null.
                    onTitleChange?.invoke(it!!)
                } else {
                    // A null or blank value toggles the checkbox instead, the same as a tap on the
                    // row.
                    toggleChecked(checkedState, onCheckedChange)
                }
            },
        )
    }
}

@Composable
private fun CheckIcon(
    checked: Boolean,
    modifier: Modifier,
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center,
    ) {
        val painter = when {
            // Picks the filled drawable when checked and the empty outline otherwise.
            checked -> painterResource(id = R.drawable.checkbox_filled_32)
            else -> painterResource(id = R.drawable.checkbox_32)
        }
        Icon(
            painter = painter,
            contentDescription = "",
            modifier = Modifier.size(24.dp + 4.dp),
            tint = DradatroTheme.colors.iconTint,
        )
    }
}

// Flips the checked state and reports the new value
private fun toggleChecked(state: MutableState<Boolean>, onCheckedChange: ((Boolean) -> Unit)?) {
    state.value = !state.value
    // The value is reported after the flip, so a box that was unchecked reports true.
    onCheckedChange?.invoke(state.value)
}
