/*
 * Wraps a video box in a card that expands and shrinks vertically as isVideoPreviewVisible
 * toggles. The play button is always shown, and the close click is only forwarded to the caller.
 */
package com.dradatro.android.creatorsclub.ui.welcometoadiclub.card

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dradatro.android.creatorsclub.ui.welcometoadiclub.shared.WelcomeToAdiClubVideoBox
import com.dradatro.android.ui.components.compose.base.RtCard

@Composable
public fun WelcomeToAdiClubVideoCard(
    isVideoPreviewVisible: Boolean,
    onPlayClick: () -> Unit,
    onCloseClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Closing does nothing here by itself, because the caller must flip isVideoPreviewVisible for
    // the exit animation to run.
    AnimatedVisibility(
        visible = isVideoPreviewVisible,
        enter = expandVertically(),
        exit = shrinkVertically()
    ) {
        // The caller's modifier is chained after fillMaxSize and applies to the card inside the
        // animation, not to the AnimatedVisibility container.
        RtCard(
            modifier = Modifier
                .fillMaxSize()
                .then(modifier),
            content = {
                WelcomeToAdiClubVideoBox(
                    onPlayClick = onPlayClick,
                    hidePlayButton = false,
                    showCloseButton = true,
                    onCloseClick = onCloseClick
                )
            }
        )
    }
}
