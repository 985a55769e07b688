/*
 * Compose cell that shows a logo beside a description and a small primary button, on an elevated
 * white surface. membershipName is formatted into the description string, and onCtaClicked is
 * handed straight to the button, so the caller decides what a click does. The cell holds no state
 * of its own and redraws only from its two parameters.
 */
package com.dradatro.android.creatorsclub.ui.redeemablepointsinfo.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import com.dradatro.android.results.lite.R
import com.dradatro.android.themes.compose.values.AdiColor
import com.dradatro.android.themes.compose.values.AdiSize
import com.dradatro.android.themes.compose.values.AdiSpacing
import com.dradatro.android.ui.components.compose.adidastokens.AdidasTextBody
import com.dradatro.android.ui.components.compose.button.RtButtonPrimary
import com.dradatro.android.ui.components.compose.image.RtImage
import com.dradatro.android.ui.components.compose.image.RtImageContent

@Composable
fun RedeemablePointsAdidasPromoCell(
    membershipName: String,
    onCtaClicked: () -> Unit,
) {
    // The test tag lets UI tests find this cell; the white background is applied as a modifier
    // after fillMaxSize, so it covers the whole filled area.
    Surface(
        modifier = Modifier
            .testTag("adidasPromoCell")
            .fillMaxSize()
            .background(AdiColor.White),
        elevation = AdiSpacing.surfaceElevation,
    ) {

        Column(
            modifier = Modifier
                .padding(
                    horizontal = AdiSpacing.horizontalPadding,
                    vertical = AdiSpacing.itemSpacing,
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // Top alignment keeps the logo level with the first line of text when the description
            // wraps to several lines.
            Row(
                modifier = Modifier.fillMaxSize(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ){
                // The logo has a fixed icon size, so the text column takes the rest of the row's
                // width.
                RtImage(
                    imageContent = RtImageContent.Resource(R.drawable.adidas_logo_32),
                    modifier = Modifier
                        .size(AdiSize.iconSize)
                )

                // The start padding uses the same itemSpacing value as the outer vertical padding
                // and the gap above the button, so all three gaps change together.
                Column(
                    modifier = Modifier
                        .padding(
                            start = AdiSpacing.itemSpacing
                        )
                        .fillMaxSize(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {

                    // The string resource takes membershipName as a format argument, so its text
                    // must hold a matching placeholder.
                    AdidasTextBody(
                        text = stringResource(
                            R.string.how_to_use_points_adidas_app_description,
                            membershipName
                        ),
                    )

                    // The button passes onCtaClicked through unchanged and has no disabled state;
                    // each tap calls the lambda.
                    RtButtonPrimary(
                        text = stringResource(R.string.how_to_use_points_adidas_app_cta),
                        onClick = onCtaClicked,
                        modifier = Modifier.padding(top = AdiSpacing.itemSpacing),
                        size = RtButtonPrimary.Size.Small,
                    )
                }
            }
        }
    }
}
