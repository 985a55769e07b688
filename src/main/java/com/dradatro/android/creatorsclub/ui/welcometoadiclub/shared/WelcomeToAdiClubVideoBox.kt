/*
 * Draws the welcome image so it fills its container. Unless hidePlayButton is set, it also
 * overlays a centred circular play button and, optionally, a top-end close button. Clicks are
 * reported only through the onPlayClick and onCloseClick callbacks. The composable holds no state
 * of its own, so what is shown depends entirely on its parameters.
 */
package com.dradatro.android.creatorsclub.ui.welcometoadiclub.shared

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import com.dradatro.android.results.lite.R
import com.dradatro.android.themes.compose.values.AdiSpacing
import com.dradatro.android.ui.components.compose.image.RtImage
import com.dradatro.android.ui.components.compose.image.RtImageContent

/**
 * The close button needs both flags. It appears only when hidePlayButton is false and
 * showCloseButton is true, so hiding the play button also hides the close button.
 */
@Composable
fun WelcomeToAdiClubVideoBox(
    onPlayClick: () -> Unit,
    hidePlayButton: Boolean,
    modifier: Modifier = Modifier,
    showCloseButton: Boolean = true,
    onCloseClick: (() -> Unit)? = null,
) {
    Box(
        modifier = modifier.fillMaxSize()
    ) {
        // This image is declared first inside the Box, so the buttons after it are drawn on top.
        // Crop fills the box and may cut off the image's edges.
        RtImage(
            imageContent = RtImageContent.Resource(R.drawable.img_welcome_to_adiclub),
            modifier = Modifier
                .testTag("membership_welcome_image_test_tag")
                .fillMaxSize(),
            contentScale = ContentScale.Crop
        )
        if (hidePlayButton.not()) {
            RtImage(
                imageContent = RtImageContent.Resource(R.drawable.ic_play),
                modifier = Modifier
                    .testTag("membership_welcome_play_button_test_tag")
                    .align(Alignment.Center)
                    .size(dimensionResource(id = R.dimen.welcome_to_adiclub_play_button_size))
                    .clip(
                        shape = CircleShape
                    )
                    .clickable(onClick = { onPlayClick() })
            )
            if (showCloseButton) {
                // contentDescription is null, so accessibility services get no label for this
                // button.
                Image(
                    painter = painterResource(id = R.drawable.cross_border_32),
                    contentDescription = null,
                    modifier = Modifier
                        .testTag("membership_welcome_close_button_test_tag")
                        .align(Alignment.TopEnd)
                        .padding(AdiSpacing.iconPadding)
                        .clip(CircleShape)
                        .clickable(onClick = { onCloseClick?.invoke() })
                )
            }
        }
    }
}
