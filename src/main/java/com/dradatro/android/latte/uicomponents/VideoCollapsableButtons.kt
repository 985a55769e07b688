/*
 * Draws square video control buttons that slide onto an offset outline while pressed. PlayButton
 * and ReplayButton only pick an icon and a label, then hand them to VideoCollapsableButton, which
 * handles the press. There, a coroutine reads the interaction source that is also passed to
 * clickable, tracks which presses are still open, and sets a remembered pressed flag. That flag
 * drives an animated offset of the filled square toward the fixed outline. The top-level sizes are
 * plain floats, turned into dp where they are used.
 */
package com.dradatro.android.latte.uicomponents

import android.annotation.SuppressLint
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import com.dradatro.android.results.lite.R
import kotlinx.coroutines.delay

val buttonSize = 48f
val borderWidth = 1f
val padding = 4f
/**
 * The container is 48 + 4 = 52, so the outline still fits inside it after being shifted by
 * padding.
 */
val containerSize = buttonSize + padding


@SuppressLint("PrivateResource")
@Composable
fun PlayButton(
    modifier: Modifier = Modifier,
    isPlaying: Boolean,
    onClick: () -> Unit,
) {
    // isPlaying picks both icon and label: true gives the pause drawable with the pause
    // description, false gives the triangle with the play description.
    VideoCollapsableButton(
        painter = painterResource(id = if (isPlaying) R.drawable.rtlatte_ic_pause else R.drawable.triangle_32),
        contentDescription = stringResource(id = if (isPlaying) com.google.android.exoplayer2.ui.R.string.exo_controls_pause_description else com.google.android.exoplayer2.ui.R.string.exo_controls_play_description),
        modifier = modifier,
        onClick = onClick
    )
}

@SuppressLint("PrivateResource")
@Composable
fun ReplayButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // Uses the same play description that PlayButton shows when not playing.
    VideoCollapsableButton(
        painter = painterResource(id = R.drawable.arrow_circle_32),
        contentDescription = stringResource(id = com.google.android.exoplayer2.ui.R.string.exo_controls_play_description),
        modifier = modifier,
        onClick = onClick
    )
}

@Composable
fun VideoCollapsableButton(
    painter: Painter,
    contentDescription: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed = remember { mutableStateOf(false) }
    val minPressedDuration = 100L

    // Keeps the pressed state for at least minPressedDuration once a press starts
    LaunchedEffect(interactionSource) {
        // Holds presses that are still open. Release and Cancel remove their matching Press, so
        // overlapping presses keep the button pressed until the last one ends.
        val pressInteractions = mutableListOf<PressInteraction.Press>()
        interactionSource.interactions.collect { interaction ->
            when (interaction) {
                is PressInteraction.Press -> pressInteractions += interaction
                is PressInteraction.Release -> pressInteractions -= interaction.press
                is PressInteraction.Cancel -> pressInteractions -= interaction.press
            }
            // Saves the earlier flag so a change from not pressed to pressed can be detected.
            val pressed = isPressed.value
            isPressed.value = pressInteractions.isNotEmpty()
            // The delay suspends the collector itself, so a fast release waits its turn and the
            // pressed look lasts at least 100 ms.
            if (!pressed && isPressed.value) {
                delay(minPressedDuration)
            }
        }
    }

    // Moves the square from 0 dp to 4 dp while pressed, which makes it line up with the outline
    // drawn at a fixed 4 dp offset.
    val buttonPadding by animateDpAsState(targetValue = if (isPressed.value) padding.dp else 0.dp)
    val buttonsContainerModifier = modifier.size(containerSize.dp)

    Box(
        modifier = buttonsContainerModifier
    ) {
        //Outline
        Spacer(
            modifier = Modifier
                .size(buttonSize.dp)
                .offset(padding.dp, padding.dp)
                .border(
                    borderWidth.dp,
                    color = MaterialTheme.colors.primary
                )
        )

        //Button
        Box(
            modifier = Modifier
                .size(buttonSize.dp)
                .offset(buttonPadding, buttonPadding)
                .background(color = MaterialTheme.colors.primary)
                .clickable(
                    interactionSource = interactionSource,
                    indication = LocalIndication.current,
                    enabled = true,
                    onClickLabel = contentDescription,
                    role = Role.Button,
                    onClick = onClick
                ),
            contentAlignment = Alignment.Center
        ) {
            // The image has no description of its own. The label reaches clickable as
            // onClickLabel, and the icon is tinted with the surface colour against the primary
            // fill.
            Image(
                painter = painter, contentDescription = null,
                colorFilter = ColorFilter.tint(MaterialTheme.colors.surface)
            )
        }
    }
}
