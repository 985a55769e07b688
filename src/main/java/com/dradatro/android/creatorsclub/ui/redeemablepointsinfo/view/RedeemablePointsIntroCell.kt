/*
 * Draws a full-width, elevated white card holding one row: a coin icon followed by body text that
 * includes the given membership name, with height following the content.
 */
package com.dradatro.android.creatorsclub.ui.redeemablepointsinfo.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import com.dradatro.android.results.lite.R
import com.dradatro.android.themes.compose.values.AdiColor
import com.dradatro.android.themes.compose.values.AdiSpacing
import com.dradatro.android.ui.components.compose.adidastokens.AdidasTextBody
import com.dradatro.android.ui.components.compose.image.RtImage
import com.dradatro.android.ui.components.compose.image.RtImageContent

@Composable
internal fun RedeemablePointsIntroCell(membershipName: String) {
    val dimensions = AdiSpacing

    // The test tag lets UI tests find this card, and the elevation comes from the shared spacing
    // values.
    Surface(
        modifier = Modifier
            .wrapContentHeight()
            .fillMaxWidth()
            .background(AdiColor.White)
            .testTag("introCell"),
        elevation = dimensions.cardElevation,
    ) {
        // Content is inset horizontally by the content padding and vertically by the item spacing;
        // CenterVertically keeps the icon level with the middle of the text when the text wraps
        // onto several lines.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.padding(horizontal = dimensions.horizontalContentPadding, vertical = dimensions.itemSpacing),
        ) {
            RtImage(
                imageContent = RtImageContent.Resource(resId = R.drawable.adicoin_32),
                modifier = Modifier.padding(end = dimensions.itemSpacing),
                )
            AdidasTextBody(
                text = stringResource(id = R.string.how_to_use_points_intro_description, membershipName),
                )
        }
    }
}
