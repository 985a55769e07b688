/*
 * Draws the pass image from a fixed drawable and passes the caller's modifier straight through,
 * which is how the header makes it clickable.
 */
package com.dradatro.android.creatorsclub.ui.membership.views

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.components.compose.image.RtImage
import com.dradatro.android.ui.components.compose.image.RtImageContent

@Composable
fun adiClubPassIcon(modifier: Modifier = Modifier) {
    RtImage(
        imageContent = RtImageContent.Resource(R.drawable.adiclub_id_48),
        modifier = modifier
    )
}
