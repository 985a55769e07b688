/*
 * Draws one login-provider entry: an icon and a subline title in a 64dp row inset 29dp from the
 * start, with a divider underneath, all inside the app theme. The function holds no state; what it
 * shows comes only from its title and drawable arguments.
 */
package com.dradatro.android.login.view

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dradatro.android.themes.compose.DradatroTheme
import com.dradatro.android.ui.components.compose.image.RtImage
import com.dradatro.android.ui.components.compose.image.RtImageContent
import com.dradatro.android.ui.components.compose.image.RtImageSize
import com.dradatro.android.ui.components.compose.text.RtTextSubline

@Composable
fun LoginProviderItem(
    title: String,
    @DrawableRes imageRes: Int,
) {
    // Wraps the content in DradatroTheme so the Rt components and Divider use its styles wherever
    // this item is hosted.
    DradatroTheme {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The fixed 64dp height with vertical centering keeps the icon and title aligned on
            // one line whatever the icon's height.
            Row(
                modifier = Modifier
                    .padding(start = 29.dp)
                    .height(64.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // NoResizing draws the drawable at its own size rather than scaling it.
                RtImage(
                    imageContent = RtImageContent.Resource(resId = imageRes),
                    size = RtImageSize.NoResizing,
                )
                // The 21dp start padding is the gap between the icon and the title.
                RtTextSubline(text = title,
                    modifier = Modifier
                        .padding(start = 21.dp))

            }
            // Sits outside the padded Row, so the divider does not get the 29dp inset.
            Divider()
        }
    }
}
