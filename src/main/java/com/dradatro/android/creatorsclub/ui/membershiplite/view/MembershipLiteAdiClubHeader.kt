/*
 * Draws the ic_adiclub drawable through RtImage, using the caller's modifier so that the parent
 * sets its size and placement.
 */
package com.dradatro.android.creatorsclub.ui.membershiplite.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.components.compose.image.RtImage
import com.dradatro.android.ui.components.compose.image.RtImageContent

@Composable
fun MembershipLiteAdiClubHeader(modifier: Modifier = Modifier) {
    RtImage(
        imageContent = RtImageContent.Resource(R.drawable.ic_adiclub),
        modifier = modifier
    )
}
