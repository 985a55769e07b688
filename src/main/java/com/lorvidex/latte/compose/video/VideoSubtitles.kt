/*
 * Shows the player's current text cues in an embedded SubtitleView and keeps them updated from a
 * player listener. The factory creates the view, seeds it with the current cues and stores it in
 * remembered state, which the listener then writes new cues into. The update block reapplies
 * caption style and text size whenever it runs.
 */
package com.lorvidex.latte.compose.video

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.text.CueGroup
import com.google.android.exoplayer2.ui.CaptionStyleCompat
import com.google.android.exoplayer2.ui.SubtitleView

@Composable
fun VideoSubtitles(
    player: Player,
    modifier: Modifier = Modifier,
    captionStyle: CaptionStyleCompat? = null,
    textSize: Float? = null
) {
    // Holds the view made by the factory so the listener and the dispose step can reach it; it is
    // null before creation and after disposal.
    val subtitles: MutableState<SubtitleView?> = remember { mutableStateOf(null) }

    AndroidView(
        factory = { context ->
            SubtitleView(context).apply {
                // Cues are read only when the player offers the text command; otherwise the view
                // starts empty until onCues delivers some.
                if (player.isCommandAvailable(Player.COMMAND_GET_TEXT)) {
                    setCues(player.currentCues.cues)
                }
                subtitles.value = this
            }
        },
        modifier = modifier,
        update = { subtitle ->
            if (captionStyle != null) {
                subtitle.setStyle(captionStyle)
            } else {
                subtitle.setUserDefaultStyle()
            }
            if (textSize != null) {
                // textSize scales the default fraction, so 1.0 keeps the default size and 2.0
                // doubles it.
                subtitle.setFractionalTextSize(SubtitleView.DEFAULT_TEXT_SIZE_FRACTION * textSize)
            } else {
                subtitle.setUserDefaultTextSize()
            }
        }
    )

    // Keyed on player: when the player changes, the old listener is removed and the cues are
    // cleared before a new listener is registered.
    DisposableEffect(player) {
        val listener = object : Player.Listener {
            override fun onCues(cueGroup: CueGroup) {
                subtitles.value?.setCues(cueGroup.cues)
            }
        }
        player.addListener(listener)
        onDispose {
            // Clears any displayed text before the view reference is dropped, so no stale cue
            // stays on screen.
            subtitles.value?.setCues(null)
            subtitles.value = null
            player.removeListener(listener)
        }
    }
}
